package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.List;

/**
 * List version of the reception lines. The delete button goes to DeleteListener and a row tap goes
 * to ClickListener, both using the position tag.
 */
public class LigneBondereceptionAdapter extends LigneAdapter<LigneBonReception>{
    public LigneBondereceptionAdapter(Context context, int resource, List<LigneBonReception> objects) {
        super(context,resource,objects);
    }

    @Override
    public void init(int position) {

        LigneBonReception reception = objects.get(position);
        holder.produit.setText(reception.getDesignation().toString());
        holder.prix_quantite.setText(PresentationUtils.formatDouble( reception.getPrixUnitaire() ) + " x " + PresentationUtils.formatDouble(reception.getQuantiteRec()));
        // Total is unit price times received quantity, e.g. 12.0 x 3 shows 36 as formatted by
        // formatDouble.
        holder.totale.setText(PresentationUtils.formatDouble(reception.getPrixUnitaire() * reception.getQuantiteRec()));
        holder.imageButton.setTag(position);
        holder.imageButton.setOnClickListener(DeleteListener);
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
    }
}
