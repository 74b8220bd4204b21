/*
 * Binds LigneFacture lines into LigneCardeAdapter cards with discount support. It shows the
 * cleaned barcode and a shortened detail text. The discount rows appear only when the per-unit
 * discount is positive, and the total is computed net of that discount. The row is tagged with its
 * position and given the base ClickListener.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.view.View;

import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.ArrayList;

public class LigneFactureCardeAdapter  extends LigneCardeAdapter<LigneFacture> {

    public LigneFactureCardeAdapter(Context context, ArrayList<LigneFacture> objects) {
        super(context, objects);
    }

    @Override
    public void init(LigneHolder holder, int position) {
        LigneFacture ligneFacture = objects.get(position);
        holder.code.setText(ligneFacture.getPrestation().getCodeBare().replace(";", ""));
        holder.produit.setText(nomProduit(ligneFacture.getDetail_prestation()));
        holder.prix_quantite.setText(PresentationUtils.formatDouble(ligneFacture.getPrixUnitaire()) + " x " + ligneFacture.getQuantite());
        // Both branches set visibility because a recycled card keeps the state of the line it
        // showed before. A zero or negative remise hides the rows.
        if (ligneFacture.getRemise() > 0) {
            holder.tvremise.setVisibility(View.VISIBLE);
            holder.remise.setVisibility(View.VISIBLE);
            // Per-unit discount times quantity, shown with a minus sign: remise 2 on 3 units shows
            // -6.
            holder.remise.setText("-" + PresentationUtils.formatDouble(ligneFacture.getRemise() * ligneFacture.getQuantite()));
        } else {
            holder.tvremise.setVisibility(View.GONE);
            holder.remise.setVisibility(View.GONE);
        }

        // Net total is (price - remise) x quantity, e.g. (20 - 2) x 3 = 54.
        holder.total.setText(PresentationUtils.formatDouble((ligneFacture.getPrixUnitaire() - ligneFacture.getRemise()) * ligneFacture.getQuantite()));
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
    }

    /**
     * Text over 25 characters keeps its first 22 characters and gains "...", so a shortened name
     * is 25 characters long.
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
