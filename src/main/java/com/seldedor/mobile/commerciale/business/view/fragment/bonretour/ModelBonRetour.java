/*
 * Shows one return voucher, loaded by its id, as a header (date, client name, title) above a
 * RecyclerView of its lines. The layouts are chosen by the "langue" parameter. onCreateView loads
 * the header and then the lines, both keyed by idretour. The loaded lines list is reused later by
 * the update navigation and by deletion. The options menu sends update to AddBondeRetour, while
 * delete, after confirmation, removes each line, then the voucher, and returns to the voucher
 * list. The back key leads to ListdesPiecesClient when a tournee was given, otherwise to
 * BondeRetourFragment, and only idretour is kept across recreation.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.bonretour;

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

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneBonRetourAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.ListdesPiecesClient;

import java.sql.SQLException;
import java.util.ArrayList;

public class ModelBonRetour extends FragmentPrefsNOSENSOR implements
        MenuItem.OnMenuItemClickListener {

    /**
     * Filled by infoBonderetour; if the lookup throws it keeps its previous value, which is null
     * on first load.
     */
    private BonRetour bonRetour = null;
    private TextView date;
    private TextView nomclient;
    private RecyclerView listView;
    /**
     * Lines loaded at view creation; the same list is shown, handed to the update screen and
     * iterated for deletion.
     */
    private ArrayList<LigneBonRetour> lignes = null;
    private TextView titleretour;
    /**
     * Key for the header lookup, the line query and the delete; saved in the instance state under
     * RETOUR_STAT.
     */
    private int idretour;
    /**
     * Not read here, only passed on unchanged to AddBondeRetour and BondeRetourFragment.
     */
    private int type;
    /**
     * Whole-screen layout id, chosen with the row layout id below from the language parameter.
     */
    private int resourcelayout;
    private int resource;
    private String langue;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Set only by the five-argument constructor; being non-null is what sends the back key to the
     * client pieces list.
     */
    private Tournee tournee;
    private Tier tier;
    private ArrayList<LigneTierTournee> ligneTierTournees;
    private View rootView;

    private static final String RETOUR_STAT = "idretour";

    /**
     * Leaves idretour and type at 0; idretour can then come only from the saved state bundle.
     */
    public ModelBonRetour() {

    }

    public ModelBonRetour(int idretour, int type) {
        this.idretour = idretour;
        this.type = type;
    }

    public ModelBonRetour(int idretour, int type, Tournee tournee, Tier tier,
                          ArrayList<LigneTierTournee> ligneTierTournees) {
        this.idretour = idretour;
        this.type = type;
        this.tournee = tournee;
        this.tier = tier;
        this.ligneTierTournees = ligneTierTournees;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Exactly "FR" selects the French layouts; any other value selects the _ar layouts.
        langue = PresentationUtils.getParametre(getActivity(), "langue")
                .getValeur();
        if (langue.equals("FR")) {
            resourcelayout = R.layout.model_bonderetour;

            resource = R.layout.ligneretour_item_row;
        } else {
            resourcelayout = R.layout.model_bonderetour_ar;

            resource = R.layout.ligneretour_item_row_ar;
        }

        rootView = inflater.inflate(resourcelayout, container, false);
        // On recreation the saved idretour replaces the constructor value before loading; both
        // branches then load the header and lines the same way.
        if (savedInstanceState != null) {
            idretour = savedInstanceState.getInt(RETOUR_STAT);
            infoBonderetour();
            lignesBondeRetour();
        } else {
            infoBonderetour();
            lignesBondeRetour();
        }

        return rootView;
    }

    private void infoBonderetour() {
        date = (TextView) rootView.findViewById(R.id.dateretour);
        nomclient = (TextView) rootView.findViewById(R.id.nomclient);
        titleretour = (TextView) rootView.findViewById(R.id.titleretour);

        try {
            // On ServiceException the method returns before any text is set, so the header views
            // keep their layout defaults.
            bonRetour = FactoryService.getInstance()
                    .getBonRetourService(getActivity()).findById(idretour);
        } catch (ServiceException e) {
            e.printStackTrace();
            return;
        }

        date.setText(DateUtiles.date(bonRetour.getDateBonRetour()));
        nomclient.setText(bonRetour.getTier().getNom_prenom());

        // Damage vouchers get a literal "Avarie" prefix, others the string resource, each followed
        // by the voucher code.
        if (bonRetour.isAvarie()) {
            titleretour.setText("Avarie" + " " + bonRetour.getCode());
        } else {
            titleretour.setText(getString(R.string.titleaddBRT) + " "
                    + bonRetour.getCode());
        }
    }

    private void lignesBondeRetour() {
        listView = (RecyclerView) rootView.findViewById(R.id.lignes);

        try {
            // Selects every line whose bonRetour_id column equals idretour; on SQLException an
            // empty list is used so the adapter still receives a non-null list.
            lignes = (ArrayList<LigneBonRetour>) FactoryService
                    .getInstance().getLigneBonRetourService(getActivity())
                    .getQueryBuilder().where().eq("bonRetour_id", idretour).query();
        } catch (SQLException e) {
            e.printStackTrace();
            lignes = new ArrayList<LigneBonRetour>();
        }

        listView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());

        listView.setLayoutManager(llm);

        LigneBonRetourAdapter adapter = new LigneBonRetourAdapter(getActivity(),
                lignes, resource);

        listView.setAdapter(adapter);
    }

    private void deleteBonRetour() {
        // Lines are deleted before the voucher. A failure on one line is only printed, the loop
        // goes on, and the voucher delete is still attempted.
        for (LigneBonRetour l : lignes) {
            try {
                FactoryService.getInstance()
                        .getLigneBonRetourService(getActivity())
                        .delete(l.getIdLigneBonRetour());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }

        try {
            FactoryService.getInstance().getBonRetourService(getActivity())
                    .delete(idretour);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items already in the menu, so only the menumodel entries are shown
        // here.
        menu.clear();
        inflater.inflate(R.menu.menumodel, menu);
        MenuItem update = menu.findItem(R.id.update);
        update.setOnMenuItemClickListener(this);
        MenuItem delete = menu.findItem(R.id.delete);
        delete.setOnMenuItemClickListener(this);
    }

    private void navigationToAddBonderetour() {
        // Passes the loaded lines and voucher with "pc" set to "updatebrt".
        fragment = new AddBondeRetour(lignes, bonRetour, type);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "updatebrt");
        fragment.setArguments(bundle);

        fm = getFragmentManager();

        // Arguments are enter, exit, pop-enter and pop-exit animations; no addToBackStack call is
        // made, so back is handled by the key listener set in onResume.
        fm.beginTransaction()
                .setCustomAnimations(
                        R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out,
                        R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListBondeRetour() {

        fragment = new BondeRetourFragment(type);
        fm = getFragmentManager();

        // Flip directions are mirrored from the update navigation, so returning to the list
        // animates the opposite way.
        fm.beginTransaction()
                .setCustomAnimations(
                        R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out,
                        R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();

    }

    private void navigationToListPiecesClient() {

        fragment = new ListdesPiecesClient(tournee, tier, ligneTierTournees);
        Bundle bundle = new Bundle();
        // The "pc" argument depends on whether the voucher is a damage voucher; this reads
        // bonRetour as loaded in infoBonderetour.
        if (bonRetour.isAvarie()) {
            bundle.putString("pc", "avrcl");
        } else {
            bundle.putString("pc", "brt");
        }
        fragment.setArguments(bundle);
        fm = getFragmentManager();

        fm.beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_out_right, R.anim.slide_in_right,
                        R.anim.slide_in_left, R.anim.slide_out_left)
                .replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.update:
                navigationToAddBonderetour();
                break;
            case R.id.delete:
                // Nothing is deleted unless the confirm button is clicked; then deletion,
                // navigation to the list and dialog cancel run in that order.
                final Dialog dialog = new Dialog(getActivity());
                PresentationUtils.confirmeDialoge(dialog, getActivity(),
                        getActivity().getString(R.string.message_confirmation),
                        R.color.indigo, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                deleteBonRetour();
                                navigationToListBondeRetour();
                                dialog.cancel();
                            }
                        });
                break;
        }
        // Returning false for both items leaves the click unconsumed, so normal options-menu
        // handling can still see it.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view must be focusable and focused for its key listener to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, so one press triggers a single navigation;
                // returning true consumes it.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (tournee != null) {
                        navigationToListPiecesClient();
                    } else {
                        navigationToListBondeRetour();
                    }

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Runs after onCreateView in the fragment lifecycle, so the header and lines were already
        // loaded with the same bundle value.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            idretour = savedInstanceState.getInt(RETOUR_STAT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved; tournee, tier and the line lists are not stored in the bundle.
        outState.putInt(RETOUR_STAT, idretour);
    }

}
