/*
 * Lists déchargements, meaning Chargement rows whose type is false and that have no depot, newest
 * first, as cards, and sends each user action to another fragment in frame_container. onCreateView
 * reads the "menu" parameter into a field before any listener is set, because both the add action
 * and the back key branch on it. Card callbacks open the detail view, open AddChargement with the
 * record and its lines for editing, or confirm and then delete the record together with its lines.
 * The list field is the collection the adapter was built with, and a successful delete removes the
 * record from it.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tournee;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.model.bo.LigneChargement;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.ChargementCardAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;

import java.sql.SQLException;
import java.util.ArrayList;

public class DechargementFragment extends Fragment implements MenuItem.OnMenuItemClickListener,
        AdapterCard.AdapterCardListner<Chargement> {

    /**
     * Default title only; onCreateView replaces it with the localised string before it is shown.
     */
    private String TITLE_FRAGMENT = "Déchargement";

    private RecyclerView recyclerView;

    private View rootView = null;

    private ChargementCardAdapter adapter = null;

    private ArrayList<Chargement> list = new ArrayList<Chargement>();

    private Fragment fragment = null;

    private FragmentManager fm = null;

    private FloatingActionButton add;

    /**
     * Value of the "menu" parameter, which selects the home screen the back key returns to and
     * whether adding is allowed ("livraisonlight" shows a message instead).
     */
    private String menu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        TITLE_FRAGMENT = getString(R.string.Déchargement);
        rootView = inflater.inflate(R.layout.listdechargement, container, false);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        // Read before listDechargement runs and before the button listener is attached, so
        // navigation never sees this field unset.
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);

        listDechargement();

        add = (FloatingActionButton)rootView.findViewById(R.id.add) ;
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigationToAddDéchargement();
            }
        });

        return rootView;
    }

    private void listDechargement ()
    {
        recyclerView = ((RecyclerView)rootView.findViewById(R.id.listdechargement));
        try
        {
            // The query builder sorts by date with ascending set to false and keeps rows whose
            // type is false and whose depot_id is null. If it throws, list keeps its earlier
            // value, which is the empty list on first creation, so an empty list is displayed.
            list = (ArrayList<Chargement>) FactoryService.getInstance().getChargementService(getActivity()).getQueryBuilder()
                    .orderBy("date",false).
                    where().
                    eq("type", false).and().
                    isNull("depot_id").
                    query();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new ChargementCardAdapter(getActivity(), list, R.layout.chargement_card_item);
        // The fragment registers itself, so card clicks, deletes and edits arrive in the
        // AdapterCardListner methods below.
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items left by the activity or by other fragments, so only this fragment's menu
        // shows.
        menu.clear();
        inflater.inflate(R.menu.menu_chargement, menu);

        MenuItem item = menu.findItem(R.id.ok);
        // The ok item stays hidden, but its listener would still open the add screen if it were
        // shown.
        item.setVisible(false);
        item.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        navigationToAddDéchargement();
         // Returning false leaves the click unconsumed, so the normal menu handling still runs
         // after it.
         return false;
    }

    private void navigationToAddDéchargement()
    {
        // Example: with menu set to "livraisonlight", the add screen is not opened and the demo
        // message appears instead; any other value opens AddChargement(false).
        if (!menu.equals("livraisonlight"))
        {
            // Passes false, the same flag value that the list query filters on.
            fragment = new AddChargement(false);
            fm = getFragmentManager();
            fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
        }
        else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.message_demo), R.color.ab_inv);
        }

    }

    private void navigationToModel(Chargement chargement)
    {
        // With false, ModelChargement uses the déchargement title, colour and back target.
        fragment = new ModelChargement(chargement, false);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToHome()
    {
        // Each menu value maps to a home fragment; "livraison" and "livraisonlight" both go to
        // RaccourciLivraisonHome.
        switch (menu)
        {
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
            case "stock":
                fragment = new RaccourciStockHome();
                break;
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events, which is how the back
        // key is caught here.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP navigates once per press, and returning true consumes
                // the key so the activity's own back handling does not run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToHome();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onClickItem(final Chargement object) {
        navigationToModel(object);
    }

    @Override
    public void onDeleteItem(final Chargement object) {
        // The dialog is created here so that the confirm listener can cancel it after deleting.
        final Dialog dialog = new Dialog(getActivity());
        PresentationUtils.confirmeDialoge(
                dialog,
                getActivity(),
                getString(R.string.message_confirmation),
                R.color.ab_inv,
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        deleteChargement(object);
                        dialog.cancel();
                    }
                });
    }

    @Override
    public void onUpdateItem(final Chargement object)
    {
        ArrayList<LigneChargement> lignes = null;
        try
        {
            // Loads the record's lines so that AddChargement can edit them together with the
            // header; object.isType() passes the record's own flag.
            lignes = (ArrayList<LigneChargement>) FactoryService.getInstance().
                    getLigneChargementService(getActivity()).getQueryBuilder()
                    .where().
                    eq("chargement_id", object.getIdChargement()).
                    query();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }

        fragment = new AddChargement(object, lignes, object.isType());
        Bundle bundle = new Bundle();
        // AddChargement receives "pc" set to "updatebc" in its arguments, alongside the record and
        // its lines.
        bundle.putString("pc", "updatebc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onPdfItem(Chargement object) {

    }

    @Override
    public void onPrintItem(Chargement object) {

    }

    /**
     * Lines are deleted before their Chargement so none is left pointing at a removed header. A
     * failed line deletion is only logged; a failure to load the lines or delete the header is
     * logged and stops the remaining steps.
     */
    private void deleteChargement(Chargement chargement)
    {
        ArrayList<LigneChargement> lignes = null;
        try {
            lignes = (ArrayList<LigneChargement>) FactoryService.getInstance().
                    getLigneChargementService(getActivity()).getQueryBuilder().
                    where().
                    eq("chargement_id", chargement.getIdChargement()).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }

        // Each line is deleted by its own id, one call per line.
        for (LigneChargement l : lignes) {
            try {
                FactoryService.getInstance().getLigneChargementService(getActivity()).delete(l.getIdLigneChargement());
            } catch (ServiceException e)
            {
                e.printStackTrace();
            }
        }

        try
        {
            FactoryService.getInstance().getChargementService(getActivity()).delete(chargement.getIdChargement());
        } catch (ServiceException e)
        {
            e.printStackTrace();
            return;
        }

        // Reached only when the header delete succeeded, so a card disappears only for a record
        // that was actually deleted.
        list.remove(chargement);
        adapter.notifyDataSetChanged();
    }
}
