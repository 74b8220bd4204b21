/*
 * Shows each Tva as a list row with its value followed by " %", and reuses row views through a
 * TvaHolder kept in the row's tag. Row clicks go to the ClickListener inherited from Adapter, with
 * the row's position stored on its layout.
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
import com.seldedor.mobile.commerciale.business.model.bo.Tva;

import java.util.List;

public class TvaAdapter extends Adapter<Tva> {


    public TvaAdapter(Context context, int resource, List<Tva> objects) {
        super(context, resource, objects);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        TvaHolder holder = null;

        // A null convertView means no recycled row is available, so the row is inflated and its
        // views are looked up once and cached in the tag; recycled rows skip the findViewById
        // calls.
        if (row == null) {
            // The cast requires the adapter's context to be an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);

            holder = new TvaHolder();

            holder.libelle = (TextView) row.findViewById(R.id.valeurtva);
            holder.relativeLayout = (RelativeLayout) row.findViewById(R.id.tvarow);
            row.setTag(holder);
        } else {
            holder = (TvaHolder) row.getTag();
        }

        Tva tva = objects.get(position);
        holder.libelle.setText(tva.getValeur()+" %");
        // The position is stored on the row layout on every bind, because a recycled row may now
        // show a different item.
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);



        return row;
    }



    static class TvaHolder {


        TextView libelle;
        RelativeLayout relativeLayout;
    }
}
