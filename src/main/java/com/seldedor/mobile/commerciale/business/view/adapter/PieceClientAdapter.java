/*
 * Fills the shared document row for each Paiement with the number of the linked document and its
 * unpaid amount. init is the hook PieceAdapter calls on every bind.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.ArrayList;

public class PieceClientAdapter extends PieceAdapter<Paiement> {


    public PieceClientAdapter(Context context, ArrayList<Paiement> objects) {
        super(context, objects);
    }


    @Override
    public void init(LigneHolder holder, int position) {
        booleans();
        Paiement p = objects.get(position);
            // A delivery note takes priority over a return note. If a payment has neither, both
            // texts are cleared.
            if (p.getBonLivraison()!= null) {
                holder.title.setText(context.getString(R.string.titleaddBL) + " : " + p.getBonLivraison().getNumerobonlivraison());
                // The unpaid amount goes through PresentationUtils.formatDouble before the DA text
                // is appended.
                holder.nonregle.setText(context.getString(R.string.Nonregle) + " : " + PresentationUtils.formatDouble(p.getBonLivraison().getMontant_non_regle() )+ " " + context.getString(R.string.DA));
            }
            else if (p.getBonRetour()!= null) {
                // Return notes are labeled by their id, while delivery notes use their
                // numerobonlivraison field.
                holder.title.setText(context.getString(R.string.titleaddBRT) + " : " + p.getBonRetour().getIdBonRetour());
                holder.nonregle.setText(context.getString(R.string.Nonregle) + " : " + PresentationUtils.formatDouble(p.getBonRetour().getMontant_non_regle())+ " " + context.getString(R.string.DA));
            }
            else {
                // Clearing both texts keeps a recycled holder from still showing the previous
                // payment's document.
                holder.title.setText("");
                holder.nonregle.setText("");
            }
    }
}
