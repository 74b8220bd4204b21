/*
 * Draws each Secteur by label in the same layout for the spinner and its drop-down, and overrides
 * getPosition so a spinner can be set from a sector that is a separate object with an equal id
 * rather than the same instance.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Secteur;

import java.util.List;

/**
 * Spinner of the sectors, showing each sector's label.
 */
public class SecteurSpinnerAdapter extends ArrayAdapter<Secteur> {

    /**
     * Stored for ligne, which inflates the layout itself.
     */
    private final int resource;

    public SecteurSpinnerAdapter(Context context, int resource, List<Secteur> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    /**
     * Matches by id, so a client's sector loaded with the client is found among those of getAll.
     */
    @Override
    public int getPosition(Secteur item) {
        // Linear scan comparing ids with equals: for ids 3, 7 and 9 and an item with id 7 it
        // returns 1; a null item or an id not in the list falls through to -1.
        for (int i = 0; i < getCount(); i++) {
            if (item != null && getItem(i).getIdSecteur().equals(item.getIdSecteur()))
                return i;
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return ligne(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return ligne(position, convertView, parent);
    }

    private View ligne(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ((TextView) row.findViewById(R.id.libelle)).setText(getItem(position).getLibelle());
        return row;
    }
}
