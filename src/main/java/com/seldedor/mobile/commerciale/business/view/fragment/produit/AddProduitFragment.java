/*
 * Builds the screen for creating a product (a Prestation) with two swipeable pages: a form for
 * label, prices, quantity, barcode, TVA, family, service switch and photo, and a list of
 * multi-price lines. onCreateView inflates both pages in the layout set picked by the stored
 * langue parameter, fills the TVA and family spinners from their services, and refills the form
 * from values a constructor handed in. The save menu item runs saveProduit, which validates the
 * fields, stores the product, copies its image into the cache directory and saves the multi-price
 * lines tied to the stored product. When etat is set, the document object, ligns and tier given to
 * a constructor are handed on to the scanner, the product list or the line-entry screen chosen by
 * etat. When etat is null the screen returns to ProduitFragment. Every move to another fragment
 * replaces the content of frame_container.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.produit;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneMultiprix;
import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SequenceUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.SimpleScanner;
import com.seldedor.mobile.commerciale.business.view.Utiles.SwipeItem;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneMultiPrixAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.MultePrixSpinnerAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.AddArticle;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListProduits;
import com.seldedor.mobile.commerciale.business.view.fragment.inventaire.AddLigneInventaire;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddLigneChargement;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as listener for the options menu, for clicks on the barcode, add-TVA and add-family
 * buttons, and for item events from the multi-price adapter, whose callbacks are left empty here.
 */
public class            AddProduitFragment extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener, View.OnClickListener, AdapterCard.AdapterCardListner<LigneMultiprix> {

    /**
     * Shows ligneMultiprices on the second page; set up in listLigneMultiPrix.
     */
    private RecyclerView recyclerView;
    /**
     * Language code from the stored parameters; "FR" selects the French layouts and any other
     * value selects the _ar layouts, both in onCreateView and in the add-TVA and add-family
     * dialogs.
     */
    private String langue;

    /**
     * Layout ids chosen once in onCreateView from langue and reused later by the dialogs and the
     * adapter rows.
     */
    private int resourcedialogemultiprix;
    private int resourceitemprix;
    private int resourcedialoge;
    private TabLayout tabLayout;
    /**
     * Last fragment built for navigation; each navigation method overwrites it before replacing
     * frame_container.
     */
    private Fragment fragment=null;
    private FragmentManager fm=null;
    private EditText libelle;
    private EditText desc;
    private EditText prix;
    private EditText prix_achat;
    private EditText code;
    private EditText quantite;
    private View rootView;
    private View viewinfo;
    private View viewmony;
    private int resourcelayout;
    private int resourcemultiprix;
    /**
     * Its checked state becomes the product's prestation flag in saveProduit.
     */
    private SwitchCompat switchCompat=null;
    /**
     * Families loaded by famailleArticle and grown by dialogeAddFamille; an empty list blocks the
     * save menu item with the familleexiste message.
     */
    private List<FamillePrestation> famillePrestationList=null;
    /**
     * Validation messages gathered by saveProduit per input layout; they are shown and cleared in
     * one pass, so a failed save does not carry old errors into the next try.
     */
    private Map<TextInputLayout,String> erreurs=new HashMap<>();
    private TextInputLayout txtlb;
    private TextInputLayout txtpa;
    private TextInputLayout txtpv;
    private TextInputLayout txtqt;
    /**
     * Barcode written into the code field; stays empty unless a constructor or the saved state
     * supplies one.
     */
    private String code_bar="";
    private Tier tier=null;
    /**
     * Lines of the calling document, kept only to be passed on to the scanner, list or line-entry
     * fragment.
     */
    private ArrayList ligns=null;
    /**
     * Null when the screen was opened as a standalone product creation; otherwise a short key such
     * as "bc", "fc" or "inv" that selects which document object and which next screen are used
     * after scanning, saving or pressing back.
     */
    private String etat=null;
    /**
     * Document objects; each constructor sets at most one of them, the one matching etat, and the
     * others stay null.
     */
    private BonCommande bonCommande=null;
    private BonReception bonReception=null;
    private BonLivraison bonLivraison=null;
    private Facture facture=null;
    private FactureAvoir factureAvoir=null;
    private BonRetour bonRetour=null;
    private Devis devis=null;
    private Inventaire inventaire=null;
    private Chargement chargement=null;
    private ImageButton buttoncb;
    private Spinner spinner;
    private ArrayAdapter<String> adapterfamille=null;
    private Spinner spinnerfamaille;
    private ArrayAdapter<String> adaptertva=null;
    private ImageView imageView;
    /**
     * Temporary file the camera writes into; its length decides in onActivityResult whether the
     * capture is kept.
     */
    private File photo=null;
    /**
     * File URI of photo, kept because the camera result is read from here rather than from the
     * returned intent.
     */
    private Uri imageUri;
    /**
     * Request codes that onActivityResult switches on for gallery and camera results.
     */
    private static final int SELECT_PICTURE = 1;
    private static final int TAKE_PICTURE = 2;
    /**
     * Absolute path of the chosen or captured image; read by decodeImage for the preview and by
     * saveIMG, and kept across instance state.
     */
    private String path=null;
    private com.melnykov.fab.FloatingActionButton setting;
    /**
     * Spinner labels backing adaptertva and adapterfamille; the dialogs append to them and notify
     * the adapters so new entries appear without reloading.
     */
    private ArrayList<String> listStringTva=new ArrayList<>();
    private ArrayList<String> listfamille=new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Pages of the pager in tab order: index 0 is the info form, index 1 the multi-price list,
     * matching the tab views set in setupTabIcons.
     */
    private ArrayList<View> viewList = null;
    /**
     * Bundle keys for the values written in onSaveInstanceState and read back in onCreateView and
     * onViewStateRestored.
     */
    private static final String TIER_STAT="tier";
    private static final String LINE_STAT="ilgne";
    private static final String CODE_STAT="code";
    private static final String ETAT_STAT="etat";
    private static final String FILE_STAT="photo";
    private static final String PATH_STAT="path";
    private static final String URI_STAT="uri";
    private ImageButton addfamille;
    private ImageButton addtva;
    /**
     * Extra value passed along with bonRetour or factureAvoir to the scanner and product-list
     * fragments.
     */
    private int type;
    /**
     * Flag given by a chargement constructor and forwarded to ListProduits and AddLigneChargement;
     * stays false unless set there.
     */
    private boolean typechargement;
    private FloatingActionButton addLigne;
    /**
     * Multi-price lines being edited; the same list instance is shown by the adapter, handed to
     * SwipeItem and stored by saveMultiPrix.
     */
    private List<LigneMultiprix> ligneMultiprices= new ArrayList<>();
    private LigneMultiPrixAdapter adapter=null;
    /**
     * Serves the two pre-inflated pages from viewList instead of creating views; the key object of
     * each page is the view itself.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check works because instantiateItem returns the page view as its key.
            return view == object;
        }

        @Override
        public int getCount() {
            // Two pages, as filled by setupViewPager before the adapter is attached.
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page when the pager drops it; the view stays in viewList and is added
            // again by instantiateItem.
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // The base PagerAdapter answers POSITION_UNCHANGED, so pages are not moved or removed
            // on a data change.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No titles: setupTabIcons gives each tab a custom view holding its label and icon.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Attaches the stored page view and returns the same object, which isViewFromObject
            // then matches.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    };
    /**
     * Leaves every context field null or empty, so etat is null and the screen behaves as a
     * standalone product creation.
     */
    public AddProduitFragment(){}
    /**
     * Opens the form with only the barcode prefilled.
     */
    public AddProduitFragment(String code_bar){
        this.code_bar=code_bar;
    }
    /**
     * Form snapshot: goToScanner copies the typed label, sale price, purchase price and quantity
     * into lb, p, pa and q, and onCreateView writes them back into the form when lb is not null.
     */
    String lb;
    String p;
    String pa;
    String q;

    /**
     * Restores a standalone form after scanning: the scanned barcode plus the text typed before
     * leaving.
     */
    public AddProduitFragment(String code_bar,String lb, String p, String pa, String q){
        this.code_bar=code_bar;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
    }
    /**
     * Constructors taking code_bar first return to the form inside a document flow: they store the
     * lines, tier, etat, the snapshot and one document object; the BonRetour and FactureAvoir
     * forms with an int also store type.
     */
    public AddProduitFragment(String code_bar, ArrayList ligns, Tier tier, BonCommande bonCommande, String etat, String lb, String p, String pa, String q) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.code_bar=code_bar;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.bonCommande=bonCommande;
    }
    public AddProduitFragment(String code_bar, ArrayList ligns, Tier tier, BonLivraison bonLivraison, String etat, String lb, String p, String pa, String q) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.code_bar=code_bar;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.bonLivraison=bonLivraison;
    }
    public AddProduitFragment(String code_bar, ArrayList ligns, Tier tier, BonReception bonReception, String etat, String lb, String p, String pa, String q) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.code_bar=code_bar;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.bonReception=bonReception;
    }
    public AddProduitFragment(String code_bar, ArrayList ligns, Tier tier, BonRetour bonRetour, String etat, int type, String lb, String p, String pa, String q) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.code_bar=code_bar;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.bonRetour=bonRetour;
        this.type=type;
    }
    public AddProduitFragment(String code_bar, ArrayList ligns, Tier tier, BonRetour bonRetour, String etat, String lb, String p, String pa, String q) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.code_bar=code_bar;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.bonRetour=bonRetour;
    }
    public AddProduitFragment(String code_bar, ArrayList ligns, Tier tier, Chargement chargement, String etat, String lb, String p, String pa, String q) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.code_bar=code_bar;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.chargement=chargement;
    }

    public AddProduitFragment(String code_bar, ArrayList ligns, Tier tier, Devis devis, String etat, String lb, String p, String pa, String q) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.code_bar=code_bar;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.devis=devis;
    }
    public AddProduitFragment(String code_bar, ArrayList ligns, Tier tier, Facture facture, String etat, String lb, String p, String pa, String q) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.code_bar=code_bar;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.facture=facture;
    }
    public AddProduitFragment(String code_bar, ArrayList ligns, Tier tier, FactureAvoir factureAvoir, String etat, int type, String lb, String p, String pa, String q) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.code_bar=code_bar;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.factureAvoir=factureAvoir;
        this.type=type;
    }
    public AddProduitFragment(String code_bar, ArrayList ligns, Tier tier, Inventaire inventaire, String etat, String lb, String p, String pa, String q) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.code_bar=code_bar;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.inventaire=inventaire;
    }
    /**
     * Same shape but with no document object, so only ligns, tier and etat carry the context.
     */
    public AddProduitFragment(String code_bar, ArrayList ligns, Tier tier, String etat, String lb, String p, String pa, String q) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;

        this.code_bar=code_bar;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
    }
    /**
     * Constructors with ligns first and no snapshot open an empty form from a document flow; the
     * variants ending in cd also restore a snapshot and take the barcode last.
     */
    public AddProduitFragment(ArrayList ligns, BonCommande bonCommande, Tier tier, String etat) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.bonCommande=bonCommande;
    }


    public AddProduitFragment(ArrayList ligns, BonCommande bonCommande, Tier tier, String etat, String lb, String p, String pa, String q, String cd) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.code_bar=cd;
        this.bonCommande=bonCommande;
    }

    public AddProduitFragment(ArrayList ligns, BonLivraison bonLivraison, Tier tier, String etat) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.bonLivraison=bonLivraison;
    }

    public AddProduitFragment(ArrayList ligns, BonLivraison bonLivraison, Tier tier, String etat, String lb, String p, String pa, String q, String cd) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.code_bar=cd;
        this.bonLivraison=bonLivraison;
    }

    public AddProduitFragment(ArrayList ligns, BonReception bonReception, Tier tier, String etat) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.bonReception=bonReception;
    }

    public AddProduitFragment(ArrayList ligns, BonReception bonReception, Tier tier, String etat, String lb, String p, String pa, String q, String cd) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.code_bar=cd;
        this.bonReception=bonReception;
    }

    /**
     * type is stored for the BonRetour flow and forwarded later to SimpleScanner and ListProduits.
     */
    public AddProduitFragment(ArrayList ligns, BonRetour bonRetour, Tier tier, String etat, int type) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.bonRetour=bonRetour;
        this.type=type;
    }

    public AddProduitFragment(ArrayList ligns, BonRetour bonRetour, Tier tier, String etat, int type, String lb, String p, String pa, String q, String cd) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.code_bar=cd;
        this.type=type;
        this.bonRetour=bonRetour;
    }

    /**
     * Chargement flows carry no tier; this form leaves typechargement false.
     */
    public AddProduitFragment(ArrayList ligns, Chargement chargement, String etat, String lb, String p, String pa, String q, String cd) {
        this.ligns=ligns;
        this.etat=etat;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.code_bar=cd;
        this.chargement=chargement;
    }
    /**
     * Sets typechargement, later passed to ListProduits and AddLigneChargement.
     */
    public AddProduitFragment(ArrayList ligns, Chargement chargement, String etat, boolean typechargement) {
        this.ligns=ligns;
        this.chargement=chargement;
        this.etat=etat;
        this.typechargement=typechargement;
    }

    public AddProduitFragment(ArrayList ligns, Devis devis, Tier tier, String etat) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.devis=devis;
    }
    public AddProduitFragment(ArrayList ligns, Devis devis, Tier tier, String etat, String lb, String p, String pa, String q, String cd) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.code_bar=cd;
        this.devis=devis;
    }

    public AddProduitFragment(ArrayList ligns, Facture facture, Tier tier, String etat) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.facture=facture;
    }

    public AddProduitFragment(ArrayList ligns, Facture facture, Tier tier, String etat, String lb, String p, String pa, String q, String cd) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.code_bar=cd;
        this.facture=facture;
    }

    public AddProduitFragment(ArrayList ligns, FactureAvoir factureAvoir, Tier tier, String etat, int type) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.factureAvoir=factureAvoir;
        this.type=type;
    }

    public AddProduitFragment(ArrayList ligns, FactureAvoir factureAvoir, Tier tier, String etat, int type, String lb, String p, String pa, String q, String cd) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.code_bar=cd;
        this.type=type;
        this.factureAvoir=factureAvoir;
    }

    /**
     * Inventaire flows carry no tier either.
     */
    public AddProduitFragment(ArrayList ligns, Inventaire inventaire, String etat) {
        this.ligns=ligns;
        this.inventaire=inventaire;
        this.etat=etat;
    }

    public AddProduitFragment(ArrayList ligns, Inventaire inventaire, String etat, String lb, String p, String pa, String q, String cd) {
        this.ligns=ligns;
        this.etat=etat;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.code_bar=cd;
        this.inventaire=inventaire;
    }

    /**
     * Document-less flow with a tier and etat only.
     */
    public AddProduitFragment(ArrayList ligns, Tier tier, String etat) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
    }
    public AddProduitFragment(ArrayList ligns, Tier tier, String etat, String lb, String p, String pa, String q,String code_bar) {
        this.ligns=ligns;
        this.tier=tier;
        this.etat=etat;
        this.lb=lb;
        this.p=p;
        this.pa=pa;
        this.q=q;
        this.code_bar=code_bar;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // getParametre must return a parameter for "langue"; its value compared to "FR" picks
        // every layout id below.
        langue= PresentationUtils.getParametre(getActivity(),"langue").getValeur();
        if(langue.equals("FR")){
            resourcelayout=R.layout.add_produit;
            resourcedialoge=R.layout.dialoge_image;
            resourcemultiprix=R.layout.add_produit_muktiprix;
            resourcedialogemultiprix= R.layout.dialogueaddlignemultiprix;
            resourceitemprix= R.layout.ligne_multiprix_item;
        }else{
            resourcelayout=R.layout.add_produit_ar;
            resourcedialoge=R.layout.dialoge_image_ar;
            resourcemultiprix=R.layout.add_produit_muktiprix_ar;
            resourcedialogemultiprix=R.layout.dialogueaddlignemultiprix_ar;
            resourceitemprix=R.layout.ligne_multiprix_item_ar;
         }
        // Sets the activity title to the product string with the product colour.
        PresentationUtils.ActionBarFragment(getActivity(),getString(R.string.Produit), R.color.ab_pr);
         rootView= inflater.inflate(R.layout.add_produit_tab, container, false);
        viewinfo=new View(getActivity());
        viewmony=new View(getActivity());
         // Both pages are inflated unattached; the pager adds them to its container in
         // instantiateItem.
         viewinfo = inflater.inflate(resourcelayout, container, false);
        viewmony = inflater.inflate(resourcemultiprix, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // Without this flag onCreateOptionsMenu is not called and the save item does not appear.
        setHasOptionsMenu(true);
        // setupWithViewPager creates the tabs from the adapter, so it has to run before
        // setupTabIcons, which reads tabs 0 and 1.
        setupViewPager();
        setupTabIcons();
        // Restores the flow context after recreation; it runs before the widgets are filled so the
        // restored code_bar and path are the ones shown.
        if(savedInstanceState!=null) {
            tier = (Tier) savedInstanceState.getSerializable(TIER_STAT);
            ligns = (ArrayList) savedInstanceState.getSerializable(LINE_STAT);
            code_bar = savedInstanceState.getString(CODE_STAT);
            etat = savedInstanceState.getString(ETAT_STAT);
            photo = (File) savedInstanceState.getSerializable(FILE_STAT);
            path = savedInstanceState.getString(PATH_STAT);
        }
        // Widgets of the info page are looked up from its own hierarchy, since the page is not yet
        // attached to the pager.
        libelle=(EditText) viewinfo.getRootView().findViewById(R.id.edlebelle);
        desc=(EditText) viewinfo.getRootView().findViewById(R.id.desc);
        prix=(EditText) viewinfo.getRootView().findViewById(R.id.edprix);
        // Prices accept decimals; quantity accepts whole numbers only.
        prix.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        prix_achat=(EditText) viewinfo.getRootView().findViewById(R.id.edprixachat);
        prix_achat.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        quantite=(EditText)viewinfo.getRootView().findViewById(R.id.edquantite);
        quantite.setInputType(InputType.TYPE_CLASS_NUMBER);
        code=(EditText) viewinfo.getRootView().findViewById(R.id.edCodeBar);
        txtlb=(TextInputLayout) viewinfo.getRootView().findViewById(R.id.txtlb);
        txtpa=(TextInputLayout) viewinfo.getRootView().findViewById(R.id.txtpa);
        txtpv=(TextInputLayout) viewinfo.getRootView().findViewById(R.id.txtpv);
        txtqt=(TextInputLayout) viewinfo.getRootView().findViewById(R.id.txtqt);
        imageView=(ImageView) viewinfo.getRootView().findViewById(R.id.img);
         setting =(com.melnykov.fab.FloatingActionButton) viewinfo.getRootView().findViewById(R.id.setting);
        buttoncb= (ImageButton) viewinfo.getRootView().findViewById(R.id.btcb);
        addfamille=(ImageButton) viewinfo.getRootView().findViewById(R.id.addfamille);
        // The barcode, add-TVA and add-family buttons share onClick, which switches on the view
        // id.
        buttoncb.setOnClickListener(this);
         addtva=(ImageButton) viewinfo.getRootView().findViewById(R.id.addtva);
         switchCompat=(SwitchCompat) viewinfo.getRootView().findViewById(R.id.switchService);
        // Both spinner adapters have to exist before the snapshot block below looks up positions
        // in them.
        TVA();
        famailleArticle();
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogePhoto();
            }
        });
        // A restored path shows its image at once; the view's current width and 199 are passed to
        // decodeImage, as in every preview update.
        if(path!=null){
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(PresentationUtils.decodeImage(path, imageView.getWidth(), 199));
        }
        PresentationUtils.formatageEditText(prix);
        PresentationUtils.formatageEditText(prix_achat);
        PresentationUtils.formatageEditText(quantite);
        // Shows the barcode; empty when none was supplied.
        code.setText(code_bar);
        addfamille.setOnClickListener(this);
        addtva.setOnClickListener(this);
        // lb set means a constructor handed in a form snapshot; the fragment's arguments must then
        // hold a "ref" string, which decides which spinner to preselect.
        if(lb!=null){
            libelle.setText(lb);
            prix.setText(p);
            prix_achat.setText(pa);
            quantite.setText(q);
            code.setText(code_bar);
            String ref = getArguments().getString("ref");
            // For "tva", the TVA with the highest idTva is selected by its label, e.g. value 20.0
            // gives "20.0%"; a label the adapter lacks gives position -1 from getPosition.
            if(ref.equals("tva")){
                Tva tva= null;
                try {
                    tva = FactoryService.getInstance().getTvaService(getActivity()).maxOfFieldItem("idTva");
                    int spinnerPositionTva = adaptertva.getPosition(tva.getValeur().toString()+"%");
                    spinner.setSelection(spinnerPositionTva);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }else if(ref.equals("famille")){
                // For "famille", the family with the highest idFamillePrestation is selected
                // through the same id-libelle-code label that famailleArticle builds.
                FamillePrestation fp;
                try {
                    fp= FactoryService.getInstance().getFamillePrestationService(getActivity()).maxOfFieldItem("idFamillePrestation");
                    String libelleFamille = fp.getIdFamillePrestation() + "-" + fp.getLibelle_famille() + "-" + fp.getCode();
                    int spinnerPositionFamille = adapterfamille.getPosition(libelleFamille);
                    spinnerfamaille.setSelection(spinnerPositionFamille);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        }
        // Focus is requested in a posted runnable so it happens after the view is laid out.
        code.post(new Runnable() {
            @Override public void run() { code.requestFocus();
            }
        });

        // Hides the settings button once the app bar is fully collapsed and shows it again as soon
        // as it expands.
        AppBarLayout appBarLayout = (AppBarLayout) viewinfo.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener( new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read once, on the first offset callback, when the layout has
                // measured it.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 down to minus the range; e.g. with a range of 300, an
                // offset of -300 sums to 0 and hides the button, while a later -120 shows it
                // again.
                if (scrollRange + verticalOffset == 0) {
                    setting.setVisibility(View.INVISIBLE);
                    isShow = true;
                } else if(isShow) {
                    setting.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });
        // The adapter has to exist before dialogeAddLigne calls notifyDataSetChanged on it.
        listLigneMultiPrix();
        addLigne=(FloatingActionButton)viewmony.findViewById(R.id.add);
        addLigne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogeAddLigne();
            }
        });

        return rootView;
    }

    /**
     * Opens a dialog to add or replace one multi-price line: the user picks a Multiprix from all
     * those stored and types a price. A Multiprix already present in ligneMultiprices is not added
     * twice; its line is replaced in place.
     */
    private void dialogeAddLigne() {
        final  Dialog dialog= new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(resourcedialogemultiprix);
        PresentationUtils.showClavier(getActivity());
        final Spinner spinner=(Spinner) dialog.findViewById(R.id.spinner);
        final EditText edprix=(EditText) dialog.findViewById(R.id.edprix);
        final TextInputLayout txtprix=(TextInputLayout) dialog.findViewById(R.id.txtprix);
        List<Multiprix>list=null;
        try {
             list = FactoryService.getInstance().getMultiprixService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // size is captured for the OK handler, which refuses to build a line when no Multiprix
        // exists.
        final int size=list.size();
        final ArrayAdapter<Multiprix> adapterMultiPrix = new MultePrixSpinnerAdapter(getActivity(), R.layout.multeprix_item_spinner, list);
        spinner.setAdapter(adapterMultiPrix);
        Button ok=(Button) dialog.findViewById(R.id.ok);
        Button annuler=(Button) dialog.findViewById(R.id.annuler);
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentationUtils.hideClavier(getActivity(),edprix);
                dialog.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty price shows messageprix on the input layout and keeps the dialog open.
                if (!edprix.getText().toString().equals("")){
                    if (size>0){
                        LigneMultiprix ligneMultiprix= new LigneMultiprix();
                        // The selected spinner position indexes the same list the adapter was
                        // built from.
                        ligneMultiprix.setMultiprix(adapterMultiPrix.getItem(spinner.getSelectedItemPosition()));
                        ligneMultiprix.setPrix(Double.parseDouble(edprix.getText().toString()));
                        boolean etat=false;
                        int index=0;
                        // Searches for a line with the same idMultiprix; e.g. with lines for ids 3
                        // and 5, choosing id 5 at 12.5 replaces the line at index 1 instead of
                        // appending a third.
                        for ( LigneMultiprix l :ligneMultiprices) {
                            if (ligneMultiprix.getMultiprix().getIdMultiprix()==l.getMultiprix().getIdMultiprix())
                            {   etat=true;
                                index=ligneMultiprices.indexOf(l);
                                break;
                            }
                        }
                        if (etat==true){
                            ligneMultiprix.setPrix(Double.parseDouble(edprix.getText().toString()));
                            ligneMultiprices.set(index,ligneMultiprix);
                        }else {
                            ligneMultiprices.add(ligneMultiprix);
                        }
                        // The adapter holds the same list, so a refresh is enough to show the
                        // change.
                        adapter.notifyDataSetChanged();

                        PresentationUtils.hideClavier(getActivity(),edprix);
                        dialog.cancel();

                    }else {
                        // Shown when no Multiprix records exist, so no line can be built.
                        PresentationUtils.missageDialoge(getActivity(),"Multi Prix svp", R.color.ab_pr);
                    }
                }else {
                    txtprix.setError(getString(R.string.messageprix));
                }
            }
        });
        dialog.show();
    }

    /**
     * Binds ligneMultiprices to the second page's RecyclerView; SwipeItem is handed the same list
     * instance and adapter, so any change it makes is what saveMultiPrix later stores.
     */
    private void listLigneMultiPrix() {
        recyclerView=(RecyclerView)viewmony.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter=new LigneMultiPrixAdapter(getActivity(),ligneMultiprices,resourceitemprix);
        // Registers this fragment for item callbacks, all of which are empty below.
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
        SwipeItem swipeItem=new SwipeItem<>(recyclerView,(ArrayList)ligneMultiprices,adapter);
        swipeItem.swipeDeleteItem();

    }

    /**
     * Gives each tab a text view carrying its label and top icon; tab 0 is info, tab 1 prices.
     */
    private void setupTabIcons() {
        TextView tabOne=(TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab5, null);
        tabOne.setText(getString(R.string.Infos));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_info_pr_24dp,0,0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo=(TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab5, null);
        tabTwo.setText(getString(R.string.prices));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_attach_money_blue_24dp,0,0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);
    }

    /**
     * Fills viewList before attaching the adapter, since getCount reads its size.
     */
    private void setupViewPager() {
        viewList=new ArrayList<>();
        viewList.add(viewinfo);
        viewList.add(viewmony);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Offers camera or gallery; each choice launches an activity whose result arrives in
     * onActivityResult under TAKE_PICTURE or SELECT_PICTURE.
     */
    private void dialogePhoto() {
        final Dialog dialog=new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(resourcedialoge);
        TextView hd=(TextView) dialog.findViewById(R.id.hd);
        // Tints the dialog header with the product colour.
        hd.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_pr)));
        LinearLayout camira=(LinearLayout)dialog.findViewById(R.id.camira);
        LinearLayout galerie=(LinearLayout)dialog.findViewById(R.id.galerie);
        camira.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the camera, a temp file is created first and its URI passed as EXTRA_OUTPUT,
                // so the full-size image is written there.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    photo = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Without a file the camera is not launched.
                    return;
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photo));
                // Kept because onActivityResult reads the capture from imageUri, not from the
                // result intent.
                imageUri=Uri.fromFile(photo);
                startActivityForResult(intent, TAKE_PICTURE);
            }
        });

        galerie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any image type through the system chooser; the picked content URI is handled
                // under SELECT_PICTURE.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
            }
        });
        dialog.show();
    }
    /**
     * Creates an empty file in the external storage root named JPEG_ plus a yyyyMMdd_HHmmss stamp,
     * an underscore, a random part added by createTempFile, and .jpg.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir=null;
        storageDir =Environment.getExternalStorageDirectory();
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }
    /**
     * True only when the file has a positive size and the external storage has more usable space
     * than that size; e.g. a capture of 0 bytes, as left when the camera writes nothing into the
     * temp file, returns false.
     */
    private boolean verefierEspace(long taille_file){
        long space = Environment.getExternalStorageDirectory().getUsableSpace();
        if ((space>taille_file) && (taille_file>0)){
            return true;
        }
        return false;
    }
    /**
     * Copies the image at path into the cache directory under Produit/img, naming the copy after
     * what LastAndNextObject.lastProduit() returns; saveProduit calls it right after saving the
     * product. Nothing happens when path is null or the file is gone, and copy errors are only
     * printed.
     */
    private void saveIMG()   {
        if (path!=null){
            File file=new File(path);
            File Pro=new File(getActivity().getCacheDir(), "Produit/img");
            // Creates the folder tree on first use.
            if(!Pro.exists()){
                Pro.mkdirs();
            }
            File img=new File(Pro,""+ LastAndNextObject.getObject(getActivity()).lastProduit() );
            if(file.exists()){
                try {
                    copyFile(file, img);
                    img.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
      }
    @Override
    public  void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_PICTURE: {
                // data is null when the gallery pick is cancelled, leaving path unchanged.
                if(data!=null) {
                    // Below API 19, the real file path is read from the MediaStore DATA column.
                    // API 19 and newer versions decode the content stream and write it to a JPEG
                    // file instead, because path must always be a file path for decodeImage and
                    // saveIMG.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        Uri selectedImageUri = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        // Reads the file path from the MediaStore DATA column of the picked URI.
                        Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String filePath = cursor.getString(columnIndex);
                        cursor.close();
                        path=filePath;
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageBitmap(PresentationUtils.decodeImage(path,imageView.getWidth(),199));
                    }else {

                        try {

                            // Decodes the picked content fully into a bitmap, which is re-encoded
                            // below.
                            InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            in.close();
                            // An undecodable stream leaves path unchanged.
                            if (bitmap == null) break;
                            File cacheDir = null;
                            // Target folder: a folder named after an app_name string under
                            // external storage when it is mounted, otherwise the public Pictures
                            // directory.
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                cacheDir = new File(
                                        Environment.getExternalStorageDirectory(),
                                        getResources().getString(com.pitt.library.fresh.R.string.app_name)
                                );

                            } else {
                                cacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            }
                            if (!cacheDir.exists()) {
                                cacheDir.mkdirs();
                            }
                            // The file name is the current time in milliseconds plus .jpg, so
                            // successive picks get distinct names.
                            String filename=System.currentTimeMillis() + ".jpg";
                            final File file = new File(
                                    cacheDir,filename
                            );
                            if (!file.exists()){
                                try {
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                            FileOutputStream out = new FileOutputStream(file);
                            // Re-encodes at JPEG quality 100; the decoded bitmap, not the original
                            // bytes, is what gets written.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                            String file_path = file.getAbsolutePath();
                            path=file_path;
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setImageBitmap(PresentationUtils.decodeImage(path,imageView.getWidth(),199));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                break;
            }
            case TAKE_PICTURE: {
                // imageUri is set only when the camera was launched from dialogePhoto.
                Uri ImageUri = imageUri;
                if (ImageUri!=null) {
                     // A capture is kept only if verefierEspace accepts its size; otherwise the
                     // temp file is deleted and the sovgardephoto message is shown.
                     if(verefierEspace(photo.length())){
                         path=ImageUri.getPath();
                         imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                         imageView.setImageBitmap(PresentationUtils.decodeImage(path,imageView.getWidth(),199));
                     }else {
                         photo.delete();
                         PresentationUtils.missageDialoge(getActivity(),getString(R.string.sovgardephoto), R.color.ab_pr);
                     }
                 }
                 break;
            }
            default:
                break;
        }
    }

    /**
     * Reads the whole file into a byte array in 1024-byte chunks; a read error is printed and the
     * bytes read so far are returned.
     */
    public static byte[] getFileBytes(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        try {
            for (int readNum; (readNum = fis.read(buf)) != -1;) {
                bos.write(buf, 0, readNum);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        fis.close();
        return bos.toByteArray();
    }
    /**
     * Fills the TVA spinner with every stored rate as its value plus "%", e.g. 20.0 becomes
     * "20.0%"; getTva later strips the "%" to find the rate again.
     */
    private void TVA() {
        List<Tva> tvas= null;
        spinner=(Spinner)viewinfo.findViewById(R.id.spinner);
        try {
            tvas = FactoryService.getInstance().getTvaService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        for (Tva tva:tvas) {
            listStringTva.add(tva.getValeur().toString()+"%");
        }
        adaptertva = new ArrayAdapter<>(getActivity(), R.layout.spinner_jours_item,listStringTva);
        adaptertva.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adaptertva);
    }

    /**
     * Fills the family spinner with labels of the form id-libelle-code, e.g. "7-Boissons-F1";
     * getFamillePrestation reads back only the part before the first dash.
     */
    private void famailleArticle() {
        spinnerfamaille=(Spinner)viewinfo.findViewById(R.id.spinnerfamaille);
        try {
            famillePrestationList =FactoryService.getInstance().getFamillePrestationService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        for (FamillePrestation fp:famillePrestationList) {
            listfamille.add(fp.getIdFamillePrestation()+"-"+fp.getLibelle_famille()+"-"+fp.getCode());
        }
        adapterfamille = new ArrayAdapter<>(getActivity(), R.layout.spinner_jours_item,listfamille);
        adapterfamille.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerfamaille.setAdapter(adapterfamille);
    }

    /**
     * Turns the selected label back into a Tva by querying on valeur; e.g. "20.0%" becomes 20.0.
     * Returns null when nothing is selected, the query throws or no rate matches, and saveProduit
     * then stops with tvadialoge.
     */
    private Tva getTva(){
        List<Tva> tvas  = null;
        if (spinner.getSelectedItem()==null){
            return null;
        }
        try {
            tvas = FactoryService.getInstance().getTvaService(getActivity()).getQueryBuilder().where().eq("valeur", Double.parseDouble(String.valueOf(spinner.getSelectedItem()).replace("%", ""))).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
         return (tvas==null || tvas.isEmpty()) ? null : tvas.get(0);
    }

    /**
     * Recovers the selected family by its id, the first dash-separated part of the label; e.g.
     * "12-Pièces-détachées-F3" yields 12 even though the libelle itself contains dashes. Returns
     * null when the query throws.
     */
    private FamillePrestation getFamillePrestation(){
        FamillePrestation famillePrestation=null;
        String[]tab=spinnerfamaille.getSelectedItem().toString().split("-");
        try {
            famillePrestation=FactoryService.getInstance().getFamillePrestationService(getActivity()).getQueryBuilder().where().eq("idFamillePrestation",Integer.parseInt(tab[0])).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return famillePrestation;
    }
   /**
    * Copies src to dst through a 1024-byte buffer, overwriting dst.
    */
   private static void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }
    /**
     * Builds a new Prestation from the form, validates it, stores it with its image and
     * multi-price lines, then leaves for the screen etat selects. Field errors are collected and
     * shown together; a missing TVA, the label check, the licence check and the product limit each
     * stop the save with a message.
     */
    private void saveProduit(){

        Prestation p=null;
        Prestation prestation = new Prestation();
        // Marked new and not updated, then active with the current time as last update.
        prestation.setNouveau(true);
        prestation.setUpdate(false);
        // The TVA is checked first; without one no other field is validated.
        Tva tva =getTva();
        if (tva==null){
            PresentationUtils.missageDialoge(getActivity(),getString(R.string.tvadialoge), R.color.ab_pr);
            return;
        }
        prestation.setTva(tva);
        prestation.setFamillePrestation(getFamillePrestation());
        prestation.setCodeBare(code.getText().toString().trim());
        prestation.setActivate(true);
        prestation.setLastupdate(new Date());
        if(switchCompat.isChecked()){
            prestation.setPrestation(true);

        }else{
            prestation.setPrestation(false);
        }
        // Each invalid field adds its input layout to erreurs instead of returning, so all
        // problems show at once.
        if(PresentationUtils.validationChamp(libelle.getText().toString())){
            prestation.setLibelle(libelle.getText().toString());
        }else{
            erreurs.put(txtlb,getString(R.string.MessageValeur));
        }
        if(PresentationUtils.validationChamp(prix.getText().toString())){
            // Text goes through formatString before parsing, as these fields are formatted by
            // formatageEditText.
            prestation.setPrix_unitaire_ht(Double.parseDouble(PresentationUtils.formatString(prix.getText().toString())));
        }else{

            erreurs.put(txtpv,getString(R.string.MessageValeur));
        }
        if(PresentationUtils.validationChamp(prix_achat.getText().toString())){
            prestation.setPrix_achat(Double.parseDouble(PresentationUtils.formatString(prix_achat.getText().toString())));
            // The purchase price also seeds the last purchase price and pamp.
            prestation.setDernierPrixAchat(prestation.getPrix_achat());
            prestation.setPamp(prestation.getPrix_achat());
        }else{
            erreurs.put(txtpa,getString(R.string.MessageValeur));
        }
        if(PresentationUtils.validationChamp(quantite.getText().toString())){

            prestation.setQuantiteStock(Double.parseDouble(PresentationUtils.formatString(quantite.getText().toString())));
            prestation.setQuantiteInitiale(Double.parseDouble(PresentationUtils.formatString(quantite.getText().toString())));
            // Minimum stock is 0, so the alert flag is set when the initial stock is 0 or less;
            // e.g. "0" gives alert true, "5" gives false.
            prestation.setQuantiteMin(0.0);
            if (prestation.getQuantiteStock()<=prestation.getQuantiteMin()){
                prestation.setAlert(true);
            }else {
                prestation.setAlert(false);
            }
        }else{

            erreurs.put(txtqt,getString(R.string.MessageValeur));
        }
        prestation.setDescription(desc.getText().toString());
        // The product code is derived from the selected family's code and a unique code is drawn,
        // both before the error check.
        prestation.setCode(SequenceUtiles.getInctance(getActivity()).codePrestation(getFamillePrestation().getCode()));
        prestation.setUniquecode(SequenceUtiles.getInctance(getActivity()).uniqueCode());
        if (erreurs.size()==0){
            // verificationPrestation checks the label; when it returns false the produitexiste
            // message is shown and nothing is stored.
            if(VerificationObject.verificationPrestation(getActivity(),libelle.getText().toString())){
            try {
                // With a licence the product is saved directly; without one produitLimite has to
                // allow it, otherwise message_demo is shown instead of saving.
                if (VerificationObject.licenceExsiste(getActivity())==true){
                    FactoryService.getInstance().getPrestationService(getActivity()).save(prestation);
                    saveIMG();
                     // The product with the highest idPrestation is read back and used as the
                     // saved one, so the multi-price lines and the next screen get the stored
                     // entity.
                     p = FactoryService.getInstance().getPrestationService(getActivity()).maxOfFieldItem("idPrestation");
                     saveMultiPrix(p);
                }else{
                    if (VerificationObject.produitLimite(getActivity())){
                        FactoryService.getInstance().getPrestationService(getActivity()).save(prestation);
                        saveIMG();
                         p = FactoryService.getInstance().getPrestationService(getActivity()).maxOfFieldItem("idPrestation");
                         saveMultiPrix(p);
                    }else {
                        PresentationUtils.missageDialoge(getActivity(),getString(R.string.message_demo), R.color.ab_pr);
                    }

                }
            } catch (ServiceException e) {
                // Either exception shows its text and returns before navigation and before the
                // sequence update.
                Log.e("Erreur save prestation",e.getLocalizedMessage());
                PresentationUtils.missageDialoge(getActivity(),e.toString(), R.color.ab_pr);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                PresentationUtils.missageDialoge(getActivity(),e.toString(), R.color.ab_pr);
                return;
            }
            // etat picks the line-entry screen for the new product; values with no case here, such
            // as "fcaa" or "btra", start no navigation.
            if (etat!=null){
                switch (etat) {
                    case "fca" :
                        navigationToAddarticle_fca(p);
                        break;
                    case "avrcl" :
                        navigationToAddarticle_avrcl(p);
                        break;
                    case "avr" :
                        navigationToAddarticle_avr(p);
                        break;
                    case "ch" :
                        navigationToAddLigneChargement(p);
                        break;
                    case "inv" :
                        navigationToAddLigneInventaire(p);
                        break;
                    case "fc" :
                        navigationToAddarticle_fc(p);
                        break;
                    case "fcac" :
                        navigationToAddarticle_fcac(p);
                        break;
                    case "bl" :
                        navigationToAddarticle_bl(p);
                        break;
                    case "br" :
                        navigationToAddarticle_br(p);
                        break;
                    case "bc" :
                        navigationToAddarticle_bc(p);
                        break;
                    case "dv" :
                        navigationToAddarticle_dv(p);
                        break;
                    case "brt" :
                        navigationToAddarticle_brt(p);
                        break;
                } }else {
                        // Standalone creation returns to the product list.
                        navigationToListProduits();
                   }
            // Runs after the navigation has been committed, in both the etat and standalone cases.
            SequenceUtiles.getInctance(getActivity()).updateSequence("pro");
            } else  {

                PresentationUtils.missageDialoge(getActivity(),getString(R.string.produitexiste), R.color.ab_pr);
            }
        }else {

            // Shows each collected message on its input layout, then clears the map for the next
            // attempt.
            for(Map.Entry<TextInputLayout, String> mapentry: erreurs.entrySet()) {
                TextInputLayout e = mapentry.getKey();
                String msg = mapentry.getValue();
                e.setError(msg);
            }
            erreurs.clear();
        }
    }

    /**
     * Attaches the given product to every line in ligneMultiprices and stores them in one
     * createWithTransaction call; with no lines nothing is written.
     */
    private void saveMultiPrix(Prestation prestation) {
        List<LigneMultiprix> list=new ArrayList<>();
        for (LigneMultiprix l:ligneMultiprices) {
            l.setPrestation(prestation);
            list.add(l);
        }
        if (list.size()>0){
            FactoryService.getInstance().getLigneMultiprixService(getActivity()).createWithTransaction(list);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_add_produit, menu);
        MenuItem item = menu.findItem(R.id.idsavepr);
        item.setOnMenuItemClickListener(this);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState!=null) {
            tier = (Tier) savedInstanceState.getSerializable(TIER_STAT);
            ligns = (ArrayList) savedInstanceState.getSerializable(LINE_STAT);
            code_bar = savedInstanceState.getString(CODE_STAT);

            etat = savedInstanceState.getString(ETAT_STAT);
            path = savedInstanceState.getString(PATH_STAT);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save Instance State here
        outState.putSerializable(TIER_STAT, tier);
        outState.putSerializable(LINE_STAT, ligns);
        outState.putString(CODE_STAT, code_bar);
        outState.putString(ETAT_STAT, etat);
        outState.putString(PATH_STAT, path);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        tier=null ;
        ligns=null ;
        code_bar=null ;
        etat=null ;
        path=null ;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
       int id= item.getItemId();
        switch (id) {
            case R.id.idsavepr:
                if (famillePrestationList.size() > 0) {
                    saveProduit();
                } else {
                    PresentationUtils.missageDialoge(getActivity(), getString(R.string.familleexiste), R.color.ab_pr);
                }
            break;
            case R.id.idback:
                if (etat == null)
                  {
                     navigationToListProduits();
                  }
            break;
            default:
            break;
        }
         return false;
    }

    /**
     * Copies the form text into lb, p, pa and q and opens SimpleScanner with them so the form can
     * be refilled afterwards; the scanner gets "cb" set to "addproduit" as its argument.
     */
    private void goToScanner() {
        lb = libelle.getText().toString();
        p = prix.getText().toString();
        pa = prix_achat.getText().toString();
        q = quantite.getText().toString();
        fragment = new SimpleScanner(lb,p,pa,q);
        Bundle bundle = new Bundle();
        bundle.putString("cb", "addproduit");
        fragment.setArguments(bundle);
       FragmentManager fm = getFragmentManager();
       fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Same as goToScanner inside a document flow: etat picks the SimpleScanner constructor and the
     * document object to pass on; "brt", "fca", "fcaa" and "btra" also pass type, and "avr" passes
     * no tier.
     */
    private void goToScanner_etat() {
        lb = libelle.getText().toString();
        p = prix.getText().toString();
        pa = prix_achat.getText().toString();
        q = quantite.getText().toString();
        if (etat.equals("inv")) {
            fragment = new SimpleScanner(ligns,tier,inventaire,etat,lb,p,pa,q);
        }else if (etat.equals("ch")) {
            fragment = new SimpleScanner(ligns,tier,chargement,etat,lb,p,pa,q);
        }else if (etat.equals("bc")) {
            fragment= new SimpleScanner(ligns,tier,bonCommande,etat,lb,p,pa,q);
        } else if (etat.equals("bl")){
            fragment = new SimpleScanner(ligns,tier,bonLivraison,etat,lb,p,pa,q);
        }else if (etat.equals("brt")){
            fragment = new SimpleScanner(ligns,tier,bonRetour,etat,type,lb,p,pa,q);
        }
        else if (etat.equals("br")){
            fragment = new SimpleScanner(ligns,tier,bonReception,etat,lb,p,pa,q);
        } else if (etat.equals("dv")){
            fragment = new SimpleScanner(ligns,tier,devis,etat,lb,p,pa,q);
        }else if (etat.equals("fc")){
            fragment = new SimpleScanner(ligns,tier,facture,etat,lb,p,pa,q);
        }else if (etat.equals("fcac")) {
            fragment = new SimpleScanner(ligns,tier,facture,etat,lb,p,pa,q);
        }else if (etat.equals("fca")) {
            fragment = new SimpleScanner(ligns,tier,factureAvoir,etat,type,lb,p,pa,q);
        }else if (etat.equals("fcaa")) {
            fragment= new SimpleScanner(ligns,tier,factureAvoir,etat,type,lb,p,pa,q);
        }else if (etat.equals("btra")){
            fragment = new SimpleScanner(ligns,tier,bonRetour,etat,type,lb,p,pa,q);
        }else if (etat.equals("avrcl")){
            fragment = new SimpleScanner(ligns,tier,bonRetour,etat,lb,p,pa,q);
        }else if (etat.equals("avr")){
            fragment = new SimpleScanner(ligns,null,bonRetour,etat,lb,p,pa,q);
        }
        Bundle bundle = new Bundle();
        bundle.putString("cb", "addproduit");
        fragment.setArguments(bundle);
         fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Opens ListProduits with the document matching etat, choosing the constructor by etat as
     * goToScanner_etat does, then hides the keyboard; used by the back key in onResume.
     */
    public void navigationToListProduitsPC(ArrayList ligns, Tier tier, String etat){
        if (etat.equals("inv")){

            fragment = new ListProduits(inventaire,ligns,etat);

        }else
        if (etat.equals("ch")){

            fragment = new ListProduits(chargement,ligns,etat,typechargement);

        }else
        if (etat.equals("bc")){

            fragment = new ListProduits(ligns,tier,bonCommande,etat);

        }else
       if (etat.equals("bl")){
             fragment = new ListProduits(ligns,tier,bonLivraison,etat);

        }else
        if (etat.equals("brt")){
            fragment = new ListProduits(ligns,tier,bonRetour,etat,type);

        }else
        if (etat.equals("br")){
            fragment = new ListProduits(ligns,tier,bonReception,etat);

        }else
        if (etat.equals("dv")){
            fragment = new ListProduits(ligns,tier,devis,etat);

        }else
        if (etat.equals("fc")){
            fragment = new ListProduits(ligns,tier,facture,etat);

        }else
        if (etat.equals("fcac")){
            fragment = new ListProduits(ligns,tier,facture,etat);

        }else
        if (etat.equals("fca")){

            fragment = new ListProduits(ligns,tier,factureAvoir,etat,type);

        }else
        if (etat.equals("fcaa")){
            fragment = new ListProduits(ligns,tier,factureAvoir,etat,type);

        }else
        if (etat.equals("btra")){
            fragment = new ListProduits(ligns,tier,bonRetour,etat,type);

        }else if (etat.equals("avrcl")){

            fragment = new ListProduits(ligns,tier,bonRetour,etat);

        }else if (etat.equals("avr")){

            fragment = new ListProduits(ligns,null,bonRetour,etat);

        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
        PresentationUtils.hideKeyBoard(getActivity());
    }
    /**
     * Hides the keyboard before replacing the content with the product list.
     */
    public void navigationToListProduits(){
        PresentationUtils.hideKeyBoard(getActivity());
        fragment = new ProduitFragment();
        fm = getFragmentManager();
       fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Hands the new product to the chargement line screen together with chargement, ligns and
     * typechargement.
     */
    private void navigationToAddLigneChargement(Prestation prestation) {
        fragment = new AddLigneChargement(chargement,ligns,prestation,typechargement);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    @Override
    public void onClick(View v) {
            int id=v.getId();
            switch (id) {

            case R.id.btcb:

                if (etat != null) {
                    goToScanner_etat();
                } else {
                    goToScanner();
                }
                break;
            case R.id.addtva:
                dialogeAddTVA();
                break;

            case R.id.addfamille:
                dialogeAddFamille();
                break;
            default:
                break;
        }

    }
    /**
     * Dialog to create a family: on a non-empty label it saves the family with a code from
     * SequenceUtiles, advances the "famille" sequence, reloads the record whose id lastFamaille
     * returns, appends it to the spinner and selects it.
     */
    private void dialogeAddFamille(){
        int resource;
        if (langue.equals("FR")) {
         resource= R.layout.dialogeaddfamille;
        }else {
             resource= R.layout.dialogeaddfamille_ar;
        }
        final  Dialog dialog= new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(resource);
        PresentationUtils.showClavier(getActivity());
        final EditText libelle=(EditText) dialog.findViewById(R.id.edfamille);
        final TextInputLayout txtfm=(TextInputLayout) dialog.findViewById(R.id.txtfm);
        Button ok=(Button) dialog.findViewById(R.id.ok);
        Button annuler=(Button) dialog.findViewById(R.id.annuler);
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentationUtils.hideClavier(getActivity(),libelle);
                dialog.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty label shows familledialoge and keeps the dialog open.
                if (!libelle.getText().toString().equals("")){
                    FamillePrestation famillePrestation=new FamillePrestation();
                    famillePrestation.setLibelle_famille(libelle.getText().toString());
                    famillePrestation.setCode(SequenceUtiles.getInctance(getActivity()).codeFamille());
                    famillePrestation.setNouveau(true);
                try {
                    FactoryService.getInstance().getFamillePrestationService(getActivity()).save(famillePrestation);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                    SequenceUtiles.getInctance(getActivity()).updateSequence("famille");
                    FamillePrestation fp=null;
                try {
                    // The reload by id gives the stored id that the spinner label starts with.
                    fp = FactoryService.getInstance().getFamillePrestationService(getActivity()).findById(LastAndNextObject.getObject(getActivity()).lastFamaille());
                    listfamille.add(fp.getIdFamillePrestation()+"-"+fp.getLibelle_famille()+"-"+fp.getCode());
                    famillePrestationList.add(fp);
                    adapterfamille.notifyDataSetChanged();
                    int position = adapterfamille.getPosition(fp.getIdFamillePrestation() + "-" + fp.getLibelle_famille()+"-"+fp.getCode());
                    spinnerfamaille.setSelection(position);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                    PresentationUtils.hideClavier(getActivity(),libelle);
                    dialog.cancel();
                }else {
                    txtfm.setError(getString(R.string.familledialoge));
                }

            }
        });
        dialog.show();
    }

    /**
     * Dialog to create a TVA rate between 0 and 100 inclusive; e.g. 105 shows tvavaleur and empty
     * input shows tvadialoge, both keeping the dialog open.
     */
    private void dialogeAddTVA(){
        int resource;
        if (langue.equals("FR")) {
            resource= R.layout.dialogeaddtva;
        }else {
            resource= R.layout.dialogeaddtva_ar;
        }

      final Dialog dialog= new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(resource);
        PresentationUtils.showClavier(getActivity());
    final EditText edtva=(EditText) dialog.findViewById(R.id.edtva);
    final TextInputLayout txttva=(TextInputLayout) dialog.findViewById(R.id.txttva);
    Button ok=(Button) dialog.findViewById(R.id.ok);
    Button annuler=(Button) dialog.findViewById(R.id.annuler);
        annuler.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PresentationUtils.hideClavier(getActivity(),edtva);
            dialog.cancel();
        }
    });
        ok.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!edtva.getText().toString().equals("")){
                double valeur=Double.parseDouble(edtva.getText().toString());
                if (valeur>=0 && valeur<=100){
                    Tva tva=new Tva();
                    tva.setValeur(valeur);
                    try {
                        FactoryService.getInstance().getTvaService(getActivity()).save(tva);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }
                    // The label is built as in TVA so getTva can parse it and getPosition can find
                    // it.
                    listStringTva.add(tva.getValeur().toString()+"%");
                    adaptertva.notifyDataSetChanged();
                    int position = adaptertva.getPosition(tva.getValeur().toString()+"%");
                    spinner.setSelection(position);
                    PresentationUtils.hideClavier(getActivity(),edtva);
                    dialog.cancel();
                }else {
                    txttva.setError(getString(R.string.tvavaleur));
                }

            }else {
                txttva.setError(getString(R.string.tvadialoge));
            }

        }
    });
    dialog.show();
}

    @Override
    public void onResume() {
        super.onResume();
        libelle.setFocusableInTouchMode(true);
        libelle.requestFocus();
        libelle.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean b=false;
                // Only the release of back is handled; returning true stops the default back
                // handling.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {   if(etat!=null){
                    navigationToListProduitsPC(ligns,tier,etat);
                }else {
                    navigationToListProduits();
                }
                    b=true;
                }
                return b;
            }
        });
        prix_achat.setFocusableInTouchMode(true);
        prix_achat.requestFocus();
        prix_achat.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean b=false;
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {   if(etat!=null){
                    navigationToListProduitsPC(ligns,tier,etat);
                }else {
                    navigationToListProduits();
                }
                    b=true;
                }
                return b;
            }
        });

        prix.setFocusableInTouchMode(true);
        prix.requestFocus();
        prix.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean b=false;
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {   if(etat!=null){
                    navigationToListProduitsPC(ligns,tier,etat);
                }else {
                    navigationToListProduits();
                }
                    b=true;
                }
                return b;
            }
        });

        quantite.setFocusableInTouchMode(true);
        quantite.requestFocus();
       quantite.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean b=false;
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {   if(etat!=null){
                    navigationToListProduitsPC(ligns,tier,etat);
                }else {
                    navigationToListProduits();
                }
                    b=true;
                }
                return b;
            }
        });
        desc.setFocusableInTouchMode(true);
        desc.requestFocus();
        desc.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean b=false;
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {   if(etat!=null){
                    navigationToListProduitsPC(ligns,tier,etat);
                }else {
                    navigationToListProduits();
                }
                    b=true;
                }
                return b;
            }
        });

        code.setFocusableInTouchMode(true);
        code.requestFocus();
        code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean b=false;
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {   if(etat!=null){
                    navigationToListProduitsPC(ligns,tier,etat);
                }else {
                    navigationToListProduits();
                }
                b=true;
                }
                return b;
            }
        });

    }

    /**
     * Opens AddArticle for the new product with the calling document and the "pc" argument set to
     * the same key as etat; the other navigationToAddarticle methods differ in the document, the
     * key and, for "avr", a null tier.
     */
    private void navigationToAddarticle_bc(Prestation prestation) {

       fragment = new AddArticle(ligns,tier,prestation,bonCommande);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bc");
        fragment.setArguments(bundle);
         fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddarticle_br(Prestation prestation) {
        fragment = new AddArticle(ligns,tier,prestation,bonReception);
       Bundle bundle = new Bundle();
       bundle.putString("pc", "br");
        fragment.setArguments(bundle);
         fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToAddarticle_dv(Prestation prestation) {
        fragment = new AddArticle(ligns,tier,prestation,devis);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "dv");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddarticle_brt(Prestation prestation) {
        fragment = new AddArticle(ligns,tier,prestation,bonRetour);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "brt");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToAddarticle_avrcl(Prestation prestation) {
        fragment = new AddArticle(ligns,tier,prestation,bonRetour);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "avrcl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Passes no tier, as in the other "avr" branches.
     */
    private void navigationToAddarticle_avr(Prestation prestation) {
        fragment = new AddArticle(ligns,null,prestation,bonRetour);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "avr");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddarticle_bl(Prestation prestation) {
        fragment = new AddArticle(ligns,tier,prestation,bonLivraison);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddarticle_fc(Prestation prestation) {
        fragment = new AddArticle(ligns,tier,prestation,facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddarticle_fca(Prestation prestation) {
        fragment = new AddArticle(ligns,tier,prestation,factureAvoir);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fca");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToAddarticle_fcac(Prestation prestation) {
        fragment = new AddArticle(ligns,tier,prestation,facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fcac");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Hands the new product to the inventaire line screen; no "pc" argument is set.
     */
    private void navigationToAddLigneInventaire(Prestation prestation) {

        fragment = new AddLigneInventaire(inventaire,ligns,prestation);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Required by AdapterCardListner but empty here; lines are added or replaced only through
     * dialogeAddLigne.
     */
    @Override
    public void onClickItem(LigneMultiprix object) {

    }

    @Override
    public void onDeleteItem(LigneMultiprix object) {

    }

    @Override
    public void onUpdateItem(LigneMultiprix object) {

    }

    @Override
    public void onPdfItem(LigneMultiprix object) {

    }

    @Override
    public void onPrintItem(LigneMultiprix object) {

    }
}
