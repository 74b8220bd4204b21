/*
 * Binds one LigneDevis into a row of the list-style LigneAdapter: barcode, full detail text, price
 * times quantity, and total. The position is stored as tag on both the delete button and the row
 * before their shared listeners are set.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.List;

public class LigneDevisAdapter extends LigneAdapter<LigneDevis> {

    public LigneDevisAdapter(Context context, int resource, List<LigneDevis> objects) {
        super(context, resource, objects);
    }

    @Override
    public void init(int position) {
        LigneDevis ligne=objects.get(position);
        // Every semicolon is stripped from the barcode, so "12;34" shows as "1234".
        // getPrestation() and its barcode must be non-null here.
        holder.code.setText(ligne.getPrestation().getCodeBare().replace(";", ""));
        holder.produit.setText(ligne.getDetail_prestation());
        holder.prix_quantite.setText(PresentationUtils.formatDouble(ligne.getPrix_unitaire()) + " x " + ligne.getQuantite());
        // The total ignores the line's discount, e.g. 2.5 x 4 shows 10.
        holder.totale.setText(PresentationUtils.formatDouble(ligne.getPrix_unitaire()*ligne.getQuantite()));
        holder.imageButton.setTag(position);
        holder.imageButton.setOnClickListener(DeleteListener);
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
    }

}
