/*
 * Binds each product (Prestation) in the adapter's list to a row showing its id, shortened name,
 * unit price with a currency label chosen by the "langue" parameter, stock quantity and a cached
 * circular thumbnail. Tapping the thumbnail toggles the row between closed and open, tracked per
 * position in the list returned by booleans(); opening reveals update and delete buttons. Update
 * swaps in an UpdateProduit fragment, while delete asks for confirmation and then goes through
 * doPositiveClick, which refuses products in use and otherwise calls deleteProduit to remove the
 * item through the service and from the list. Both buttons do nothing while the "menu" parameter
 * is "livraison".
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.UpdateProduit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Relies on the base Adapter for context, resource, objects, sendListener and booleans().
 */
public class ProduitAdapter extends Adapter <Prestation> {
    /**
     * Loaded once in the constructor and replayed on the thumbnail of whichever row is tapped.
     */
    private  Animation rotation;
    /**
     * Refreshed from the "menu" parameter on every getView call; the button handlers read it only
     * when clicked, so they see the value from the latest bind, not the one current when their row
     * was built.
     */
    private String menu = null;


   public ProduitAdapter(Context context, int resource, List<Prestation> objects)
    {
        super(context, resource, objects);
        this.rotation = AnimationUtils.loadAnimation(this.context.getApplicationContext(), R.anim.rotation360);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        ProduitHolder holder;
        // Both parameters are read on every bind, so a change takes effect the next time a row is
        // drawn.
        String langue = PresentationUtils.getParametre(context,"langue").getValeur();
        menu = PresentationUtils.getParametre(context,"menu").getValeur();
        // Child views are looked up only for a newly inflated row; a recycled row reuses the
        // holder stored in its tag.
        if (row == null)
        {
            // context must be an Activity here, or this cast fails.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);

            holder = new ProduitHolder() ;
            holder.idproduit = (TextView) row.findViewById(R.id.idproduit);
            holder.libelle = (TextView) row.findViewById(R.id.nomproduit);
            holder.relativeLayout = (RelativeLayout) row.findViewById(R.id.produitrow);
            holder.prix = (TextView) row.findViewById(R.id.prix);
            holder.quantite = (TextView) row.findViewById(R.id.valeur_quantite);
            holder.iconeproduit = (ImageButton) row.findViewById(R.id.iconeproduit);
            holder.update = (FloatingActionButton) row.findViewById(R.id.update);
            holder.delete = (FloatingActionButton) row.findViewById(R.id.delete);
            row.setTag(holder);

        }
        else
        {
            holder = (ProduitHolder)row.getTag();
        }

        // Open flags indexed by the same position as objects; the thumbnail handler reads and
        // flips the entry for this row.
        final ArrayList<Boolean> booleans = booleans() ;
        // Same holder as above, held in a final variable so the anonymous listeners can capture
        // it.
        final ProduitHolder finalHolder = (ProduitHolder) row.getTag();
        // Every bound row starts closed, so a recycled view never keeps another item's buttons.
        finalHolder.update.setVisibility(View.GONE);
        finalHolder.delete.setVisibility(View.GONE);
        finalHolder.update.setClickable(false);
        finalHolder.delete.setClickable(false);
        Prestation prestation = objects.get(position);
        holder.idproduit.setText(String.valueOf(prestation.getIdPrestation()));
        holder.libelle.setText(nomProduit(prestation.getLibelle()));
        if(langue.equals("FR"))
            holder.prix.setText("PV : "+ PresentationUtils.formatDouble(prestation.getPrix_unitaire_ht())+" DA");
        else
            holder.prix.setText(" سعر : "+ PresentationUtils.formatDouble(prestation.getPrix_unitaire_ht())+" دج ");
        // Thumbnails are cached under the cache directory at Produit/img/<id>, so a product with
        // id 42 uses Produit/img/42.
        File f = new File(context.getCacheDir(), "Produit/img/" + prestation.getIdPrestation());
        if (f.exists())
        {
            holder.iconeproduit.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.iconeproduit.setBackgroundResource(0);
            // The image is resized to 60×60 and cropped to a circle; the background was cleared
            // first so the placeholder tile does not show behind it.
            Glide.with(context).load(f).override(60,60).bitmapTransform(new CropCircleTransformation(context)).into(holder.iconeproduit);
        }
        else
        {
            // Cancels any Glide load still bound to this recycled view, so an image requested for
            // another product cannot land on the placeholder later.
            Glide.clear(holder.iconeproduit);
            holder.iconeproduit.setScaleType(ImageView.ScaleType.CENTER);
            holder.iconeproduit.setImageResource(R.drawable.ic_shopping_cart_white_36dp);
            holder.iconeproduit.setBackgroundResource(R.drawable.button_blue2_default);
        }
        holder.quantite.setText(PresentationUtils.formatDouble(prestation.getQuantiteStock()));
        // Tapping the row body, rather than the thumbnail, hands the item and its position to
        // sendListener.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                sendListener(objects.get(position),position);
            }
        });
        finalHolder.iconeproduit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Row is open: close it by restoring the normal icon, hiding and disabling both
                // buttons and clearing the flag.
                if(booleans.get(position).booleanValue())
                {
                    finalHolder.iconeproduit.startAnimation(rotation);
                    File f = new File(context.getCacheDir(), "Produit/img/" + objects.get(position).getIdPrestation());
                    if (f.exists())
                    {
                        finalHolder.iconeproduit.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Decoded here at 60×60 and made round with getCircleBitmap rather than
                        // through Glide.
                        finalHolder.iconeproduit.setImageBitmap(PresentationUtils.getCircleBitmap(PresentationUtils.decodeImage(f.getPath(), 60,60)));
                    }
                    else
                    {
                        finalHolder.iconeproduit.setImageResource(R.drawable.ic_shopping_cart_white_36dp);
                    }
                    finalHolder.update.setVisibility(View.GONE);
                    finalHolder.delete.setVisibility(View.GONE);
                    finalHolder.update.setClickable(false);
                    finalHolder.delete.setClickable(false);
                    booleans.set(position,false);
                }
                else
                {
                    // Row is closed: open it. Without a cached image the cart icon is swapped for
                    // a back arrow.
                    finalHolder.iconeproduit.startAnimation(rotation);
                    File f = new File(context.getCacheDir(), "Produit/img/" + objects.get(position).getIdPrestation());
                    if (f.exists())
                    {
                        finalHolder.iconeproduit.setTag(position);
                        finalHolder.iconeproduit.setScaleType(ImageView.ScaleType.FIT_XY);
                        finalHolder.iconeproduit.setImageBitmap(PresentationUtils.getCircleBitmap(PresentationUtils.decodeImage(f.getPath(), 60,60)));
                    }
                    else
                    {
                        finalHolder.iconeproduit.setImageResource(R.drawable.ic_arrow_back_white_36dp);
                    }
                    // The listeners below are attached on every open, each capturing this
                    // position, so they act on the item this row showed when it was opened.
                    finalHolder.update.setVisibility(View.VISIBLE);
                    finalHolder.delete.setVisibility(View.VISIBLE);
                    finalHolder.update.setClickable(true);
                    finalHolder.update.setClickable(true);

                    //Logic de mehcha 3la FloatingActionButton update

                    finalHolder.update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // In the "livraison" menu the button is visible but does nothing.
                            if(!"livraison".equals(menu)) {
                                // Replaces whatever is in frame_container with the edit screen for
                                // this product; addToBackStack is not called, so no back-stack
                                // entry is added.
                                Fragment fragment = new UpdateProduit(objects.get(position));
                                FragmentManager fm = ((Activity) context).getFragmentManager();
                                fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                            }
                        }
                    });

                    //Logic de mehcha 3la FloatingActionButton delete

                    finalHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!"livraison".equals(menu)) {
                                // The listener passed below puts the row back to closed, attempts
                                // the delete and then cancels the dialog.
                                final Dialog dialog = new Dialog(context);
                                PresentationUtils.confirmeDialoge(dialog, context, context.getString(R.string.message_confirmation), R.color.ab_pr
                                        , new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Same steps as a normal close, so the row looks
                                                // closed whether or not the delete goes through.
                                                File f = new File(context.getCacheDir(), "Produit/img/" + objects.get(position).getIdPrestation());
                                                if (f.exists()) {
                                                    finalHolder.iconeproduit.setScaleType(ImageView.ScaleType.FIT_XY);
                                                    finalHolder.iconeproduit.setImageBitmap(PresentationUtils.getCircleBitmap(PresentationUtils.decodeImage(f.getPath(), 60, 60)));
                                                } else {
                                                    finalHolder.iconeproduit.setImageResource(R.drawable.ic_shopping_cart_white_36dp);
                                                }
                                                finalHolder.update.setVisibility(View.GONE);
                                                finalHolder.delete.setVisibility(View.GONE);
                                                finalHolder.update.setClickable(false);
                                                finalHolder.delete.setClickable(false);
                                                booleans.set(position, false);
                                                // doPositiveClick either removes the item or shows
                                                // the in-use message; the dialog is cancelled in
                                                // both cases.
                                                doPositiveClick(position);
                                                dialog.cancel();

                                            }
                                        });
                            }

                        }
                    });
                    // Set last, after the buttons are wired, so the next tap on this thumbnail
                    // takes the close branch.
                    booleans.set(position,true);
                }
            }
        });

        return row;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    static class ProduitHolder
    {
        TextView idproduit, libelle , prix  , quantite ;
        RelativeLayout relativeLayout ;
        ImageButton iconeproduit;
        FloatingActionButton update , delete ;
    }

//methode de deleteProduit
    private void deleteProduit(int position)
    {

            // A ServiceException is only printed. The item is removed from the list and the list
            // is refreshed only when the delete succeeds.
            try {
                FactoryService.getInstance().getPrestationService(context).delete(objects.get(position).getIdPrestation());
                // Removing shifts every later item down one index; notifyDataSetChanged rebinds
                // the rows so their listeners capture the new positions.
                objects.remove(position);
                notifyDataSetChanged();
            } catch (ServiceException e) {
                e.printStackTrace();

            }
    }
//Affichage l'action valider a bouton confirme
    public void doPositiveClick(int position)
    {
       // A true result means the product is in use, as the message below states; only a false
       // result reaches deleteProduit.
       boolean existe = VerificationObject.verificationProduit(objects.get(position).getIdPrestation(),context);
        if(!existe)
        {
            deleteProduit(position);
        }
        else
        {
            PresentationUtils.missageDialoge(context,"produit déjà utilisé vous pouvez pas le supprimer",R.color.ab_pr);
        }

    }
//methode de nomproduit
    private String nomProduit(String s)
    {
        StringBuilder builder=new StringBuilder();
        // Names over 20 characters keep indices 0 to 20 (21 characters) plus "...", so a
        // 30-character name becomes 24 characters, while one of exactly 20 stays whole. s must not
        // be null.
        if(s.length()>20)
        {
            for (int i=0;i<=20;i++)
            {
                builder.append(s.charAt(i));
            }
            builder.append("...");
            s=builder.toString();
        }
        return s;
    }
}
