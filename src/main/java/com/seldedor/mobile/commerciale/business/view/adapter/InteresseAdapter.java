/*
 * Binds a list of Interesse items to rows that show a label and a checkbox, and keeps each item's
 * selected flag in step with its checkbox. getView reuses recycled rows through a holder stored in
 * the view tag. It then rebinds the label and the click handlers to the item at the given
 * position, so the selection lives in the model objects rather than in the views.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Interesse;

import java.util.List;

public class InteresseAdapter extends Adapter<Interesse> {


    public InteresseAdapter(Context context, int resource, List<Interesse> objects) {
        super(context,resource,objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InteresseHolder holder=null;
        LayoutInflater inflater;
        View row=convertView;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once and cached in a new holder.
        if (row == null) {

            inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);

            holder = new InteresseHolder();
            holder.libelle = (TextView) row.findViewById(R.id.libelle);
            holder.checkBox=(CheckBox)row.findViewById(R.id.checkBox1);
            holder.relativeLayout=(RelativeLayout)row.findViewById(R.id.row);

            row.setTag(holder);
        } else {
            holder = (InteresseHolder) row.getTag();
        }
        final Interesse interesse = objects.get(position);

        holder.libelle.setText(interesse.getLibelle());
        holder.checkBox.setTag(position);
        // Listeners are replaced on every bind, so a recycled row always writes to the item it
        // currently shows.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // The checkbox has already toggled itself when this runs, so its new checked value
                // is copied into the item.
                interesse.setSelected(cb.isChecked());
            }
        });

        final InteresseHolder finalHolder = holder;
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping anywhere on the row flips the item's flag and sets the checkbox to
                // match. For example, an unselected item becomes selected and its box gets
                // checked.
                if(  interesse.isSelected() ){
                   finalHolder.checkBox.setChecked(false);
                   interesse.setSelected(false);
                }else{
                   finalHolder.checkBox.setChecked(true);
                   interesse.setSelected(true);
                }
            }
        });
        // A recycled row still carries the checked state of the item it showed before, so the box
        // is reset from the model here.
        holder.checkBox.setChecked(interesse.isSelected());

        return row;
    }
    static class InteresseHolder {

        TextView idInteresse;
        TextView libelle;
        CheckBox checkBox;
        RelativeLayout relativeLayout;
    }
}
