/*
 * Lists Country items, building the spinner's closed row and its drop-down rows from the same
 * country_auto layout through ligne, so both show the same text.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.dto.Country;

/**
 * Spinner of the phone countries, filled later with addAll; each row shows the name and the
 * dialling prefix, e.g. "Algérie (+213)".
 */
public class CountryAdapter extends ArrayAdapter<Country> {

    public CountryAdapter(Context context) {
        // No list is passed here, so the adapter starts empty with a list of its own.
        super(context, R.layout.country_auto);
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
        View row = convertView;
        // A recycled row is reused as it is, and a new one is inflated only when none is given;
        // false leaves attaching the row to the parent.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.country_auto, parent, false);
        }
        // The label line needs a non-null item at this position.
        Country country = getItem(position);
        ((TextView) row.findViewById(R.id.countryNameLabel))
                .setText(country.getName() + " (" + country.getCountryCodeStr() + ")");
        return row;
    }
}
