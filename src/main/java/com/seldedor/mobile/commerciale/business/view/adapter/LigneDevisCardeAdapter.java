/*
 * Binds LigneDevis lines into LigneCardeAdapter cards, including discounts. When a line has a
 * positive discount, the discount label and amount become visible and the total is net of the
 * discount. Otherwise both are hidden. The row gets its position tag and the base ClickListener.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.view.View;

import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.ArrayList;

public class LigneDevisCardeAdapter extends LigneCardeAdapter<LigneDevis> {

    public LigneDevisCardeAdapter(Context context, ArrayList<LigneDevis> objects) {
        super(context, objects);
    }

    @Override
    public void init(LigneHolder holder, int position) {
        LigneDevis ligneDevis = objects.get(position);
        holder.produit.setText(nomProduit(ligneDevis.getDetail_prestation()));
        holder.prix_quantite.setText(PresentationUtils.formatDouble(ligneDevis.getPrix_unitaire()) + " x " + ligneDevis.getQuantite());
        // Visibility is set in both branches because cards are recycled. Without that, a card that
        // last showed a discounted line would keep its discount rows for a line without one.
        if (ligneDevis.getRemise() > 0) {
            holder.tvremise.setVisibility(View.VISIBLE);
            holder.remise.setVisibility(View.VISIBLE);
            // The discount is per unit, so the amount shown is multiplied by quantity: remise 1.5
            // on 4 units shows -6.
            holder.remise.setText("-" + PresentationUtils.formatDouble(ligneDevis.getRemise() * ligneDevis.getQuantite()));
        } else {
            holder.tvremise.setVisibility(View.GONE);
            holder.remise.setVisibility(View.GONE);
        }
        // Net total is (price - remise) x quantity, e.g. (10 - 1.5) x 4 = 34. With no discount
        // this equals price x quantity.
        holder.total.setText(PresentationUtils.formatDouble((ligneDevis.getPrix_unitaire() - ligneDevis.getRemise()) * ligneDevis.getQuantite()));
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
    }

    /**
     * Above 25 characters, the text keeps its first 22 characters and appends "...". Shorter text
     * is returned unchanged.
     */
    private String nomProduit(String produit) {
        StringBuilder builder = new StringBuilder();
        if (produit.length() > 25) {
            for (int i = 0; i < 22; i++)
                builder.append(produit.charAt(i));
            builder.append("...");
            produit = builder.toString();
        }
        return produit;
    }

}
