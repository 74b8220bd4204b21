/*
 * Shows purchase-side shortcut cards in a RecyclerView, each labelled and iconed from a
 * RaccourciItem and tinted from a six-colour palette indexed by position. Tapping a card's image
 * button passes the bound position to navigation, which picks one of six helpers. Each helper
 * replaces the contents of frame_container in the hosting Activity with a new fragment, with no
 * custom animations and no back stack entry. Four helpers use local variables; the synchronisation
 * and societe helpers write the shared fields instead.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.dto.RaccourciItem;
import com.seldedor.mobile.commerciale.business.view.fragment.fournisseur.FournisseurFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.inventaire.InventaireFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.ProduitFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.BondereceptionFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.SynchronisationGenerale;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.SocieteFragment;

import java.util.List;

public class RaccourciAchatAdapter extends  RecyclerView.Adapter<RaccourciAchatAdapter.MyViewHolder> {

    /**
     * Cast to Activity in every helper to get the FragmentManager, so it must be an Activity.
     */
    private Context context;
    private List<RaccourciItem> raccourciItems;
    /**
     * Only navigationToSynchronisation and navigationToSociete assign this and fm; the other
     * helpers declare locals with the same names.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;

    /**
     * Six entries, indexed by position from item_verte at 0 to item_red at 5. The item list must
     * not exceed six entries, or binding throws ArrayIndexOutOfBoundsException.
     */
    int[] backgroundes = {R.drawable.item_verte, R.drawable.item_violet, R.drawable.item_blue, R.drawable.item_rose,
            R.drawable.item_jone,R.drawable.item_red};

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public ImageButton thumbnail;
        public LinearLayout ll;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            thumbnail = (ImageButton) view.findViewById(R.id.thumbnail);
            ll = (LinearLayout) view.findViewById(R.id.ll);
        }
    }

    public RaccourciAchatAdapter(Context context, List<RaccourciItem> raccourciItems) {
        this.context = context;
        this.raccourciItems = raccourciItems;
    }

    @Override
    public RaccourciAchatAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent here, as RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raccourci_card_item, parent, false);

        return new RaccourciAchatAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RaccourciAchatAdapter.MyViewHolder holder, final int position) {
        // All views are rebound here, since a recycled holder keeps the label, colours and
        // listener of its previous item.
        final RaccourciItem item = raccourciItems.get(position);
        holder.title.setText(item.getLibelleItem());
        holder.thumbnail.setImageResource(item.getIconeItem());
        holder.thumbnail.setBackgroundResource(backgroundes[position]);
        holder.ll.setBackgroundResource(backgroundes[position]);
        holder.thumbnail.setTag(position);
        // The captured position drives navigation, so card 4 opens SynchronisationGenerale
        // whatever its item holds.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigation(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return raccourciItems.size();
    }

    /**
     * Positions map to 0 BondereceptionFragment, 1 InventaireFragment, 2 ProduitFragment, 3
     * FournisseurFragment, 4 SynchronisationGenerale, 5 SocieteFragment; other values match no
     * case.
     */
    private void navigation(int i){
        switch (i){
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
            case 4:
                navigationToSynchronisation();
                break;
            case 5:
                navigationToSociete();
                break;
        }
    }

    /**
     * The local fragment and fm shadow the fields, so this helper leaves the adapter's fields
     * unchanged; the transaction is the same either way.
     */
    private void navigationToBondereception(){
        Fragment fragment = new BondereceptionFragment();
        FragmentManager fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToInventaire(){
        Fragment fragment = new InventaireFragment();
        FragmentManager fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToFournisseur(){
        Fragment fragment = new FournisseurFragment();
        FragmentManager fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToProduit(){
        Fragment fragment = new ProduitFragment();
        FragmentManager fm =((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Writes the shared fields rather than locals, so afterwards fragment holds this
     * SynchronisationGenerale instance.
     */
    private void navigationToSynchronisation(){
        fragment = new SynchronisationGenerale();
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToSociete(){
        fragment = new SocieteFragment()        ;
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
