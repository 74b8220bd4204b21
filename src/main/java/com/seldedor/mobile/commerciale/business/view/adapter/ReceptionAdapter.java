/*
 * Binds each BonReception to a reusable list row showing its id, supplier, total, amount paid and
 * code. An icon on the row toggles between a collapsed state and an expanded state that shows
 * update and delete buttons. Each icon click first reloads that voucher's LigneBonReception
 * records through FactoryService, then toggles. In the expanded state, update opens
 * AddBondereception with those lines, and delete asks for confirmation before removing the lines,
 * then the voucher, then the row. The expanded flag for each position is kept in the list from
 * booleans(), and the lines loaded last are kept in the shared lignes field.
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
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.AddBondereception;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ReceptionAdapter extends Adapter<BonReception> {

    /**
     * Loaded once and reused for every icon toggle on every row.
     */
    private Animation rotation ;
    /**
     * Shared by all rows and replaced on each icon click, so it holds the lines of whichever
     * voucher's icon was clicked last.
     */
    private ArrayList<LigneBonReception> lignes=null;
    public ReceptionAdapter(Context context, int layoutResourceId, List<BonReception> objects) {
        super(context, layoutResourceId, objects);
        rotation= AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.rotation360);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView keeps its holder in its tag, so the findViewById lookups run only
        // when a row is first inflated.
        View row = convertView;

        final ReceptionHolder holder;

        if (row == null) {
            // The context must be an Activity for this cast to succeed.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);

            holder = new ReceptionHolder();

            holder.idreception= (TextView) row
                    .findViewById(R.id.idreception);

            holder.nomfournisseur = (TextView) row
                    .findViewById(R.id.nomfournisseur);

            holder.totale = (TextView) row
                    .findViewById(R.id.receptiontotale);

            holder.title = (TextView) row
                    .findViewById(R.id.titlelreception);

            holder.paye = (TextView) row
                    .findViewById(R.id.receptionpayee);

            holder.relativeLayout = (RelativeLayout) row.findViewById(R.id.receptionrow);

            holder.iconeBonReception = (ImageButton) row.findViewById(R.id.iconereception);

            holder.update = (FloatingActionButton) row.findViewById(R.id.update);

             holder.delete = (FloatingActionButton) row.findViewById(R.id.delete);


            row.setTag(holder);

        } else {

            holder = (ReceptionHolder) row.getTag();
        }
        // Flag per position: true means the row is expanded. The click handlers read and write it
        // by the position captured at bind time.
        final ArrayList<Boolean> booleans = booleans();
        final BonReception bonReception = objects.get(position);

        holder.idreception.setText(String.valueOf(bonReception.getIdBonReception()));

        // getFournisseur() must return a supplier here, or binding fails with a
        // NullPointerException.
        holder.nomfournisseur.setText(context.getString(R.string.Fournisseur) + " : " + bonReception.getFournisseur().getNom_prenom());
        holder.totale.setText(context.getString(R.string.TOTAL) + " : " + PresentationUtils.formatDouble(bonReception.getMontantTotal()) + " " + context.getString(R.string.DA));
        holder.paye.setText(context.getString(R.string.Payé) + " : " + PresentationUtils.formatDouble(bonReception.getMontant_regle()) + " " + context.getString(R.string.DA));
        holder.title.setText(context.getString(R.string.BondeRéception) + " " + bonReception.getCode());
        // Tags the row with its position before attaching the inherited ClickListener shared by
        // all rows.
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
        // A bound row starts collapsed, so its buttons match its flag.
        holder.iconeBonReception.setImageResource(R.drawable.ic_assignment_white_36dp);
        holder.iconeBonReception.setBackgroundResource(R.drawable.button_blue2_default);
        holder.update.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        holder.title.setVisibility(View.VISIBLE);
        holder.update.setClickable(false);
        holder.delete.setClickable(false);

        // The tag holds the same holder, and the listeners below capture it together with
        // position, so each handler updates this row's views.
        final ReceptionHolder finalHolder = (ReceptionHolder) row.getTag();
        finalHolder.iconeBonReception.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                 try {
                     // Reloads this voucher's lines on every icon click, before toggling, so
                     // update and delete see current lines. On SQLException, the click is ignored.
                     lignes=(ArrayList<LigneBonReception>) FactoryService.getInstance().getLigneBonReceptionService(context).getQueryBuilder().where().eq("bonReception_id",objects.get(position).getIdBonReception()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                    return;
                }

                // If the flag is true the row collapses back to icon and title; otherwise it
                // expands, and fresh update and delete listeners are bound to the lines just
                // loaded.
                if (booleans.get(position)) {

                    finalHolder.iconeBonReception.startAnimation(rotation);
                    finalHolder.iconeBonReception.setImageResource(R.drawable.ic_assignment_white_36dp);
                    finalHolder.iconeBonReception.setBackgroundResource(R.drawable.button_blue2_default);
                    finalHolder.update.setVisibility(View.GONE);
                    finalHolder.delete.setVisibility(View.GONE);
                    finalHolder.title.setVisibility(View.VISIBLE);
                    finalHolder.update.setClickable(false);
                    finalHolder.delete.setClickable(false);
                    booleans.set(position,false);

                } else {

                    finalHolder.iconeBonReception.startAnimation(rotation);
                    finalHolder.iconeBonReception.setImageResource(R.drawable.ic_arrow_back_white_36dp);

                    finalHolder.update.setVisibility(View.VISIBLE);
                    finalHolder.delete.setVisibility(View.VISIBLE);
                    finalHolder.update.setClickable(true);
                    finalHolder.update.setClickable(true);
                    finalHolder.title.setVisibility(View.GONE);
                    // Captures this click's lines so the listeners keep them even if another row's
                    // click replaces lignes later. Example: expand row 1, then row 3; row 1's
                    // buttons still use row 1's lines.
                    final ArrayList<LigneBonReception> finalLignes = lignes;
                    finalHolder.update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the edit screen for this voucher with its lines, and tags the
                            // fragment arguments with "pc" set to "updatebc".
                            Fragment fragment = new AddBondereception(finalLignes, objects.get(position));

                            Bundle bundle = new Bundle();
                            bundle.putString("pc","updatebc");
                            fragment.setArguments(bundle);


                            // Replaces the frame_container content with the edit screen, using the
                            // same Activity cast as getView.
                            FragmentManager fm = ((Activity) context).getFragmentManager();
                            fm.beginTransaction().replace(R.id.frame_container, fragment)
                                    .commit();
                        }
                    });
                    finalHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // The delete runs only from the confirm callback passed to
                            // PresentationUtils.confirmeDialoge.
                            final Dialog dialog = new Dialog(context);
                            PresentationUtils.confirmeDialoge(dialog,context,context.getString(R.string.message_confirmation), R.color.ab_pr, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Puts this row's captured lines back into the shared field,
                                    // because deleteBonReception reads lignes rather than taking
                                    // the lines as a parameter.
                                    lignes = finalLignes;
                                    // Runs before the dialog closes and the row is reset; if a
                                    // delete fails, the row is still reset to collapsed even
                                    // though the voucher stays in the list.
                                    deleteBonReception(position);
                                    dialog.cancel();
                                    finalHolder.iconeBonReception.setImageResource(R.drawable.ic_assignment_white_36dp);
                                    finalHolder.iconeBonReception.setBackgroundResource(R.drawable.button_blue2_default);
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



        // Every bind, including a recycled row, replays the slide-in animation with its duration
        // set to 500 ms.
        Animation animation = AnimationUtils.loadAnimation(context.getApplicationContext(),R.anim.push_left_in);
        animation.setDuration(500);
        row.startAnimation(animation);


        return row;
        }


    /**
     * Deletes the lines in lignes first, then the voucher, then the row. lignes must already be
     * loaded by an icon click. Service failures are printed and stop the deletion, leaving the row
     * in place.
     */
    private void deleteBonReception(int position) {
        for (LigneBonReception l : lignes) {
            try {
                FactoryService.getInstance().getLigneBonReceptionService(context).delete(l.getIdLigneBonReception());
            } catch (ServiceException e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            FactoryService.getInstance().getBonReceptionService(context).delete(objects.get(position).getIdBonReception());
        } catch (ServiceException e) {
            e.printStackTrace();
            return;
        }
        // Removes by index, so later vouchers move up by one. Example: deleting position 2 of 5
        // leaves 4 items, and the voucher that was at 3 is now at 2 when notifyDataSetChanged
        // rebinds the rows.
        objects.remove(position);
        this.notifyDataSetChanged();
    }





      /**
       * Kept in the row's tag so a recycled row reuses these view references.
       */
      static class ReceptionHolder {
        TextView idreception ;
        TextView  nomfournisseur;
        TextView title;
          TextView totale;
          TextView paye;

        RelativeLayout relativeLayout;
          ImageButton iconeBonReception;
          FloatingActionButton update;
          FloatingActionButton delete;
    }
     }
