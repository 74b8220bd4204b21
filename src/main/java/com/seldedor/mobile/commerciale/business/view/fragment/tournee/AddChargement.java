/*
 * Builds and saves a loading (type true) or an unloading (type false) as a list of LigneChargement
 * lines, each with a Prestation and a quantity. Lines come from a barcode field in portrait, or
 * from AddLigneChargement, opened with the same chargement, list and type. The OK menu item calls
 * validerChargement. It saves a new Chargement or rewrites the lines of the existing one, and
 * moves each Prestation's stock up for loading or down for unloading. State passes between screens
 * through constructors and survives recreation through the instance Bundle.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tournee;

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
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.model.bo.LigneChargement;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SwipeItem;
import com.seldedor.mobile.commerciale.business.view.adapter.Adapter;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneChargementAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

public class AddChargement extends FragmentPrefsSENSOR implements MenuItem.OnMenuItemClickListener, Adapter.AdapterListner<LigneChargement>, View.OnClickListener {


    private String TITLE_FRAGMENT = "Nouveau chargement";
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * The Prestation found by the last barcode lookup, or null when the code matched nothing.
     * afterTextChanged rebuilds the screen only when it is non-null.
     */
    private Prestation prestation = null;
    /**
     * Non-null when an existing chargement is being edited. existe() tests it to pick update over
     * save, and infoChargement shows its stored number and date.
     */
    private Chargement chargement = null;
    /**
     * true for a loading and false for an unloading. It selects the layouts, title, color, save or
     * update method, return screen and the sign of every stock change.
     */
    private boolean type;

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreateView and
     * onViewStateRestored.
     */
    private static final String CHARGEMENT_STAT = "chargement";
    private static final String PRODUIT_STAT = "produit";
    private static final String LIGNE_STAT = "lignes";
    private static final String TYPE_STAT = "type";

    private EditText codebar;
    private TextView addarticle, date, title;
    private LigneChargementAdapter adapter = null;
    /**
     * The lines being edited. The adapter, SwipeItem and every save or update loop all work on
     * this same list.
     */
    private ArrayList<LigneChargement> list = new ArrayList<>();
    private RecyclerView listView;
    private View rootView;

    /**
     * Layout ids chosen by language. The "1" layouts are for unloading and the "2" layouts for
     * loading, each with a portrait and a landscape version.
     */
    private int resourcelayout1, resourcelayout2, resourcelayout1horisentale , resourcelayout2horisentale;
    /**
     * Assigned only in the portrait branch, and passed to the message dialogs.
     */
    private int color;
    private String langue;
    /**
     * Set by any save, update or delete step that catches a ServiceException. validerChargement
     * resets it before saving and reads it afterwards.
     */
    private boolean echecEnregistrement = false;


    /**
     * No-argument constructor for the framework to recreate the fragment. type then starts false
     * until the Bundle restores it.
     */
    public AddChargement() {
    }

    public AddChargement(Chargement chargement, ArrayList<LigneChargement> list, boolean t) {
        // The list reference itself is stored, not a copy. Lines added here therefore change the
        // list the caller passed in.
        this.list = list;
        this.chargement = chargement;
        this.type = t;
    }
    public AddChargement(ArrayList<LigneChargement> list, boolean t) {
        this.list = list;
        this.type = t;
    }

    public AddChargement(boolean t) {
        this.type = t;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Any language value other than "FR" selects the _ar layouts.
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        if(langue.equals("FR")){
            resourcelayout1 = R.layout.addchargement ;
            resourcelayout2 = R.layout.addchargement2 ;
            resourcelayout1horisentale = R.layout.addchargement_horiszntale ;
            resourcelayout2horisentale = R.layout.addchargement2_horisentale ;
        }else{
            resourcelayout1 = R.layout.addchargement_ar ;
            resourcelayout2 = R.layout.addchargement2_ar ;
            resourcelayout1horisentale = R.layout.addchargement_horiszntale_ar ;
            resourcelayout2horisentale = R.layout.addchargement2_horisentale_ar ;
        }

        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            // type is restored before the orientation branch because it decides which layout and
            // title are used. The later block restores it again along with the other fields.
            type = Boolean.valueOf(savedInstanceState.getBoolean(TYPE_STAT));
        }

        // Only the portrait branch wires the barcode field. In landscape, lines are added only
        // through the produit link.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (type) {
                PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Chargement), R.color.ab_prs);
                rootView = inflater.inflate(resourcelayout2, container, false);
                color = R.color.ab_prs;
            } else {
                PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Déchargement), R.color.ab_inv);
                rootView = inflater.inflate(resourcelayout1, container, false);
                color = R.color.ab_inv;
            }

            codebar = (EditText) rootView.findViewById(R.id.codebar);

            // Focus is put on the field so that input goes straight into it.
            codebar.requestFocus();
            codebar.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Runs on every change to the field, including partial input. An unknown code adds
                // nothing and leaves the field as it is; a known code replaces the screen by a new
                // AddChargement holding the same list and type, which clears the field.
                public void afterTextChanged(Editable s) {
                    addLigneChargement();
                    if (prestation != null)
                        navigationToAddChargement();
                }

            });

        } else {
            if (type) {
                PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Chargement), R.color.ab_prs);
                rootView = inflater.inflate(resourcelayout2horisentale, container, false);
            } else {
                PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Déchargement), R.color.ab_inv);
                rootView = inflater.inflate(resourcelayout1horisentale, container, false);
            }
        }

        // These ids are looked up in whichever of the four layouts was inflated.
        listView = (RecyclerView) rootView.findViewById(R.id.listArticle);
        date = (TextView) rootView.findViewById(R.id.datechargement);
        title = (TextView) rootView.findViewById(R.id.titlechargement);
        addarticle = (TextView) rootView.findViewById(R.id.produit);
        addarticle.setOnClickListener(this);


        // When the fragment is recreated, the Bundle values replace the constructor's before the
        // title and date are filled. Both branches then call infoChargement.
        if (savedInstanceState != null) {
            prestation = (Prestation) savedInstanceState.getSerializable(PRODUIT_STAT);
            chargement = (Chargement) savedInstanceState.getSerializable(CHARGEMENT_STAT);
            list = (ArrayList<LigneChargement>) savedInstanceState.getSerializable(LIGNE_STAT);
            type = Boolean.valueOf(savedInstanceState.getBoolean(TYPE_STAT));
            infoChargement();

        } else {
            infoChargement();
        }

        // Initialisation du recycleView
        listView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(llm);
        // The adapter shows the same list that addLigneChargement changes and validerChargement
        // saves.
        adapter = new LigneChargementAdapter(getActivity(), list, R.layout.ligne_chargement_item_row);
        listView.setAdapter(adapter);
        // Edit list
        SwipeItem swipeItem = new SwipeItem<LigneChargement>(listView, list, adapter);
        swipeItem.swipeDeleteItem();
        return rootView;
    }

    /**
     * For an existing chargement, shows its stored date and number: numerochargement for a
     * loading, numerodechargement for an unloading. For a new one, shows today's date via
     * DateUtiles.date and the next number from LastAndNextObject.
     */
    private void infoChargement() {
        if (chargement != null) {
            DateUtiles.date_existe(date, chargement.getDate());
            if (type)
                title.setText(getString(R.string.chagementTitle) + " " + chargement.getNumerochargement());
            else
                title.setText(getString(R.string.dechagementTitle) + " " + chargement.getNumerodechargement());
        } else {
            DateUtiles.date(date);
            if (type)
                title.setText(getString(R.string.chagementTitle) + " " + LastAndNextObject.getObject(getActivity()).nextNumeroChargement());
            else
                title.setText(getString(R.string.dechagementTitle) + " " + LastAndNextObject.getObject(getActivity()).nextNumeroDechargement());
        }
    }

    private void addLigneChargement() {
        // Looks up the trimmed field text on each change. When nothing matches, prestation becomes
        // null and the list is unchanged.
        prestation = PresentationUtils.getByCode(getActivity(), codebar.getText().toString().trim());
        if (prestation != null) {
            LigneChargement l = new LigneChargement();
            l.setPrestation(prestation);
            l.setQuntite(1.0);
            int index = 0;
            boolean etat = false;
            // Scans every line comparing idPrestation and keeps the index of the last match. etat
            // records whether any line matched.
            for (LigneChargement ligneChargement : list) {
                if (ligneChargement.getPrestation().getIdPrestation() == l.getPrestation().getIdPrestation()) {
                    index = list.indexOf(ligneChargement);
                    etat = true;
                }
            }
            if (etat) {
                LigneChargement lch = new LigneChargement();
                // lch ends up as the same object as l, so the old line is replaced by the new one,
                // keeping the newly looked-up Prestation. Its quantity is the old one plus 1; for
                // example, a line at 3.0 becomes 4.0.
                lch = l;
                lch.setQuntite(list.get(index).getQuntite() + l.getQuntite());
                list.set(index, lch);
            } else {
                // A product not yet in the list is appended with quantity 1.0.
                list.add(l);
            }
        }
    }
    // Ramplir la Base Cote Chargement
    private void saveChargement() {
        // Saves the header first, because each line is then linked to the chargement that
        // lastChargement(type) returns, fetched again by id for every line. Each line is then
        // saved and its quantity added to its Prestation's stock; for example, stock 10 with a
        // line of 4 becomes 14. A ServiceException skips the remaining lines and sets
        // echecEnregistrement.
        Chargement chargement = new Chargement();
        //SAVE CHARGEMENT//
        chargement.setDate(new Date());
        chargement.setType(type);
        chargement.setNumerochargement(LastAndNextObject.getObject(getActivity()).nextNumeroChargement());
        //SAVE LIGNE CHARGEMENT//
        try {
            FactoryService.getInstance().getChargementService(getActivity()).save(chargement);
            for (LigneChargement l : list) {
                l.setChargement(getChargementById(LastAndNextObject.getObject(getActivity()).lastChargement(type)));
                FactoryService.getInstance().getLigneChargementService(getActivity()).save(l);
                Prestation p = l.getPrestation();
                p.setQuantiteStock(p.getQuantiteStock() + l.getQuntite());
                FactoryService.getInstance().getPrestationService(getActivity()).update(p);
            }

        } catch (ServiceException e) {
            e.printStackTrace();
            echecEnregistrement = true;
        }
    } // Ramplir la Base Cote Dechargement
    private void saveDechargement() {
        // Same as saveChargement but for an unloading: it sets numerodechargement and subtracts
        // the quantities. For example, stock 10 with a line of 4 becomes 6.
        Chargement chargement = new Chargement();
        //SAVE CHARGEMENT//
        chargement.setDate(new Date());
        chargement.setType(type);
        chargement.setNumerodechargement(LastAndNextObject.getObject(getActivity()).nextNumeroDechargement());
        //SAVE LIGNE CHARGEMENT//
        try {
            FactoryService.getInstance().getChargementService(getActivity()).save(chargement);
            for (LigneChargement l : list) {
                l.setChargement(getChargementById(LastAndNextObject.getObject(getActivity()).lastChargement(type)));
                FactoryService.getInstance().getLigneChargementService(getActivity()).save(l);
                Prestation p = l.getPrestation();
                p.setQuantiteStock(p.getQuantiteStock() - l.getQuntite());
                FactoryService.getInstance().getPrestationService(getActivity()).update(p);
            }

        } catch (ServiceException e) {
            e.printStackTrace();
            echecEnregistrement = true;
        }
    }

    /**
     * First undoes the stored lines: their quantities come off the stock and the lines are
     * deleted. The current list is then saved against the same chargement and each quantity is
     * added back. The Prestation is reloaded by id so the update starts from the stock after the
     * undo. For example, stored 3 and new 5 on stock 13 gives 13 - 3 = 10, then 15.
     */
    private void updateChargement() {
        deletLignesByChargement(chargement.getIdChargement());
        for (LigneChargement l : list) {
            l.setChargement(chargement);
            // Each line has its own try, so a failure on one line still lets the following lines
            // be processed.
            try {
                FactoryService.getInstance().getLigneChargementService(getActivity()).save(l);
                Prestation p = FactoryService.getInstance().getPrestationService(getActivity()).findById(l.getPrestation().getIdPrestation());
                p.setQuantiteStock(p.getQuantiteStock() + l.getQuntite());
                FactoryService.getInstance().getPrestationService(getActivity()).update(p);
            } catch (ServiceException e) {
                e.printStackTrace();
                echecEnregistrement = true;
            }
        }
    }

    /**
     * Same steps as updateChargement with the signs reversed: stored quantities are added back and
     * the new ones subtracted. For example, stored 3 and new 5 on stock 7 gives 10, then 5.
     */
    private void updateDechargement() {
        deletLignesByDechargement(chargement.getIdChargement());
        for (LigneChargement l : list) {
            l.setChargement(chargement);
            try {
                FactoryService.getInstance().getLigneChargementService(getActivity()).save(l);
                Prestation p = FactoryService.getInstance().getPrestationService(getActivity()).findById(l.getPrestation().getIdPrestation());
                p.setQuantiteStock(p.getQuantiteStock() - l.getQuntite());
                FactoryService.getInstance().getPrestationService(getActivity()).update(p);
            } catch (ServiceException e) {
                e.printStackTrace();
                echecEnregistrement = true;
            }
        }
    }
    // supprimer chargement et mettre a jour la quantite stock
    private void deletLignesByChargement(int id) {
        ArrayList<LigneChargement> ligneChargements = null;
        ArrayList<Integer> list = new ArrayList<>();
        try {
            ligneChargements = (ArrayList<LigneChargement>) FactoryService.getInstance().getLigneChargementService(getActivity()).getQueryBuilder().where().eq("chargement_id", id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (LigneChargement l : ligneChargements) {
            Prestation p = l.getPrestation();
            p.setQuantiteStock(p.getQuantiteStock() - l.getQuntite());
            try {
                FactoryService.getInstance().getPrestationService(getActivity()).update(p);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
            list.add(l.getIdLigneChargement());
        }
        FactoryService.getInstance().getLigneChargementService(getActivity()).deleteWithTransaction(list);

    }
   // supprimer dechargement et mettre a jour la quantite stock
    private void deletLignesByDechargement(int id) {
        ArrayList<LigneChargement> ligneChargements = null;
        ArrayList<Integer> list = new ArrayList<>();
        try {
            ligneChargements = (ArrayList<LigneChargement>) FactoryService.getInstance().getLigneChargementService(getActivity()).getQueryBuilder().where().eq("chargement_id", id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (LigneChargement l : ligneChargements) {
            Prestation p = l.getPrestation();
            p.setQuantiteStock(p.getQuantiteStock() + l.getQuntite());
            try {
                FactoryService.getInstance().getPrestationService(getActivity()).update(p);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
            list.add(l.getIdLigneChargement());
        }
        FactoryService.getInstance().getLigneChargementService(getActivity()).deleteWithTransaction(list);
    }

    /**
     * Returns null when findById throws; the exception is only printed.
     */
    private Chargement getChargementById(int id) {
        Chargement chargement = null;
        try {
            chargement = FactoryService.getInstance().getChargementService(getActivity()).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return chargement;
    }

    private boolean existe() {
        return chargement != null;
    }

    /**
     * An empty list saves nothing and shows a message instead. A failed save is reported and the
     * screen stays.
     */
    private void validerChargement() {
        // Reset first so that a failure from an earlier tap does not block this attempt.
        echecEnregistrement = false;
        if (list.size() > 0) {
            // type picks the save or update pair and the list screen shown on success. Both
            // outcomes use the same error message.
            if (type) {
                if (existe())
                    updateChargement();
                else
                    saveChargement();
                if (!echecEnregistrement) navigationToChargementFragment();
                else PresentationUtils.missageDialoge(getActivity(), "Erreur d'enregistrement", color);
            } else {
                if (existe())
                    updateDechargement();
                else
                    saveDechargement();
                if (!echecEnregistrement) navigationToDechargementFragment();
                else PresentationUtils.missageDialoge(getActivity(), "Erreur d'enregistrement", color);
            }
        } else
            PresentationUtils.missageDialoge(getActivity(), "Choiser un article", color);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu, inflater);
        // Removes any items already in the menu, so only the items from menu_addchargement appear.
        menu.clear();
        inflater.inflate(R.menu.menu_addchargement, menu);
        MenuItem item = menu.findItem(R.id.ok);
        item.setOnMenuItemClickListener(this);
    }

    public boolean onMenuItemClick(MenuItem item) {
        validerChargement();

        // Returning false leaves the click unconsumed, so the normal options-item handling still
        // runs after validerChargement.
        return false;
    }

    @Override
    public void onClickItem(LigneChargement object, int postion) {
        // Opens AddLigneChargement on the tapped line, passing its Prestation along with the
        // current chargement, list and type.
        navigationToUpdateLigneChargement(object);
    }

    @Override
    public void onLongClickItem(LigneChargement object, int postion) {

    }

    @Override
    public void onDeleteItem(LigneChargement object, int postion) {

    }

    @Override
    public void printItem(LigneChargement object, int postion) {

    }

    @Override
    public void onClick(View v) {
        // addarticle is the only view given this listener.
        navigationToAddLigneChargement();
    }

    /**
     * The navigation methods replace frame_container without a back stack entry. The back key is
     * handled in onResume instead.
     */
    private void navigationToAddLigneChargement() {
        fragment = new AddLigneChargement(chargement, list, type);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToUpdateLigneChargement(LigneChargement ligneChargement) {
        fragment = new AddLigneChargement(chargement, ligneChargement, list, ligneChargement.getPrestation(), type);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToChargementFragment() {
        fragment = new ChargementFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToDechargementFragment() {
        fragment = new DechargementFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddChargement() {
        // Uses the (list, type) constructor, so the new instance shows the merged list with an
        // empty barcode field.
        fragment = new AddChargement(list , type);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Reads the same four Bundle keys again once the view state has been restored.
        if (savedInstanceState != null) {
            prestation = (Prestation) savedInstanceState.getSerializable(PRODUIT_STAT);
            chargement = (Chargement) savedInstanceState.getSerializable(CHARGEMENT_STAT);
            list = (ArrayList<LigneChargement>) savedInstanceState.getSerializable(LIGNE_STAT);
            type = Boolean.valueOf(savedInstanceState.getBoolean(TYPE_STAT));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Everything is stored as Serializable, so the ArrayList's LigneChargement elements and
        // their Prestation must be serializable for the Bundle to be written.
        outState.putSerializable(PRODUIT_STAT, prestation);
        outState.putSerializable(CHARGEMENT_STAT, chargement);
        outState.putSerializable(LIGNE_STAT, list);
        outState.putBoolean(TYPE_STAT, type);
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On release of the back key, returns to the loading or unloading list for type
                // and consumes the event.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (type)
                        navigationToChargementFragment();
                    else
                        navigationToDechargementFragment();
                    // Clearing the fields after navigating drops this instance's references to the
                    // unsaved work.
                    prestation = null;
                    chargement = null;
                    list = null;
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy clears the same three fields as the back handler.
        prestation = null;
        chargement = null;
        list = null;
    }
}
