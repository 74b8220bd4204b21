/*
 * Shows each Charge as a title line with its id and a total line, using the holder pattern of the
 * shared Adapter base. The row is inflated once, its views are cached in a ChargeHolder tag, and
 * they are refilled for every position. A tap on the row goes to the base's ClickListener, with
 * the row index stored in the layout's tag.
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
import com.seldedor.mobile.commerciale.business.model.bo.Charge;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.List;

/**
 * Adapter to show Charges avaliable
 */
public class ChargeAdapter  extends Adapter<Charge> {
    public ChargeAdapter(Context context, int resource, List<Charge> objects) {
        super(context, resource, objects);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ChargeHolder holder = null;

        if(row == null)
        {
            // Requires context to be an Activity, as the cast throws otherwise.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);

            holder = new ChargeHolder();
            holder.total = (TextView) row.findViewById(R.id.total);
            holder.title = (TextView) row.findViewById(R.id.idcharge);
            holder.relativeLayout = (RelativeLayout) row.findViewById(R.id.chargerow);

            row.setTag(holder);
        }
        else
        {
            holder = (ChargeHolder) row.getTag();
        }

        //initialisation des booleans
        booleans();
        Charge charge = objects.get(position);
       // Builds text such as "<titleChr> : 12" from the string resource and the charge id.
       holder.title.setText(context.getString(R.string.titleChr)+" : "+charge.getIdCharge());
        // The total is formatted by PresentationUtils.formatDouble and followed by the DA string,
        // for example "<TOTAL> : <formatted total> <DA>".
        holder.total.setText(context.getString(R.string.TOTAL)+" : "+ PresentationUtils.formatDouble(charge.getTotal())+" "+context.getString(R.string.DA));
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
        return row;
    }

    static class ChargeHolder
    {
        RelativeLayout relativeLayout;
        TextView title;
        TextView total;
    }
}
