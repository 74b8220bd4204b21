/*
 * Binds each BonRetour to a reusable list row showing its id, party name and code, with an icon
 * that expands the row to reveal update and delete buttons. Each icon click reloads that voucher's
 * LigneBonRetour records through FactoryService before toggling. Update opens AddBondeRetour with
 * those lines, the voucher and the adapter's type. Delete asks for confirmation, then removes the
 * lines, the voucher and the row in that order. The expanded flag for each position comes from
 * booleans(), and the lines loaded last sit in the shared lignes field.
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
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.bonretour.AddBondeRetour;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RetourAdapter extends Adapter<BonRetour> {

    /**
     * Loaded once in the constructor and reused for every toggle on every row.
     */
    private Animation rotation ;
    /**
     * Shared by all rows and replaced by each icon click, so it holds the lines of whichever
     * voucher's icon was clicked last.
     */
    private ArrayList<LigneBonRetour> lignes=null;
    /**
     * Set by the caller and passed unchanged to AddBondeRetour; nothing else in this adapter reads
     * it.
     */
    private int type;
    public RetourAdapter(Context context, int layoutResourceId, List<BonRetour> objects,int type) {
        super(context, layoutResourceId, objects);
        rotation= AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.rotation360);
        this.type=type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        final RetourHolder holder;

        // Only a freshly inflated row runs the view lookups; a recycled one takes its holder back
        // from the tag.
        if (row == null) {
            // The context must be an Activity for this cast to succeed.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);

            holder = new RetourHolder();

            holder.idRetour= (TextView) row
                    .findViewById(R.id.idretour);

            holder.nomclient = (TextView) row
                    .findViewById(R.id.nomclient);


            holder.title = (TextView) row
                    .findViewById(R.id.titlelretour);



            holder.relativeLayout = (RelativeLayout) row.findViewById(R.id.retourrow);

            holder.iconeBonRetour = (ImageButton) row.findViewById(R.id.iconeretour);

            holder.update = (FloatingActionButton) row.findViewById(R.id.update);

            holder.delete = (FloatingActionButton) row.findViewById(R.id.delete);


            row.setTag(holder);

        } else {

            holder = (RetourHolder) row.getTag();
        }
        // Flag per position: true means the row is expanded; the click handler reads and flips it
        // by the captured position.
        final ArrayList<Boolean> booleans = booleans();
        final BonRetour bonRetour = objects.get(position);

        holder.idRetour.setText(String.valueOf(bonRetour.getIdBonRetour()));

        // getTier() must return a party here, or binding fails with a NullPointerException.
        holder.nomclient.setText(bonRetour.getTier().getNom_prenom());

        holder.title.setText(context.getString(R.string.Bonderetour) + " " + bonRetour.getCode());
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
        // Resets the row to collapsed on every bind, so a recycled row that was expanded for
        // another voucher starts closed; unlike the reception rows, the icon background is not
        // reset.
        holder.iconeBonRetour.setImageResource(R.drawable.ic_assignment_returned_white_36dp);
        holder.update.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        holder.title.setVisibility(View.VISIBLE);
        holder.update.setClickable(false);
        holder.delete.setClickable(false);

        // Same holder as above, read back from the tag; the listeners capture it along with
        // position.
        final RetourHolder finalHolder = (RetourHolder) row.getTag();
        finalHolder.iconeBonRetour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    // Reloads this voucher's lines on every icon click, before toggling. On
                    // SQLException, the click is ignored.
                    lignes=(ArrayList<LigneBonRetour>) FactoryService.getInstance().getLigneBonRetourService(context).getQueryBuilder().where().eq("bonRetour_id",objects.get(position).getIdBonRetour()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                    return;
                }

                // If the flag is true the row collapses; otherwise it expands, and new update and
                // delete listeners are bound to the lines just loaded.
                if (booleans.get(position)) {

                    finalHolder.iconeBonRetour.startAnimation(rotation);
                    finalHolder.iconeBonRetour.setImageResource(R.drawable.ic_assignment_returned_white_36dp);

                    finalHolder.update.setVisibility(View.GONE);
                    finalHolder.delete.setVisibility(View.GONE);
                    finalHolder.title.setVisibility(View.VISIBLE);
                    finalHolder.update.setClickable(false);
                    finalHolder.delete.setClickable(false);
                    booleans.set(position,false);

                } else {

                    finalHolder.iconeBonRetour.startAnimation(rotation);
                    finalHolder.iconeBonRetour.setImageResource(R.drawable.ic_arrow_back_white_36dp);

                    finalHolder.update.setVisibility(View.VISIBLE);
                    finalHolder.delete.setVisibility(View.VISIBLE);
                    finalHolder.update.setClickable(true);
                    finalHolder.update.setClickable(true);
                    finalHolder.title.setVisibility(View.GONE);
                    // Captures this click's lines so this row's buttons keep them even after
                    // another row's click replaces lignes.
                    final ArrayList<LigneBonRetour> finalLignes = lignes;
                    finalHolder.update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the edit screen with this voucher's lines, the voucher and
                            // type, and tags the arguments with "pc" set to "addbrt".
                            Fragment fragment = new AddBondeRetour(finalLignes, objects.get(position), type);

                            Bundle bundle = new Bundle();
                            bundle.putString("pc","addbrt");
                            fragment.setArguments(bundle);

                            FragmentManager fm = ((Activity) context).getFragmentManager();
                            fm.beginTransaction().replace(R.id.frame_container, fragment)
                                    .commit();
                        }
                    });
                    finalHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            final Dialog dialog = new Dialog(context);
                            PresentationUtils.confirmeDialoge(dialog,context,context.getString(R.string.message_confirmation), R.color.indigo, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Restores this row's lines into the shared field, because
                                    // deleteBonRetour iterates lignes.
                                    lignes = finalLignes;
                                    // Runs before the dialog closes and the row is reset; a failed
                                    // delete still leaves the row collapsed with the voucher kept.
                                    deleteBonRetour(position);
                                    dialog.cancel();
                                    finalHolder.iconeBonRetour.setImageResource(R.drawable.ic_assignment_returned_white_36dp);
                                    finalHolder.update.setVisibility(View.GONE);
                                    finalHolder.delete.setVisibility(View.GONE);
                                    finalHolder.title.setVisibility(View.VISIBLE);
                                    finalHolder.update.setClickable(false);
                                    finalHolder.delete.setClickable(false);
                                    booleans.set(position,false);}});
                        }
                    });
                    booleans.set(position,true);

                }
            }
        });



        // Replays the 500 ms slide-in animation on every bind, recycled rows included.
        Animation animation = AnimationUtils.loadAnimation(context.getApplicationContext(),R.anim.push_left_in);
        animation.setDuration(500);
        row.startAnimation(animation);


        return row;
    }



    /**
     * Deletes the lines in lignes first, then the voucher, then the row. lignes must already be
     * loaded by an icon click. Failures are printed and stop the deletion, leaving the row in place.
     */
    private void deleteBonRetour(int position) {
        for (LigneBonRetour l : lignes) {
            try {
                FactoryService.getInstance().getLigneBonRetourService(context).delete(l.getIdLigneBonRetour());
            } catch (ServiceException e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            FactoryService.getInstance().getBonRetourService(context).delete(objects.get(position).getIdBonRetour());
        } catch (ServiceException e) {
            e.printStackTrace();
            return;
        }
        // Removes by index, so every later voucher shifts up one place before notifyDataSetChanged
        // rebinds the rows.
        objects.remove(position);
        this.notifyDataSetChanged();
    }






    /**
     * Kept in the row's tag so recycled rows reuse these view references instead of looking them
     * up again.
     */
    static class RetourHolder {
        TextView idRetour ;
        TextView  nomclient;
        TextView  title;
        RelativeLayout relativeLayout;
        ImageButton iconeBonRetour;
        FloatingActionButton update;
        FloatingActionButton delete;


    }
}
