/*
 * Binds each Multiprix label into a row and attaches the ClickListener field inherited from
 * Adapter to the inner row view; the context must be an Activity for inflation.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;

import java.util.List;

/**
 * Lists the price lists by label; tapping a row selects it.
 */
public class MultiPrixAdapter extends Adapter<Multiprix> {

    public MultiPrixAdapter(Context context, int resource, List<Multiprix> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = ((Activity) context).getLayoutInflater().inflate(resource, parent, false);
        }
        ((TextView) row.findViewById(R.id.libelle)).setText(objects.get(position).getLibelle());
        View ligne = row.findViewById(R.id.row);
        // The position travels as the view's tag, so the one shared ClickListener instance can
        // serve every row; it is set on each bind so a recycled row carries its current position.
        ligne.setTag(position);
        ligne.setOnClickListener(ClickListener);
        return row;
    }
}
