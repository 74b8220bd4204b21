/*
 * Shows the client tiers (typetier 1) in a recycler view. The user can filter that list by name as
 * they type, open a client by scanning or typing its code, and move to the add, edit, profile,
 * contacts or home screens. onCreateView reads the langue and menu parameters, which choose the
 * layouts and whether only active tiers are listed. It then builds the list, wires the code and
 * search fields, and offers a map download when neither map file exists. ListdesClients and
 * doSearch each replace the shared list and adapter fields. Every navigation replaces the content
 * of frame_container and stores the new fragment in the fragment field.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.client;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.ClientCardAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListContactes;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;

public class ClientFragment extends FragmentPrefsNOSENSOR implements
        AdapterCard.AdapterCardListner<Tier>, MenuItem.OnMenuItemClickListener,
        View.OnClickListener {

    /**
     * Title shown in the action bar, taken from the Clients string in onCreateView.
     */
    private String TITLE_FRAGMENT;
    private TierObserver tierObserver;
    private EditText qrcode;
    /**
     * resourcelayout is the card layout passed to each adapter, and resourc is the portrait
     * fragment layout. The value FR selects the plain layouts, and any other language selects the
     * _ar ones.
     */
    private int resourcelayout, resourc;
    /**
     * fragment and fm are overwritten by every navigation method, so they only hold the most
     * recent navigation.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private FloatingActionButton add;
    /**
     * Both are set in onCreateOptionsMenu. The icon of itemCherche switches between search and
     * clear as handleMenuSearch opens and closes the bar.
     */
    private MenuItem itemCherche, itemContact;
    /**
     * Rows currently shown, replaced by each query. If a query throws SQLException, it keeps its
     * previous value, which is null before the first successful query.
     */
    private ArrayList<Tier> list = null;
    /**
     * True while search_bar is shown in the action bar. handleMenuSearch flips it on each call.
     */
    private boolean isSearchOpened = false;
    /**
     * Starts as the field in the fragment layout. When handleMenuSearch opens the bar, it is
     * rebound to the bar's field, and doSearch reads whichever field was bound last.
     */
    private EditText edtSeach;
    private ClientCardAdapter adapter=null;
    private MyRecyclerViewAnimation recyclerView;
    private String BTAdresse = "00:11:22:33:44:55";
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * menu controls several behaviours: livraison restricts lists to activated tiers, stock blocks
     * deletion, and navigationToHome maps the value to a home screen.
     */
    private String langue, menu;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // These two parameters drive the layout choice and the list queries, so they are read
        // before either happens.
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        TITLE_FRAGMENT = getString(R.string.Clients);
        PresentationUtils
                .ActionBarFragment(getActivity(), TITLE_FRAGMENT,
                        R.color.list_background_bluegray);
        if (langue.equals("FR")) {
            resourcelayout = R.layout.client_card_item;
            resourc = R.layout.fragment_clients;
        } else {
            resourcelayout = R.layout.client_card_item_ar;
            resourc = R.layout.fragment_clients_ar;
        }
        // Required so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Inflate the layout for this fragment
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Only the portrait layout holds the code field, so qrcode stays null in landscape.
            // onResume checks the same orientation before touching it.
            rootView = inflater.inflate(resourc, container, false);
            qrcode = (EditText) rootView.findViewById(R.id.qrcode);
            // Focus is requested after layout through post, so keystrokes from a scanner land in
            // the code field without a tap.
            qrcode.post(new Runnable() {
                @Override
                public void run() {
                    qrcode.requestFocus();
                }
            });
            // None of these callbacks act. The code lookup runs only on the editor action below.
            qrcode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            qrcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    // Runs once per finished scan, on the Enter or editor action that ends it. The
                    // client opens when the text is its whole code.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        // A key event that is not ACTION_DOWN is consumed without a lookup, so one
                        // Enter press (down and up) searches once, not twice.
                        return true;
                    }
                    // For example, scanning C001 and pressing Enter trims the text to C001 and
                    // opens the first tier whose code column equals it.
                    Tier p = getByCode(qrcode.getText().toString().trim());
                    if (p != null) {
                        navicationToProfilClient(p);
                    } else {
                        // When no tier matches, a fresh ClientFragment replaces this one, which
                        // empties the code field and reloads the list.
                        fragment = new ClientFragment();
                        fm = getFragmentManager();
                        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    }
                    return true;
                }
            });
        } else {
            // The landscape layout gets no scan handling; only the add button and the search field
            // are wired.
            rootView = inflater.inflate(R.layout.fragment_clients_horisentale, container, false);
        }
        add = (FloatingActionButton) rootView.findViewById(R.id.add);
        add.setOnClickListener(this);
        // The list and adapter are built before the search field is wired, so a search never runs
        // against an empty screen.
        ListdesClients();
        // The prompt appears only when both Algeria.map and Map.map are missing from the cartemap
        // folder.
        if (!getMapFile().exists() && !getNonMapFile().exists()) {
            showDialoge();
        }
        edtSeach=(EditText) rootView.findViewById(R.id.edtSearch);
        // Searching runs both on the keyboard's search action and on every text change. Each run
        // re-queries the database and installs a new adapter.
        edtSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    handled = true;
                }
                return handled;
            }
        });
        edtSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke, so typing a five-letter name runs five queries.
                doSearch();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void refreshClients() {
        // Redraws the current list without querying again, so it shows a change only if list
        // itself was altered.
        Log.e(getClass().getName(), "Articles data has changed!");
        adapter.notifyDataSetChanged();

    }

    public void showDialoge() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        // Setting Dialog Title
        alertDialog.setTitle(getString(R.string.MAP));

        // Setting Dialog Message
        alertDialog.setMessage(getString(R.string.MessageMAP));

        // Setting Positive "OK" Button: downloads the map file
        alertDialog.setPositiveButton(getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The base address comes from the carte.url system property, falling back
                        // to a default. The file is saved as Map.map, the name getNonMapFile
                        // checks for on the next visit.
                        PresentationUtils.downloadFile(getActivity(), System.getProperty("carte.url", "http://cartemap.example") + "/Map.map", "Map.map");
                    }
                });

        // Setting Negative "Cancel" Button
        alertDialog.setNegativeButton(getString(R.string.Annuler),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog. The prompt returns the next time the
                        // view is created while both files are still missing.
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        alertDialog.show();
    }

    //recherche du fichier MAP
    private File getMapFile() {
        // Both files sit in a cartemap directory at the root of external storage. Only whether
        // they exist is checked.
        File dir = new File(Environment.getExternalStorageDirectory(), "cartemap");
        return new File(dir, "Algeria.map");
    }

    private File getNonMapFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), "cartemap");
        return new File(dir, "Map.map");
    }

    //*****************************************************La recherche par QRCode**************************************************

    private Tier getByCode(String code) {
        Tier f = null;
        try {
            // SelectArg binds the scanned text as a query parameter instead of splicing it into
            // the SQL. queryForFirst returns the first matching row, or null when none matches.
            f = FactoryService
                    .getInstance().getTierService(getActivity()).getQueryBuilder()
                    .where().eq("code", new SelectArg(code)).queryForFirst();
        } catch (SQLException e) {
            // A failed query is only logged, so it is handled like an unknown code.
            e.printStackTrace();
        }
        if (f == null) {
            // Keeps the code field focused so the next scan goes into it.
            qrcode.requestFocus();
        }

        return f;
    }

    /*****************************************************La liste des clients**************************************************/
    private void ListdesClients() {

        // Looked up from the top of the view hierarchy that holds rootView, not only inside this
        // fragment's layout.
        recyclerView = (MyRecyclerViewAnimation) rootView.getRootView().findViewById(R.id.listclients);
        // In the livraison menu, only activated client tiers are listed. Every other menu lists
        // all tiers with typetier 1.
        if("livraison".equals(menu)){
            try {
                list = (ArrayList<Tier>) FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder().where().eq("typetier", 1).and().eq("activate", true).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else {
            try {
                list = (ArrayList<Tier>) FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder().where().eq("typetier", 1).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        // Each call builds a new layout manager and adapter over the freshly queried list. It
        // registers this fragment for the click, update and delete callbacks.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new ClientCardAdapter(getActivity(), list, resourcelayout);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);


    }

    //*****************************************************La recherche du client**************************************************
    protected void handleMenuSearch() {
        // The cast requires the host activity to be an ActionBarActivity.
        ActionBar action = ((ActionBarActivity) getActivity())
                .getSupportActionBar(); //get the actionbar


        // Closing restores the title, hides the keyboard and resets the icon. It then reloads the
        // full list, which drops the name filter.
        if (isSearchOpened) { //test if the search is open
            action.setDisplayShowCustomEnabled(false); //disable a custom view inside the actionbar
            action.setDisplayShowTitleEnabled(true); //show the title in the action bar

            //hides the keyboard
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtSeach.getWindowToken(), 0);

            //add the search icon in the action bar
            itemCherche.setIcon(getResources().getDrawable(R.drawable.ic_search_white_36dp));

            isSearchOpened = false;
            PresentationUtils.hideKeyBoard(getActivity());
            ListdesClients();

        } else { //open the search entry

            // Opening puts search_bar into the action bar and rebinds edtSeach to its field, so
            // later searches read that field.
            action.setDisplayShowCustomEnabled(true); //enable it to display a
            // custom view in the action bar.
            action.setCustomView(R.layout.search_bar);//add the custom view
            action.setDisplayShowTitleEnabled(false); //hide the title

            edtSeach = (EditText) action.getCustomView().findViewById(R.id.edtSearch); //the text editor
            // The bar's field gets the same two triggers as the layout field: the search action
            // and every text change.
            edtSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        doSearch();

                        handled = true;
                    }
                    return handled;
                }
            });
            edtSeach.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    doSearch();


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            edtSeach.requestFocus();

            //open the keyboard focused in the edtSearch
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may still
            // decline.
            imm.showSoftInput(edtSeach, InputMethodManager.SHOW_IMPLICIT);


            //add the close icon
            itemCherche.setIcon(getResources().getDrawable(R.drawable.ic_clear_white_24dp));

            // Set last, so the next call takes the closing branch.
            isSearchOpened = true;
        }
    }

    private void doSearch() {

        // The search text is wrapped in % wildcards, so the match is a substring match. For
        // example, ali matches any nom_prenom containing ali. An empty field matches every name
        // that is not null.
        recyclerView = (MyRecyclerViewAnimation) rootView.getRootView().findViewById(R.id.listclients);
        try {
            // Applies the same livraison rule as ListdesClients, so searching never shows tiers
            // that the unfiltered list hides.
            if("livraison".equals(menu)){
                list = (ArrayList<Tier>) FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder()
                        .where().eq("typetier", 1).and().eq("activate", true)
                        .and()
                        .like("nom_prenom", "%" + edtSeach.getText().toString() + "%")
                        .query();
            }else {
                list = (ArrayList<Tier>) FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder()
                        .where().eq("typetier", 1)
                        .and()
                        .like("nom_prenom", "%" + edtSeach.getText().toString() + "%")
                        .query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The adapter is replaced, not updated, so later deletions act on the filtered list now
        // held in list.
        adapter = new ClientCardAdapter(getActivity(), list, resourcelayout);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);



    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items that were already in the menu before inflating menuclient2, so only this
        // screen's items show.
        menu.clear();
        inflater.inflate(R.menu.menuclient2, menu);
        itemCherche = menu.findItem(R.id.idchercheclient);
        itemContact = menu.findItem(R.id.idaddcontact);
        itemContact.setCheckable(true);
        itemContact.setOnMenuItemClickListener(this);
        itemCherche.setCheckable(true);
        itemCherche.setOnMenuItemClickListener(this);
        // The search item starts hidden, because the search field in the layout covers searching.
        itemCherche.setVisible(false);

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.idchercheclient:
                // Each call toggles the bar, so the same item both opens and closes it.
                handleMenuSearch();
                break;
            case R.id.idaddcontact:
                navicationToListContactes("cl");
                break;
        }
        // Returns false even after handling, so the click is not reported as consumed.
        return false;
    }
    @Override
    public void onResume() {
        super.onResume();
        // In portrait, focus is requested for qrcode and then for edtSeach, so the last request
        // goes to the search field. Both fields send a released Back key to navigationToHome.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            qrcode.setFocusableInTouchMode(true);
            qrcode.requestFocus();
            qrcode.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-up of Back is handled. Every other key, including Back
                    // key-down, returns false and is processed normally.
                    if (event.getAction() == KeyEvent.ACTION_UP
                            && (keyCode == KeyEvent.KEYCODE_BACK)) {

                        // Back button returns to the home screen of the current menu
                        navigationToHome();

                        return true;
                    } else {

                        return false;
                    }
                }
            });
            edtSeach.setFocusableInTouchMode(true);
            edtSeach.requestFocus();
            edtSeach.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP
                            && (keyCode == KeyEvent.KEYCODE_BACK)) {

                        // Back button returns to the home screen of the current menu
                        navigationToHome();

                        return true;
                    } else {

                        return false;
                    }
                }
            });
        }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            // Landscape has no code field, so the fragment's root view takes focus and the Back
            // handling.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP
                            && (keyCode == KeyEvent.KEYCODE_BACK)) {

                        // Back button returns to the home screen of the current menu

                        navigationToHome();

                        return true;
                    } else {

                        return false;
                    }
                }
            });
        }
    }
    public void navigationToHome() {
        // Each known menu value picks its home screen, and livraison and livraisonlight share
        // RaccourciLivraisonHome.
        switch (menu){
            case "Menugenerale":
                fragment = new HomeFragment();
                break;
            case "inv":
                fragment = new RaccourciInventaireHome();
                break;
            case "achat":
                fragment = new AccueilAchatFragment();
                break;
            case "livraison":
                fragment = new RaccourciLivraisonHome();
                break;
            case "livraisonlight":
                fragment = new RaccourciLivraisonHome();
                break;
            case "crm":
                fragment = new RaccourciCrmHome();
                break;
            case "stock":
                fragment = new RaccourciStockHome();
                break;
        }
        fm = getFragmentManager();
        // No back-stack entry is added, so the client list is not restored by popping.
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }


    /****************************Navigation pour la liste des contactes***********************************************************/
    public void navicationToListContactes(String parms) {
        // The parameter is passed to ListContactes under the key pc. The contact menu item passes
        // cl.
        fragment = new ListContactes();
        Bundle bundle = new Bundle();
        bundle.putString("pc", parms);
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /****************************Navigation pour l'ajout d'un client s'il n'existe pas dans la liste***********************************************************/
    public void navicationToAddClient() {
        fragment = new AddClientFragment();
        fm = getFragmentManager();
        // The only navigation in this fragment that sets slide animations for entering and
        // leaving.
        fm.beginTransaction().setCustomAnimations(
                R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right,
                R.anim.slide_in_right
        ).replace(R.id.frame_container, fragment).commit();
    }

    /****************************Navigation pour le profil du client***********************************************************/
    public void navicationToProfilClient(Tier tier) {
        // The tier is handed to ProfileClient through its constructor, not through arguments.
        fragment = new ProfileClient(tier);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

    }

    public void navigationToUpdateClient(Tier tier) {
        fragment = new UpdateClientFragment(tier);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }


    @Override
    public void onClickItem(final Tier object) {
        // Tapping a card opens the same profile screen as a matching scanned code.
        navicationToProfilClient(object);
    }

    @Override
    public void onDeleteItem(final Tier object) {
        // In the stock menu, a delete request is ignored and no dialog appears.
        if(!"stock".equals(menu)) {
            final Dialog dialog = new Dialog(getActivity());
            PresentationUtils.confirmeDialoge(dialog, getActivity(),
                    getString(R.string.message_confirmation), R.color.ab_cl, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tier is deleted only when verificationTier returns false.
                            // Otherwise, the MessageSupprime message is shown and nothing is
                            // removed.
                            boolean existe = VerificationObject
                                    .verificationTier(object.getIdTier(), getActivity());
                            if (!existe) {

                                try {
                                    FactoryService.getInstance().getTierService(getActivity())
                                            .delete(object.getIdTier());
                                    // The row is removed from the list that was handed to the
                                    // adapter, and the adapter is then told to redraw.
                                    list.remove(object);
                                    adapter.notifyDataSetChanged();
                                    // If delete throws ServiceException, the exception is logged
                                    // and the confirmation dialog stays open.
                                    dialog.cancel();
                                } catch (ServiceException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageSupprime), R.color.ab_cl);
                            }
                        }
                    });


        }
    }

    @Override
    public void onUpdateItem(Tier object) {
        navigationToUpdateClient(object);
    }

    /**
     * Clients have no PDF action, so the callback does nothing.
     */
    @Override
    public void onPdfItem(Tier object) {

    }
    /**
     * Clients have no print action, so the callback does nothing.
     */
    @Override
    public void onPrintItem(Tier object) {

    }
    @Override
    public void onClick(View v) {
        // Only the add button registers this fragment as its click listener, so every click here
        // opens AddClientFragment.
        navicationToAddClient();
    }

    /**
     * Callbacks go through a Handler on the main looper, so refreshClients touches the adapter on
     * the UI thread.
     */
    private final class TierObserver extends ContentObserver {
        private TierObserver() {
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // The changed URI is ignored, and any change redraws the whole current list.
            refreshClients();
        }
    }

}
