/*
 * Shows a list of shortcut cards and switches the app's main screen when a card's icon is tapped.
 * Each card takes its title and icon from its RaccourciItem and a background colour picked by its
 * position. The icon's click listener captures the bound position and hands it to navigation,
 * which maps it to one of six fragments. The chosen fragment then replaces whatever is in
 * frame_container. The context must be an Activity, because every navigation path casts it to get
 * the fragment manager.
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
import com.seldedor.mobile.commerciale.business.view.fragment.fournisseur.FournisseurFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.inventaire.InventaireFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.ProduitFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.SynchronisationGenerale;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.SocieteFragment;

import java.util.List;

public class RaccourciInventaireAdapter extends RecyclerView.Adapter<RaccourciInventaireAdapter.MyViewHolder> {

    /**
     * The list order decides which screen each card opens, because navigation switches on position
     * and not on item content.
     */
    private List<RaccourciItem> raccourciItems;
    /**
     * Cast to Activity by each navigation method; any other Context would throw ClassCastException
     * on the first tap.
     */
    private Context context;


    /**
     * Overwritten by every navigation call and read by nothing else, so they only ever hold the
     * last fragment and manager used.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;

    /**
     * Indexed directly by item position, so position 0 uses the first drawable and position 5 the
     * sixth; there are six entries, one per shortcut.
     */
    int[] backgroundes = new int[]
            {
                    R.drawable.item_violet,
                    R.drawable.item_blue,
                    R.drawable.item_red,
                    R.drawable.item_verte,
                    R.drawable.item_jone,
                    R.drawable.item_rose,

            };

    /**
     * Holds the title, icon button and container looked up once when a card view is inflated.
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


    public RaccourciInventaireAdapter(Context context, List<RaccourciItem> raccourciItems) {
        this.context = context;
        this.raccourciItems = raccourciItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raccourci_card_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        RaccourciItem raccourciItem = raccourciItems.get(position);
        holder.title.setText(raccourciItem.getLibelleItem());
        holder.thumbnail.setImageResource(raccourciItem.getIconeItem());


        // The icon and its container both get the drawable at the card's position, so the colour
        // follows list order, not item data.
        holder.thumbnail.setBackgroundResource(backgroundes[position]);
        holder.ll.setBackgroundResource(backgroundes[position]);

        holder.thumbnail.setTag(position);
        // The listener captures position at bind time, so the card's index, not its item, chooses
        // the screen.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigation(position);
            }
        });


    }

    @Override
    public int getItemCount() {

        return raccourciItems.size();
    }

    /**
     * Replaces the frame_container content with a new InventaireFragment; no addToBackStack call
     * is made, so the transaction is not recorded on the back stack.
     */
    private void navigationToInventaire() {
        fragment = new InventaireFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
       }


    private void navigationToFournisseur() {
        fragment = new FournisseurFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
       }


    private void navigationToSync() {
        fragment = new SynchronisationGenerale();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
       }

    private void navigationToClient() {
        fragment = new ClientFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
       }

    private void navigationToParamitrage() {
        fragment = new SocieteFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToProduit() {
        fragment = new ProduitFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
       }



    /**
     * Maps the card index to a screen: 0 InventaireFragment, 1 ProduitFragment, 2 ClientFragment,
     * 3 FournisseurFragment, 4 SynchronisationGenerale, 5 SocieteFragment through
     * navigationToParamitrage. Any other index does nothing, and the switch order differs from the
     * order of the methods above.
     */
    private void navigation(int position) {
        switch (position) {
            case 0:
                navigationToInventaire();
                break;
            case 1:
                navigationToProduit();
                break;
            case 2:
                navigationToClient();
                break;
            case 3:
                navigationToFournisseur();
                break;
            case 4:
                navigationToSync();
                break;
            case 5:
                navigationToParamitrage();
                break;


        }


    }


}
