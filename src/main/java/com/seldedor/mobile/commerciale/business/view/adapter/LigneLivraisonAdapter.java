/*
 * Fills delivery note rows through the inherited holder field rather than a parameter. init reads
 * the line at a position and writes its barcode, description, unit price times quantity, and line
 * total. It then tags the delete button and the row with that position for DeleteListener and
 * ClickListener.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.List;

public class LigneLivraisonAdapter extends LigneAdapter<LigneBonLivraison> {

    public LigneLivraisonAdapter(Context context, int resource, List<LigneBonLivraison> objects) {
        super(context, resource, objects);
    }

    @Override
    public void init(int position) {
        LigneBonLivraison l = objects.get(position);
        // Every semicolon is removed from the barcode, e.g. "123;" becomes "123".
        holder.code.setText(l.getPrestation().getCodeBare().replace(";", ""));
        holder.produit.setText(l.getDetail_prestation());
        holder.prix_quantite.setText(PresentationUtils.formatDouble(l.getPrix_unitaire()) + " x " + l.getQuantite());
        // The total here has no discount applied, just unit price times quantity.
        holder.totale.setText(PresentationUtils.formatDouble(l.getPrix_unitaire() * l.getQuantite()));
        holder.imageButton.setTag(position);
        holder.imageButton.setOnClickListener(DeleteListener);
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
    }
}
