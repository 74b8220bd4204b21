/*
 * Shows the inventories whose tournee_id is null as cards in a RecyclerView and routes the card
 * actions. A click opens ModelInventaire by id, and an update loads the inventory's lines and
 * opens AddInventaireFragment with them. A delete asks for confirmation, then removes the lines
 * before the inventory. The add button opens an empty AddInventaireFragment, and Back goes to the
 * home screen chosen by the "menu" parameter read in onCreateView. Each navigation replaces the
 * content of frame_container through the shared fragment and fm fields.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.inventaire;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.InventaireCardAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class InventaireFragment extends Fragment implements AdapterCard.AdapterCardListner<Inventaire>, MenuItem.OnMenuItemClickListener {

    /**
     * Default title; onCreateView replaces it with the localized string before it is shown.
     */
    private String TITLE_FRAGMENT = "Inventaire";
    private List<Inventaire> list = null;
    private MyRecyclerViewAnimation recyclerView = null;
    private InventaireCardAdapter adapter = null;
    private FloatingActionButton add;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private View rootView;
    private MenuItem itemCherche;
    /**
     * Parameter value read in onCreateView; navigationToHome chooses the home screen from it.
     */
    private String menu;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        TITLE_FRAGMENT = getString(R.string.Inventaire);
        menu=PresentationUtils.getParametre(getActivity(),"menu").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        rootView = inflater.inflate(R.layout.fragment_inventaire, container, false);
        add = (FloatingActionButton) rootView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToAddInventaire();
            }
        });
        listInventaire();


        return rootView;
    }


    /**
     * If the query throws, list stays null and the adapter is built with that null list.
     */
    private void listInventaire() {

        recyclerView = (MyRecyclerViewAnimation) rootView.findViewById(R.id.listinventaire);



        try {
            // Restricts the list to inventories not attached to a tournee.
            list = FactoryService.getInstance().getInventaireService(getActivity()).getQueryBuilder().where().isNull("tournee_id").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new InventaireCardAdapter(getActivity(), list, R.layout.inventaire_item_row);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menuinventaire, menu);
        // The search item is made checkable and routed to onMenuItemClick, whose case for it does
        // nothing and returns false.
        itemCherche = menu.findItem(R.id.idchercheinventaire);
        itemCherche.setCheckable(true);
        itemCherche.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.idchercheinventaire:


                break;
        }
        return false;
    }

    private void navigationToModel(int idinventaire){
        fragment = new ModelInventaire(idinventaire);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_left, R.anim.slide_out_right,R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();

    }

    private void navigationToAddInventaire() {
        fragment = new AddInventaireFragment();
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_left, R.anim.slide_out_right,R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();

    }
    /**
     * Loads the inventory's lines by inventaire_id and opens AddInventaireFragment with them. The
     * argument "pc" set to "updatebc" travels with the fragment. The cast requires the query
     * result to be an ArrayList at runtime.
     */
    private void navigationToModifier(Inventaire inventaire){
        List<LigneInventaire> lignes=null;
        try {
            lignes =FactoryService.getInstance().getLigneInventaireService(getActivity()).getQueryBuilder().where().eq("inventaire_id",inventaire.getIdInventaire()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        fragment = new AddInventaireFragment(inventaire,(ArrayList<LigneInventaire>)lignes);

        Bundle bundle = new Bundle();
        bundle.putString("pc","updatebc");
        fragment.setArguments(bundle);

        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_left, R.anim.slide_out_right,R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();

    }

    /**
     * Removes this fragment first, then shows the home screen matching menu; "livraison" and
     * "livraisonlight" both lead to RaccourciLivraisonHome. A value outside these cases leaves
     * fragment at its previous value.
     */
    private void navigationToHome() {
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        switch (menu) {
            case "Menugenerale":
                fragment = new HomeFragment();
                break;
            case "inv":
                fragment = new RaccourciInventaireHome();
                break;
            case "achat":
                fragment = new AccueilAchatFragment();
                break;

            case "livraison":
                fragment = new RaccourciLivraisonHome();
                break;
            case "livraisonlight":
                fragment = new RaccourciLivraisonHome();
                break;
            case "crm":
                fragment = new RaccourciCrmHome();
                break;
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; Back on key release
        // then goes home instead of using the default back handling.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToHome();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClickItem(Inventaire object) {

        // Only the id is passed, so ModelInventaire works from the id alone.
        navigationToModel(object.getIdInventaire());
    }

    @Override
    public void onDeleteItem(final Inventaire object) {
        final Dialog dialog = new Dialog(getActivity());
        // Deletion runs only when the confirm button is clicked, and the dialog is cancelled
        // afterwards.
        PresentationUtils.confirmeDialoge(dialog, getActivity(), getString(R.string.message_confirmation), R.color.ab_inv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteInventaire(object);
                dialog.cancel();
            }
        });
    }

    @Override
    public void onUpdateItem(Inventaire object) {
        navigationToModifier(object);

    }

    @Override
    public void onPdfItem(Inventaire object) {

    }

    @Override
    public void onPrintItem(Inventaire object) {

    }

    /**
     * Deletes each child line by id before the inventory itself. Each failure is only printed and
     * the loop continues. The inventory is then removed from the in-memory list and the adapter
     * refreshed, so the card disappears even if a delete failed.
     */
    private void deleteInventaire(Inventaire inventaire) {
        List<LigneInventaire> lignes=null;
        try {
            lignes =FactoryService.getInstance().getLigneInventaireService(getActivity()).getQueryBuilder().where().eq("inventaire_id",inventaire.getIdInventaire()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for(LigneInventaire l:lignes){
            try {
                FactoryService.getInstance().getLigneInventaireService(getActivity()).delete(l.getIdLigneInventaire());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        try {
            FactoryService.getInstance().getInventaireService(getActivity()).delete(inventaire.getIdInventaire());
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        list.remove(inventaire);
        adapter.notifyDataSetChanged();
    }
}
