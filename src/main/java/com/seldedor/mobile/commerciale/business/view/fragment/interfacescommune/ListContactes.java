/*
 * Lists the device's phone contacts and lets the user filter them from a search bar in the action
 * bar. Tapping a contact opens an AddClientFragment or AddFournisseurFragment prefilled with that
 * contact. The constructors store a document kind plus an optional document object, task and line
 * list in fields, and these are handed forward to the add form or back to the previous list when
 * Back is pressed. The "pc" value in the arguments Bundle chooses between client and fournisseur
 * on tap, and chooses the Back target when no document kind was given. onCreateView must run
 * before the search and tap handlers, because they use rootView, resourcelayout and the menu item
 * it sets up.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.Task;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.model.dto.Contacte;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.IndexableListView;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.Adapter;
import com.seldedor.mobile.commerciale.business.view.adapter.ContactesAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.client.AddClientFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.client.ClientFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.fournisseur.AddFournisseurFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.fournisseur.FournisseurFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the contacts adapter's listener, so row taps come back through onClickItem, and as the
 * click listener for the search menu item, which toggles the search bar.
 */
public class ListContactes extends FragmentPrefsNOSENSOR implements Adapter.AdapterListner<Contacte>,MenuItem.OnMenuItemClickListener {

    /**
     * Holds the full contact list built by listdesContactes; doSearch builds its own list and
     * leaves this one unchanged.
     */
    private List<Contacte> list = new ArrayList<>();
    /**
     * Scratch fields shared by all the navigation methods: each method overwrites fragment with
     * its target and reuses fm to commit the replace.
     */
    private Fragment fragment = null;
    private FragmentManager fm=null;
    /**
     * A null documentKind means the screen was opened without a document, so taps use the
     * one-argument add constructors and Back follows the "pc" argument; langue is read in
     * onCreateView to pick the row layout.
     */
    private String documentKind = null,langue;
    private View rootView;
    /**
     * Tracks whether the action bar currently shows the search field, so the same menu item
     * alternately opens and closes it.
     */
    private boolean isSearchOpened = false;
    private EditText edtSeach;
    /**
     * Used only by listdesContactes; doSearch queries through its own local cursor.
     */
    private Cursor cursor = null;
    /**
     * Document context carried through to the next screen. Each constructor sets at most one of
     * these, and the rest stay null.
     */
    private BonCommande bonCommande = null;
    private BonLivraison bonLivraison=null;
    private BonRetour bonRetour=null;
    private Facture facture=null;
    private FactureAvoir factureAvoir=null;
    private BonReception bonReception=null;
    private Devis devis=null;
    private Tournee tournee=null;
    private Task task=null;
    private ContactesAdapter adapter = null;
    /**
     * Set in onCreateOptionsMenu; handleMenuSearch swaps its icon between search and clear, so the
     * menu has to exist before the item is clicked.
     */
    private MenuItem itemCherche;
    /**
     * Row layout id passed to every ContactesAdapter built here, chosen from the langue parameter.
     */
    private int resourcelayout;

    private IndexableListView indexableListView ;
    /**
     * Leaves documentKind, lignes and every document field null, so taps fall into the
     * one-argument add constructors and Back is resolved from the "pc" argument alone.
     */
    public ListContactes() {
    }



    /**
     * Used for the "tk" kind: no line list is stored, and the task is later passed to the add
     * forms and to ListDesTiers on Back.
     */
    public ListContactes(Task task,String documentKind){
        this.documentKind =documentKind;
        this.task =task;
    }

    /**
     * Stores only the kind, which suits the payment and refund kinds whose add constructors take
     * just the contact and the kind.
     */
    public ListContactes(String documentKind){
        this.documentKind =documentKind;
    }
    /**
     * The document constructors all store the caller's line list as given, plus one document. Only
     * the field matching the overload's type is filled, so the documentKind passed in decides
     * which switch branch later reads it.
     */
    public ListContactes(List ligne, BonCommande bonCommande, String documentKind) {
        lignes = ligne;
        this.documentKind =documentKind;
        this.bonCommande=bonCommande;
    }

    public ListContactes(List ligne, BonLivraison bonLivraison, String documentKind) {
        lignes = ligne;
        this.documentKind =documentKind;
        this.bonLivraison=bonLivraison;
    }
    public ListContactes(List ligne, BonReception bonReception, String documentKind) {
        lignes = ligne;
        this.documentKind =documentKind;
        this.bonReception=bonReception;
    }
    public ListContactes(List ligne, BonRetour bonRetour, String documentKind) {
        lignes = ligne;
        this.documentKind =documentKind;
        this.bonRetour=bonRetour;
    }
    public ListContactes(List ligne, Devis devis, String documentKind) {
        lignes = ligne;
        this.documentKind =documentKind;
        this.devis=devis;
    }
    public ListContactes(List ligne, Facture facture, String documentKind) {
        lignes = ligne;
        this.documentKind =documentKind;
        this.facture=facture;
    }
    public ListContactes(List ligne, FactureAvoir factureAvoir, String documentKind) {
        lignes = ligne;
        this.documentKind =documentKind;
        this.factureAvoir=factureAvoir;
    }
    public ListContactes(List ligne, Tournee tournee, String documentKind) {
        lignes = ligne;
        this.documentKind =documentKind;
        this.tournee=tournee;
    }
    /**
     * Stores lines and kind without a document; any switch branch that then reads a document field
     * will pass null onward.
     */
    public ListContactes(List ligne, String documentKind) {
        lignes = ligne;
        this.documentKind =documentKind;
    }

    /**
     * Raw line list of the current document, never read here and only forwarded to the add forms
     * or back to the tiers lists.
     */
    private List lignes;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any value other than "FR" selects the _ar row layout, so a language that has no
        // dedicated layout falls back to it.
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        if (langue.equals("FR"))
            resourcelayout = R.layout.contact_item_row;
        else
            resourcelayout = R.layout.contact_item_row_ar;
        // Sets the action bar title to the contacts string and applies the ab_ct colour before the
        // layout is inflated.
        PresentationUtils.ActionBarFragment(getActivity(),getString(R.string.Contactes),R.color.ab_ct);
        rootView = inflater.inflate(R.layout.contactes_fragment, container, false);
        // Without this call the framework would not invoke onCreateOptionsMenu, so itemCherche
        // would stay null and the search toggle would have no menu item.
        setHasOptionsMenu(true);


        // Must run after rootView is inflated, because it looks up the list view inside it.
        listdesContactes();
        return rootView;
    }


    /**
     * Rebuilds the unfiltered list from the contacts provider and installs a fresh adapter. It
     * runs on first display and again whenever the search bar is closed, so closing the search
     * discards any filter.
     */
    private void listdesContactes(){

        // Get the indexable list view
        indexableListView = (IndexableListView) rootView.getRootView().findViewById(R.id.listcontacts);
        // Queries phone data rows rather than contacts, with a null projection, selection and sort
        // order. A contact with two numbers therefore yields two rows and appears twice in the
        // list, and the order is the provider's default.
        cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        list = new ArrayList<>();
        // One Contacte per phone row, holding the display name and DATA1, the phone number column
        // for this data kind; an empty result leaves an empty list and an empty adapter.
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
            Contacte o = new Contacte(name, phoneNumber);
            list.add(o);
        }
        // Closed right after reading, since the adapter holds copies in Contacte objects and not
        // the cursor.
        cursor.close();

        // The listener is re-registered on every new adapter, because each rebuild replaces the
        // previous adapter and its listener with it.
        adapter = new ContactesAdapter(getActivity(), resourcelayout, list);
        adapter.addListener(this);

        indexableListView.setAdapter(adapter);
        // this also enables the popup letter that shows which index is selected
        indexableListView.setFastScrollEnabled(true);

    }


    /**
     * Toggles the search UI in the action bar: closing restores the title, hides the keyboard,
     * restores the search icon and reloads the full list; opening installs the search_bar custom
     * view and wires both the keyboard search action and live text changes to doSearch.
     */
    protected void handleMenuSearch(){
        ActionBar action = ((ActionBarActivity)getActivity()).getSupportActionBar(); //get the actionbar
        if(isSearchOpened){ //test if the search is open
            action.setDisplayShowCustomEnabled(false); //disable a custom view inside the actionbar
            action.setDisplayShowTitleEnabled(true); //show the title in the action bar
            //hides the keyboard
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Needs edtSeach from an earlier open; the close branch only runs after the open
            // branch has set it, because isSearchOpened starts false.
            imm.hideSoftInputFromWindow(edtSeach.getWindowToken(), 0);
            //add the search icon in the action bar
            itemCherche.setIcon(getResources().getDrawable(R.drawable.ic_search_white_36dp));
            isSearchOpened = false;
            // Asks PresentationUtils to hide the keyboard again after the window-token call, then
            // reloads the unfiltered contacts so the list no longer reflects the last query.
            PresentationUtils.hideKeyBoard(getActivity());
            listdesContactes();
        } else { //open the search entry
            action.setDisplayShowCustomEnabled(true); //enable it to display a custom view in the action bar.
            // The custom view is inflated anew on every open, so edtSeach points to a fresh, empty
            // EditText and needs new listeners each time.
            action.setCustomView(R.layout.search_bar);//add the custom view
            action.setDisplayShowTitleEnabled(false); //hide the title
            edtSeach = (EditText)action.getCustomView().findViewById(R.id.edtSearch); //the text editor

            //this is a listener to do a search when the user clicks on search button
            edtSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME search action runs a query and is reported as handled; other
                    // editor actions return false and are left to default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        doSearch();
                        return true;
                    }
                    return false;
                }

            });

            // Every text change triggers a new provider query and a new adapter, so the list
            // filters live with each keystroke, including deletions.
            edtSeach.addTextChangedListener(new TextWatcher() {

                public void beforeTextChanged(CharSequence s,int start,int count,int after){

                }

                public void onTextChanged(CharSequence s,int start,int before,int count){
                    doSearch();
                }

                public void afterTextChanged(Editable s) {
                }


            });
            // Focus is requested before showSoftInput, since the keyboard attaches to the focused
            // field.
            edtSeach.requestFocus();

            //open the keyboard focused in the edtSearch
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtSeach, InputMethodManager.SHOW_IMPLICIT);
            //add the close icon
            itemCherche.setIcon(getResources().getDrawable(R.drawable.ic_clear_white_24dp));

            // Set last, so the next click of the same item takes the close branch.
            isSearchOpened = true;
        }
    }

    /**
     * Queries phone rows whose display_name contains the typed text anywhere and replaces the list
     * adapter with the results. It reads edtSeach, so it runs only while the search bar is open.
     */
    private void doSearch() {
        indexableListView = (IndexableListView) rootView.getRootView().findViewById(R.id.listcontacts);
        String[] PROJECTION = new String[]{
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.LOOKUP_KEY,
                Build.VERSION.SDK_INT
                        >= Build.VERSION_CODES.HONEYCOMB ?
                        ContactsContract.Contacts.DISPLAY_NAME_PRIMARY :
                        ContactsContract.Contacts.DISPLAY_NAME
        };

        // Defines the selection clause
        String SELECTION =  "display_name" + " LIKE ?";
        // Wrapping the text in % makes LIKE match a substring: typing "ab" binds "%ab%", which
        // matches any name containing "ab" at any position. Empty text binds "%%", which matches
        // every row with a non-null name.
        String mSearchString = "%"+edtSeach.getText().toString()+"%";
        // The text is passed as a bound selection argument, not concatenated into SELECTION, so
        // characters such as quotes in the search text do not break the query.
        String[] mSelectionArgs = { mSearchString };
        // Same URI and null projection as listdesContactes, so the rows and the fields read below
        // match the unfiltered list, one entry per phone number.
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, SELECTION, mSelectionArgs, null);

        List<Contacte> contactes = new ArrayList<>();
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
            Contacte o = new Contacte(name, phoneNumber);
            contactes.add(o);
        }
        cursor.close();

        // The search results are built into a separate list, so the full list field stays as
        // listdesContactes left it.
        adapter = new ContactesAdapter(getActivity(), resourcelayout, contactes);
        adapter.addListener(this);
        indexableListView.setAdapter(adapter);
        indexableListView.setFastScrollEnabled(true);

    }

    /**
     * Chooses the AddClientFragment constructor from documentKind and replaces the main container
     * with it. Document kinds pass the line list and their document, payment and refund kinds pass
     * only contact and kind, and "tk" passes the task.
     */
    private void  navicationToAddClient(Contacte contacte){
        if (documentKind!=null) {
            switch (documentKind) {
                case "bc":
                    fragment = new AddClientFragment(contacte, lignes, documentKind, bonCommande);
                    break;
                // The payment and refund kinds carry no document or lines, so only the contact and
                // the kind are forwarded.
                case "pmclr":
                    fragment = new AddClientFragment(contacte, documentKind);
                    break;

                case "pmfrr":
                    fragment = new AddClientFragment(contacte, documentKind);
                    break;

                case "pmlivraison":
                    fragment = new AddClientFragment(contacte, documentKind);
                    break;

                case "rbclr":
                    fragment = new AddClientFragment(contacte, documentKind);
                    break;

                case "rbfrr":
                    fragment = new AddClientFragment(contacte, documentKind);
                    break;

                case "bl":
                    fragment = new AddClientFragment(contacte, lignes, documentKind, bonLivraison);
                    break;
                case "br":
                    fragment = new AddClientFragment(contacte, lignes, documentKind, bonReception);
                    break;
                case "brt":
                    fragment = new AddClientFragment(contacte, lignes, documentKind, bonRetour);
                    break;
                // "brt" and "brta" both forward bonRetour; the kind string alone tells the add
                // form which flow it is in.
                case "brta":
                    fragment = new AddClientFragment(contacte, lignes, documentKind, bonRetour);
                    break;

                case "fc":
                    fragment = new AddClientFragment(contacte, lignes, documentKind, facture);
                    break;
                // "fcac" reuses the facture field, like "fc".
                case "fcac":
                    fragment = new AddClientFragment(contacte, lignes, documentKind, facture);
                    break;
                case "dv":
                    fragment = new AddClientFragment(contacte, lignes, documentKind, devis);
                    break;

                case "fca":
                    fragment = new AddClientFragment(contacte, lignes, documentKind, factureAvoir);
                    break;
                // "fca" and "fcaa" share the factureAvoir field.
                case "fcaa":
                    fragment = new AddClientFragment(contacte, lignes, documentKind, factureAvoir);
                    break;

                // The task overload takes the task before the kind, unlike the document overloads.
                case "tk":
                    fragment = new AddClientFragment(contacte, task,documentKind);
                    break;

                case "tr":
                    fragment = new AddClientFragment(contacte, lignes, documentKind, tournee);
            }
        }
        else {
            // Without a document kind the form gets only the contact.
            fragment = new AddClientFragment(contacte);
        }
        fm=getFragmentManager();
        // The right-flip animations mark forward navigation; the Back handlers use the left-flip
        // set in reverse. The transaction is not added to the back stack, so Back from the form is
        // left to whatever key handling that form installs.
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_right_in,R.anim.card_flip_right_out,R.anim.card_flip_left_in,R.anim.card_flip_left_out)
                .replace(R.id.frame_container,fragment)
                .commit();
    }

    /**
     * Mirror of navicationToAddClient for AddFournisseurFragment, with the same
     * kind-to-constructor mapping and the same forward animation and container replace.
     */
    private void  navigationToAddFournisseur(Contacte contacte){
        if (documentKind!=null) {
            switch (documentKind) {
                case "bc":
                    fragment =new AddFournisseurFragment (contacte, lignes,documentKind, bonCommande);
                    break;
                case "pmclr":
                    fragment = new AddFournisseurFragment(contacte, documentKind);
                    break;

                case "rbclr":
                    fragment = new AddFournisseurFragment(contacte, documentKind);
                    break;

                case "pmfrr":
                    fragment = new AddFournisseurFragment(contacte, documentKind);
                    break;

                case "rbfrr":
                    fragment = new AddFournisseurFragment(contacte, documentKind);
                    break;
                case "bl":
                    fragment =new AddFournisseurFragment (contacte, lignes,documentKind, bonLivraison);
                    break;
                case "br":
                    fragment =new AddFournisseurFragment (contacte, lignes,documentKind, bonReception);
                    break;
                case "brt":
                    fragment =new AddFournisseurFragment (contacte, lignes,documentKind, bonRetour);
                    break;
                case "brta":
                    fragment =new AddFournisseurFragment (contacte, lignes,documentKind, bonRetour);
                    break;

                case "fc":
                    fragment =new AddFournisseurFragment (contacte, lignes,documentKind, facture);
                    break;
                case "fcac":
                    fragment =new AddFournisseurFragment (contacte, lignes,documentKind, facture);
                    break;
                case "dv":
                    fragment =new AddFournisseurFragment (contacte, lignes,documentKind, devis);
                    break;

                case "fca":
                    fragment =new AddFournisseurFragment (contacte, lignes,documentKind, factureAvoir);
                    break;
                case "fcaa":
                    fragment =new AddFournisseurFragment (contacte, lignes,documentKind, factureAvoir);
                    break;
                case "tk":
                    fragment = new AddFournisseurFragment(contacte, task,documentKind);
                    break;
                case "tr":
                    fragment =new AddFournisseurFragment (contacte, lignes,documentKind, tournee);
                    break;
            }
        }
        else {
            fragment = new AddFournisseurFragment(contacte);
        }
        fm=getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_right_in,R.anim.card_flip_right_out,R.anim.card_flip_left_in,R.anim.card_flip_left_out)
                .replace(R.id.frame_container,fragment)
                .commit();
    }

    /**
     * Routes a tapped contact by the "pc" argument: "cl" and "lclc" open the client form, and "fr"
     * and "lflc" open the fournisseur form. Any other value leaves the tap without effect.
     */
    @Override
    public void onClickItem(Contacte object, int postion){
        // Reads the arguments Bundle on each tap, so the fragment must have been given arguments
        // containing "pc" before being shown.
        String pc = getArguments().getString("pc");
        if(pc.equals("cl"))
            navicationToAddClient(object);
        else if(pc.equals("fr"))
            navigationToAddFournisseur(object);
        else if(pc.equals("lclc"))
            navicationToAddClient(object);
        else if(pc.equals("lflc"))
            navigationToAddFournisseur(object);

    }

    /**
     * The remaining adapter callbacks are implemented as no-ops, so delete, long press and print
     * on a row do nothing on this screen.
     */
    @Override
    public void onDeleteItem(Contacte object, int postion) {

    }

    @Override
    public void onLongClickItem(Contacte object, int postion) {

    }

    @Override
    public void printItem(Contacte b, int Pos) {

    }


    /**
     * Runs because setHasOptionsMenu was called; it is also where itemCherche gets its value for
     * handleMenuSearch.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items already in the menu, so only menu_contacts entries appear while this
        // fragment is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_contacts,menu);
        itemCherche = menu.findItem(R.id.idcherchecontact);
        itemCherche.setCheckable(true);
        itemCherche.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        handleMenuSearch();
        // Returning false leaves the click unconsumed, so normal menu dispatch may still see it.
        return false;
    }



    /**
     * Installs a Back-key handler on the fragment's root view that sends the user to the list
     * screen they came from, chosen by documentKind, or by "pc" when there is no kind.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, otherwise its key listener
        // would not receive the Back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Reacting only on ACTION_UP fires the navigation once per press instead of on
                // both down and up.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Each document kind returns to a ListDesTiers or Listdesclients screen,
                    // rebuilt with the same lines and document and tagged with the kind in "pc",
                    // so the previous list reopens in the same mode.
                    if(documentKind!=null) {
                        if (documentKind.equals("bc")){

                            navigationToListClients_bc();
                        }
                        else if(documentKind.equals("bl")){

                            navigationToListClients_bl();
                        }
                        else if(documentKind.equals("br")){

                            navigationToListClients_br();
                        }
                        else if(documentKind.equals("fc")){

                            navigationToListClients_fc();
                        }
                        else if(documentKind.equals("p")){

                            // "p" has a Back route but no tap branch in the add switches; it
                            // returns to Listdesclients with "pc" set to "p".
                            navigationToListClients_p();
                        }
                        else if(documentKind.equals("fca")){

                            navigationToListClients_fca();
                        }
                        else if(documentKind.equals("brt")){

                            navigationToListClients_brt();
                        }

                        else if(documentKind.equals("fcaa")){

                            navigationToListClients_fcaa();
                        }

                        else if(documentKind.equals("brta")){

                            navigationToListClients_brta();
                        }
                        else if(documentKind.equals("dv")){

                            navigationToListClients_dv();
                        }
                        else if(documentKind.equals("br")){

                            navigationToListFournisseur_br();
                        }
                        else if(documentKind.equals("fcac")){

                            navigationToListFournisseur_fcac();
                        }
                        else if(documentKind.equals("tk")){

                            navigationToListClients_Task();
                        }
                        else if(documentKind.equals("pmclr")){

                            navigationToListClientsAregle();
                        }
                        else if(documentKind.equals("pmfrr")){

                            navigationToListFournisseurAregle();
                        }
                        else if(documentKind.equals("rbclr")){

                            navigationToListClientsArembourse();
                        }
                        else if(documentKind.equals("rbfrr")){

                            navigationToListFournisseurArembourse();
                        }
                        else if (documentKind.equals("pmlivraison")){
                            // "pmlivraison" returns to Listdesclients in that payment mode.
                            navigationToListClientsPaiementSemple();
                        }
                        else if(documentKind.equals("tr")){

                            navigationToListClientsTournne();
                        }
                    }
                    else {
                        // With no kind, "fr" goes back to FournisseurFragment and "cl" to
                        // ClientFragment; "lclc", "lflc" or any other value navigates nowhere.
                        String arg =getArguments().getString("pc");
                        if(arg.equals("fr"))
                            navigationToListFournisseur();
                        else if(arg.equals("cl"))
                            navigationToListClients();
                    }
                    // Back is reported as consumed for every key-up even when no branch navigated,
                    // so the activity's own Back handling does not run here.
                    return true;
                }
                // Other keys and Back key-down events fall through to normal handling.
                return false;
            }
        } );

    }



    /**
     * The payment and refund returns pass their mode only through "pc" in the arguments Bundle and
     * replace the container without custom animations.
     */
    private void navigationToListClientsAregle(  ) {
        fragment = new Listdesclients();
        Bundle args = new Bundle();
        args.putString("pc","pmclr");
        fragment.setArguments(args);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }



    /**
     * Returns to Listdesfournisseurs in the "pmfrr" payment mode.
     */
    private void navigationToListFournisseurAregle(  ) {
        fragment = new Listdesfournisseurs();
        Bundle args = new Bundle();
        args.putString("pc","pmfrr");
        fragment.setArguments(args);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }

    /**
     * Returns to Listdesclients in the "rbclr" refund mode.
     */
    private void navigationToListClientsArembourse(  ) {
        Bundle args;
        fragment = new Listdesclients();
        args = new Bundle();
        args.putString("pc", "rbclr");
        fragment.setArguments(args);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }

    /**
     * Returns to Listdesclients in the "pmlivraison" mode.
     */
    private void navigationToListClientsPaiementSemple(  ) {
        fragment = new Listdesclients();
        Bundle args = new Bundle();
        args.putString("pc", "pmlivraison");
        fragment.setArguments(args);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }

    /**
     * Returns to Listdesfournisseurs in the "rbfrr" refund mode.
     */
    private void navigationToListFournisseurArembourse(  ) {
        fragment = new Listdesfournisseurs();
        Bundle   args = new Bundle();
        args.putString("pc", "rbfrr");
        fragment.setArguments(args);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }



    /**
     * Standalone Back for fournisseurs: it uses a local FragmentManager rather than the fm field,
     * and hides the keyboard afterwards in case the search bar left it open.
     */
    private void navigationToListFournisseur(){
        fragment =new FournisseurFragment();
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,R.anim.card_flip_left_out,R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment)
                .commit();
        PresentationUtils.hideKeyBoard(getActivity());
    }
    /**
     * Rebuilds the tiers list with the reception's lines and document, tagged "br".
     */
    private void navigationToListFournisseur_br(){
        fragment =new ListDesTiers(lignes,bonReception);
        Bundle   args = new Bundle();
        args.putString("pc", "br");
        fragment.setArguments(args);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,R.anim.card_flip_left_out,R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment)
                .commit();
    }
    /**
     * "fcac" returns to ListDesTiers with facture, the same document the add forms receive for
     * this kind.
     */
    private void navigationToListFournisseur_fcac(){
        fragment =new ListDesTiers(lignes,facture);
        Bundle   args = new Bundle();
        args.putString("pc", "fcac");
        fragment.setArguments(args);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,R.anim.card_flip_left_out,R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment)
                .commit();
    }
    /**
     * Standalone Back for clients, with the same left-flip animation and keyboard hiding as the
     * fournisseur variant.
     */
    private void navigationToListClients(){
        fragment =new ClientFragment();
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,R.anim.card_flip_left_out,R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment)
                .commit();
        PresentationUtils.hideKeyBoard(getActivity());
    }
    /**
     * The tiers-list returns each hand back the current lines and the document that matches the
     * kind, so the previous screen resumes with the same document state.
     */
    private void navigationToListClients_fc(){
        fragment =new ListDesTiers(lignes,facture);
        Bundle   args = new Bundle();
        args.putString("pc", "fc");
        fragment.setArguments(args);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,R.anim.card_flip_left_out,R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment)
                .commit();
    }

    /**
     * Returns to ListDesTiers with the devis and its lines, tagged "dv".
     */
    private void navigationToListClients_dv(){
        fragment =new ListDesTiers(lignes,devis);
        Bundle   args = new Bundle();
        args.putString("pc", "dv");
        fragment.setArguments(args);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,R.anim.card_flip_left_out,R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment)
                .commit();
    }
    /**
     * "fca" and "fcaa" both pass factureAvoir, and only the "pc" tag tells them apart.
     */
    private void navigationToListClients_fca(){
        fragment =new ListDesTiers(lignes,factureAvoir);
        Bundle   args = new Bundle();
        args.putString("pc", "fca");
        fragment.setArguments(args);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,R.anim.card_flip_left_out,R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment)
                .commit();
    }
    /**
     * Returns to ListDesTiers with factureAvoir, tagged "fcaa".
     */
    private void navigationToListClients_fcaa(){
        fragment =new ListDesTiers(lignes,factureAvoir);
        Bundle   args = new Bundle();
        args.putString("pc", "fcaa");
        fragment.setArguments(args);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,R.anim.card_flip_left_out,R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment)
                .commit();
    }

    /**
     * Returns to ListDesTiers with bonCommande and its lines, tagged "bc".
     */
    private void navigationToListClients_bc(){
        fragment = new ListDesTiers(lignes,bonCommande);
        Bundle   args = new Bundle();
        args.putString("pc", "bc");
        fragment.setArguments(args);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,R.anim.card_flip_left_out,R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment)
                .commit();
    }


    /**
     * "brt" and "brta" both pass bonRetour, and only the "pc" tag tells them apart.
     */
    private void navigationToListClients_brt(){
        fragment =new ListDesTiers(lignes,bonRetour);
        Bundle   args = new Bundle();
        args.putString("pc", "brt");
        fragment.setArguments(args);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,R.anim.card_flip_left_out,R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment)
                .commit();
    }

    /**
     * Returns to ListDesTiers with bonRetour, tagged "brta".
     */
    private void navigationToListClients_brta(){
        fragment =new ListDesTiers(lignes,bonRetour);
        Bundle   args = new Bundle();
        args.putString("pc", "brta");
        fragment.setArguments(args);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,R.anim.card_flip_left_out,R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment)
                .commit();
    }

    /**
     * Returns to ListDesTiers with bonReception and its lines, tagged "br".
     */
    private void navigationToListClients_br(){
        fragment =new ListDesTiers(lignes,bonReception);
        Bundle   args = new Bundle();
        args.putString("pc", "br");
        fragment.setArguments(args);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,R.anim.card_flip_left_out,R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment)
                .commit();
    }


    /**
     * Returns to ListDesTiers with bonLivraison and its lines, tagged "bl".
     */
    private void navigationToListClients_bl(){
        fragment = new ListDesTiers(lignes,bonLivraison);
        Bundle   args = new Bundle();
        args.putString("pc", "bl");
        fragment.setArguments(args);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,R.anim.card_flip_left_out,R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment)
                .commit();
    }

    /**
     * The "p" kind returns to a plain Listdesclients with no document state, only the "pc" tag.
     */
    private void navigationToListClients_p(){
        fragment = new Listdesclients();
        Bundle   args = new Bundle();
        args.putString("pc", "p");
        fragment.setArguments(args);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in,R.anim.card_flip_left_out,R.anim.card_flip_right_in,R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment)
                .commit();
    }

    /**
     * The tournee is passed through the Listdesclients constructor together with the lines, and
     * the mode goes through "pc".
     */
    private void navigationToListClientsTournne() {
        fragment = new Listdesclients(lignes, tournee);
        Bundle args;
        args = new Bundle();
        args.putString("pc", "tr");
        fragment.setArguments(args);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }
    /**
     * Task mode rebuilds ListDesTiers from the task alone, without lines, and tags it "tk".
     */
    private void navigationToListClients_Task(){
        fragment =new ListDesTiers(task);
        Bundle   args = new Bundle();
        args.putString("pc", "tk");
        fragment.setArguments(args);
        fm=getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container,fragment)
                .commit();
    }
}
