/*
 * Entry screen for one loss line of an inventory. The product comes from one of three sources: an
 * existing line being edited, a barcode looked up in codeBare, or a Prestation passed in. The loss
 * field updates the real quantity. Validation builds a LigneInventaire and writes it into the
 * shared line list, replacing a line for the same product or appending. The list is then reversed
 * in place and handed to AddPerte together with the tour's LigneTierTournee rows. The scanner and
 * product-list buttons pass the same list and inventory on, so edits made here reach the other
 * screens through that shared list.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.pert;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.Editable;
import android.text.InputType;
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
import com.melnykov.fab.FloatingActionButton;
import com.j256.ormlite.stmt.SelectArg;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SimpleScanner;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListProduits;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddLignePerte extends FragmentPrefsNOSENSOR implements View.OnClickListener, MenuItem.OnMenuItemClickListener {



    private View rootView;

    private TextView libelle;
    private EditText quantite_reel;
    private EditText quantite_perte;
    private EditText code;
    private TextView quantite;
    private FloatingActionButton buttonCB,buttonP;


    private Fragment fragment=null;

    /**
     * Shared by reference with the screens this fragment navigates to; addLigneInventaire edits it
     * in place and navigationToAddPert reverses it.
     */
    private ArrayList<LigneInventaire> listinvInventaires=null;
    private String langue;
    /**
     * Layout id chosen in onCreateView from the "langue" parameter.
     */
    private int resource;
    private List<LigneTierTournee> lignes=new ArrayList<>();

    /**
     * Product of the line being entered; validation refuses to proceed while it is null.
     */
    private  Prestation prestation =null;


    /**
     * Set only when an existing line is being edited; while non-null, the scanner and product
     * buttons stay hidden.
     */
    private LigneInventaire ligneInventaire=null;
    private Tournee tournee=null;
    private Inventaire inventaire=null;
    /**
     * An empty string means no barcode was scanned; any other value is looked up in onCreateView.
     */
    private String Code_bar ="";

    /**
     * Used when the system recreates the fragment; onCreateView then restores the fields from the
     * saved state.
     */
    public AddLignePerte(){

    }
    /**
     * Opens the screen on an existing line for its product; the fields are filled from that line.
     */
    public AddLignePerte(Inventaire inventaire, LigneInventaire ligneInventaire, ArrayList<LigneInventaire> listinvInventaires, Prestation prestation, Tournee tournee) {
        this.listinvInventaires = listinvInventaires;
        this.ligneInventaire=ligneInventaire;
        this.prestation =prestation;
        this.inventaire=inventaire;
        this.tournee=tournee;




    }
    public AddLignePerte( Inventaire inventaire,ArrayList<LigneInventaire> listinvInventaires,Prestation prestation, Tournee tournee    ) {
        this.listinvInventaires = listinvInventaires;
        this.prestation=prestation;
        this.inventaire=inventaire;
        this.tournee=tournee;
    }

    /**
     * Opens the screen with no product chosen yet; the user picks one with the scanner or the
     * product list.
     */
    public AddLignePerte( Inventaire inventaire,ArrayList<LigneInventaire> listinvInventaires, Tournee tournee    ) {
        this.listinvInventaires = listinvInventaires;
        this.inventaire=inventaire;
        this.tournee=tournee;
    }
    /**
     * Used after a scan; the product is found from Code_bar when the view is created.
     */
    public AddLignePerte(String Code_bar,ArrayList<LigneInventaire> listinvInventaires, Inventaire inventaire, Tournee tournee) {
        this.inventaire=inventaire;
        this.listinvInventaires = listinvInventaires;
        this.Code_bar=Code_bar;
        this.tournee=tournee;
    }

    /**
     * These keys must match the ones read back in onCreateView. The lignes list is not saved
     * because onCreateView queries it again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("inventaire", inventaire);
        outState.putSerializable("ligneinventaire", ligneInventaire);
        outState.putSerializable("list", listinvInventaires);
        outState.putSerializable("prestation", prestation);
        outState.putSerializable("tournee", tournee);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Restoration is keyed on "list" alone; when it is present, all five fields are
        // overwritten, even with null.
        if (savedInstanceState != null && savedInstanceState.containsKey("list")) {
            inventaire = (Inventaire) savedInstanceState.getSerializable("inventaire");
            ligneInventaire = (LigneInventaire) savedInstanceState.getSerializable("ligneinventaire");
            listinvInventaires = (ArrayList<LigneInventaire>) savedInstanceState.getSerializable("list");
            prestation = (Prestation) savedInstanceState.getSerializable("prestation");
            tournee = (Tournee) savedInstanceState.getSerializable("tournee");
        }
        setHasOptionsMenu(true);
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.addarticle), R.color.ab_inv);
        // choisir la mise en page selon la langue
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        // Any other language value, including null, selects the Arabic layout.
        if ("FR".equals(langue)) {
            resource = R.layout.add_article_perte;
        } else {
            resource = R.layout.add_article_perte_ar;
        }
        rootView = inflater.inflate(resource, container, false);

        // recupéer la liste des lignes tier ajouté au tournée

        try {
            // Passed to AddPerte on return. With no tournee (a tour not saved yet) or on
            // SQLException the list stays the empty list set at declaration.
            if (tournee != null) {
                // Selects every row whose tournee_id equals the tour's id.
                lignes=(ArrayList)FactoryService.getInstance().getLigneTierTourneeService(getActivity()).getQueryBuilder().where().eq("tournee_id",tournee.getIdTournee()).query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }



        quantite_reel=(EditText)rootView.findViewById(R.id.quantit_reel);
        // TYPE_CLASS_NUMBER with no flags lets the user type digits only, with no decimal point or
        // sign.
        quantite_reel.setInputType(InputType.TYPE_CLASS_NUMBER);
        quantite_perte=(EditText)rootView.findViewById(R.id.quantit_pert);
        quantite_perte.setInputType(InputType.TYPE_CLASS_NUMBER);
        libelle=(TextView)rootView.findViewById(R.id.lebelle);
        quantite=(TextView) rootView.findViewById(R.id.quantit_stock);
        buttonCB=(FloatingActionButton) rootView.findViewById(R.id.btcb);
        buttonP=(FloatingActionButton) rootView.findViewById(R.id.btp);

        buttonCB.setOnClickListener(this);
        buttonP.setOnClickListener(this);




        // Editing case: both navigation buttons are hidden and the fields show the stored line's
        // values.
        if (ligneInventaire!=null)
        {

            buttonCB.setVisibility(View.GONE);
            buttonP.setVisibility(View.GONE);
            libelle.setText(ligneInventaire.getLibelle());
            quantite.setText(String.valueOf(ligneInventaire.getQuantiteStock()));
            quantite_reel.setText(String.valueOf(ligneInventaire.getQuantiteStockReelle()));
            PresentationUtils.showKeyBoard(getActivity());

        }

        // Runs after the views are bound, because getByCode writes into libelle and quantite.
        if (!Code_bar.equals("")){

            getByCode(Code_bar);
        }

        // With a product, the loss field is filled from the stored ecart when a line is being
        // edited. Otherwise it starts empty, with real set to 0.0 and focus on the loss field.
        if (prestation != null)
        {

            if (ligneInventaire!=null)
            {
                libelle.setText(ligneInventaire.getLibelle());
                quantite.setText(String.valueOf(ligneInventaire.getQuantiteStock()).toString());
                quantite_reel.setText(String.valueOf(ligneInventaire.getQuantiteStockReelle()));
                quantite_perte.setText(String.valueOf(ligneInventaire.getEcart()));


            }
            else{
                libelle.setText(prestation.getLibelle());
                quantite.setText(String.valueOf(prestation.getQuantiteStock()).toString());
                quantite_reel.setText(String.valueOf(0.0));
                // Posted so the focus request runs after the view is laid out.
                quantite_perte.post(new Runnable() {
                    @Override
                    public void run() {
                        quantite_perte.requestFocus();
                    }
                });
                PresentationUtils.showKeyBoard(getActivity());
            }

            // Added only when a product is known, so editing the loss field before a product
            // exists does not change the real quantity.
            quantite_perte.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Real is stock minus the typed loss. Example: stock 10 and loss 3 give real
                    // 7.0. An empty loss field sets real to 0.0.
                    if (s.length()!=0)
                    {

                        quantite_reel.setText(String.valueOf(Double.parseDouble(quantite.getText().toString())-Double.parseDouble(quantite_perte.getText().toString())));
                    }
                    else
                    {
                        quantite_reel.setText(String.valueOf(0.0));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }



        AppBarLayout appBarLayout=(AppBarLayout)rootView.findViewById(R.id.appbar);


        // scrollRange is cached on the first callback. When offset plus range is 0, the bar is
        // fully collapsed: the title shows the product label, or "Article", and the buttons hide.
        // isShow makes the expand branch run once when the bar leaves the collapsed state.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    if (prestation != null) {
                        PresentationUtils.ActionBarFragment(getActivity(), prestation.getLibelle(), R.color.ab_inv);
                    }else
                    PresentationUtils.ActionBarFragment(getActivity(), "Article", R.color.ab_inv);
                    buttonCB.setVisibility(View.GONE);
                    buttonP.setVisibility(View.GONE);
                    isShow = true;
                } else if(isShow) {
                    PresentationUtils.ActionBarFragment(getActivity(), "Ajouter un article", R.color.ab_inv);
                    // On expansion the buttons come back only when no existing line is being
                    // edited.
                    if (ligneInventaire!=null)
                    {
                        buttonCB.setVisibility(View.GONE);
                        buttonP.setVisibility(View.GONE);
                    }else
                    {

                        buttonCB.setVisibility(View.VISIBLE);
                        buttonP.setVisibility(View.VISIBLE);
                    }
                    isShow = false;
                }
            }
        });
        return rootView;
    }

    /**
     * When nothing matches or the query fails, the fields and prestation keep their previous
     * values.
     */
    private void getByCode(String code)
    {

        List<Prestation> prestations=null;
        try {
            // codeBare holds ';'-separated codes; the code must be one of them. The first match is used.
            prestations=FactoryService.getInstance().getPrestationService(getActivity()).getQueryBuilder().where().like("codeBare",new SelectArg("%;"+code+";%")).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (prestations!=null && prestations.size()>0)
        {
            prestation =prestations.get(0);
            libelle.setText(prestation.getLibelle());
            quantite.setText(String.valueOf(prestation.getQuantiteStock()).toString());

            quantite_reel.requestFocus();

            PresentationUtils.showKeyBoard(getActivity());
        }
    }

    // ajout de la ligne inventaire a la liste verifier l'existence du produit dans la liete si oui mise a jour



    private void addLigneInventaire() {


        // Builds a fresh line from the displayed texts; ecart is stock minus real, so stock 10 and
        // real 7 give ecart 3.0. The other amounts are fixed at 0.0.
        LigneInventaire ligneInventaire= new LigneInventaire();
        ligneInventaire.setLibelle(libelle.getText().toString());
        ligneInventaire.setQuantiteStock(Double.parseDouble(quantite.getText().toString()));
        ligneInventaire.setQuantiteStockReelle(Double.parseDouble(quantite_reel.getText().toString()));

        ligneInventaire.setEcart((ligneInventaire.getQuantiteStock()-ligneInventaire.getQuantiteStockReelle()));
        ligneInventaire.setValeurAuPamp(0.0);
        ligneInventaire.setPamp(0.0);
        ligneInventaire.setObservation("ob");
        ligneInventaire.setQuantiteEntree(0.0);
        ligneInventaire.setQuantiteLivree(0.0);
        ligneInventaire.setPrestation(prestation);





        //verifier la redandance de produit dans la liste :
        // 1 vérifer l'existance de la prestation dans la liste des prestation de la liste
        boolean etat=false;int index =0;
        // Scans the whole list; when several lines have the same product id, index ends on the
        // last one. Every line needs a non-null prestation here.
        for (LigneInventaire ligne:listinvInventaires)
        {
            if (ligne.getPrestation().getIdPrestation()== ligneInventaire.getPrestation().getIdPrestation())
            {
                index=listinvInventaires.indexOf(ligne);
                etat=true;
            }
        }

        // A line with the same product is replaced at its position; otherwise the new line is
        // appended.
        if (etat){


            LigneInventaire linv=new LigneInventaire();
            linv=ligneInventaire;
            linv.setQuantiteStockReelle(ligneInventaire.getQuantiteStockReelle());

            // ajout dulligne a la liste a la position index

            listinvInventaires.set(index,linv);

        }
        else
        {


            listinvInventaires.add(ligneInventaire);
        }
    }


    private void navigationToAddPert() {


        // Reverses the shared list in place, so the order seen by this fragment's caller flips
        // too, on each call.
        Collections.reverse(listinvInventaires);

        fragment = new AddPerte(inventaire,listinvInventaires,tournee,lignes);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

        PresentationUtils.hideKeyBoard(getActivity());
    }


    private void navigationToListProduits() {

        // The "prt" tag is passed to ListProduits along with the same tour, inventory and list.
        fragment = new ListProduits(tournee,inventaire,listinvInventaires,"prt");
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

    }

    private void  goToScanner(){
        // The "cb" argument "addligneprt" is passed in the arguments bundle rather than the
        // constructor.
        fragment = new SimpleScanner(inventaire,listinvInventaires, tournee);
        Bundle bundle = new Bundle();
        bundle.putString("cb","addligneprt");
        fragment.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }



    /**
     * The product must be set and the real quantity non-empty. The quantities are parsed as
     * doubles in addLigneInventaire, so they must hold numeric text.
     */
    private void validerAddLigneInventaire()
    {

        if (prestation !=null){
            if (!quantite_reel.getText().toString().equals("")) {
                addLigneInventaire();
                navigationToAddPert();
                }
                else PresentationUtils.missageDialoge(getActivity(),"Saiser la quantite !",R.color.ab_inv);
        }
        else PresentationUtils.missageDialoge(getActivity(),"Choiser un produit svp !",R.color.ab_inv);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);


        // Cleared first so that items left by a previous fragment do not stay in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_add_article, menu);


        MenuItem item = menu.findItem(R.id.idaddarticle);
        item.setOnMenuItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id)
        {

            case R.id.btcb:{

                goToScanner();

            }
            break;
            case R.id.btp:{
                navigationToListProduits();
            }
            break;



        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        int id = item.getItemId();

        switch (id)
        {

            case R.id.idaddarticle:{
                validerAddLigneInventaire();
            }

            break;

        }

        // Returns false even after handling the add item, so the click is not reported as
        // consumed.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each of the three views gets the same back-key listener and requests focus in turn, so
        // quantite_reel ends up focused. Pressing back returns to AddPerte without adding a line,
        // but the list is still reversed.
        libelle.setFocusableInTouchMode(true);
        libelle.requestFocus();
        libelle.setOnKeyListener((View.OnKeyListener) new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToAddPert();
                    return true;
                }
                return false;

            }
        });

        quantite.setFocusableInTouchMode(true);
        quantite.requestFocus();
        quantite.setOnKeyListener((View.OnKeyListener) new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToAddPert();
                    return true;
                }
                return false;

            }
        });
        quantite_reel.setFocusableInTouchMode(true);
        quantite_reel.requestFocus();
        quantite_reel.setOnKeyListener((View.OnKeyListener) new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToAddPert();
                    return true;
                }
                return false;

            }
        });

    }


}
