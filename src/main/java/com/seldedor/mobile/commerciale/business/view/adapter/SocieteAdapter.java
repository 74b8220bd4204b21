/*
 * Fills a list view with Societe rows using the view-holder pattern. getView reuses convertView
 * when it is given, and otherwise inflates resource and stores a SocieteHolder in the row's tag.
 * On each call it shows getDenomination() and tags the row layout with its position for the
 * inherited ClickListener.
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
import com.seldedor.mobile.commerciale.business.model.bo.Societe;

import java.util.List;

public class SocieteAdapter extends Adapter<Societe> {


    public SocieteAdapter(Context context, int resource, List<Societe> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        SocieteHolder holder = null;

        if(row == null)
        {
            // The cast requires the constructor's context to be an Activity; any other Context
            // throws ClassCastException here.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);

            holder = new SocieteHolder();
            holder.nomsociete = (TextView)row.findViewById(R.id.nomsociete);

            holder.relativeLayout = (RelativeLayout)row.findViewById(R.id.societerow);


            // Keeping the holder in the tag lets a recycled row skip the findViewById lookups.
            row.setTag(holder);
        }
        else
        {
            holder = (SocieteHolder)row.getTag();
        }

        Societe societe = objects.get(position);
        holder.nomsociete.setText(societe.getDenomination());

        // The tag is rewritten on every call because the same row view can move to another
        // position.
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);

        return row;
    }

    static class SocieteHolder
    {
        TextView nomsociete;
        RelativeLayout relativeLayout;
    }
}
