/*
 * Drives an autocomplete dropdown of Country objects, matching the typed text against each
 * country's name. The constructor keeps the caller's list as the displayed data and clones it as
 * the full catalogue. getFilter hands out nameFilter, which does a case-insensitive prefix match
 * over that catalogue. Matches replace the displayed list through clear and add. getView then
 * renders whichever countries are currently shown, by name only.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.dto.Country;

import java.util.ArrayList;

/**
 * Adapter de l'autocompletion de panneau des pays
 *
 */
public class AutoCompliteCountryAdapter extends ArrayAdapter<Country> {

    /**
     * Same list object given to ArrayAdapter as its backing store, so the clear() and add() calls
     * in publishResults change it too, and getView reads the current matches from it.
     */
    private ArrayList<Country> items;
    /**
     * Shallow copy taken once in the constructor, so countries dropped from items by clear() can
     * still be found. Later changes to the caller's list are not seen by the filter.
     */
    private ArrayList<Country> itemsAll;
    private ArrayList<Country> suggestions;
    private int viewResourceId;

    public AutoCompliteCountryAdapter(Context context, int viewResourceId, ArrayList<Country> items) {
        super(context, viewResourceId, items);
        this.items = items;
        this.itemsAll = (ArrayList<Country>) items.clone();
        this.suggestions = new ArrayList<Country>();
        this.viewResourceId = viewResourceId;
    }

    /**
     * Reuses convertView when one is given, otherwise inflates viewResourceId without a parent. A
     * null country or a layout with no countryNameLabel leaves the view's text as it was.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(viewResourceId, null);
        }
        Country country = items.get(position);
        if (country != null) {
            TextView countryNameLabel = (TextView) v.findViewById(R.id.countryNameLabel);
            if (countryNameLabel != null) {
                countryNameLabel.setText(country.getName());
            }
        }
        return v;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * Created once with the adapter, so every getFilter call returns this same instance.
     */
    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // The chosen suggestion is written into the text field as its name rather than its
            // toString.
            return ((Country)(resultValue)).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults;
            if (constraint != null) {
                // suggestions is replaced by a fresh list on every pass, so a list already handed
                // to publishResults is never changed. results.values points at this new list.
                suggestions = new ArrayList<Country>();
                for (Country country : itemsAll) {
                    // Both sides are lower-cased, so "fr" matches "France" and "FRANCE". An empty
                    // constraint matches every country, because any string starts with "".
                    if (country.getName().toLowerCase().startsWith(constraint.toString().toLowerCase())){
                        suggestions.add(country);
                    }
                }
                filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
            } else {
                // A null constraint gives empty results with count 0, so publishResults leaves the
                // displayed list as it is.
                filterResults = new FilterResults();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<Country> filteredList = (ArrayList<Country>) results.values;
            // With no match the count is 0 and the previous suggestions stay displayed, instead of
            // the list being emptied.
            if (results != null && results.count > 0) {
                clear();
                for (Country country : filteredList) {
                    add(country);
                }
                notifyDataSetChanged();
            }
        }
    };
}
