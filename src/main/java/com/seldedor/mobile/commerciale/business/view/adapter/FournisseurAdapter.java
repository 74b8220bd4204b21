/*
 * Displays suppliers (Tier records) in a list view, with rows showing the id, name, mobile number,
 * balance with currency, and an avatar taken from a cached image file when one exists. Tapping the
 * avatar rotates it and toggles a per-row panel of update, delete and call buttons, and the open
 * or closed state of each position is kept in the booleans list. Delete goes through a
 * confirmation dialog and then doPositiveClick, which refuses when VerificationObject reports the
 * supplier as in use and otherwise deletes it through the tier service before removing it from the
 * list. Update and list navigation replace the content of frame_container through the Activity's
 * FragmentManager.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.fragment.fournisseur.FournisseurFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.fournisseur.UpdateFournisseur;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FournisseurAdapter extends Adapter<Tier> {


    /**
     * Holds the fragment and manager of the most recent navigation. They are only written, never
     * read back, in these methods.
     */
    private Fragment fragment= null;
    private FragmentManager fm=null;
    /**
     * Field initializers run after the superclass constructor, so context here is the one passed
     * to super. All rows share this single rotation Animation.
     */
    private Animation rotation=AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.rotation360);

    public FournisseurAdapter(Context context, int resource, List<Tier> objects) {
        super(context, resource,objects);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        FournisseurHolder holder=null;
        if (row==null)
        {
            // Casting context to Activity means the adapter needs an Activity context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);
            holder=new FournisseurHolder();
            holder.idclient=(TextView)row.findViewById(R.id.idclient);
            holder.nom=(TextView)row.findViewById(R.id.nomclient);
            holder.relativeLayout=(RelativeLayout)row.findViewById(R.id.clientrow);
            holder.telephone=(TextView)row.findViewById(R.id.telclient);
            holder.creance=(TextView)row.findViewById(R.id.creance);
            holder.iconeclient=(ImageButton)row.findViewById(R.id.iconeclient);
            holder.update=(FloatingActionButton)row.findViewById(R.id.update);
            holder.delete=(FloatingActionButton)row.findViewById(R.id.delete);
            holder.tel=(FloatingActionButton)row.findViewById(R.id.telephone);
            row.setTag(holder);
        }
        else
            holder=(FournisseurHolder)row.getTag();
        // The tag holds the same holder object as holder in both branches. It is read again into a
        // final local so the anonymous listeners can capture it.
        final FournisseurHolder finalHolder = (FournisseurHolder) row.getTag();
        // The listeners index this list by position, so it needs an entry for every position in
        // objects or get and set throw.
        final ArrayList<Boolean> booleans = booleans();
        final Tier tier=objects.get(position);
        holder.idclient.setText(String.valueOf(tier.getIdTier()));
        holder.nom.setText(tier.getNom_prenom());
        holder.telephone.setText(tier.getPortable());
        // The balance is concatenated without formatting, followed by a space and the R.string.DA
        // text.
        holder.creance.setText(tier.getCreance() + " " + context.getString(R.string.DA));
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
        // Each bind hides the action buttons and makes them unclickable, because a recycled row
        // may have been left open for another supplier.
        holder.update.setVisibility(FloatingActionButton.GONE);
        holder.delete.setVisibility(FloatingActionButton.GONE);
        holder.tel.setVisibility(FloatingActionButton.GONE);
        holder.update.setClickable(false);
        holder.delete.setClickable(false);
        holder.tel.setClickable(false);
        // The avatar is looked up at cacheDir/fournisseur/img/<idTier>; for example, id 12 gives
        // fournisseur/img/12. The file's existence picks a decoded photo or a placeholder icon on
        // a coloured background.
        final File f = new File(context.getCacheDir(), "fournisseur/img/" + tier.getIdTier());
        if (f.exists()) {
            holder.iconeclient.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image is decoded to 40 by 40 through PresentationUtils.decodeImage and then
            // cropped to a circle.
            holder.iconeclient.setImageBitmap(PresentationUtils.getCircleBitmap(PresentationUtils.decodeImage(f.getPath(), 40, 40)));
        } else {
            holder.iconeclient.setScaleType(ImageView.ScaleType.CENTER);
            holder.iconeclient.setImageResource(R.drawable.ic_person_white_18dp);
            holder.iconeclient.setBackgroundResource(R.drawable.icone_background_fournisseur);
        }
        finalHolder.iconeclient.setTag(position);
        // Clicking the icon toggles the row's action buttons (update, delete, call)
        finalHolder.iconeclient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true means the panel is open. This branch closes it: it restores the avatar,
                // hides and disables the buttons, and stores false for the position.
                if (booleans.get(position)) {
                    finalHolder.iconeclient.startAnimation(rotation);
                    if (f.exists()) {
                        finalHolder.iconeclient.setScaleType(ImageView.ScaleType.FIT_XY);
                        finalHolder.iconeclient.setImageBitmap(PresentationUtils.getCircleBitmap(PresentationUtils.decodeImage(f.getPath(), 40, 40)));
                    } else {
                        finalHolder.iconeclient.setImageResource(R.drawable.ic_person_white_18dp);
                        finalHolder.iconeclient.setBackgroundResource(R.drawable.icone_background_fournisseur);
                    }
                    finalHolder.update.setVisibility(FloatingActionButton.GONE);
                    finalHolder.delete.setVisibility(FloatingActionButton.GONE);
                    finalHolder.tel.setVisibility(FloatingActionButton.GONE);
                    finalHolder.update.setClickable(false);
                    finalHolder.delete.setClickable(false);
                    finalHolder.tel.setClickable(false);
                    booleans.set(position,false);
                } else {
                    finalHolder.iconeclient.startAnimation(rotation);
                    if (f.exists()) {
                        finalHolder.iconeclient.setScaleType(ImageView.ScaleType.FIT_XY);
                        finalHolder.iconeclient.setImageBitmap(PresentationUtils.getCircleBitmap(PresentationUtils.decodeImage(f.getPath(), 40, 40)));
                    } else {
                        // Without a cached photo the icon becomes a settings symbol while the
                        // panel is open, and closing the panel puts the person icon back.
                        finalHolder.iconeclient.setImageResource(R.drawable.ic_settings_white_24dp);
                    }
                    finalHolder.update.setVisibility(FloatingActionButton.VISIBLE);
                    finalHolder.delete.setVisibility(FloatingActionButton.VISIBLE);
                    finalHolder.tel.setVisibility(FloatingActionButton.VISIBLE);
                    finalHolder.update.setClickable(true);
                    finalHolder.update.setClickable(true);
                    finalHolder.tel.setClickable(true);
                    // The button listeners are set again each time the panel opens, replacing
                    // earlier ones. They capture position from this getView call.
                    finalHolder.update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            navigationToUpdateFournisseur(objects.get(position));
                        }
                    });
                    finalHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletion opens a confirmation dialog styled with R.color.ab_fr. Only
                            // the positive callback below continues with the delete.
                            final Dialog d = new Dialog(context);
                            PresentationUtils.confirmeDialoge(d, context, context.getString(R.string.message_confirmation),
                                    R.color.ab_fr, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The panel is closed before doPositiveClick runs,
                                            // because that call may remove the item and refresh
                                            // the list.
                                            if (f.exists()) {
                                                finalHolder.iconeclient.setScaleType(ImageView.ScaleType.FIT_XY);
                                                finalHolder.iconeclient.setImageBitmap(PresentationUtils.getCircleBitmap(PresentationUtils.decodeImage(f.getPath(), 40, 40)));
                                            } else {
                                                finalHolder.iconeclient.setImageResource(R.drawable.ic_person_white_18dp);
                                                finalHolder.iconeclient.setBackgroundResource(R.drawable.icone_background_fournisseur);
                                            }
                                            finalHolder.update.setVisibility(FloatingActionButton.GONE);
                                            finalHolder.delete.setVisibility(FloatingActionButton.GONE);
                                            finalHolder.tel.setVisibility(FloatingActionButton.GONE);
                                            finalHolder.update.setClickable(false);
                                            finalHolder.delete.setClickable(false);
                                            finalHolder.tel.setClickable(false);
                                            booleans.set(position,false);
                                            doPositiveClick(position);
                                            // The dialog is cancelled whether or not the deletion
                                            // happened, since a refusal is shown in a separate
                                            // message dialog.
                                            d.cancel();
                                        }
                                    });
                        }
                    });
                    finalHolder.tel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tier is read again from objects at click time, so it follows the
                            // list's current content at that position.
                            telephone(objects.get(position));
                        }
                    });
                    booleans.set(position,true);
                }
            }
        });
        Animation animation;
        // The entry animation depends on the "langue" parameter: "FR" slides in with push_left_in,
        // and any other value uses in_from_left. Both last 500 ms and replay every time a row is
        // bound, including while scrolling.
        if (PresentationUtils.getParametre(context,"langue").getValeur().equals("FR"))
            animation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.push_left_in);
        else
            animation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.in_from_left);
        animation.setDuration(500);
        row.startAnimation(animation);
        return row;
    }

    static class FournisseurHolder {
        TextView idclient;
        TextView nom;
        RelativeLayout relativeLayout;
        TextView telephone;
        TextView creance;
        ImageButton iconeclient;
        FloatingActionButton update;
        FloatingActionButton delete;
        FloatingActionButton tel;



    }


    /**
     * The row is removed from the list and the view refreshed only when the service succeeds. The
     * exception is only printed.
     */
    private void deleteFournnisseur(int position) {
        try {
            FactoryService.getInstance().getTierService(context).delete(this.objects.get(position).getIdTier());
        } catch (ServiceException e) {
            e.printStackTrace();
            return;
        }
        // Removal uses the same position that was passed to the service, so the list must not have
        // shifted between the two steps.
        this.objects.remove(position);
        this.notifyDataSetChanged();
    }
    /**
     * Deletes the supplier at position only when VerificationObject.verificationTier finds it
     * unused. If it is in use, it shows a message dialog and leaves both the list and the store
     * unchanged.
     */
    public void doPositiveClick(int position) {
        boolean existe= VerificationObject.verificationTier(this.objects.get(position).getIdTier(),context);
        if(!existe)
            deleteFournnisseur(position);
        else
            PresentationUtils.MissageDialoge(context,
                    "fournisseur déjà utilisé vous pouvez pas le supprimer").show();
    }
    /**
     * Swaps frame_container to an UpdateFournisseur for the tier. No back-stack entry is added, so
     * the transaction cannot be popped back to the previous screen.
     */
    public void navigationToUpdateFournisseur(Tier tier) {
        fragment= new UpdateFournisseur(tier);
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();

    }
    /**
     * Shows FournisseurFragment in frame_container and hides the soft keyboard of the hosting
     * Activity.
     */
    public void navigationToListFournisseur() {
        fragment= new FournisseurFragment();
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
        PresentationUtils.hideKeyBoard((Activity)context);

    }
    /**
     * An empty mobile number produces an information dialog. Otherwise an ACTION_CALL intent dials
     * "tel:" plus the number directly, which Android allows only when the CALL_PHONE permission is
     * granted.
     */
    private void telephone(Tier tier) {
        if (!((tier.getPortable()).equals(""))) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tier.getPortable()));
            context.startActivity(intent);
        } else {
            PresentationUtils.MissageDialoge(context, "le fournisseur ne dispose pas le numero de téléphone").show();
        }

    }
}
