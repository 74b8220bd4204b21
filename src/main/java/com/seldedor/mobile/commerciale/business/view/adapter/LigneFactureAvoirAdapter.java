/*
 * Binds a LigneFactureAvoir into a LigneAdapter row: barcode without semicolons, detail text,
 * price times quantity, and total. The position is set as tag on the delete button and the row,
 * which then receive the base class's DeleteListener and ClickListener.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneFactureAvoir;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.List;

public class LigneFactureAvoirAdapter extends LigneAdapter<LigneFactureAvoir> {

    public LigneFactureAvoirAdapter(Context context, int resource, List<LigneFactureAvoir> objects) {
        super(context, resource, objects);
    }

    @Override
    public void init(int position) {
        LigneFactureAvoir ligneFacture=objects.get(position);
        // replace drops every ';' in the barcode, so "AB;12;" becomes "AB12". A null prestation or
        // barcode fails here.
        holder.code.setText(ligneFacture.getPrestation().getCodeBare().replace(";", ""));
        holder.produit.setText(ligneFacture.getDetail_prestation());
        holder.prix_quantite.setText(PresentationUtils.formatDouble(ligneFacture.getPrixUnitaire()) + " x " + ligneFacture.getQuantite());
        // Total is unit price times quantity, e.g. 4 x 3 gives 12.
        holder.totale.setText(PresentationUtils.formatDouble(ligneFacture.getPrixUnitaire()*ligneFacture.getQuantite()));
        holder.imageButton.setTag(position);
        holder.imageButton.setOnClickListener(DeleteListener);
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
    }
}
