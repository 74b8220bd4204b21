/*
 * Shows one saved loss read-only: a header with the date and id of the given Inventaire and a list
 * of its lines read from storage by that id. Rows use the French or Arabic item layout according
 * to the "langue" parameter, while the screen layout is the same for both. The tournee and lignes
 * are kept only to be handed back to PertFragment when the back key is released, so that list
 * reopens for the same tour.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.pert;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneInventaireAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Has only the three-argument constructor, and infoPert and lignes() both dereference inventaire,
 * so it must be created with a non-null Inventaire.
 */
public class ModelPerte extends FragmentPrefsNOSENSOR {


    private Inventaire inventaire = null;
    private Tournee tournee = null;
    private View rootView;
    private TextView titleinventaire, date;
    private RecyclerView listView;
    private int resourceitem;
    private Fragment fragment = null;
    private FragmentManager fm = null;

    private String langue;
    /**
     * Carried through for PertFragment; the local list in lignes() shares its name but is a
     * different list of LigneInventaire.
     */
    private List<LigneTierTournee> lignes = new ArrayList<LigneTierTournee>();

    public ModelPerte(Inventaire inventaire, Tournee tournee, List<LigneTierTournee> lignes) {
        this.inventaire = inventaire;
        this.tournee = tournee;
        this.lignes = lignes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        if ("FR".equals(langue)) {
            resourceitem = R.layout.ligneperte_item_row;
        } else {
            resourceitem = R.layout.ligneperte_item_row_ar;
        }

        rootView = inflater.inflate(R.layout.model_inventaire, container, false);

        // Both calls look up views in rootView, so they must run after it is inflated.
        infoPert();
        lignes();


        return rootView;
    }


    private void infoPert() {
        date = (TextView) rootView.findViewById(R.id.dateinventaire);
        titleinventaire = (TextView) rootView.findViewById(R.id.titleinventaire);
        date.setText(DateUtiles.dateMonth(inventaire.getDateInventaire()));
        titleinventaire.setText(getString(R.string.titleaddPRT) + " " + inventaire.getIdInventaire());
    }


    private void lignes() {
        // Stays null when the query throws an SQLException, since only the trace is printed.
        ArrayList<LigneInventaire> lignes = null;
        listView = (RecyclerView) rootView.findViewById(R.id.lignes);
        try {
            // Selects lines whose inventaire_id column equals this Inventaire's id; the cast
            // requires the query to return an ArrayList.
            lignes = (ArrayList<LigneInventaire>) FactoryService.getInstance().getLigneInventaireService(getActivity()).
                    getQueryBuilder().
                    where().
                    eq("inventaire_id", inventaire.getIdInventaire()).
                    query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        listView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(llm);


        LigneInventaireAdapter adapter = new LigneInventaireAdapter(getActivity(), lignes, resourceitem);
        listView.setAdapter(adapter);
    }

    private void navigationToList() {
        // Returns to the loss list with the same tournee, so it shows the same filtered rows as
        // before.
        fragment = new PertFragment(tournee, lignes);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Focus lets the root view receive key events; the released back key is consumed after
        // navigating.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean onKey = false;
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToList();
                    onKey = true;
                }
                return onKey;
            }
        });
    }
}
