/*
 * Builds a delivery note on screen and stores it with its lines, stock changes and an optional
 * payment. Lines arrive from barcode scans, from the article and product screens, or with a stored
 * note; the client comes from a scan, the client list or a tour. This screen and the others pass
 * state to each other by constructing a new fragment with the line list, client, tour and note,
 * then replacing the content of frame_container. calculeTotal writes the amounts into labels, and
 * every save path parses those labels back, so the labels hold the working totals. The save menu
 * item runs a validation that updates a stored note, saves a new one, or saves one tied to a tour
 * found by date.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.livraison;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dd.ShadowLayout;
import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.j256.ormlite.stmt.SelectArg;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Etat;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneMultiprix;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.ModePaiement;
import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PdfUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SequenceUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.StatistiqueUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.SwipeItem;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneLivraisonCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.AddArticle;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListDesTiers;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListProduits;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.Operations;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Listens for clicks on the client, product and payment views, on the save menu item and on line
 * cards; a card tap opens that line in the article screen for editing.
 */
public class AddBondeLivraison extends FragmentPrefsNOSENSOR implements View.OnClickListener, MenuItem.OnMenuItemClickListener, LigneCardeAdapter.AdapterListner<LigneBonLivraison> {


    /**
     * Bundle keys for the five values onSaveInstanceState writes and onCreateView and
     * onViewStateRestored read back: note, line list, client, last scanned product and placeholder
     * client name.
     */
    private static final String BONLIVARISON_STAT = "bonlivraison";
    private static final String LIGNE_STAT = "list";
    private static final String TIER_STAT = "tier";
    private static final String NOM_CLIENT_STAT = "nomclient";
    private static final String PRODUIT_STAT = "produit";
    private static final String NUM_PIECE_STAT = "num_piec";
    private static final String DATE_PIECE_STAT = "date_piec";


    /**
     * Replaced in onCreateView by the localized title string; the app bar listener switches
     * between this title and the note title.
     */
    private String TITLE_FRAGMENT = "Bon de livraison";

    private View header;
    /**
     * The amount labels hold a formatted number followed by the currency string, and the save
     * methods parse them back into the note's amounts.
     */
    private TextView nomclient, datebl, titlelivraison, lbtht, lbtotale, lbtva, lbpaye, lbremise;
    private BottomSheetBehavior bottomSheetBehavior;


    private View paye;
    private RelativeLayout bottomSheetHeading, mRelativeLayout;

    private ShadowLayout sh_bt;

    private View viewPopup, rootView;

    /**
     * Lines of the note being edited. The same instance goes to the adapter, the swipe helper and
     * the next screens, so edits made here or there act on one list; constructors that receive a
     * list replace this empty default.
     */
    private ArrayList<LigneBonLivraison> list = new ArrayList<>();


    private Fragment fragment = null;

    private FragmentManager fm = null;

    private RecyclerView listLignes;

    private LigneLivraisonCardeAdapter adapter;
    private FloatingActionButton buttonArticle, buttonClient;

    /**
     * Parameter values read once in onCreateView and compared with literals such as "OUI", "NON",
     * "FR" and "livraison" to pick layouts, navigation and save paths.
     */
    private String blpmauto, printaut, listarticle, langue, menu, print, etatwithtournne;


    /**
     * The save item from onCreateOptionsMenu; the app bar listener swaps its icon between
     * add-article and confirm.
     */
    private MenuItem item;

    /**
     * Barcode field, present only in the portrait layouts; it stays null in landscape.
     */
    private EditText codebar;


    /**
     * Set when a stored note is opened or when the info dialog confirms; existe() decides by a
     * database lookup whether it is really stored, so a note created only by the dialog still goes
     * through the new-note save paths.
     */
    private BonLivraison bonLivraison = null;
    /**
     * Product found by the last barcode lookup; the text watcher reads null here as no match.
     */
    private Prestation prestation = null;
    /**
     * Placeholder shown when no client is chosen; validation compares the displayed name with the
     * same string resource to refuse saving without a client.
     */
    private String nom_client = "";
    private Tier client = null;
    /**
     * Client lines of the tour this screen was opened from. Non-null means tour mode: after saving
     * and on back, navigation goes to the tour screens instead of the note list.
     */
    private ArrayList<LigneTierTournee> lignes = null;
    private Tournee tournee = null;
    /**
     * pageCode comes from the "pc" argument and is passed on when the screen rebuilds itself after
     * a scan; codedepot is the depot parameter's value, used for depot-specific note codes.
     */
    private String pageCode, codedepot;
    /**
     * Mirrors the bottom sheet state as toggled by heading taps.
     */
    private boolean isShowBottomSheet = false;
    /**
     * True while the app bar is fully collapsed; then the menu item opens the product screen
     * instead of validating.
     */
    private boolean etatchange = false;
    /**
     * Null when no "depot" parameter exists; the "livraison" save path refuses to save then.
     */
    private Parametre depotParametre = null;


    /**
     * Empty constructor the framework uses when it recreates the fragment; state then comes only
     * from the saved bundle and the arguments.
     */
    public AddBondeLivraison() {

    }

    /**
     * Opened from a tour for one client with no lines yet; the list keeps its empty default.
     */
    public AddBondeLivraison(Tournee t, Tier ti, ArrayList<LigneTierTournee> list) {
        client = ti;
        lignes = list;
        tournee = t;
    }

    /**
     * Back from an article or product screen in tour mode, with the lines built so far.
     */
    public AddBondeLivraison(Tournee t, ArrayList<LigneTierTournee> l, Tier ti, ArrayList<LigneBonLivraison> list) {
        client = ti;
        lignes = l;
        tournee = t;
        this.list = list;
    }

    /**
     * Full state, also used by the barcode watcher to rebuild this screen with the same tour,
     * client, lines and note.
     */
    public AddBondeLivraison(Tournee t, ArrayList<LigneTierTournee> l, ArrayList<LigneBonLivraison> list, Tier ti, BonLivraison b) {
        client = ti;
        this.list = list;
        lignes = l;
        tournee = t;
        bonLivraison = b;
    }


    /**
     * Opens a stored note without a client; onCreateView then takes the client from the note's
     * tier if it has one.
     */
    public AddBondeLivraison(ArrayList<LigneBonLivraison> list, BonLivraison b) {

        this.list = list;
        bonLivraison = b;
    }


    /**
     * Back from the client list with the chosen client and the lines built so far.
     */
    public AddBondeLivraison(ArrayList<LigneBonLivraison> list, Tier client) {
        this.client = client;
        this.list = list;
    }

    /**
     * Like the client constructor, but keeps the note being edited.
     */
    public AddBondeLivraison(ArrayList<LigneBonLivraison> list, Tier client, BonLivraison l) {
        this.client = client;
        this.list = list;
        bonLivraison = l;

    }

    /**
     * Reads the parameters, inflates the layout for the orientation and language, fills the header
     * from the saved bundle, the stored note or a new number, applies the client's price list to
     * the lines, then wires the app bar, bottom sheet, list, swipe-delete and totals.
     * calculeWithMultiPrix runs before calculeTotal so the labels show the client's prices.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without this the framework never calls onCreateOptionsMenu, and item, used by the app
        // bar listener, stays null.
        setHasOptionsMenu(true);

        TITLE_FRAGMENT = getString(R.string.Bondelivraison);
        nom_client = getString(R.string.clinetaddBL);

        // getValeur is called on each of these results directly, so these parameters must exist;
        // only depot is checked for null below.
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();

        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();

        listarticle = PresentationUtils.getParametre(getActivity(), "gotolistproduit").getValeur();

        etatwithtournne = PresentationUtils.getParametre(getActivity(), "savebltournee").getValeur();

        printaut = PresentationUtils.getParametre(getActivity(), "printautomatique").getValeur();

        print = PresentationUtils.getParametre(getActivity(), "imprimante").getValeur();

        blpmauto = PresentationUtils.getParametre(getActivity(), "blpmauto").getValeur();

        depotParametre = PresentationUtils.getParametre(getActivity(), "depot");

        if (depotParametre != null) {
            codedepot = depotParametre.getValeur();
        }

        // Whoever creates this fragment must set arguments; the rebuild after a scan passes the
        // same "pc" on.
        pageCode = getArguments().getString("pc");

        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);

        // Only the portrait layouts contain the barcode field, so scanning works only in portrait;
        // in landscape onResume handles the back key on the root view instead.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            // "FR" selects the French layout; any other language value selects the _ar layout.
            if (langue.equals("FR")) {
                rootView = inflater.inflate(R.layout.add_bondelivraison_verticale, container,
                        false);
            } else {
                rootView = inflater.inflate(R.layout.add_bondelivraison_verticale_ar, container,
                        false);
            }
            codebar = rootView.findViewById(R.id.codebar);
            // Focus lets a hardware scanner type into the field without a tap; onResume requests
            // it again.
            codebar.requestFocus();
            codebar.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Fires after every character, so each partial text is looked up. For a scan of
                // CL001: "C" is tried as a product and fails, "CL" and "CL0" are tried as client
                // codes and fail, and "CL001" finds the client, which rebuilds the screen with an
                // empty field.
                public void afterTextChanged(Editable s) {
                    // A scanned code starting with "CL" selects a client, any other adds an article
                    if (codebar.getText().toString().startsWith("CL")) {
                        // A code with no match, or a failed query, keeps the client chosen before
                        // and the text typed so far.
                        Tier tier = getByCode(codebar.getText().toString());
                        if (tier == null) return;
                        client = tier;
                    } else {
                        // Sets prestation to the lookup result and, on a match, adds or merges a
                        // line; the totals are not recomputed here because the rebuilt screen
                        // recomputes them.
                        addLigneBondeLivraison();
                        if (prestation == null) return;
                    }


                    // Runs once the whole text matches a code. The screen is rebuilt as a new
                    // instance with the current state and the same "pc", which also inflates a
                    // new, empty barcode field.
                    fragment = new AddBondeLivraison(tournee, lignes, list, client, bonLivraison);
                    Bundle bundle = new Bundle();
                    bundle.putString("pc", pageCode);
                    fragment.setArguments(bundle);
                    fm = getFragmentManager();
                    fm.beginTransaction()
                            .replace(R.id.frame_container, fragment).commit();

                }
            });
        } else {
            if (langue.equals("FR")) {
                rootView = inflater.inflate(R.layout.add_bondelivraison_horizontale, container,
                        false);

            } else {
                rootView = inflater.inflate(R.layout.add_bondelivraison_horizontale_ar, container,
                        false);
            }


        }

        // Every layout variant must contain these ids, since they are looked up without null
        // checks in both orientations.
        bottomSheetBehavior = BottomSheetBehavior.from(rootView.findViewById(R.id.bottomSheetLayout));
        bottomSheetHeading = rootView.findViewById(R.id.bottomSheetHeading);
        mRelativeLayout = rootView.findViewById(R.id.rl);
        header = rootView.findViewById(R.id.header);
        datebl = rootView.findViewById(R.id.datelivraison);
        titlelivraison = rootView.findViewById(R.id.titlebondelivraison);


        buttonClient = rootView.findViewById(R.id.client);
        buttonArticle = rootView.findViewById(R.id.produit);

        sh_bt = rootView.findViewById(R.id.shp);
        buttonClient.setOnClickListener(this);
        buttonArticle.setOnClickListener(this);
        nomclient = rootView.findViewById(R.id.nomclient);

        listLignes = rootView.findViewById(R.id.listArticle);
        lbtht = rootView.findViewById(R.id.tht);
        lbtva = rootView.findViewById(R.id.tva);
        lbtotale = rootView.findViewById(R.id.totale);
        lbpaye = rootView.findViewById(R.id.paye);

        // Paid starts at zero; a stored paid amount replaces it below, and calculeTotal overwrites
        // it with the total when blpmauto is "OUI".
        lbpaye.setText(PresentationUtils.formatDouble(0d) + " " + getString(R.string.DA));
        lbremise = rootView.findViewById(R.id.remise);
        paye = rootView.findViewById(R.id.footer_paiment);
        paye.setOnClickListener(this);
        // Number and date can be edited from the header except under the "livraison" menu.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!menu.equals("livraison")) {
                    dialogeModifierInfo();
                }
            }
        });


        // Recreation path: note, lines, client, product and placeholder come from the bundle
        // before the header is filled.
        if (savedInstanceState != null) {

            bonLivraison = (BonLivraison) savedInstanceState.getSerializable(BONLIVARISON_STAT);
            list = (ArrayList<LigneBonLivraison>) savedInstanceState.getSerializable(LIGNE_STAT);
            client = (Tier) savedInstanceState.getSerializable(TIER_STAT);
            prestation = (Prestation) savedInstanceState.getSerializable(PRODUIT_STAT);
            nom_client = savedInstanceState.getString(NOM_CLIENT_STAT);
            if (bonLivraison != null) {

                DateUtiles.date_existe(datebl, bonLivraison.getDateBonLivraison());
                titlelivraison.setText(getString(R.string.titleaddBL) + " " + bonLivraison.getNumerobonlivraison());

                // The stored paid amount is concatenated as a raw double, so 150.0 shows as
                // "150.0" before the currency, not through formatDouble like the other labels.
                if (bonLivraison.getMontant_regle() != null) {
                    lbpaye.setText(bonLivraison.getMontant_regle() + " " + getString(R.string.DA));
                } else {
                    lbpaye.setText(PresentationUtils.formatDouble(0d) + " " + getString(R.string.DA));
                }

                // On restore, the tier stored on the note, when set, is shown rather than the
                // restored client.
                if (client != null) {
                    if (bonLivraison.getTier() != null) {
                        client = bonLivraison.getTier();
                    }
                    if (client.getRaison_sociale() != null && !"".equals(client.getRaison_sociale())) {
                        nomclient.setText(client.getNom_prenom() + " (" + client.getRaison_sociale() + ")");
                    } else {
                        nomclient.setText(client.getNom_prenom());
                    }

                } else {
                    if (bonLivraison.getTier()!= null) {
                        client = bonLivraison.getTier();
                        if (client.getRaison_sociale() != null && !"".equals(client.getRaison_sociale())) {
                            nomclient.setText(client.getNom_prenom() + " (" + client.getRaison_sociale() + ")");
                        } else {
                            nomclient.setText(client.getNom_prenom());
                        }

                    } else {
                        nomclient.setText(nom_client);
                    }

                }

            } else {

                nomclient.setText(nom_client);

                if (client != null) {
                    if (client.getRaison_sociale() != null && !"".equals(client.getRaison_sociale())) {
                        nomclient.setText(client.getNom_prenom() + " (" + client.getRaison_sociale() + ")");
                    } else {
                        nomclient.setText(client.getNom_prenom());
                    }

                } else {
                    nomclient.setText(nom_client);
                }

                // A new note takes the next number from LastAndNextObject; the save methods later
                // parse the number back out of this title, so the title must keep the form prefix,
                // space, number.
                DateUtiles.date(datebl);
                titlelivraison.setText(getString(R.string.titleaddBL) + " " + LastAndNextObject.getObject(getActivity()).nextNumeroBondelivraison());


            }
            // Runs after the client is settled, so price-list prices replace unit prices before
            // calculeTotal fills the labels.
            calculeWithMultiPrix();
        } else {
            // First creation: a stored note shows its own number, date and paid amount.
            if (bonLivraison != null) {

                DateUtiles.date_existe(datebl, bonLivraison.getDateBonLivraison());
                titlelivraison.setText(getString(R.string.titleaddBL) + " " + bonLivraison.getNumerobonlivraison());

                if (bonLivraison.getMontant_regle() != null) {
                    lbpaye.setText(bonLivraison.getMontant_regle() + " " + getString(R.string.DA));
                } else {
                    lbpaye.setText(PresentationUtils.formatDouble(0d) + " " + getString(R.string.DA));
                }


                // Here a client passed to the constructor takes precedence over the note's tier,
                // unlike the restore branch.
                if (client != null) {
                    if (client.getRaison_sociale() != null && !"".equals(client.getRaison_sociale())) {
                        nomclient.setText(client.getNom_prenom() + " (" + client.getRaison_sociale() + ")");
                    } else {
                        nomclient.setText(client.getNom_prenom());
                    }

                } else {
                    if (bonLivraison.getTier() != null) {
                        client = bonLivraison.getTier();
                        if (client.getRaison_sociale() != null && !"".equals(client.getRaison_sociale())) {
                            nomclient.setText(client.getNom_prenom() + " (" + client.getRaison_sociale() + ")");
                        } else {
                            nomclient.setText(client.getNom_prenom());
                        }

                    } else {
                        nomclient.setText(nom_client);
                    }


                }

            } else {
                // New note on first creation: today's date through DateUtiles.date and the next
                // note number in the title.
                DateUtiles.date(datebl);
                titlelivraison.setText(getString(R.string.titleaddBL) + " " + LastAndNextObject.getObject(getActivity()).nextNumeroBondelivraison());
                nomclient.setText(nom_client);
                if (client != null) {
                    if (client.getRaison_sociale() != null && !"".equals(client.getRaison_sociale())) {
                        nomclient.setText(client.getNom_prenom() + " (" + client.getRaison_sociale() + ")");
                    } else {
                        nomclient.setText(client.getNom_prenom());
                    }

                } else {
                    nomclient.setText(nom_client);
                }
            }
            calculeWithMultiPrix();

        }
        // Switches title, colour, article button and menu icon when the app bar collapses fully or
        // leaves that state.
        AppBarLayout appBarLayout = rootView.findViewById(R.id.appbar);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            int scrollRange = -1;
            boolean isShow = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // -1 marks the range as not read yet; it is read on the first offset callback,
                // after layout, and kept.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Fully collapsed: the menu item switches to "add article"
                if (scrollRange + verticalOffset == 0) {
                    PresentationUtils.ActionBarFragment(getActivity(), titlelivraison.getText().toString(), R.color.ab_cl);
                    buttonArticle.setVisibility(View.GONE);
                    item.setIcon(getActivity().getDrawable(R.drawable.ic_add_shopping_cart_white_36dp));
                    isShow = true;
                    etatchange = true;

                } else if (isShow) {
                    // Runs only on the first offset after being collapsed, because isShow guards
                    // it. With a range of 200, offset -200 collapses (200 + -200 = 0); a later
                    // offset of -150 restores the default title, button and icon once.
                    PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
                    buttonArticle.setVisibility(View.VISIBLE);
                    item.setIcon(getActivity().getDrawable(R.drawable.ic_check_white_36dp));
                    isShow = false;
                    etatchange = false;
                }
            }
        });

        bottomSheetEvent();
        // The list's own size does not change with its content, letting RecyclerView skip
        // measuring itself on adapter changes.
        listLignes.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listLignes.setLayoutManager(llm);


        // The adapter shares list; addLigneBondeLivraison changes it and then calls
        // notifyDataSetChanged.
        adapter = new LigneLivraisonCardeAdapter(getActivity(), list);
        adapter.addListener(this);
        listLignes.setAdapter(adapter);


        // SwipeItem receives the same list and adapter plus the amount labels; the paid label is
        // passed only when blpmauto is "OUI", matching calculeTotal, which writes paid only then.
        SwipeItem swipeItem = new SwipeItem<>(listLignes, list, adapter);

        if ("OUI".equals(blpmauto)) {
            swipeItem.swipeDeleteItemAndCalcule("lbl", lbtht, lbtva, lbtotale, lbpaye);
        } else {
            swipeItem.swipeDeleteItemAndCalcule("lbl", lbtht, lbtva, lbtotale);
        }


        // Fills the amount labels that the save methods read back.
        calculeTotal();


        return rootView;
    }


    /**
     * A heading tap toggles collapsed and expanded, tracked in isShowBottomSheet; the callback
     * turns a hidden state back into collapsed so the sheet stays reachable.
     */
    private void bottomSheetEvent() {
        bottomSheetHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowBottomSheet) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    isShowBottomSheet = false;
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    isShowBottomSheet = true;
                }
            }
        });
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {


            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * When the client has a price list, loads its lines by multiprix_id and overwrites the unit
     * price of each note line whose product id matches. Example: the list prices product 12 at
     * 80.0; a line of product 12 at 100.0 becomes 80.0, while lines for products absent from the
     * list keep their price. Without a client or a price list nothing changes.
     */
    private void calculeWithMultiPrix() {
        if (client != null) {
            if (client.getMultiprix() != null) {
                Multiprix multiprix = client.getMultiprix();

                List<LigneMultiprix> ligneMultiprices = null;
                try {
                    ligneMultiprices = FactoryService.getInstance().getLigneMultiprixService(getActivity()).getQueryBuilder().where()
                            .eq("multiprix_id", multiprix.getIdMultiprix())
                            .query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                for (LigneBonLivraison lbl : list) {
                    for (LigneMultiprix lmp : ligneMultiprices) {
                        if (lbl.getPrestation().getIdPrestation() == lmp.getPrestation().getIdPrestation()) {
                            lbl.setPrix_unitaire(lmp.getPrix());
                            list.set(list.indexOf(lbl), lbl);
                        }

                    }


                }

            }
        }
    }


    /**
     * Returns the client whose code is the given text, or null.
     */
    private Tier getByCode(String code) {
        Tier tier = null;
        try {
            // SelectArg binds the text as a query parameter, so scanned characters are not spliced
            // into the SQL; a failed query is printed and gives null.
            tier = FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder().where()
                    .eq("code", new SelectArg(code)).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (tier == null) {
            tier = null;
        }
        return tier;
    }


    /**
     * Dialog to change the note number and date, with a due-date helper. OK writes number and date
     * into bonLivraison, creating an unsaved one if none exists, and also into the title and date
     * labels, because the save methods read those labels rather than this object.
     */
    private void dialogeModifierInfo() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (langue.equals("FR")) {

            dialog.setContentView(R.layout.modifier_infos_bl);
        } else {
            dialog.setContentView(R.layout.modifier_infos_bl_ar);
        }
        PresentationUtils.showClavier(getActivity());

        ImageButton buttonCalander = dialog.findViewById(R.id.calander);
        final EditText date = dialog.findViewById(R.id.date), date_echeance = dialog.findViewById(R.id.date_echeance);
        final Spinner sp_joures = dialog.findViewById(R.id.sp_jours);


        final EditText numero_piece = dialog.findViewById(R.id.ed_num);

        // A stored or dialog-created note fills in its own number and date; otherwise the number
        // comes from the title and the date is today.
        if (bonLivraison != null) {
            numero_piece.setText(String.valueOf(bonLivraison.getNumerobonlivraison()));
            DateUtiles.date_existe(date, bonLivraison.getDateBonLivraison());

        } else {
            numero_piece.setText(titlelivraison.getText().toString().replace(getString(R.string.titleaddBL) + " ", ""));
            DateUtiles.date_existe(date, new Date());
        }


        // Each entry is a day count followed by " jours"; removing that suffix gives the integer,
        // so "30 jours" yields 30.
        List<String> choixjours = new ArrayList<String>();
        choixjours.add("7 jours");
        choixjours.add("14 jours");
        choixjours.add("21 jours");
        choixjours.add("30 jours");
        choixjours.add("45 jours");
        choixjours.add("60 jours");
        choixjours.add("90 jours");
        choixjours.add("180 jours");
        choixjours.add("365 jours");


        ArrayAdapter<String> Adapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_jours_item, choixjours);

        Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp_joures.setAdapter(Adapter);

        sp_joures.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // The due date is DateUtiles.date_echence of the date field and the chosen day
                // count, shown as yyyy-MM-dd. It is only displayed; OK does not store it.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                date_echeance.setText(dateFormat.format(DateUtiles.date_echence(DateUtiles.getDate(date.getText().toString()),
                        Integer.parseInt(choixjours.get(position).toString().replace(" jours", "")))));


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        buttonCalander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The date picker gets both fields and the current day count, parsed the same way
                // as in the spinner listener.
                PresentationUtils.dateDialoge(getActivity(), date, date_echeance, Integer.parseInt(sp_joures.getSelectedItem().toString()
                        .replace(" jours", "")), R.style.reddatepicker).show();
            }
        });


        Button annuler = dialog.findViewById(R.id.annuler);
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentationUtils.hideClavier(getActivity(), numero_piece);
                dialog.cancel();
            }
        });
        Button ok = dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bonLivraison == null) {
                    bonLivraison = new BonLivraison();

                }

                bonLivraison.setDateBonLivraison(DateUtiles.getDate(date.getText().toString()));

                // The number field must hold an integer; Integer.parseInt throws
                // NumberFormatException otherwise.
                bonLivraison.setNumerobonlivraison(Integer.parseInt(numero_piece.getText().toString()));
                titlelivraison.setText(getString(R.string.titleaddBL) + " " + bonLivraison.getNumerobonlivraison());
                DateUtiles.date_existe(datebl, bonLivraison.getDateBonLivraison());
                PresentationUtils.hideClavier(getActivity(), numero_piece);
                dialog.cancel();
            }
        });
        dialog.show();

    }

    /**
     * Sums per-unit discount times quantity, gross amount, and VAT on the discounted price, then
     * shows net, VAT, discount and total. Example: quantity 2, unit price 100, discount 10, rate
     * 0.19 gives discount 20, net 200 - 20 = 180, VAT (100 - 10) × 2 × 0.19 = 34.2, total 214.2.
     * An empty list shows zeros.
     */
    private void calculeTotal() {
        double tht = 0d;
        double tva = 0d;
        double remise = 0d;
        for (LigneBonLivraison lb : list) {
            remise = remise + (lb.getQuantite() * lb.getRemise());
            tht = tht + (lb.getPrix_unitaire() * lb.getQuantite());
            tva = tva + (((lb.getPrix_unitaire() - lb.getRemise()) * lb.getQuantite()) * lb.getValeurTva());
        }
        tht = (tht - remise);
        double total = (tht + tva);
        lbtht.setText(PresentationUtils.formatDouble(tht) + " " + getString(R.string.DA));
        lbtva.setText(PresentationUtils.formatDouble(tva) + " " + getString(R.string.DA));
        lbremise.setText(PresentationUtils.formatDouble(remise) + " " + getString(R.string.DA));
        lbtotale.setText(PresentationUtils.formatDouble(total) + " " + getString(R.string.DA));
        // With blpmauto "OUI" the note counts as fully paid, so paid follows the total and the
        // payment footer does nothing.
        if ("OUI".equals(blpmauto)) {
            lbpaye.setText(PresentationUtils.formatDouble(total) + " " + getString(R.string.DA));

        }

    }

    /**
     * Looks up the trimmed barcode text as a product; on a match builds a line of quantity 1, no
     * discount and the product's price and VAT, then adds it or merges it into an existing line.
     */
    private void addLigneBondeLivraison() {


        prestation = PresentationUtils.getByCode(getActivity(), codebar.getText().toString().trim());
        if (prestation != null) {
            LigneBonLivraison ligneBonLivraison = new LigneBonLivraison();
            ligneBonLivraison.setDetail_prestation(prestation.getLibelle());
            ligneBonLivraison.setPrix_unitaire(prestation.getPrix_unitaire_ht());
            ligneBonLivraison.setDescription(prestation.getDescription());
            ligneBonLivraison.setPrestation(prestation);
            // The product's VAT value is a percentage while lines keep a fraction, so 19 becomes
            // 0.19, as calculeTotal expects.
            ligneBonLivraison.setValeurTva(prestation.getTva().getValeur() / 100.0);
            ligneBonLivraison.setQuantite(1d);
            ligneBonLivraison.setRemise(0d);

            int index = 0;

            boolean etat = false;

            // Lines match by product label, not by id; with several matches the last one's index
            // wins.
            for (LigneBonLivraison lp : list) {

                if (lp.getDetail_prestation().equals(ligneBonLivraison.getDetail_prestation())) {

                    index = list.indexOf(lp);
                    etat = true;

                }
            }

            // The new line replaces the old one with the old quantity plus one, so the old line's
            // price and discount are reset to the product's values. Example: a line of quantity 3
            // with discount 5 becomes quantity 4 with discount 0.
            if (etat) {
                LigneBonLivraison l = new LigneBonLivraison();
                l = ligneBonLivraison;
                l.setQuantite(list.get(index).getQuantite() + (ligneBonLivraison.getQuantite()));

                list.set(index, l);
            } else {
                list.add(ligneBonLivraison);


            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Saves a new note built from the labels: number from the title, date from the date label plus
     * the current time, amounts from the totals labels. Without a licence, bonLivraisonLimite must
     * allow another note or only a message is shown. The stored row is reloaded before its lines,
     * stock changes and payment are saved.
     */
    private void saveBondeLivraison() {
        BonLivraison bonLivraison = null;
        StringBuilder stringBuilderDate, s = new StringBuilder();

        s.append(getString(R.string.titleaddBL)).append(" ");

        bonLivraison = new BonLivraison();

        // The title has the form prefix, space, number; removing the prefix and space leaves the
        // number, so the prefix followed by " 57" gives 57.
        bonLivraison.setNumerobonlivraison(Integer.parseInt(titlelivraison.getText().toString().replace(s.toString(), "")));

        stringBuilderDate = new StringBuilder();
        // DateUtiles.heure adds the current time to the date label before DateUtiles.getDateString
        // parses the pair.
        stringBuilderDate.append(datebl.getText().toString()).append(" ").append(DateUtiles.heure(new Date()));


        bonLivraison.setDateBonLivraison(DateUtiles.getDateString(stringBuilderDate.toString()));
        bonLivraison.setDate(bonLivraison.getDateBonLivraison());

        bonLivraison.setTier(client);
        bonLivraison.setNom_client(nomclient.getText().toString());

        // Amounts come from the labels through PresentationUtils.formatString and parseDouble, so
        // the labels must already hold the final totals and paid amount.
        bonLivraison.setMontantRemise(Double.parseDouble(PresentationUtils.formatString(lbremise.getText().toString())));

        bonLivraison.setMontantBonLivraison(Double.parseDouble(PresentationUtils.formatString(lbtht.getText().toString())));

        bonLivraison.setMontantTva(Double.parseDouble(PresentationUtils.formatString(lbtva.getText().toString())));

        bonLivraison.setMontant_ttc(Double.parseDouble(PresentationUtils.formatString(lbtotale.getText().toString())));

        bonLivraison.setMontant_regle(Double.parseDouble(PresentationUtils.formatString(lbpaye.getText().toString())));
        // Unpaid is total minus paid, for example 214.2 - 100 = 114.2; with blpmauto "OUI" it is
        // 0.
        bonLivraison.setMontant_non_regle(bonLivraison.getMontant_ttc() - bonLivraison.getMontant_regle());


        // Menus other than "livraison" and "stock" use the plain bl code; those two use the
        // depot-specific code built with codedepot.
        if (!menu.equals("livraison") && !menu.equals("stock")) {
            bonLivraison.setCode(SequenceUtiles.getInctance(getActivity()).codePiece("bl"));
        } else {
            bonLivraison.setCode(SequenceUtiles.getInctance(getActivity()).codePieceLivraison("bl", codedepot));
        }

        bonLivraison.setSelected(false);
        bonLivraison.setModifiable(true);
        bonLivraison.setUser(user());
        // In tour mode the note is tied to the tour and the client's tour line is set to state 1.
        if (tournee != null) {
            bonLivraison.setTournee(tournee);
            upadteLigneTierTournee(client, tournee);
        }
        if (!VerificationObject.licenceExsiste(getActivity())) {
            if (VerificationObject.bonLivraisonLimite(getActivity())) {
                try {
                    FactoryService.getInstance().getBonLivraisonService(getActivity()).save(bonLivraison);

                    // The row just saved is fetched by the last note id so lines and payment
                    // reference a stored note with its id; this relies on lastBondelivraison
                    // returning that row.
                    BonLivraison b = getBonLivraisonById(LastAndNextObject.getObject(getActivity()).lastBondelivraison());
                    for (LigneBonLivraison l : list) {
                        l.setBonLivraison(b);

                        FactoryService.getInstance().getLigneBonLivraisonService(getActivity()).save(l);

                        Prestation p = l.getPrestation();
                        // Stock drops by the line quantity on the product object the line holds,
                        // then that product is updated.
                        p.setQuantiteStock(p.getQuantiteStock() - l.getQuantite());
                        FactoryService.getInstance().getPrestationService(getActivity()).update(p);


                    }
                    // A payment row is written only when something was paid; it takes the note's
                    // code, amount, date and client, type "pmcl" and a mode with libelle "espece".
                    if (b.getMontant_regle() > 0) {
                        Paiement paiement = new Paiement();
                        paiement.setBonLivraison(b);
                        paiement.setNumero(b.getCode());
                        paiement.setMontant(b.getMontant_regle());
                        paiement.setDate_paiement(b.getDateBonLivraison());
                        paiement.setTier(b.getTier());
                        paiement.setType("pmcl");
                        ModePaiement modePaiement = new ModePaiement();
                        modePaiement.setLibelle("espece");
                        paiement.setModePaiement(modePaiement);
                        FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
                    }
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                // The sequence is advanced and statistics recorded after the try, so they run even
                // when a save inside it threw. A new note passes 0 as the previous total and VAT.
                SequenceUtiles.getInctance(getActivity()).updateSequence("bl");
                StatistiqueUtiles.getUtils(getActivity()).opirationStatistiques("bl",
                        bonLivraison.getDateBonLivraison(), bonLivraison.getMontant_ttc(),
                        0d, bonLivraison.getMontantTva(), 0d);


            } else {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.message_demo), R.color.list_background_bluegray);
            }
        } else {

            try {
                FactoryService.getInstance().getBonLivraisonService(getActivity()).save(bonLivraison);

                BonLivraison b = getBonLivraisonById(LastAndNextObject.getObject(getActivity()).lastBondelivraison());
                for (LigneBonLivraison l : list) {
                    l.setBonLivraison(b);

                    FactoryService.getInstance().getLigneBonLivraisonService(getActivity()).save(l);
                    // Mise à jour quantité
                    Prestation p = l.getPrestation();
                    p.setQuantiteStock(p.getQuantiteStock() - l.getQuantite());
                    FactoryService.getInstance().getPrestationService(getActivity()).update(p);


                }
                if (b.getMontant_regle() > 0) {
                    Paiement paiement = new Paiement();
                    paiement.setBonLivraison(b);
                    paiement.setNumero(b.getCode());
                    paiement.setMontant(b.getMontant_regle());
                    paiement.setDate_paiement(b.getDateBonLivraison());
                    paiement.setTier(b.getTier());
                    paiement.setType("pmcl");
                    ModePaiement modePaiement = new ModePaiement();
                    modePaiement.setLibelle("espece");
                    paiement.setModePaiement(modePaiement);
                    FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
                }
            } catch (ServiceException e) {
                e.printStackTrace();
            }

            SequenceUtiles.getInctance(getActivity()).updateSequence("bl");
            StatistiqueUtiles.getUtils(getActivity()).opirationStatistiques("bl", bonLivraison.getDateBonLivraison(),
                    bonLivraison.getMontant_ttc(), 0d, bonLivraison.getMontantTva(), 0d);


        }
    }


    /**
     * Rewrites a stored note: header values from the labels, old lines and payment removed,
     * current lines saved again, stock reapplied, payment recreated. The old total and VAT are
     * kept first so statistics receive both old and new values.
     */
    private void updateBondeLivraison() {
        StringBuilder stringBuilderDate;
        double oldmontant = bonLivraison.getMontant_ttc(), oldtva = bonLivraison.getMontantTva();

        // Without a chosen client the note keeps its stored tier.
        if (client != null) {
            bonLivraison.setTier(client);
        }
        bonLivraison.setNumerobonlivraison(Integer.parseInt(titlelivraison.getText().toString().replace(getString(R.string.titleaddBL) + " ", "")));

        stringBuilderDate = new StringBuilder();
        stringBuilderDate.append(datebl.getText().toString()).append(" ").append(DateUtiles.heure(new Date()));

        bonLivraison.setDateBonLivraison(DateUtiles.getDateString(stringBuilderDate.toString()));
        bonLivraison.setDate(bonLivraison.getDateBonLivraison());

        bonLivraison.setNom_client(nomclient.getText().toString());

        bonLivraison.setMontantRemise(Double.parseDouble(PresentationUtils.formatString(lbremise.getText().toString())));

        bonLivraison.setMontantBonLivraison(Double.parseDouble(PresentationUtils.formatString(lbtht.getText().toString())));

        bonLivraison.setMontantTva(Double.parseDouble(PresentationUtils.formatString(lbtva.getText().toString())));

        bonLivraison.setMontant_ttc(Double.parseDouble(PresentationUtils.formatString(lbtotale.getText().toString())));

        bonLivraison.setMontant_regle(Double.parseDouble(PresentationUtils.formatString(lbpaye.getText().toString())));

        bonLivraison.setMontant_non_regle(bonLivraison.getMontant_ttc() - bonLivraison.getMontant_regle());

        // Deleting first puts the old quantities back into stock, so the loop below subtracts only
        // the current quantities. Example: stock 20 after an old line of 5 returns to 25; a new
        // quantity of 3 leaves 22.
        deleteLignesByBonLivraison(bonLivraison.getIdBonLivraison());

        deletePaiementByBL(bonLivraison.getIdBonLivraison());

        try {
            // The code is not regenerated on update, so the recreated payment reuses the note's
            // stored code.
            FactoryService.getInstance().getBonLivraisonService(getActivity()).update(bonLivraison);
            for (LigneBonLivraison l : list) {
                l.setBonLivraison(bonLivraison);

                FactoryService.getInstance().getLigneBonLivraisonService(getActivity()).save(l);
                // Mise à jour quantité, on the stored product (the deletion above gave it the old
                // quantities back)
                Prestation p = FactoryService.getInstance().getPrestationService(getActivity()).findById(l.getPrestation().getIdPrestation());
                p.setQuantiteStock(p.getQuantiteStock() - l.getQuantite());
                FactoryService.getInstance().getPrestationService(getActivity()).update(p);


            }

            if (bonLivraison.getMontant_regle() > 0) {
                Paiement paiement = new Paiement();
                paiement.setBonLivraison(bonLivraison);
                paiement.setNumero(bonLivraison.getCode());
                paiement.setMontant(bonLivraison.getMontant_regle());
                paiement.setDate_paiement(bonLivraison.getDateBonLivraison());
                paiement.setTier(bonLivraison.getTier());
                paiement.setType("pmcl");
                ModePaiement modePaiement = new ModePaiement();
                modePaiement.setLibelle("espece");
                paiement.setModePaiement(modePaiement);
                FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        StatistiqueUtiles.getUtils(getActivity()).opirationStatistiques("bl", bonLivraison.getDateBonLivraison(),
                bonLivraison.getMontant_ttc(), oldmontant, bonLivraison.getMontantTva(), oldtva);

        // The note's PDF is deleted once the note's data has been rewritten.
        PdfUtiles.deletePdf(bonLivraison);


    }

    /**
     * Loads the note's lines by bonLivraison_id; each line's quantity is added back to its
     * product's stock before the line is deleted. A failure on one line is printed and the loop
     * moves on.
     */
    private void deleteLignesByBonLivraison(int id) {
        List<LigneBonLivraison> ligneBonLivraisons = null;
        try {
            ligneBonLivraisons = FactoryService.getInstance().getLigneBonLivraisonService(getActivity()).getQueryBuilder()
                    .where().eq("bonLivraison_id", id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (LigneBonLivraison lb : ligneBonLivraisons) {
            try {

                // Mise à jour quantité
                Prestation p = lb.getPrestation();
                p.setQuantiteStock(p.getQuantiteStock() + lb.getQuantite());
                FactoryService.getInstance().getPrestationService(getActivity()).update(p);

                // suppression

                FactoryService.getInstance().getLigneBonLivraisonService(getActivity())
                        .delete(lb.getIdLigneBonLivraison());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Only the first payment found for the note is deleted; a failed lookup leaves p null and
     * deletes nothing.
     */
    private void deletePaiementByBL(int id) {
        Paiement p = null;
        try {
            p = FactoryService.getInstance().getPaiementService(getActivity()).getQueryBuilder().where()
                    .eq("bonLivraison_id", id).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (p != null) {
            try {
                FactoryService.getInstance().getPaiementService(getActivity()).delete(p.getIdPaiement());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Runs when notes go with tours and no tour shares the given tour's date, or none was given:
     * creates a tour dated now, labelled by nextTournee, with numero 1 and nonvisite 0, adds the
     * client's line with state 1, then saves the note with the depot-specific code and its lines,
     * stock changes and payment as saveBondeLivraison does.
     */
    private void saveBLwithTournee() {

        BonLivraison bonLivraison = null;
        StringBuilder stringBuilderDate, s = null;

        try {
            int nextTournee = LastAndNextObject.getObject(getActivity()).nextTournee();
            Tournee t = new Tournee();
            t.setDate(new Date());
            t.setLibelle(nextTournee + "");
            t.setNumero(1);

            t.setNonvisite(0);

            FactoryService.getInstance().getTourneeService(getActivity()).save(t);

            LigneTierTournee ligneTierTournee = new LigneTierTournee();
            Etat etat = new Etat();
            etat.setIdEtat(1);
            ligneTierTournee.setTier(client);
            ligneTierTournee.setNouveau(client.isNouveau());
            ligneTierTournee.setEtat(etat);
            // Reloaded through the last tour id, so the tour line stores a reference that has a
            // database id.
            t = FactoryService.getInstance().getTourneeService(getActivity()).findById(LastAndNextObject.getObject(getActivity()).lastTournee());

            ligneTierTournee.setTournee(t);
            FactoryService.getInstance().getLigneTierTourneeService(getActivity()).save(ligneTierTournee);

            s = new StringBuilder();
            s.append(getString(R.string.titleaddBL)).append(" ");

            bonLivraison = new BonLivraison();

            bonLivraison.setNumerobonlivraison(Integer.parseInt(titlelivraison.getText().toString().replace(s.toString(), "")));

            stringBuilderDate = new StringBuilder();
            stringBuilderDate.append(datebl.getText().toString()).append(" ").append(DateUtiles.heure(new Date()));


            bonLivraison.setDateBonLivraison(DateUtiles.getDateString(stringBuilderDate.toString()));
            bonLivraison.setDate(bonLivraison.getDateBonLivraison());

            bonLivraison.setTier(client);
            bonLivraison.setNom_client(nomclient.getText().toString());

            bonLivraison.setMontantRemise(Double.parseDouble(PresentationUtils.formatString(lbremise.getText().toString())));

            bonLivraison.setMontantBonLivraison(Double.parseDouble(PresentationUtils.formatString(lbtht.getText().toString())));

            bonLivraison.setMontantTva(Double.parseDouble(PresentationUtils.formatString(lbtva.getText().toString())));

            bonLivraison.setMontant_ttc(Double.parseDouble(PresentationUtils.formatString(lbtotale.getText().toString())));

            bonLivraison.setMontant_regle(Double.parseDouble(PresentationUtils.formatString(lbpaye.getText().toString())));
            bonLivraison.setMontant_non_regle(bonLivraison.getMontant_ttc() - bonLivraison.getMontant_regle());
            bonLivraison.setTournee(t);
            bonLivraison.setCode(SequenceUtiles.getInctance(getActivity()).codePieceLivraison("bl", codedepot));
            bonLivraison.setSelected(false);
            bonLivraison.setModifiable(true);
            bonLivraison.setUser(user());
            FactoryService.getInstance().getBonLivraisonService(getActivity()).save(bonLivraison);
            BonLivraison b = getBonLivraisonById(LastAndNextObject.getObject(getActivity()).lastBondelivraison());
            for (LigneBonLivraison l : list) {
                l.setBonLivraison(b);

                FactoryService.getInstance().getLigneBonLivraisonService(getActivity()).save(l);
                // Mise à jour quantité
                Prestation p = l.getPrestation();
                p.setQuantiteStock(p.getQuantiteStock() - l.getQuantite());
                FactoryService.getInstance().getPrestationService(getActivity()).update(p);


            }
            if (b.getMontant_regle() > 0) {
                Paiement paiement = new Paiement();
                paiement.setBonLivraison(b);
                paiement.setNumero(b.getCode());
                paiement.setMontant(b.getMontant_regle());
                paiement.setDate_paiement(b.getDateBonLivraison());
                paiement.setTier(b.getTier());
                paiement.setType("pmcl");
                ModePaiement modePaiement = new ModePaiement();
                modePaiement.setLibelle("espece");
                paiement.setModePaiement(modePaiement);
                FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
            }

        } catch (ServiceException e) {
            e.printStackTrace();
        }


    }

    /**
     * Adds this note to an existing tour: increments its numero, adds the client's line with state
     * 1, then saves the note, lines, stock changes and payment as the other save paths do.
     */
    private void updateBlwithTournne(Tournee t) {

        try {
            t.setNumero(t.getNumero() + 1);

            FactoryService.getInstance().getTourneeService(getActivity()).update(t);

            LigneTierTournee ligneTierTournee = new LigneTierTournee();
            Etat etat = new Etat();
            etat.setIdEtat(1);
            ligneTierTournee.setTier(client);
            ligneTierTournee.setNouveau(client.isNouveau());
            ligneTierTournee.setEtat(etat);
            ligneTierTournee.setTournee(t);
            FactoryService.getInstance().getLigneTierTourneeService(getActivity()).save(ligneTierTournee);


            StringBuilder stringBuilderDate, s = null;

            s = new StringBuilder();

            s.append(getString(R.string.titleaddBL)).append(" ");

            BonLivraison bonLivraison = new BonLivraison();

            bonLivraison.setNumerobonlivraison(Integer.parseInt(titlelivraison.getText().toString().replace(s.toString(), "")));

            stringBuilderDate = new StringBuilder();
            stringBuilderDate.append(datebl.getText().toString()).append(" ").append(DateUtiles.heure(new Date()));


            bonLivraison.setDateBonLivraison(DateUtiles.getDateString(stringBuilderDate.toString()));
            bonLivraison.setDate(bonLivraison.getDateBonLivraison());

            bonLivraison.setTier(client);
            bonLivraison.setNom_client(nomclient.getText().toString());

            bonLivraison.setMontantRemise(Double.parseDouble(PresentationUtils.formatString(lbremise.getText().toString())));

            bonLivraison.setMontantBonLivraison(Double.parseDouble(PresentationUtils.formatString(lbtht.getText().toString())));

            bonLivraison.setMontantTva(Double.parseDouble(PresentationUtils.formatString(lbtva.getText().toString())));

            bonLivraison.setMontant_ttc(Double.parseDouble(PresentationUtils.formatString(lbtotale.getText().toString())));

            bonLivraison.setMontant_regle(Double.parseDouble(PresentationUtils.formatString(lbpaye.getText().toString())));
            bonLivraison.setMontant_non_regle(bonLivraison.getMontant_ttc() - bonLivraison.getMontant_regle());
            bonLivraison.setTournee(t);
            bonLivraison.setCode(SequenceUtiles.getInctance(getActivity()).codePieceLivraison("bl", codedepot));
            bonLivraison.setSelected(false);
            bonLivraison.setModifiable(true);
            bonLivraison.setUser(user());
            FactoryService.getInstance().getBonLivraisonService(getActivity()).save(bonLivraison);
            BonLivraison b = getBonLivraisonById(LastAndNextObject.getObject(getActivity()).lastBondelivraison());
            for (LigneBonLivraison l : list) {
                l.setBonLivraison(b);

                FactoryService.getInstance().getLigneBonLivraisonService(getActivity()).save(l);
                // Mise à jour quantité
                Prestation p = l.getPrestation();
                p.setQuantiteStock(p.getQuantiteStock() - l.getQuantite());
                FactoryService.getInstance().getPrestationService(getActivity()).update(p);


            }
            if (b.getMontant_regle() > 0) {
                Paiement paiement = new Paiement();
                paiement.setBonLivraison(b);
                paiement.setNumero(b.getCode());
                paiement.setMontant(b.getMontant_regle());
                paiement.setDate_paiement(b.getDateBonLivraison());
                paiement.setTier(b.getTier());
                paiement.setType("pmcl");
                ModePaiement modePaiement = new ModePaiement();
                modePaiement.setLibelle("espece");
                paiement.setModePaiement(modePaiement);
                FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
            }

        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored note for id, or null when none exists or the lookup fails.
     */
    private BonLivraison getBonLivraisonById(int id) {
        BonLivraison bonLivraison = null;
        try {
            bonLivraison = FactoryService.getInstance().getBonLivraisonService(getActivity()).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return bonLivraison;
    }

    /**
     * True only when bonLivraison is set and a row with its id exists; otherwise validation takes
     * a new-note path.
     */
    private boolean existe() {
        boolean z = false;
        if (bonLivraison != null) {
            BonLivraison c = getBonLivraisonById(bonLivraison.getIdBonLivraison());
            if (c != null) {
                z = true;
            }
        }

        return z;
    }

    /**
     * Returns false only for a new client that already has at least one note; existing clients
     * always pass. Example: a new client with one stored note gives false, with none gives true.
     */
    private boolean regleDeGestionSync(Tier c) {
        boolean z = true;
        List<BonLivraison> list = null;

        // A new client may only receive a single delivery note
        if (c.isNouveau()) {
            try {
                list = FactoryService.getInstance().getBonLivraisonService(getActivity())
                        .getQueryBuilder()
                        .where().eq("tier_id", c.getIdTier()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (list.size() != 0) {
                z = false;
            }
        }

        return z;
    }

    /**
     * Returns null when the screen was not opened from a tour, no tour matches or the query fails.
     */
    private Tournee getTournneByDate() {
        Tournee t = null;
        try {
            if (tournee != null) {
                // Takes the first tour whose date equals the given tour's date.
                t = FactoryService.getInstance().getTourneeService(getActivity()).getQueryBuilder().where().eq("date", tournee.getDate()).queryForFirst();
            }
            if (t == null) {
                t = null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            t = null;
        }
        return t;
    }

    /**
     * Sets the client's line in tour t to state 1 when it had another state, then keeps the
     * in-memory lignes and the tour counters in step. numero counts visited clients and nonvisite
     * the rest: with 10 lines and numero 3, numero becomes 4 and nonvisite 6. A line already in
     * state 1, or no line, changes nothing.
     */
    private void upadteLigneTierTournee(Tier tier, Tournee t) {

        try {
            LigneTierTournee ligneTierTournee = FactoryService.getInstance().getLigneTierTourneeService(
                    getActivity()).getQueryBuilder()
                    .where().eq("tier_id", tier.getIdTier())
                    .and().eq("tournee_id", t.getIdTournee()).queryForFirst();
            if (ligneTierTournee != null) {
                if (ligneTierTournee.getEtat().getIdEtat() != 1) {


                    Etat etat = new Etat();
                    etat.setIdEtat(1);
                    ligneTierTournee.setEtat(etat);

                    FactoryService.getInstance().getLigneTierTourneeService(getActivity()).update(ligneTierTournee);

                    int index = 0;

                    // Stops at the first line for this client, so its index is the position
                    // replaced below.
                    for (LigneTierTournee lp : lignes) {

                        if (lp.getTier().getIdTier() == tier.getIdTier()) {
                            break;

                        }
                        index++;
                    }
                    lignes.set(index, ligneTierTournee);
                    t.setNumero(t.getNumero() + 1);
                    t.setNonvisite(lignes.size() - t.getNumero());


                    FactoryService.getInstance().getTourneeService(getActivity()).update(t);

                }

            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns to the delivery note list with slide animations; the current screen state is
     * dropped.
     */
    private void navigationToBondeLivraison() {
        fragment = new BondelivraisonFragment();

        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_out_right,
                        R.anim.slide_in_right, R.anim.slide_in_left,
                        R.anim.slide_out_left
                )
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Opens the article screen on this line with the full state; "pc" "bl_ml" distinguishes
     * editing a line from adding one.
     */
    private void navigationToModifierArticle(LigneBonLivraison l) {
        fragment = new AddArticle<>(l, tournee, lignes, list, client, bonLivraison);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bl_ml");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * The client list receives only the lines and note; it is reached only when no tour is set, so
     * no tour state is lost.
     */
    private void navigationToListClients() {
        fragment = new ListDesTiers<>(list, bonLivraison);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Add-article form with the full state and "pc" "bl".
     */
    private void navigationToAddArticle() {
        fragment = new AddArticle<>(tournee, lignes, list, client, bonLivraison);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * The product list takes "bl" as a constructor argument rather than in a bundle.
     */
    private void navigationToListProduits() {
        fragment = new ListProduits(tournee, lignes, list, client, bonLivraison, "bl");
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * listarticle "OUI" picks the product list; any other value picks the add-article form.
     */
    private void navigationToProduit() {
        if ("OUI".equals(listarticle))
            navigationToListProduits();
        else {
            navigationToAddArticle();
        }

    }

    /**
     * With printing and automatic printing both "OUI", the tour screen gets the last saved note;
     * otherwise it gets only the tour and its lines.
     */
    private void navigationToAddTournee() {

        if (print.equals("OUI")) {
            if (printaut.equals("OUI")) {
                BonLivraison b = getBonLivraisonById(LastAndNextObject.getObject(getActivity()).lastBondelivraison());
                fragment = new AddTournee(tournee, lignes, b);

            } else {
                fragment = new AddTournee(tournee, lignes);
            }
        } else {
            fragment = new AddTournee(tournee, lignes);
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Back in tour mode: the operations screen for this client.
     */
    private void navigationToOperation() {
        fragment = new Operations(tournee, client, lignes);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Checks that a client is shown and at least one line exists. A stored note is updated if paid
     * does not exceed total; a new note under "livraison" needs a depot, then goes to a tour with
     * the same date, a new tour, or a plain save depending on savebltournee. After saving, tour
     * mode opens the tour screen and otherwise the note list opens.
     */
    private void validerBondeLivraison() {
        if (!nomclient.getText().toString().equals(getString(R.string.clinetaddBL))) {
            if (list.size() > 0) {

                if (existe()) {

                    // Example: paid 250 against total 214.2 shows a message and saves nothing;
                    // paid 214.2 passes.
                    double paye = Double.parseDouble(PresentationUtils.formatString(lbpaye.getText().toString()));
                    double total = Double.parseDouble(PresentationUtils.formatString(lbtotale.getText().toString()));
                    if (paye <= total) {

                        updateBondeLivraison();
                        if (lignes != null) {
                            navigationToAddTournee();
                        } else {
                            navigationToBondeLivraison();
                        }
                    } else {
                        PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageMonatntInferieur), R.color.list_background_bluegray);
                    }

                } else {

                    if (menu.equals("livraison")) {
                        if (depotParametre != null) {
                            if (etatwithtournne.equals("OUI")) {
                                // Null when no tour was given or none shares its date, which leads
                                // to a new tour.
                                Tournee t = getTournneByDate();
                                if (t != null) {
                                    updateBlwithTournne(t);

                                } else {
                                    saveBLwithTournee();
                                }
                            } else {
                                saveBondeLivraison();

                            }

                            if (lignes != null) {
                                navigationToAddTournee();
                            } else {
                                navigationToBondeLivraison();
                            }
                        } else {
                            PresentationUtils.missageDialoge(getActivity(), "Choisir le depot ", R.color.list_background_bluegray);
                        }
                    } else {
                        if (etatwithtournne.equals("OUI")) {
                            Tournee t = getTournneByDate();
                            if (t != null) {
                                updateBlwithTournne(t);
                            } else {
                                saveBLwithTournee();
                            }
                        } else {
                            saveBondeLivraison();

                        }

                        if (lignes != null) {
                            navigationToAddTournee();
                        } else {
                            navigationToBondeLivraison();
                        }
                    }
                }

            } else {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageArticle), R.color.list_background_bluegray);
            }
        } else {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageClient), R.color.list_background_bluegray);
        }

    }


    /**
     * Validation used under the "livraison" menu: the same steps as validerBondeLivraison, with
     * the new-client rule of regleDeGestionSync checked in front.
     */
    private void validerBondeLivraisonDD() {
        if (!nomclient.getText().toString().equals(getString(R.string.clinetaddBL))) {
            if (list.size() > 0) {


                // This check is skipped when a stored note is edited, so the note already stored
                // for a new client can still be corrected.
                if (existe() || regleDeGestionSync(client)) {
                    // Either the note is stored, so it is updated, or the rule passed, so a new
                    // note is saved.
                    if (existe()) {

                        double paye = Double.parseDouble(PresentationUtils.formatString(lbpaye.getText().toString()));
                        double total = Double.parseDouble(PresentationUtils.formatString(lbtotale.getText().toString()));
                        if (paye <= total) {

                            updateBondeLivraison();
                            if (lignes != null) {
                                navigationToAddTournee();
                            } else {
                                navigationToBondeLivraison();
                            }
                        } else {
                            PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageMonatntInferieur), R.color.list_background_bluegray);
                        }

                    } else {

                        if (menu.equals("livraison")) {
                            if (depotParametre != null) {
                                if (etatwithtournne.equals("OUI")) {
                                    Tournee t = getTournneByDate();
                                    if (t != null) {
                                        updateBlwithTournne(t);

                                    } else {
                                        saveBLwithTournee();
                                    }
                                } else {
                                    saveBondeLivraison();

                                }

                                if (lignes != null) {
                                    navigationToAddTournee();
                                } else {
                                    navigationToBondeLivraison();
                                }
                            } else {
                                PresentationUtils.missageDialoge(getActivity(), "Choisir le depot ", R.color.list_background_bluegray);
                            }
                        } else {
                            if (etatwithtournne.equals("OUI")) {
                                Tournee t = getTournneByDate();
                                if (t != null) {
                                    updateBlwithTournne(t);
                                } else {
                                    saveBLwithTournee();
                                }
                            } else {
                                saveBondeLivraison();

                            }

                            if (lignes != null) {
                                navigationToAddTournee();
                            } else {
                                navigationToBondeLivraison();
                            }
                        }
                    }
                } else {
                    PresentationUtils.missageDialoge(getActivity(), "Impossible d'ajouter un nouveau bon livraison !", R.color.list_background_bluegray);
                }
            } else {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageArticle), R.color.list_background_bluegray);
            }
        } else {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageClient), R.color.list_background_bluegray);
        }

    }

    /**
     * The payment dialog opens only with a client and at least one line, the same checks as
     * saving.
     */
    private void validerNavigationToPaiment() {
        if (!nomclient.getText().toString().equals(getString(R.string.clinetaddBL))) {
            if (list.size() > 0) {
                dialogePaiement();

            } else {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageArticle), R.color.list_background_bluegray);
            }
        } else {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageClient), R.color.list_background_bluegray);
        }
    }

    /**
     * Payment dialog kept in a field so onDestroy can dismiss it.
     */
    private Dialog dialog = null;

    /**
     * Prefills client, balance and paid from the labels for a new note, or from the stored amounts
     * for a note with a tier. OK accepts a deposit that passes validationChamp and does not exceed
     * the unpaid field, and writes it to the paid label, which the save methods then store as
     * montant_regle. Example: unpaid 214.20 and deposit 100 set paid to 100.00.
     */
    private void dialogePaiement() {

        if (langue.equals("FR")) {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogepaiement);
        } else {
            dialog = new Dialog(getActivity(), R.style.theme_dialog_ar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogepaiement_ar);
        }
        PresentationUtils.showClavier(getActivity());


        EditText client = dialog.findViewById(R.id.client);
        EditText edsolde = dialog.findViewById(R.id.edsolde);
        EditText edregle = dialog.findViewById(R.id.edregle);
        EditText ednonregle = dialog.findViewById(R.id.ednoregle);
        EditText edacompt = dialog.findViewById(R.id.edacompt);
        if (bonLivraison == null) {

            // For a new note the balance is the total label without the currency and nothing is
            // paid yet, so unpaid equals the balance.
            client.setText(nomclient.getText().toString());
            edsolde.setText(lbtotale.getText().toString().replace(" " + getString(R.string.DA), ""));
            edregle.setText("0.00");
            ednonregle.setText(lbtotale.getText().toString().replace(" " + getString(R.string.DA), ""));

        } else {
            // A stored note with a tier compares the deposit with its stored unpaid amount, not
            // with the current total label.
            if (bonLivraison.getTier() != null) {
                client.setText(bonLivraison.getTier().getNom_prenom());
                edsolde.setText(PresentationUtils.formatDouble(bonLivraison.getMontant_ttc()));
                edregle.setText(PresentationUtils.formatDouble(bonLivraison.getMontant_regle()));
                ednonregle.setText(PresentationUtils.formatDouble(bonLivraison.getMontant_non_regle()));
            } else {
                client.setText(nomclient.getText().toString());
                edsolde.setText(lbtotale.getText().toString().replace(" "
                        + getString(R.string.DA), ""));
                edregle.setText("0.00");
                ednonregle.setText(lbtotale.getText().toString().replace(" "
                        + getString(R.string.DA), ""));
            }
        }


        Button ok = dialog.findViewById(R.id.ok), annuler = dialog.findViewById(R.id.annuler);
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentationUtils.hideClavier(getActivity(), edacompt);
                dialog.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PresentationUtils.validationChamp(edacompt.getText().toString())) {
                    // The deposit is parsed as typed, while the unpaid field goes through
                    // formatString first.
                    Double montant = Double.parseDouble(edacompt.getText().toString());
                    Double nonregle = Double.parseDouble(PresentationUtils.formatString(ednonregle.getText().toString()));
                    if (montant <= nonregle) {

                        lbpaye.setText(PresentationUtils.formatDouble(montant) + " " + getString(R.string.DA));


                        PresentationUtils.hideClavier(getActivity(), edacompt);
                        dialog.cancel();
                    } else {
                        PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageMonatntInferieur), R.color.list_background_bluegray);
                    }
                } else {
                    PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageMonatnt), R.color.list_background_bluegray);
                }
            }
        });

        dialog.show();

    }

    /**
     * menu.clear drops items added before, so only this screen's save item appears; the item is
     * kept for the app bar listener.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_add_bondelivraison, menu);
        item = menu.findItem(R.id.idsavebondelivraison);
        item.setOnMenuItemClickListener(this);

    }


    /**
     * A line card tap opens that line in the article screen with the full state.
     */
    @Override
    public void onClickItem(LigneBonLivraison object, int postion) {
        navigationToModifierArticle(object);
    }

    /**
     * The client button does nothing in tour mode, where the client is fixed; the payment footer
     * opens the dialog only when blpmauto is "NON", since with "OUI" paid follows the total.
     */
    @Override
    public void onClick(View view) {


        int id = view.getId();
        switch (id) {

            case R.id.client:
                if (tournee == null) {
                    navigationToListClients();
                }

                break;
            case R.id.produit:
                navigationToProduit();
                break;
            case R.id.footer_paiment:
                if ("NON".equals(blpmauto)) {
                    validerNavigationToPaiment();
                }
                break;
            default:
                break;
        }
    }

    /**
     * While the app bar is collapsed the item acts as add-article; otherwise it validates, with
     * the new-client rule only under "livraison". Returning false lets normal menu processing
     * continue.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            case R.id.idsavebondelivraison:
                if (etatchange) {
                    navigationToProduit();
                } else {
                    if ("livraison".equals(menu)) {
                        validerBondeLivraisonDD();
                    } else {
                        validerBondeLivraison();
                    }
                }
                break;


            default:
                break;
        }
        return false;
    }

    /**
     * Intercepts back: on the barcode field in portrait, where it holds focus, or on the root view
     * in landscape. Only ACTION_UP acts, so one press navigates once, to operations in tour mode
     * or to the note list otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();
        super.onResume();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            codebar.setFocusableInTouchMode(true);
            codebar.requestFocus();
            codebar.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean z = false;

                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        if (lignes != null) {
                            navigationToOperation();
                        } else {
                            navigationToBondeLivraison();
                        }
                        z = true;

                    }
                    return z;
                }
            });
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean z = false;

                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        if (lignes != null) {
                            navigationToOperation();
                        } else {
                            navigationToBondeLivraison();
                        }
                        z = true;

                    }
                    return z;
                }
            });
        }
    }

    /**
     * Reads the same five keys again after onCreateView; the views are not refreshed from these
     * values.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {

            bonLivraison = (BonLivraison) savedInstanceState.getSerializable(BONLIVARISON_STAT);
            list = (ArrayList<LigneBonLivraison>) savedInstanceState.getSerializable(LIGNE_STAT);
            client = (Tier) savedInstanceState.getSerializable(TIER_STAT);
            prestation = (Prestation) savedInstanceState.getSerializable(PRODUIT_STAT);
            nom_client = savedInstanceState.getString(NOM_CLIENT_STAT);

        }
    }

    /**
     * Saves note, lines, client, product and placeholder; tour and tour lines are not saved, while
     * pageCode survives through the fragment arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(BONLIVARISON_STAT, bonLivraison);
        outState.putSerializable(LIGNE_STAT, list);
        outState.putSerializable(TIER_STAT, client);
        outState.putSerializable(PRODUIT_STAT, prestation);
        outState.putString(NOM_CLIENT_STAT, nom_client);

    }

    /**
     * Drops references and dismisses the payment dialog if one exists, so it does not outlive the
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bonLivraison = null;
        client = null;
        nom_client = null;
        list = null;
        prestation = null;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
