/*
 * Shows a RecyclerView of shortcut cards, each with a label and icon from a RaccourciItem and a
 * background picked by position from an eight-entry palette. Tapping a card's image button calls
 * navigation with the card's position, and navigation picks one of eight helpers. Each helper
 * stores a new fragment and the Activity's FragmentManager in the shared fields, then commits a
 * replace of frame_container. The screen opened depends only on the position, so the item list
 * must be in the same order as the switch cases.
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
import com.seldedor.mobile.commerciale.business.view.fragment.client.ClientFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.BondelivraisonFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.paiment.ListPaiments;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.ProduitFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.statistiques.StatistiquesDestribustion;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.InviterAmis;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.SocieteFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.TourneeFragmant;

import java.util.List;

public class RaccorciLivraisonAdapter extends RecyclerView.Adapter<RaccorciLivraisonAdapter.MyViewHolder> {

    /**
     * Must be an Activity: every navigation helper casts it to Activity to reach the
     * FragmentManager, so any other Context type throws ClassCastException on the first tap.
     */
    private Context context;
    /**
     * The caller's list is kept by reference; getItemCount and binding both read it directly.
     */
    private List<RaccourciItem> raccourciItems;
    /**
     * Overwritten by each navigation helper with the fragment it has just committed; within this
     * adapter it is only read right after that assignment.
     */
    private  Fragment fragment = null;
    private FragmentManager fm = null;

    /**
     * Indexed directly by position: 0 gets item_a, 1 gets item_a2, up to 7 with item_d2. The item
     * list must hold at most eight entries, or binding position 8 throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] backgroundes = {R.drawable.item_a, R.drawable.item_a2, R.drawable.item_b, R.drawable.item_b2,
            R.drawable.item_c,R.drawable.item_c2,R.drawable.item_d,R.drawable.item_d2};

    /**
     * Holds the three views found in raccourci_card_item, so binding does not repeat findViewById.
     */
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

    public RaccorciLivraisonAdapter(Context context, List<RaccourciItem> raccourciItems) {
        this.context = context;
        this.raccourciItems = raccourciItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies the XML layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raccourci_card_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Every field of the holder is set again here because a recycled holder still carries the
        // label, backgrounds and listener of the item it showed before.
        final RaccourciItem item =  raccourciItems.get(position);
        holder.title.setText(item.getLibelleItem());
        holder.thumbnail.setImageResource(item.getIconeItem());
        // The same palette entry colours both the button and its enclosing layout, so each card
        // has one uniform tint.
        holder.thumbnail.setBackgroundResource(backgroundes[position]);
        holder.ll.setBackgroundResource(backgroundes[position]);
        holder.thumbnail.setTag(position);
        // The listener captures the bound position: a tap on card 2 calls navigation(2) and opens
        // ClientFragment, whatever the item itself holds.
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
     * The four animations are enter, exit, pop-enter and pop-exit. No addToBackStack call is made,
     * so this replace is not recorded for Back to undo.
     */
    private void navigationToBonLivraison(){
        fragment = new BondelivraisonFragment();
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToTournee(){
        fragment = new TourneeFragmant();
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                R.anim.slide_out_right, R.anim.slide_in_right).
                                      replace(R.id.frame_container, fragment).commit();
    }

    /**
     * This is the only helper here that sets no custom animations, so the swap uses the default
     * transition.
     */
    private void navigationToSocitie(){
        fragment = new SocieteFragment();
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToMarcuting(){
        fragment = new InviterAmis();
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                R.anim.slide_out_right, R.anim.slide_in_right).
                replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToClient(){
        fragment = new ClientFragment();
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                R.anim.slide_out_right, R.anim.slide_in_right).
                replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToPaiement(){
        // The arguments 1 and "pmcl" are passed to ListPaiments unchanged.
        fragment = new ListPaiments(1,"pmcl");
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                R.anim.slide_out_right, R.anim.slide_in_right).
                replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToProduit(){
        fragment = new ProduitFragment();
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                R.anim.slide_out_right, R.anim.slide_in_right).
                replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToStatistiques(){
        fragment = new StatistiquesDestribustion();
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                R.anim.slide_out_right, R.anim.slide_in_right).
                replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Maps positions to screens: 0 BondelivraisonFragment, 1 TourneeFragmant, 2 ClientFragment, 3
     * ProduitFragment, 4 StatistiquesDestribustion, 5 ListPaiments, 6 SocieteFragment, 7
     * InviterAmis. Any other value matches no case and the tap does nothing.
     */
    private void navigation(int i){
        switch (i){
            case 0:
                navigationToBonLivraison();
                break;
            case 1:
                navigationToTournee();
                break;
            case 2:
                navigationToClient();
                break;

            case 3:
                navigationToProduit();
                break;
            case 4:
                navigationToStatistiques();
                break;
            case 5:
                navigationToPaiement();
                break;
            case 6:
                navigationToSocitie();
                break;
            case 7:
                navigationToMarcuting();
                break;
        }
    }
}
