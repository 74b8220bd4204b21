/*
 * Feeds FamillePrestation entries to a list view, one row per family showing its label. getView
 * reuses recycled rows through a FamailleHolder stored as the row tag, and tags the clickable row
 * layout with its position for the shared ClickListener inherited from Adapter.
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
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;

import java.util.List;

public class FamailleArticleAdapter extends Adapter<FamillePrestation> {

    public FamailleArticleAdapter(Context context, int resource, List<FamillePrestation> objects) {
        super(context, resource,objects);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        FamailleHolder holder=null;
        if (row==null)
        {
            // context is cast to Activity to get its inflater, so this adapter must be built with
            // an Activity context or the cast throws.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);
            holder=new FamailleHolder();
            holder.libelle=(TextView)row.findViewById(R.id.libelle_famaille);
            holder.relativeLayout=(RelativeLayout)row.findViewById(R.id.famaillerow);
            row.setTag(holder);
        }
        else
            holder=(FamailleHolder)row.getTag();
        FamillePrestation famillePrestation=objects.get(position);
        holder.libelle.setText(famillePrestation.getLibelle_famille());
        // The tag is reset on every bind because a recycled row may belong to another position.
        // ClickListener reads this tag to find the family.
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
        return  row;
    }

    static class FamailleHolder{
        TextView libelle;
        RelativeLayout relativeLayout;

    }
}
