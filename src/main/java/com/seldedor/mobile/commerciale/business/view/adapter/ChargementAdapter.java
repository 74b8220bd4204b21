/*
 * Lists loading and unloading records, each with a title, a date and an icon button. Tapping the
 * icon toggles the row between a normal state and an edit state that reveals update and delete
 * buttons. The state for each position is kept in the list that booleans() returns. Update swaps
 * in an AddChargement fragment loaded with the record and its lines. Delete asks for confirmation
 * and then removes the lines and the record through the services.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.model.bo.LigneChargement;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddChargement;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter to show Chargement and Delivery.
 */
public class ChargementAdapter extends Adapter<Chargement> {
    /**
     * Loaded once from the application context and shared by all rows; the same Animation object
     * is started on every icon tap.
     */
    private Animation rotation;
    /**
     * Shared by all rows and overwritten by each icon tap. The edit branch copies it into
     * finalLignes so that update and delete use the lines read by the tap that opened the row.
     */
    private ArrayList<LigneChargement> lignes = null;
    public ChargementAdapter(Context context, int resource, List<Chargement> objects) {
        super(context, resource, objects);

        rotation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.rotation360);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ChargementHolder holder = null;

        if(row == null)
        {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);

            holder = new ChargementHolder();
            holder.date = (TextView) row.findViewById(R.id.date);
            holder.numero = (TextView) row.findViewById(R.id.numero);
            holder.iconechargement = (ImageButton) row.findViewById(R.id.iconechargement);
            holder.update = (FloatingActionButton) row.findViewById(R.id.update);
            holder.delete = (FloatingActionButton) row.findViewById(R.id.delete);
            holder.relativeLayout = (RelativeLayout) row.findViewById(R.id.chargementrow);

            row.setTag(holder);
        }
        else
        {
            holder = (ChargementHolder) row.getTag();
        }
        // Indexed by position: true means that row is currently in the edit state.
        final ArrayList<Boolean> booleans = booleans();
        Chargement chargement = objects.get(position);
        // A true type is a loading and false is an unloading. Each branch sets its icon background.
        if(chargement.isType())
        {
            holder.numero.setText(context.getString(R.string.chagementTitle)+" "+chargement.getNumerochargement());
            holder.iconechargement.setBackgroundResource(R.drawable.icone_background_vert3);
        }
        else
        {
            holder.numero.setText(context.getString(R.string.dechagementTitle)+" "+chargement.getNumerodechargement());
            holder.iconechargement.setBackgroundResource(R.drawable.icone_background_violet2);
        }

        // A record with no date shows today's date instead.
        if(chargement.getDate()!=null)
            holder.date.setText(DateUtiles.date(chargement.getDate()));
        else
            holder.date.setText(DateUtiles.date(new Date()));

        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
        // Every bind resets the row to the closed state and the flag to false. A recycled view may
        // still show another position's edit buttons, and scrolling a row away closes its edit
        // state.
        holder.iconechargement.setImageResource(R.drawable.ic_local_shipping_white_36dp);
        holder.update.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        holder.update.setClickable(false);
        holder.delete.setClickable(false);
        booleans.set(position, false);

        // Same holder as above, held in a final variable so the anonymous listener can capture it.
        final ChargementHolder finalHolder = (ChargementHolder) row.getTag();
        // A fresh listener is attached on each bind, capturing this position and replacing the one
        // left on a recycled view.
        finalHolder.iconechargement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Lines are queried on each tap, before the state check, by the
                    // "chargement_id" column. On SQLException the error is printed and the tap is
                    // ignored.
                    lignes = (ArrayList<LigneChargement>)
                            FactoryService.getInstance().getLigneChargementService(context)
                                    .getQueryBuilder().where().eq("chargement_id",
                                            objects.get(position).getIdChargement()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                    return;
                }

                // True means the row is open, so this branch closes it: spin, restore the truck
                // icon and the background for its type, hide and disable both buttons, and clear
                // the flag.
                if (booleans.get(position)) {
                    finalHolder.iconechargement.startAnimation(rotation);
                    finalHolder.iconechargement.setImageResource(R.drawable.ic_local_shipping_white_36dp);
                    if(objects.get(position).isType()) {
                        finalHolder.iconechargement.setBackgroundResource(R.drawable.icone_background_vert3);
                    }
                    else
                        finalHolder.iconechargement.setBackgroundResource(R.drawable.icone_background_violet2);
                    finalHolder.update.setVisibility(View.GONE);
                    finalHolder.delete.setVisibility(View.GONE);
                    finalHolder.update.setClickable(false);
                    finalHolder.delete.setClickable(false);
                    booleans.set(position, false);
                }
                else
                {
                    // Opening branch: spin, switch to a back arrow on the yellow-named background,
                    // show the buttons, wire their listeners for this position, then set the flag.
                    finalHolder.iconechargement.startAnimation(rotation);
                    finalHolder.iconechargement.setImageResource(R.drawable.ic_arrow_back_white_36dp);
                    finalHolder.iconechargement.setBackgroundResource(R.drawable.icone_background_jone);
                    finalHolder.update.setVisibility(View.VISIBLE);
                    finalHolder.delete.setVisibility(View.VISIBLE);
                    finalHolder.update.setClickable(true);
                    finalHolder.update.setClickable(true);
                    final ArrayList<LigneChargement> finalLignes = lignes;
                    finalHolder.update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // AddChargement receives the record, the lines read at tap time and
                            // the record's type.
                            Fragment newFragment = new AddChargement(objects.get(position),
                                    finalLignes,objects.get(position).isType());
                            Bundle args = new Bundle();
                            // Passes "pc" = "updatebc" to the fragment in its arguments.
                            args.putString("pc","updatebc");
                            newFragment.setArguments(args);
                            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
                            // Replaces the content of frame_container; no addToBackStack call is
                            // made, so the swap is not added to the back stack.
                            fragmentManager.beginTransaction().replace(R.id.frame_container, newFragment).commit();
                        }
                    });

                    finalHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog dialog = new Dialog(context);
                            PresentationUtils.confirmeDialoge(dialog, context,
                                    context.getString(R.string.message_confirmation), R.color.ab_inv,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // deleteChargement reports failures only by printing,
                                            // so the dialog is cancelled whether or not the
                                            // deletion succeeded.
                                            deleteChargement(position, finalLignes);
                                            dialog.cancel();
                                        }
                                    });
                        }
                    });
                    booleans.set(position,true);
                }
            }
        });
        return row;
    }

    static class ChargementHolder
    {
        RelativeLayout relativeLayout;
        TextView numero;
        TextView date;
        FloatingActionButton update;
        FloatingActionButton delete;
        ImageButton iconechargement;
    }

    /**
     * Deletes each line first, then the chargement itself, then removes it from the list by index
     * and refreshes. A ServiceException is printed and the row stays in the list.
     */
    private void deleteChargement(final int position, ArrayList<LigneChargement> lignes)
    {
        // Stops at the first line that fails. Lines already deleted stay deleted, and the record
        // itself and the list are left unchanged.
        for(LigneChargement l : lignes)
        {
            try {
                FactoryService.getInstance().getLigneChargementService(context).delete(l.getIdLigneChargement());
            } catch (ServiceException e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            FactoryService.getInstance().getChargementService(context).delete(objects.get(position).getIdChargement());
        } catch (ServiceException e) {
            e.printStackTrace();
            return;
        }
        // The int argument selects remove by index, so the row at position is dropped and later
        // rows move up by one.
        objects.remove(position);
        notifyDataSetChanged();
    }

}
