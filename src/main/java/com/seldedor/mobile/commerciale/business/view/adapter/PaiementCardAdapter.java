/*
 * Card-based RecyclerView adapter for Paiement entries, built on AdapterCard, which supplies the
 * context, list, layout resource and click listener used here. onCreateView inflates the layout
 * resource given to the constructor into a holder. onBind fills that holder with the payment's
 * date, amount and client name and attaches the shared click listener.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;

import java.util.List;

public class PaiementCardAdapter extends AdapterCard<Paiement, PaiementCardAdapter.MyViewHolder> {

    public PaiementCardAdapter(Context context, List<Paiement> objects, int resource) {
        super(context, objects, resource);
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public void onBind(MyViewHolder holder, int position) {
        Paiement paiement = objects.get(position);
        // The card formats the date with DateUtiles.dateMonth, while the list row adapter uses
        // DateUtiles.date.
        holder.date.setText(DateUtiles.dateMonth(paiement.getDate_paiement()));
        holder.montant.setText(paiement.getMontant() + " " + context.getString(R.string.DA));
        holder.nomclient.setText(paiement.getTier().getNom_prenom());
        // The position is stored as the card's tag so the shared ClickListener can tell from the
        // view alone which payment was clicked.
        holder.cv.setTag(position);
        holder.cv.setOnClickListener(ClickListener);
    }

    @Override
    public MyViewHolder onCreateView(ViewGroup parent, int viewType) {
        // Any layout passed to the constructor works only if it contains the four ids that
        // MyViewHolder looks up.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(resource, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView date, montant, nomclient;
        CardView cv;

        public MyViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.datepaiment);
            montant = (TextView) view.findViewById(R.id.paimentmontant);
            nomclient = (TextView) view.findViewById(R.id.nomclient);
            cv = (CardView) view.findViewById(R.id.cv);
        }
    }

}
