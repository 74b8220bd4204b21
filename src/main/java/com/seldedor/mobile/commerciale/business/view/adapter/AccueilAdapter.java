/*
 * Backs the home screen's card list, with one card per AccueilItem showing the item's label and
 * icon over a background chosen by position. Tapping a card's title, thumbnail or overflow icon
 * opens an IconizedMenu inflated from the menu resource at that card's position.
 * MyMenuItemClickListener then maps the chosen entry's id to a navigation method. Each navigation
 * method builds a new fragment, stores it and the activity's FragmentManager in shared fields, and
 * replaces the contents of R.id.frame_container. The card layout depends on the language setting,
 * and the context must be an Activity for navigation.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.dto.AccueilItem;
import com.seldedor.mobile.commerciale.business.view.Utiles.IconizedMenu;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.bonretour.BondeRetourFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.client.ClientFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.BondecommandeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.devis.DevisFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.FactureFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.factureachat.FactureAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.factureavoir.FactureAvoirFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.fournisseur.FournisseurFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.inventaire.InventaireFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.BondelivraisonFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.ProduitFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.ProspectFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.BondereceptionFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.SynchronisationGenerale;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.AddAdresseIP;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.LicenceFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.SocieteFragment;

import java.util.List;

public class AccueilAdapter
        extends RecyclerView.Adapter<AccueilAdapter.MyViewHolder> {

    private Context context ;
    private List<AccueilItem> accueilItems;
    /**
     * Overwritten by each navigation method with the fragment it opens and the activity's manager;
     * both start as null until the first menu choice.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;

    /**
     * Popup menu per card position: the card at position i opens menus[i], so this order must
     * follow the order of accueilItems. With eight entries, the valid positions are 0 to 7.
     */
    int[] menus={
            R.menu.menu_accueil_stock,
            R.menu.menu_accueil_achat,
            R.menu.menu_accueil_vente,
            R.menu.menu_accueil_donnees,
            R.menu.menu_accueil_sync,
            R.menu.menu_accueil_param,
            R.menu.menu_accueil_livraison,
            R.menu.menu_accueil_marketing,
    };
    /**
     * Card background per position, also eight entries. onBindViewHolder indexes it with the
     * adapter position, so the list must hold at most eight items.
     */
    int[] backgroundes={
            R.drawable.item_a,R.drawable.item_a2,R.drawable.item_b
            ,R.drawable.item_b2,R.drawable.item_c,R.drawable.item_c2,R.drawable.item_d,R.drawable.item_d2};

    int[] backgroundesColors={
            R.color.ab_inv,R.color.ab_prs,R.color.colorPrimary
            ,R.color.ab_pr,R.color.jun,R.color.ab_cl,R.color.ab_tr,R.color.list_background_bluegray};

    /**
     * Caches the four views of a card so that binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageButton thumbnail;
        public ImageView overflow;
        public RelativeLayout rl;
        public MyViewHolder(View view) {
            super(view);
            // The title is looked up by the support design library's title id, so both card
            // layouts must give their TextView that id.
            title = (TextView) view.findViewById(android.support.design.R.id.title);
            thumbnail = (ImageButton) view.findViewById(R.id.thumbnail);
            overflow = (ImageView) view.findViewById(R.id.overflow);
            rl = (RelativeLayout) view.findViewById(R.id.rl);

        }
    }


    /**
     * Keeps the caller's list reference. getItemCount and binding read it directly, so later edits
     * to that list show only after RecyclerView is notified.
     */
    public AccueilAdapter(Context mContext, List<AccueilItem> accueilItems) {
        this.context = mContext;
        this.accueilItems = accueilItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = null;

        // The layout depends on the stored langue parameter: the value FR selects
        // accueil_card_item, and any other value selects accueil_card_item_ar.
        if (PresentationUtils.getParametre(context, "langue").getValeur().equals("FR")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.accueil_card_item, parent, false);
        }
        else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.accueil_card_item_ar, parent, false);
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The position indexes both accueilItems and backgroundes, so each card's look follows its
        // place in the list rather than the item itself.
        final AccueilItem accueilItem = accueilItems.get(position);
        holder.title.setText(accueilItem.getLibelleItem());
        holder.thumbnail.setImageResource(accueilItem.getIconeItem());
        holder.thumbnail.setBackgroundResource(backgroundes[position]);
        // The same drawable goes on the thumbnail and on the surrounding layout, so the card and
        // its button share one background.
        holder.rl.setBackgroundResource(backgroundes[position]);


        // The overflow icon comes from the item, while the menu it opens comes from menus by
        // position.
        holder.overflow.setImageResource(accueilItem.getMenuItem());
        holder.overflow.setTag(position);
        // Listeners are reattached on every bind, so a recycled holder opens the menu for its
        // current position rather than a stale one.
        holder.overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccueilAdapter.this.showPopupMenu(holder.overflow,position);
            }
        });

        holder.title.setTag(position);
        // The title and the thumbnail open the same popup as the overflow icon, anchored at the
        // title view.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccueilAdapter.this.showPopupMenu(holder.title,position);
            }
        });

        holder.thumbnail.setTag(position);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccueilAdapter.this.showPopupMenu(holder.title,position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return accueilItems.size();
    }
    /**
     * Inflates menus[menuposition] into a new IconizedMenu anchored at the given view, then shows
     * it. Each popup gets its own listener instance, which holds no state.
     */
    private void showPopupMenu(View view,int menuposition) {
            IconizedMenu popup = new IconizedMenu(context, view);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(menus[menuposition], popup.getMenu());
            popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
            popup.show();
    }


    class MyMenuItemClickListener implements IconizedMenu.OnMenuItemClickListener{

        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // The two return-note ids share one screen and differ only by the type passed, and so
            // do the two credit-note ids. Ids ending in Achat pass 2 and the others pass 1. For
            // example, idBonderetourAchat opens BondeRetourFragment(2) and idBonderetour opens
            // BondeRetourFragment(1).
            switch (menuItem.getItemId()) {
                case R.id.idBonReception:

                    navigationToBonReception();
                    return true;
                case R.id.idFactureAchat:
                    navigationToFactureAchat();
                    return true;
                case R.id.idFactureAvoirAchat:
                    navigationToFactureAvoire(2);
                    return true;
                case R.id.idBonderetourAchat:
                    navigationToBonRetoure(2);
                    return true;
                case R.id.idProduit:
                    navigationToProduit();
                    return true;
                case R.id.idClient:
                    navigationToClient();
                    return true;
                case R.id.idFournisseur:
                    navigationToFournisseur();
                    return true;
                case R.id.idProspect:
                    navigationToProspect();
                    return true;
                case R.id.idSociete:
                    navigationToSociete();
                    return true;
                case R.id.idLicence:
                    navigationToLicence();
                    return true;
                case R.id.idServeur:
                    navigationToSeveur();
                    return true;
                case R.id.idInventaire:
                    navigationToInventaires();
                    return true;
                case R.id.idBonderetour:
                    navigationToBonRetoure(1);
                    return true;
                case R.id.idSync:
                    navigationToSynchronisation();
                    return true;
                case R.id.idBonCommande:
                    navigationToBonCommande();
                    return true;
                case R.id.idBonLivraison:
                    navigationToBonLivraison();
                    return true;
                case R.id.idFacture:
                    navigationToFactures();
                    return true;
                case R.id.idFactureAvoir:
                    navigationToFactureAvoire(1);
                    return true;
                case R.id.idDevis:
                    navigationToDevis();
                    return true;

                // Any id not listed falls through to false, reporting the click as not handled;
                // each matched case returns true.
                default:
            }
            return false;
        }
    }

    /**
     * Every navigation method follows the same three steps: build a fresh fragment, take the
     * activity's FragmentManager, and replace frame_container in one committed transaction with no
     * back-stack entry.
     */
    private void navigationToInventaires() {
        fragment = new InventaireFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * type goes unchanged to the fragment's constructor; onMenuItemClick passes 1 or 2.
     */
    private void navigationToBonRetoure(int type) {
        fragment = new BondeRetourFragment(type);
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToBonReception() {
        fragment = new BondereceptionFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToFactureAchat() {
        fragment = new FactureAchatFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Same pattern as the return note: onMenuItemClick passes 2 for idFactureAvoirAchat and 1 for
     * idFactureAvoir.
     */
    private void navigationToFactureAvoire(int type) {
        fragment = new FactureAvoirFragment(type);
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToBonCommande() {
        fragment = new BondecommandeFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToFactures() {
        fragment = new FactureFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToBonLivraison() {
        fragment = new BondelivraisonFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToDevis() {
        fragment = new DevisFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }


    private void navigationToSynchronisation() {
        fragment = new SynchronisationGenerale();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToSociete() {
        fragment = new SocieteFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToLicence() {
        fragment = new LicenceFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }


    /**
     * Reached from the idServeur menu entry; opens the AddAdresseIP screen.
     */
    private void navigationToSeveur() {
        fragment = new AddAdresseIP();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToClient() {
        fragment = new ClientFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToFournisseur() {
        fragment = new FournisseurFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToProspect() {
        fragment = new ProspectFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToProduit() {
        fragment = new ProduitFragment();
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }




}
