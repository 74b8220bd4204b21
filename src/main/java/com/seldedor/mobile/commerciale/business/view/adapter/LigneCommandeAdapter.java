/*
 * Fills one LigneAdapter row for a LigneBonCommande: shortened designation, unit price times
 * ordered quantity, and line total. The base class supplies holder, objects and the two shared
 * listeners. init binds the data, then tags the delete button and the row with the position before
 * attaching DeleteListener and ClickListener to them.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.List;

public class LigneCommandeAdapter  extends LigneAdapter<LigneBonCommande> {

    public LigneCommandeAdapter(Context context, int resource, List<LigneBonCommande> objects) {
        super(context, resource, objects);
    }

    @Override
    public void init(int position) {
        LigneBonCommande ligne=objects.get(position);
        holder.produit.setText(nomProduit(ligne.getDesignation()));
        holder.prix_quantite.setText(PresentationUtils.formatDouble(ligne.getPrixUnitaire()) + " x " + ligne.getQuantiteCmd());
        // Total is unit price times ordered quantity, e.g. 12.5 x 4 gives 50 before formatting.
        holder.totale.setText(PresentationUtils.formatDouble(ligne.getPrixUnitaire() * ligne.getQuantiteCmd()));
        holder.imageButton.setTag(position);
        holder.imageButton.setOnClickListener(DeleteListener);
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
    }

    /**
     * Names longer than 25 characters are cut. The loop runs i from 0 to 25 inclusive, so a
     * 30-character name keeps its first 26 characters followed by "...". A name of exactly 25
     * characters is returned unchanged.
     */
    private String nomProduit(String name) {
        StringBuilder builder = new StringBuilder();
        if (name.length() > 25) {
            for (int i = 0; i <= 25; i++) {
                builder.append(name.charAt(i));
            }
            builder.append("...");
            name = builder.toString();
        }
        return name;
    }
}
