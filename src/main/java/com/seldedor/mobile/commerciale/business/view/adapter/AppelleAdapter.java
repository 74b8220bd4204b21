/*
 * Renders a call log as list rows. Each row shows the contact name or, if there is none, the
 * number, plus an icon styled by call type, a relative or formatted date, and the duration. Rows
 * are built or recycled through a holder kept in the row tag. A date header appears only where a
 * call's day differs from the previous row's, so a date-sorted list reads as day groups. Tapping a
 * row fires the inherited ClickListener with the row's position in its tag, and each row slides in
 * with a language-dependent animation.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.dto.Appelle;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.Calendar;
import java.util.List;

public class AppelleAdapter extends Adapter<Appelle> {

    static class AppelleHolder {
        TextView telephone;
        TextView date;
        TextView duration;
        ImageButton iconeappelle;
        RelativeLayout relativeLayout;
        LinearLayout lldate;
        /**
         * The icon's background and image as set by the layout, saved at inflation so that a
         * recycled row with an unrecognised type can be restored to them.
         */
        Drawable defaultBackground;
        Drawable defaultImage;
    }

    public AppelleAdapter(Context context, int resource,List<Appelle> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        AppelleHolder holder;
        Animation animation;
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);
            // Creat new holder to fast access
            holder = new AppelleHolder();
            holder.telephone = (TextView) row.findViewById(R.id.tel);
            holder.date   = (TextView) row.findViewById(R.id.date);
            holder.duration   = (TextView) row.findViewById(R.id.duration);
            holder.iconeappelle   = (ImageButton) row.findViewById(R.id.iconeappelle);
            holder.defaultBackground = holder.iconeappelle.getBackground();
            holder.defaultImage = holder.iconeappelle.getDrawable();
            holder.relativeLayout   = (RelativeLayout) row.findViewById(R.id.appellerow);
            holder.lldate   = (LinearLayout) row.findViewById(R.id.lldate);
            // Set the holder with the current row
            row.setTag(holder);
        } else {
            // Get the holder with widget of the current row
            holder = (AppelleHolder) row.getTag();
        }
        // Get the current call
        final Appelle appelle = objects.get(position);
        // Set data to widget


        if(appelle.getName()!=null)
            holder.telephone.setText(appelle.getName());
        else
            holder.telephone.setText(appelle.getNumber());

        // The icon is restyled only on API levels above Jelly Bean. Type "2" gets the green
        // background with the call-made icon, "1" red with call-received, and "3" the missed-call
        // icon; any other value restores the saved defaults.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (appelle.getType().equals("2")) {
                holder.iconeappelle.setBackgroundResource(R.drawable.icone_background_vert3);
                holder.iconeappelle.setImageResource(R.drawable.ic_call_made_white_24dp);
            } else if (appelle.getType().equals("1")) {
                holder.iconeappelle.setBackgroundResource(R.drawable.button_red);
                holder.iconeappelle.setImageResource(R.drawable.ic_call_received_white_24dp);
            } else if (appelle.getType().equals("3")) {
                holder.iconeappelle.setBackgroundResource(R.drawable.icone_background_jone);
                holder.iconeappelle.setImageResource(R.drawable.ic_call_missed_white_24dp);
            } else {
                holder.iconeappelle.setBackground(holder.defaultBackground);
                holder.iconeappelle.setImageDrawable(holder.defaultImage);
            }
        }

        // Dates are compared through DateUtiles.date: today's calls read Aujourdhui, yesterday's
        // read Hier, and older ones are formatted by dateEvenement.
        if(DateUtiles.date( appelle.getDate()).equals(DateUtiles.date())){
            holder.date.setText("Aujourdhui");
        }
        else if(isYesterday(appelle)){
            holder.date.setText("Hier");
        }
        else {
            DateUtiles.dateEvenement(holder.date, appelle.getDate());
        }

        // Header rule: the first row always shows its date, and later rows hide it when their date
        // matches the previous object's. For example, dates A, A, B give visible, hidden, visible.
        if(position==0){
            holder.lldate.setTag(position);
            holder.lldate.setVisibility(View.VISIBLE);
        }
        else {

            if(DateUtiles.date(objects.get(position).getDate()).equals(DateUtiles.date(objects.get(position-1).getDate())) ){
                holder.lldate.setTag(position);
                holder.lldate.setVisibility(View.GONE);
            }
            else{
                holder.lldate.setTag(position);
                holder.lldate.setVisibility(View.VISIBLE);
            }
        }
        holder.duration.setText(DateUtiles.duration_appelle(appelle.getDuration()));
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);

        // Runs on every bind, so scrolling back replays the slide-in. FR uses push_left_in and
        // other languages use in_from_left, both set to 500 ms.
        if (PresentationUtils.getParametre(context, "langue").getValeur().equals("FR")) {
            animation  = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.push_left_in);
        }
        else {
            animation  = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.in_from_left);
        }

        animation.setDuration(500);
        row.startAnimation(animation);
        return row;
    }

    /**
     * Takes DateUtiles.getDate() back one day with Calendar.add, which rolls across month and year
     * ends. For example, the 1st of a month becomes the last day of the month before.
     */
    private static boolean isYesterday(Appelle appelle) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(DateUtiles.getDate());
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return DateUtiles.date(appelle.getDate()).equals(DateUtiles.date(yesterday.getTime()));
    }
}
