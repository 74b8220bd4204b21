/*
 * Shows each ContenuEmail as a row with its object text, a delete button and a clickable row area,
 * using the view-holder pattern. The delete button and the row both carry the position as their
 * tag and use the inherited DeleteListener and ClickListener.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.ContenuEmail;

import java.util.List;

public class ContenuAdapter  extends Adapter<ContenuEmail> {

    public ContenuAdapter(Context context, int resource, List<ContenuEmail> objects) {
        super(context,resource,objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        CentenuHolder holder = null;

        // Views are inflated and cached only for a fresh row; the context must be an Activity for
        // the inflater cast to succeed.
        if(row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);
            holder = new CentenuHolder();
            holder.object = (TextView)row.findViewById(R.id.object);
            holder.delete = (ImageButton)row.findViewById(R.id.delete);
            holder.relativeLayout = (RelativeLayout)row.findViewById(R.id.row);

            row.setTag(holder);
        }
        else
        {
            holder = (CentenuHolder)row.getTag();
        }
        ContenuEmail contenu = objects.get(position);
        holder.object.setText(contenu.getObject());

        // Tags are set on every call, because a recycled row would otherwise still point at its
        // former position.
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(DeleteListener);
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
        return row;
    }

    class CentenuHolder
    {
        TextView object;
        ImageButton delete;
       RelativeLayout relativeLayout;
    }
}
