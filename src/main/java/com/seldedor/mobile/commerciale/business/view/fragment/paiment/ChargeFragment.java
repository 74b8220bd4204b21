/*
 * Lists Charge records: those of one tour, queried by tournee_id, or every charge when no tour is
 * given. It shows them through a ChargeAdapter whose clicks report back to this fragment. Tapping
 * a row opens ModeleCharge with the charge, the tour and its lines, and the menu's ok item opens
 * AddChargeFragment unless the "menu" parameter is "livraison". The back key returns to AddTournee
 * when a tour is set, and otherwise to a home screen chosen by the "menu" parameter. The list and
 * row layouts both follow the "langue" parameter.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.paiment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Charge;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.Adapter;
import com.seldedor.mobile.commerciale.business.view.adapter.ChargeAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChargeFragment extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener, Adapter.AdapterListner<Charge> {
    private View rootView = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private ChargeAdapter adapter = null;
    /**
     * Starts empty, so the adapter still receives a list when a query fails.
     */
    private ArrayList<Charge> list = new ArrayList<>();
    private ListView listView;
    private String menu = null;
    private String langue = null;
    /**
     * Layout ids for the screen and its rows; both are set from the same language check, so they
     * always use the same variant.
     */
    private int resource, resourceitem;
    private FloatingActionButton btdate;
    private TextView total;
    private Tournee tournee = null;
    /**
     * Tour lines handed on to ModeleCharge and AddTournee, so those screens get the same tour
     * state.
     */
    private List<LigneTierTournee> lignes = new ArrayList<>();
    private static final String TITLE_FRAGMENT = "Charge";

    public ChargeFragment() {
    }

    /**
     * Used from a tour; the no-argument constructor leaves tournee null, which selects the
     * all-charges branch below.
     */
    public ChargeFragment(Tournee tournee, List<LigneTierTournee> lignes) {
        this.tournee = tournee;
        this.lignes = lignes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.listecharges), R.color.ab_paiement);
        if ("FR".equals(langue)) {
            resource = R.layout.listcharge;
            resourceitem = R.layout.charge_item_row;
        } else {
            resource = R.layout.listcharge_ar;
            resourceitem = R.layout.charge_item_row_ar;
        }
        rootView = inflater.inflate(resource, container, false);
        listView = (ListView) rootView.findViewById(R.id.list);
        btdate = (FloatingActionButton) rootView.findViewById(R.id.date);
        total = (TextView) rootView.findViewById(R.id.total);

        btdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the PresentationUtils date dialog, giving it the total view and the key
                // "ch".
                PresentationUtils.dateDialoge(getActivity(), total, "ch", R.style.reddatepicker).show();
            }
        });
        // A failed query leaves the list empty and shows the exception text in a toast, so the
        // screen still opens.
        if (tournee != null) {
            try {
                list = (ArrayList<Charge>) FactoryService.getInstance().getChargeService(getActivity()).getQueryBuilder().where().eq("tournee_id", tournee.getIdTournee()).query();
            } catch (SQLException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            }
        } else {
            try {
                list = (ArrayList<Charge>) FactoryService.getInstance().getChargeService(getActivity()).getAll();
            } catch (ServiceException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }

        adapter = new ChargeAdapter(getActivity(), resourceitem, list);
        adapter.addListener(this);
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_charge, menu);
        MenuItem item = menu.findItem(R.id.ok);
        item.setOnMenuItemClickListener(this);

        // this.menu is the parameter string, not the Menu argument that shadows it in this method.
        if ("livraison".equals(this.menu)) {
            item.setVisible(false);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        navigationToAddCharge();
        return false;
    }

    private void navigationToAddCharge() {
        fragment = new AddChargeFragment();
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right)
                .replace(R.id.frame_container, fragment)
                .commit();
    }

    /**
     * The tour and lines go along with the charge, so the detail screen can carry the tour context
     * forward.
     */
    private void navigationToModeleCharge(Charge charge) {
        fragment = new ModeleCharge(charge, tournee, lignes);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right)
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Chooses the home screen from the "menu" parameter: "crm" leads to RaccourciCrmHome,
     * "livraison" to RaccourciLivraisonHome and anything else to OperationReglement. This depends
     * on menu having been read in onCreateView.
     */
    private void back() {
        if (menu.equals("crm")) {
            fragment = new RaccourciCrmHome();
        } else if (menu.equals("livraison")){
            fragment = new RaccourciLivraisonHome();
        } else {
            fragment = new OperationReglement();
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddTournee() {
        fragment = new AddTournee(tournee, (ArrayList<LigneTierTournee>) lignes);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // On key release of back, a tour screen goes to AddTournee with the same tour and lines,
        // and otherwise back chooses by menu. Returning true keeps the activity from also handling
        // the key.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (tournee != null) {
                        navigationToAddTournee();
                    } else {
                        back();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClickItem(Charge object, int postion) {
        navigationToModeleCharge(object);
    }

    /**
     * Long-click, print and delete callbacks take no action on this screen.
     */
    @Override
    public void onLongClickItem(Charge object, int postion) {

    }

    @Override
    public void printItem(Charge object, int postion) {

    }

    @Override
    public void onDeleteItem(Charge object, int postion) {

    }
}
