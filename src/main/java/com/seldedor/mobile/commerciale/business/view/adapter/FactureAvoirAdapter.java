/*
 * Binds credit invoices to list rows showing id, party name, totals and title, with a row icon
 * that opens or closes edit and delete buttons. The party is labelled client when type is 1 and
 * supplier when type is 2. Each icon tap reloads the credit invoice's lines. Opening the panel
 * attaches handlers that capture those lines, while the list from booleans() tracks which
 * positions are open. Edit opens the credit invoice form with the lines, the invoice and type.
 * Delete confirms, then removes lines, invoice and list entry and closes the row. Context must be
 * an Activity, because inflation and navigation cast it.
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
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFactureAvoir;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.factureavoir.AddFactureAvoir;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FactureAvoirAdapter extends Adapter<FactureAvoir> {

    /**
     * Runs after the super constructor, so context is already the one passed in. It is shared by
     * every row's icon.
     */
    private Animation rotation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.rotation360);
    /**
     * Shared across rows and overwritten by each icon tap. deleteFactureAvoir reads it, so the
     * delete button resets it first.
     */
    private ArrayList<LigneFactureAvoir> lignes = null;
    /**
     * Chooses the label on the name line and is passed on to the edit form. Values other than 1 or
     * 2 leave the name line's text untouched.
     */
    private int type;

    public FactureAvoirAdapter(Context context, int resource, List<FactureAvoir> objects, int type) {
        super(context, resource, objects);
        this.type = type;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final FactureHolder holder;
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);
            holder = new FactureHolder();
            holder.idfacture = (TextView) row.findViewById(R.id.idfacture);
            holder.nomclient = (TextView) row.findViewById(R.id.nomclient);
            holder.totale = (TextView) row.findViewById(R.id.facturetotale);
            holder.title = (TextView) row.findViewById(R.id.titlefacture);
            holder.paye = (TextView) row.findViewById(R.id.facturepayee);
            holder.relativeLayout = (RelativeLayout) row.findViewById(R.id.facturerow);
            holder.iconefacture = (ImageButton) row.findViewById(R.id.iconefacture);
            holder.update = (FloatingActionButton) row.findViewById(R.id.update);
            holder.delete = (FloatingActionButton) row.findViewById(R.id.delete);
            row.setTag(holder);

        } else {
            holder = (FactureHolder) row.getTag();
        }

        final ArrayList<Boolean> booleans = booleans();

        final FactureAvoir facture = objects.get(position);

        holder.idfacture.setText(String.valueOf(facture.getIdFactureAvoir()));
        holder.totale.setText("TOTAL : " + PresentationUtils.formatDouble(facture.getMontant_ttc()) + " DA");
        if (type == 1){
            holder.nomclient.setText("CLIENT : " + facture.getTier().getNom_prenom());
        }else if (type == 2){
            holder.nomclient.setText("FOURNISSEUR : " + facture.getTier().getNom_prenom());
        }
        holder.paye.setText("PAYE : " + PresentationUtils.formatDouble(facture.getMontant_regle()) + " DA");
        holder.title.setText("Facture Avoir" + facture.getCode());
        holder.iconefacture.setImageResource(R.drawable.ic_assignment_white_36dp);
        // Every bind starts the row closed, with the edit and delete buttons hidden and the title
        // shown.
        holder.update.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        holder.title.setVisibility(View.VISIBLE);


        holder.relativeLayout.setTag(Integer.valueOf(position));
        holder.relativeLayout.setOnClickListener(ClickListener);
        // Same object as holder in both branches, because a new holder is stored in the tag right
        // after it is created.
        final FactureHolder finalHolder = (FactureHolder) row.getTag();

        holder.iconefacture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The lines are reloaded on every tap, filtered by factureAvoir_id. On
                    // SQLException the field is cleared and a collapsed row is not expanded.
                    lignes = (ArrayList<LigneFactureAvoir>) FactoryService.getInstance().getLigneFactureAvoirService(context).getQueryBuilder().where().eq("factureAvoir_id", objects.get(position).getIdFactureAvoir()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                    lignes = null;
                    if (!booleans.get(position)) return;
                }
                // An open row is closed even after a failed query, since closing needs no lines.
                if (booleans.get(position)) {
                    finalHolder.iconefacture.startAnimation(rotation);
                    finalHolder.iconefacture.setImageResource(R.drawable.ic_assignment_white_36dp);
                    finalHolder.update.setVisibility(View.GONE);
                    finalHolder.delete.setVisibility(View.GONE);
                    finalHolder.title.setVisibility(View.VISIBLE);
                    finalHolder.update.setClickable(false);
                    finalHolder.delete.setClickable(false);
                    booleans.set(position, false);
                } else {
                    //set button on click
                    finalHolder.iconefacture.startAnimation(rotation);
                    finalHolder.iconefacture.setImageResource(R.drawable.ic_arrow_back_white_36dp);
                    finalHolder.update.setVisibility(View.VISIBLE);
                    finalHolder.delete.setVisibility(View.VISIBLE);
                    finalHolder.update.setClickable(true);
                    finalHolder.update.setClickable(true);
                    finalHolder.title.setVisibility(View.GONE);
                    //set the button on click
                    final ArrayList<LigneFactureAvoir> finalLignes = lignes;
                    finalHolder.update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // The form receives the captured lines, the credit invoice and the
                                // adapter's type. The key "pc" carries "updatebc".
                                Fragment fragment = new AddFactureAvoir(finalLignes,objects.get(position), type);
                                Bundle bundle = new Bundle();
                                bundle.putString("pc", "updatebc");
                                fragment.setArguments(bundle);
                                FragmentManager fm = ((Activity)context).getFragmentManager();
                                fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                        }
                    });

                    finalHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog dialog = new Dialog(context);
                            PresentationUtils.confirmeDialoge(dialog, context, context.getString(R.string.message_confirmation), R.color.ab_prs, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Resets the shared field to this row's lines, since another
                                    // row's tap may have replaced it before the delete was
                                    // confirmed.
                                    lignes = finalLignes;
                                    deleteFactureAvoir(position);
                                    dialog.cancel();
                                    // Closes this row's panel without animation after the entry
                                    // has been removed.
                                    finalHolder.iconefacture.setImageResource(R.drawable.ic_assignment_white_36dp);
                                    finalHolder.update.setVisibility(View.GONE);
                                    finalHolder.delete.setVisibility(View.GONE);
                                    finalHolder.title.setVisibility(View.VISIBLE);
                                    finalHolder.update.setClickable(false);
                                    finalHolder.delete.setClickable(false);
                                    booleans.set(position, false);
                                }
                            });

                        }
                    });
                    // Set only after both handlers are attached, so the next icon tap closes the
                    // panel.
                    booleans.set(position, true);
                }
            }
        });
        // A slide-in animation with its duration set to 500 ms replays on every bind, recycled
        // rows included.
        Animation animation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.push_left_in);
        animation.setDuration(500);
        row.startAnimation(animation);

        return row;
    }

    /**
     * Deletes the lines held in lignes, then the credit invoice, then the list entry. Each failure
     * is only printed, and the entry is removed from the list anyway. lignes holds the lines
     * loaded for the entry at position.
     */
    private void deleteFactureAvoir(int position){
        for(LigneFactureAvoir l : lignes){
            try {
                FactoryService.getInstance().getLigneFactureAvoirService(context).delete(l.getIdLigneFactureAvoir());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        try {
            // Runs even if some line deletions failed, and the entry below is removed from the
            // list whether this succeeds or not.
            FactoryService.getInstance().getFactureAvoirService(context).delete(objects.get(position).getIdFactureAvoir());
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // Removing by index shifts later entries down. notifyDataSetChanged rebinds them so that
        // their handlers pick up the new positions.
        objects.remove(position);
        notifyDataSetChanged();
    }
    /**
     * Caches one row's views so that recycled rows skip the findViewById calls.
     */
    static class FactureHolder {
        TextView idfacture;
        TextView nomclient;
        TextView totale;
        TextView paye;
        TextView title;
        RelativeLayout relativeLayout;
        ImageButton iconefacture;
        FloatingActionButton update;
        FloatingActionButton delete;
    }
}
