/*
 * Shows a list of Inventaire records, each row with an icon that toggles a pair of update and
 * delete buttons. Tapping the icon queries the record's lines, then either hides the buttons or
 * shows them. When shown, update opens AddInventaireFragment with the record and its lines, and
 * delete asks for confirmation before removing the lines, then the record, then the list entry.
 * Whether each position is open is kept in the flag list returned by booleans() for that bind.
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
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.inventaire.AddInventaireFragment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class InventaireAdapter extends Adapter<Inventaire> {



    /**
     * Field initializers run after the superclass constructor, so this sees whatever context that
     * constructor stored; the one rotation animation is shared by every row's icon.
     */
    private Animation rotation =  AnimationUtils.loadAnimation(context.getApplicationContext(),R.anim.rotation360);
    /**
     * Holds the lines of the inventory whose icon was tapped last; deleteInventaire iterates this
     * field, so it must hold the right inventory's lines before that call.
     */
    private ArrayList<LigneInventaire> lignes=null;
    public InventaireAdapter(Context context, int resource, List<Inventaire> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final InventaireHolder holder;
        LayoutInflater inflater;
        View row = convertView;
        if (row == null) {
            inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);

            holder = new InventaireHolder();
            holder.idinventaire = (TextView) row.findViewById(R.id.idinventaire);
            holder.numnventaire = (TextView) row.findViewById(R.id.numinventaire);
            holder.dateInventaire = (TextView) row.findViewById(R.id.dateinventaire);
            holder.relativeLayout=(RelativeLayout)row.findViewById(R.id.inventairrow);
            holder.iconeinventaire=(ImageButton)row.findViewById(R.id.iconeinventaire);
            holder.update=(FloatingActionButton)row.findViewById(R.id.update) ;
            holder.delete=(FloatingActionButton)row.findViewById(R.id.delete);
            row.setTag(holder);
        } else {
            holder = (InventaireHolder) row.getTag();
        }
        // Flags indexed by position: true means that row's update and delete buttons are showing.
        final ArrayList<Boolean> booleans = booleans();
        Inventaire inventaire = objects.get(position);
        holder.idinventaire.setText(String.valueOf(inventaire.getIdInventaire()));
        holder.numnventaire.setText("Inventaire "+String.valueOf(inventaire.getIdInventaire()));
        holder.dateInventaire.setText(DateUtiles.dateFR(inventaire.getDateInventaire()));
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
        holder.iconeinventaire.setImageResource(R.drawable.ic_description_white_36dp);
        // The buttons are hidden on every bind, so a recycled row never shows the buttons another
        // row had open.
        holder.update.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        holder.update.setClickable(false);
        holder.delete.setClickable(false);
        final InventaireHolder finalHolder = (InventaireHolder) row.getTag();
        finalHolder.iconeinventaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Loads every LigneInventaire whose inventaire_id equals this row's inventory
                    // id. On SQLException the tap is ignored and nothing toggles.
                    lignes= (ArrayList<LigneInventaire>)FactoryService.getInstance().getLigneInventaireService(context).getQueryBuilder().where().eq("inventaire_id", objects.get(position).getIdInventaire()).query() ;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return;
                }
                // An open row closes: the icon spins, goes back to the description image, and both
                // buttons are hidden and made unclickable.
                if(booleans.get(position))
                {
                    finalHolder.iconeinventaire.startAnimation(rotation);
                    finalHolder.iconeinventaire.setImageResource(R.drawable.ic_description_white_36dp);
                    finalHolder.update.setVisibility(View.GONE);
                    finalHolder.delete.setVisibility(View.GONE);
                    finalHolder.update.setClickable(false);
                    finalHolder.delete.setClickable(false);
                    booleans.set(position, false);
                }else
                {
                    // A closed row opens with the back-arrow icon and both buttons, and their
                    // listeners are rebuilt with the lines just loaded.
                    finalHolder.iconeinventaire.startAnimation(rotation);
                    finalHolder.iconeinventaire.setImageResource(R.drawable.ic_arrow_back_white_36dp);
                    finalHolder.update.setVisibility(View.VISIBLE);
                    finalHolder.delete.setVisibility(View.VISIBLE);
                    finalHolder.update.setClickable(true);
                    finalHolder.update.setClickable(true);
                    // A local copy lets the update and delete listeners keep this tap's query
                    // result after the shared field is reassigned by a tap on another row.
                    final ArrayList<LigneInventaire> finalLignes = lignes ;
                    finalHolder.update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Replaces the content of frame_container with the edit fragment for
                            // this record and its lines, with the "pc" argument set to "updatebc".
                            Fragment fragment =new AddInventaireFragment(objects.get(position) , finalLignes );
                            Bundle bundle=new Bundle();
                            bundle.putString("pc","updatebc");
                            fragment.setArguments(bundle);
                            FragmentManager fm = ((Activity)context).getFragmentManager();
                            fm.beginTransaction()
                                    .replace(R.id.frame_container, fragment)
                                    .commit();
                        }
                    });
                    finalHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog dialog = new Dialog(context);
                            PresentationUtils.confirmeDialoge(dialog, context, context.getString(R.string.message_confirmation), R.color.ab_inv, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Puts this row's lines back into the shared field, because
                                    // another row's icon tap may have overwritten it since the
                                    // delete listener was set.
                                    lignes = finalLignes;
                                    deleteInventaire(position );
                                    // The row is closed and its flag reset after deletion, since
                                    // its view may be reused for the item that shifts into this
                                    // position.
                                    dialog.cancel();
                                    finalHolder.iconeinventaire.setImageResource(R.drawable.ic_description_white_36dp);
                                    finalHolder.update.setVisibility(View.GONE);
                                    finalHolder.delete.setVisibility(View.GONE);
                                    finalHolder.update.setClickable(false);
                                    finalHolder.delete.setClickable(false);
                                    booleans.set(position, false);
                                }
                            });

                        }
                    });
                    booleans.set(position, true);
                }
            }
        });
        // The slide-in animation is started on each bind, so rows animate again when they scroll
        // back into view.
        final Animation mLoadAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.push_left_in);
        mLoadAnimation.setDuration(500);
        row.startAnimation(mLoadAnimation);


        return row;
    }

    /**
     * Deletes each line held in the shared field, then the inventory at the position, then drops
     * it from the list and refreshes. A ServiceException on any delete is only printed and the
     * next step still runs.
     */
    private void deleteInventaire(int position) {

        // Iterates the lines of the inventory being deleted, held in the shared field.
        for(LigneInventaire l : lignes){
            try {
                FactoryService.getInstance().getLigneInventaireService(context).delete(l.getIdLigneInventaire());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        try {
            FactoryService.getInstance().getInventaireService(context).delete(objects.get(position).getIdInventaire());
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // Removing by index shifts later items down by one; for example, deleting position 2 of 5
        // makes the old position 3 the new 2. notifyDataSetChanged rebinds rows so their tags
        // match again.
        objects.remove(position);
        notifyDataSetChanged();
    }

    static  class InventaireHolder{
        TextView idinventaire;
        TextView numnventaire;
        TextView dateInventaire;
        RelativeLayout relativeLayout;
        ImageButton iconeinventaire;
        FloatingActionButton update;
        FloatingActionButton delete;


    }

}
