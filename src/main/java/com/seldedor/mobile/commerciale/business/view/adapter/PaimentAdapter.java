/*
 * ListView-style adapter that shows each Paiement in a row with its id, date, amount and client
 * name, reusing rows through a view holder. getView inflates the constructor's layout resource
 * only when it gets no recycled row. It caches the looked-up views in a PaimentHolder stored as
 * the row's tag and then binds the payment at that position.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;

import java.util.List;

public class PaimentAdapter extends Adapter<Paiement> {
    public PaimentAdapter(Context context, int resource, List<Paiement> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        PaimentHolder holder = null;
        if (row == null) {
            // The context must be an Activity here, otherwise the cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);
            holder = new PaimentHolder();
            holder.idpaiment = (TextView) row.findViewById(R.id.idpaiment);
            holder.date = (TextView) row.findViewById(R.id.datepaiment);
            holder.relativeLayout = (RelativeLayout) row.findViewById(R.id.paimentrow);
            holder.montant = (TextView) row.findViewById(R.id.paimentmontant);
            holder.nomclient = (TextView) row.findViewById(R.id.nomclient);
            // The holder saved as the tag is what the else branch reads back when a row is
            // recycled.
            row.setTag(holder);
        } else {
            holder = (PaimentHolder) row.getTag();
        }
        Paiement paiement = objects.get(position);
        holder.idpaiment.setText(String.valueOf(paiement.getIdPaiement()));
        holder.date.setText(DateUtiles.date(paiement.getDate_paiement()));
        // The amount is joined to the R.string.DA text with one space between them.
        holder.montant.setText(paiement.getMontant() + " " + context.getString(R.string.DA));
        holder.nomclient.setText(paiement.getTier().getNom_prenom());
        // The position tag lets the shared ClickListener find which payment's row was clicked.
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);

        return row;
    }


    static class PaimentHolder {
        TextView idpaiment,date, montant, nomclient;
        RelativeLayout relativeLayout;
    }
}
