/*
 * Drives a fixed grid of four image buttons, each of which opens a purchasing screen. getView
 * inflates or recycles a row and sets the icon for its position from imgs. It then attaches a
 * click listener that switches on that position. Each branch builds a new fragment and swaps it
 * into R.id.frame_container through the hosting activity's FragmentManager, so the context passed
 * in must be an Activity for both inflation and navigation.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.view.fragment.fournisseur.FournisseurFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.inventaire.InventaireFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.ProduitFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.BondereceptionFragment;

public class AccueilAchatAdapter extends BaseAdapter {
    private Context context;
    private int resource;

    /**
     * Icon per grid position. Indexes 0 to 3 line up with the four switch branches in getView, so
     * this array must stay as long as getCount.
     */
    private Integer[] imgs = {
            R.drawable.ic_assignment_return_white_36dp,
            R.drawable.ic_description_white_36dp,
            R.drawable.ic_shopping_cart_white_36dp,
            R.drawable.ic_person_white_36dp};

    private Integer[] background = {
            R.drawable.button_rose, R.drawable.button_rose,
            R.drawable.button_rose, R.drawable.button_rose};
    public AccueilAchatAdapter(Context context, int resource) {
        this.context = context;
        this.resource = resource;
    }

    @Override
    public int getCount() {
        // Fixed at four to match imgs and the four navigation cases; a larger value would index
        // past the end of imgs.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        // There is no backing data: each button is identified only by its position, so getItem and
        // getItemId carry nothing.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ButtonHolder holder;
        // A null convertView means there is no row to recycle. A new row is inflated, and its
        // button is cached in a holder stored as the row's tag, so recycled rows skip
        // findViewById.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);
            // Creat new holder to fast access
            holder = new ButtonHolder();
            holder.imageButton = (ImageButton) row.findViewById(R.id.bt);
            // Set the holder with the current row
            row.setTag(holder);
        } else {
            // Get the holder with widget of the current row
            holder = (ButtonHolder) row.getTag();
        }
        holder.imageButton.setImageResource(imgs[position]);
        holder.imageButton.setTag(position);
        // A fresh listener is attached on every call, so a recycled row navigates by its new
        // position rather than the one it was built for. For example, a row reused for position 2
        // opens the product screen.
        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (position) {
                    case 0:
                        navigationToBondereception();
                        break;
                    case 1:
                        navigationToInventaire();
                        break;
                    case 2:
                        navigationToProduit();
                        break;
                    case 3:
                        navigationToFournisseur();
                        break;
                }
            }
        });

        return row;
    }

    public class ButtonHolder {
        ImageButton imageButton;
    }
    /**
     * Replaces whatever sits in frame_container with a new receipt fragment. The transaction is
     * committed without a back-stack entry; the three methods below do the same with their own
     * fragment.
     */
    private void navigationToBondereception() {
        Fragment fragment = new BondereceptionFragment();
        FragmentManager fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToInventaire() {
        Fragment fragment = new InventaireFragment();
        FragmentManager fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToFournisseur() {
        Fragment fragment = new FournisseurFragment();
        FragmentManager fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToProduit() {
        Fragment fragment = new ProduitFragment();
        FragmentManager fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
