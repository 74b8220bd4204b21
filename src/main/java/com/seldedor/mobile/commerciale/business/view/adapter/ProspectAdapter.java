/*
 * Shows a list of prospects (Tier objects) as rows with an id, a name, a mobile number, an
 * opportunity star and an icon that opens or closes four action buttons: update, delete, convert
 * and call. Each row's views are found once and kept in a ProspectHolder stored as the row's tag,
 * and every bind resets the action buttons to hidden so a reused row never shows another
 * position's state. Whether a row is open is read and written in the list returned by booleans(),
 * indexed by position. Delete and convert first ask for confirmation in a dialog, then call the
 * tier service from FactoryService, and after any change to objects the adapter calls
 * notifyDataSetChanged. Update and convert swap fragments into R.id.frame_container of the hosting
 * Activity.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.ProspectFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.UpdateProspect;

import java.util.ArrayList;
import java.util.List;

public class ProspectAdapter extends Adapter<Tier> {
    /**
     * Loaded once in the constructor and shared by the icon click handler of every row.
     */
    private Animation rotation;
    public ProspectAdapter(Context context, int resource, List<Tier>objects) {
        super(context, resource, objects);
        rotation = AnimationUtils.loadAnimation(context.getApplicationContext(),R.anim.rotation360);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a reused row whose holder is already in its tag, so the layout
        // is inflated and the views looked up only when it is null.
        View row = convertView;
        if(row == null) {

            // The cast means the adapter must be built with an Activity as its context, or this
            // throws ClassCastException.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();

            // attachToRoot is false because the list view attaches the returned row itself.
            row = inflater.inflate(resource, parent, false);
            final ProspectHolder holder = new ProspectHolder();
            holder.idclient = (TextView) row.findViewById(R.id.idclient);
            holder.nom = (TextView) row.findViewById(R.id.nomclient);
            holder. relativeLayout=(RelativeLayout)row.findViewById(R.id.clientrow);
            holder.telephone=(TextView)row.findViewById(R.id.telclient);
            holder.iconeclient=(ImageButton)row.findViewById(R.id.iconeclient);
            holder.star=(ImageButton)row.findViewById(R.id.star);

            holder.update=(FloatingActionButton)row.findViewById(R.id.update);
            holder.delete=(FloatingActionButton)row.findViewById(R.id.delete);
            holder.convert=(FloatingActionButton)row.findViewById(R.id.convert);
            holder.tel=(FloatingActionButton)row.findViewById(R.id.telephone);
            row.setTag(holder);
        }
        // The list is captured by this bind's listeners; its entry at position tells the icon
        // handler whether the buttons are currently open.
        final ArrayList<Boolean> booleans = booleans();

        final ProspectHolder finalHolder = (ProspectHolder)row.getTag();
        final Tier tier=objects.get(position);
        // Everything below is rebound on each call, since a reused row may still show the icon,
        // buttons or star of the position it last displayed.
        finalHolder.iconeclient.setImageResource(R.drawable.ic_person_white_18dp);
        finalHolder.update.setVisibility(View.GONE);
        finalHolder.delete.setVisibility(View.GONE);
        finalHolder.convert.setVisibility(View.GONE);
        finalHolder.tel.setVisibility(View.GONE);
        finalHolder.update.setClickable(false);
        finalHolder.delete.setClickable(false);
        finalHolder.convert.setClickable(false);
        finalHolder.tel.setClickable(false);
        finalHolder.idclient.setText(String.valueOf( tier.getIdTier()));
        finalHolder.nom.setText(tier.getNom_prenom());
        finalHolder.telephone.setText(tier.getPortable());
        // The position is stored as the tag so that a listener shared by all rows can get the
        // row's position from the view it receives.
        finalHolder.relativeLayout.setTag(position);
        finalHolder.relativeLayout.setOnClickListener(ClickListener);

        finalHolder.iconeclient.setTag(position);
        finalHolder.iconeclient.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // True means the buttons are open: the handler closes them and puts back the
                // person icon. False opens them, shows the settings icon and attaches the button
                // handlers.
                if(booleans.get(position)) {
                    finalHolder.iconeclient.startAnimation(rotation);
                    finalHolder.iconeclient.setImageResource(R.drawable.ic_person_white_18dp);
                    finalHolder.iconeclient.setBackgroundResource(R.drawable.icone_background_vert3);
                    finalHolder.update.setVisibility(View.GONE);
                    finalHolder.delete.setVisibility(View.GONE);
                    finalHolder.convert.setVisibility(View.GONE);
                    finalHolder.tel.setVisibility(View.GONE);
                    finalHolder.update.setClickable(false);
                    finalHolder.delete.setClickable(false);
                    finalHolder.convert.setClickable(false);
                    finalHolder.tel.setClickable(false);
                    booleans.set(position,false);
                }else {
                    finalHolder.iconeclient.startAnimation(rotation);
                    finalHolder.iconeclient.setImageResource(R.drawable.ic_settings_white_24dp);
                    finalHolder.iconeclient.setBackgroundResource(R.drawable.icone_background_vert3);
                    finalHolder.update.setVisibility(View.VISIBLE);
                    finalHolder.delete.setVisibility(View.VISIBLE);
                    finalHolder.convert.setVisibility(View.VISIBLE);
                    finalHolder.tel.setVisibility(View.VISIBLE);
                    finalHolder.update.setClickable(true);
                    finalHolder.update.setClickable(true);
                    finalHolder.convert.setClickable(true);
                    finalHolder.tel.setClickable(true);
                    // Button handlers are attached only on the opening branch, so a button gets
                    // its handler when its row is first opened.
                    finalHolder.update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tier is read from objects when the button is pressed, not when
                            // the row was bound.
                            Fragment fragment=new UpdateProspect(objects.get(position));
                            FragmentManager fm=((Activity)context).getFragmentManager();
                            // No back stack entry is added here, unlike navigationToListProspect.
                            fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                        }
                    });
                    finalHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog dialog=new Dialog(context);
                            // On the dialog's positive button the row is collapsed and its entry
                            // set to false before doPositiveClick, which may remove the item and
                            // shift later positions.
                            PresentationUtils.confirmeDialoge(dialog,context,context.getString(R.string.message_confirmation),R.color.ab_prs, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finalHolder.iconeclient.setImageResource(R.drawable.ic_person_white_18dp);
                                    finalHolder.iconeclient.setBackgroundResource(R.drawable.icone_background_vert3);
                                    finalHolder.update.setVisibility(View.GONE);
                                    finalHolder.delete.setVisibility(View.GONE);
                                    finalHolder.convert.setVisibility(View.GONE);
                                    finalHolder.tel.setVisibility(View.GONE);
                                    finalHolder.update.setClickable(false);
                                    finalHolder.delete.setClickable(false);
                                    finalHolder.convert.setClickable(false);
                                    finalHolder.tel.setClickable(false);
                                    booleans.set(position,false);
                                    doPositiveClick(position);
                                    dialog.cancel();
                                }

                            });
                        }
                    });
                    finalHolder.convert.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog dialog=new Dialog(context);
                            PresentationUtils.confirmeDialoge(dialog,context,context.getString(R.string.message_confirmation_converter),R.color.ab_prs, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Conversion happens only after the user confirms; the dialog
                                    // is closed whatever the result.
                                    doPositiveConvertClick(position);
                                    dialog.cancel();
                                }

                            });

                        }
                    });
                    finalHolder.tel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            telephone(objects.get(position));
                        }
                    });
                    // Recorded so the next icon click takes the closing branch.
                    booleans.set(position, true);
                }
            }
        });
        // Filled star for an opportunity, outlined star otherwise; rebound on each call.
        if(tier.isOpportunite()){
            finalHolder.star.setImageResource(R.drawable.ic_star_black_24dp);
        }else {
            finalHolder.star.setImageResource(R.drawable.ic_star_border_black_24dp);
        }
        finalHolder.star.setTag(position);
        finalHolder.star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped in memory first. If the update throws, the flag is flipped
                // back and a message is shown.
                if(tier.isOpportunite()){
                    tier.setOpportunite(false);
                }else {
                    tier.setOpportunite(true);
                }
                try {
                    FactoryService.getInstance().getTierService(context).update(tier);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    tier.setOpportunite(!tier.isOpportunite());
                    PresentationUtils.missageDialoge(context, "la mise à jour du prospect a échoué",R.color.ab_prs);
                }
                // Rebinding redraws the star from the flag, whether it was kept or restored after
                // a failure.
                ProspectAdapter.this.notifyDataSetChanged();
            }
        });
        Animation a;
        // The saved "langue" parameter picks the entry animation: push_left_in for "FR",
        // in_from_left for any other value.
        if(PresentationUtils.getParametre(context,"langue").getValeur().equals("FR")) {
            a = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.push_left_in);
        }else {
            a = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.in_from_left);
        }
        // The 500 ms duration replaces the one in the animation resource, and the animation
        // replays on every bind, reused rows included.
        a.setDuration(500);
        row.startAnimation(a);

        return row;
    }
    /**
     * Caches the row's child views so getView does not call findViewById on every bind.
     */
    static class ProspectHolder{
        TextView idclient;
        TextView nom;
        TextView telephone;
        RelativeLayout relativeLayout;
        ImageButton iconeclient;
        ImageButton star;
        FloatingActionButton update;
        FloatingActionButton delete;
        FloatingActionButton convert;
        FloatingActionButton tel;
    }
    /**
     * The item is removed from the list only when the service delete succeeds; the view is then
     * refreshed.
     */
    private void deleteProspect(int position){
        try {
            // The service delete uses the tier's id, while the local list is then changed by
            // index.
            FactoryService.getInstance().getTierService(context).delete(objects.get(position).getIdTier());
            objects.remove(position);

        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // Called on both paths, so the list is also redrawn when the delete fails.
        notifyDataSetChanged();
    }

    // **********	EVENT CLICK SUR LES BOUTON POSITIF DIALOGE ******************//
    public void doPositiveClick(int position) {
        boolean existe=false;
        // VerificationObject.verificationTier is given the tier's id; when it returns true the
        // prospect is kept and the message that the client is already in use is shown instead.
        existe=VerificationObject.verificationTier(objects.get(position).getIdTier(),context);
        if(!existe){
            deleteProspect(position);
        }else {

            PresentationUtils.missageDialoge(context, "client déjà utilisé vous pouvez pas le supprimer",R.color.ab_prs);

        }
    }
    /**
     * Called from the convert dialog's positive button; all the work is in convert.
     */
    public void doPositiveConvertClick(int position) {
        convert(position);
    }

    /**
     * Replaces the tier's type with a new TypeTier that only has its id set, to 1, and then
     * persists it. On error the previous type is restored and a message is shown.
     */
    private void convert(int position) {
        // The Tier in objects is changed in place, so the adapter's list already holds the new
        // type before the service call.
        Tier tier=objects.get(position);
        TypeTier ancienType=tier.getTypeTier();
        TypeTier typeTier=new TypeTier();
        typeTier.setIdType(1);
        tier.setTypeTier(typeTier);
        try {
            FactoryService.getInstance().getTierService(context).update(tier);
            // Navigation only runs when update did not throw, so on failure the user stays on this
            // list with the old type put back.
            navigationToListProspect();
        } catch (ServiceException e) {
            e.printStackTrace();
            tier.setTypeTier(ancienType);
            PresentationUtils.missageDialoge(context, "la conversion du prospect a échoué",R.color.ab_prs);
        }
    }
    private void telephone(Tier tier){
        // An empty mobile number shows a message instead of starting a call.
        if(!tier.getPortable().equals("")) {
            // ACTION_CALL places the call directly rather than opening the dialer, which on
            // Android requires the CALL_PHONE permission.
            Intent phoneCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tier.getPortable()));
            context.startActivity(phoneCall);
        }else{
            PresentationUtils.MissageDialoge(context,"le Prospect ne dispose pas le numero de téléphone").show();
        }
    }
    /**
     * Replaces the container with a new ProspectFragment and adds the change to the back stack
     * under the name "fragment".
     */
    private void navigationToListProspect() {
        Fragment fragment=new ProspectFragment();
        FragmentManager fm=((Activity)context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("fragment").commit();
    }
}
