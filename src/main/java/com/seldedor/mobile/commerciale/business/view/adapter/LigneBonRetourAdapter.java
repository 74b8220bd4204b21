/*
 * Binds LigneBonRetour lines to RecyclerView cards showing the prestation's label and the line's
 * unit count. onCreateView inflates the layout given to the constructor and caches its views in
 * LigneHolder. onBind fills them and tags the row with its position for the shared ClickListener
 * from AdapterCard.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;

import java.util.List;

public class LigneBonRetourAdapter  extends AdapterCard<LigneBonRetour, LigneBonRetourAdapter.LigneHolder> {
    public LigneBonRetourAdapter(Context context, List<LigneBonRetour> objects, int resource) {
        super(context, objects, resource);
    }

    @Override
    public void onBind(LigneHolder holder, int position) {
        LigneBonRetour l = objects.get(position);
        holder.produit.setText(l.getPrestation().getLibelle());
        // String.valueOf turns the unit count into text for display.
        holder.quantite.setText(String.valueOf(l.getUnitee()));
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
    }

    @Override
    public LigneHolder onCreateView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new LigneHolder(v);
    }

    /**
     * Looks up the card, product, quantity and clickable row views once per inflated item, so
     * binding needs no further findViewById calls.
     */
    public static class LigneHolder extends RecyclerView.ViewHolder {


        CardView cv;
        TextView produit;

        RelativeLayout relativeLayout;
        TextView quantite;

        LigneHolder(View itemView) {
            super(itemView);
            cv=(CardView)itemView.findViewById(R.id.cv);
            produit=(TextView)itemView.findViewById(R.id.nom_produit);
            quantite=(TextView)itemView.findViewById(R.id.quantite);
            relativeLayout=(RelativeLayout)itemView.findViewById(R.id.lignerow);
        }
    }
}
