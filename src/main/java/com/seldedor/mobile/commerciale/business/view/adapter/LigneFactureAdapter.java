/*
 * Binds a LigneFacture into a LigneAdapter row: the barcode with semicolons removed, the detail
 * text, unit price times quantity, and the line total. The delete button and the row are both
 * tagged with the position before the base class's shared listeners are attached.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.List;

public class LigneFactureAdapter extends LigneAdapter<LigneFacture> {

    public LigneFactureAdapter(Context context, int resource, List<LigneFacture> objects) {
        super(context, resource, objects);
    }

    @Override
    public void init(int position) {
        LigneFacture ligneFacture=objects.get(position);
        // getPrestation() and its barcode are dereferenced, so a line missing either fails here.
        holder.code.setText(ligneFacture.getPrestation().getCodeBare().replace(";", ""));
        holder.produit.setText(ligneFacture.getDetail_prestation());
        holder.prix_quantite.setText(PresentationUtils.formatDouble(ligneFacture.getPrixUnitaire()) + " x " + ligneFacture.getQuantite());
        // Unit price 7.5 and quantity 2 give a total of 15; no discount is taken off.
        holder.totale.setText(PresentationUtils.formatDouble(ligneFacture.getPrixUnitaire()*ligneFacture.getQuantite()));
        holder.imageButton.setTag(position);
        holder.imageButton.setOnClickListener(DeleteListener);
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
    }
}
