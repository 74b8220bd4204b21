/*
 * Screen for adding one LigneChargement to the list being built for a Chargement. The product
 * comes from a Prestation passed in, from a bar code looked up at start, or from ListProduits, and
 * the user types a quantity. Validating through the menu either appends the line to
 * ligneChargements or adds the quantity to the existing line for the same product, then hands the
 * list back to AddChargement. Chargement, the list and the type flag go along on every navigation,
 * so the entries survive a trip to the product list and back. The back menu item and the Back key
 * also return to AddChargement, but without adding anything.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tournee;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.j256.ormlite.stmt.SelectArg;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.model.bo.LigneChargement;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListProduits;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AddLigneChargement extends Fragment implements View.OnClickListener , MenuItem.OnMenuItemClickListener{
    private String TITLE_FRAGMENT="Ajouter un article";
    private String langue;
    private boolean type;
    private int resourcelayout;
    private EditText produit,quantite;
    private View rootView;
    private FloatingActionButton button=null;
   //Fragment--------------------
    private Fragment fragment = null;
    private FragmentManager fm = null;
    //---------------------------
    private Prestation prestation =null;
    private Chargement chargement=null;
    private ArrayList<LigneChargement> ligneChargements =null;
    private LigneChargement ligneChargement=null;
    /**
     * Empty by default, so onCreateView only runs a lookup when the bar-code constructor supplied
     * a non-empty value.
     */
    private String Code_bar="";

    /**
     * Bundle keys used by onSaveInstanceState and the two restore paths. Only prestation,
     * chargement, ligneChargements and type are saved; Code_bar and ligneChargement are not.
     */
    private static final String PRODUIT_STAT="produit";
    private static final String CHARGEMENT_STAT="chargement";
    private static final String LIGNE_STAT="lignes";
    private static final String TYPE_STAT="type";

    /**
     * Android re-creates fragments through this no-argument constructor, so values set by the
     * other constructors come back only through the saved Bundle.
     */
    public AddLigneChargement() {
    }
    public AddLigneChargement(Chargement chargement, LigneChargement ligneChargement, ArrayList<LigneChargement> ligneChargements,  Prestation prestation,boolean type) {
        this.ligneChargements = ligneChargements;
        this.ligneChargement = ligneChargement;
        this.prestation =prestation;
        this.chargement = chargement;
        this.type=type;
    }
    public AddLigneChargement(Chargement chargement, ArrayList<LigneChargement> ligneChargements,Prestation prestation,boolean type) {
        this.chargement=chargement;
        this.ligneChargements=ligneChargements;
        this.prestation=prestation;
        this.type=type;

    }
    public AddLigneChargement(Chargement chargement, ArrayList<LigneChargement> ligneChargements,boolean type) {
        this.ligneChargements = ligneChargements;
        this.chargement=chargement;
        this.type=type;

    }

    public AddLigneChargement(Prestation prestation,boolean type) {
        this.prestation=prestation;
        this.type=type;
    }

    /**
     * The code is only stored here; the lookup waits for onCreateView because getByCode needs the
     * activity and the produit and quantite views.
     */
    public AddLigneChargement(String  Code_bar,ArrayList<LigneChargement> ligneChargements, Chargement chargement,boolean type) {
        this.chargement=chargement;
        this.ligneChargements = ligneChargements;
        this.Code_bar=Code_bar;
        this.type=type;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TITLE_FRAGMENT=getString(R.string.Article);
        // A "langue" value of "FR" picks addlignechargement; any other value picks
        // addlignechargement_ar. Both layouts must define the ids looked up below.
        langue= PresentationUtils.getParametre(getActivity(),"langue").getValeur();
        if (langue.equals("FR")) {
            this.resourcelayout=R.layout.addlignechargement;
        } else {
            this.resourcelayout=R.layout.addlignechargement_ar;
        }
        rootView=inflater.inflate(resourcelayout,container,false);
        setHasOptionsMenu(true);
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.ab_inv);

        // Restoring before the views are bound lets a saved prestation fill produit a few lines
        // further down.
        if (savedInstanceState != null) {
            prestation = (Prestation) savedInstanceState.getSerializable(PRODUIT_STAT);
            chargement = (Chargement) savedInstanceState.getSerializable(CHARGEMENT_STAT);
            ligneChargements = (ArrayList<LigneChargement>) savedInstanceState.getSerializable(LIGNE_STAT);
            type =savedInstanceState.getBoolean(TYPE_STAT);
        }

        button= (FloatingActionButton) rootView.findViewById(R.id.btpr);
        button.setOnClickListener(this);
        produit=(EditText) rootView.findViewById(R.id.edproduit);
        quantite=(EditText) rootView.findViewById(R.id.edquantite);
        // The lookup runs before the prestation check, so a product found by code also gets its
        // label and the focus on quantite.
        if (Code_bar != null && !Code_bar.equals("")) {
            getByCode(Code_bar);
        }
        if (prestation != null)
        {
            produit.setText(prestation.getLibelle());
            // post defers the focus request until the view is attached and laid out.
            quantite.post(new Runnable() {
                @Override
                public void run() {

                    quantite.requestFocus();
                }
            });
            PresentationUtils.showKeyBoard(getActivity());

        }
          final AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

               boolean isShow = false;
               int scrollRange = -1;

               @Override
               public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                   // The scroll range is read once, on the first callback, and reused after that.
                   if (scrollRange == -1) {
                       scrollRange = appBarLayout.getTotalScrollRange();
                   }

                   // verticalOffset runs from 0 when the bar is expanded down to minus the range
                   // when it is collapsed. With a range of 240, an offset of -240 gives 0, which
                   // is the fully collapsed state.
                   if (scrollRange + verticalOffset == 0) {
                       if(prestation != null) PresentationUtils.ActionBarFragment(getActivity(), prestation.getLibelle(), R.color.ab_inv);
                       else PresentationUtils.ActionBarFragment(getActivity(), "Article", R.color.ab_inv);
                       button.setVisibility(View.GONE);
                       isShow = true;
                   }
                   else if(isShow) {

                       PresentationUtils.ActionBarFragment(getActivity(), "Ajouter un article".toString(), R.color.ab_inv);
                       button.setVisibility(View.VISIBLE);
                       isShow = false;

                   }
               }
        });

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The button opens the product picker and passes chargement, the list and type along, so
        // they come back with the chosen product.
        navigationToListProduits();
    }

    /**
     * Takes the first Prestation whose codeBare contains the code, shows its label and puts its
     * getQuantiteStock value in quantite as the starting quantity. If the query throws
     * SQLException, prestations stays null.
     */
    private void getByCode(String code)
    {
        List<Prestation> prestations=null;
        try {
            // The code must be one of the ";"-separated codes in codeBare: ";123;456;" matches code
            // "123" but not "12". Only the first result is used.
            prestations=FactoryService.getInstance().getPrestationService(getActivity()).getQueryBuilder().where().like("codeBare",new SelectArg("%;"+code+";%")).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (prestations.size() > 0 && prestations != null) {
            prestation= prestations.get(0);
            produit.setText(prestation.getLibelle());
            quantite.setText(String.valueOf(prestation.getQuantiteStock()).toString());
            PresentationUtils.showKeyBoard(getActivity());
        }
    }

    /**
     * The loop keeps the index of the last line with the same prestation id. If there is a match,
     * the new object replaces that line with the two quantities added: an existing 3 plus a new 2
     * is stored as 5 at the same index. Otherwise the line is appended.
     */
    private void addLigneChargement()
    {
        LigneChargement l=null;
        if(prestation !=null) {

            l = new LigneChargement();
            l.setPrestation(prestation);
            // The text is parsed as a double. The only check before this call is the non-empty
            // test in validerAddLigneChargement.
            l.setQuntite(Double.parseDouble(quantite.getText().toString()));

            int index=0;
            boolean etat=false;
            for(LigneChargement ligneChargement:ligneChargements){
                if(ligneChargement.getPrestation().getIdPrestation()==l.getPrestation().getIdPrestation()){
                    index=ligneChargements.indexOf(ligneChargement);
                    etat=true;
                }

            }
            if(etat){
                LigneChargement lch=null;

                lch=l;
                lch.setQuntite(ligneChargements.get(index).getQuntite()+l.getQuntite());
                ligneChargements.set(index,lch);
            }else
            ligneChargements.add(l);
        }
    }

    private void navigationToListProduits()
    {
        // "ch" is passed to ListProduits as it stands.
        fragment = new ListProduits(chargement, ligneChargements, "ch",type);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddChargement()
    {
        fragment=new AddChargement(chargement,ligneChargements,type);
        fm=getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
        // Hides the keyboard that showKeyBoard may have opened on this screen.
        PresentationUtils.hideKeyBoard(getActivity());

    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only menu_add_article's items in the action bar.
        menu.clear();
        inflater.inflate(R.menu.menu_add_article, menu);
       MenuItem item = menu.findItem(R.id.idaddarticle);
        item.setOnMenuItemClickListener(this);
    }

    /**
     * The checks run in order: no product gives the produitdialoge message, and an empty quantity
     * gives qtdialoge. Only when both pass is the line added and the screen left.
     */
    private void validerAddLigneChargement()
    {
        if (prestation != null) {
            if (!quantite.getText().toString().equals("")) {
                addLigneChargement();
                navigationToAddChargement();
            }else {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge), R.color.ab_inv);
            }
        } else {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.produitdialoge), R.color.ab_inv);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id=item.getItemId();
        switch (id)
        {
            case R.id.idaddarticle:
                validerAddLigneChargement();
                break;
            case R.id.idback:

                // The back item returns with the list unchanged.
                navigationToAddChargement();

                break;
        }
        // Returning false does not consume the click, so the normal menu handling can still run.
        return false;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
           prestation = (Prestation) savedInstanceState.getSerializable(PRODUIT_STAT);
            chargement = (Chargement) savedInstanceState.getSerializable(CHARGEMENT_STAT);
            ligneChargements = (ArrayList<LigneChargement>) savedInstanceState.getSerializable(LIGNE_STAT);
            type =savedInstanceState.getBoolean(TYPE_STAT);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(PRODUIT_STAT, prestation);
        outState.putSerializable(CHARGEMENT_STAT, chargement);
        outState.putSerializable(LIGNE_STAT, ligneChargements);
        outState.putBoolean(TYPE_STAT,type);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Key events go to the focused view, so the same Back handler is attached to the root and
        // to both fields. Acting on ACTION_UP navigates once per press, and returning true stops
        // the default Back behaviour.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {

                    navigationToAddChargement();

                    return true;
                }
                return false;
            }
        } );
        produit.setFocusableInTouchMode(true);
        produit.requestFocus();
        produit.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    navigationToAddChargement();
                    return true;
                }
                return false;
            }
        } );
        quantite.setFocusableInTouchMode(true);
        // quantite asks for focus last, so it is the field that ends up focused.
        quantite.requestFocus();
        quantite.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    navigationToAddChargement();
                    return true;
                }
                return false;
            }
        } );

    }
}
