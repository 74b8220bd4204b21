/*
 * Builds a new quote (Devis) or edits an existing one: it collects quote lines (LigneDevis), shows
 * them in a swipeable RecyclerView, and keeps four total labels up to date. Lines come from
 * barcode entry in portrait, or from the product and article screens this fragment switches to.
 * The shared state (list, client, devis, tournee, lignes) is passed by constructor to each sibling
 * fragment and passed back the same way. Saving runs validerDevis, then existe, then either
 * updateDevis or saveDevis. Both read the quote number from the title text and the amounts from
 * the total labels, so CalculeTotale must have filled those labels first. The same state is
 * written to and read from a Bundle so it survives recreation.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.devis;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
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

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PdfUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SequenceUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.SwipeItem;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneDevisCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.AddArticle;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListDesTiers;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListProduits;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ModifierInfos;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.Operations;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

 /**
  * Handles taps on the client, product and excl.-tax buttons, the save menu item, and taps on list
  * lines reported by the adapter through AdapterListner.
  */
 public  class AddDevis extends FragmentPrefsSENSOR  implements View.OnClickListener,
        MenuItem.OnMenuItemClickListener,LigneCardeAdapter.AdapterListner<LigneDevis> {
    private final static String TITLE_FRAGMENT="Devis";
    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreateView and
     * onViewStateRestored; a key renamed in one place must be renamed in all three.
     */
    private final static String TIER_STAT="tier";
    private final static String DEVIS_STAT="devis";
    private final static String PRODUIT_STAT="produit";
    private final static String LIGNE_STAT="list";
    private final static String DATE_PIECE_STAT="date_piec";
    private final static String NUM_PIECE_STAT="num_piec";
    private final static String NOM_CLIENT_STAT="nomclient";
    /**
     * Exists only in the portrait layout and stays null in landscape, so every use of it sits
     * behind an orientation check.
     */
    private EditText codebar  = null ;
    /**
     * The quote lines. The same list object is given to the adapter, to SwipeItem and to the
     * fragments this one opens, so changes made through any of them are seen here.
     */
    private ArrayList<LigneDevis> list = new ArrayList<LigneDevis>();
    private RecyclerView listLignes ;
    private LigneDevisCardeAdapter adapter ;
    private Fragment fragment = null ;
    private FragmentManager fm = null;
    private Prestation prestation = null ;
    private Devis devis = null;
    /**
     * Default displayed client name. validerDevis compares the displayed name with the literal
     * "Client" to decide whether a client has been chosen.
     */
    private String nom_client="Client";
    private Tier client = null;
    private View rootView;
    private  Button bttht;
    /**
     * Value of the "gotolistproduit" parameter. Only "OUI" makes the product button open
     * ListProduits; any other value, including null, opens AddArticle.
     */
    private String listarticle=null;
    private FloatingActionButton buttonClient,buttonArticle ;
    private TextView lbtht,lbtva,lbtotale,lbremise,titledv,datedv,nomclient;
    /**
     * Non-null when the screen was reached from a tour. It chooses where the BACK key and a
     * successful save lead: the tour screens instead of the quote list.
     */
    private ArrayList<LigneTierTournee>lignes=null;
    private Tournee tournee = null;
    private EditText edentete,edpied;
    private String num_piece = null ;
    private String date_piece =null ;
    private BottomSheetBehavior bottomSheetBehavior ;
    /**
     * Tracks which state the heading tap last asked for. It is toggled only by heading taps, not
     * by drags on the sheet.
     */
    private boolean isShowBottomSheet = false ;
    private RelativeLayout bottomSheetHeading ;
    private View header ;
    /**
     * The save menu item, assigned in onCreateOptionsMenu. The app bar offset listener swaps its
     * icon, so the menu must be created before the bar is scrolled.
     */
    private MenuItem item ;
    /**
     * True while the app bar is fully collapsed. In that state the save menu item opens product
     * selection instead of validating the quote.
     */
    private boolean etatchange = false ;
    /**
     * Set by saveDevis or updateDevis when a ServiceException occurs. validerDevis reads it
     * afterwards so the screen stays open after a failed save.
     */
    private boolean erreurSave = false ;
    /**
     * Constructor used when the framework recreates the fragment; the fields are then filled only
     * from the saved Bundle.
     */
    public AddDevis() {
    }

    /**
     * Starts a new quote from a tour. Because lignes is non-null, a save or BACK returns to the
     * tour screens.
     */
    public AddDevis(Tournee tournee ,Tier client, ArrayList<LigneTierTournee> lignes) {
        this.client = client;
        this.lignes = lignes;
        this.tournee = tournee ;
    }

    /**
     * Reopens a quote from a tour with its current lines and quote object, as when a sibling
     * fragment hands state back.
     */
    public AddDevis(Tournee tournee ,ArrayList<LigneTierTournee> lignes , ArrayList<LigneDevis> list, Tier client, Devis devis) {
        this.client = client;
        this.list = list;
        this.devis = devis;
        this.lignes = lignes;
        this.tournee = tournee ;


    }

    /**
     * Carries a piece number and date as strings, together with the lines, client and quote; no
     * tour context is set.
     */
    public AddDevis(String num_piece, String date_piece, ArrayList<LigneDevis> list,
                    Tier client, Devis devis) {
        this.client = client;
        this.list = list;
        this.devis = devis;
        this.num_piece = num_piece ;
        this.date_piece = date_piece ;
    }

    /**
     * Lines only: no client and no quote, so the header shows the default name and the next quote
     * number.
     */
    public AddDevis(ArrayList<LigneDevis> list) {
        this.list = list;
    }
    @SuppressLint("ValidFragment")

    public AddDevis(ArrayList<LigneDevis> list,Devis devis) {
        this.devis = devis;
        this.list = list;

    }

    @SuppressLint("ValidFragment")
    public AddDevis(ArrayList<LigneDevis> list, Tier client) {
        this.client = client;
        this.list = list;
    }

    @SuppressLint("ValidFragment")
    public AddDevis(ArrayList<LigneDevis> list, Tier client, Devis devis) {
        this.client = client;
        this.list = list;
        this.devis = devis;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu runs and assigns item, which the app bar listener uses.
        setHasOptionsMenu(true);
        listarticle = PresentationUtils.getParametre(getActivity(),"gotolistproduit").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(),TITLE_FRAGMENT,R.color.list_background_bluegray);
        // Only the portrait layout has a barcode field; the landscape layout relies on the buttons
        // alone.
        if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
            rootView = inflater.inflate(R.layout.add_devis_vericale, container, false);
            codebar =(EditText)rootView.findViewById(R.id.codebar);
            // Focus starts on the barcode field so scanner input is typed there.
            codebar.requestFocus();
            codebar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, including the setText("") inside addLigneDevis. A
                    // line is added only when PresentationUtils.getByCode returns a product for
                    // the trimmed text.
                    addLigneDevis();
                }
            });
        }
        else{
            rootView = inflater.inflate(R.layout.add_devis_horizontale, container, false);

        }
        // Both layouts must contain bottomSheetLayout, because this lookup runs for either
        // orientation.
        bottomSheetBehavior = BottomSheetBehavior.from(rootView.findViewById(R.id.bottomSheetLayout));

        bottomSheetHeading = (RelativeLayout)rootView.findViewById(R.id.bottomSheetHeading);
        datedv =(TextView)rootView.findViewById(R.id.datedevis);
        titledv = (TextView)rootView.findViewById(R.id.titledevis);
        buttonClient=(FloatingActionButton)rootView.findViewById(R.id.client);
        buttonArticle=(FloatingActionButton)rootView.findViewById(R.id.produit);
        bttht = (Button)rootView.findViewById(R.id.bttht);
        bttht.setOnClickListener(this);
        buttonClient.setOnClickListener(this);
        buttonArticle.setOnClickListener(this);
        nomclient=(TextView)rootView.findViewById(R.id.nomclient);
        header = rootView.findViewById(R.id.header);
        listLignes=(RecyclerView)rootView.findViewById(R.id.listArticle);
        lbtht=(TextView)rootView.findViewById(R.id.tht);
        lbtva=(TextView)rootView.findViewById(R.id.tva);
        lbtotale=(TextView)rootView.findViewById(R.id.totale);
        lbremise=(TextView)rootView.findViewById(R.id.remise);
        edentete=(EditText) rootView.findViewById(R.id.edentete);
        edpied=(EditText)rootView.findViewById(R.id.edpied);
        // The header gets its own listener here, so a header tap opens the info dialog rather than
        // going through the fragment's onClick.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogeModifierInfo();
            }
        });
        // Restores from the Bundle using the same keys as onSaveInstanceState, then applies the
        // same display rules as a fresh start.
        if(savedInstanceState!=null){
            devis = (Devis)savedInstanceState.getSerializable(DEVIS_STAT);
            list =(ArrayList<LigneDevis>)savedInstanceState.getSerializable(LIGNE_STAT);
            client =(Tier)savedInstanceState.getSerializable(TIER_STAT);
            date_piece = savedInstanceState.getString(DATE_PIECE_STAT);
            num_piece = savedInstanceState.getString(NUM_PIECE_STAT);
            prestation = (Prestation)savedInstanceState.getSerializable(PRODUIT_STAT);
            nom_client = savedInstanceState.getString(NOM_CLIENT_STAT);
            // Name precedence: the explicit client first; otherwise the quote's tier, which also
            // becomes client; otherwise the default "Client".
            if(devis!=null){
                if(client != null){
                    nomclient.setText(client.getNom_prenom());
                }else {
                    if(devis.getTier()!=null){
                        client = devis.getTier();
                        nomclient.setText(devis.getTier().getNom_prenom());
                    }else {
                        nomclient.setText(nom_client);
                    }

                }
            }else {
                nomclient.setText(nom_client);
                if (client != null) {
                    nomclient.setText(client.getNom_prenom());
                } else {
                    nomclient.setText(nom_client);
                }
            }
            if (devis != null) {
                // A stored quote needs a positive number and a date to show its own number, date,
                // header text and footer text. Otherwise, for example with number 0, the title
                // shows the next number from LastAndNextObject and today's date.
                if (devis.getNumerodevis() > 0 && devis.getDate_devis() !=null){
                    titledv.setText("Devis N° "+devis.getNumerodevis());
                    DateUtiles.date_existe(datedv,devis.getDate_devis());
                    edentete.setText(devis.getComplimentEntete());
                    edpied.setText(devis.getComplimentPied());
                }else{
                    DateUtiles.date(datedv);
                    titledv.setText("Devis N° "+ LastAndNextObject.getObject(getActivity()).nextNumeroDevis());
                }
            }
            else{
                DateUtiles.date(datedv);
                titledv.setText("Devis N° "+ LastAndNextObject.getObject(getActivity()).nextNumeroDevis());
            }
        }else {
            // First creation with no Bundle: same name precedence as the restore branch, using
            // only the constructor fields.
            if(devis!=null){
                if(client != null){
                    nomclient.setText(client.getNom_prenom());
                }else {
                    if(devis.getTier()!=null){
                        client = devis.getTier();
                        nomclient.setText(devis.getTier().getNom_prenom());
                    }else {
                        nomclient.setText(nom_client);
                    }
                }
            }else {
                nomclient.setText(nom_client);
                if (client != null) {
                    nomclient.setText(client.getNom_prenom());
                } else {
                    nomclient.setText(nom_client);
                }
            }
            // Same title and date rule as the restore branch: a stored number above zero with a
            // date is shown as is; anything else gets today and the next number.
            if (devis != null) {
                if (devis.getNumerodevis() > 0 && devis.getDate_devis() !=null){
                    titledv.setText("Devis N° "+devis.getNumerodevis());
                    DateUtiles.date_existe(datedv,devis.getDate_devis());
                    edentete.setText(devis.getComplimentEntete());
                    edpied.setText(devis.getComplimentPied());
                }else{
                    DateUtiles.date(datedv);
                    titledv.setText("Devis N° "+ LastAndNextObject.getObject(getActivity()).nextNumeroDevis());
                }
            }
            else{
                DateUtiles.date(datedv);
                titledv.setText("Devis N° "+ LastAndNextObject.getObject(getActivity()).nextNumeroDevis());
            }
        }

        // Switches the action bar title and colour, the product button and the menu icon as the
        // app bar collapses or expands.
        final AppBarLayout appBarLayout = (AppBarLayout)rootView.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read once, on the first callback, when the layout has been
                // measured, and then reused.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Fully collapsed when the offset equals minus the range. For example, with range
                // 300 and offset -300 the sum is 0, so the title switches to the quote number.
                if (scrollRange + verticalOffset == 0) {
                    PresentationUtils.ActionBarFragment(getActivity(),titledv.getText().toString(),R.color.deviscolor);
                    buttonArticle.setVisibility(View.GONE);


                    // Changing the icon goes with etatchange = true, which turns the save menu
                    // item into an add-product action while collapsed.
                    item.setIcon(getActivity().getDrawable(R.drawable.ic_add_shopping_cart_white_36dp));
                    isShow = true;
                    etatchange = true ;
                } else if(isShow) {
                    PresentationUtils.ActionBarFragment(getActivity(),TITLE_FRAGMENT,R.color.list_background_bluegray);
                    buttonArticle.setVisibility(View.VISIBLE);


                    item.setIcon(getActivity().getDrawable(R.drawable.ic_check_white_36dp));
                    isShow = false;
                    etatchange = false ;
                }
            }
        });

        // The adapter and SwipeItem share the same list object, so a swipe deletion and the
        // adapter refresh act on the same lines.
        bottomSheetEvent();
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listLignes.setHasFixedSize(true);
        listLignes.setLayoutManager(llm);
        adapter = new LigneDevisCardeAdapter(getActivity(),list);
        adapter.addListener(this);
        listLignes.setAdapter(adapter);
        SwipeItem swipeItem = new SwipeItem<>(listLignes,list,adapter);
        // Swipe deletion recomputes only the excl.-tax, tax and total labels; the discount label
        // is not passed and keeps its value.
        swipeItem.swipeDeleteItemAndCalcule("ldv",lbtht,lbtva,lbtotale);

        // Fills the labels before any save, because saveDevis and updateDevis parse their text
        // back into numbers.
        CalculeTotale();
        return rootView;
    }




    /**
     * A tap on the heading opens or closes the bottom sheet; the state callback keeps the sheet
     * from staying hidden.
     */
    private void bottomSheetEvent() {
        bottomSheetHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles using the stored flag rather than reading the sheet's current state, so
                // a drag can leave the flag out of step for one tap.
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
                // React to state change; a hidden sheet falls back to collapsed
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Lets the user edit the quote number and date. The due date and day choice only feed the
     * due-date field; OK writes back just the number and date.
     */
    private void dialogeModifierInfo() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.modifier_infos_dv);
        PresentationUtils.showClavier(getActivity());

        ImageButton buttonCalander = (ImageButton)dialog.findViewById(R.id.calander);
        final EditText date = (EditText)dialog.findViewById(R.id.date);
        final EditText date_echeance = (EditText)dialog.findViewById(R.id.date_echeance);
        final Spinner sp_joures = (Spinner)dialog.findViewById(R.id.sp_jours);
        final EditText numero_piece = (EditText)dialog.findViewById(R.id.ed_num);
        // Prefills from the stored quote, or, if none, from the title number and today's date.
        if(devis!=null){
            numero_piece.setText(String.valueOf(devis.getNumerodevis()));
            DateUtiles.date_existe(date,devis.getDate_devis());
        }
        else {
            // Strips the exact "Devis N° " prefix, so any change to the title format must be
            // matched here, in saveDevis, updateDevis and navigationToModifierInfos.
            numero_piece.setText(titledv.getText().toString().replace("Devis N° ", ""));
            DateUtiles.date_existe(date, new Date());
        }
        // Each entry is a day count followed by " jours". The number is recovered by removing that
        // suffix, for example "30 jours" becomes 30.
        final List<String> choixjours = new ArrayList<String>();
        choixjours.add("7 jours");
        choixjours.add("14 jours");
        choixjours.add("21 jours");
        choixjours.add("30 jours");
        choixjours.add("45 jours");
        choixjours.add("60 jours");
        choixjours.add("90 jours");
        choixjours.add("180 jours");
        choixjours.add("365 jours");


        ArrayAdapter<String> Adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_jours_item,choixjours);
        Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_joures.setAdapter(Adapter);

        sp_joures.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Due date = date field + the selected days, written as yyyy-MM-dd. The date field
                // text must be parseable by DateUtiles.getDate, or the due date cannot be
                // computed.
                date_echeance.setText(dateFormat.format(DateUtiles.date_echence(DateUtiles.getDate(date.getText().toString()),Integer.parseInt(choixjours.get(position).toString().replace(" jours",""))) ));


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        buttonCalander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets the currently selected day count so it can update the due-date
                // field from the newly chosen date.
                PresentationUtils.dateDialoge(getActivity(),date,date_echeance,Integer.parseInt(sp_joures.getSelectedItem().toString().replace(" jours","")),
                        R.style.pestodatepicker).show();

            }
        });
        Button annuler =(Button)dialog.findViewById(R.id.annuler);
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentationUtils.hideClavier(getActivity(),numero_piece);
                dialog.cancel();
            }
        });
        Button  ok =(Button)dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(devis ==null){
                    // Creates an in-memory quote when none exists. existe() later decides whether
                    // it is stored by looking up its id.
                    devis = new Devis();
                }
                devis.setDate_devis(DateUtiles.getDate(date.getText().toString()));
                // An empty or non-numeric number throws NumberFormatException, which this listener
                // does not catch.
                devis.setNumerodevis(Integer.parseInt(numero_piece.getText().toString()));
                titledv.setText("Devis N° "+devis.getNumerodevis());
                DateUtiles.date_existe(datedv, devis.getDate_devis());
                PresentationUtils.hideClavier(getActivity(), numero_piece);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Remise is a per-unit amount times quantity; excl.-tax = Σ price×qty − remise; tax = Σ (price
     * − remise)×qty×rate. Example: price 100, qty 2, remise 10, rate 0.19 gives remise 20,
     * excl.-tax 180, tax 34.2, total 214.2.
     */
    private void CalculeTotale(){
        double tht=0.0,tva=0.0,totale =0.0,remise=0.0;
        for(LigneDevis ld:list){
                remise+=ld.getQuantite()*ld.getRemise();
                tht+=ld.getPrix_unitaire()*ld.getQuantite();
                tva+=((ld.getPrix_unitaire()-ld.getRemise())*ld.getQuantite())*ld.getValeurTva();
        }
        tht = tht-remise;
        totale = tht+tva;
        // Each label gets a " DA" suffix; the save methods pass the text through
        // PresentationUtils.formatString before Double.parseDouble.
        lbtht.setText(PresentationUtils.formatDouble(tht)+" DA");
        lbtva.setText(PresentationUtils.formatDouble(tva)+" DA");
        lbremise.setText(PresentationUtils.formatDouble(remise)+" DA");
        lbtotale.setText(PresentationUtils.formatDouble(totale)+" DA");

    }

    /**
     * Adds one unit of the product matched by the barcode text, or increases the quantity of an
     * existing line with the same label.
     */
    private void addLigneDevis() {
        prestation = PresentationUtils.getByCode(getActivity(),codebar.getText().toString().trim());
        if (prestation!=null) {
            LigneDevis l = new LigneDevis();
            l.setDetail_prestation(prestation.getLibelle());
            l.setPrix_unitaire(prestation.getPrix_unitaire_ht());
            l.setPrestation(prestation);
            // The product's tax is stored as a percentage and the line as a fraction; for example
            // 19 becomes 0.19, the rate CalculeTotale multiplies by.
            l.setValeurTva(prestation.getTva().getValeur() / 100.0);
            l.setQuantite(1.0);
            l.setRemise(0.0);
            int index = 0;
            boolean etat = false ;
            // Lines are matched by label text, not by product id. If several lines share the
            // label, the last index found is the one updated.
            for(LigneDevis ligneDevis :list){
                if(ligneDevis.getDetail_prestation().equals(l.getDetail_prestation())) {
                    index = list.indexOf(ligneDevis);
                    etat = true ;
                }
            }
            if(etat){
                LigneDevis ldv= new LigneDevis();
                ldv=l;
                // The new line replaces the old one, keeping only the summed quantity. For
                // example, an existing qty 3 with remise 5 becomes qty 4 with remise 0 and the
                // catalogue price.
                ldv.setQuantite(list.get(index).getQuantite()+l.getQuantite());
                list.set(index,ldv);
            }else {
                list.add(l);
            }
            adapter.notifyDataSetChanged();
            CalculeTotale();
            // Clearing the field fires afterTextChanged again, which runs one more lookup on the
            // empty text.
            codebar.setText("");
        }
    }
    /**
     * Builds a new Devis from what is on screen: the number from the title, the date from the date
     * label, and the amounts parsed back from the total labels.
     */
    private void saveDevis() {
        Devis devis = new Devis();
        devis.setNumerodevis(Integer.parseInt(titledv.getText().toString().replace("Devis N° ", "")));
        devis.setDate_devis(DateUtiles.getDate(datedv.getText().toString()));
        devis.setTier(client);
        devis.setNom_client(nomclient.getText().toString());
        devis.setRemise(Double.parseDouble(PresentationUtils.formatString(lbremise.getText().toString())));
        devis.setTotalTva(Double.parseDouble(PresentationUtils.formatString(lbtva.getText().toString())));
        devis.setMontant_devis(Double.parseDouble(PresentationUtils.formatString(lbtht.getText().toString())));
        devis.setMontant_ttc(Double.parseDouble(PresentationUtils.formatString(lbtotale.getText().toString())));
        devis.setCode(SequenceUtiles.getInctance(getActivity()).codePiece("dv"));
        devis.setUser(user());
        devis.setComplimentEntete(edentete.getText().toString());
        devis.setComplimentPied(edpied.getText().toString());
        // Without a licence, the quote is stored only while devisLimite allows it. Otherwise the
        // demo message is shown, nothing is stored, and the method still goes on to the calendar
        // step.
        if (!VerificationObject.licenceExsiste(getActivity())) {
            if (VerificationObject.devisLimite(getActivity())) {
                try {
                    FactoryService.getInstance().getDevisService(getActivity()).save(devis);
                    for (LigneDevis ligne : list) {
                        // Each line is linked to the quote returned for lastIdDevis, which must be
                        // the quote saved just above. The lookup is repeated for every line.
                        Devis dv = getDevisById(LastAndNextObject.getObject(getActivity()).lastIdDevis());
                        ligne.setDevis(dv);
                        FactoryService.getInstance().getLigneDevisService(getActivity()).save(ligne);
                    }
                } catch (ServiceException e) {
                    e.printStackTrace();
                    erreurSave = true ;
                    PresentationUtils.missageDialoge(getActivity(),"Erreur d'enregistrement",R.color.deviscolor);
                    // Returning here skips both the sequence advance and the calendar event, and
                    // erreurSave keeps validerDevis from navigating away.
                    return;
                }
                // The "dv" sequence is advanced only after a successful save.
                SequenceUtiles.getInctance(getActivity()).updateSequence("dv");

            } else {
                PresentationUtils.missageDialoge(getActivity(),getString(R.string.message_demo),R.color.deviscolor);

            }
        } else {
            try {
                FactoryService.getInstance().getDevisService(getActivity()).save(devis);
                for (LigneDevis ligne : list) {
                    Devis dv = getDevisById(LastAndNextObject.getObject(getActivity()).lastIdDevis());
                    ligne.setDevis(dv);
                    FactoryService.getInstance().getLigneDevisService(getActivity()).save(ligne);
                }
            } catch (ServiceException e) {
                e.printStackTrace();
                erreurSave = true ;
                PresentationUtils.missageDialoge(getActivity(),"Erreur d'enregistrement",R.color.deviscolor);
                return;
            }
            SequenceUtiles.getInctance(getActivity()).updateSequence("dv");

        }
        // Adds a reminder event named after the client. client.getNom_prenom() needs client to be
        // non-null at this point.
        CalanderEvent(client.getNom_prenom());
    }

    /**
     * Updates the stored quote in place, keeping its id. The client is replaced only when one is
     * set, so an existing tier is kept otherwise.
     */
    private void updateDevis() {
        if(client!=null){
            devis.setTier(client);
        }
        // The number and date come from the header texts, which the info dialog may have changed.
        devis.setNumerodevis(Integer.parseInt(titledv.getText().toString().replace("Devis N° ", "")));
        devis.setDate_devis(DateUtiles.getDate(datedv.getText().toString()));
        devis.setNom_client(nomclient.getText().toString());
        devis.setRemise(Double.parseDouble(PresentationUtils.formatString(lbremise.getText().toString())));
        devis.setTotalTva(Double.parseDouble(PresentationUtils.formatString(lbtva.getText().toString())));
        devis.setMontant_devis(Double.parseDouble(PresentationUtils.formatString(lbtht.getText().toString())));
        devis.setMontant_ttc(Double.parseDouble(PresentationUtils.formatString(lbtotale.getText().toString())));
        devis.setComplimentEntete(edentete.getText().toString());
        devis.setComplimentPied(edpied.getText().toString());
        // Old lines are deleted after the header update and before the current list is saved
        // again. Without this step the stored lines would appear twice.
        try {
            FactoryService.getInstance().getDevisService(getActivity()).update(devis);
            deleteLignesByDevis(devis.getIdDevis());
            for (LigneDevis ligne : list) {
                ligne.setDevis(devis);
                FactoryService.getInstance().getLigneDevisService(getActivity()).save(ligne);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
            erreurSave = true ;
            PresentationUtils.missageDialoge(getActivity(),"Erreur d'enregistrement",R.color.deviscolor);
            return;
        }
        // Deletes the quote's PDF only after a successful update, so a failed update returns
        // earlier and leaves the old file.
        PdfUtiles.deletePdf(devis);

    }

    /**
     * Removes every stored line whose devis_id column equals the given id. A failed delete is
     * printed and the loop continues with the next line.
     */
    private void deleteLignesByDevis(int id) {
        List<LigneDevis> ligneDevises = null;
        try {
            // Queries the line table through its query builder. A SQLException is only printed,
            // and the loop below then runs on whatever value is held.
            ligneDevises = FactoryService.getInstance().getLigneDevisService(getActivity()).getQueryBuilder().where().eq("devis_id", id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (LigneDevis ld : ligneDevises) {
            try {
                FactoryService.getInstance().getLigneDevisService(getActivity()).delete(ld.getIdLigneDevis());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }

    }
    private void navigationToDevis() {
        // Replaces the current screen with the quote list, using slide animations.
        fragment = new DevisFragment();
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_out_right,R.anim.slide_in_right,R.anim.slide_in_left,R.anim.slide_out_left)
                .replace(R.id.frame_container, fragment)
                .commit();
    }

    private void navigationToModifierArticle(LigneDevis ligneDevis) {
        // Opens the line editor for one line. The "pc" value "dv_ml" marks this edit entry, while
        // adding a product passes "dv".
        fragment = new AddArticle(ligneDevis, list,client,devis);
        Bundle bundle = new Bundle();
        bundle.putString("pc","dv_ml");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out)
                .replace(R.id.frame_container, fragment)
                .commit();
    }
    private void navigationToListClients() {
        // The client picker receives the lines and quote so it can hand them back together with
        // the chosen client.
        fragment = new ListDesTiers(list, devis);
        Bundle bundle = new Bundle();
        bundle.putString("pc","dv");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out)
                .replace(R.id.frame_container, fragment)
                .commit();
    }
    private void navigationToAddArticle() {
        // Passes the tour context too, so the article screen can rebuild this fragment with the
        // same lignes and tournee.
        fragment = new AddArticle(tournee,lignes,list,client,devis);
        Bundle bundle = new Bundle();
        bundle.putString("pc","dv");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }
    private void navigationToListProduits() {
        // ListProduits gets its "dv" marker as a constructor argument rather than through the "pc"
        // argument.
        fragment = new ListProduits(tournee,lignes,list,client,devis,"dv");
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }
    private void navigationToProduit() {
        // The constant comes first so a null parameter simply falls through to AddArticle.
        if("OUI".equals(listarticle)){
            navigationToListProduits();
        }else {
            navigationToAddArticle();
        }
    }
    private void navigationToAddTournee() {
        // Reached after a successful save when the quote was started from a tour.
        fragment = new AddTournee(tournee,lignes);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }
    private void navigationToOperation() {
        // Reached by BACK in the tour context; it receives the client along with the tour lines.
        fragment = new Operations(tournee,client,lignes);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }
    /**
     * Requires a chosen client, detected by a displayed name other than "Client", and at least one
     * line. Only then does it update or create the quote and navigate away.
     */
    private void validerDevis() {
        if (!nomclient.getText().toString().equals("Client")){
            if(list.size()>0){
                // Cleared before each attempt so an earlier failure does not block a later
                // successful save.
                erreurSave = false ;
                // A quote already stored under its id is updated; anything else, including a quote
                // held only in memory, is saved as new.
                if(existe()){
                    updateDevis();
                }else {
                    saveDevis();

                }
                // Stays on screen after a failed save so the entered lines are not lost.
                if(erreurSave){
                    return;
                }

                if(lignes!=null){
                    navigationToAddTournee();
                }else{
                    navigationToDevis();
                }

            }else{
                PresentationUtils.missageDialoge(getActivity(),"Choiser un article",R.color.deviscolor);
            }
        }else {
            PresentationUtils.missageDialoge(getActivity(),"Choiser un client",R.color.deviscolor);
        }
    }
    /**
     * Returns null when the service throws, as well as whatever findById returns when nothing
     * matches.
     */
    private Devis getDevisById(int id){
        Devis devis =null;
        try {
            devis = FactoryService.getInstance().getDevisService(getActivity()).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return devis ;
    }
    /**
     * True only when devis is set and a stored quote is found under its id.
     */
    private boolean existe(){
        boolean  z = false ;
        if(devis!=null){
            Devis d = getDevisById(devis.getIdDevis());
            if(d!=null){
                z=true ;
            }
        }
        return z;
    }
    /**
     * Sets every line's tax rate to 0, so the tax total becomes 0 and the total equals the
     * excl.-tax amount. Because the change is made on the shared line objects, it is saved with
     * them.
     */
    private void calculeWethTHT(){
        for(LigneDevis ligneDevis :list){
            LigneDevis l= new LigneDevis();
            l=ligneDevis;
            l.setValeurTva(0.0);
            list.set(list.indexOf(ligneDevis),l);
        }
        CalculeTotale();
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items already in the menu so only this fragment's save item is shown, then keeps
        // that item for the app bar listener.
        menu.clear();
        inflater.inflate(R.menu.menu_add_devis, menu);
        item =  menu.findItem(R.id.idsavedevis);
        item.setOnMenuItemClickListener(this);
    }
    @Override
    public void onClickItem(LigneDevis object, int postion) {
        navigationToModifierArticle(object);
    }
    @Override
    public void onClick(View v) {
        // Dispatches by view id across the client, product and excl.-tax buttons this fragment
        // registered itself on.
        int id =v.getId();
        switch (id){
            case R.id.header:
                navigationToModifierInfos();
                break;
            case R.id.client:
                navigationToListClients();
                break;
            case R.id.produit:
                navigationToProduit();
                break;
            case R.id.bttht:
                calculeWethTHT();
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.idsavedevis:
                // While the app bar is collapsed the same item adds a product; otherwise it
                // validates and saves.
                if(etatchange){
                    navigationToProduit();
                }else {
                    validerDevis();
                }

                break;

        }
        // Returns false, so the event is not reported as consumed by this listener.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
            codebar.setFocusableInTouchMode(true);
            codebar.requestFocus();
            codebar.setOnKeyListener( new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acts only on the key-up of BACK, so a single press navigates once.
                    if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ){
                        if(lignes!=null){
                            navigationToOperation();
                        }else{
                            navigationToDevis();
                        }
                        return true;
                    }
                    return false;
                }
            } );
            edentete.setFocusableInTouchMode(true);
            edentete.requestFocus();
            edentete.setOnKeyListener( new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ){
                        if(lignes!=null){
                            navigationToOperation();
                        }else{
                            navigationToDevis();
                        }
                        return true;
                    }
                    return false;
                }
            } );
            edpied.setFocusableInTouchMode(true);
            edpied.requestFocus();
            edpied.setOnKeyListener( new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ){
                        if(lignes!=null){
                            navigationToOperation();
                        }else{
                            navigationToDevis();
                        }
                        return true;
                    }
                    return false;
                }
            } );
            // Gives focus back to the barcode field after the other fields took it, so scanner
            // input lands there.
            codebar.requestFocus();

        }else if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
            edentete.setFocusableInTouchMode(true);
            edentete.requestFocus();
            edentete.setOnKeyListener( new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ){
                        if(lignes!=null){
                            navigationToOperation();
                        }else{
                            navigationToDevis();
                        }
                        return true;
                    }
                    return false;
                }
            } );
            edpied.setFocusableInTouchMode(true);
            edpied.requestFocus();
            edpied.setOnKeyListener( new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ){
                        if(lignes!=null){
                            navigationToOperation();
                        }else{
                            navigationToDevis();
                        }
                        return true;
                    }
                    return false;
                }
            } );
            // In landscape the root view also intercepts BACK, since there is no barcode field to
            // hold focus.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener( new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ){
                        if(lignes!=null){
                            navigationToOperation();
                        }else{
                            navigationToDevis();
                        }
                        return true;
                    }
                    return false;
                }
            } );
        }

    }

    /**
     * With no quote yet, passes the number taken from the title and the date text, so the info
     * screen can show the same values.
     */
    private void navigationToModifierInfos() {
        if(devis!=null) {
            fragment = new ModifierInfos(devis, list,client);
        }else{
            fragment = new ModifierInfos(titledv.getText().toString().replace("Devis N° ", ""),datedv.getText().toString(), list,client);
        }
        Bundle bundle = new Bundle();
        bundle.putString("pc","dv");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState!=null){
            devis = (Devis)savedInstanceState.getSerializable(DEVIS_STAT);
            list =(ArrayList<LigneDevis>)savedInstanceState.getSerializable(LIGNE_STAT);
            client =(Tier)savedInstanceState.getSerializable(TIER_STAT);
            date_piece = savedInstanceState.getString(DATE_PIECE_STAT);
            num_piece = savedInstanceState.getString(NUM_PIECE_STAT);
            prestation = (Prestation)savedInstanceState.getSerializable(PRODUIT_STAT);
            nom_client = savedInstanceState.getString(NOM_CLIENT_STAT);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(DEVIS_STAT,devis);
        outState.putSerializable(LIGNE_STAT,list);
        outState.putSerializable(TIER_STAT,client);
        outState.putString(DATE_PIECE_STAT,date_piece);
        outState.putString(NUM_PIECE_STAT,num_piece);
        outState.putSerializable(PRODUIT_STAT,prestation);
        outState.putString(NOM_CLIENT_STAT,nom_client);
    }
    /**
     * Inserts an event with start and end both set to now, then opens it for viewing. Writing
     * through CalendarContract requires the calendar write permission.
     */
    private void CalanderEvent(String nom) {
        // set Time
        Calendar beginTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        ContentResolver cr = getActivity().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART,beginTime.getTimeInMillis());
        values.put(CalendarContract.Events.DTEND,endTime.getTimeInMillis());
        values.put(CalendarContract.Events.TITLE,"Rappelle "+nom);

        // A fixed calendar id is used, so the event goes to whichever calendar has that id on the
        // device.
        values.put(CalendarContract.Events.CALENDAR_ID,3);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
        // When the insert returns no URI, nothing is opened and the save has already finished.
        if (uri == null) {
            return;
        }

        // The event id is the last segment of the returned URI; it is used to build the view URI
        // below.
        long eventID = Long.parseLong(uri.getLastPathSegment());

        // Opens the event just created in the calendar app, with the same times and title.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID))
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                .putExtra(CalendarContract.Events.TITLE,"Rappelle "+nom)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

        // Leaves the app for the calendar view. The navigation done afterwards in validerDevis
        // replaces this fragment in the meantime.
        startActivity(intent);
    }
}
