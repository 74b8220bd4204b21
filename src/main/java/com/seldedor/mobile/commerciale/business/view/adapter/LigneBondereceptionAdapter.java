/*
 * Fills LigneAdapter's list rows with LigneBonReception data: designation, unit price times
 * received quantity, and their product. The delete button and the row are tagged with the position
 * and wired to the inherited DeleteListener and ClickListener.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.List;

public class LigneBondereceptionAdapter extends LigneAdapter<LigneBonReception>{
    public LigneBondereceptionAdapter(Context context, int resource, List<LigneBonReception> objects) {
        super(context,resource,objects);
    }

    @Override
    public void init(int position) {

        LigneBonReception ligne = objects.get(position);
        // Writes into the holder that LigneAdapter's getView set just before calling init.
        holder.produit.setText(ligne.getDesignation().toString());
        holder.prix_quantite.setText(PresentationUtils.formatDouble( ligne.getPrixUnitaire() ) + " x " + PresentationUtils.formatDouble(ligne.getQuantiteRec()));
        // The total is price times received quantity; for example, 3.0 and 2.0 give 6.0 before
        // formatting.
        holder.totale.setText(PresentationUtils.formatDouble(ligne.getPrixUnitaire() * ligne.getQuantiteRec()));
        holder.imageButton.setTag(position);
        holder.imageButton.setOnClickListener(DeleteListener);
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
    }
}
