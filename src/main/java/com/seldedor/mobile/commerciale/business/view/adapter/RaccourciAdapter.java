/*
 * Shows the main sales shortcut cards in a RecyclerView, each with a RaccourciItem label and icon
 * and a background taken from a six-colour palette by position. A tap on the image button passes
 * the position captured at bind time to navigation, which calls one of six helpers. Each helper
 * stores a new fragment and the Activity's FragmentManager in the shared fields and commits a
 * replace of frame_container. All six helpers use the gla_there_come and gla_there_gone
 * animations.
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
import com.seldedor.mobile.commerciale.business.view.fragment.devis.DevisFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.FactureFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.paiment.OperationReglement;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.ProduitFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.ProspectFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.BondereceptionFragment;

import java.util.List;

public class RaccourciAdapter  extends RecyclerView.Adapter<RaccourciAdapter.MyViewHolder> {

    /**
     * Must be an Activity; each helper casts it to get getFragmentManager and throws
     * ClassCastException for any other Context.
     */
    private Context context;
    private List<RaccourciItem> raccourciItems;
    /**
     * Holds the fragment from the latest navigation; each helper overwrites it before committing.
     */
    private  Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Indexed by position: 0 item_violet, 2 item_pisto, 5 item_red. More than six items makes
     * binding throw ArrayIndexOutOfBoundsException.
     */
    int[] backgroundes = {R.drawable.item_violet, R.drawable.item_verte, R.drawable.item_pisto, R.drawable.item_rose,
            R.drawable.item_blue,R.drawable.item_red};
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

    public RaccourciAdapter(Context context, List<RaccourciItem> raccourciItems) {
        this.context = context;
        this.raccourciItems = raccourciItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row; the parent only supplies
        // layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raccourci_card_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Every view is set on each bind because holders are reused for other positions.
        final RaccourciItem item =  raccourciItems.get(position);
        holder.title.setText(item.getLibelleItem());
        holder.thumbnail.setImageResource(item.getIconeItem());
        holder.thumbnail.setBackgroundResource(backgroundes[position]);
        holder.ll.setBackgroundResource(backgroundes[position]);
        holder.thumbnail.setTag(position);
        // The click uses the bound position rather than the item, so card 3 opens FactureFragment.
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
     * The two-argument setCustomAnimations sets only enter and exit: gla_there_come for the
     * incoming fragment and gla_there_gone for the outgoing one. No back stack entry is added.
     */
    private void navigationToDevis(){
        fragment = new DevisFragment();
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.gla_there_come, R.anim.gla_there_gone).replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToFactures(){
        fragment = new FactureFragment();
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.gla_there_come, R.anim.gla_there_gone).replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToBonReception(){
        fragment = new BondereceptionFragment();
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.gla_there_come, R.anim.gla_there_gone).replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToProspect(){
        fragment = new ProspectFragment();
        fm =((Activity) context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.gla_there_come, R.anim.gla_there_gone).replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToPaiement(){
        fragment = new OperationReglement();
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.gla_there_come, R.anim.gla_there_gone).replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToProduit(){
        fragment = new ProduitFragment();
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.gla_there_come, R.anim.gla_there_gone).replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Positions map to 0 BondereceptionFragment, 1 DevisFragment, 2 ProspectFragment, 3
     * FactureFragment, 4 ProduitFragment, 5 OperationReglement; any other value matches no case
     * and nothing happens.
     */
    private void navigation(int i){
        switch (i) {
            case 0:
                navigationToBonReception();
                break;
            case 1:
                navigationToDevis();
                break;
            case 2:
                navigationToProspect();
                break;

            case 3:
                navigationToFactures();
                break;
            case 4:
                navigationToProduit();
                break;
            case 5:
                navigationToPaiement();
                break;
        }
    }
}
