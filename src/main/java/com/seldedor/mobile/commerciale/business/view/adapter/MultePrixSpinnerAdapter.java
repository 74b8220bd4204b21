/*
 * Draws each Multiprix as its label, using one layout for both the closed spinner and its
 * drop-down list, since both paths go through ligne.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;

import java.util.List;

/**
 * Spinner of the price lists, showing each list's label.
 */
public class MultePrixSpinnerAdapter extends ArrayAdapter<Multiprix> {

    /**
     * Kept here because ligne inflates the layout itself instead of using ArrayAdapter's own view
     * creation.
     */
    private final int resource;

    public MultePrixSpinnerAdapter(Context context, int resource, List<Multiprix> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return ligne(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return ligne(position, convertView, parent);
    }

    /**
     * Reuses convertView when the spinner offers one, else inflates resource; the item comes from
     * getItem, so the list given to the constructor is what is shown.
     */
    private View ligne(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ((TextView) row.findViewById(R.id.libelle)).setText(getItem(position).getLibelle());
        return row;
    }
}
