/*
 * Binds Interesse items to simple rows that show only their label, and recycles rows through a
 * holder kept in the view tag. Each row's clickable area is tagged with its position and wired to
 * the shared ClickListener inherited from Adapter.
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
import com.seldedor.mobile.commerciale.business.model.bo.Interesse;

import java.util.List;

public class InteresseTagAdapter extends Adapter<Interesse> {


    public InteresseTagAdapter(Context context, int resource, List<Interesse> objects) {
        super(context,resource,objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InteresseHolder holder=null;
        LayoutInflater inflater;
        View row=convertView;
        // Only a fresh row is inflated and has its views looked up; a recycled row reuses the
        // holder it already carries.
        if (row == null) {

            inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);

            holder = new InteresseHolder();
            holder.libelle = (TextView) row.findViewById(R.id.libelle);
            holder.relativeLayout=(RelativeLayout)row.findViewById(R.id.row);
            row.setTag(holder);
        } else {
            holder = (InteresseHolder) row.getTag();
        }
        final Interesse interesse = objects.get(position);

        holder.libelle.setText(interesse.getLibelle());
        // The position is stored on the view because one listener instance serves every row.
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);

        return row;
    }
    static class InteresseHolder {

        TextView libelle;
        RelativeLayout relativeLayout;
    }
}
