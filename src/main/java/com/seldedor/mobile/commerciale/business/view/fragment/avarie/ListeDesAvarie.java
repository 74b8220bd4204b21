/*
 * Lists the saved damaged-stock return notes, newest first, with their TTC sum in a footer. Only
 * notes with avarie set to true and no tier_id are shown, taken from one tour when tournee is set
 * and from all tours otherwise. Tapping a card opens ModeleAvarie with the same tour and tour
 * lines. Back returns to AddTournee when a tour is set and to RaccourciStockHome otherwise.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.avarie;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.RetoureCardAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ListeDesAvarie extends FragmentPrefsNOSENSOR implements AdapterCard.AdapterCardListner<BonRetour> {

    private MyRecyclerViewAnimation recyclerView;
    private View rootView = null;
    private Fragment fragment = null;
    private FragmentManager fm;
    private TextView total;
    private Tournee tournee = null;
    private ArrayList<BonRetour> bonRetours = new ArrayList<>();
    private RetoureCardAdapter retourAdapter = null;
    private int resouceitem;
    private String langue, modf, supp;
    private List<Societe> societes = null;
    /**
     * Tour lines passed through untouched to AddTournee and ModeleAvarie, so those screens get the
     * same list back.
     */
    private List<LigneTierTournee> lignes=new ArrayList<>();

    public ListeDesAvarie() {}
    public ListeDesAvarie(Tournee tournee,List<LigneTierTournee> lignes) {this.tournee = tournee;this.lignes=lignes;}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        modf = PresentationUtils.getParametre(getActivity(), "modf").getValeur();
        supp = PresentationUtils.getParametre(getActivity(), "supp").getValeur();
        // Any language other than "FR" selects the _ar card layout.
        if ("FR".equals(langue))
            resouceitem = R.layout.retour_item_row;
        else
            resouceitem = R.layout.retour_item_row_ar;
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.avarie), R.color.list_background_bluegray);
        rootView = inflater.inflate(R.layout.listdespiecesclient, container, false);
        setHasOptionsMenu(true);
        recyclerView = (MyRecyclerViewAnimation) rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        total = (TextView) rootView.findViewById(R.id.total);
        listDesPieces();
        return rootView;
    }
    /**
     * Loads societes first, then the notes. orderBy with false sorts idBonRetour in descending
     * order, and isNull on tier_id keeps only notes with no customer. On a SQLException,
     * bonRetours keeps its current list, which is empty on the first call, so the adapter shows
     * nothing and the total is 0.
     */
    private void listDesPieces() {
        try {societes = FactoryService.getInstance().getSocieteService(getActivity()).getAll();} catch (ServiceException e) {e.printStackTrace();}
        try {
            if (tournee != null)
                bonRetours = (ArrayList) FactoryService.getInstance().getBonRetourService(getActivity()).getQueryBuilder().orderBy("idBonRetour", false).where().eq("tournee_id", tournee.getIdTournee()).and().eq("avarie", true).and().isNull("tier_id").query();
            else
                bonRetours = (ArrayList) FactoryService.getInstance().getBonRetourService(getActivity()).getQueryBuilder().orderBy("idBonRetour", false).where().eq("avarie", true).and().isNull("tier_id").query();
        } catch (SQLException e) {e.printStackTrace();}
        retourAdapter = new RetoureCardAdapter(getActivity(), bonRetours, resouceitem);
        retourAdapter.addListener(this);recyclerView.setAdapter(retourAdapter);calculeTotalAVR(bonRetours);
    }
    /**
     * Adds up montantTtc over the given notes; for example, 357 and 143 give 500. The sum is shown
     * after the TOTAL label and before the DA label, formatted by formatDouble.
     */
    private void calculeTotalAVR(ArrayList<BonRetour> bonRetours) {double montant = 0.0;for (BonRetour b : bonRetours)montant = montant + b.getMontantTtc();total.setText(getString(R.string.TOTAL) + " : " + PresentationUtils.formatDouble(montant) + " " + getString(R.string.DA));}

    private void navigationToAddTournee(){
        fragment = new AddTournee(tournee,(ArrayList)lignes);
        fm=getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToHome() {
        fragment = new RaccourciStockHome();fm = getFragmentManager();fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    /**
     * The selected note, the tour and its lines are handed to ModeleAvarie, replacing this list in
     * frame_container.
     */
    private void navigationToModel(BonRetour bonRetour) {
        fragment = new ModeleAvarie(bonRetour, tournee,(ArrayList)lignes);fm = getFragmentManager();fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        // Focus is needed for the key listener to fire. Back on release is consumed and chooses
        // its target by whether tournee is set. Every other event, including the back key press,
        // returns false.
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean retour = true;
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (tournee != null)
                        navigationToAddTournee();
                    else
                        navigationToHome();
                } else {
                    retour = false;
                }
                return retour;
            }
        });
    }
    @Override
    public void onClickItem(BonRetour object) {
        // Any card tap opens the note in ModeleAvarie. Delete, update, PDF and print callbacks do
        // nothing here.
        navigationToModel(object);
    }
    @Override
    public void onDeleteItem(BonRetour object) { }
    @Override
    public void onUpdateItem(BonRetour object) {}
    @Override
    public void onPdfItem(BonRetour object) {  }
    @Override
    public void onPrintItem(BonRetour object) {   }
}
