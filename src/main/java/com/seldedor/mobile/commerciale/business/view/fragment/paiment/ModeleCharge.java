/*
 * Shows one charge: its date, a title with its id, its total, and its category lines fetched by
 * charge_id. The update menu item opens AddChargeFragment with the tournee, the tier lines, the
 * charge and the loaded category lines. Delete asks for confirmation, removes the charge by id and
 * returns to ChargeFragment. The back key also returns to ChargeFragment with the same tournee and
 * lines.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.paiment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Charge;
import com.seldedor.mobile.commerciale.business.model.bo.LigneCategourieCharge;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneCatigorieAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Read-only view of one charge and its category lines, with update and delete in the menu. charge
 * must be supplied through a constructor. When the framework recreates the screen through the
 * no-argument one, onCreateView reloads it by the id saved in onSaveInstanceState.
 */
public class ModeleCharge extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener {
    private static final String TITLE_FRAGMENT = "Charge";
    private TextView date, montant, title;
    private String langue;
    private View rootView = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Read without a null check in onCreateView, listLines and onSaveInstanceState, so it must be
     * set before the view is built.
     */
    private Charge charge = null;
    private RecyclerView listLignes;
    private ArrayList<LigneCategourieCharge> list = new ArrayList<>();
    private LigneCatigorieAdapter adapter = null;
    /**
     * Not used for display; it is only handed on to ChargeFragment and AddChargeFragment. Like
     * lignes, it is not saved in the instance state, so after recreation it is null.
     */
    private Tournee tournee = null;
    private int resource;
    /**
     * Starts as an empty list, so navigation gets a list rather than null when the three-argument
     * constructor was not used.
     */
    private List<LigneTierTournee> lignes = new ArrayList<>();

    public ModeleCharge() {
        super();
    }

    public ModeleCharge(Charge charge) {
        this.charge = charge;
    }

    public ModeleCharge(Charge charge, Tournee tournee, List<LigneTierTournee> lignes) {
        this.charge = charge;
        this.tournee = tournee;
        this.lignes = lignes;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("charge", charge.getIdCharge());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("charge")) {
            try {
                // If the lookup throws, charge keeps its earlier value. After a recreation through
                // the no-argument constructor, that value is null.
                charge = FactoryService.getInstance().getChargeService(getActivity()).findById(savedInstanceState.getInt("charge"));
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        setHasOptionsMenu(true);
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.charge), R.color.ab_paiement);
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        // Writing the constant first means a null language value falls through to the _ar layout
        // instead of throwing.
        if ("FR".equals(langue)) {
            resource = R.layout.modelcharge;
        } else {
            resource = R.layout.modelcharge_ar;
        }
        rootView = inflater.inflate(resource, container, false);

        date = (TextView) rootView.findViewById(R.id.date);
        montant = (TextView) rootView.findViewById(R.id.total);
        title = (TextView) rootView.findViewById(R.id.title);

        DateUtiles.date_existe(date, charge.getDate());
        title.setText(getString(R.string.titleChr) + " : " + charge.getIdCharge());
        montant.setText(PresentationUtils.formatDouble(charge.getTotal()) + " " + getString(R.string.DA));
        listLines();


        return rootView;
    }

    /**
     * Fetches the lines whose charge_id equals this charge's id. On SQLException, the list keeps
     * its earlier contents, empty at first. The same list object is later passed to
     * AddChargeFragment, so the edit screen starts from exactly the lines shown here.
     */
    private void listLines() {
        listLignes = (RecyclerView) rootView.findViewById(R.id.listArticle);
        try {
            list = (ArrayList<LigneCategourieCharge>) FactoryService.getInstance().getLigneCategourieChargeServic(getActivity())
                    .getQueryBuilder().where().eq("charge_id", charge.getIdCharge()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        listLignes.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listLignes.setLayoutManager(llm);
        adapter = new LigneCatigorieAdapter(getActivity(), list);
        listLignes.setAdapter(adapter);

    }

    private void navigationToListCharge() {
        fragment = new ChargeFragment(tournee, lignes);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

    }

    private void navigationToUpdate() {
        fragment = new AddChargeFragment(tournee, lignes, charge, list);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menumodel, menu);
        // Both items share this fragment as their click handler, and onMenuItemClick tells them
        // apart by id.
        MenuItem update = menu.findItem(R.id.update);
        MenuItem delete = menu.findItem(R.id.delete);
        update.setOnMenuItemClickListener(this);
        delete.setOnMenuItemClickListener(this);
    }

    /**
     * The list screen is opened only after the delete returns without a ServiceException. On
     * failure, the user sees a toast and stays on this charge.
     */
    private void deleteCharge() {
        try {
            FactoryService.getInstance().getChargeService(getActivity()).delete(charge.getIdCharge());
            navigationToListCharge();
        } catch (ServiceException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Suppression impossible", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.update: {
                navigationToUpdate();
            }
            break;

            case R.id.delete: {
                // The dialog is created here and handed to confirmeDialoge, so the confirm handler
                // can close the same instance with d.cancel() after deleting.
                final Dialog d = new Dialog(getActivity());
                PresentationUtils.confirmeDialoge(d, getActivity(), getString(R.string.message_confirmation),
                        R.color.ab_cl, new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View view) {
                                // Delete before navigating so the list screen no longer shows the
                                // charge. On a ServiceException the user is told and the screen stays.
                                deleteCharge();
                                d.cancel();
                            }
                        });
            }
            break;
        }
        // Returns false for both items, so the click is not reported as consumed.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is needed for the root view to get key events; without it, back would not lead to
        // the charge list.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new android.view.View.OnKeyListener() {
            @Override
            public boolean onKey(android.view.View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    navigationToListCharge();
                    return true;
                }
                return false;
            }
        });
    }
}
