/*
 * Binds LigneBonCommande lines into the card rows of LigneCardeAdapter, showing a shortened
 * designation, unit price times ordered quantity, and the line total. The row gets its position as
 * tag and the base class's ClickListener. No delete button is wired here.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.ArrayList;

public class LigneCommandeCardeAdapter extends LigneCardeAdapter<LigneBonCommande> {

    public LigneCommandeCardeAdapter(Context context, ArrayList<LigneBonCommande> objects){
        super(context,objects) ;
    }

    @Override
    public void init(LigneHolder holder, int position) {
        LigneBonCommande ligne = objects.get(position);
        holder.produit.setText(nomProduit(ligne.getDesignation()));
        holder.prix_quantite.setText(PresentationUtils.formatDouble(ligne.getPrixUnitaire()) + " x " + ligne.getQuantiteCmd());
        // Line total with no discount taken off: price x quantity, e.g. 3.2 x 5 = 16.
        holder.total.setText(PresentationUtils.formatDouble(ligne.getPrixUnitaire() * ligne.getQuantiteCmd()));
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
    }
    /**
     * Over 25 characters, the text becomes its first 22 characters plus "...", 25 characters in
     * all. A 40-character designation therefore shows 22 + 3 characters.
     */
    private String nomProduit(String produit)
    {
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
