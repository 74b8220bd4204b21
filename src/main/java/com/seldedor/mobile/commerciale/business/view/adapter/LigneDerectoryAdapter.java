/*
 * Shows each backup file name in the nom text view and passes a row click to every listener
 * registered through addListener, in registration order, with the name and its position. The
 * layout id and list are kept in this class because getView inflates and reads them directly; the
 * context must be an Activity.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the backup files by name; tapping a row hands its name to the listeners.
 */
public class LigneDerectoryAdapter extends ArrayAdapter<String> {

    private final int resource;
    private final List<String> objects;
    /**
     * Duplicates are kept, so a listener added twice is called twice per click.
     */
    private final ArrayList<DerectoryAdapterListner> listners = new ArrayList<>();

    public LigneDerectoryAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.objects = objects;
    }

    public interface DerectoryAdapterListner {
        void onClickItem(String object, int postion);
    }

    public void addListener(DerectoryAdapterListner listner) {
        listners.add(listner);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);
        }
        ((TextView) row.findViewById(R.id.nom)).setText(objects.get(position));
        // A fresh listener is attached on every bind, replacing the one a recycled row carried, so
        // a click always reports the position last bound to that row.
        row.findViewById(R.id.row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (DerectoryAdapterListner listner : listners) {
                    listner.onClickItem(objects.get(position), position);
                }
            }
        });
        return row;
    }
}
