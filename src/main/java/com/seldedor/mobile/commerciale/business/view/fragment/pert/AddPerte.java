/*
 * Builds a loss record as a list of lines, each pairing an article (Prestation) with quantities,
 * and writes it to storage when the user confirms from the menu. onCreateView picks French or
 * Arabic layouts from the "langue" parameter, fills the header, binds the line list to an adapter
 * with swipe handling, and watches the barcode field. A scanned code opens AddLignePerte for that
 * article, or rebuilds this screen when no article matches, and the "add article" view opens
 * AddLignePerte with no article chosen. The line list is handed by reference to AddLignePerte and
 * to new AddPerte instances, so those screens share one list. Confirming calls validerPert, which
 * saves an Inventaire, its lines and the adjusted stock of each article, then goes to AddTournee.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.pert;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SwipeItem;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneInventaireAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, menu-item and card-adapter listener; of the adapter callbacks only
 * onClickItem does anything.
 */
public class AddPerte extends FragmentPrefsNOSENSOR implements View.OnClickListener, MenuItem.OnMenuItemClickListener, AdapterCard.AdapterCardListner<LigneInventaire> {


    private TextView titleinventaire, dateinventaire, addarticle;
    private RecyclerView listLignes;
    /**
     * Layout ids chosen in onCreateView: "FR" gets the French layouts and any other language value
     * gets the _ar variants.
     */
    private int resourcelayout, resourceitem;
    private View rootView;
    /**
     * Lines of the loss being built; the adapter, SwipeItem and saveInventaire all use this same
     * instance, and the four-argument constructor replaces it with the caller's list.
     */
    private ArrayList<LigneInventaire> list = new ArrayList<LigneInventaire>();
    /**
     * Passed on untouched to AddTournee; it is cast to ArrayList there, so a constructor given
     * another List type leads to a ClassCastException on that navigation.
     */
    private List<LigneTierTournee> lignes = new ArrayList<LigneTierTournee>();
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Existing Inventaire used only for the header and to pass to other screens; saveInventaire
     * builds its own new Inventaire instead.
     */
    private Inventaire inventaire = null;
    private EditText codebar;
    private Prestation prestation = null;
    private LigneInventaireAdapter adapter = null;
    private Tournee tournee = null;
    private String langue;
    /**
     * Set by saveInventaire and read by validerPert right after the call; reset to false at the
     * start of each save.
     */
    private boolean echecEnregistrement = false;


    /**
     * Used when the system re-creates the fragment; tournee and inventaire then stay null and the
     * line list starts empty.
     */
    public AddPerte() {

    }

    /**
     * Used to come back to a loss in progress: the given list is stored as is, not copied.
     */
    public AddPerte(Inventaire inventaire, ArrayList<LigneInventaire> list, Tournee tournee, List<LigneTierTournee> lignes) {
        this.list = list;
        this.inventaire = inventaire;
        this.tournee = tournee;
        this.lignes = lignes;
    }


    /**
     * Starts a new loss for a tour, with an empty line list and no existing Inventaire.
     */
    public AddPerte(Tournee tournee, List<LigneTierTournee> lignes) {

        this.tournee = tournee;
        this.lignes = lignes;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu to be called, which is where the save item gets its
        // listener.
        setHasOptionsMenu(true);


        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.perte),
                R.color.list_background_bluegray);
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        if ("FR".equals(langue)) {
            resourceitem = R.layout.ligneperte_item_row;
            resourcelayout = R.layout.add_inventaire_verticale;
        } else {
            resourceitem = R.layout.ligneperte_item_row_ar;
            resourcelayout = R.layout.add_inventaire_verticale_ar;
        }
        rootView = inflater.inflate(resourcelayout, container, false);
        codebar = (EditText) rootView.findViewById(R.id.codebar);
        // Focus goes to the barcode field so scanner input lands there first.
        codebar.requestFocus();
        codebar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public synchronized void afterTextChanged(Editable s) {
                // A scanned barcode ends with a newline
                if (s.length() > 0 && s.charAt(s.length() - 1) == '\n') {
                    String barcode = s.subSequence(0, s.length() - 1).toString();
                    addLigneInventaireFromPopup(barcode);
                }
            }
        });
        dateinventaire = (TextView) rootView.findViewById(R.id.dateinventaire);
        titleinventaire = (TextView) rootView.findViewById(R.id.titleinventaire);


        addarticle = (TextView) rootView.findViewById(R.id.produit);
        addarticle.setOnClickListener(this);

        listLignes = (RecyclerView) rootView.findViewById(R.id.listArticle);

        // With an existing Inventaire the header shows its date and id; otherwise today's date and
        // the number returned by nextInventaire().
        if (inventaire != null) {
            DateUtiles.dateEvenement(dateinventaire, inventaire.getDateInventaire());
            titleinventaire.setText(getString(R.string.titleaddPRT) + " " + inventaire.getIdInventaire());
        } else {
            DateUtiles.dateEvenement(dateinventaire);
            titleinventaire.setText(getString(R.string.titleaddPRT) + " " + LastAndNextObject.getObject(getActivity()).nextInventaire());
        }


        listLignes.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listLignes.setLayoutManager(llm);


        adapter = new LigneInventaireAdapter(getActivity(), list, resourceitem);
        adapter.addListener(this);
        listLignes.setAdapter(adapter);
        // SwipeItem receives the very list the adapter shows and saveInventaire writes, not a
        // copy.
        SwipeItem swipeItem = new SwipeItem<LigneInventaire>(listLignes, list, adapter);
        swipeItem.swipeDeleteItem();

        return rootView;
    }

    /**
     * Saves a new Inventaire dated now for the current tournee, then each line; the save runs only
     * when a licence exists or invantaireLimite allows it, otherwise a demo message is shown and
     * echecEnregistrement stays false.
     */
    private void saveInventaire() {

        echecEnregistrement = false;
        Inventaire inventaire = new Inventaire();
        inventaire.setDateInventaire(DateUtiles.getDate());
        inventaire.setTournee(tournee);

        // Both branches run the same save sequence; they differ only in the condition that lets it
        // run.
        if (VerificationObject.licenceExsiste(getActivity())) {
            try {
                FactoryService.getInstance().getInventaireService(getActivity()).save(inventaire);
                for (LigneInventaire ligne : list) {
                    // Each line is attached to the record returned for lastInventaire(), looked up
                    // again for every line; a null result stops the loop and marks failure,
                    // leaving the Inventaire and any earlier lines already saved.
                    Inventaire i = getInventaireById(LastAndNextObject.getObject(getActivity()).lastInventaire());
                    if (i == null) {
                        echecEnregistrement = true;
                        break;
                    }
                    ligne.setInventaire(i);
                    FactoryService.getInstance().getLigneInventaireService(getActivity()).save(ligne);
                    Prestation p = ligne.getPrestation();
                    // Stock drops by the line's ecart, e.g. stock 10 and ecart 3 give 7; a
                    // negative ecart raises the stock.
                    p.setQuantiteStock(p.getQuantiteStock() - ligne.getEcart());
                    FactoryService.getInstance().getPrestationService(getActivity()).update(p);

                }
            } catch (ServiceException e) {
                e.printStackTrace();
                echecEnregistrement = true;
            }
        } else {
            if (VerificationObject.invantaireLimite(getActivity())) {
                try {
                    FactoryService.getInstance().getInventaireService(getActivity()).save(inventaire);
                    for (LigneInventaire ligne : list) {
                        Inventaire i = getInventaireById(LastAndNextObject.getObject(getActivity()).lastInventaire());
                        if (i == null) {
                            echecEnregistrement = true;
                            break;
                        }
                        ligne.setInventaire(i);
                        FactoryService.getInstance().getLigneInventaireService(getActivity()).save(ligne);
                        Prestation p = ligne.getPrestation();
                        p.setQuantiteStock(p.getQuantiteStock() - ligne.getEcart());
                        FactoryService.getInstance().getPrestationService(getActivity()).update(p);
                    }
                } catch (ServiceException e) {
                    e.printStackTrace();
                    echecEnregistrement = true;
                }
            } else {
                // Nothing is saved here and echecEnregistrement stays false, so validerPert goes
                // on to AddTournee.
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.message_demo), R.color.ab_inv);
            }
        }
    }


    /**
     * Returns null when findById throws a ServiceException, after printing its trace.
     */
    private Inventaire getInventaireById(int idInventaire) {
        Inventaire i = null;
        try {
            i = FactoryService.getInstance().getInventaireService(getActivity()).findById(idInventaire);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return i;
    }


    /**
     * Builds a fresh line from the article found by code, copying its label and current stock,
     * then opens it in AddLignePerte.
     */
    private void addLigneInventaireFromPopup(String code) {
        prestation = PresentationUtils.getByCode(getActivity(), code);
        if (prestation != null) {
            int idxItem = 0;
            boolean etat = false;
            LigneInventaire ligneInventaire = new LigneInventaire();
            ligneInventaire.setPrestation(prestation);
            ligneInventaire.setLibelle(prestation.getLibelle());
            ligneInventaire.setQuantiteStock(prestation.getQuantiteStock());
            // idxItem ends at the last line with the same article id, and etat records whether any
            // matched.
            for (LigneInventaire ligne : list) {
                if (ligne.getPrestation().getIdPrestation() == ligneInventaire.getPrestation().getIdPrestation()) {
                    idxItem = list.indexOf(ligne);
                    etat = true;
                }
            }
            // For an article already in the list, the new line takes that line's real quantity,
            // e.g. 4.0, before editing; a new article starts at 1.0.
            if (etat) {
                LigneInventaire linv = new LigneInventaire();
                linv = ligneInventaire;
                linv.setQuantiteStockReelle(list.get(idxItem).getQuantiteStockReelle());
                navigationToUpdateLigneInventaire(linv);
            } else {
                ligneInventaire.setQuantiteStockReelle(1.0);
                navigationToUpdateLigneInventaire(ligneInventaire);
            }
        } else {
            // No article for this code: the screen is rebuilt with the same state, which also
            // gives an empty barcode field, and the keyboard is hidden.
            fragment = new AddPerte(inventaire, list, tournee, lignes);
            fm = getFragmentManager();
            fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
            PresentationUtils.hideKeyBoard(getActivity());
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items added by the activity or earlier fragments, so only this menu's items
        // show.
        menu.clear();
        inflater.inflate(R.menu.menu_add_inventaire, menu);
        MenuItem item = menu.findItem(R.id.idsaveinventaire);
        item.setOnMenuItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only addarticle registers this listener in this class, so any click here opens the
        // add-line screen.
        navigationToAddLignePert();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        validerPert();
        // Returning false leaves the event unconsumed, so other menu handlers still see it.
        return false;
    }

    private void navigationToAddLignePert() {
        // AddLignePerte gets the shared list with no line or article chosen.
        fragment = new AddLignePerte(inventaire, list, tournee);
        fm = getFragmentManager();
        fm.beginTransaction().
                setCustomAnimations(
                        R.anim.slide_in_left,
                        R.anim.slide_out_left,
                        R.anim.slide_out_right,
                        R.anim.slide_in_right)
                .replace(R.id.frame_container, fragment)
                .commit();
    }

    private void navigationToUpdateLigneInventaire(LigneInventaire ligneInventaire) {
        // Opens the given line and its article for editing, with the shared list so the edit can
        // be applied to it.
        fragment = new AddLignePerte(inventaire, ligneInventaire, list,
                ligneInventaire.getPrestation(), tournee);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddTournee() {
        fragment = new AddTournee(tournee, (ArrayList<LigneTierTournee>) lignes);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * With no lines, nothing is saved and the user stays here. Otherwise navigation to AddTournee
     * follows saveInventaire unless the save failed, in which case the user is told and stays here.
     */
    private void validerPert() {
        if (list.size() > 0) {
            saveInventaire();
            // The flag is read right after saveInventaire sets it.
            if (echecEnregistrement) {
                PresentationUtils.missageDialoge(getActivity(), "Erreur lors de l'enregistrement", R.color.ab_inv);
            } else {
                navigationToAddTournee();
            }
        } else {
            PresentationUtils.missageDialoge(getActivity(), "Choiser un article", R.color.ab_inv);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused to receive key events; the back key is
        // handled on release only.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean onKey = false;
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Consumed so the default back handling does not also run.
                    navigationToAddTournee();
                    onKey = true;
                }
                return onKey;
            }
        });
    }

    @Override
    public void onClickItem(LigneInventaire object) {
        // Tapping a card opens that line for editing.
        navigationToUpdateLigneInventaire(object);
    }

    /**
     * Delete, update, PDF and print callbacks from the adapter are left empty here.
     */
    @Override
    public void onDeleteItem(LigneInventaire object) {
    }

    @Override
    public void onUpdateItem(LigneInventaire object) {
    }

    @Override
    public void onPdfItem(LigneInventaire object) {
    }

    @Override
    public void onPrintItem(LigneInventaire object) {
    }
}
