/*
 * Displays one BonReception record, chosen by idreception, with its supplier details, amounts and
 * item lines, and lets the user edit, delete or pay it. onCreateView picks a layout by language,
 * binds the views, and then calls infoBondereception and lignesBondeReception, which load data
 * straight into those views. The fields bonReception and lignes are filled by those loads and are
 * later handed to the edit and payment screens or used by the delete. idreception must be set
 * before the view is created, either through the constructor or from the saved Bundle, because
 * loading happens right away. The back key and a successful delete both replace this fragment with
 * the list screen.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.reception;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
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
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneBonReceptionCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PaimentFragment;

import java.sql.SQLException;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class ModelBondeReception extends FragmentPrefsNOSENSOR implements android.view.MenuItem.OnMenuItemClickListener, View.OnClickListener {
    /**
     * Bundle key under which idreception is saved and read back, so the same record is reloaded
     * after the fragment is recreated.
     */
    private static final String RECEPTION_STAT = "idreception";
    private static final String TITLE_FRAGMENT = "Bon Reception"; // titre du fragment
    /**
     * Set in onCreateView: the language value "FR" selects the default layout, and any other value
     * selects the _ar variant.
     */
    private int resourcelayout;                                   // ressource du layout
    private View rootView;
    private RecyclerView listLignes;                             // la list des article
    private LigneBonReceptionCardeAdapter adapter;
    private FloatingActionButton pdf;                          //button pdf
    private TextView date, nomfournisseur, telephonefournisseur, adressefournisseur, tht, tva, totale, paye, emailfournisseur,titlereception;
    /**
     * Replaced by the query result in lignesBondeReception. If the query throws, it keeps its
     * earlier value, which starts as an empty list, so the adapter shows nothing and the delete
     * loop does nothing.
     */
    private ArrayList<LigneBonReception> lignes = new ArrayList<>();                   // la list des article
    /**
     * Stays null if findById throws. The update menu item and the footer click both check for null
     * before navigating.
     */
    private BonReception bonReception = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private View footer_paiment;
    /**
     * Stays 0 when the no-argument constructor is used and there is no saved state.
     */
    private int idreception;
    private String langue;

    /**
     * Android recreates fragments through this constructor. idreception then comes only from the
     * saved Bundle.
     */
    public ModelBondeReception() {
        super();

    }

    /**
     * The id is kept only in the field, not in the fragment arguments, so after recreation it
     * survives only through onSaveInstanceState.
     */
    public ModelBondeReception(int idreception) {
        this.idreception = idreception;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The comparison is exact and case-sensitive. For example, "fr" does not equal "FR", so it
        // gets the _ar layout.
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        if (langue.equals("FR")) {
            resourcelayout = R.layout.model_bondereception_vericale;
        } else {
            resourcelayout = R.layout.model_bondereception_vericale_ar;
        }
        setHasOptionsMenu(true);
        // Sets the expanded-state title. The offset listener below switches between this title and
        // the record's own title.
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.BondeRéception), R.color.list_background_bluegray);

        rootView = inflater.inflate(resourcelayout, container, false);
        listLignes = (RecyclerView) rootView.findViewById(R.id.listArticle);
        date = (TextView) rootView.findViewById(R.id.datereception);
        nomfournisseur = (TextView) rootView.findViewById(R.id.nomclient);
        telephonefournisseur = (TextView) rootView.findViewById(R.id.telephoneclient);
        adressefournisseur = (TextView) rootView.findViewById(R.id.adresseclient);
        emailfournisseur = (TextView) rootView.findViewById(R.id.emailclient);
        titlereception = (TextView) rootView.findViewById(R.id.titlereception);
        totale = (TextView) rootView.findViewById(R.id.totale);
        tva = (TextView) rootView.findViewById(R.id.tva);
        tht = (TextView) rootView.findViewById(R.id.tht);
        paye = (TextView) rootView.findViewById(R.id.paye);
        pdf = (FloatingActionButton) rootView.findViewById(R.id.pdf);

////////////////// gestion du collapsing ///////////////////////

        final AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        // Offsets run from 0 when fully expanded to minus the total scroll range when fully
        // collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            // -1 means not yet measured. The range is read on the first callback, after layout has
            // given the bar its size.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // With a range of 300 and an offset of -300, the sum is 0, so the bar is fully
                // collapsed: the action bar shows the record title and the pdf button is hidden.
                // isShow makes the restore branch run only once, when the bar leaves the collapsed
                // state, instead of on every scroll event.
                if (scrollRange + verticalOffset == 0) {
                    PresentationUtils.ActionBarFragment(getActivity(), titlereception.getText().toString(), R.color.movelighte);
                    pdf.setVisibility(View.GONE);
                    isShow = true;
                } else if (isShow) {
                    PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.BondeRéception), R.color.list_background_bluegray);
                    pdf.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });
        //////////////////////// FIN COLLAPSING /////////////////////////////

        if (savedInstanceState != null) {
            idreception = savedInstanceState.getInt(RECEPTION_STAT);
            infoBondereception();
            lignesBondeReception();
        } else {
            infoBondereception();
            lignesBondeReception();
        }

        footer_paiment = rootView.findViewById(R.id.footer_paiment);
        footer_paiment.setOnClickListener(this);

        return rootView;
    }

    //iformation
    private void infoBondereception() {
        try {
            // On a ServiceException the method returns before touching any view, so the layout
            // keeps its default texts.
            bonReception = FactoryService.getInstance().getBonReceptionService(getActivity()).findById(idreception);
        } catch (ServiceException e) {
            e.printStackTrace();
            return;
        }
        Tier t = bonReception.getFournisseur();
        // Supplier fields are filled only when a supplier is attached. Each empty address, phone
        // or email is replaced by a placeholder string resource.
        if (t != null) {
            nomfournisseur.setText(t.getNom_prenom());

            if (!t.getAdresse().equals(""))
                adressefournisseur.setText(t.getAdresse());
            else
                adressefournisseur.setText(getString(R.string.AdresseMBL));
            if (!t.getPortable().equals(""))
                telephonefournisseur.setText(t.getPortable());
            else
                telephonefournisseur.setText(getString(R.string.TéléphoneMBL));
            if (!t.getEmail().equals(""))
                emailfournisseur.setText(t.getEmail());
            else
                emailfournisseur.setText(getString(R.string.EmailMBL));
        }
        date.setText(DateUtiles.date(bonReception.getDate()));
        titlereception.setText(getString(R.string.titleaddBR) + " " + bonReception.getNumerobonreception());
        // Each amount is formatted with formatDouble and followed by the DA string resource.
        tht.setText(PresentationUtils.formatDouble(bonReception.getMontantHt()) + " " + getString(R.string.DA));
        tva.setText(PresentationUtils.formatDouble(bonReception.getMontantTva()) + " " + getString(R.string.DA));
        totale.setText(PresentationUtils.formatDouble(bonReception.getMontantTotal()) + " " + getString(R.string.DA));
        paye.setText(PresentationUtils.formatDouble(bonReception.getMontant_regle()) + " " + getString(R.string.DA));
    }

    // les ligne article de bon reception parametrisable
    private void lignesBondeReception() {
        try {
            // Selects the lines whose bonReception_id column equals idreception. The result is
            // cast to ArrayList so it can be stored in the lignes field.
            lignes =(ArrayList<LigneBonReception>) FactoryService.getInstance().getLigneBonReceptionService(getActivity()).getQueryBuilder().where().eq("bonReception_id",idreception).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The adapter is always built after the query, even when the query failed, using whatever
        // list lignes holds at that point.
        listLignes.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listLignes.setLayoutManager(llm);
        adapter = new LigneBonReceptionCardeAdapter(getActivity(), lignes);
        listLignes.setAdapter(adapter);

    }

    //delete
    private void deleteBonReception() {
        // Lines are deleted one by one by id before the header record. A failure on one line is
        // only printed, so the loop goes on and the header delete is still attempted.
        for (LigneBonReception l : lignes) {
            try {
                FactoryService.getInstance().getLigneBonReceptionService(getActivity()).delete(l.getIdLigneBonReception());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        try {
            FactoryService.getInstance().getBonReceptionService(getActivity()).delete(idreception);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    //menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items that other menu contributors added before inflating menumodel, so only
        // update and delete are offered.
        menu.clear();
        inflater.inflate(R.menu.menumodel, menu);
        MenuItem item = menu.findItem(R.id.update);
        item.setOnMenuItemClickListener(this);
        MenuItem delete = menu.findItem(R.id.delete);
        delete.setOnMenuItemClickListener(this);
    }

    //navigiation
    private void navigationToAddBondereception() {
        // The edit screen gets the currently loaded lines and record, along with the argument "pc"
        // set to "updatebc".
        fragment = new AddBondereception(lignes, bonReception);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "updatebc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        // The four animations are enter, exit, pop enter and pop exit. The list navigation passes
        // them in the opposite order, so it slides the other way.
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right)
                .replace(R.id.frame_container, fragment).commit();
    }

    //navigiation
    private void navigationToListBondereception() {
        fragment = new BondereceptionFragment();
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_in_left, R.anim.slide_out_left)
                .replace(R.id.frame_container, fragment).commit();
    }

    //navigations
    private void navigationToPaiment() {
        // The payment screen gets the loaded record and "pc" set to "mdl_br", and opens without
        // custom animations.
        fragment = new PaimentFragment(bonReception);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "mdl_br");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    //item menu
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false for every item, so this handler never reports the click as consumed.
        switch (item.getItemId()) {
            case R.id.update:
                if (bonReception != null) navigationToAddBondereception();
                break;
            case R.id.delete:
                final Dialog dialog = new Dialog(getActivity());
                PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation), R.color.ab_br, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The record is deleted first, then the list is opened so it no longer
                        // shows it, and then the confirmation dialog is dismissed.
                        deleteBonReception();
                        navigationToListBondereception();
                        dialog.cancel();
                    }
                });
                break;
            default:
                break;
        }
        return false;
    }

    //retour
    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused, or its key listener would not receive the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new android.view.View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {

                // Only the key-up event of the back key navigates. Its key-down event falls
                // through and returns false, so one press triggers navigation once.
                if (event.getAction() == android.view.KeyEvent.ACTION_UP && keyCode == android.view.KeyEvent.KEYCODE_BACK) {

                    navigationToListBondereception();

                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after onCreateView, so it sets the same id again. It matters only for loads
        // that happen later.
        if (savedInstanceState != null)
            idreception = savedInstanceState.getInt(RECEPTION_STAT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the id so onCreateView and onViewStateRestored can read it back under
        // RECEPTION_STAT.
        outState.putInt(RECEPTION_STAT, idreception);
    }

    @Override
    public void onClick(View v) {
        // A click on the payment footer opens the payment screen, but only once the record has
        // loaded.
        if (bonReception != null) navigationToPaiment();
    }
}
