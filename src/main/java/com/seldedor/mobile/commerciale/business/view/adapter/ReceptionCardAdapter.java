/*
 * RecyclerView adapter that fills one card per BonReception with supplier name, total, amount paid
 * and code, inflated from the layout id the caller supplies. It does not act on clicks itself. It
 * tags the card, preview, update and delete views with the item's position and attaches the
 * ClickListener, UpdateListener and DeleteListener inherited from AdapterCard.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.List;

public class ReceptionCardAdapter extends AdapterCard<BonReception,ReceptionCardAdapter.MyViewHolder> {


    /**
     * Looks up the card's views once per inflated item; all fields stay private to this adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CardView cv;
        private TextView title;
        private TextView fournisseur;
        private TextView total;

        private TextView paye;
        private ImageButton apercu;
        private ImageButton update;
        private ImageButton delete;

        public MyViewHolder(View view) {
            super(view);
            cv = (CardView) view.findViewById(R.id.cv);
            title = (TextView) view.findViewById(R.id.titlelreception);
            fournisseur = (TextView) view.findViewById(R.id.nomfournisseur);
            total = (TextView) view.findViewById(R.id.receptiontotal);
            paye = (TextView) view.findViewById(R.id.receptionpayee);
            apercu = (ImageButton) view.findViewById(R.id.apercu);
            update = (ImageButton) view.findViewById(R.id.update);
            delete = (ImageButton) view.findViewById(R.id.delete);
        }
    }

    /**
     * The layout id is passed to the base class as resource, which onCreateView inflates, so the
     * caller chooses the card layout.
     */
    public ReceptionCardAdapter(Context context, List<BonReception> objects,int resource) { super(context, objects,resource);

    }

    @Override
    public void onBind(MyViewHolder holder, final int position) {
        BonReception bonReception = objects.get(position);
        holder.fournisseur.setText(context.getString(R.string.Fournisseur) + " : " + bonReception.getFournisseur().getNom_prenom());
        // Unlike the list rows in ReceptionAdapter, the total and paid amounts carry only the
        // currency suffix, with no TOTAL or paid label.
        holder.total.setText(PresentationUtils.formatDouble(bonReception.getMontantTotal()) + " " + context.getString(R.string.DA));
        holder.paye.setText(PresentationUtils.formatDouble(bonReception.getMontant_regle()) + " " + context.getString(R.string.DA));
        holder.title.setText(context.getString(R.string.BondeRéception) + " " + bonReception.getCode());
        // The card and the preview button share ClickListener, so tapping either goes through the
        // same handler, each carrying the position set at this bind.
        holder.cv.setTag(position);
        holder.cv.setOnClickListener(ClickListener);
        holder.apercu.setTag(position);
        holder.apercu.setOnClickListener(ClickListener);
        holder.update.setTag(position);
        holder.update.setOnClickListener(UpdateListener);
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(DeleteListener);

    }

    @Override
    public MyViewHolder onCreateView(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the stored context, and attachToRoot false so
        // the RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(resource, parent, false);

        return new MyViewHolder(itemView);
    }

    }
