/*
 * Shows a form that adds a product line to a commercial document, or edits one of its lines, and
 * then returns the shared line list to that document's screen. The kind of document is chosen by
 * the "pc" page code in the fragment's arguments. The constructors take the line list and the
 * context objects. onCreateView reads display parameters, fills the rate spinner, and fills the
 * form from one of three sources: the edited line, a barcode looked up by getByCode, or a product
 * that was already chosen. The menu item runs onMenuItemClick, which picks a valider method; that
 * method checks the input, calls an add or update method to merge the line into list, and then
 * calls a navigation method that replaces the frame with the document fragment. A back key on the
 * six form fields returns to the document screen without touching list, and onSaveInstanceState
 * with onViewStateRestored carries the fields across a restart.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.j256.ormlite.stmt.SelectArg;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SimpleScanner;
import com.seldedor.mobile.commerciale.business.view.fragment.avarie.AddAvarie;
import com.seldedor.mobile.commerciale.business.view.fragment.avarie.AddAvarieStock;
import com.seldedor.mobile.commerciale.business.view.fragment.bonretour.AddBondeRetour;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.AddBondecommandeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.devis.AddDevis;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.AddFacture;
import com.seldedor.mobile.commerciale.business.view.fragment.factureachat.AddFactureAchat;
import com.seldedor.mobile.commerciale.business.view.fragment.factureavoir.AddFactureAvoir;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.AddBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.AddProduitFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.AddBondereception;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * One generic fragment serves every document kind. The list items and the edited line are cast to
 * the line class that the page code selects, such as LigneBonCommande for "bc" and "bc_ml" or
 * LigneFacture for "fc" and "fcac". A caller must therefore pair the page code with a list of that
 * class, or the element casts in the add, update and save methods throw ClassCastException. The
 * fragment listens both to its menu item and to clicks on its two floating buttons.
 */
public class AddArticle<T , ID> extends  FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener ,View.OnClickListener {
    /**
     * Holds the destination fragment of the latest navigation. Each navigation method overwrites
     * it just before its transaction, so it carries no state from one screen to the next.
     */
    private Fragment fragment = null;

    /**
     * Parameter values read in onCreateView. langue picks the layout. menu equal to "livraison"
     * switches the form to its reduced look and, in getByCode, to a plain message when a barcode
     * is unknown.
     */
    private String langue = "";
    private String menu = "";

    private View rootView;
    /**
     * Quantity typed for the line. Every valider method requires this text to be non-empty, and
     * every add or update method parses it as a double, so "3" becomes 3.0.
     */
    private EditText quantite_initiale;
    /**
     * libelle holds the product label, which most add and update methods use as the designation
     * they match lines on. prix is the editable sale price. tvprix is a read-only copy with the
     * currency suffix, shown instead of prix when price editing is turned off.
     */
    private TextView libelle, tvprix, prix;
    /**
     * Stock of the product, shown read-only. onCreateView removes its key listener so that nothing
     * can be typed into it.
     */
    private TextView quantite;
    /**
     * Purchase price field. Reception lines and purchase invoice lines take their unit price from
     * this field instead of from prix.
     */
    private TextView prixachat;
    /**
     * Rate picker filled by TVA(). The add and update methods read its selected string, drop the
     * "%" and divide by 100.
     */
    private Spinner tva;
    /**
     * Line list shared with the calling document screen. The add and update methods change it in
     * place, and the navigation methods hand the same reference to the next fragment.
     */
    private ArrayList<T> list = null;
    /**
     * lignes and tournee are never read in this class. They are only passed on to the document,
     * scanner and product list fragments whose constructors take them.
     */
    private ArrayList<LigneTierTournee> lignes = null;
    private Tournee tournee = null;
    /**
     * Line being edited, or null when a new line is being added. It decides whether the form is
     * filled from a line and whether the floating buttons stay hidden.
     */
    private T ligne = null;
    private ID pc = null;
    /**
     * Product that a new line refers to. It is set by a constructor, by getByCode or by the state
     * restore. Every add path stops with a message while it is null.
     */
    private Prestation prestation = null;
    private Tier tier = null;
    private EditText code;
    private FloatingActionButton buttonCB;
    private FloatingActionButton buttonP;
    /**
     * Barcode to look up on start. It stays "" unless one of the two barcode constructors or the
     * saved state sets it, and getByCode ignores an empty code, so the other constructors trigger
     * no lookup.
     */
    private String Code_bar = "";
    /**
     * Value of the "blremise" parameter. In the "livraison" menu, "NON" hides the discount card.
     */
    private String blremise="";
    private TextView tvtva;
    /**
     * Discount field. For added lines its text is stored as an amount. For edited livraison,
     * facture and devis lines it holds either an amount or a percentage, depending on which of
     * rdesp and rdprc is checked.
     */
    private EditText edremise;
    private RelativeLayout rlremise;
    /**
     * rdesp is checked on start and means the discount field holds an amount. rdprc means the
     * field holds a percentage of price times quantity.
     */
    private RadioButton rdesp , rdprc;
    /**
     * Layout resource chosen from langue before inflation.
     */
    private int resourcelayout;
    private RadioGroup rg;
    private LinearLayout llprixachat;
    /**
     * Page code taken from the "pc" argument or from saved state. It selects the branches in
     * onCreateView, goToScanner and navigationToListProduits. onMenuItemClick, the back-key
     * listeners and onSaveInstanceState read the argument again instead of this field.
     */
    private String pageCode;
    private CardView cvremise;
    /**
     * Adapter of rate strings built by TVA(). The fills in onCreateView look up positions in it,
     * so TVA() has to run before any of them.
     */
    private ArrayAdapter<String> adaptertva = null;
    /**
     * Keys of the saved-state Bundle. onSaveInstanceState writes them, and onCreateView and
     * onViewStateRestored read them back, so each field must use the same constant on both sides.
     */
    private static final String PC_STAT = "pc";
    private static final String PRODUIT_STAT = "produit";
    private static final String B_STAT = "b";
    private static final String LIGNE__STAT = "ligne";
    private static final String LIST_STAT = "list";
    private static final String TIER_STAT = "tier";
    private static final String CODE_STAT = "code";
    /**
     * Android recreates fragments through a public no-argument constructor. With this one every
     * field keeps its default, and onCreateView takes its data from the saved Bundle instead.
     */
    public AddArticle(){

    }

    /**
     * Adds a line for a product that is already chosen. Because prestation is set, onCreateView
     * fills the form with quantity 1. tournee and lignes are kept for the screens navigated to
     * next.
     */
    public AddArticle(Tournee t , ArrayList<LigneTierTournee> l,ArrayList<T> list , Tier tier, Prestation prestation, ID pc)
    {
        this.list= list;
        lignes = l;
        tournee = t;
        this.tier = tier;
        this.prestation=prestation;
        this.pc=pc;
    }
    /**
     * Adds a line with no product yet. The user picks one through the floating buttons, and until
     * prestation is set the add path shows the product message instead of saving.
     */
    public AddArticle(Tournee t , ArrayList<LigneTierTournee> l,ArrayList<T> list  , Tier tier , ID pc)
    {
        lignes = l;
        tournee = t;
        this.list = list;
        this.tier = tier;
        this.pc=pc;
    }
    /**
     * Edits ligne. onCreateView hides the product buttons and fills the form from the line, using
     * the "_ml" page code.
     */
    public AddArticle(T  ligne,Tournee t , ArrayList<LigneTierTournee> l,ArrayList<T> list , Tier tier , ID pc)
    {
        this.ligne = ligne;
        this.list = list ;
        lignes = l;
        tournee = t;
        this.tier = tier;
        this.pc=pc;
    }
    /**
     * Same edit constructor without tournee and lignes. Both stay null and are passed on as null
     * when navigating back.
     */
    public AddArticle(T ligne , ArrayList<T> list , Tier tier ,ID pc )
    {
        this.ligne = ligne;
        this.list = list ;
        this.tier = tier;
        this.pc=pc;
    }
    /**
     * Barcode constructor. onCreateView looks up CB through getByCode, which sets prestation when
     * a product matches.
     */
    public AddArticle(String CB ,Tournee t , ArrayList<LigneTierTournee> l,ArrayList<T> list  , Tier tier , ID pc)
    {
        Code_bar = CB;
        this.list = list;
        this.tier = tier;
        tournee = t;
        lignes = l;
        this.pc=pc;
    }
    /**
     * Barcode constructor without tournee and lignes.
     */
    public AddArticle(String CB,ArrayList<T> list  , Tier tier , ID pc)
    {
        Code_bar = CB;
        this.list = list;
        this.tier = tier;
        // Adds a line for a chosen product, without tournee and lignes.
        this.pc=pc;
    }public AddArticle( ArrayList<T> list  ,  Tier tier ,Prestation prestation , ID pc){
        this.list = list;
        this.tier = tier;
        this.prestation=prestation;
        this.pc=pc;
    }
    /**
     * Adds a line with neither a product nor tournee and lignes. prestation stays null until the
     * scanner or the product list supplies one.
     */
    public AddArticle( ArrayList<T> list  , Tier tier , ID pc){
        this.list = list;
        this.tier = tier;
        this.pc=pc;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Without this call onCreateOptionsMenu is not invoked, so the add item that triggers
        // onMenuItemClick would never appear.
        setHasOptionsMenu(true);
        // These parameters are read each time the view is built, so a changed parameter takes
        // effect the next time the form opens.
        langue = PresentationUtils.getParametre(getActivity(),"langue").getValeur();
        menu = PresentationUtils.getParametre(getActivity(),"menu").getValeur();
        blremise = PresentationUtils.getParametre(getActivity(),"blremise").getValeur();
        // Any langue other than exactly "FR" selects add_article_ar.
        if(langue.equals("FR")){
            resourcelayout = R.layout.add_article;
        }else
        {
            resourcelayout = R.layout.add_article_ar;
        }

        // Sets the initial action bar title. The app bar listener below swaps it with the product
        // label when the header collapses, and sets it back when the header expands.
        PresentationUtils.ActionBarFragment(getActivity(),getString(R.string.addarticle),R.color.ab_pr);

        // Both branches inflate the same resource. attachToRoot is false because the fragment
        // manager adds the returned view to container itself.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootView = inflater.inflate(resourcelayout , container, false);
        }else
        {
            rootView = inflater.inflate(resourcelayout, container, false);
        }
        // getArguments() must hold a "pc" string, so a fragment created without an arguments
        // Bundle fails here.
        pageCode=getArguments().getString("pc");
        quantite_initiale = (EditText) rootView.findViewById(R.id.quantit_init);
        // The quantity keyboard takes digits only, with no decimal flag. The prices and the
        // discount do accept a decimal point.
        quantite_initiale.setInputType(InputType.TYPE_CLASS_NUMBER);
        libelle = (TextView) rootView.findViewById(R.id.lebelle);
        tvprix=(TextView) rootView.findViewById(R.id.tvprix);
        prix = (TextView) rootView.findViewById(R.id.prix);
        prix.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        prixachat = (TextView) rootView.findViewById(R.id.prixachat);
        prixachat.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tva = (Spinner) rootView.findViewById(R.id.tva);
        quantite = (TextView) rootView.findViewById(R.id.quantit_stock);
        // Removing the key listener makes the stock text view reject typing.
        quantite.setKeyListener(null);
        buttonCB = (FloatingActionButton) rootView.findViewById(R.id.btcb);
        buttonP = (FloatingActionButton) rootView.findViewById(R.id.btp);
        // Both buttons go through onClick, which dispatches on the view id.
        buttonCB.setOnClickListener(this);
        buttonP.setOnClickListener(this);
        edremise = (EditText) rootView.findViewById(R.id.edremise);
        edremise.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        rlremise=(RelativeLayout) rootView.findViewById(R.id.rlremise);
        llprixachat=(LinearLayout) rootView.findViewById(R.id.llprixachat);
        rg = (RadioGroup) rootView.findViewById(R.id.rg);
        rdesp = (RadioButton) rootView.findViewById(R.id.rdesp);
        rdprc = (RadioButton) rootView.findViewById(R.id.rdprc);
        // Amount mode is the default. In the update methods this means the discount text is stored
        // as typed unless rdprc is chosen.
        rdesp.setChecked(true);
        cvremise=(CardView) rootView.findViewById(R.id.cvremise);
        tvtva=(TextView) rootView.findViewById(R.id.tvtva);
        // modfpv and pa are only consulted in the "livraison" menu below.
        String modfpv=PresentationUtils.getParametre(getActivity(),"modfpv").getValeur();
        String pa=PresentationUtils.getParametre(getActivity(),"prixachat").getValeur();
        // In the "livraison" menu the rate spinner is hidden and its read-only text tvtva is
        // shown; every fill writes the same value into both. The add methods still read
        // tva.getSelectedItem(), so the spinner selection made during the fill is the rate that
        // gets stored.
        if(menu.equals("livraison"))
        {
            tva.setVisibility(View.GONE);
            tvtva.setVisibility(View.VISIBLE);
            // "NON" hides the purchase price row.
            if (pa.equals("NON")) {
                llprixachat.setVisibility(View.GONE);
            }
            // "NON" hides the editable prix and shows tvprix. The add methods still parse prix,
            // which keeps the value set during the fill.
            if (modfpv.equals("NON"))
            {
                prix.setVisibility(View.GONE);
                tvprix.setVisibility(View.VISIBLE);
            }
            // "NON" hides the discount card only. edremise stays in the view and is still parsed
            // by the add methods that store a discount.
            if (blremise.equals("NON"))
            {
                cvremise.setVisibility(View.GONE);
            }
        }

        // Builds adaptertva. It must come before the fills below, because they call
        // adaptertva.getPosition.
        TVA();
        // Restart path. The fields are read back from the Bundle before any filling and override
        // the constructor values; a fragment recreated by the platform has no constructor values
        // anyway.
        if (savedInstanceState != null) {
            // These casts are unchecked, so the stored objects must already be of the classes the
            // page code expects, or the later casts in this method throw.
            pc=(ID)savedInstanceState.getSerializable(PC_STAT);
            ligne=(T)savedInstanceState.getSerializable(LIGNE__STAT);
            list=(ArrayList<T>)savedInstanceState.getSerializable(LIST_STAT);
            tier=(Tier)savedInstanceState.getSerializable(TIER_STAT);
            prestation=(Prestation)savedInstanceState.getSerializable(PRODUIT_STAT);
            Code_bar=savedInstanceState.getString(CODE_STAT);
            // Restores the page code that onSaveInstanceState wrote, which was the arguments value
            // at save time.
            pageCode=savedInstanceState.getString(B_STAT);
            // editing an existing line: hide the product pickers and fill the form from the line
            if(ligne != null){
                buttonCB.setVisibility(View.GONE);
                buttonP.setVisibility(View.GONE);
                // Each "_ml" branch below is repeated in the else branch further down. A change to
                // how one kind of line is shown has to be made in both places.
                if(pageCode.equals("bc_ml")){
                    quantite_initiale.setText(String.valueOf(((LigneBonCommande) ligne).getQuantiteCmd()));
                    libelle.setText(((LigneBonCommande) ligne).getDesignation());
                    prix.setText(PresentationUtils.formatDouble(((LigneBonCommande) ligne).getPrixUnitaire()));
                    tvprix.setText(PresentationUtils.formatDouble(((LigneBonCommande) ligne).getPrixUnitaire()) +" "+ getString(R.string.DA));
                    prixachat.setText(PresentationUtils.formatDouble(((LigneBonCommande) this.ligne).getPrestation().getPrix_achat()));
                    quantite.setText(String.valueOf(((LigneBonCommande) ligne).getPrestation().getQuantiteStock()));
                    // The line stores its rate as a fraction, so 0.19 gives vt 19. That value is
                    // formatted and suffixed with "%" to look for an equal string among those
                    // TVA() put in the spinner.
                    double vt=((LigneBonCommande) ligne).getTva() * 100;
                    // ArrayAdapter.getPosition returns the index of an equal item, or -1 when no
                    // item is equal.
                    int spinnerPositionTva = adaptertva.getPosition(PresentationUtils.formatDouble(vt)+"%");
                    tva.setSelection(spinnerPositionTva);
                    tvtva.setText(PresentationUtils.formatDouble(vt)+"%");

                }else
                if(pageCode.equals("br_ml")){
                    quantite_initiale.setText(String.valueOf(((LigneBonReception) ligne).getQuantiteRec()));
                    libelle.setText(((LigneBonReception) ligne).getDesignation());
                    prix.setText(PresentationUtils.formatDouble(((LigneBonReception) ligne).getPrixVente()));
                    tvprix.setText(PresentationUtils.formatDouble(((LigneBonReception) ligne).getPrixVente())+" "+getString(R.string.DA));
                    quantite.setText(String.valueOf(((LigneBonReception) ligne).getPrestation().getQuantiteStock()));
                    prixachat.setText(PresentationUtils.formatDouble(((LigneBonReception) ligne).getPrixUnitaire()));
                    double vt=((LigneBonReception) ligne).getTva() * 100;
                    int spinnerPositionTva = adaptertva.getPosition(PresentationUtils.formatDouble(vt)+"%");
                    tva.setSelection(spinnerPositionTva);
                    tvtva.setText(PresentationUtils.formatDouble(vt)+"%");
                }else
                if(pageCode.equals("bl_ml")){

                    quantite_initiale.setText(String.valueOf(((LigneBonLivraison) ligne).getQuantite()));
                    libelle.setText(((LigneBonLivraison) ligne).getDetail_prestation());
                    prix.setText(PresentationUtils.formatDouble(((LigneBonLivraison) ligne).getPrix_unitaire()));
                    tvprix.setText(PresentationUtils.formatDouble(((LigneBonLivraison) ligne).getPrix_unitaire())+" "+getString(R.string.DA));
                    quantite.setText(String.valueOf(((LigneBonLivraison) this.ligne).getPrestation().getQuantiteStock()));
                    prixachat.setText(PresentationUtils.formatDouble(((LigneBonLivraison) this.ligne).getPrestation().getPrix_achat()));
                    double vt=((LigneBonLivraison) ligne).getValeurTva() * 100;
                    int spinnerPositionTva = adaptertva.getPosition(PresentationUtils.formatDouble(vt)+"%");
                    tva.setSelection(spinnerPositionTva);
                    tvtva.setText(PresentationUtils.formatDouble(vt)+"%");
                    edremise.setText(PresentationUtils.formatDouble(((LigneBonLivraison) this.ligne).getRemise()));
                    // Back to amount mode: shows the line's stored discount again and puts the
                    // cursor in the field.
                    rdesp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        edremise.setText(PresentationUtils.formatDouble(((LigneBonLivraison)ligne).getRemise()));
                            edremise.requestFocus();
                        }
                    });
                    // Percentage mode shows the stored discount as a share of the stored price
                    // times quantity. Example: remise 50, price 100 and quantity 5 give a total of
                    // 500 and 10 in the field. A total of zero divides by zero and gives a
                    // non-finite double.
                    rdprc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            double remise = ((LigneBonLivraison) ligne).getRemise();
                            double prix = ((LigneBonLivraison) ligne).getPrix_unitaire();
                            double total = prix * ((LigneBonLivraison) ligne).getQuantite();
                            double pourcentage = (remise * 100) / total;
                            edremise.setText(PresentationUtils.formatDouble(pourcentage));
                            edremise.requestFocus();
                        }
                    });
                }else
                if(pageCode.equals("fc_ml")){
                    quantite_initiale.setText(String.valueOf(((LigneFacture) ligne).getQuantite()));
                    libelle.setText(((LigneFacture) ligne).getDetail_prestation());
                    prix.setText(PresentationUtils.formatDouble(((LigneFacture) ligne).getPrixUnitaire()));
                    tvprix.setText(PresentationUtils.formatDouble(((LigneFacture) ligne).getPrixUnitaire()) +" "+ getString(R.string.DA));
                    quantite.setText(String.valueOf(((LigneFacture) this.ligne).getPrestation().getQuantiteStock()));
                    prixachat.setText(PresentationUtils.formatDouble(((LigneFacture) this.ligne).getPrestation().getPrix_achat()));
                    double vt=((LigneFacture) ligne).getValeurTva() * 100;
                    int spinnerPositionTva = adaptertva.getPosition(PresentationUtils.formatDouble(vt)+"%");
                    tva.setSelection(spinnerPositionTva);
                    tvtva.setText(PresentationUtils.formatDouble(vt)+"%");
                    edremise.setText(PresentationUtils.formatDouble(((LigneFacture) this.ligne).getRemise()));
                    rdesp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            edremise.setText(PresentationUtils.formatDouble(((LigneFacture)ligne).getRemise()));
                            edremise.requestFocus();
                        }
                    });
                    rdprc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            double remise = ((LigneFacture) ligne).getRemise();
                            double prix = ((LigneFacture) ligne).getPrixUnitaire();
                            double total = prix * ((LigneFacture) ligne).getQuantite();
                            double pourcentage = (remise * 100) / total;
                            edremise.setText(PresentationUtils.formatDouble(pourcentage));
                            edremise.requestFocus();
                        }
                    });
                }else
                if(pageCode.equals("fcac_ml")){
                    quantite_initiale.setText(String.valueOf(((LigneFacture) ligne).getQuantite()));
                    libelle.setText(((LigneFacture) ligne).getDetail_prestation());
                    prix.setText(PresentationUtils.formatDouble(((LigneFacture) ligne).getPrixUnitaire()));
                    tvprix.setText(PresentationUtils.formatDouble(((LigneFacture) ligne).getPrixUnitaire()) +" "+ getString(R.string.DA));
                    quantite.setText(String.valueOf(((LigneFacture) ligne).getPrestation().getQuantiteStock()));
                    prixachat.setText(PresentationUtils.formatDouble(((LigneFacture) ligne).getPrestation().getPrix_achat()));
                    double vt=((LigneFacture) ligne).getValeurTva() * 100;
                    int spinnerPositionTva = adaptertva.getPosition(PresentationUtils.formatDouble(vt)+"%");
                    tva.setSelection(spinnerPositionTva);
                    tvtva.setText(PresentationUtils.formatDouble(vt)+"%");
                }else
                if(pageCode.equals("brt_ml") || pageCode.equals("avrcl_ml")){
                    quantite_initiale.setText(String.valueOf(((LigneBonRetour) ligne).getUnitee()));
                    libelle.setText(((LigneBonRetour) ligne).getPrestation().getLibelle());
                    prix.setText(PresentationUtils.formatDouble(((LigneBonRetour) ligne).getPrixUnitaire()));
                    tvprix.setText(PresentationUtils.formatDouble(((LigneBonRetour) ligne).getPrixUnitaire()) +" "+ getString(R.string.DA));
                    quantite.setText(String.valueOf(((LigneBonRetour) ligne).getPrestation().getQuantiteStock()));
                    prixachat.setText(PresentationUtils.formatDouble(((LigneBonRetour) ligne).getPrestation().getPrix_achat()));
                    // Here the rate comes from the product's Tva and is multiplied by 100, the
                    // same scaling used for the line rates.
                    double vt=((LigneBonRetour) ligne).getPrestation().getTva().getValeur() * 100;
                    int spinnerPositionTva = adaptertva.getPosition(PresentationUtils.formatDouble(vt)+"%");
                    tva.setSelection(spinnerPositionTva);
                    tvtva.setText(PresentationUtils.formatDouble(vt)+"%");
                }else
                if(pageCode.equals("dv_ml")){
                    quantite_initiale.setText(String.valueOf(((LigneDevis) ligne).getQuantite()));
                    libelle.setText(((LigneDevis) ligne).getDetail_prestation());
                    prix.setText(PresentationUtils.formatDouble(((LigneDevis) ligne).getPrix_unitaire()));
                    tvprix.setText(PresentationUtils.formatDouble(((LigneDevis) ligne).getPrix_unitaire()) +" "+ getString(R.string.DA));
                    quantite.setText(String.valueOf(((LigneDevis) ligne).getQuantite()));
                    prixachat.setText(PresentationUtils.formatDouble(((LigneDevis) ligne).getPrestation().getPrix_achat()));
                    double vt=((LigneDevis) ligne).getValeurTva() * 100;
                    int spinnerPositionTva = adaptertva.getPosition(PresentationUtils.formatDouble(vt)+"%");
                    tva.setSelection(spinnerPositionTva);
                    tvtva.setText(PresentationUtils.formatDouble(vt)+"%");
                    edremise.setText(PresentationUtils.formatDouble(((LigneDevis) this.ligne).getRemise()));
                    rdesp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            edremise.setText(PresentationUtils.formatDouble(((LigneDevis)ligne).getRemise()));
                            edremise.requestFocus();
                        }
                    });
                    // Devis percentage mode requests focus first, then shows
                    // remise*100/(price*quantity), the same formula as the other kinds.
                    rdprc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            edremise.requestFocus();
                            double remise = ((LigneDevis) ligne).getRemise();
                            double prix = ((LigneDevis) ligne).getPrix_unitaire();
                            double total = prix * ((LigneDevis) ligne).getQuantite();
                            double pourcentage = (remise * 100) / total;
                            edremise.setText(PresentationUtils.formatDouble(pourcentage));
                        }
                    });
                }
                // After any edit fill, focus goes to the quantity field and the keyboard opens.
                quantite_initiale.requestFocus();
                PresentationUtils.showKeyBoard(getActivity());
            }
            // getByCode returns at once for the default "", so only a non-empty code from a
            // barcode constructor or from saved state runs a lookup.
            if(Code_bar != null){
                getByCode(Code_bar);
            }
            // This block runs after getByCode because a barcode match sets prestation there. The
            // block then completes the form with the rate, the purchase price, quantity 1 and a
            // zero discount.
            if(prestation != null){
                // The spinner is searched with the product's Tva value as stored, without the ×100
                // applied to line rates. This matches how TVA() builds its entries from getValeur.
                int spinnerPositionTva = adaptertva.getPosition(PresentationUtils.formatDouble(prestation.getTva().getValeur())+"%");
                tva.setSelection(spinnerPositionTva);
                tvtva.setText(PresentationUtils.formatDouble(prestation.getTva().getValeur())+"%");
                // A new line starts at quantity 1, which the user can change before validating.
                quantite_initiale.setText("1");
                libelle.setText(prestation.getLibelle());
                // In this restore branch the prices are shown with String.valueOf. The first-start
                // branch below uses formatDouble instead.
                prix.setText(String.valueOf(prestation.getPrix_unitaire_ht()).toString());
                tvprix.setText(String.valueOf(prestation.getPrix_unitaire_ht()).toString() +" "+getString(R.string.DA));
                prixachat.setText(String.valueOf(prestation.getPrix_achat().toString()));
                quantite.setText(String.valueOf(prestation.getQuantiteStock()).toString());
                edremise.setText(PresentationUtils.formatDouble(0.0));
                PresentationUtils.showKeyBoard(getActivity());
            }
        }else {
            // First start: the same fills as in the restore branch, driven by the values the
            // constructor set.
            if(ligne != null){
                buttonCB.setVisibility(View.GONE);
                buttonP.setVisibility(View.GONE);
                if(pageCode.equals("bc_ml")){
                    quantite_initiale.setText(String.valueOf(((LigneBonCommande) ligne).getQuantiteCmd()));
                    libelle.setText(((LigneBonCommande) ligne).getDesignation());
                    prix.setText(PresentationUtils.formatDouble(((LigneBonCommande) ligne).getPrixUnitaire()));
                    tvprix.setText(PresentationUtils.formatDouble(((LigneBonCommande) ligne).getPrixUnitaire()) +" "+ getString(R.string.DA));
                    quantite.setText(String.valueOf(((LigneBonCommande) ligne).getPrestation().getQuantiteStock()));
                    prixachat.setText(PresentationUtils.formatDouble(((LigneBonCommande) this.ligne).getPrestation().getPrix_achat()));
                    double vt=((LigneBonCommande) ligne).getTva() * 100;
                    int spinnerPositionTva = adaptertva.getPosition(PresentationUtils.formatDouble(vt) + "%");
                    tva.setSelection(spinnerPositionTva);
                    tvtva.setText(PresentationUtils.formatDouble(vt)+"%");
                }else
                if(pageCode.equals("br_ml")){
                    quantite_initiale.setText(String.valueOf(((LigneBonReception) ligne).getQuantiteRec()));
                    libelle.setText(((LigneBonReception) ligne).getDesignation());
                    prix.setText(PresentationUtils.formatDouble(((LigneBonReception) ligne).getPrixVente()));
                    tvprix.setText(PresentationUtils.formatDouble(((LigneBonReception) ligne).getPrixVente()) +" "+ getString(R.string.DA));
                    quantite.setText(String.valueOf(((LigneBonReception) ligne).getPrestation().getQuantiteStock()));
                    prixachat.setText(PresentationUtils.formatDouble(((LigneBonReception) ligne).getPrixUnitaire()));
                    double vt=((LigneBonReception) ligne).getTva() * 100;
                    int spinnerPositionTva = adaptertva.getPosition(PresentationUtils.formatDouble(vt)+"%");
                    tva.setSelection(spinnerPositionTva);
                    tvtva.setText(PresentationUtils.formatDouble(vt)+"%");
                }else
                if(pageCode.equals("bl_ml")){

                    quantite_initiale.setText(String.valueOf(((LigneBonLivraison) ligne).getQuantite()));
                    libelle.setText(((LigneBonLivraison) ligne).getDetail_prestation());
                    prix.setText(PresentationUtils.formatDouble(((LigneBonLivraison) ligne).getPrix_unitaire()));
                    tvprix.setText(PresentationUtils.formatDouble(((LigneBonLivraison) ligne).getPrix_unitaire()) +" "+ getString(R.string.DA));
                    quantite.setText(String.valueOf(((LigneBonLivraison) ligne).getPrestation().getQuantiteStock()));
                    prixachat.setText(PresentationUtils.formatDouble(((LigneBonLivraison) ligne).getPrestation().getPrix_achat()));
                    double vt=((LigneBonLivraison) ligne).getValeurTva() * 100;
                    tvtva.setText(PresentationUtils.formatDouble(vt)+"%");
                    int spinnerPositionTva = adaptertva.getPosition(PresentationUtils.formatDouble(vt)+"%");
                    tva.setSelection(spinnerPositionTva);
                    edremise.setText(PresentationUtils.formatDouble(((LigneBonLivraison) this.ligne).getRemise()));
                    rdesp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            edremise.setText(PresentationUtils.formatDouble(((LigneBonLivraison)ligne).getRemise()));
                            edremise.requestFocus();
                        }
                    });
                    rdprc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            double remise = ((LigneBonLivraison) ligne).getRemise();
                            double prix = ((LigneBonLivraison) ligne).getPrix_unitaire();
                            double total = prix * ((LigneBonLivraison) ligne).getQuantite();
                            double pourcentage = (remise * 100) / total;
                            edremise.setText(PresentationUtils.formatDouble(pourcentage));
                            edremise.requestFocus();
                        }
                    });
                }else
                if(pageCode.equals("fc_ml")){
                    quantite_initiale.setText(String.valueOf(((LigneFacture) ligne).getQuantite()));
                    libelle.setText(((LigneFacture) ligne).getDetail_prestation());
                    prix.setText(PresentationUtils.formatDouble(((LigneFacture) ligne).getPrixUnitaire()));
                    tvprix.setText(PresentationUtils.formatDouble(((LigneFacture) ligne).getPrixUnitaire()) +" "+ getString(R.string.DA));
                    quantite.setText(String.valueOf(((LigneFacture) ligne).getPrestation().getQuantiteStock()));
                    prixachat.setText(PresentationUtils.formatDouble(((LigneFacture) ligne).getPrestation().getPrix_achat()));
                    double vt=((LigneFacture) ligne).getValeurTva() * 100;
                    int spinnerPositionTva = adaptertva.getPosition(PresentationUtils.formatDouble(vt)+"%");
                    tva.setSelection(spinnerPositionTva);
                    tvtva.setText(PresentationUtils.formatDouble(vt)+"%");
                    edremise.setText(PresentationUtils.formatDouble(((LigneFacture) this.ligne).getRemise()));
                    rdesp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            edremise.setText(PresentationUtils.formatDouble(((LigneFacture)ligne).getRemise()));
                            edremise.requestFocus();
                        }
                    });
                    rdprc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            double remise = ((LigneFacture) ligne).getRemise();
                            double prix = ((LigneFacture) ligne).getPrixUnitaire();
                            double total = prix * ((LigneFacture) ligne).getQuantite();
                            double pourcentage = (remise * 100) / total;
                            edremise.setText(PresentationUtils.formatDouble(pourcentage));
                            edremise.requestFocus();
                        }
                    });
                }else
                if(pageCode.equals("fcac_ml")){
                    quantite_initiale.setText(String.valueOf(((LigneFacture) ligne).getQuantite()));
                    libelle.setText(((LigneFacture) ligne).getDetail_prestation());
                    prix.setText(PresentationUtils.formatDouble(((LigneFacture) ligne).getPrixUnitaire()));
                    tvprix.setText(PresentationUtils.formatDouble(((LigneFacture) ligne).getPrixUnitaire()) +" "+ getString(R.string.DA));
                    quantite.setText(String.valueOf(((LigneFacture) ligne).getPrestation().getQuantiteStock()));
                    prixachat.setText(PresentationUtils.formatDouble(((LigneFacture) ligne).getPrestation().getPrix_achat()));
                    double vt=((LigneFacture) ligne).getValeurTva() * 100;
                    int spinnerPositionTva = adaptertva.getPosition(PresentationUtils.formatDouble(vt)+"%");
                    tva.setSelection(spinnerPositionTva);
                    tvtva.setText(PresentationUtils.formatDouble(vt)+"%");
                }else
                if(pageCode.equals("brt_ml") || pageCode.equals("avrcl_ml")){
                    // On first start a retour edit shows the price, stock and rate but does not
                    // fill prixachat.
                    quantite_initiale.setText(String.valueOf(((LigneBonRetour) ligne).getUnitee()));
                    libelle.setText(((LigneBonRetour) ligne).getPrestation().getLibelle());
                    prix.setText(PresentationUtils.formatDouble(((LigneBonRetour) ligne).getPrixUnitaire()));
                    tvprix.setText(PresentationUtils.formatDouble(((LigneBonRetour) ligne).getPrixUnitaire()) +" "+ getString(R.string.DA));
                    quantite.setText(String.valueOf(((LigneBonRetour) ligne).getPrestation().getQuantiteStock()));
                    double vt=((LigneBonRetour) ligne).getPrestation().getTva().getValeur() * 100;
                    int spinnerPositionTva = adaptertva.getPosition(PresentationUtils.formatDouble(vt)+"%");
                    tva.setSelection(spinnerPositionTva);
                    tvtva.setText(PresentationUtils.formatDouble(vt)+"%");
                }else
                if(pageCode.equals("dv_ml")){
                    quantite_initiale.setText(String.valueOf(((LigneDevis) ligne).getQuantite()));
                    libelle.setText(((LigneDevis) ligne).getDetail_prestation());
                    prix.setText(PresentationUtils.formatDouble(((LigneDevis) ligne).getPrix_unitaire()));
                    tvprix.setText(PresentationUtils.formatDouble(((LigneDevis) ligne).getPrix_unitaire()) +" "+ getString(R.string.DA));
                    // In this branch the stock field shows the product's stock.
                    quantite.setText(String.valueOf(((LigneDevis) ligne).getPrestation().getQuantiteStock()));
                    prixachat.setText(PresentationUtils.formatDouble(((LigneDevis) ligne).getPrestation().getPrix_achat()));
                    double vt=((LigneDevis) ligne).getValeurTva() * 100;
                    int spinnerPositionTva = adaptertva.getPosition(PresentationUtils.formatDouble(vt)+"%");
                    tva.setSelection(spinnerPositionTva);
                    tvtva.setText(PresentationUtils.formatDouble(vt)+"%");
                    edremise.setText(PresentationUtils.formatDouble(((LigneDevis) ligne).getRemise()));
                    rdesp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            edremise.setText(PresentationUtils.formatDouble(((LigneDevis)ligne).getRemise()));
                            edremise.requestFocus();
                        }
                    });
                    rdprc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            double remise = ((LigneDevis) ligne).getRemise();
                            double prix = ((LigneDevis) ligne).getPrix_unitaire();
                            double total = prix * ((LigneDevis) ligne).getQuantite();
                            double pourcentage = (remise * 100) / total;
                            edremise.setText(PresentationUtils.formatDouble(pourcentage));
                            edremise.requestFocus();
                        }
                    });
                }
                quantite_initiale.requestFocus();
                PresentationUtils.showKeyBoard(getActivity());
            }
            if(Code_bar != null){
                getByCode(Code_bar);
            }
            if(prestation != null){
                int spinnerPositionTva = adaptertva.getPosition(PresentationUtils.formatDouble(prestation.getTva().getValeur())+"%");
                tva.setSelection(spinnerPositionTva);
                tvtva.setText(PresentationUtils.formatDouble(prestation.getTva().getValeur())+"%");
                quantite_initiale.setText("1");
                libelle.setText(prestation.getLibelle());
                // Prices are formatted with formatDouble here.
                prix.setText(PresentationUtils.formatDouble(prestation.getPrix_unitaire_ht()));
                tvprix.setText(PresentationUtils.formatDouble(prestation.getPrix_unitaire_ht()) +" "+getString(R.string.DA));
                prixachat.setText(PresentationUtils.formatDouble(prestation.getPrix_achat()));
                quantite.setText(String.valueOf(prestation.getQuantiteStock()).toString());
                edremise.setText(PresentationUtils.formatDouble(0.0));
                PresentationUtils.showKeyBoard(getActivity());
            }
        }

        // Switches the title and the button visibility as the collapsing header moves.
        final AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow is true while the header is fully collapsed. It makes the expand branch run
            // once per expansion rather than on every offset change.
            boolean isShow = false;
            // Total scroll range, read on the first callback and then cached. -1 marks that it has
            // not been read yet.
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the range. With a range
                // of 300, an offset of -300 gives 0 here, which means fully collapsed.
                if (scrollRange + verticalOffset == 0) {
                    // Collapsed header: the title shows the product label when a product is set,
                    // otherwise the generic article string, and both floating buttons are hidden.
                    if(prestation != null){
                        PresentationUtils.ActionBarFragment(getActivity(),prestation.getLibelle(),R.color.ab_pr);
                    }else
                    {
                        PresentationUtils.ActionBarFragment(getActivity(),getString(R.string.Article),R.color.ab_pr);
                    }
                    buttonCB.setVisibility(View.GONE);
                    buttonP.setVisibility(View.GONE);
                    isShow = true;
                } else if(isShow) {
                    PresentationUtils.ActionBarFragment(getActivity(),getString(R.string.addarticle),R.color.ab_pr);
                    if(ligne != null){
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
     * Loads every Tva through the service and fills the spinner with each value, formatted and
     * suffixed with "%", in the order getAll returns them. adaptertva is kept for the position
     * lookups in onCreateView.
     */
    private void TVA() {
        List<Tva> tvas=null;
        try {
            tvas= FactoryService.getInstance().getTvaService(getActivity()).getAll();

        } catch (ServiceException e) {
            // A ServiceException is only printed.
            e.printStackTrace();
        }
        List<String> list = new ArrayList<String>();
        for (Tva tva:tvas){
            list.add(PresentationUtils.formatDouble(tva.getValeur())+"%");
        }
        // The closed spinner uses spinner_tva_article, and the open list uses the platform's
        // simple dropdown item.
        adaptertva = new ArrayAdapter<String>(getActivity(), R.layout.spinner_tva_article, list);
        adaptertva.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tva.setAdapter(adaptertva);
    }

    /**
     * The barcode must be the whole code, or one of the ";"-separated codes, of the product; the
     * first row returned is taken. An empty code does nothing,
     * which keeps the constructors that leave Code_bar empty from searching. A SQLException is
     * only printed.
     */
    private void getByCode(String code){
        List<Prestation> prestations = null;
        if(code.length() > 0) {
            try {

                // SelectArg passes the code as a bound query argument. The LIKE pattern needs a
                // ";" on both sides: code "123" matches a stored ";456;123;789;" or exactly "123",
                // but not "123;456".
                prestations = FactoryService.getInstance().getPrestationService(getActivity()).getQueryBuilder().where().eq("codeBare", new SelectArg(code)).or().like("codeBare", new SelectArg("%;" + code + ";%")).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // The first match sets prestation and fills only the label, price and stock. The
            // prestation block that follows the getByCode call in onCreateView fills the rest.
            if(prestations.size() > 0 && prestations!=null){
                prestation=prestations.get(0);
                libelle.setText(prestation.getLibelle());
                prix.setText(String.valueOf(prestation.getPrix_unitaire_ht()).toString());
                quantite.setText(String.valueOf(prestation.getQuantiteStock()).toString());
                quantite_initiale.requestFocus();
                PresentationUtils.showKeyBoard(getActivity());
            }else {
                // No match: the "livraison" menu only shows a message. Otherwise a confirm dialog
                // offers to create the product.
                if(menu.equals("livraison"))
                {
                    PresentationUtils.missageDialoge(getActivity(), "l'article n'existe pas !",R.color.ab_pr);
                }else {
                    final Dialog dialog = new Dialog(getActivity());
                    PresentationUtils.confirmeDialoge(dialog, getActivity(), getString(R.string.message_produit_existe), R.color.ab_prs, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // doPositiveClick uses the field Code_bar, which equals code for every
                            // call made from onCreateView.
                            doPositiveClick();
                            dialog.dismiss();
                        }
                    });
                }
            }
        }
    }

    /**
     * Replaces this screen with AddProduitFragment for the unknown barcode. No line list or
     * document is passed on.
     */
    private void doPositiveClick(){
        fragment = new AddProduitFragment(Code_bar);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_add_article, menu);

        final MenuItem item = menu.findItem(R.id.idaddarticle);
        item.setOnMenuItemClickListener(this);
    }
    /**
     * Builds a new livraison line from the form and the chosen product, then merges it into list
     * by designation. validerAddLigneBondeLivraison has already checked that prestation is set.
     */
    private void addLigneBondeLivraison() {

        LigneBonLivraison l = new LigneBonLivraison();
        l.setDetail_prestation(libelle.getText().toString());
        l.setPrix_unitaire(Double.parseDouble(PresentationUtils.formatString(prix.getText().toString())));
        l.setQuantite(Double.parseDouble(quantite_initiale.getText().toString()));
        l.setDescription(prestation.getDescription());
        // The "%" is dropped and the number divided by 100, so a selection "19%" is stored as
        // 0.19.
        l.setValeurTva(Double.parseDouble(String.valueOf(tva.getSelectedItem()).replace("%",""))/100);
        // The discount is stored as an amount here. The radio buttons only matter in the update
        // methods.
        l.setRemise(Double.parseDouble(PresentationUtils.formatString(edremise.getText().toString())));
        l.setPrestation(prestation);
        // Margin against the product's last purchase price, with the discount taken per unit.
        // Price 120, last purchase 100, discount 5 and quantity 3 give (120-100-5)*3 = 45. It uses
        // the entered quantity alone, before any merge.
        double dernierPrixAchat = l.getPrestation().getDernierPrixAchat();
        double bdp = (l.getPrix_unitaire() - dernierPrixAchat -l.getRemise()) * l.getQuantite();
        l.setBenificeDernierPrixAchat(new Double(bdp));
        // Merge by designation: the loop keeps the index of the last line with the same
        // designation. If one exists, the new line replaces it with both quantities added, so it
        // brings the new price and discount; otherwise it is appended. An existing quantity of 2
        // plus a new 3 leaves one line of 5.
        int index = 0;
        boolean etat = false;

        for(LigneBonLivraison ligneBonLivraison : (ArrayList<LigneBonLivraison>) list){
            if(ligneBonLivraison.getDetail_prestation().equals(l.getDetail_prestation())){
                index = list.indexOf(ligneBonLivraison);
                etat=true;
            }
        }
        if(etat) {
            LigneBonLivraison lbl = new LigneBonLivraison();
            lbl = l;
            lbl.setQuantite(((LigneBonLivraison) list.get(index)).getQuantite()+l.getQuantite());
            list.set(index, (T) lbl);
        }else{
            list.add((T) l);
        }

    }
    /**
     * Writes the form into the ligne object itself. If that object is an element of list, the list
     * entry changes at once, before the list step below.
     */
    private void updateLigneBondeLivraison(){
        ((LigneBonLivraison)ligne).setDetail_prestation(libelle.getText().toString());
        ((LigneBonLivraison)ligne).setPrix_unitaire(Double.parseDouble(PresentationUtils.formatString(this.prix.getText().toString())));
        ((LigneBonLivraison)ligne).setQuantite(Double.parseDouble(quantite_initiale.getText().toString()));
        ((LigneBonLivraison)ligne).setValeurTva(Double.parseDouble(String.valueOf(tva.getSelectedItem()).replace("%",""))/100);
        // Amount mode stores the typed discount; percentage mode converts it to an amount. If
        // neither radio button is checked, the old discount stays.
        if(rdesp.isChecked())
        {
            ((LigneBonLivraison)ligne).setRemise(Double.parseDouble(PresentationUtils.formatString(edremise.getText().toString())));
        }else
        {
            if(rdprc.isChecked())
            {
                // Percentage to amount: 10 typed with price 100 and quantity 5 gives 100*5*0.10 =
                // 50.
                double prix = ((LigneBonLivraison)ligne).getPrix_unitaire();
                double pourcentage = Double.parseDouble(PresentationUtils.formatString(edremise.getText().toString())) / 100;
                double remise = prix * ((LigneBonLivraison)ligne).getQuantite() * pourcentage;
                ((LigneBonLivraison)ligne).setRemise(remise);
            }
        }
        // The margin is recomputed from the updated price, discount and quantity, with the same
        // formula as addLigneBondeLivraison.
        double dernierPrixAchat = ((LigneBonLivraison)ligne).getPrestation().getDernierPrixAchat();
        double bdp = (((LigneBonLivraison)ligne).getPrix_unitaire() - dernierPrixAchat - ((LigneBonLivraison)ligne).getRemise()) * ((LigneBonLivraison)ligne).getQuantite();
        ((LigneBonLivraison)ligne).setBenificeDernierPrixAchat(new Double(bdp));
        // Finds the last entry whose designation equals the new one and puts ligne there. Unlike
        // the add path, no quantities are summed. With no match, ligne is appended.
        int index = 0;
        boolean etat = false;
        for(LigneBonLivraison ligneBonLivraison : (ArrayList<LigneBonLivraison>) list){
            if(ligneBonLivraison.getDetail_prestation().equals(((LigneBonLivraison)ligne).getDetail_prestation())){
                index = list.indexOf(ligneBonLivraison);
                etat=true;
            }
        }
        if(etat) {
            LigneBonLivraison lbl = new LigneBonLivraison();
            lbl = (LigneBonLivraison) ligne;
            list.set(index, (T) lbl );
        }else{
            list.add( ligne);
        }
    }

    /**
     * Devis variant of the add. It computes no margin, its quantity also goes through formatString
     * before parsing, and it merges by designation with the quantities summed.
     */
    private void addLigneDevis() {
        LigneDevis l = new LigneDevis();
        l.setDetail_prestation(libelle.getText().toString());
        l.setPrix_unitaire(Double.parseDouble(PresentationUtils.formatString(prix.getText().toString())));
        l.setQuantite(Double.parseDouble(PresentationUtils.formatString(quantite_initiale.getText().toString())));
        l.setDescription(prestation.getDescription());
        l.setValeurTva(Double.parseDouble(String.valueOf(tva.getSelectedItem()).replace("%",""))/100);
        l.setRemise(Double.parseDouble(PresentationUtils.formatString(edremise.getText().toString())));
        l.setPrestation(prestation);
        int index = 0;
        boolean etat = false;

        for(LigneDevis ligneDevis : (ArrayList<LigneDevis>) list){
            if(ligneDevis.getDetail_prestation().equals(l.getDetail_prestation())){
                index = list.indexOf(ligneDevis);
                etat=true;
            }
        }
        if(etat) {
            LigneDevis ldv = new LigneDevis();
            ldv = l;
            ldv.setQuantite(((LigneDevis) list.get(index)).getQuantite()+l.getQuantite());
            list.set(index, (T) ldv);
        }else{
            list.add((T) l);
        }
    }

    /**
     * Devis update, with the same amount or percentage handling as livraison but no margin.
     */
    private void updateLigneDevis(){
        ((LigneDevis)ligne).setDetail_prestation(libelle.getText().toString());
        ((LigneDevis)ligne).setPrix_unitaire(Double.parseDouble(PresentationUtils.formatString(this.prix.getText().toString())));
        ((LigneDevis)ligne).setQuantite(Double.parseDouble(quantite_initiale.getText().toString()));
        ((LigneDevis)ligne).setValeurTva(Double.parseDouble(String.valueOf(tva.getSelectedItem()).replace("%",""))/100);
        if(rdesp.isChecked())
        {
            ((LigneDevis)ligne).setRemise(Double.parseDouble(PresentationUtils.formatString(edremise.getText().toString())));
        }else
        {
            if(rdprc.isChecked())
            {
                double prix = ((LigneDevis)ligne).getPrix_unitaire();
                double pourcentage = Double.parseDouble(PresentationUtils.formatString(edremise.getText().toString())) / 100;
                // Same conversion in two steps: total is price times quantity, then the total is
                // multiplied by the fraction.
                double total = prix * ((LigneDevis)ligne).getQuantite();
                double remise = total * pourcentage;
                ((LigneDevis)ligne).setRemise(remise);
            }
        }
        int index = 0;
        boolean etat = false;
        for(LigneDevis ligneDevis : (ArrayList<LigneDevis>) list){
            if(ligneDevis.getDetail_prestation().equals(((LigneDevis)ligne).getDetail_prestation())){
                index = list.indexOf(ligneDevis);
                etat=true;
            }
        }
        if(etat) {
            LigneDevis ldv = new LigneDevis();
            ldv = (LigneDevis) ligne;
            list.set(index, (T) ldv );
        }else{
            list.add( ligne);
        }
    }
    /**
     * Reception variant of the add: prixachat becomes the unit price and prix the sale price. No
     * discount is stored.
     */
    private void addLigneBondeReception() {

        LigneBonReception l = new LigneBonReception();
        l.setDesignation(libelle.getText().toString());
        l.setPrixUnitaire(Double.parseDouble(PresentationUtils.formatString(prixachat.getText().toString())));
        l.setPrixVente(Double.parseDouble(PresentationUtils.formatString(prix.getText().toString())));
        l.setQuantiteRec(Double.parseDouble(quantite_initiale.getText().toString()));
        l.setDescription(prestation.getDescription());
        // The designation is set twice, and the product's label overrides the form label. That
        // label is what the merge loop compares.
        l.setDesignation(prestation.getLibelle());
        l.setTva(Double.parseDouble(String.valueOf(tva.getSelectedItem()).replace("%",""))/100);
        l.setPrestation(prestation);

        int index = 0;
        boolean etat = false;

        for(LigneBonReception ligneBonReception : (ArrayList<LigneBonReception>)  list){
            if(ligneBonReception.getDesignation().equals(l.getDesignation()))
            {
                index = list.indexOf(ligneBonReception);
                etat=true;
            }
        }
        if(etat) {
            LigneBonReception lbr = new LigneBonReception();
            lbr = l;
            lbr.setQuantiteRec(((LigneBonReception) list.get(index)).getQuantiteRec()+l.getQuantiteRec());
            list.set(index, (T) lbr);
        }
        else {

            list.add((T) l);
        }

    }

    /**
     * Reception update: the form label becomes the designation, both prices and the rate are
     * written, and then the entry with that designation is replaced by ligne.
     */
    private void updateLigneBondeReception(){
        ((LigneBonReception)ligne).setDesignation(libelle.getText().toString());
        ((LigneBonReception)ligne).setPrixVente(Double.parseDouble(PresentationUtils.formatString(prix.getText().toString())));
        ((LigneBonReception)ligne).setPrixUnitaire(Double.parseDouble(PresentationUtils.formatString(prixachat.getText().toString())));
        ((LigneBonReception)ligne).setQuantiteRec(Double.parseDouble(quantite_initiale.getText().toString()));
        ((LigneBonReception)ligne).setTva(Double.parseDouble(String.valueOf(tva.getSelectedItem()).replace("%",""))/100);
        int index = 0;
        boolean etat = false;
        // The extra raw ArrayList cast has no run-time effect; each element is still cast to
        // LigneBonReception.
        for(LigneBonReception ligneBonReception : (ArrayList<LigneBonReception>) (ArrayList) list){
            if(ligneBonReception.getDesignation().equals(((LigneBonReception)ligne).getDesignation())){
                index = list.indexOf(ligneBonReception);
                etat=true;
            }
        }
        if(etat) {
            LigneBonReception lbr = new LigneBonReception();
            lbr = (LigneBonReception) ligne;
            list.set(index, (T) lbr);
        }else{
            list.add( ligne);
        }
    }
    /**
     * Order line add: the price comes from prix, and on a designation match the quantities are
     * summed.
     */
    private void addLigneBondeCommande() {

        LigneBonCommande l = new LigneBonCommande();
        l.setDesignation(libelle.getText().toString());
        l.setPrixUnitaire(Double.parseDouble(PresentationUtils.formatString(prix.getText().toString())));
        l.setQuantiteCmd(Double.parseDouble(quantite_initiale.getText().toString()));
        l.setDescription(prestation.getDescription());
        l.setTva(Double.parseDouble(String.valueOf(tva.getSelectedItem()).replace("%",""))/100);
        l.setPrestation(prestation);

        int index = 0;
        boolean etat = false;

        for(LigneBonCommande ligneBonCommande : (ArrayList<LigneBonCommande>) list){
            if(ligneBonCommande.getDesignation().equals(l.getDesignation()))
            {

                index = list.indexOf(ligneBonCommande);
                etat=true;
            }
        }
        if(etat) {
            LigneBonCommande lbc = new LigneBonCommande();
            lbc = l;
            lbc.setQuantiteCmd(((LigneBonCommande) list.get(index)).getQuantiteCmd()+l.getQuantiteCmd());
            list.set(index, (T) lbc);
        }
        else {

            list.add((T) l);
        }

    }

    /**
     * Order line update: writes the label, price, quantity and rate into ligne, then replaces the
     * entry with the same designation.
     */
    private void updateLigneBondeCommande(){
        ((LigneBonCommande)ligne).setDesignation(libelle.getText().toString());
        ((LigneBonCommande)ligne).setPrixUnitaire(Double.parseDouble(PresentationUtils.formatString(prix.getText().toString())));
        ((LigneBonCommande)ligne).setQuantiteCmd(Double.parseDouble(quantite_initiale.getText().toString()));
        ((LigneBonCommande)ligne).setTva(Double.parseDouble(String.valueOf(tva.getSelectedItem()).replace("%",""))/100);
        int index = 0;
        boolean etat = false;
        for(LigneBonCommande ligneBonCommande : (ArrayList<LigneBonCommande>) (ArrayList) list){
            if(ligneBonCommande.getDesignation().equals(((LigneBonCommande)ligne).getDesignation())){
                index = list.indexOf(ligneBonCommande);
                etat=true;
            }
        }
        if(etat) {
            LigneBonCommande lbc = new LigneBonCommande();
            lbc = (LigneBonCommande) ligne;
            list.set(index, (T) lbc);
        }else{
            list.add( ligne);
        }
    }
    /**
     * Retour line add: the line gets no label or rate of its own, since these come from its
     * product. The merge compares product ids instead of designations.
     */
    private void addLigneBondeRetour() {

        LigneBonRetour l = new LigneBonRetour();
        l.setPrixUnitaire(Double.parseDouble(PresentationUtils.formatString(prix.getText().toString())));
        l.setUnitee(Double.parseDouble(quantite_initiale.getText().toString()));
        l.setDescription(prestation.getDescription());
        l.setPrestation(prestation);

        int index = 0;
        boolean etat = false;

        for(LigneBonRetour ligneBonRetour : (ArrayList<LigneBonRetour>)  list){
            // The quantity here is getUnitee. On a match the new line replaces the old one with
            // the two unitee values added.
            if(ligneBonRetour.getPrestation().getIdPrestation() == l.getPrestation().getIdPrestation())
            {
                index = list.indexOf(ligneBonRetour);
                etat=true;
            }
        }
        if(etat) {
            LigneBonRetour lbr = new LigneBonRetour();
            lbr = l;
            lbr.setUnitee(((LigneBonRetour) list.get(index)).getUnitee()+l.getUnitee());
            list.set(index, (T) lbr);
        }
        else {

            list.add((T) l);
        }

    }

    /**
     * The retour update writes only the price and unitee; the label and rate stay those of the
     * product.
     */
    private void updateLigneBondeRetour(){
        ((LigneBonRetour)ligne).setPrixUnitaire(Double.parseDouble(PresentationUtils.formatString(prix.getText().toString())));
        ((LigneBonRetour)ligne).setUnitee(Double.parseDouble(quantite_initiale.getText().toString()));
        int index = 0;
        boolean etat = false;
        for(LigneBonRetour ligneBonRetour : (ArrayList<LigneBonRetour>) (ArrayList) list){
            // Matching uses Prestation.equals on the lines' products.
            if(ligneBonRetour.getPrestation().equals(((LigneBonRetour)ligne).getPrestation())){
                index = list.indexOf(ligneBonRetour);
                etat=true;
            }
        }
        if(etat) {
            LigneBonRetour lbr = new LigneBonRetour();
            lbr = (LigneBonRetour) ligne;
            list.set(index, (T) lbr);
        }else{
            list.add( ligne);
        }
    }
    /**
     * Facture add: stores the discount as an amount and merges by designation with the quantities
     * summed.
     */
    private void addLigneFacture() {
        LigneFacture l = new LigneFacture();
        l.setDetail_prestation(libelle.getText().toString());
        l.setPrixUnitaire(Double.parseDouble(PresentationUtils.formatString(prix.getText().toString())));
        l.setQuantite(Double.parseDouble(quantite_initiale.getText().toString()));
        l.setValeurTva(Double.parseDouble(String.valueOf(tva.getSelectedItem()).replace("%",""))/100);
        l.setDescription(prestation.getDescription());
        l.setRemise(Double.parseDouble(PresentationUtils.formatString(edremise.getText().toString())));
        l.setPrestation(prestation);
        int index = 0;
        boolean etat = false;

        for(LigneFacture ligneFacture: (ArrayList<LigneFacture>) list){
            if(ligneFacture.getDetail_prestation().equals(l.getDetail_prestation())){
                index = list.indexOf(ligneFacture);
                etat=true;
            }
        }
        if(etat) {
            LigneFacture lfc = new LigneFacture();
            lfc = l;
            lfc.setQuantite(((LigneFacture) list.get(index)).getQuantite()+l.getQuantite());
            list.set(index, (T) lfc);
        }else{
            list.add((T) l);

        }
    }

    /**
     * Facture update, with the same amount or percentage conversion of the discount as livraison
     * but no margin.
     */
    private void updateLigneFacture(){
        ((LigneFacture)ligne).setDetail_prestation(libelle.getText().toString());
        ((LigneFacture)ligne).setPrixUnitaire(Double.parseDouble(PresentationUtils.formatString(this.prix.getText().toString())));
        ((LigneFacture)ligne).setQuantite(Double.parseDouble(quantite_initiale.getText().toString()));
        ((LigneFacture)ligne).setValeurTva(Double.parseDouble(String.valueOf(tva.getSelectedItem()).replace("%",""))/100);
        if(rdesp.isChecked())
        {
            ((LigneFacture)ligne).setRemise(Double.parseDouble(PresentationUtils.formatString(edremise.getText().toString())));
        }else
        {
            if(rdprc.isChecked())
            {
                double prix = ((LigneFacture)ligne).getPrixUnitaire();
                double pourcentage = Double.parseDouble(PresentationUtils.formatString(edremise.getText().toString()))/ 100;
                double total = prix * ((LigneFacture)ligne).getQuantite();
                double remise = total * pourcentage;
                ((LigneFacture)ligne).setRemise(remise);
            }
        }
        int index = 0;
        boolean etat = false;
        for(LigneFacture ligneFacture : (ArrayList<LigneFacture>)  list){
            if(ligneFacture.getDetail_prestation().equals(((LigneFacture)ligne).getDetail_prestation())){
                index = list.indexOf(ligneFacture);
                etat=true;
            }
        }
        if(etat) {
            LigneFacture lfc = new LigneFacture();
            lfc = (LigneFacture) ligne;
            list.set(index, (T) lfc);
        }else{
            list.add( ligne);
        }
    }
    /**
     * Purchase invoice add: same LigneFacture class, but the unit price comes from prixachat and
     * no discount is stored.
     */
    private void addLigneFactureAchat() {
        LigneFacture l = new LigneFacture();
        l.setDetail_prestation(libelle.getText().toString());
        l.setPrixUnitaire(Double.parseDouble(PresentationUtils.formatString(prixachat.getText().toString())));
        l.setQuantite(Double.parseDouble(quantite_initiale.getText().toString()));
        l.setDescription(prestation.getDescription());
        l.setValeurTva(Double.parseDouble(String.valueOf(tva.getSelectedItem()).replace("%",""))/100);
        l.setPrestation(prestation);
        int index = 0;
        boolean etat = false;

        for(LigneFacture ligneFacture: (ArrayList<LigneFacture>) list){
            if(ligneFacture.getDetail_prestation().equals(l.getDetail_prestation())){
                index = list.indexOf(ligneFacture);
                etat=true;
            }
        }
        if(etat) {
            LigneFacture lfc = new LigneFacture();
            lfc = l;
            lfc.setQuantite(((LigneFacture) list.get(index)).getQuantite()+l.getQuantite());
            list.set(index, (T) lfc);
        }else{
            list.add((T) l);

        }
    }

    /**
     * Purchase invoice update; the price again comes from prixachat.
     */
    private void updateLigneFactureAchat(){
        ((LigneFacture)ligne).setDetail_prestation(libelle.getText().toString());
        ((LigneFacture)ligne).setPrixUnitaire(Double.parseDouble(PresentationUtils.formatString(this.prixachat.getText().toString())));
        ((LigneFacture)ligne).setQuantite(Double.parseDouble(quantite_initiale.getText().toString()));
        ((LigneFacture)ligne).setValeurTva(Double.parseDouble(String.valueOf(tva.getSelectedItem()).replace("%",""))/100);
        int index = 0;
        boolean etat = false;
        for(LigneFacture ligneFacture : (ArrayList<LigneFacture>)  list){
            if(ligneFacture.getDetail_prestation().equals(((LigneFacture)ligne).getDetail_prestation())){
                index = list.indexOf(ligneFacture);
                etat=true;
            }
        }
        if(etat) {
            LigneFacture lfc = new LigneFacture();
            lfc = (LigneFacture) ligne;
            list.set(index, (T) lfc);
        }else{
            list.add( ligne);
        }
    }
    /**
     * LigneFactureAvoir add: the price comes from prix, no discount is stored, and lines merge by
     * designation with the quantities summed.
     */
    private void addLigneFactureAvoir() {
        LigneFactureAvoir l = new LigneFactureAvoir();
        l.setDetail_prestation(libelle.getText().toString());
        l.setPrixUnitaire(Double.parseDouble(PresentationUtils.formatString(prix.getText().toString())));
        l.setQuantite(Double.parseDouble(quantite_initiale.getText().toString()));
        l.setDescription(prestation.getDescription());
        l.setValeurTva(Double.parseDouble(String.valueOf(tva.getSelectedItem()).replace("%",""))/100);
        l.setPrestation(prestation);

        int index = 0;
        boolean etat = false;

        for(LigneFactureAvoir ligneFacture: (ArrayList<LigneFactureAvoir>) list){
            if(ligneFacture.getDetail_prestation().equals(l.getDetail_prestation())){
                index = list.indexOf(ligneFacture);
                etat=true;
            }
        }
        if(etat) {
            LigneFactureAvoir lfc = new LigneFactureAvoir();
            lfc = l;
            lfc.setQuantite(((LigneFactureAvoir) list.get(index)).getQuantite()+l.getQuantite());
            list.set(index, (T) lfc);
        }else{
            list.add((T) l);

        }
    }

    /**
     * LigneFactureAvoir update: writes the form into ligne and replaces the entry with the same
     * designation.
     */
    private void updateLigneFactureAvoir(){
        ((LigneFactureAvoir)ligne).setDetail_prestation(libelle.getText().toString());
        ((LigneFactureAvoir)ligne).setPrixUnitaire(Double.parseDouble(PresentationUtils.formatString(this.prix.getText().toString())));
        ((LigneFactureAvoir)ligne).setQuantite(Double.parseDouble(quantite_initiale.getText().toString()));
        ((LigneFactureAvoir)ligne).setValeurTva(Double.parseDouble(String.valueOf(tva.getSelectedItem()).replace("%",""))/100);
        int index = 0;
        boolean etat = false;
        for(LigneFactureAvoir ligneFacture : (ArrayList<LigneFactureAvoir>)  list){
            if(ligneFacture.getDetail_prestation().equals(((LigneFacture)ligne).getDetail_prestation())){
                index = list.indexOf(ligneFacture);
                etat=true;
            }
        }
        if(etat) {
            LigneFactureAvoir lfc = new LigneFactureAvoir();
            lfc = (LigneFactureAvoir) ligne;
            list.set(index, (T) lfc);
        }else{
            list.add( ligne);
        }
    }

    /**
     * Returns to the order document screen with the updated list and a card-flip transition, then
     * hides the keyboard after committing the transaction.
     */
    private void navigationToAddBondecommande()
    {
        fragment=new AddBondecommandeFragment(tournee,lignes,(ArrayList<LigneBonCommande>)list,tier,(BonCommande)pc);
        FragmentManager fm=getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
        PresentationUtils.hideKeyBoard(getActivity());
    }

    /**
     * type is 1 or 2, taken from the page code: "brt" and "brt_ml" give 1, "brta" and "brta_ml"
     * give 2. It is passed on unchanged.
     */
    private void navigationToAddBonderetour(int type)
    {
        fragment=new AddBondeRetour(tournee,lignes,(ArrayList<LigneBonRetour>)list,tier,(BonRetour)pc,type);
        FragmentManager fm=getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
        PresentationUtils.hideKeyBoard(getActivity());
    }
    /**
     * For "avrcl" codes the list goes to AddAvarie together with tournee, tier and lignes. No
     * document object is passed.
     */
    private void navigationToAddAvarieCL()
    {
        fragment = new AddAvarie(tournee, tier, lignes, (ArrayList<LigneBonRetour>) list);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
        PresentationUtils.hideKeyBoard(getActivity());
    }
    /**
     * For "avr" codes only tournee and the list go to AddAvarieStock.
     */
    private void navigationToAddAvarie()
    {
        fragment = new AddAvarieStock(tournee, (ArrayList<LigneBonRetour>) list);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
        PresentationUtils.hideKeyBoard(getActivity());
    }

    /**
     * Sets a "pc" argument of "addbr" on the destination. The destinations that receive no Bundle
     * here get no such argument.
     */
    private void navigationToAddBondereception()
    {
        fragment=new AddBondereception( (ArrayList<LigneBonReception>) list,tier,(BonReception)pc);
        Bundle bundle= new Bundle();
        bundle.putString("pc","addbr");
        fragment.setArguments(bundle);
        FragmentManager fm=getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
        PresentationUtils.hideKeyBoard(getActivity());
    }
    /**
     * Livraison screen, with "addbl" as its argument.
     */
    private void navigationToAddBondelivraison()
    {
        fragment=new AddBondeLivraison( tournee,lignes, (ArrayList<LigneBonLivraison>) list,tier,(BonLivraison)pc);
        Bundle bundle= new Bundle();
        bundle.putString("pc","addbl");
        fragment.setArguments(bundle);
        FragmentManager fm=getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
        PresentationUtils.hideKeyBoard(getActivity());
    }

    /**
     * Devis screen, with a card flip and no arguments.
     */
    private void navigationToAddDevis()
    {
        fragment=new AddDevis(tournee,lignes,(ArrayList<LigneDevis>)list,tier,(Devis)pc);
        FragmentManager fm=getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
        PresentationUtils.hideKeyBoard(getActivity());
    }
    /**
     * Facture screen, with "addfc" as its argument; tournee and lignes are also passed.
     */
    private void navigationToAddFacture()
    {
        fragment=new AddFacture( tournee,lignes,(ArrayList<LigneFacture>) list,tier,(Facture)pc);
        Bundle bundle= new Bundle();
        bundle.putString("pc","addfc");
        fragment.setArguments(bundle);
        FragmentManager fm=getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
        PresentationUtils.hideKeyBoard(getActivity());
    }
    /**
     * Purchase invoice screen, with "addfcac" as its argument.
     */
    private void navigationToAddFactureAchat()
    {
        fragment=new AddFactureAchat((ArrayList<LigneFacture>) list,tier,(Facture)pc);
        Bundle bundle= new Bundle();
        bundle.putString("pc","addfcac");
        fragment.setArguments(bundle);
        FragmentManager fm=getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
        PresentationUtils.hideKeyBoard(getActivity());
    }
    /**
     * type is 1 for "fca" codes and 2 for "fcaa" codes; both get "addfca" as their argument.
     */
    private void navigationToAddFactureAvoir(int type)
    {
        fragment=new AddFactureAvoir((ArrayList<LigneFactureAvoir>) list,tier,(FactureAvoir)pc,type);
        Bundle bundle= new Bundle();
        bundle.putString("pc","addfca");
        fragment.setArguments(bundle);
        FragmentManager fm=getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
        PresentationUtils.hideKeyBoard(getActivity());
    }

    /**
     * Check order on the add path: a product must be set, then the quantity text must be
     * non-empty. Only then is the line merged and the screen left. Each failure shows a message
     * and leaves the form open.
     */
    private void validerAddLigneBondeCommande()
    {
        if( prestation != null){
            if(!(quantite_initiale.getText().toString().equals(""))){
                addLigneBondeCommande();
                navigationToAddBondecommande();
            }else
            {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge),R.color.ab_pr);
            }
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.produitdialoge),R.color.ab_pr);
        }
    }

    /**
     * The update path checks only the quantity, since ligne already carries its product.
     */
    private void validerUpdateLigneBondeCommande()
    {
        if(!(quantite_initiale.getText().toString().equals(""))){
            updateLigneBondeCommande();
            navigationToAddBondecommande();
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge),R.color.ab_pr);
        }
    }

    private void validerAddLigneDevis()
    {
        if( prestation != null){
            if(!(quantite_initiale.getText().toString().equals(""))){
                addLigneDevis();
                navigationToAddDevis();
            }else
            {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge),R.color.ab_pr);
            }
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.produitdialoge),R.color.ab_pr);
        }
    }

    private void validerUpdateLigneDevis()
    {
        if(!(quantite_initiale.getText().toString().equals(""))){
            updateLigneDevis();
            navigationToAddDevis();
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge),R.color.ab_pr);
        }
    }

    /**
     * Same checks as the other add paths; type only selects the retour screen variant.
     */
    private void validerAddLigneBondeRetour(int type)
    {
        if( prestation != null){
            if(!(quantite_initiale.getText().toString().equals(""))){
                addLigneBondeRetour();
                navigationToAddBonderetour(type);
            }else
            {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge),R.color.ab_pr);
            }
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.produitdialoge),R.color.ab_pr);
        }
    }

    private void validerUpdateLigneBondeRetour(int type)
    {
        if(!(quantite_initiale.getText().toString().equals(""))){
            updateLigneBondeRetour();
            navigationToAddBonderetour(type);
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge),R.color.ab_pr);
        }
    }

    /**
     * "avrcl" lines are LigneBonRetour, so the retour add and update methods serve them; only the
     * destination differs.
     */
    private void validerAddLigneAvrCl()
    {
        if( prestation != null){
            if(!(quantite_initiale.getText().toString().equals(""))){
                addLigneBondeRetour();
                navigationToAddAvarieCL();
            }else
            {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge),R.color.ab_pr);
            }
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.produitdialoge),R.color.ab_pr);
        }
    }

    private void validerUpdateLigneAvrCl()
    {
        if(!(quantite_initiale.getText().toString().equals(""))){
            updateLigneBondeRetour();
            navigationToAddAvarieCL();
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge),R.color.ab_pr);
        }
    }

    /**
     * "avr" also reuses the retour line methods but returns to AddAvarieStock.
     */
    private void validerAddLigneAvr()
    {
        if( prestation != null){
            if(!(quantite_initiale.getText().toString().equals(""))){
                addLigneBondeRetour();
                navigationToAddAvarie();
            }else
            {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge),R.color.ab_pr);
            }
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.produitdialoge),R.color.ab_pr);
        }
    }

    private void validerUpdateLigneAvr()
    {
        if(!(quantite_initiale.getText().toString().equals(""))){
            updateLigneBondeRetour();
            navigationToAddAvarie();
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge),R.color.ab_pr);
        }
    }

    /**
     * Reception add, checked in the same order; the purchase and sale prices are read inside
     * addLigneBondeReception.
     */
    private void validerAddLigneBondeReception()
    {
        if( prestation != null){
            if(!(quantite_initiale.getText().toString().equals(""))){
                addLigneBondeReception();
                navigationToAddBondereception();
            }else
            {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge),R.color.ab_pr);
            }
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.produitdialoge),R.color.ab_pr);
        }
    }
    private void validerUpdateLigneBondeReception()
    {
        if(!(quantite_initiale.getText().toString().equals(""))){
            updateLigneBondeReception();
            navigationToAddBondereception();
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge),R.color.ab_pr);
        }
    }
    /**
     * Livraison add; the discount text is parsed without a check of its own.
     */
    private void validerAddLigneBondeLivraison()
    {
        if( prestation != null){
            if(!(quantite_initiale.getText().toString().equals(""))){
                addLigneBondeLivraison();
                navigationToAddBondelivraison();
            }else
            {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge),R.color.ab_pr);
            }
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.produitdialoge),R.color.ab_pr);
        }
    }
    private void validerUpdateLigneBondeLivraison()
    {
        if(!(quantite_initiale.getText().toString().equals(""))){
            updateLigneBondeLivraison();
            navigationToAddBondelivraison();
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge),R.color.ab_pr);
        }
    }
    private void validerAddLigneFacture()
    {
        if( prestation != null){
            if(!(quantite_initiale.getText().toString().equals(""))){
                addLigneFacture();
                navigationToAddFacture();
            }else
            {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge),R.color.ab_pr);
            }
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.produitdialoge),R.color.ab_pr);
        }
    }
    /**
     * The facture update also checks the discount. An empty discount field does nothing and shows
     * no message in either mode. In percentage mode the value must lie within 0 to 100, so 100 is
     * accepted and 100.5 shows the remisevaleur message.
     */
    private void validerUpdateLigneFacture()
    {
        if(!(quantite_initiale.getText().toString().equals(""))){
            if(rdesp.isChecked())
            {
                if(!(edremise.getText().toString().equals("")))
                {
                    updateLigneFacture();
                    navigationToAddFacture();
                }
            }else
            {
                if (rdprc.isChecked())
                {
                    if(!(edremise.getText().toString().equals("")))
                    {
                        double remise = Double.parseDouble(PresentationUtils.formatString(edremise.getText().toString()));
                        // Both bounds are inclusive: 0 and 100 pass.
                        if(remise >= 0 && remise <= 100)
                        {
                            updateLigneFacture();
                            navigationToAddFacture();
                        }else
                        {
                            PresentationUtils.missageDialoge(getActivity(), getString(R.string.remisevaleur) ,R.color.ab_pr);
                        }
                    }
                }
            }
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge) ,R.color.ab_pr);
        }
    }

    /**
     * Purchase invoice add; the price is read from prixachat inside addLigneFactureAchat.
     */
    private void validerAddLigneFactureAchat()
    {
        if( prestation != null){
            if(!(quantite_initiale.getText().toString().equals(""))){
                addLigneFactureAchat();
                navigationToAddFactureAchat();
            }else
            {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge),R.color.ab_pr);
            }
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.produitdialoge),R.color.ab_pr);
        }
    }
    private void validerUpdateLigneFactureAchat()
    {
        if(!(quantite_initiale.getText().toString().equals(""))){
            updateLigneFactureAchat();
            navigationToAddFactureAchat();
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge),R.color.ab_pr);
        }
    }
    /**
     * LigneFactureAvoir add; type is passed through to the destination screen.
     */
    private void validerAddLigneFactureAvoir(int type)
    {
        if( prestation != null){
            if(!(quantite_initiale.getText().toString().equals(""))){
                addLigneFactureAvoir();
                navigationToAddFactureAvoir(type);
            }else
            {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge),R.color.ab_pr);
            }
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.produitdialoge),R.color.ab_pr);
        }
    }
    private void validerUpdateLigneFactureAvoir(int type)
    {
        if(!(quantite_initiale.getText().toString().equals(""))){
            updateLigneFactureAvoir();
            navigationToAddFactureAvoir(type);
        }else
        {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.qtdialoge),R.color.ab_pr);
        }
    }


    /**
     * Dispatches the add item on the page code. A plain code runs the add check, and the same code
     * with "_ml" runs the update check. Codes outside this chain do nothing.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Read from the arguments rather than from the field, so a page code restored from saved
        // state is not used here.
        String pageCode = getArguments().getString("pc");

        switch (id){
            case R.id.idaddarticle :
                if( pageCode.equals("bc")){
                    validerAddLigneBondeCommande();
                }else if(pageCode.equals("bc_ml")){
                    validerUpdateLigneBondeCommande();
                }else if( pageCode.equals("br")){
                    validerAddLigneBondeReception();
                }else if( pageCode.equals("br_ml")){
                    validerUpdateLigneBondeReception();
                }
                else if( pageCode.equals("bl")){
                    validerAddLigneBondeLivraison();
                }else if( pageCode.equals("bl_ml")){
                    validerUpdateLigneBondeLivraison();
                }
                else if( pageCode.equals("fc")){
                    validerAddLigneFacture();
                }else if( pageCode.equals("fc_ml")){
                    validerUpdateLigneFacture();
                } else if( pageCode.equals("fca")){
                    // "fca" and "fcaa" share the LigneFactureAvoir methods and differ only in the
                    // type 1 or 2 given to the destination.
                    validerAddLigneFactureAvoir(1);
                }else if( pageCode.equals("fca_ml")){
                    validerUpdateLigneFactureAvoir(1);
                }else if( pageCode.equals("fcaa")){
                    validerAddLigneFactureAvoir(2);
                }else if( pageCode.equals("fcaa_ml")){
                    validerUpdateLigneFactureAvoir(2);
                }else if( pageCode.equals("brt")){
                    // "brt" and "brta" likewise share the retour methods and differ only in type.
                    validerAddLigneBondeRetour(1);
                }else if( pageCode.equals("brt_ml")){
                    validerUpdateLigneBondeRetour(1);
                }else if( pageCode.equals("brta")){
                    validerAddLigneBondeRetour(2);
                }else if( pageCode.equals("brta_ml")){
                    validerUpdateLigneBondeRetour(2);
                }
                else if( pageCode.equals("fcac")){
                    validerAddLigneFactureAchat();
                }else if( pageCode.equals("fcac_ml")){
                    validerUpdateLigneFactureAchat();
                }else if( pageCode.equals("dv")){
                    validerAddLigneDevis();
                }else if( pageCode.equals("dv_ml")){
                    validerUpdateLigneDevis();
                }else if (pageCode.equals("avrcl")) {
                    validerAddLigneAvrCl();
                } else if (pageCode.equals("avrcl_ml")) {
                    validerUpdateLigneAvrCl();
                }
                else if (pageCode.equals("avr")) {
                    validerAddLigneAvr();
                } else if (pageCode.equals("avr_ml")) {
                    validerUpdateLigneAvr();
                }

            break;
            default:break;
        }
        // Returning false lets the click continue to the usual menu handling.
        return false;
    }

    /**
     * Opens the scanner for the current page code with the same list and context objects. The
     * buttons that lead here are hidden in edit mode, so only plain codes are matched.
     */
    private void goToScanner(){

        if(pageCode.equals("bc")){
            fragment= new SimpleScanner(tournee,lignes,(ArrayList<LigneBonCommande> )list,tier,(BonCommande)pc,pageCode);
        }else if(pageCode.equals("bl")){
            fragment= new SimpleScanner(tournee,lignes,(ArrayList<LigneBonLivraison> )list,tier,(BonLivraison)pc,pageCode);
        }else if(pageCode.equals("br")){
            fragment= new SimpleScanner((ArrayList<LigneBonReception> )list,tier,(BonReception)pc,pageCode);
        }else if(pageCode.equals("fc")){
            fragment= new SimpleScanner((ArrayList<LigneFacture> )list,tier,(Facture)pc,pageCode);
        }else if(pageCode.equals("fca")){
            fragment= new SimpleScanner((ArrayList<LigneFactureAvoir> )list,tier,(FactureAvoir)pc,pageCode);
        }else if(pageCode.equals("brt")){
            fragment= new SimpleScanner(tournee,lignes,(ArrayList<LigneBonRetour> )list,tier,(BonRetour)pc,pageCode);
        }else if(pageCode.equals("fcac")){
            fragment= new SimpleScanner((ArrayList<LigneFacture> )list,tier,(Facture)pc,pageCode);
        }else if(pageCode.equals("dv")){
            fragment= new SimpleScanner((ArrayList<LigneDevis> )list,tier,(Devis)pc,pageCode);
        }
        else if(pageCode.equals("fcaa")){
            fragment= new SimpleScanner((ArrayList<LigneFactureAvoir> )list,tier,(FactureAvoir)pc,pageCode);
        }
        else if(pageCode.equals("brta")){
            fragment= new SimpleScanner(tournee,lignes,(ArrayList<LigneBonRetour> )list,tier,(BonRetour)pc,pageCode);
        }
        else if(pageCode.equals("avrcl")){
            fragment= new SimpleScanner(tournee,lignes,(ArrayList<LigneBonRetour> )list,tier,(BonRetour)pc,pageCode);
        }
        else if(pageCode.equals("avr")){
            // For "avr" the scanner is given no tier.
            fragment= new SimpleScanner(tournee,lignes,(ArrayList<LigneBonRetour> )list,null,(BonRetour)pc,pageCode);
        }
        // The scanner receives a "cb" argument holding a fixed string.
        Bundle bundle= new Bundle();
        bundle.putString("cb","addartilce");
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Opens the product list for the current page code. The avoir and retour codes pass the same
     * type 1 or 2 as the document screens.
     */
    private void navigationToListProduits(){

        if(pageCode.equals("bc")){
            fragment= new ListProduits(tournee,lignes,(ArrayList<LigneBonCommande> )list,tier,(BonCommande)pc,pageCode);
        }else if(pageCode.equals("bl")){
            fragment= new ListProduits(tournee,lignes,(ArrayList<LigneBonLivraison> )list,tier,(BonLivraison)pc,pageCode);
        }else if(pageCode.equals("br")){
            fragment= new ListProduits((ArrayList<LigneBonReception> )list,tier,(BonReception)pc,pageCode);
        }else if(pageCode.equals("fc")){
            fragment= new ListProduits(tournee,lignes,(ArrayList<LigneFacture> )list,tier,(Facture)pc,pageCode);
        }else if(pageCode.equals("fca")){
            fragment= new ListProduits((ArrayList<LigneFactureAvoir> )list,tier,(FactureAvoir)pc,pageCode,1);
        }else if(pageCode.equals("brt")){
            fragment= new ListProduits(tournee,lignes,(ArrayList<LigneBonRetour> )list,tier,(BonRetour)pc,pageCode,1);
        }
        else if(pageCode.equals("fcac")){
            fragment= new ListProduits((ArrayList<LigneFacture> )list,tier,(Facture)pc,pageCode);
        }
        else if(pageCode.equals("dv")){
            fragment= new ListProduits(tournee,lignes,(ArrayList<LigneDevis> )list,tier,(Devis)pc,pageCode);
        }
        else if(pageCode.equals("fcaa")){
            fragment= new ListProduits((ArrayList<LigneFactureAvoir> )list,tier,(FactureAvoir)pc,pageCode,2);
        }
        else if(pageCode.equals("brta")){
            fragment= new ListProduits(tournee,lignes,(ArrayList<LigneBonRetour> )list,tier,(BonRetour)pc,pageCode,2);
        }
        else if(pageCode.equals("avrcl")){
            fragment= new ListProduits(tournee,lignes,(ArrayList<LigneBonRetour> )list,tier,(BonRetour)pc,pageCode);
        }
        else if(pageCode.equals("avr")){
            // "avr" passes neither lignes nor tier.
            fragment= new ListProduits(tournee,null,(ArrayList<LigneBonRetour> )list,null,(BonRetour)pc,pageCode);
        }

        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Dispatches the two floating buttons: btcb opens the scanner and btp opens the product list.
     */
    @Override
    public void onClick(final View v) {
        int id = v.getId();

        switch (id){
            case R.id.btcb:
                goToScanner();
                break;
            case R.id.btp:
                navigationToListProduits();
                break;

        }

    }
    /**
     * Each form field gets the same back-key handler. A View.OnKeyListener only receives keys
     * while its view has focus, so covering every field makes back work wherever the cursor is.
     */
    @Override
    public void onResume() {
        super.onResume();
        // setFocusableInTouchMode lets the field take focus by touch. Each requestFocus moves
        // focus along, so the last request, on quantite_initiale, decides where focus lands.
        edremise.setFocusableInTouchMode(true);
        edremise.requestFocus();
        // setOnKeyListener replaces any earlier listener, so repeated onResume calls do not stack
        // handlers.
        edremise.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only the key-up of back is handled. It leaves for the document screen of the
                // page code without calling an add or update method, so list stays as it was. The
                // key-down returns false and passes on.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    // Read from the arguments each time, as in onMenuItemClick.
                    String pageCode = getArguments().getString("pc");
                    if(pageCode.equals("bc")){
                        navigationToAddBondecommande();
                    }else if(pageCode.equals("bc_ml")){
                        navigationToAddBondecommande();
                    }else
                    if( pageCode.equals("br")){
                        navigationToAddBondereception();
                    }else if( pageCode.equals("br_ml")){
                        navigationToAddBondereception();
                    }else
                    if( pageCode.equals("bl")){
                        navigationToAddBondelivraison();
                    }else if( pageCode.equals("bl_ml")){
                        navigationToAddBondelivraison();
                    }else
                    if( pageCode.equals("fc")){
                        navigationToAddFacture();
                    }else if( pageCode.equals("fc_ml")){
                        navigationToAddFacture();
                    } else if( pageCode.equals("fca")){
                        navigationToAddFactureAvoir(1);
                    }else if( pageCode.equals("fca_ml")){
                        navigationToAddFactureAvoir(1);
                    } else if( pageCode.equals("fcaa")){
                        navigationToAddFactureAvoir(2);
                    }else if( pageCode.equals("fcaa_ml")){
                        navigationToAddFactureAvoir(2);
                    }
                    else if( pageCode.equals("brt")){
                        navigationToAddBonderetour(1);
                    }else if( pageCode.equals("brt_ml")){
                        navigationToAddBonderetour(1);
                    }
                    else if( pageCode.equals("brta")){
                        navigationToAddBonderetour(2);
                    }else if( pageCode.equals("brta_ml")){
                        navigationToAddBonderetour(2);
                    }
                    else
                    if( pageCode.equals("fcac")){
                        navigationToAddFactureAchat();
                    }else if( pageCode.equals("fcac_ml")){
                        navigationToAddFactureAchat();
                    }else if( pageCode.equals("dv")){
                        navigationToAddDevis();
                    }else if( pageCode.equals("dv_ml")){
                        navigationToAddDevis();
                    } else if (pageCode.equals("avrcl")) {
                        navigationToAddAvarieCL();
                    } else if (pageCode.equals("avrcl_ml")) {
                        navigationToAddAvarieCL();
                    }else if (pageCode.equals("avr")) {
                        navigationToAddAvarie();
                    } else if (pageCode.equals("avr_ml")) {
                        navigationToAddAvarie();
                    }

                    // Returning true consumes the key-up.
                    return true;
                }
                else {
                    return false;
                }
            }
        });

        // The same handler as on edremise. The six copies must stay in step when a page code is
        // added or renamed.
        libelle.setFocusableInTouchMode(true);
        libelle.requestFocus();
        libelle.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    String pageCode = getArguments().getString("pc");
                    if(pageCode.equals("bc")){
                        navigationToAddBondecommande();
                    }else if(pageCode.equals("bc_ml")){
                        navigationToAddBondecommande();
                    }else
                    if( pageCode.equals("br")){
                        navigationToAddBondereception();
                    }else if( pageCode.equals("br_ml")){
                        navigationToAddBondereception();
                    }else
                    if( pageCode.equals("bl")){
                        navigationToAddBondelivraison();
                    }else if( pageCode.equals("bl_ml")){
                        navigationToAddBondelivraison();
                    }else
                    if( pageCode.equals("fc")){
                        navigationToAddFacture();
                    }else if( pageCode.equals("fc_ml")){
                        navigationToAddFacture();
                    } else if( pageCode.equals("fca")){
                        navigationToAddFactureAvoir(1);
                    }else if( pageCode.equals("fca_ml")){
                        navigationToAddFactureAvoir(1);
                    } else if( pageCode.equals("fcaa")){
                        navigationToAddFactureAvoir(2);
                    }else if( pageCode.equals("fcaa_ml")){
                        navigationToAddFactureAvoir(2);
                    }
                    else if( pageCode.equals("brt")){
                        navigationToAddBonderetour(1);
                    }else if( pageCode.equals("brt_ml")){
                        navigationToAddBonderetour(1);
                    }
                    else if( pageCode.equals("brta")){
                        navigationToAddBonderetour(2);
                    }else if( pageCode.equals("brta_ml")){
                        navigationToAddBonderetour(2);
                    }
                    else
                    if( pageCode.equals("fcac")){
                        navigationToAddFactureAchat();
                    }else if( pageCode.equals("fcac_ml")){
                        navigationToAddFactureAchat();
                    }else if( pageCode.equals("dv")){
                        navigationToAddDevis();
                    }else if( pageCode.equals("dv_ml")){
                        navigationToAddDevis();
                    } else if (pageCode.equals("avrcl")) {
                        navigationToAddAvarieCL();
                    } else if (pageCode.equals("avrcl_ml")) {
                        navigationToAddAvarieCL();
                    }else if (pageCode.equals("avr")) {
                        navigationToAddAvarie();
                    } else if (pageCode.equals("avr_ml")) {
                        navigationToAddAvarie();
                    }

                    return true;
                }
                else {
                    return false;
                }
            }
        });
        prixachat.setFocusableInTouchMode(true);
        prixachat.requestFocus();
        prixachat.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    String pageCode = getArguments().getString("pc");
                    if(pageCode.equals("bc")){
                        navigationToAddBondecommande();
                    }else if(pageCode.equals("bc_ml")){
                        navigationToAddBondecommande();
                    }else
                    if( pageCode.equals("br")){
                        navigationToAddBondereception();
                    }else if( pageCode.equals("br_ml")){
                        navigationToAddBondereception();
                    }else
                    if( pageCode.equals("bl")){
                        navigationToAddBondelivraison();
                    }else if( pageCode.equals("bl_ml")){
                        navigationToAddBondelivraison();
                    }else
                    if( pageCode.equals("fc")){
                        navigationToAddFacture();
                    }else if( pageCode.equals("fc_ml")){
                        navigationToAddFacture();
                    } else if( pageCode.equals("fca")){
                        navigationToAddFactureAvoir(1);
                    }else if( pageCode.equals("fca_ml")){
                        navigationToAddFactureAvoir(1);
                    } else if( pageCode.equals("fcaa")){
                        navigationToAddFactureAvoir(2);
                    }else if( pageCode.equals("fcaa_ml")){
                        navigationToAddFactureAvoir(2);
                    }
                    else if( pageCode.equals("brt")){
                        navigationToAddBonderetour(1);
                    }else if( pageCode.equals("brt_ml")){
                        navigationToAddBonderetour(1);
                    }
                    else if( pageCode.equals("brta")){
                        navigationToAddBonderetour(2);
                    }else if( pageCode.equals("brta_ml")){
                        navigationToAddBonderetour(2);
                    }
                    else
                    if( pageCode.equals("fcac")){
                        navigationToAddFactureAchat();
                    }else if( pageCode.equals("fcac_ml")){
                        navigationToAddFactureAchat();
                    }else if( pageCode.equals("dv")){
                        navigationToAddDevis();
                    }else if( pageCode.equals("dv_ml")){
                        navigationToAddDevis();
                    } else if (pageCode.equals("avrcl")) {
                        navigationToAddAvarieCL();
                    } else if (pageCode.equals("avrcl_ml")) {
                        navigationToAddAvarieCL();
                    }else if (pageCode.equals("avr")) {
                        navigationToAddAvarie();
                    } else if (pageCode.equals("avr_ml")) {
                        navigationToAddAvarie();
                    }
                    return true;
                }
                else {
                    return false;
                }
            }
        });
        prix.setFocusableInTouchMode(true);
        prix.requestFocus();
        prix.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    String pageCode = getArguments().getString("pc");
                    if(pageCode.equals("bc")){
                        navigationToAddBondecommande();
                    }else if(pageCode.equals("bc_ml")){
                        navigationToAddBondecommande();
                    }else
                    if( pageCode.equals("br")){
                        navigationToAddBondereception();
                    }else if( pageCode.equals("br_ml")){
                        navigationToAddBondereception();
                    }else
                    if( pageCode.equals("bl")){
                        navigationToAddBondelivraison();
                    }else if( pageCode.equals("bl_ml")){
                        navigationToAddBondelivraison();
                    }else
                    if( pageCode.equals("fc")){
                        navigationToAddFacture();
                    }else if( pageCode.equals("fc_ml")){
                        navigationToAddFacture();
                    } else if( pageCode.equals("fca")){
                        navigationToAddFactureAvoir(1);
                    }else if( pageCode.equals("fca_ml")){
                        navigationToAddFactureAvoir(1);
                    } else if( pageCode.equals("fcaa")){
                        navigationToAddFactureAvoir(2);
                    }else if( pageCode.equals("fcaa_ml")){
                        navigationToAddFactureAvoir(2);
                    }
                    else if( pageCode.equals("brt")){
                        navigationToAddBonderetour(1);
                    }else if( pageCode.equals("brt_ml")){
                        navigationToAddBonderetour(1);
                    }
                    else if( pageCode.equals("brta")){
                        navigationToAddBonderetour(2);
                    }else if( pageCode.equals("brta_ml")){
                        navigationToAddBonderetour(2);
                    }
                    else
                    if( pageCode.equals("fcac")){
                        navigationToAddFactureAchat();
                    }else if( pageCode.equals("fcac_ml")){
                        navigationToAddFactureAchat();
                    }else if( pageCode.equals("dv")){
                        navigationToAddDevis();
                    }else if( pageCode.equals("dv_ml")){
                        navigationToAddDevis();
                    }else if (pageCode.equals("avrcl")) {
                        navigationToAddAvarieCL();
                    } else if (pageCode.equals("avrcl_ml")) {
                        navigationToAddAvarieCL();
                    }
                    else if (pageCode.equals("avr")) {
                        navigationToAddAvarie();
                    } else if (pageCode.equals("avr_ml")) {
                        navigationToAddAvarie();
                    }
                    return true;
                }
                else {
                    return false;
                }
            }
        });
        quantite.setFocusableInTouchMode(true);
        quantite.requestFocus();
        quantite.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    String pageCode = getArguments().getString("pc");
                    if(pageCode.equals("bc")){
                        navigationToAddBondecommande();
                    }else if(pageCode.equals("bc_ml")){
                        navigationToAddBondecommande();
                    }else
                    if( pageCode.equals("br")){
                        navigationToAddBondereception();
                    }else if( pageCode.equals("br_ml")){
                        navigationToAddBondereception();
                    }else
                    if( pageCode.equals("bl")){
                        navigationToAddBondelivraison();
                    }else if( pageCode.equals("bl_ml")){
                        navigationToAddBondelivraison();
                    }else
                    if( pageCode.equals("fc")){
                        navigationToAddFacture();
                    }else if( pageCode.equals("fc_ml")){
                        navigationToAddFacture();
                    } else if( pageCode.equals("fca")){
                        navigationToAddFactureAvoir(1);
                    }else if( pageCode.equals("fca_ml")){
                        navigationToAddFactureAvoir(1);
                    } else if( pageCode.equals("fcaa")){
                        navigationToAddFactureAvoir(2);
                    }else if( pageCode.equals("fcaa_ml")){
                        navigationToAddFactureAvoir(2);
                    }
                    else if( pageCode.equals("brt")){
                        navigationToAddBonderetour(1);
                    }else if( pageCode.equals("brt_ml")){
                        navigationToAddBonderetour(1);
                    }
                    else if( pageCode.equals("brta")){
                        navigationToAddBonderetour(2);
                    }else if( pageCode.equals("brta_ml")){
                        navigationToAddBonderetour(2);
                    }
                    else
                    if( pageCode.equals("fcac")){
                        navigationToAddFactureAchat();
                    }else if( pageCode.equals("fcac_ml")){
                        navigationToAddFactureAchat();
                    }else if( pageCode.equals("dv")){
                        navigationToAddDevis();
                    }else if( pageCode.equals("dv_ml")){
                        navigationToAddDevis();
                    } else if (pageCode.equals("avrcl")) {
                        navigationToAddAvarieCL();
                    } else if (pageCode.equals("avrcl_ml")) {
                        navigationToAddAvarieCL();
                    }else if (pageCode.equals("avr")) {
                        navigationToAddAvarie();
                    } else if (pageCode.equals("avr_ml")) {
                        navigationToAddAvarie();
                    }
                    return true;
                }
                else {
                    return false;
                }
            }
        });
        quantite_initiale.setFocusableInTouchMode(true);
        quantite_initiale.requestFocus();
        quantite_initiale.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    String pageCode = getArguments().getString("pc");
                    if(pageCode.equals("bc")){
                        navigationToAddBondecommande();
                    }else if(pageCode.equals("bc_ml")){
                        navigationToAddBondecommande();
                    }else
                    if( pageCode.equals("br")){
                        navigationToAddBondereception();
                    }else if( pageCode.equals("br_ml")){
                        navigationToAddBondereception();
                    }else
                    if( pageCode.equals("bl")){
                        navigationToAddBondelivraison();
                    }else if( pageCode.equals("bl_ml")){
                        navigationToAddBondelivraison();
                    }else
                    if( pageCode.equals("fc")){
                        navigationToAddFacture();
                    }else if( pageCode.equals("fc_ml")){
                        navigationToAddFacture();
                    } else if( pageCode.equals("fca")){
                        navigationToAddFactureAvoir(1);
                    }else if( pageCode.equals("fca_ml")){
                        navigationToAddFactureAvoir(1);
                    } else if( pageCode.equals("fcaa")){
                        navigationToAddFactureAvoir(2);
                    }else if( pageCode.equals("fcaa_ml")){
                        navigationToAddFactureAvoir(2);
                    }
                    else if( pageCode.equals("brt")){
                        navigationToAddBonderetour(1);
                    }else if( pageCode.equals("brt_ml")){
                        navigationToAddBonderetour(1);
                    }
                    else if( pageCode.equals("brta")){
                        navigationToAddBonderetour(2);
                    }else if( pageCode.equals("brta_ml")){
                        navigationToAddBonderetour(2);
                    }
                    else
                    if( pageCode.equals("fcac")){
                        navigationToAddFactureAchat();
                    }else if( pageCode.equals("fcac_ml")){
                        navigationToAddFactureAchat();
                    }else if( pageCode.equals("dv")){
                        navigationToAddDevis();
                    }else if( pageCode.equals("dv_ml")){
                        navigationToAddDevis();
                    } else if (pageCode.equals("avrcl")) {
                        navigationToAddAvarieCL();
                    } else if (pageCode.equals("avrcl_ml")) {
                        navigationToAddAvarieCL();
                    }
                    else if (pageCode.equals("avr")) {
                        navigationToAddAvarie();
                    } else if (pageCode.equals("avr_ml")) {
                        navigationToAddAvarie();
                    }
                    return true;
                }
                else {
                    return false;
                }
            }
        });

    }
    /**
     * Runs after onCreateView, so reading the Bundle again here only resets the fields. The form
     * was already filled from the same values.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            pc=(ID)savedInstanceState.getSerializable(PC_STAT);
            ligne=(T)savedInstanceState.getSerializable(LIGNE__STAT);
            list=(ArrayList<T>)savedInstanceState.getSerializable(LIST_STAT);
            tier=(Tier)savedInstanceState.getSerializable(TIER_STAT);
            prestation=(Prestation)savedInstanceState.getSerializable(PRODUIT_STAT);
            Code_bar=savedInstanceState.getString(CODE_STAT);
            pageCode=savedInstanceState.getString(B_STAT);
        }
    }

    /**
     * Saves the document and the edited line, cast to the classes for the page code.
     * putSerializable needs Serializable values, so these classes implement it. Codes absent from
     * the chain, such as "fcaa" and "brta", store neither entry, and a restore then reads null for
     * both.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read from the arguments; this value is also what B_STAT stores at the end.
        String pageCode = getArguments().getString("pc");
        if(pageCode.equals("bc") || pageCode.equals("bc_ml")){
            outState.putSerializable(PC_STAT, (BonCommande)pc);
            outState.putSerializable(LIGNE__STAT, (LigneBonCommande)ligne);
        }else if( pageCode.equals("br") || pageCode.equals("br_ml")){
            outState.putSerializable(PC_STAT,(BonReception)pc);
            outState.putSerializable(LIGNE__STAT,(LigneBonReception)ligne);
        }else if( pageCode.equals("bl") || pageCode.equals("bl_ml")){
            outState.putSerializable(PC_STAT, (BonLivraison)pc);
            outState.putSerializable(LIGNE__STAT, (LigneBonLivraison)ligne);
        }else if( pageCode.equals("fc") || pageCode.equals("fc_ml")){
            outState.putSerializable(PC_STAT, (Facture)pc);
            outState.putSerializable(LIGNE__STAT, (LigneFacture)ligne);
        } else if( pageCode.equals("fca") || pageCode.equals("fca_ml")){
            outState.putSerializable(PC_STAT,(FactureAvoir)pc);
            outState.putSerializable(LIGNE__STAT,(LigneFactureAvoir)ligne);
        }else if( pageCode.equals("brt") || pageCode.equals("brt_ml")){
            outState.putSerializable(PC_STAT,(BonRetour)pc);
            outState.putSerializable(LIGNE__STAT,(LigneBonRetour)ligne);
        }
        else if( pageCode.equals("fcac") || pageCode.equals("fcac_ml")){
            outState.putSerializable(PC_STAT,(Facture)pc);
            outState.putSerializable(LIGNE__STAT,(LigneFacture)ligne);
        }
        else if( pageCode.equals("dv") || pageCode.equals("dv_ml")){
            outState.putSerializable(PC_STAT,(Devis)pc);
            outState.putSerializable(LIGNE__STAT,(LigneDevis)ligne);
        }
        else if (pageCode.equals("avrcl") || pageCode.equals("avrcl_ml")) {
            outState.putSerializable(PC_STAT, (BonRetour)pc);
            outState.putSerializable(LIGNE__STAT, (LigneBonRetour)ligne);
        }
        else if (pageCode.equals("avr") || pageCode.equals("avr_ml")) {
            outState.putSerializable(PC_STAT, (BonRetour)pc);
            outState.putSerializable(LIGNE__STAT, (LigneBonRetour)ligne);
        }
        // Stored for every page code. For the Bundle to be written, the list elements must be
        // serializable along with the ArrayList itself.
        outState.putSerializable(TIER_STAT,tier);
        outState.putSerializable(LIST_STAT,list);
        outState.putSerializable(PRODUIT_STAT,prestation);
        // Code_bar is saved as it stands, so after a restart a barcode screen runs getByCode again
        // in onCreateView.
        outState.putString(CODE_STAT, Code_bar);
        outState.putString(B_STAT, pageCode);
    }
}
