/*
 * Builds or edits a stock count by collecting LigneInventaire lines in a list that the
 * RecyclerView adapter and the swipe helper share and display. A scanned barcode (portrait only)
 * is resolved to a Prestation and opens AddLigneInventaire with a prefilled line; that fragment
 * receives the same list and inventaire, and the list-taking constructors let a caller rebuild
 * this screen with the lines gathered so far. The save item in the options menu either rewrites an
 * existing inventaire's lines or saves a new inventaire and writes counted quantities back to
 * stock, then returns to InventaireFragment. The inventaire, list and last resolved prestation are
 * stored in the saved-state Bundle so they survive recreation.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.inventaire;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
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
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SwipeItem;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneInventaireAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AddInventaireFragment extends Fragment implements View.OnClickListener, MenuItem.OnMenuItemClickListener, AdapterCard.AdapterCardListner<LigneInventaire> {

    /**
     * Bundle keys written in onSaveInstanceState and read back in both onCreateView and
     * onViewStateRestored; the three must stay in step.
     */
    private static final String LIGNE_STAT = "list";
    private static final String PRODUIT_STAT = "produit";
    private static final String INVENTAIRE_STAT = "inventaire";
    private View rootView = null;
    private TextView dateinventaire = null;
    private TextView titleinventaire = null;
    private TextView addarticle = null;
    private RecyclerView listLignes = null;
    private EditText codebar = null;
    /**
     * The same list object is handed to the adapter, SwipeItem and every AddLigneInventaire opened
     * from here, so changes made by any of them show up in this screen.
     */
    private ArrayList<LigneInventaire> list = new ArrayList<>();
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Stays null for a new count; existe() tests it to choose between saveInventaire and
     * updateInventaire.
     */
    private Inventaire inventaire = null;
    /**
     * Holds the Prestation last resolved from a code, or null when the code matched nothing.
     */
    private Prestation prestation = null;
    private LigneInventaireAdapter adapter = null;

    public AddInventaireFragment() {
    }

    /**
     * Used to come back to this screen with the current inventaire and lines, for example after a
     * scanned code matches no article.
     */
    public AddInventaireFragment(Inventaire inventaire, ArrayList<LigneInventaire> list) {
        this.list = list;
        this.inventaire = inventaire;
    }

    public AddInventaireFragment(ArrayList<LigneInventaire> list) {
        this.list = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needed so the framework calls onCreateOptionsMenu, which installs the save item.
        setHasOptionsMenu(true);
        PresentationUtils.ActionBarFragment(getActivity(), "Invantaire", R.color.list_background_bluegray);

        //widget graphic
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Only the portrait layout has the barcode field, so codebar stays null in landscape
            // and the back-key handling in onResume attaches to the root view there.
            rootView = inflater.inflate(R.layout.add_inventaire_verticale, container, false);
            codebar = (EditText) rootView.findViewById(R.id.codebar);
            codebar.requestFocus();
            codebar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // For scanner input "1234\n" the length is 5 and the last char is '\n', so the
                // barcode is "1234"; text without a trailing line feed is ignored until one
                // arrives.
                @Override
                public synchronized void afterTextChanged(Editable s) {
                    // a scanned barcode ends with a line feed
                    if (s.length() > 0 && s.charAt(s.length() - 1) == '\n') {
                        String barcode = s.subSequence(0, s.length() - 1).toString();
                        addLigneInventaireFromPopup(barcode);
                    }
                }
            });
        } else {
            rootView = inflater.inflate(R.layout.add_inventaire_horizontale, container, false);
        }

        dateinventaire = (TextView) rootView.findViewById(R.id.dateinventaire);
        titleinventaire = (TextView) rootView.findViewById(R.id.titleinventaire);

        addarticle = (TextView) rootView.findViewById(R.id.produit);
        addarticle.setOnClickListener(this);
        listLignes = (RecyclerView) rootView.findViewById(R.id.listArticle);
        // After a recreation the values passed to the non-default constructors are gone, so
        // inventaire, list and prestation are taken from the Bundle before the adapter is built on
        // them.
        if (savedInstanceState != null) {
            inventaire = (Inventaire) savedInstanceState.getSerializable(INVENTAIRE_STAT);
            list = (ArrayList<LigneInventaire>) savedInstanceState.getSerializable(LIGNE_STAT);
            prestation = (Prestation) savedInstanceState.getSerializable(PRODUIT_STAT);
            // An existing count shows its own date and id; a new one shows the current date and
            // the next id that LastAndNextObject reports.
            if (inventaire != null) {
                DateUtiles.dateEvenement(dateinventaire, inventaire.getDateInventaire());
                titleinventaire.setText("Inventaire N° " + inventaire.getIdInventaire());
            } else {
                DateUtiles.dateEvenement(dateinventaire);
                titleinventaire.setText("Inventaire N° " + LastAndNextObject.getObject(getActivity()).nextInventaire());
            }
        } else {
            if (inventaire != null) {
                DateUtiles.dateEvenement(dateinventaire, inventaire.getDateInventaire());
                titleinventaire.setText("Inventaire N° " + inventaire.getIdInventaire());
            } else {
                DateUtiles.dateEvenement(dateinventaire);
                titleinventaire.setText("Inventaire N° " + LastAndNextObject.getObject(getActivity()).nextInventaire());
            }
        }
        listLignes.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listLignes.setLayoutManager(llm);
        // Building the adapter after the restore above means it wraps the restored list; SwipeItem
        // gets the same list and adapter so a swipe removes the line from the data and the view
        // together.
        adapter = new LigneInventaireAdapter(getActivity(), list, R.layout.ligneinventaire_item_row);
        adapter.addListener(this);
        listLignes.setAdapter(adapter);
        SwipeItem swipeItem = new SwipeItem(listLignes, list, adapter);
        swipeItem.swipeDeleteItem();
        return rootView;
    }

    /**
     * Creates a new inventaire dated now; without a licence it is saved only while
     * invantaireLimite allows it, otherwise the demo message is shown and nothing is written. With
     * a licence the same steps run unconditionally. Each line is attached to the inventaire whose
     * id LastAndNextObject gives as last, saved, and its Prestation's stock is overwritten with
     * the counted quantity, e.g. stock 10 and counted 7 leaves the article at 7. A
     * ServiceException stops the loop, leaving later lines unsaved, and is only printed.
     */
    private void saveInventaire() {
        Inventaire inventaire = new Inventaire();
        inventaire.setDateInventaire(DateUtiles.getDate());
        if (!VerificationObject.licenceExsiste(getActivity())) {
            if (VerificationObject.invantaireLimite(getActivity())) {
                try {
                    FactoryService.getInstance().getInventaireService(getActivity()).save(inventaire);
                    for (LigneInventaire ligne : list) {
                        Inventaire i = getInventaireById(LastAndNextObject.getObject(getActivity()).lastInventaire());
                        ligne.setInventaire(i);
                        FactoryService.getInstance().getLigneInventaireService(getActivity()).save(ligne);
                        Prestation p = ligne.getPrestation();
                        p.setQuantiteStock(ligne.getQuantiteStockReelle());
                        FactoryService.getInstance().getPrestationService(getActivity()).update(p);
                    }
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            } else {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.message_demo), R.color.ab_inv);
            }
        } else {
            try {
                FactoryService.getInstance().getInventaireService(getActivity()).save(inventaire);
                for (LigneInventaire ligne : list) {
                    Inventaire i = getInventaireById(LastAndNextObject.getObject(getActivity()).lastInventaire());
                    ligne.setInventaire(i);
                    FactoryService.getInstance().getLigneInventaireService(getActivity()).save(ligne);
                    Prestation p = ligne.getPrestation();
                    p.setQuantiteStock(ligne.getQuantiteStockReelle());
                    FactoryService.getInstance().getPrestationService(getActivity()).update(p);
                }
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Updates the header, deletes every stored line of this inventaire, then saves each line of
     * the current list again, so the stored lines end up matching the list. Unlike saveInventaire,
     * no Prestation stock is changed here.
     */
    private void updateInventaire() {
        try {
            FactoryService.getInstance().getInventaireService(getActivity()).update(inventaire);
            /*
            * delete ligne by inventaire id
            * */
            deleteLignesByInventaire(inventaire.getIdInventaire());
            /*
            * add liste de ligne
            * */
            for (LigneInventaire ligne : list) {
                ligne.setInventaire(inventaire);
                FactoryService.getInstance().getLigneInventaireService(getActivity()).save(ligne);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the stored lines through the query builder on the column inventaire_id and deletes
     * them one by one; a failed delete is printed and the loop goes on with the next line.
     */
    private void deleteLignesByInventaire(int id) {
        List<LigneInventaire> ligneInventaires = null;
        try {
            ligneInventaires = FactoryService.getInstance().getLigneInventaireService(getActivity())
                    .getQueryBuilder().where().eq("inventaire_id", id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (LigneInventaire l : ligneInventaires) {
            try {
                FactoryService.getInstance().getLigneInventaireService(getActivity()).delete(l.getIdLigneInventaire());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean existe() {
        return inventaire != null;
    }

    /**
     * Returns null when the service throws, so the line then gets a null inventaire.
     */
    private Inventaire getInventaireById(int id) {
        Inventaire inventaire = null;
        try {
            inventaire = FactoryService.getInstance().getInventaireService(getActivity()).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return inventaire;
    }

    /**
     * Adds one counted unit for the article matching the code: a new line starts with a counted
     * quantity of 1 and ecart = stock − counted, e.g. stock 5 gives ecart 4. The loop keeps the
     * index of the last line with the same Prestation id; when one matches, that entry is replaced
     * by the new line with its count raised by one, e.g. 3 becomes 4. An unknown code changes
     * nothing.
     */
    private void addLigneInventaire(String code) {
        prestation = PresentationUtils.getByCode(getActivity(), code);
        if (prestation != null) {
            LigneInventaire ligneInventaire = new LigneInventaire();
            ligneInventaire.setPrestation(prestation);
            ligneInventaire.setLibelle(prestation.getLibelle());
            ligneInventaire.setQuantiteStock(prestation.getQuantiteStock());
            ligneInventaire.setQuantiteStockReelle(1.0);
            ligneInventaire.setEcart(ligneInventaire.getQuantiteStock() - ligneInventaire.getQuantiteStockReelle());
            int index = 0;
            boolean etat = false;
            for (LigneInventaire ligne : list) {
                if (ligne.getPrestation().getIdPrestation() == ligneInventaire.getPrestation().getIdPrestation()) {
                    index = list.indexOf(ligne);
                    etat = true;
                }
            }
            if (etat) {
                LigneInventaire l;
                l = ligneInventaire;
                l.setQuantiteStockReelle(list.get(index).getQuantiteStockReelle() + 1.0);
                list.set(index, l);
            } else {
                list.add(ligneInventaire);
            }
        }
    }

    /**
     * Instead of changing the list, opens AddLigneInventaire with a prefilled line so the user
     * enters the counted quantity. A line for an article already in the list carries that line's
     * counted quantity, and a new one starts at 1.
     */
    private void addLigneInventaireFromPopup(String code) {
        prestation = PresentationUtils.getByCode(getActivity(), code);
        if (prestation != null) {
            LigneInventaire ligneInventaire = new LigneInventaire();
            ligneInventaire.setPrestation(prestation);
            ligneInventaire.setLibelle(prestation.getLibelle());
            ligneInventaire.setQuantiteStock(prestation.getQuantiteStock());
            int index = 0;
            boolean etat = false;
            for (LigneInventaire ligne : list) {
                if (ligne.getPrestation().getIdPrestation() == ligneInventaire.getPrestation().getIdPrestation()) {
                    index = list.indexOf(ligne);
                    etat = true;
                }
            }
            if (etat) {
                LigneInventaire l;
                l = ligneInventaire;
                l.setQuantiteStockReelle(list.get(index).getQuantiteStockReelle());
                navigationToUpdateLigneInventaire(l);
            } else {
                ligneInventaire.setQuantiteStockReelle(1.0);
                navigationToUpdateLigneInventaire(ligneInventaire);
            }
        } else {
            // An unknown code reloads this screen with the same inventaire and lines, which also
            // clears the barcode field for the next scan, and hides the keyboard.
            fragment = new AddInventaireFragment(inventaire, list);
            fm = getFragmentManager();
            fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
            PresentationUtils.hideKeyBoard(getActivity());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items already in the menu before inflating this screen's items, so only this
        // screen's menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_add_inventaire, menu);
        MenuItem item = menu.findItem(R.id.idsaveinventaire);
        item.setOnMenuItemClickListener(this);
    }

    private void navigationToAddLigneInventaire() {
        // Passes the list itself rather than a copy, so lines added in AddLigneInventaire land in
        // this screen's list.
        fragment = new AddLigneInventaire(inventaire, getList());
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToUpdateLigneInventaire(LigneInventaire ligneInventaire) {
        fragment = new AddLigneInventaire(inventaire, ligneInventaire, getList(), ligneInventaire.getPrestation());
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out,
                R.anim.card_flip_left_in, R.anim.card_flip_left_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToInventaires() {
        fragment = new InventaireFragment();
        // This local fm hides the field of the same name; only the transaction below uses it.
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                R.anim.card_flip_right_in, R.anim.card_flip_right_out).replace(R.id.frame_container, fragment).commit();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.produit:
                navigationToAddLigneInventaire();
                break;
        }
    }


    /**
     * An empty list only shows the "Choiser un article" dialog and stays here; otherwise the
     * inventaire is persisted and the screen returns to the list of inventaires.
     */
    private void validerInventaire() {
        if (list.size() > 0) {
            if (existe()) {
                updateInventaire();
            } else {
                saveInventaire();
            }
            navigationToInventaires();
        } else {
            PresentationUtils.missageDialoge(getActivity(), "Choiser un article", R.color.ab_inv);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.idsaveinventaire:
                validerInventaire();
                break;
        }
        // Returning false leaves the click unconsumed, so the normal menu dispatch still goes
        // ahead after validerInventaire.
        return false;
    }

    public ArrayList<LigneInventaire> getList() {
        return list;
    }

    /**
     * Back is caught on key-up and leads to InventaireFragment without saving. In portrait the
     * listener sits on codebar because that field holds the focus. In landscape it goes on the
     * root view, made focusable to receive the key.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            codebar.setFocusableInTouchMode(true);
            codebar.requestFocus();
            codebar.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            navigationToInventaires();
                            return true;
                        }
                    }
                    return false;
                }
            });
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            navigationToInventaires();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Restores the fields again after the view exists; a new list reference here is not passed to
     * the adapter built in onCreateView.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            inventaire = (Inventaire) savedInstanceState.getSerializable(INVENTAIRE_STAT);
            list = (ArrayList<LigneInventaire>) savedInstanceState.getSerializable(LIGNE_STAT);
            prestation = (Prestation) savedInstanceState.getSerializable(PRODUIT_STAT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // All three values are Serializable, so the Bundle keeps them through orientation changes
        // and process recreation.
        outState.putSerializable(INVENTAIRE_STAT, inventaire);
        outState.putSerializable(LIGNE_STAT, list);
        outState.putSerializable(PRODUIT_STAT, prestation);
    }

    /**
     * Opens the editor for the tapped line, using the inventaire stored on that line rather than
     * this screen's field, together with the shared list and the line's Prestation.
     */
    @Override
    public void onClickItem(LigneInventaire object) {
        fragment = new AddLigneInventaire(object.getInventaire(), object, list, object.getPrestation());
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Delete, update, PDF and print callbacks from AdapterCard do nothing on this screen; deleting
     * is handled by the swipe helper.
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
