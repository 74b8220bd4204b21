/*
 * Binds LigneFactureAvoir lines into LigneCardeAdapter cards: barcode without semicolons, full
 * detail text, price times quantity, and total. Only the row gets the position tag and the base
 * ClickListener; no delete button is wired.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneFactureAvoir;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.ArrayList;

public class  LigneFactureAvoireCardeAdapter extends LigneCardeAdapter<LigneFactureAvoir> {

    public LigneFactureAvoireCardeAdapter(Context context, ArrayList<LigneFactureAvoir> objects) {
        super(context, objects);
    }

    @Override
    public void init(LigneHolder holder, int position) {
        LigneFactureAvoir ligneFacture = objects.get(position);
        holder.code.setText(ligneFacture.getPrestation().getCodeBare().replace(";", ""));
        holder.produit.setText(ligneFacture.getDetail_prestation());
        holder.prix_quantite.setText(PresentationUtils.formatDouble(ligneFacture.getPrixUnitaire()) + " x " + ligneFacture.getQuantite());
        // No discount is handled here: the total is always unit price times quantity, e.g. 5 x 2 =
        // 10.
        holder.total.setText(PresentationUtils.formatDouble(ligneFacture.getPrixUnitaire() * ligneFacture.getQuantite()));
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
    }

}
