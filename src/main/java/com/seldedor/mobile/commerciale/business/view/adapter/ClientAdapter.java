/*
 * Shows each client (Tier) as a list row with its id, name, mobile number and a round icon. The
 * icon comes from a cached image file when one exists, otherwise a default icon on a red
 * background. Tapping the icon opens or closes a panel of update, delete, call and print buttons,
 * and a per-position Boolean flag records whether the panel is open. Delete asks for confirmation,
 * then calls VerificationObject.verificationTier and removes the client through the tier service
 * only when that check returns false. Update replaces the fragment in frame_container, and each
 * row slides in with an animation chosen by the "langue" parameter.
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
import com.seldedor.mobile.commerciale.business.view.fragment.client.ClientFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.client.UpdateClientFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClientAdapter extends Adapter<Tier> {
    /**
     * Each navigation method overwrites fragment and fm, so they only hold the fragment and
     * manager from the most recent navigation.
     */
    private Fragment fragment=null;
    private FragmentManager fm=null;
    /**
     * Loaded once in the constructor and shared by every row; each open or close of a panel
     * restarts it on the tapped icon.
     */
    private Animation rotation;
    public ClientAdapter(Context context, int resource, List<Tier> objects) {
        super(context, resource, objects);
        rotation= AnimationUtils.loadAnimation(
                context.getApplicationContext(), R.anim.rotation360
        );
    }

    /**
     * Builds or recycles a row, binds the client at position, and restores the icon and button
     * state from the flag list. All listeners close over position, f and finalHolder, so they act
     * on the client that was bound when the listener was attached.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ClientHolder holder;
        // The flag at index position is true while that row's action panel is open; the icon
        // listener and the reset below both read and write it.
        final ArrayList<Boolean> booleans=booleans();
        // A new row is inflated and its views are looked up once into a ClientHolder kept in the
        // row's tag; a recycled row reuses that holder.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);
            holder = new ClientHolder();
            holder.idclient = (TextView) row.findViewById(R.id.idclient);
            holder.nom = (TextView) row.findViewById(R.id.nomclient);
            holder.relativeLayout=(RelativeLayout)row.findViewById(R.id.clientrow);
            holder.telephone = (TextView) row.findViewById(R.id.telclient);
            holder.iconeclient= (ImageButton)row.findViewById(R.id.iconeclient);
            holder.update=(FloatingActionButton)row.findViewById(R.id.update);
            holder.delete=(FloatingActionButton)row.findViewById(R.id.delete);
            holder.tel=(FloatingActionButton)row.findViewById(R.id.telephone);
            holder.print=(FloatingActionButton)row.findViewById(R.id.print);
            row.setTag(holder);
        } else {
            holder = (ClientHolder) row.getTag();
        }

        // This is the same holder as above, read back into a final variable so the anonymous
        // listeners can capture it.
        final ClientHolder finalHolder=(ClientHolder)row.getTag();
        Tier tier = objects.get(position);
        finalHolder.idclient.setText(String.valueOf(tier.getIdTier()));
        finalHolder.nom.setText(tier.getNom_prenom());
        finalHolder.telephone.setText(tier.getPortable());
        // The tag holds the row position so the shared ClickListener can tell which client was
        // tapped.
        finalHolder.relativeLayout.setTag(position);
        finalHolder.relativeLayout.setOnClickListener(ClickListener);
        // The file name is the client id under the cache folder, for example
        // cacheDir/client/img/42 for id 42; the file may not exist.
        final File f=new File(context.getCacheDir(),"client/img/"+tier.getIdTier());


        // The image is decoded at 40x40 and cropped to a circle for the closed state; opening the
        // panel uses a 60x60 decode instead.
        if (f.exists()) {
            holder.iconeclient.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.iconeclient.setImageBitmap(PresentationUtils.getCircleBitmap(PresentationUtils.decodeImage(f.getPath(),40,40)));
        }else{
            holder.iconeclient.setScaleType(ImageView.ScaleType.CENTER);
            holder.iconeclient.setImageResource(R.drawable.ic_person_white_18dp);
            holder.iconeclient.setBackgroundResource(R.drawable.button_red);
        }

        finalHolder.iconeclient.setTag(position);
        // Toggles the panel. If the flag is true it collapses the panel, and otherwise it expands
        // it and attaches the button listeners. The flag is flipped at the end of each branch.
        finalHolder.iconeclient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing path: restores the small icon, then hides and disables all four buttons
                // so hidden buttons cannot take clicks.
                if(booleans.get(position)){
                    finalHolder.iconeclient.startAnimation(rotation);
                    if (f.exists()) {
                        finalHolder.iconeclient.setScaleType(ImageView.ScaleType.FIT_XY);
                        finalHolder.iconeclient.setImageBitmap(PresentationUtils.getCircleBitmap(PresentationUtils.decodeImage(f.getPath(),40,40)));
                    }else{
                        finalHolder.iconeclient.setImageResource(R.drawable.ic_person_white_18dp);
                        finalHolder.iconeclient.setBackgroundResource(R.drawable.button_red);
                    }
                    finalHolder.update.setVisibility(View.GONE);
                    finalHolder.delete.setVisibility(View.GONE);
                    finalHolder.tel.setVisibility(View.GONE);
                    finalHolder.print.setVisibility(View.GONE);
                    finalHolder.update.setClickable(false);
                    finalHolder.delete.setClickable(false);
                    finalHolder.tel.setClickable(false);
                    finalHolder.print.setClickable(false);
                    booleans.set(position,false);
                }else{
                    // Opening path: without a cached image the icon turns into a settings icon,
                    // which marks the open state.
                    finalHolder.iconeclient.startAnimation(rotation);
                    if (f.exists()) {
                        finalHolder.iconeclient.setScaleType(ImageView.ScaleType.FIT_XY);
                        finalHolder.iconeclient.setImageBitmap(PresentationUtils.getCircleBitmap(PresentationUtils.decodeImage(f.getPath(),60,60)));
                    }else {
                        finalHolder.iconeclient.setImageResource(R.drawable.ic_settings_white_24dp);
                    }
                    finalHolder.update.setVisibility(View.VISIBLE);
                    finalHolder.delete.setVisibility(View.VISIBLE);
                    finalHolder.tel.setVisibility(View.VISIBLE);
                    finalHolder.print.setVisibility(View.VISIBLE);
                    finalHolder.update.setClickable(true);
                    finalHolder.delete.setClickable(true);
                    finalHolder.tel.setClickable(true);
                    finalHolder.print.setClickable(true);
                    // The button listeners are attached only when the panel opens, and each reads
                    // objects.get(position) at click time rather than the Tier bound above.
                    finalHolder.update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            navigationToUpdateClient(objects.get(position));
                        }
                    });
                    // Like the row itself, the print button carries its position in its tag for
                    // the shared PrintListener.
                    finalHolder.print.setTag(position);
                    finalHolder.print.setOnClickListener(PrintListener);
                    finalHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens a confirmation dialog, and only its confirm button runs the
                            // delete path; dismissing the dialog leaves the panel open.
                            final Dialog dialog = new Dialog(context);
                            PresentationUtils.confirmeDialoge(dialog, context,
                                    context.getString(R.string.message_confirmation), R.color.ab_cl,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Collapses the panel before deleting. A successful
                                            // delete removes the item and refreshes the list, so
                                            // the flag for this position is cleared beforehand.
                                            if (f.exists()) {
                                                finalHolder.iconeclient.setScaleType(ImageView.ScaleType.FIT_XY);
                                                finalHolder.iconeclient.setImageBitmap(PresentationUtils.getCircleBitmap(PresentationUtils.decodeImage(f.getPath(),40,40)));
                                            }else{
                                                finalHolder.iconeclient.setImageResource(R.drawable.ic_person_white_18dp);
                                                finalHolder.iconeclient.setBackgroundResource(R.drawable.button_red);
                                            }
                                            finalHolder.update.setVisibility(View.GONE);
                                            finalHolder.delete.setVisibility(View.GONE);
                                            finalHolder.tel.setVisibility(View.GONE);
                                            finalHolder.print.setVisibility(View.GONE);
                                            finalHolder.update.setClickable(false);
                                            finalHolder.delete.setClickable(false);
                                            finalHolder.tel.setClickable(false);
                                            finalHolder.print.setClickable(false);
                                            booleans.set(position,false);
                                            doPositiveClick(position);
                                            dialog.cancel();
                                        }
                                    }
                            );
                        }
                    });

                    finalHolder.tel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            telephone(objects.get(position));
                        }
                    });
                    // This line sets the flag last, after every listener is in place, so the next
                    // tap on the icon takes the closing path.
                    booleans.set(position,true);
                }
            }
            });

        // A recycled row may come from a client whose panel was open, so for a closed flag the
        // icon and buttons are reset to the collapsed look.
        if(!booleans.get(position)){
            if (f.exists()) {
                holder.iconeclient.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.iconeclient.setImageBitmap(PresentationUtils.getCircleBitmap(PresentationUtils.decodeImage(f.getPath(),40,40)));
            }else{
                holder.iconeclient.setImageResource(R.drawable.ic_person_white_18dp);
                holder.iconeclient.setBackgroundResource(R.drawable.button_red);
            }
            holder.update.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.tel.setVisibility(View.GONE);
            holder.print.setVisibility(View.GONE);
            holder.update.setClickable(false);
            holder.delete.setClickable(false);
            holder.tel.setClickable(false);
            holder.print.setClickable(false);
            booleans.set(position,false);
        }

        Animation animation;
        // When the "langue" parameter is "FR" the row uses push_left_in, and any other value uses
        // in_from_left. In both cases the duration is forced to 500 ms.
        if(PresentationUtils.getParametre(context,"langue").getValeur().equals("FR")) {
            animation= AnimationUtils.loadAnimation(
                    context.getApplicationContext(), R.anim.push_left_in
            );
        }else {
            animation= AnimationUtils.loadAnimation(
                    context.getApplicationContext(), R.anim.in_from_left
            );
        }
        animation.setDuration(500);
        // This runs on every getView call, so rows animate again each time they are rebound while
        // scrolling, not only when first added.
        row.startAnimation(animation);


        return row;
    }

    /**
     * Deletes by id through the tier service, then drops the item from the list and refreshes. If
     * the service throws, the exception is only printed and the list keeps the item, because the
     * removal comes after the service call inside the try.
     */
    private void deleteClient(int position){
        try {
            FactoryService.getInstance().getTierService(context).delete(objects.get(position).getIdTier());
            objects.remove(position);
            notifyDataSetChanged();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }
    /**
     * Called after the user confirms. When verificationTier returns true, the client is kept and
     * the MessageSupprime dialog is shown instead.
     */
    public void doPositiveClick(int position) {
            boolean existe= VerificationObject.verificationTier(objects.get(position).getIdTier(), context);
            if (!existe) {
               deleteClient(position);
            } else {
                PresentationUtils.missageDialoge(context,context.getString(R.string.MessageSupprime),R.color.ab_cl);
                }
    }

    /**
     * The context must be an Activity because of the cast. The update screen replaces whatever is
     * in frame_container, and the Tier is handed to its constructor.
     */
    public void navigationToUpdateClient(Tier tier){
        fragment=new UpdateClientFragment(tier);
        fm=((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
    }

    /**
     * Works like the update navigation, but shows the client list and also hides the soft keyboard
     * in the same Activity.
     */
    public void navigationToListClients(){
        fragment=new ClientFragment();
        fm=((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
        PresentationUtils.hideKeyBoard((Activity) context);
    }
    /**
     * A non-empty mobile number starts ACTION_CALL, which dials at once without a confirmation
     * screen and needs the CALL_PHONE permission. An empty string shows the MessageTelephone
     * dialog instead, and a null number would throw at equals.
     */
    private void telephone(Tier tier){
        if(!tier.getPortable().equals("")) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tier.getPortable()));
            context.startActivity(intent);
        }else{
            PresentationUtils.missageDialoge(context, context.getString(R.string.MessageTelephone), R.color.ab_cl);
        }
    }
    /**
     * Holds one row's looked-up views so recycled rows skip findViewById; getView stores it in the
     * row's tag.
     */
    static class ClientHolder {
        TextView idclient;
        TextView nom;
        TextView telephone;
        RelativeLayout relativeLayout;
        ImageButton iconeclient;
        FloatingActionButton update;
        FloatingActionButton delete;
        FloatingActionButton tel;
        FloatingActionButton print;
    }
}
