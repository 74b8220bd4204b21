/*
 * Lets the user pick a product, either by barcode scan through SimpleScanner or from ListProduits,
 * and type its counted quantity for one inventory line. The line is then added to, or replaces an
 * entry in, the shared line list, and the app returns to AddInventaireFragment. The inventory,
 * list, chosen product, edited line and barcode arrive through the constructors. They are written
 * to the Bundle in onSaveInstanceState and read back in onCreateView and onViewStateRestored.
 * onCreateView fills the labels from whichever of these is set. The validate menu item checks that
 * a product and a quantity exist before building the line.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.inventaire;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.InputType;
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
import com.melnykov.fab.FloatingActionButton;
import com.j256.ormlite.stmt.SelectArg;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SimpleScanner;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListProduits;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddLigneInventaire extends Fragment implements View.OnClickListener, MenuItem.OnMenuItemClickListener {

    /**
     * Bundle keys shared by onSaveInstanceState, onCreateView and onViewStateRestored; each must
     * stay distinct or one saved value would overwrite another.
     */
    private static final String INVENTAIRE_STAT = "inventaire";
    private static final String LIGNE_STAT = "list";
    private static final String PRODUIT_STAT = "produit";
    private static final String LIGNE_INVENTAIRE_STAT = "ligneinventaire";

    private static final String CODE_STAT = "code";

    private Fragment fragment = null;
    /**
     * List owned by the caller and edited in place by addLigneInventaire; the same instance is
     * handed to the scanner, the product list and AddInventaireFragment.
     */
    private ArrayList<LigneInventaire> listinvInventaires = null;
    /**
     * Chosen product; validation refuses to build a line while it is null, and its id is what
     * addLigneInventaire compares to find an existing line.
     */
    private Prestation prestation = null;
    /**
     * Non-null only when an existing line is being edited; while set, the scan and pick buttons
     * stay hidden, including after the app bar expands again.
     */
    private LigneInventaire ligneInventaire = null;
    private Inventaire inventaire = null;
    /**
     * Empty string means no barcode was given; getByCode runs only for a non-empty value.
     */
    private String Code_bar = "";

    private TextView libelle;
    private TextView quantite;
    private EditText code;
    private EditText quantite_reel;

    private FloatingActionButton buttonCB;
    private FloatingActionButton buttonP;
    private View rootView;

    public AddLigneInventaire() {
    }

    /**
     * Edit case: the line supplies the label, the stock and the counted quantity shown on screen.
     */
    public AddLigneInventaire(Inventaire inventaire, LigneInventaire ligneInventaire, ArrayList<LigneInventaire> listinvInventaires, Prestation prestation) {
        this.listinvInventaires = listinvInventaires;
        this.ligneInventaire = ligneInventaire;
        this.prestation = prestation;
        this.inventaire = inventaire;
    }

    public AddLigneInventaire(Inventaire inventaire, ArrayList<LigneInventaire> listinvInventaires) {
        this.listinvInventaires = listinvInventaires;
        this.inventaire = inventaire;
    }
    /**
     * Product already chosen, so onCreateView shows its label and stock and moves focus to the
     * quantity field.
     */
    public AddLigneInventaire(Inventaire inventaire,ArrayList<LigneInventaire> listinvInventaires, Prestation prestation) {
        this.inventaire=inventaire;
        this.listinvInventaires = listinvInventaires;
        this.prestation=prestation;
    }

    /**
     * Barcode case: onCreateView resolves the code through getByCode before showing anything.
     */
    public AddLigneInventaire(String Code_bar, ArrayList<LigneInventaire> listinvInventaires, Inventaire inventaire) {
        this.inventaire = inventaire;
        this.listinvInventaires = listinvInventaires;
        this.Code_bar = Code_bar;
    }

    public AddLigneInventaire(ArrayList<LigneInventaire> listinvInventaires) {
        this.listinvInventaires = listinvInventaires;
    }


    /**
     * Builds the view, then runs the same three display cases in the same order whether or not
     * state is being restored: existing line, then barcode, then product.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        PresentationUtils.ActionBarFragment(getActivity(), "Ajouter un article", R.color.ab_inv);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootView = inflater.inflate(R.layout.add_article_inventaire, container, false);
        } else {
            rootView = inflater.inflate(R.layout.add_article_inventaire, container, false);
        }
        quantite_reel = (EditText) rootView.findViewById(R.id.quantit_reel);
        // Digits-only input keeps the text parseable by Double.parseDouble in addLigneInventaire.
        quantite_reel.setInputType(InputType.TYPE_CLASS_NUMBER);
        libelle = (TextView) rootView.findViewById(R.id.lebelle);
        quantite = (TextView) rootView.findViewById(R.id.quantit_stock);
        buttonCB = (FloatingActionButton) rootView.findViewById(R.id.btcb);
        buttonP = (FloatingActionButton) rootView.findViewById(R.id.btp);
        buttonCB.setOnClickListener(this);
        buttonP.setOnClickListener(this);
        // On restore the fields are replaced from the Bundle first, so the display cases below
        // replay with the saved values.
        if (savedInstanceState != null) {
            inventaire = (Inventaire) savedInstanceState.getSerializable(INVENTAIRE_STAT);
            ligneInventaire = (LigneInventaire) savedInstanceState.getSerializable(LIGNE_INVENTAIRE_STAT);
            listinvInventaires = (ArrayList<LigneInventaire>) savedInstanceState.getSerializable(LIGNE_STAT);
            prestation = (Prestation) savedInstanceState.getSerializable(PRODUIT_STAT);
            Code_bar = savedInstanceState.getString(CODE_STAT);
            if (ligneInventaire != null) {
                buttonCB.setVisibility(View.GONE);
                buttonP.setVisibility(View.GONE);
                libelle.setText(ligneInventaire.getLibelle());
                quantite.setText(String.valueOf(ligneInventaire.getQuantiteStock()));
                quantite_reel.setText(String.valueOf(ligneInventaire.getQuantiteStockReelle()));
                PresentationUtils.showKeyBoard(getActivity());
            }


            // Runs after the edit branch, so a barcode match overwrites the label and stock and
            // sets prestation before the product check below.
            if (!Code_bar.equals("")) {
                getByCode(Code_bar);
            }

            // When both a line and a product are set, the line's label and stock win.
            if (prestation != null) {
                if (ligneInventaire != null) {
                    libelle.setText(ligneInventaire.getLibelle());
                    quantite.setText(String.valueOf(ligneInventaire.getQuantiteStock()).toString());
                    // Posting defers requestFocus until the view has been attached and laid out.
                    quantite_reel.post(new Runnable() {
                        @Override
                        public void run() {
                            quantite_reel.requestFocus();
                        }
                    });
                } else {
                    libelle.setText(prestation.getLibelle());
                    quantite.setText(String.valueOf(prestation.getQuantiteStock()).toString());
                    quantite_reel.requestFocus();
                    PresentationUtils.showKeyBoard(getActivity());
                }

            }
        } else {
            if (ligneInventaire != null) {
                buttonCB.setVisibility(View.GONE);
                buttonP.setVisibility(View.GONE);
                libelle.setText(ligneInventaire.getLibelle());
                quantite.setText(String.valueOf(ligneInventaire.getQuantiteStock()));
                quantite_reel.setText(String.valueOf(ligneInventaire.getQuantiteStockReelle()));
                PresentationUtils.showKeyBoard(getActivity());
            }

            // A successful lookup here sets prestation, so the branch below then shows the same
            // product again.
            if (!Code_bar.equals("")) {
                getByCode(Code_bar);
            }

            if (prestation != null) {
                if (ligneInventaire != null) {
                    libelle.setText(ligneInventaire.getLibelle());
                    quantite.setText(String.valueOf(ligneInventaire.getQuantiteStock()).toString());
                    quantite_reel.post(new Runnable() {
                        @Override
                        public void run() {
                            quantite_reel.requestFocus();
                        }
                    });
                } else {

                    libelle.setText(prestation.getLibelle());
                    quantite.setText(String.valueOf(prestation.getQuantiteStock()).toString());
                    quantite_reel.post(new Runnable() {
                        @Override
                        public void run() {
                            quantite_reel.requestFocus();
                        }
                    });
                    PresentationUtils.showKeyBoard(getActivity());
                }

            }

        }
        // When the app bar is fully collapsed, the title shows the product name and both buttons
        // hide; when it expands again, the default title returns and the buttons reappear unless a
        // line is being edited.
        final AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // The scroll range is read on the first callback, once layout has measured the
                // bar; -1 marks it as not yet known.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Collapsed means the offset cancels the range, e.g. range 300 and offset -300
                // give 0.
                if (scrollRange + verticalOffset == 0) {
                    if (prestation != null) {

                        PresentationUtils.ActionBarFragment(getActivity(), prestation.getLibelle(), R.color.ab_inv);
                    } else {
                        PresentationUtils.ActionBarFragment(getActivity(), "Article", R.color.ab_inv);
                    }

                    buttonCB.setVisibility(View.GONE);
                    buttonP.setVisibility(View.GONE);
                    isShow = true;
                } else if (isShow) {//isShow=true &&  (scrollRange + verticalOffset)!=0
                    PresentationUtils.ActionBarFragment(getActivity(), "Ajouter un article", R.color.ab_inv);
                    if (ligneInventaire != null) {
                        buttonCB.setVisibility(View.GONE);
                        buttonP.setVisibility(View.GONE);
                    } else {
                        buttonCB.setVisibility(View.VISIBLE);
                        buttonP.setVisibility(View.VISIBLE);
                    }

                    isShow = false;
                }
            }

        });

        return rootView;
    }


    private void getByCode(String code) {
        List<Prestation> prestations = null;
        try {
            // The code must be one of the ";"-separated codes in codeBare: ";123;456;" matches code
            // "123" but not "12". Only the first matching product is used.
            prestations = FactoryService.getInstance().getPrestationService(getActivity()).getQueryBuilder().where().like("codeBare", new SelectArg("%;" + code + ";%")).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // On a SQLException or no match, prestations is null or empty and the fields stay as they
        // were.
        if (prestations != null && prestations.size() > 0) {
            prestation = prestations.get(0);
            libelle.setText(prestation.getLibelle());
            quantite.setText(String.valueOf(prestation.getQuantiteStock()).toString());
            quantite_reel.requestFocus();
            PresentationUtils.showKeyBoard(getActivity());
        }
    }

    /**
     * Builds a fresh line from the displayed texts, so the quantite text must hold a number; this
     * holds when onCreateView or getByCode filled it from a stock value. Every line already in the
     * list must have a non-null prestation for the duplicate check.
     */
    private void addLigneInventaire() {
        LigneInventaire ligneInventaire = new LigneInventaire();
        ligneInventaire.setLibelle(libelle.getText().toString());
        ligneInventaire.setQuantiteStock(Double.parseDouble(quantite.getText().toString()));
        ligneInventaire.setQuantiteStockReelle(Double.parseDouble(quantite_reel.getText().toString()));
        // The gap is stock minus counted: stock 10 and counted 7 give 3, and counted 12 gives -2.
        ligneInventaire.setEcart(ligneInventaire.getQuantiteStock() - ligneInventaire.getQuantiteStockReelle());
        ligneInventaire.setValeurAuPamp(0.0);
        ligneInventaire.setPamp(0.0);
        ligneInventaire.setObservation("ob");
        ligneInventaire.setQuantiteEntree(0.0);
        ligneInventaire.setQuantiteLivree(0.0);
        ligneInventaire.setPrestation(prestation);

        // Scans the whole list for a line with the same product id, so each product ends up in the
        // list once.
        int index = 0;
        boolean etat = false;
        for (LigneInventaire ligne : listinvInventaires) {
            if (ligne.getPrestation().getIdPrestation() == ligneInventaire.getPrestation().getIdPrestation()) {
                index = listinvInventaires.indexOf(ligne);
                etat = true;
            }
        }
        if (etat) {

            new LigneInventaire();
            LigneInventaire linv = ligneInventaire;
            linv.setQuantiteStockReelle(ligneInventaire.getQuantiteStockReelle());
            // The old entry is replaced by the newly built line, so all of its fields, ecart
            // included, come from this entry.
            listinvInventaires.set(index, linv);
        } else {
            listinvInventaires.add(ligneInventaire);
        }
    }

    private void goToScanner() {
        // Passes the same inventory and list instances, so lines added so far stay in the list the
        // scanner receives.
        fragment = new SimpleScanner(inventaire, listinvInventaires);

        Bundle bundle = new Bundle();
        bundle.putString("cb", "addligneinventaire");
        fragment.setArguments(bundle);

        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListProduits() {

        // The "inv" argument is given to ListProduits together with the same inventory and list.
        fragment = new ListProduits(inventaire, listinvInventaires, "inv");
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops menu items contributed by other screens before this screen's menu
        // is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_add_article, menu);
        MenuItem item = menu.findItem(R.id.idaddarticle);
        item.setOnMenuItemClickListener(this);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btcb:
                goToScanner();
                break;
            case R.id.btp:
                navigationToListProduits();
                break;

        }
    }
    /**
     * Reverses the caller's list in place on every call, back navigation included, so two trips
     * through here restore the original order. The keyboard is hidden after the transaction is
     * committed.
     */
    private void navigationToAddInventaire() {
        Collections.reverse(listinvInventaires);
        fragment = new AddInventaireFragment(inventaire,listinvInventaires);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in, R.anim.card_flip_right_out).replace(R.id.frame_container, fragment).commit();
        PresentationUtils.hideKeyBoard(getActivity());

    }

    /**
     * Checks the product before the quantity; only when both are present is the line added and the
     * screen left, otherwise a message is shown and nothing changes.
     */
    private void validerAddLigneInventaire(){
        if (prestation != null) {
            if (!quantite_reel.getText().toString().equals("")) {
                addLigneInventaire();
                navigationToAddInventaire();
            } else {
                PresentationUtils.missageDialoge(getActivity(), "Saiser la quantite !", R.color.ab_inv);
            }


        } else {
            PresentationUtils.missageDialoge(getActivity(), "Choiser un produit svp !", R.color.ab_inv);
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.idaddarticle:
                validerAddLigneInventaire();
                break;
            case R.id.idback:
                navigationToAddInventaire();
                break;
        }
        // Returning false leaves the click unconsumed, so it can still reach the fragment's other
        // menu handlers.
        return false;
    }

    /**
     * Each of the three views becomes focusable and gets the same Back handler, so Back returns to
     * AddInventaireFragment through navigationToAddInventaire. Of the three requestFocus calls,
     * quantite_reel's comes last.
     */
    @Override
    public void onResume() {
        super.onResume();
        libelle.setFocusableInTouchMode(true);
        libelle.requestFocus();
        libelle.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting on key release only keeps one Back press from running the navigation
                // twice.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToAddInventaire();
                    return true;
                }
                return false;
            }
        });

        quantite.setFocusableInTouchMode(true);
        quantite.requestFocus();
        quantite.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToAddInventaire();
                    return true;
                }
                return false;
            }
        });

        quantite_reel.setFocusableInTouchMode(true);
        quantite_reel.requestFocus();
        quantite_reel.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToAddInventaire();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Reads the same keys again after onCreateView has run; only the fields are reset here, the
     * views are not refreshed.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            inventaire = (Inventaire) savedInstanceState.getSerializable(INVENTAIRE_STAT);
            ligneInventaire = (LigneInventaire) savedInstanceState.getSerializable(LIGNE_INVENTAIRE_STAT);
            listinvInventaires = (ArrayList<LigneInventaire>) savedInstanceState.getSerializable(LIGNE_STAT);
            prestation = (Prestation) savedInstanceState.getSerializable(PRODUIT_STAT);
            Code_bar = savedInstanceState.getString(CODE_STAT);
        }
    }

    /**
     * All five values are saved so a recreated fragment rebuilds the same screen; the model
     * objects go in as Serializable.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(INVENTAIRE_STAT, inventaire);
        outState.putSerializable(LIGNE_STAT, listinvInventaires);
        outState.putSerializable(LIGNE_INVENTAIRE_STAT, ligneInventaire);
        outState.putSerializable(PRODUIT_STAT, prestation);
        outState.putString(CODE_STAT, Code_bar);

    }
}
