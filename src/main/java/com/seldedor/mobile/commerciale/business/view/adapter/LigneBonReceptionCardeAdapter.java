/*
 * Fills LigneCardeAdapter's card rows with LigneBonReception data: barcode, designation, unit
 * price times received quantity, and their product. A row click reports the line and its position
 * to the registered listeners.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.ArrayList;

public class LigneBonReceptionCardeAdapter extends LigneCardeAdapter<LigneBonReception>{
    public LigneBonReceptionCardeAdapter(Context context, ArrayList<LigneBonReception> objects) {
        super(context,objects);
    }
    @Override
    public void init(LigneCardeAdapter.LigneHolder holder, int position) {
        LigneBonReception ligne = objects.get(position);
        // Every semicolon is stripped from the barcode before it is shown.
        holder.code.setText(ligne.getPrestation().getCodeBare().replace(";",""));
        holder.produit.setText(ligne.getDesignation());
        holder.prix_quantite.setText(PresentationUtils.formatDouble(ligne.getPrixUnitaire())+" x "+ligne.getQuantiteRec());
        // The total is unit price times received quantity; for example, 2.5 and 4 give 10.0 before
        // formatting.
        holder.total.setText(PresentationUtils.formatDouble(ligne.getPrixUnitaire()* ligne.getQuantiteRec()));
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);

    }
}
