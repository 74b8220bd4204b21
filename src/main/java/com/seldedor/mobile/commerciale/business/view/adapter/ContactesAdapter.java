/*
 * Fills one list row per Contacte with its name and number using the view-holder pattern, makes
 * the row clickable through the inherited ClickListener, and animates the row in each time it is
 * shown.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.dto.Contacte;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.List;

public class ContactesAdapter extends Adapter<Contacte>{

    public ContactesAdapter(Context context, int resource, List<Contacte> objects) {
        super(context,resource,objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ContactHolder holder = null;

        // A new row is inflated and its views cached in a ContactHolder only when no recycled view
        // is passed in; otherwise the holder is taken back from the view's tag. The context is
        // cast to Activity, so the adapter must be built with one.
        if(row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);
            holder = new ContactHolder();
            holder.nom = (TextView)row.findViewById(R.id.nomcontact);
            holder.telephone = (TextView)row.findViewById(R.id.tel);
            holder.relativeLayout = (RelativeLayout)row.findViewById(R.id.contactrow);

            row.setTag(holder);
        }
        else
        {
            holder = (ContactHolder)row.getTag();
        }
        Contacte contacte = objects.get(position);
        holder.nom.setText(contacte.getNom());
        holder.telephone.setText(contacte.getNumero());
        // The row's tag is reset to the current position, so a recycled row does not report the
        // contact it showed before.
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
        Animation animation;
        // The animation is chosen from the "langue" parameter on every call: push_left_in for "FR"
        // and in_from_left otherwise. Its duration is forced to 500 ms whatever the resource says,
        // and it replays whenever a row is shown, recycled ones included.
        if( PresentationUtils.getParametre(context,"langue").getValeur().equals("FR")){
            animation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.push_left_in);
        }else{
            animation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.in_from_left);
        }
        animation.setDuration(500);
        row.startAnimation(animation);
        return row;
    }

    static class ContactHolder
    {
        TextView nom;
        TextView telephone;
        RelativeLayout relativeLayout;
    }
}
