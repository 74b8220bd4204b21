/*
 * Lists saved losses as cards: with a tournee, only Inventaire rows whose tournee_id matches it,
 * and without one, every Inventaire in storage. Tapping a card opens ModelPerte for that record,
 * passing tournee and lignes along so its back key rebuilds this same list. The back key here goes
 * to AddTournee when a tournee is set and to RaccourciStockHome otherwise. The card row layout
 * follows the "langue" parameter, "FR" giving the French one and any other value the _ar one.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.pert;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.InventaireCardAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Of the adapter callbacks only onClickItem acts; the others are empty.
 */
public class PertFragment extends FragmentPrefsNOSENSOR implements AdapterCard.AdapterCardListner<Inventaire> {

    private View rootView;
    private String TITLE_FRAGMENT = "Perte";
    private MyRecyclerViewAnimation recyclerView;
    /**
     * Null until listPert runs, and left null if its query throws an SQLException.
     */
    private List<Inventaire> list = null;
    private InventaireCardAdapter adapter = null;
    private int resourceitem;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private String langue, menu;
    /**
     * Not used for the query; only handed on to ModelPerte and AddTournee.
     */
    private List<LigneTierTournee> lignes = new ArrayList<LigneTierTournee>();
    private MenuItem itemCherche;
    private Tournee tournee;

    /**
     * Used when the system re-creates the fragment: tournee is null, so every record is listed and
     * back goes home.
     */
    public PertFragment() {

    }

    /**
     * A null tournee here behaves like the no-argument constructor: all records, and back goes
     * home.
     */
    public PertFragment(Tournee tournee, List<LigneTierTournee> lignes) {

        this.tournee = tournee;
        this.lignes = lignes;


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        if ("FR".equals(langue)) {
            resourceitem = R.layout.inventaire_item_row;
        } else {
            resourceitem = R.layout.inventaire_item_row_ar;
        }
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.perte), R.color.list_background_bluegray);
        rootView = inflater.inflate(R.layout.fragment_pert, container, false);

        listPert();
        return rootView;
    }


    /**
     * Loads the records, then binds them to a card adapter that reports taps back to this
     * fragment.
     */
    private void listPert() {
        recyclerView = (MyRecyclerViewAnimation) rootView.findViewById(R.id.list);
        try {
            // The tournee decides the filter: its id is matched against the tournee_id column.
            if (tournee != null) {
                list = FactoryService.
                        getInstance().getInventaireService(getActivity()).
                        getQueryBuilder().where().eq("tournee_id", tournee.getIdTournee()).query();
            } else {
                // No where clause, so every stored Inventaire is returned.
                list = FactoryService.getInstance().getInventaireService(getActivity()).getQueryBuilder().query();
            }
        } catch (SQLException e) {
            // Only the trace is printed; list keeps its previous value, null on first load, and is
            // still given to the adapter.
            e.printStackTrace();
        }
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new InventaireCardAdapter(getActivity(), list, resourceitem);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void navigationToAddTournee() {
        // The cast requires lignes to be an ArrayList, else a ClassCastException is thrown here.
        fragment = new AddTournee(tournee, (ArrayList<LigneTierTournee>) lignes);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToHome() {
        fragment = new RaccourciStockHome();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToModel(Inventaire inventaire) {
        // Passes this screen's tournee and lignes so ModelPerte can come back to the same filtered
        // list.
        fragment = new ModelPerte(inventaire, tournee, lignes);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onClickItem(Inventaire object) {
        navigationToModel(object);
    }

    @Override
    public void onDeleteItem(Inventaire object) {
    }

    @Override
    public void onUpdateItem(Inventaire object) {
    }

    @Override
    public void onPdfItem(Inventaire object) {
    }

    @Override
    public void onPrintItem(Inventaire object) {
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused to receive key events; only the released
        // back key is handled.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean onKey = false;
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // The same tournee test as in listPert picks the target: with a tour, back
                    // returns to AddTournee; without one, to the home screen.
                    if (tournee != null) {
                        navigationToAddTournee();
                    } else {
                        navigationToHome();
                    }
                    // Consumed so the default back handling does not also run.
                    onKey = true;
                }
                return onKey;
            }
        });
    }
}
