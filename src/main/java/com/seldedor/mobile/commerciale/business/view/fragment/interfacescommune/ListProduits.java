/*
 * Shows the active Prestation rows either as a two-column grid of cards or as a vertical list,
 * lets the user narrow them by typing a search term, and hands a tapped row to the editor fragment
 * that matches the current etat. The constructors only store the document, tier, tournee and line
 * lists they receive. onCreateView then reads four parameters, picks the layouts and loads the
 * first 50 rows. Each load-more callback appends the next 50 rows, using the list's current size
 * as the query offset. Item taps, the floating button, the camera and change menu items, and the
 * Back key all branch on etat and replace the content of frame_container, forwarding the stored
 * objects. The list and search loaders share count, pages, pager and the two adapters, so
 * whichever loader ran last decides what the visible adapter holds.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.j256.ormlite.stmt.SelectArg;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SimpleScanner;
import com.seldedor.mobile.commerciale.business.view.adapter.Adapter;
import com.seldedor.mobile.commerciale.business.view.adapter.ProduitCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.ProduitCardeItemAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.inventaire.AddLigneInventaire;
import com.seldedor.mobile.commerciale.business.view.fragment.pert.AddLignePerte;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.AddProduitFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddLigneChargement;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the listener for both adapters' item callbacks, for the floating button and for the
 * menu items. onClickItem and onClickItemCard run the same etat dispatch, so a tap behaves the
 * same in either layout.
 */
public class ListProduits extends FragmentPrefsNOSENSOR implements Adapter.AdapterListner<Prestation> , MenuItem.OnMenuItemClickListener, ProduitCardeAdapter.AdapterCardListner, View.OnClickListener,ProduitCardeItemAdapter.AdapterCardListner {
    private List<Prestation> list = new ArrayList<>();
    /**
     * Rows of the unfiltered grid or list. listProduitCard and listProduitCardItem replace it with
     * a fresh first page, and their load-more runnables append later pages to whatever list is
     * current.
     */
    private List<Prestation> listCard = new ArrayList<>();
    /**
     * Search results. Each search call replaces this list, and that search's load-more runnable
     * appends to it.
     */
    private List<Prestation> prestations = new ArrayList<>();

    /**
     * Raw list received from the caller and passed on to every target fragment. This fragment
     * never reads its elements itself.
     */
    private ArrayList ligns = null;
    /**
     * lignestt, tournee and tier are only stored and forwarded. Each one stays null when the
     * constructor used does not set it.
     */
    private ArrayList<LigneTierTournee> lignestt = null;
    private Tournee tournee = null;
    private Tier tier = null;

    /**
     * Both layout ids are chosen from langue in onCreateView; resourcefragment is the one inflated
     * as the root view.
     */
    private int resourcelayout;
    private int resourcefragment;
    private String langue;
    private String menu;
    private String forma;
    /**
     * Value of the "ajouterproduit" parameter. Together with menu "livraison", the value "NON"
     * hides the floating add button.
     */
    private String etatadd;

    /**
     * The document fields are filled by whichever constructor was used and are otherwise null. The
     * navigation methods pick a field by etat, so etat has to match the document that was passed
     * in, or the target fragment receives null.
     */
    private BonCommande bonCommande = null;
    private BonReception bonReception = null;
    private BonLivraison bonLivraison = null;
    private Facture facture = null;
    private FactureAvoir factureAvoir = null;
    private BonRetour bonRetour = null;
    private Devis devis = null;

    private Inventaire inventaire = null;
    private Chargement chargement = null;
    private View rootView = null;

    private RecyclerView recyclerView = null;
    private ProduitCardeAdapter cardeAdapter = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private MenuItem itemAdd;
    private MenuItem itemCherche;
    private FloatingActionButton actionButton;
    /**
     * Key for every dispatch in this class. The equals chains and the String switches throw
     * NullPointerException when it is null, so it must be set before the view is shown.
     */
    private String etat;
    private ProduitCardeItemAdapter cardeItemAdapter = null;
    private RecyclerView recyclerViewItem;
    private View footer;
    private EditText edtSeach;
    private boolean isSearchOpened = false;
    private String menu_p = null;
    /**
     * count is the number of active Prestation rows, pages is count / 50 + 1, and pager is reset
     * to 0. Every loader resets all three before it queries, and load-more runs only while the
     * list is shorter than count and pager does not exceed pages.
     */
    private int count = 0;
    private int pages = 0;
    private int pager = 0;
    private int pager_cherche = 0;
    private boolean isLoadMore = false;
    /**
     * True while the grid is visible. It decides which search method the keyboard action runs and
     * which layout the change item switches to.
     */
    private boolean formacarde = false;
    /**
     * Int type from the constructors that take one, forwarded to AddProduitFragment for brt, fca,
     * fcaa, brta, avrcl and avr. It stays 0 when the constructor used does not set it.
     */
    private int TYPE;
    private EditText codebar;

    /**
     * Android re-creates fragments through the public no-argument constructor. A fragment built
     * this way keeps every field at its default, etat included.
     */
    public ListProduits() {
    }

    /**
     * The boolean type given here is the one handed to AddLigneChargement and to
     * AddProduitFragment for the "ch" route.
     */
    public ListProduits(Chargement chargement, ArrayList ligns, String etat, boolean type) {
        this.chargement = chargement;
        this.ligns = ligns;
        this.etat = etat;
        this.type = type;
    }

    /**
     * Declared among the constructors and false unless the Chargement constructor set it.
     */
    private boolean type;

    /**
     * Inventory entry without a tournee. AddLignePerte and the "prt" scanner route would then get
     * a null tournee.
     */
    public ListProduits(Inventaire inventaire, ArrayList ligns, String etat) {
        this.inventaire = inventaire;
        this.ligns = ligns;
        this.etat = etat;
    }

    /**
     * Inventory entry that also carries a tournee, which the "prt" routes forward to AddLignePerte
     * and SimpleScanner.
     */
    public ListProduits(Tournee tournee, Inventaire inventaire, ArrayList ligns, String etat) {
        this.tournee = tournee;
        this.inventaire = inventaire;
        this.ligns = ligns;
        this.etat = etat;
    }

    /**
     * Constructors that take a Tournee and its LigneTierTournee list feed the AddArticle and
     * SimpleScanner overloads that take those two arguments first.
     */
    public ListProduits(Tournee tournee, ArrayList<LigneTierTournee> lignestt, ArrayList ligns, Tier tier, Devis devis, String etat) {
        this.ligns = ligns;
        this.tier = tier;
        this.devis = devis;
        this.etat = etat;
        this.lignestt = lignestt;
        this.tournee = tournee;
    }

    public ListProduits(Tournee tournee, ArrayList<LigneTierTournee> lignestt, ArrayList ligns, Tier tier, BonCommande bonCommande,
                        String etat) {

        this.ligns = ligns;
        this.lignestt = lignestt;
        this.tournee = tournee;
        this.tier = tier;
        this.bonCommande = bonCommande;
        this.etat = etat;
    }

    public ListProduits(Tournee tournee, ArrayList<LigneTierTournee> lignestt, ArrayList ligns, Tier tier, BonLivraison bonLivraison, String etat) {
        this.ligns = ligns;
        this.tier = tier;
        this.lignestt = lignestt;
        this.tournee = tournee;
        this.bonLivraison = bonLivraison;
        this.etat = etat;
    }

    /**
     * Sets TYPE, unlike the otherwise identical overload below, which leaves TYPE at 0 for
     * AddProduitFragment.
     */
    public ListProduits(Tournee tournee, ArrayList<LigneTierTournee> lignestt, ArrayList ligns, Tier tier, BonRetour bonRetour, String etat, int type) {
        this.ligns = ligns;
        this.tier = tier;
        this.lignestt = lignestt;
        this.tournee = tournee;
        this.bonRetour = bonRetour;
        this.etat = etat;
        TYPE = type;
    }

    public ListProduits(Tournee tournee, ArrayList<LigneTierTournee> lignestt, ArrayList ligns, Tier tier, BonRetour bonRetour, String etat) {
        this.ligns = ligns;
        this.tier = tier;
        this.lignestt = lignestt;
        this.tournee = tournee;
        this.bonRetour = bonRetour;
        this.etat = etat;
    }

    public ListProduits(Tournee tournee, ArrayList<LigneTierTournee> lignestt, ArrayList ligns, Tier tier, Facture facture, String etat) {
        this.ligns = ligns;
        this.tier = tier;
        this.lignestt = lignestt;
        this.tournee = tournee;
        this.facture = facture;
        this.etat = etat;
    }

    /**
     * Sets only etat, so every document, tier and list passed forward is null.
     */
    public ListProduits(String etat) {
        this.etat = etat;
    }

    /**
     * The constructors without a Tournee leave tournee and lignestt null. The bc, bl and brt
     * routes still pass those two nulls to AddArticle and SimpleScanner.
     */
    public ListProduits(ArrayList ligns, Tier tier, BonCommande bonCommande, String etat) {
        this.ligns = ligns;
        this.tier = tier;
        this.bonCommande = bonCommande;
        this.etat = etat;
    }

    public ListProduits(ArrayList ligns, Tier tier, BonLivraison bonLivraison, String etat) {
        this.ligns = ligns;
        this.tier = tier;
        this.bonLivraison = bonLivraison;
        this.etat = etat;
    }

    public ListProduits(ArrayList ligns, Tier tier, BonReception bonReception, String etat) {
        this.ligns = ligns;
        this.tier = tier;
        this.bonReception = bonReception;
        this.etat = etat;
    }

    public ListProduits(ArrayList ligns, Tier tier, BonRetour bonRetour, String etat, int type) {
        this.ligns = ligns;
        this.tier = tier;
        this.bonRetour = bonRetour;
        this.etat = etat;
        TYPE = type;
    }

    public ListProduits(ArrayList ligns, Tier tier, BonRetour bonRetour, String etat) {
        this.ligns = ligns;
        this.tier = tier;
        this.bonRetour = bonRetour;
        this.etat = etat;
    }

    public ListProduits(ArrayList ligns, Tier tier, Devis devis, String etat) {
        this.ligns = ligns;
        this.tier = tier;
        this.devis = devis;
        this.etat = etat;
    }

    public ListProduits(ArrayList ligns, Tier tier, Facture facture, String etat) {
        this.ligns = ligns;
        this.tier = tier;
        this.facture = facture;
        this.etat = etat;
    }

    public ListProduits(ArrayList ligns, Tier tier, FactureAvoir factureAvoir, String etat, int type) {
        this.ligns = ligns;
        this.tier = tier;
        this.factureAvoir = factureAvoir;
        this.etat = etat;
        TYPE = type;
    }

    /**
     * Carries a tier but no document, so every document field forwarded from this instance is
     * null.
     */
    public ListProduits(ArrayList ligns, Tier tier, String etat) {
        this.ligns = ligns;
        this.tier = tier;
        this.etat = etat;
    }

    /**
     * Reads the langue, menu, ajouterproduit and listproduit parameters, inflates the FR or _ar
     * layout, prepares both RecyclerViews and fills only the one that forma selects. Any langue
     * other than "FR" falls back to the _ar layouts. If forma is neither "card" nor "list", no
     * loader runs, neither recycler gets an adapter and formacarde stays false.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu is not invoked and the change and camera items
        // never appear.
        setHasOptionsMenu(true);

        // All four values are later compared with equals, so each parameter must return a non-null
        // value.
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        menu_p = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        etatadd = PresentationUtils.getParametre(getActivity(), "ajouterproduit").getValeur();
        forma = PresentationUtils.getParametre(getActivity(), "listproduit").getValeur();

        if (langue.equals("FR")) {
            resourcelayout = R.layout.produit_item_row;
            resourcefragment = R.layout.fragment_produit;
        } else {
            resourcelayout = R.layout.produit_item_row_ar;
            resourcefragment = R.layout.fragment_produit_ar;
        }
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Produit), R.color.list_background_bluegray);

        rootView = inflater.inflate(resourcefragment, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.listproduitcarde);
        // Two columns. The decoration below adds 10 dp around every card, outer edges included.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The list layout gets its own RecyclerView. Both exist at the same time, and visibility
        // decides which one is shown.
        recyclerViewItem = (RecyclerView) rootView.findViewById(R.id.listproduit);
        recyclerViewItem.setLayoutManager(new LinearLayoutManager(getActivity()));

        codebar = (EditText) rootView.findViewById(R.id.barcode);

        // Only the chosen recycler is loaded here; the other stays empty until the change menu
        // item switches to it.
        if (forma.equals("card")) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerViewItem.setVisibility(View.GONE);
            listProduitCard();
            formacarde = true;
        } else if (forma.equals("list")) {
            recyclerView.setVisibility(View.GONE);
            recyclerViewItem.setVisibility(View.VISIBLE);
            listProduitCardItem();
            formacarde = false;
        }

        // A tap on the floating button goes through onClick to navigationToAddProduit.
        actionButton = (FloatingActionButton) rootView.findViewById(R.id.add);
        actionButton.setOnClickListener(this);

        // Only this exact pair hides the button; every other menu and ajouterproduit combination
        // leaves it visible.
        if (menu_p.equals("livraison") && etatadd.equals("NON")){
            actionButton.setVisibility(View.GONE);
        }

        edtSeach = (EditText) rootView.findViewById(R.id.edtSearch);
        // The search action runs the search that matches the visible layout and then clears the
        // field. The search method copies the text into terme first, so clearing afterwards does
        // not change the first query or the pages loaded later.
        edtSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, which leaves them to the default handling.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    if (formacarde) {
                        listProduitCardCherche();
                    } else {
                        listProduitCardItemCherche();
                    }
                    edtSeach.setText("");
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Focuses the search field and asks the input method to show the keyboard as soon as the
        // view is created.
        edtSeach.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtSeach, InputMethodManager.SHOW_IMPLICIT);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        navigationToAddProduit();
    }

    /**
     * Converts density-independent pixels to whole pixels using the display metrics. For example,
     * at density 2.625, 10 dp gives 26.25, which rounds to 26 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Loads the first 50 active rows into a new grid adapter, counts all active rows and registers
     * a load-more callback that appends 50 rows at a time. The query has no ordering, so rows come
     * in whatever order the database returns them. Example: 120 active rows give count 120 and
     * pages 3, and loads follow at offsets 50 and 100 until the list holds 120 rows.
     */
    private void listProduitCard() {
        count = 0;
        pages = 0;
        pager = 0;

        try {
            // If the query throws, the exception is only printed and listCard keeps its previous
            // contents: the initial empty list or the last loaded list.
            listCard = FactoryService.getInstance().getPrestationService(getActivity()).getQueryBuilder().
                    limit(50).
                    where().
                    eq("activate", true)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // A new adapter replaces the previous one on every call, so switching layouts or reloading
        // starts again from the first page.
        cardeAdapter = new ProduitCardeAdapter(getActivity(), listCard, recyclerView);
        cardeAdapter.addListener(this);
        recyclerView.setAdapter(cardeAdapter);


        // This raw statement applies the same activate filter as the query builder, so count
        // matches the number of rows the paging can reach.
        count = FactoryService.getInstance().getPrestationService(getActivity()).getCount("SELECT idPrestation FROM Prestation WHERE activate = 1");
        // Integer division: 120 / 50 is 2, so pages is 3. An exact 100 rows also gives 3.
        pages = (count / 50) + 1;
        cardeAdapter.setOnLoadMoreListener(new ProduitCardeAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops once every counted row is loaded. The trailing null placeholder is added
                // only when another page is due.
                if (listCard.size() < count && pager <= pages) {
                    //add null , so the adapter will check view_type and show progress bar at bottom
                    listCard.add(null);
                    // The placeholder now sits at the last index, so only that position is
                    // reported as inserted.
                    cardeAdapter.notifyItemInserted(listCard.size() - 1);

                    // The fetch runs one second later through a Handler, and the placeholder stays
                    // on screen in the meantime.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //remove progress item
                            listCard.remove(listCard.size() - 1);
                            cardeAdapter.notifyItemInserted(listCard.size());

                            // Read after the placeholder is removed, so start equals the number of
                            // real rows already loaded. With 50 rows, the query uses offset 50 and
                            // limit 50 and returns the 51st to 100th active rows.
                            int start = listCard.size();
                            int end = start + 50;

                            try {
                                // On SQLException nothing is appended and only the stack trace is
                                // printed. The refresh and setLoaded below still run.
                                listCard.addAll(FactoryService.getInstance().getPrestationService(getActivity()).
                                        getQueryBuilder().offset(start).limit(50).where().eq("activate", true).query());

                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            // A full refresh covers both the removed placeholder and the appended
                            // rows. setLoaded follows even after a failed query.
                            cardeAdapter.notifyDataSetChanged();
                            cardeAdapter.setLoaded();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Searches active rows whose libelle contains the typed text, sorted by libelle ascending, 50
     * at a time, and puts them in a new grid adapter. Example: "eau" becomes the pattern "%eau%".
     * An empty field gives "%%", which matches every non-null libelle.
     */
    private void listProduitCardCherche() {
        // Final, so the delayed runnable can reuse the same term for every later page.
        final String terme = edtSeach.getText().toString();
        count = 0;
        pages = 0;
        pager = 0;

        try {
            // SelectArg sends the pattern as a bound argument rather than as part of the SQL text.
            // Any % or _ the user types still act as LIKE wildcards.
            prestations = FactoryService.getInstance().getPrestationService(getActivity()).getQueryBuilder().
                    limit(50)
                    .orderBy("libelle", true)
                    .where()
                    .eq("activate", true)
                    .and()
                    .like("libelle", new SelectArg("%" + terme + "%"))
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        cardeAdapter = new ProduitCardeAdapter(getActivity(), prestations, recyclerView);
        cardeAdapter.addListener(this);
        recyclerView.setAdapter(cardeAdapter);

        // count and pages come from the same statement as in listProduitCard, over all active
        // rows.
        count = FactoryService.getInstance().getPrestationService(getActivity()).getCount("SELECT idPrestation FROM Prestation WHERE activate = 1");
        pages = (count / 50) + 1;
        cardeAdapter.setOnLoadMoreListener(new ProduitCardeAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Same guard as the unfiltered grid, applied to the search results list.
                if (prestations.size() < count && pager <= pages) {
                    //add null , so the adapter will check view_type and show progress bar at bottom
                    prestations.add(null);
                    cardeAdapter.notifyItemInserted(prestations.size() - 1);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //remove progress item
                            prestations.remove(prestations.size() - 1);
                            cardeAdapter.notifyItemInserted(prestations.size());

                            // The offset is the number of matches already shown, and the ordering
                            // by libelle keeps the pages consistent with each other.
                            int start = prestations.size();
                            int end = start + 50;

                            try {
                                // Later pages take the next matches of the text that started the
                                // search, with the first page's contains match and order.
                                prestations.addAll(FactoryService.getInstance().getPrestationService(getActivity()).
                                        getQueryBuilder().offset(start).limit(50).orderBy("libelle", true).where().eq("activate", true).and()
                                        .like("libelle", new SelectArg("%" + terme + "%"))
                                        .query());

                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            cardeAdapter.notifyDataSetChanged();
                            cardeAdapter.setLoaded();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Same paging as listProduitCard, but it fills the list-layout adapter on recyclerViewItem. It
     * reassigns the shared listCard, so the grid and list loaders never keep separate pages.
     */
    private void listProduitCardItem() {
        count = 0;
        pages = 0;
        pager = 0;
        // A failed query prints the stack trace and keeps the previous listCard.
        try {
            listCard = FactoryService.getInstance().getPrestationService(getActivity()).getQueryBuilder().
                    limit(50).
                    where().
                    eq("activate", true).
                    query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cardeItemAdapter = new ProduitCardeItemAdapter(getActivity(), listCard, recyclerViewItem);
        cardeItemAdapter.addListener(this);
        recyclerViewItem.setAdapter(cardeItemAdapter);

        // count and pages are recomputed on every call, so switching layouts picks up rows that
        // were activated in the meantime.
        count = FactoryService.getInstance().getPrestationService(getActivity()).getCount("SELECT idPrestation FROM Prestation WHERE activate = 1");
        pages = (count / 50) + 1;
        cardeItemAdapter.setOnLoadMoreListener(new ProduitCardeItemAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The guard is the same as in the grid loader, applied to listCard with the list
                // adapter.
                if (listCard.size() < count && pager <= pages) {
                    //add null , so the adapter will check view_type and show progress bar at bottom
                    listCard.add(null);
                    cardeItemAdapter.notifyItemInserted(listCard.size() - 1);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //remove progress item
                            listCard.remove(listCard.size() - 1);
                            cardeItemAdapter.notifyItemInserted(listCard.size());

                            // Offset equals the rows already loaded once the placeholder is gone.
                            // For example, 100 loaded rows request offset 100, limit 50.
                            int start = listCard.size();
                            int end = start + 50;

                            try {
                                listCard.addAll(FactoryService.getInstance().getPrestationService(getActivity()).
                                        getQueryBuilder().
                                        offset(start).
                                        limit(50).
                                        where().eq("activate", true).
                                        query());

                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            // Full refresh, then setLoaded, which also runs after a failed query.
                            cardeItemAdapter.notifyDataSetChanged();
                            cardeItemAdapter.setLoaded();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * List-layout twin of listProduitCardCherche, with the same contains match on every page and
     * the same count.
     */
    private void listProduitCardItemCherche() {
        // Captured once, so every page this search loads uses the text typed when the search key
        // was pressed.
        final String terme = edtSeach.getText().toString();
        count = 0;
        pages = 0;
        pager = 0;

        try {
            // Filter and ordering are identical to the grid search, so both layouts list the same
            // matches in the same order.
            prestations = FactoryService.getInstance().getPrestationService(getActivity()).getQueryBuilder().
                    limit(50)
                    .orderBy("libelle", true)
                    .where()
                    .eq("activate", true)
                    .and()
                    .like("libelle", new SelectArg("%" + terme + "%"))
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Replaces the list adapter. Results from earlier searches or from listProduitCardItem are
        // no longer shown.
        cardeItemAdapter = new ProduitCardeItemAdapter(getActivity(), prestations, recyclerViewItem);
        cardeItemAdapter.addListener(this);
        recyclerViewItem.setAdapter(cardeItemAdapter);

        count = FactoryService.getInstance().getPrestationService(getActivity()).getCount("SELECT idPrestation FROM Prestation WHERE activate = 1");
        pages = (count / 50) + 1;
        cardeItemAdapter.setOnLoadMoreListener(new ProduitCardeItemAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The placeholder is added only while prestations is shorter than count and pager
                // does not exceed pages.
                if (prestations.size() < count && pager <= pages) {
                    //add null , so the adapter will check view_type and show progress bar at bottom
                    prestations.add(null);
                    cardeItemAdapter.notifyItemInserted(prestations.size() - 1);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //remove progress item
                            prestations.remove(prestations.size() - 1);
                            cardeItemAdapter.notifyItemInserted(prestations.size());

                            // The size after removing the placeholder becomes the offset of the
                            // next page of matches.
                            int start = prestations.size();
                            int end = start + 50;

                            try {
                                prestations.addAll(FactoryService.getInstance().getPrestationService(getActivity()).
                                        getQueryBuilder().offset(start).limit(50).orderBy("libelle", true).where().eq("activate", true).and()
                                        .like("libelle", new SelectArg("%" + terme + "%"))
                                        .query());

                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            // The refresh and setLoaded run whether or not the query succeeded.
                            cardeItemAdapter.notifyDataSetChanged();
                            cardeItemAdapter.setLoaded();
                        }
                    }, 1000);
                }
            }
        });
    }


    /**
     * Replaces any items already in the menu with menuproduit, hides delete, update, add and
     * search, and leaves change and camera visible with this fragment as their click listener.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items that other fragments or the activity put into the shared menu
        // before this layout is inflated.
        menu.clear();
        inflater.inflate(R.menu.menuproduit, menu);

        MenuItem itemdelete = menu.findItem(R.id.idsuppproduit);
        MenuItem itemupdate = menu.findItem(R.id.idmodifierproduit);
        itemdelete.setVisible(false);
        itemupdate.setVisible(false);

        itemAdd = menu.findItem(R.id.idaddproduit);
        itemCherche = menu.findItem(R.id.idchercheproduit);

        itemAdd.setOnMenuItemClickListener(this);
        itemCherche.setOnMenuItemClickListener(this);

        // The add and search items still get this listener, but stay hidden; the floating button
        // and the search field take their place.
        itemCherche.setVisible(false);
        itemAdd.setVisible(false);

        MenuItem change = menu.findItem(R.id.change);
        change.setOnMenuItemClickListener(this);

        MenuItem camera = menu.findItem(R.id.camera);
        camera.setOnMenuItemClickListener(this);
    }

    /**
     * Opens AddArticle for a bc document with the stored route objects and a "pc" argument naming
     * the route. setArguments must be called before the transaction attaches the fragment. replace
     * runs without addToBackStack, so the system back stack holds no entry for this list.
     */
    private void navigationToAddarticle_bc(Prestation prestation) {
        fragment = new AddArticle(tournee, lignestt, ligns, tier, prestation, bonCommande);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * The br route uses the AddArticle overload without a tournee or lignestt.
     */
    private void navigationToAddarticle_br(Prestation prestation) {
        fragment = new AddArticle(ligns, tier, prestation, bonReception);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "br");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * The dv route passes the stored Devis together with tournee and lignestt.
     */
    private void navigationToAddarticle_dv(Prestation prestation) {
        fragment = new AddArticle(tournee, lignestt, ligns, tier, prestation, devis);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "dv");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * The brt, brta, avrcl and avr routes call the same AddArticle overload with bonRetour; only
     * the "pc" value differs.
     */
    private void navigationToAddarticle_brt(Prestation prestation) {
        fragment = new AddArticle(tournee, lignestt, ligns, tier, prestation, bonRetour);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "brt");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddarticle_brta(Prestation prestation) {
        fragment = new AddArticle(tournee, lignestt, ligns, tier, prestation, bonRetour);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "brta");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddarticle_avrcl(Prestation prestation) {
        fragment = new AddArticle(tournee, lignestt, ligns, tier, prestation, bonRetour);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "avrcl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToAddarticle_avr(Prestation prestation) {
        fragment = new AddArticle(tournee, lignestt, ligns, tier, prestation, bonRetour);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "avr");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }


    /**
     * The bl route passes the stored BonLivraison, which is null unless a BonLivraison constructor
     * was used.
     */
    private void navigationToAddarticle_bl(Prestation prestation) {
        fragment = new AddArticle(tournee, lignestt, ligns, tier, prestation, bonLivraison);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * The fc route keeps the tournee and lignestt. The fcac route below uses the stored Facture
     * without them.
     */
    private void navigationToAddarticle_fc(Prestation prestation) {
        fragment = new AddArticle(tournee, lignestt, ligns, tier, prestation, facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * The fca and fcaa routes both pass the stored FactureAvoir and differ only in "pc".
     */
    private void navigationToAddarticle_fca(Prestation prestation) {
        fragment = new AddArticle(ligns, tier, prestation, factureAvoir);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fca");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddarticle_fcaa(Prestation prestation) {
        fragment = new AddArticle(ligns, tier, prestation, factureAvoir);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fcaa");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddarticle_fcac(Prestation prestation) {
        fragment = new AddArticle(ligns, tier, prestation, facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fcac");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Inventory lines get no arguments bundle; the inventory, lines and chosen row go straight to
     * the constructor.
     */
    private void navigationToAddLigneInventaire(Prestation prestation) {
        fragment = new AddLigneInventaire(inventaire, ligns, prestation);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Loss lines use the same Inventaire field plus the tournee.
     */
    private void navigationToAddLignePert(Prestation prestation) {
        fragment = new AddLignePerte(inventaire, ligns, prestation, tournee);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Uses a local FragmentManager instead of the fm field, and passes the boolean type rather
     * than TYPE.
     */
    private void navigationToAddLigneChargement(Prestation prestation) {
        fragment = new AddLigneChargement(chargement, ligns, prestation, type);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Picks the AddProduitFragment overload for the current etat and forwards the matching
     * document, tier and lines. The routes that take an int receive TYPE. An etat outside this
     * chain leaves fragment unassigned, and the null check below then returns before any
     * transaction.
     */
    private void navigationToAddProduit() {
        if (etat.equals("inv")) {
            fragment = new AddProduitFragment(ligns, inventaire, etat);
        } else if (etat.equals("ch")) {
            fragment = new AddProduitFragment(ligns, chargement, etat, type);
        } else if (etat.equals("bc")) {
            fragment = new AddProduitFragment(ligns, bonCommande, tier, etat);
        } else if (etat.equals("bl")) {
            fragment = new AddProduitFragment(ligns, bonLivraison, tier, etat);
        } else if (etat.equals("brt")) {
            fragment = new AddProduitFragment(ligns, bonRetour, tier, etat, TYPE);
        } else if (etat.equals("br")) {
            fragment = new AddProduitFragment(ligns, bonReception, tier, etat);
        } else if (etat.equals("dv")) {
            fragment = new AddProduitFragment(ligns, devis, tier, etat);
        } else if (etat.equals("fc")) {
            fragment = new AddProduitFragment(ligns, facture, tier, etat);
        } else if (etat.equals("fcac")) {
            fragment = new AddProduitFragment(ligns, facture, tier, etat);
        } else if (etat.equals("fca")) {
            fragment = new AddProduitFragment(ligns, factureAvoir, tier, etat, TYPE);
        } else if (etat.equals("fcaa")) {
            fragment = new AddProduitFragment(ligns, factureAvoir, tier, etat, TYPE);
        } else if (etat.equals("brta")) {
            fragment = new AddProduitFragment(ligns, bonRetour, tier, etat, TYPE);
        } else if (etat.equals("avrcl")) {
            fragment = new AddProduitFragment(ligns, bonRetour, tier, etat, TYPE);
        } else if (etat.equals("avr")) {
            fragment = new AddProduitFragment(ligns, bonRetour, tier, etat, TYPE);
        }
        // A loss ("prt") has no new-product route: the button does nothing there.
        if (fragment == null) {
            return;
        }
        // Replaces the list in frame_container without a back-stack entry, just like the article
        // routes.
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Opens the barcode scanner for the current document. "cb" defaults to "addartilce" and is
     * overwritten with "addligneprt" for "prt" and "addligneinventaire" for "inv". The bundle is
     * attached after the fragment is chosen, so both values reach it.
     */
    private void goToScanner() {
        Bundle bundle = new Bundle();
        bundle.putString("cb", "addartilce");
        // Scanner routes follow etat like the add-product chain. Those with a Tournee use the
        // overload that also takes tournee and lignestt.
        if (etat.equals("bc")) {
            fragment = new SimpleScanner(tournee, lignestt, ligns, tier, bonCommande, etat);
        } else if (etat.equals("bl")) {
            fragment = new SimpleScanner(tournee, lignestt, ligns, tier, bonLivraison, etat);
        } else if (etat.equals("br")) {
            fragment = new SimpleScanner(ligns, tier, bonReception, etat);
        } else if (etat.equals("fc")) {
            fragment = new SimpleScanner(ligns, tier, facture, etat);
        } else if (etat.equals("fca")) {
            fragment = new SimpleScanner(ligns, tier, factureAvoir, etat);
        } else if (etat.equals("brt")) {
            fragment = new SimpleScanner(tournee, lignestt, ligns, tier, bonRetour, etat);
        } else if (etat.equals("fcac")) {
            fragment = new SimpleScanner(ligns, tier, facture, etat);
        } else if (etat.equals("dv")) {
            fragment = new SimpleScanner(ligns, tier, devis, etat);
        } else if (etat.equals("fcaa")) {
            fragment = new SimpleScanner(ligns, tier, factureAvoir, etat);
        } else if (etat.equals("brta")) {
            fragment = new SimpleScanner(tournee, lignestt, ligns, tier, bonRetour, etat);
        } else if (etat.equals("avrcl")) {
            fragment = new SimpleScanner(tournee, lignestt, ligns, tier, bonRetour, etat);
        }else if (etat.equals("avr")) {
            // The avr route passes null instead of the stored tier.
            fragment = new SimpleScanner(tournee, lignestt, ligns, null, bonRetour, etat);
        }else if (etat.equals("prt")) {
            // The prt route needs the inventory and the tournee but no tier or document.
            fragment = new SimpleScanner(inventaire, ligns, tournee);
            bundle.putString("cb", "addligneprt");
        }else if (etat.equals("inv")) {
            fragment = new SimpleScanner(inventaire, ligns);
            bundle.putString("cb", "addligneinventaire");
        }
        // A van loading ("ch") has no scanner route: the camera does nothing there.
        if (fragment == null) {
            return;
        }
        fragment.setArguments(bundle);
        // A local manager is used here; the fm field keeps its earlier value.
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Called by the list adapter for a tapped row. The String switch uses hashCode and equals, so
     * a null etat throws NullPointerException, and an etat without a case does nothing. The
     * position is not used.
     */
    @Override
    public void onClickItem(Prestation object, int postion) {
        switch (etat) {
            case "bc":
                navigationToAddarticle_bc(object);
                break;
            case "fc":
                navigationToAddarticle_fc(object);
                break;
            case "fca":
                navigationToAddarticle_fca(object);
                break;
            case "fcaa":
                navigationToAddarticle_fcaa(object);
                break;
            case "bl":
                navigationToAddarticle_bl(object);
                break;
            case "br":
                navigationToAddarticle_br(object);
                break;
            case "brt":
                navigationToAddarticle_brt(object);
                break;
            case "brta":
                navigationToAddarticle_brta(object);
                break;
            case "fcac":
                navigationToAddarticle_fcac(object);
                break;
            case "dv":
                navigationToAddarticle_dv(object);
                break;
            case "inv":
                navigationToAddLigneInventaire(object);
                break;
            case "prt":
                navigationToAddLignePert(object);
                break;
            case "ch":
                navigationToAddLigneChargement(object);
                break;
            case "avrcl":
                navigationToAddarticle_avrcl(object);
                break;
            case "avr":
                navigationToAddarticle_avr(object);
                break;
        }
    }

    /**
     * The delete, long-click and print callbacks are required by Adapter.AdapterListner; none of
     * them does anything on this screen.
     */
    @Override
    public void onDeleteItem(Prestation object, int postion) {

    }

    @Override
    public void onLongClickItem(Prestation object, int postion) {
    }

    @Override
    public void printItem(Prestation object, int postion) {

    }

    /**
     * Called by the card adapter. It mirrors onClickItem case for case, so a new etat route has to
     * be added to both switches.
     */
    @Override
    public void onClickItemCard(Prestation object) {

        switch (etat) {
            case "bc":
                navigationToAddarticle_bc(object);
                break;
            case "fc":
                navigationToAddarticle_fc(object);
                break;
            case "fca":
                navigationToAddarticle_fca(object);
                break;
            case "fcaa":
                navigationToAddarticle_fcaa(object);
                break;
            case "bl":
                navigationToAddarticle_bl(object);
                break;
            case "br":
                navigationToAddarticle_br(object);
                break;
            case "brt":
                navigationToAddarticle_brt(object);
                break;
            case "brta":
                navigationToAddarticle_brta(object);
                break;
            case "fcac":
                navigationToAddarticle_fcac(object);
                break;
            case "dv":
                navigationToAddarticle_dv(object);
                break;
            case "inv":
                navigationToAddLigneInventaire(object);
                break;
            case "prt":
                navigationToAddLignePert(object);
                break;
            case "ch":
                navigationToAddLigneChargement(object);
                break;
            case "avrcl":
                navigationToAddarticle_avrcl(object);
                break;
            case "avr":
                navigationToAddarticle_avr(object);
                break;
        }

    }

    /**
     * Handles change, camera and add. It always returns false, which under the menu contract lets
     * the click continue on to the normal option-item handling.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.change:
                // Both branches show the other layout and reload it from its first unfiltered
                // page, so search results in the previous layout are dropped.
                if (!formacarde) {
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerViewItem.setVisibility(View.GONE);
                    listProduitCard();
                    formacarde = true;
                } else {
                    formacarde = true;
                    recyclerView.setVisibility(View.GONE);
                    recyclerViewItem.setVisibility(View.VISIBLE);
                    listProduitCardItem();
                    formacarde = false;
                }
                break;
            // The camera opens the scanner route for etat, with the "cb" argument chosen inside
            // goToScanner.
            case R.id.camera:
                goToScanner();
                break;
            case R.id.idaddproduit:
                navigationToAddProduit();
                break;
        }
        return false;
    }

    /**
     * Installs the Back handling on the search field and on the root view each time the fragment
     * resumes. A View keeps only one OnKeyListener, so repeated resumes replace the listeners
     * instead of stacking them.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The field takes focus again on resume so that its key listener receives Back while the
        // field is active.
        edtSeach.setFocusableInTouchMode(true);
        edtSeach.requestFocus();
        edtSeach.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-up event is handled; the matching key-down returns false.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        int target = 0;
                        // Maps etat to a local code that is used only by the switch below. An etat
                        // with no case here becomes -1: Back is still consumed (true is returned)
                        // but no navigation happens.
                        switch (etat) {
                            case "bc":
                                target = 2;
                                break;
                            case "fc":
                                target = 0;
                                break;
                            case "fca":
                                target = 1;
                                break;
                            case "bl":
                                target = 3;
                                break;
                            case "br":
                                target = 4;
                                break;
                            case "brt":
                                target = 5;
                                break;
                            case "fcac":
                                target = 6;
                                break;
                            case "dv":
                                target = 7;
                                break;
                            case "inv":
                                target = 8;
                                break;
                            case "prt":
                                target = 9;
                                break;
                            case "ch":
                                target = 10;
                                break;
                            case "avrcl":
                                target = 11;
                                break;
                            case "avr":
                                target = 12;
                                break;
                            case "fcaa":
                                target = 13;
                                break;
                            case "brta":
                                target = 14;
                                break;
                            default:
                                target = -1;
                                break;
                        }
                        // Back opens the article editor of the same route with a null Prestation.
                        // For example, etat "bl" maps to 3 and calls
                        // navigationToAddarticle_bl(null), and "ch" maps to 10 and opens
                        // AddLigneChargement.
                        switch (target) {
                            case 0:
                                navigationToAddarticle_fc(null);
                                break;
                            case 1:
                                navigationToAddarticle_fca(null);
                                break;
                            case 2:
                                navigationToAddarticle_bc(null);
                                break;
                            case 3:
                                navigationToAddarticle_bl(null);
                                break;
                            case 4:
                                navigationToAddarticle_br(null);
                                break;
                            case 5:
                                navigationToAddarticle_brt(null);
                                break;
                            case 6:
                                navigationToAddarticle_fcac(null);
                                break;
                            case 7:
                                navigationToAddarticle_dv(null);
                                break;
                            case 8:
                                navigationToAddLigneInventaire(null);
                                break;
                            case 9:
                                navigationToAddLignePert(null);
                                break;
                            case 10:
                                navigationToAddLigneChargement(null);
                                break;
                            case 11:
                                navigationToAddarticle_avrcl(null);
                                break;
                            case 12:
                                navigationToAddarticle_avr(null);
                                break;
                            case 13:
                                navigationToAddarticle_fcaa(null);
                                break;
                            case 14:
                                navigationToAddarticle_brta(null);
                                break;
                        }
                        // handle return button
                        return true;
                    }
                }
                return false;
            }
        });

        // getView returns the view created in onCreateView. Focusing it lets its listener catch
        // Back when the search field does not hold focus.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // handle return button
                        int target = 0;
                        // Repeats the field listener's mapping from etat to navigation. Both
                        // copies must change together when a route is added.
                        switch (etat) {
                            case "bc":
                                target = 2;
                                break;
                            case "fc":
                                target = 0;
                                break;
                            case "fca":
                                target = 1;
                                break;
                            case "bl":
                                target = 3;
                                break;
                            case "br":
                                target = 4;
                                break;
                            case "brt":
                                target = 5;
                                break;
                            case "fcac":
                                target = 6;
                                break;
                            case "dv":
                                target = 7;
                                break;
                            case "inv":
                                target = 8;
                                break;
                            case "prt":
                                target = 9;
                                break;
                            case "ch":
                                target = 10;
                                break;
                            case "avrcl":
                                target = 11;
                                break;
                            case "avr":
                                target = 12;
                                break;
                            case "fcaa":
                                target = 13;
                                break;
                            case "brta":
                                target = 14;
                                break;
                            default:
                                target = -1;
                                break;
                        }
                        // Same targets as the field listener: each route's editor opens with a
                        // null Prestation.
                        switch (target) {
                            case 0:
                                navigationToAddarticle_fc(null);
                                break;
                            case 1:
                                navigationToAddarticle_fca(null);
                                break;
                            case 2:
                                navigationToAddarticle_bc(null);
                                break;
                            case 3:
                                navigationToAddarticle_bl(null);
                                break;
                            case 4:
                                navigationToAddarticle_br(null);
                                break;
                            case 5:
                                navigationToAddarticle_brt(null);
                                break;
                            case 6:
                                navigationToAddarticle_fcac(null);
                                break;
                            case 7:
                                navigationToAddarticle_dv(null);
                                break;
                            case 8:
                                navigationToAddLigneInventaire(null);
                                break;
                            case 9:
                                navigationToAddLignePert(null);
                                break;
                            case 10:
                                navigationToAddLigneChargement(null);
                                break;
                            case 11:
                                navigationToAddarticle_avrcl(null);
                                break;
                            case 12:
                                navigationToAddarticle_avr(null);
                                break;
                            case 13:
                                navigationToAddarticle_fcaa(null);
                                break;
                            case 14:
                                navigationToAddarticle_brta(null);
                                break;
                        }
                        // Returning true consumes Back, so the default back handling does not run
                        // after the replacement.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Spaces grid items so that, with includeEdge, outer margins and gaps between columns both
     * equal spacing. It is an inner class and holds a reference to the fragment.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Column c takes spacing minus c * spacing / spanCount on the left and (c + 1) *
                // spacing / spanCount on the right. The two right-hand offsets of neighbouring
                // columns therefore add up to spacing.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets a top margin. Every other row's gap comes from the
                // bottom offset of the row above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, outer sides get 0. For 2 columns and spacing 20, column 0 gets
                // left 0 and right 10, column 1 gets left 10 and right 0, and rows after the first
                // get a top margin of 20.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
