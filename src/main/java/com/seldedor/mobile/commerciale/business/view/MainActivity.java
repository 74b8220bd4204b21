/*
 * Shows the app's main screen: a toolbar, a side drawer built as an expandable list, and a
 * frame_container where the chosen screen fragment is placed. In onCreate the saved "menu"
 * parameter selects one of seven drawer modes. Each mode's setUpDrawer method builds the drawer
 * header with infosSociete, fills listDataHeader and listDataChild from string arrays, wraps them
 * in an ExpandableListAdapter, and installs click listeners that turn a group or child position
 * into a fragment. Those listeners and the swith helpers share the fragment field: the helper
 * assigns it, then the listener commits a replace with it. onCreate also requests permissions,
 * creates storage folders, copies icon assets and starts the licence, synchronisation and
 * stock-alert services. onResume and onPause bind and unbind the synchronisation service.
 */
package com.seldedor.mobile.commerciale.business.view;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.model.dto.Appelle;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.ConexionUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.GMailSender;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonTask;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.adapter.ExpandableListAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;
import com.seldedor.mobile.commerciale.business.view.fragment.avarie.ListeDesAvarie;
import com.seldedor.mobile.commerciale.business.view.fragment.bonretour.BondeRetourFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.client.ClientFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.BondecommandeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.contenu.ContenuFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.devis.DevisFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.donnes.AddTva;
import com.seldedor.mobile.commerciale.business.view.fragment.donnes.ListFamaille_article;
import com.seldedor.mobile.commerciale.business.view.fragment.donnes.ListTva;
import com.seldedor.mobile.commerciale.business.view.fragment.donnes.MuliPrixFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.FactureFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.factureachat.FactureAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.factureavoir.FactureAvoirFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.fournisseur.FournisseurFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.inventaire.InventaireFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.BondelivraisonFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.paiment.AddVersementSemple;
import com.seldedor.mobile.commerciale.business.view.fragment.paiment.ChargeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.paiment.ListPaiments;
import com.seldedor.mobile.commerciale.business.view.fragment.paiment.OperationReglement;
import com.seldedor.mobile.commerciale.business.view.fragment.pert.PertFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.ProduitFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.AddProspect;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.ListAppellesCall;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.OpportuniteFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.ProspectFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.BondereceptionFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.BackupFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.ListDepots;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.ParametreFTP;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.PrametresFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.RestorationFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.SynchronisationGenerale;
import com.seldedor.mobile.commerciale.business.view.fragment.tableau_de_bord.StatistiquesFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.tableau_de_bord.TaskFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.AddAdresseIP;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.AproposeFragement;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.InviterAmis;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.LicenceFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.MessageGroupe;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.ParametreGlobales;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.ParametreGlobalesLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.QuestionnaireFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.SocieteFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.StylePDF;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.TypeMenu;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.ChargementFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.DechargementFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.TourneeFragmant;
import com.seldedor.mobile.commerciale.business.view.services.AlertStockService;
import com.seldedor.mobile.commerciale.business.view.services.FloatingFaceBubbleService;
import com.seldedor.mobile.commerciale.business.view.services.GPSTracker;
import com.seldedor.mobile.commerciale.business.view.services.GpsService;
import com.seldedor.mobile.commerciale.business.view.services.NotifyService;
import com.seldedor.mobile.commerciale.business.view.services.PhoneActionService;
import com.seldedor.mobile.commerciale.business.view.services.ServiceBackup;
import com.seldedor.mobile.commerciale.business.view.services.ServiceLicence;
import com.seldedor.mobile.commerciale.business.view.services.ServiceSynchronisation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is itself the ServiceConnection passed to bindService in onResume, so
 * onServiceConnected and onServiceDisconnected below receive the synchronisation service's binder.
 */
public class MainActivity extends ActionBarActivity implements ServiceConnection {
    /**
     * Declaration toolbar
     **/
    private Toolbar toolbar;
    /**
     * Declaration drawerlayout
     **/
    private CharSequence mTitle;
    /**
     * Found by whichever setUpDrawer method runs in onCreate. Every navigation click closes it
     * with closeDrawer(expListView).
     */
    private DrawerLayout mDrawerLayout;
    /**
     * Created in onCreate only after the drawer setup, because its constructor needs
     * mDrawerLayout. onPostCreate and onConfigurationChanged then keep its icon in step with the
     * drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    /**
     * Declaration des fragement
     **/
    private Fragment homeFragment = null;
    /**
     * The screen chosen by the latest drawer click. Child listeners and the swith helpers assign
     * it, then the listener commits a replace of frame_container with it. A click that matches no
     * case leaves the previous value, so the last fragment is committed again.
     */
    private Fragment fragment = null;
    /**
     * Group titles for the current mode, read from a string array. The click listeners switch on
     * positions, so the order of entries in each array must match the case numbers in the matching
     * setUpDrawer method.
     */
    private List<String> listDataHeader;
    /**
     * Maps each group title to its child labels. Because the key is the title text, two groups
     * with identical titles in one array would share one entry: the later put replaces the earlier
     * list.
     */
    private HashMap<String, List<String>> listDataChild;
    /**
     * The drawer's list view. The adapter, the header view and both click listeners are attached
     * to it, and it is the view passed to closeDrawer.
     */
    private ExpandableListView expListView;
    /**
     * Logout button that lives inside the inflated header. It can only be found after infosSociete
     * has created header.
     */
    private ImageButton deconnexion;
    private TextView nomsociete;
    /**
     * Static, so any class can read it. onCreate loads it from the "denomination" preference and
     * the setUpDrawer methods pass it to infosSociete for the header's first line.
     */
    public static String savedenomination;
    /**
     * Static; loaded from the "email" preference and shown as the header's second line. initDepot
     * stores the depot name under the same key, so after that call this value holds the depot.
     */
    public static String saveemail;
    private TextView email;

    /**
     * The child row clicked last. When another child is clicked, this row's background is painted
     * #424242 before the field moves to the new row.
     */
    private View view_Group;

    /**
     * Inflated by infosSociete with a layout chosen by language. It stays null until a setUpDrawer
     * method has run, which is why onCreate looks up the logout button only after the drawer
     * switch.
     */
    private View header = null;
    /**
     * Static handle on the private "loginPrefs" file. It holds the login flags, the user id and
     * the header texts.
     */
    private static SharedPreferences loginPreferences;
    /**
     * Shared editor. initInfosSociete and initDepot create a fresh one from loginPreferences
     * before writing.
     */
    private static SharedPreferences.Editor loginPrefsEditor;
    /**
     * Built from listDataHeader and listDataChild right after the prepare method fills them. It is
     * replaced each time a setUpDrawer method runs.
     */
    private ExpandableListAdapter listAdapter;
    /**
     * Value of the "menu" parameter. onCreate switches on it to pick the drawer mode:
     * "Menugenerale", "inv", "achat", "livraison", "livraisonlight", "crm" or "stock".
     */
    private String menu;
    /**
     * "FR" or "AR". It decides both the locale switch in onCreate and which header layout
     * infosSociete inflates.
     */
    private String langue;
    /**
     * User id from the "id" preference, default 0. getLoggedUser queries by it to check the role
     * for protected settings screens.
     */
    private int iduser;
    /**
     * Read from preferences with a default of true. deconnexion writes false to the same key.
     */
    private static Boolean saveLogin;
    private static Boolean saveUser;
    /**
     * Public static flag set to false here. No code in this class changes it.
     */
    public static boolean deviceconnected = false;
    /**
     * Set by onServiceConnected and cleared by onServiceDisconnected. It is null whenever the
     * activity is not bound.
     */
    private ServiceSynchronisation serviceSynchronisation;

    /**
     * Builds the whole screen in a fixed order. It reads parameters and preferences, requests
     * permissions, applies the language, sets up the toolbar and the mode's drawer, creates the
     * drawer toggle, prepares storage, then starts services. It may replace the home fragment with
     * a prospect form if the intent asks for one, and finally wires the logout button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first, as the Activity contract requires before any window
        // work.
        super.onCreate(savedInstanceState);
        // Hands this activity to SingletonTask before any other setup, so code that reads the
        // singleton's context during later steps gets this instance.
        SingletonTask.getInstance().setContext(MainActivity.this);
        // getValeur is called directly on the looked-up parameter, so the "menu" parameter must
        // already exist in storage when this activity starts.
        menu = PresentationUtils.getParametre(this, "menu").getValeur();
        langue = PresentationUtils.getParametre(this, "langue").getValeur();
        // The layout must be set before the findViewById calls in the toolbar code and in the
        // setUpDrawer methods, or those lookups return null.
        setContentView(R.layout.activity_main);

        // MODE_PRIVATE keeps the file readable only by this app. The same "loginPrefs" name is
        // written back by deconnexion, initInfosSociete and initDepot.
        loginPreferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        saveLogin = loginPreferences.getBoolean("saveLogin", true);
        saveUser = loginPreferences.getBoolean("saveUser", true);
        // Defaults to 0 when no user id was saved. getLoggedUser then looks for a user with id 0.
        iduser = loginPreferences.getInt("id", 0);
        // Both header texts default to a single space rather than null, so infosSociete can always
        // call setText with them.
        saveemail = loginPreferences.getString("email", " ");
        savedenomination = loginPreferences.getString("denomination", " ");


        Log.e("Version", "97");

        // Request code 1 is the only value handled in onRequestPermissionsResult.
        int permsRequestCode = 1;
        // Runtime prompts are shown only for dangerous permissions in this list. Normal ones such
        // as INTERNET are granted at install time, and special ones such as SYSTEM_ALERT_WINDOW
        // and WRITE_SETTINGS are managed through system settings screens, not through this dialog.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.RECEIVE_BOOT_COMPLETED,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.WRITE_SECURE_SETTINGS};

        // The request is asynchronous. onCreate continues at once and the answers arrive later in
        // onRequestPermissionsResult, so the storage work in createDerectoryes on this same pass
        // runs without waiting for them.
        ActivityCompat.requestPermissions(this, perms, permsRequestCode);

        // Only "FR" and "AR" change the locale. Any other value leaves the device language in
        // effect.
        if (langue.equals("FR")) {
            PresentationUtils.changeToFancais(MainActivity.this);
        } else {
            if (langue.equals("AR")) {
                PresentationUtils.changeToArabic(MainActivity.this);
            }
        }

        ConexionUtils.allPermission();
        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        // Html.fromHtml turns the font tag into a white-coloured span, so the title is white
        // whatever the theme's text colour.
        toolbar.setTitle(Html.fromHtml("<font color='#FFFFFF'>ProCom</font>"));
        // setSupportActionBar must run before getSupportActionBar, otherwise the next two calls
        // would act on a null action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Enabling the home button lets taps on the navigation icon reach onOptionsItemSelected,
        // where mDrawerToggle opens or closes the drawer.
        getSupportActionBar().setHomeButtonEnabled(true);


        // mTitle and mDrawerTitle both start as the activity title.
        mTitle = mDrawerTitle = getTitle();
        // On a fresh start (savedInstanceState is null) each case commits the mode's home
        // fragment. When the activity is recreated, the FragmentManager restores the previous
        // fragment itself, so only the drawer is rebuilt. Every case ends by setting up that
        // mode's drawer.
        switch (menu) {
            case "Menugenerale":
                if (savedInstanceState == null) {
                    homeFragment = new HomeFragment();
                    getFragmentManager().beginTransaction().replace(R.id.frame_container, homeFragment).commit();
                    setUpDrawer();
                } else setUpDrawer();
                break;
            case "inv":
                if (savedInstanceState == null) {
                    homeFragment = new RaccourciInventaireHome();
                    getFragmentManager().beginTransaction().replace(R.id.frame_container, homeFragment).commit();
                    setUpDrawerMenuInventaire();
                } else setUpDrawerMenuInventaire();
                break;
            case "achat":
                if (savedInstanceState == null) {
                    homeFragment = new AccueilAchatFragment();
                    getFragmentManager().beginTransaction().replace(R.id.frame_container, homeFragment).commit();
                    setUpDrawerMenuAchat();
                } else setUpDrawerMenuAchat();
                break;
            case "livraison":
                if (savedInstanceState == null) {
                    // An empty depot parameter means no depot has been chosen yet on this device.
                    String depot = PresentationUtils.getParametre(this, "depot").getValeur();

                    // With no depot set, the depot list is shown only when more than one user
                    // exists. Example: depot "" and userSize() 3 opens ListDepots, while depot ""
                    // and userSize() 1 opens RaccourciLivraisonHome. Because userSize returns 1
                    // when the query fails, a failure also leads to the home screen.
                    if ("".equals(depot)) {
                        if (userSize() > 1) {
                            homeFragment = new ListDepots();
                        } else homeFragment = new RaccourciLivraisonHome();
                    } else homeFragment = new RaccourciLivraisonHome();

                    getFragmentManager().beginTransaction().replace(R.id.frame_container, homeFragment).commit();
                    setUpDrawerLivraison();
                } else setUpDrawerLivraison();
                break;
            case "livraisonlight":
                if (savedInstanceState == null) {
                    homeFragment = new RaccourciLivraisonHome();
                    getFragmentManager().beginTransaction().replace(R.id.frame_container, homeFragment).commit();
                    setUpDrawerLivraisonLight();
                } else setUpDrawerLivraisonLight();
                break;
            case "crm":
                if (savedInstanceState == null) {
                    homeFragment = new RaccourciCrmHome();
                    getFragmentManager().beginTransaction().replace(R.id.frame_container, homeFragment).commit();
                    setUpDrawerCRM();
                } else setUpDrawerCRM();
                break;
            case "stock":
                if (savedInstanceState == null) {
                    // Same depot rule as the delivery mode. An empty depot with several users
                    // opens ListDepots; otherwise RaccourciStockHome is shown.
                    String depot = PresentationUtils.getParametre(this, "depot").getValeur();

                    if ("".equals(depot)) {
                        if (userSize() > 1) {
                            homeFragment = new ListDepots();
                        } else homeFragment = new RaccourciStockHome();
                    } else {
                        homeFragment = new RaccourciStockHome();
                    }

                    getFragmentManager().beginTransaction().replace(R.id.frame_container, homeFragment).commit();
                    setUpDrawerStock();
                } else setUpDrawerStock();
                break;
        }

        // The toggle is built here, after the switch, because it needs the mDrawerLayout that the
        // setUpDrawer method just found. The two string resources are its accessibility
        // descriptions for opening and closing.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,

                com.pitt.library.fresh.R.string.app_name,
                com.pitt.library.fresh.R.string.app_name
        ) {

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                // Forwarding to the superclass lets ActionBarDrawerToggle update the navigation
                // icon when the drawer finishes closing.
                super.onDrawerClosed(view);
            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {
                // Forwarding to the superclass lets the toggle switch its icon to the open state.
                super.onDrawerOpened(drawerView);
            }
        };
        // The setUpDrawer methods register mDrawerToggle while it is still null, so the listener
        // is registered again here once the toggle exists.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Runs on every creation. Only folders and icon files that are missing get created, so
        // repeated starts leave existing content alone.
        createDerectoryes();
        // Starts the licence service only when no licence is stored; see activation below.
        activation(MainActivity.this);

        // startService on a service that is already running does not create a second instance.
        // Android delivers another start command to the running one, so calling this on each
        // onCreate is harmless.
        startSynchronisationService();
        startAlertStockService();


        // When the start intent carries extras and "prospect" equals "create", the home fragment
        // just committed is replaced by an AddProspect form prefilled with the number from
        // "numbre". This check also runs when the activity is recreated.
        if (getIntent().getExtras() != null && getIntent().getStringExtra("prospect").equals("create")) {
            String numbre = getIntent().getStringExtra("numbre");
            String path = getIntent().getStringExtra("filepath");
            Appelle appelle = new Appelle();
            appelle.setNumber(numbre);
            // An empty "filepath" picks the AddProspect constructor without a file path. Any other
            // value is passed along with the call entry.
            if (!path.equals(""))
                homeFragment = new AddProspect(appelle, path);
            else homeFragment = new AddProspect(appelle);

            // The "pc" argument set to "add" is read by the fragment. Arguments must be set before
            // the fragment is committed.
            Bundle bundle = new Bundle();
            bundle.putString("pc", "add");
            homeFragment.setArguments(bundle);

            // This transaction is queued after the home fragment's commit, so it runs second and
            // AddProspect is the fragment left showing.
            getFragmentManager().beginTransaction().replace(R.id.frame_container, homeFragment).commit();

        }

        // header was created by infosSociete during the drawer setup above. This lookup therefore
        // depends on the setUpDrawer call having run first.
        deconnexion = (ImageButton) header.findViewById(R.id.btdconexion);
        deconnexion.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                deconnexion();
            }
        });
    }

    /**
     * Handles only request code 1. Only grantResults[0] is inspected; it belongs to
     * READ_EXTERNAL_STORAGE, the first entry of perms. An empty array, which a cancelled request
     * yields, also shows the denial toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Logs out by turning off the saved-login flag, then opens Login and finishes this activity so
     * Back does not return here. The user id and the header texts stay in preferences.
     */
    private void deconnexion() {
        loginPrefsEditor.putBoolean("saveLogin", false);
        // commit writes synchronously, so the false flag is already stored when the Login activity
        // starts.
        loginPrefsEditor.commit();
        Intent intent = new Intent(MainActivity.this, Login.class);
        startActivity(intent);
        // finish removes this activity from the back stack. Its onPause still runs and unbinds the
        // synchronisation service.
        finish();
    }


    /**
     * Inflates the drawer header in the layout that matches the language and adds it to the list.
     * Each call adds another header view, so it is meant to run once per drawer setup. Every
     * setUpDrawer method calls it before setAdapter.
     */
    public void infosSociete(String denominationsocite, String emailsocite) {
        if (langue.equals("FR"))
            header = ((LayoutInflater) getSystemService(MainActivity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.headermenu, null, false);
        else if (langue.equals("AR"))
            header = ((LayoutInflater) getSystemService(MainActivity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.headermenu_ar, null, false);
        // addHeaderView is called before setAdapter in every setUpDrawer method, the order older
        // Android versions require for list headers.
        expListView.addHeaderView(header);
        nomsociete = (TextView) header.findViewById(R.id.nomsociete);
        email = (TextView) header.findViewById(R.id.email);

        nomsociete.setText(denominationsocite);
        email.setText(emailsocite);
    }

    /**
     * Saves the company name and e-mail to preferences and updates the header. nomsociete and
     * email must already be set, so this works only after a setUpDrawer method has run
     * infosSociete.
     */
    public void initInfosSociete(String denominationsocite, String emailsocite) {
        // A fresh editor is taken so this write does not depend on edits pending in the shared
        // one.
        loginPrefsEditor = loginPreferences.edit();
        loginPrefsEditor.putString("denomination", denominationsocite);
        loginPrefsEditor.putString("email", emailsocite);
        loginPrefsEditor.commit();
        nomsociete.setText(denominationsocite);
        email.setText(emailsocite);
    }

    /**
     * Stores the depot text under the "email" key and shows it in the header's second line.
     * onCreate therefore loads it into saveemail on the next start. Like initInfosSociete, it
     * needs the header already inflated.
     */
    public void initDepot(String depot) {
        loginPrefsEditor = loginPreferences.edit();
        loginPrefsEditor.putString("email", depot);
        loginPrefsEditor.commit();
        email.setText(depot);
    }


    /**
     * Builds the general menu. It finds the drawer and list, adds the header, fills the data from
     * nav_drawer_items, sets the adapter, and installs a child listener for groups with sub-items
     * and a group listener for groups that open a screen directly.
     */
    private void setUpDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // The list view must be found before infosSociete runs, because that method adds the
        // header to it.
        expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
        infosSociete(savedenomination, saveemail);
        // prepareListData replaces both list fields, so the adapter built on the next line sees
        // this mode's data.
        prepareListData();
        listAdapter = new ExpandableListAdapter(MainActivity.this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        // Maps each child click to a fragment by group and child position, following the group
        // order of nav_drawer_items. Example: group 3, child 2 gives FactureFragment; group 10,
        // child 6 gives TypeMenu.
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // The new row is marked selected and the previously clicked row gets the plain
                // #424242 background back, so only one row looks active.
                v.setSelected(true);
                if (view_Group != null) {
                    view_Group.setBackgroundColor(Color.parseColor("#424242"));
                }
                view_Group = v;

                switch (groupPosition) {
                    case 1:
                        switch (childPosition) {
                            case 0:
                                fragment = new InventaireFragment();
                                break;
                            case 1:
                                // The same retour fragment is built with 1 under this group and
                                // with 2 under group 2. The integer picks its behaviour inside
                                // that class.
                                fragment = new BondeRetourFragment(1);
                                break;

                            default:
                                break;
                        }
                        break;
                    case 2:
                        switch (childPosition) {
                            case 0:
                                fragment = new BondereceptionFragment();
                                break;
                            case 1:
                                fragment = new FactureAchatFragment();
                                break;
                            case 2:
                                // FactureAvoirFragment takes 2 here and 1 under group 3, the same
                                // pattern as the retour fragment.
                                fragment = new FactureAvoirFragment(2);
                                break;
                            case 3:
                                fragment = new BondeRetourFragment(2);
                                break;
                        }
                        break;
                    case 3:
                        switch (childPosition) {
                            case 0:
                                fragment = new BondecommandeFragment();
                                break;
                            case 1:
                                fragment = new BondelivraisonFragment();
                                break;
                            case 2:
                                fragment = new FactureFragment();
                                break;
                            case 3:
                                fragment = new FactureAvoirFragment(1);
                                break;
                            case 4:
                                fragment = new DevisFragment();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 4:
                        switch (childPosition) {
                            case 0:
                                fragment = new TourneeFragmant();
                                break;
                            case 1:
                                fragment = new ChargementFragment();
                                break;
                            case 2:
                                fragment = new DechargementFragment();
                                break;
                            default:
                                break;
                        }

                        break;
                    // Group 5 gets an empty child list in prepareListData, so no child clicks
                    // reach this case. Its screen is opened by the group listener.
                    case 5:
                        switch (childPosition) {
                            default:
                                break;
                        }
                        break;


                    case 6:
                        switch (childPosition) {
                            case 0:
                                fragment = new ProduitFragment();
                                break;
                            case 1:
                                fragment = new ClientFragment();
                                break;
                            case 2:
                                fragment = new FournisseurFragment();
                                break;
                            case 3:
                                fragment = new ProspectFragment();
                                break;
                            case 4:
                                fragment = new OpportuniteFragment();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 7:
                        switch (childPosition) {
                            case 0:
                                fragment = new SynchronisationGenerale();
                                break;
                            case 1:
                                fragment = new PrametresFragment();
                                break;

                            case 2:
                                fragment = new BackupFragment();
                                break;
                            case 3:
                                fragment = new RestorationFragment();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 8:
                        switch (childPosition) {
                            case 0:
                                fragment = new ListFamaille_article();
                                break;
                            case 1:
                                fragment = new ListTva();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 9:
                        switch (childPosition) {
                            case 0:
                                fragment = new StatistiquesFragment();
                                break;
                            case 1:
                                fragment = new TaskFragment();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 10:
                        switch (childPosition) {
                            case 0:
                                fragment = new SocieteFragment();
                                break;
                            case 1:
                                fragment = new LicenceFragment();
                                break;
                            case 2:
                                fragment = new AddAdresseIP();
                                break;
                            case 3:
                                fragment = new StylePDF();
                                break;
                            case 4:
                                fragment = new ParametreFTP();
                                break;
                            case 5:
                                fragment = new ParametreGlobales();
                                break;
                            case 6:
                                fragment = new TypeMenu();
                                break;

                            default:
                                break;
                        }
                        break;
                    case 11:
                        switch (childPosition) {
                            case 0:
                                fragment = new InviterAmis();
                                break;
                            case 1:
                                fragment = new MessageGroupe();
                                break;
                            case 2:
                                // OpportuniteFragment is also reachable from group 6, child 4.
                                fragment = new OpportuniteFragment();
                                break;
                            case 3:
                                fragment = new ContenuFragment();
                                break;

                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }

                // update selected item and title, then close the drawer
                getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                expListView.setItemChecked(childPosition, true);
                // The drawer is closed after the fragment commit, so the new screen is visible
                // when the drawer slides away.
                mDrawerLayout.closeDrawer(expListView);

                // Returning false reports the click as unhandled, so the list still runs its
                // default handling.
                return false;
            }
        });


        // Opens the screens of groups that have no children: 0 home, 5 operations, 12 comment
        // dialog, 13 questionnaire and 14 about. Other groups fall through and return false, which
        // lets the list expand or collapse them.
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                switch (groupPosition) {
                    case 0:
                        fragment = new HomeFragment();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 5:
                        fragment = new OperationReglement();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 12:
                        // Group 12 opens the feedback dialog rather than replacing the fragment.
                        // The drawer still closes.
                        dialogeCommentaire();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 13:
                        fragment = new QuestionnaireFragment();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 14:
                        fragment = new AproposeFragement();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                }
                return false;
            }

        });
    }

    /**
     * Builds the delivery menu from nav_drawer_livraison. Groups 0 to 5, 9 and 10 open screens
     * directly through the group listener. Group 6 holds documents and data, group 7 the settings
     * handled by swithParamitrageDDPourClient, and group 8 marketing.
     */
    private void setUpDrawerLivraison() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
        // The header goes in before setAdapter, as in every drawer setup.
        infosSociete(savedenomination, saveemail);
        prepareListDataMenuBL();
        listAdapter = new ExpandableListAdapter(MainActivity.this, listDataHeader, listDataChild);
        // setting list adapter
        expListView.setAdapter(listAdapter);


        // Child clicks for groups 6, 7 and 8 only. The other groups have empty child lists in
        // prepareListDataMenuBL.
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                v.setSelected(true);
                if (view_Group != null) {
                    view_Group.setBackgroundColor(Color.parseColor("#424242"));
                }
                view_Group = v;

                switch (groupPosition) {
                    // Order of item_donnes_livraison: delivery notes, returns built with 1,
                    // products, clients and multi-price, at positions 0 to 4.
                    case 6:
                        switch (childPosition) {
                            case 0:
                                fragment = new BondelivraisonFragment();
                                break;

                            case 1:
                                fragment = new BondeRetourFragment(1);
                                break;
                            case 2:
                                fragment = new ProduitFragment();
                                break;
                            case 3:
                                fragment = new ClientFragment();
                                break;
                            case 4:
                                fragment = new MuliPrixFragment();
                                break;

                            default:
                                break;
                        }
                        break;

                    case 7:
                        // The helper sets the fragment field, possibly to the home screen with a
                        // warning for non-admins, and this listener then commits it like any other
                        // choice.
                        swithParamitrageDDPourClient(childPosition);
                        break;


                    case 8:
                        switch (childPosition) {
                            case 0:
                                fragment = new InviterAmis();
                                break;
                            case 1:
                                fragment = new MessageGroupe();
                                break;
                            case 2:
                                fragment = new OpportuniteFragment();
                                break;
                            case 3:
                                fragment = new ContenuFragment();
                                break;

                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }

                // update selected item and title, then close the drawer
                getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                expListView.setItemChecked(childPosition, true);
                mDrawerLayout.closeDrawer(expListView);

                return false;
            }


        });


        // Direct screens for the delivery mode. Example: group 5 opens ListPaiments(1, "pmcl") and
        // group 9 opens ChargeFragment. Groups 6 to 8 fall through so they expand.
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                switch (groupPosition) {
                    case 0:
                        fragment = new RaccourciLivraisonHome();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 1:
                        fragment = new TourneeFragmant();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 2:
                        fragment = new ChargementFragment();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 3:
                        fragment = new DechargementFragment();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 4:
                        fragment = new SynchronisationGenerale();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 5:
                        // The arguments 1 and "pmcl" select what the payment list shows. The light
                        // delivery mode uses the same pair.
                        fragment = new ListPaiments(1, "pmcl");
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;

                    case 9:
                        fragment = new ChargeFragment();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;

                    case 10:
                        fragment = new AproposeFragement();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;

                }
                return false;
            }

        });
    }


    private void swithParamitrageDDPourNous(int childPosition) {
        switch (childPosition) {
            case 0:
                fragment = new LicenceFragment();
                break;
            case 1:
                fragment = new AddAdresseIP();
                break;
            case 2:
                fragment = new StylePDF();
                break;
            case 3:
                fragment = new ListDepots();
                break;
            case 4:
                if (getLoggedUser() != null && getLoggedUser().getRole() != null)
                    if ("supper-user".equals(getLoggedUser().getRole().getLibelle()))
                        fragment = new SynchronisationGenerale("OUI");
                    else {
                        fragment = new RaccourciLivraisonHome();
                        PresentationUtils.missageDialoge(MainActivity.this, "Vous n'êtes pas administrateur", R.color.list_background_bluegray);
                    }
                else {
                    fragment = new RaccourciLivraisonHome();
                    PresentationUtils.missageDialoge(MainActivity.this, "Vous n'êtes pas administrateur", R.color.list_background_bluegray);
                }
                break;
            case 5:
                if (getLoggedUser() != null && getLoggedUser().getRole() != null)
                    if ("supper-user".equals(getLoggedUser().getRole().getLibelle()))
                        fragment = new ParametreGlobalesLivraison();
                    else {
                        fragment = new RaccourciLivraisonHome();
                        PresentationUtils.missageDialoge(MainActivity.this, "Vous n'êtes pas administrateur", R.color.list_background_bluegray);
                    }
                else {
                    fragment = new RaccourciLivraisonHome();
                    PresentationUtils.missageDialoge(MainActivity.this, "Vous n'êtes pas administrateur", R.color.list_background_bluegray);
                }
                break;
            case 6:
                fragment = new TypeMenu();
                break;

            default:
                break;
        }
    }

    /**
     * Maps the delivery-mode settings child to a fragment, following item_prm_livcl. Positions 4
     * and 5 need a logged user whose role label is "supper-user". Anyone else gets
     * RaccourciLivraisonHome plus a message dialog, so the screen is replaced with the home
     * screen, not left as it was.
     */
    private void swithParamitrageDDPourClient(int childPosition) {
        switch (childPosition) {
            case 0:
                fragment = new LicenceFragment();
                break;
            case 1:
                fragment = new AddAdresseIP();
                break;
            case 2:
                fragment = new StylePDF();
                break;
            case 3:
                // Depot list, the same screen onCreate shows when no depot is chosen and several
                // users exist.
                fragment = new ListDepots();
                break;
            case 4:
                // getLoggedUser runs a new query at every call. The user id comes from the "id" login
                // preference, which defaults to 0.
                if (getLoggedUser() != null && getLoggedUser().getRole() != null)
                    if ("supper-user".equals(getLoggedUser().getRole().getLibelle()))
                        fragment = new SynchronisationGenerale("OUI");
                    else {
                        // A user with any other role label is sent to the delivery home screen,
                        // and the dialog says they are not an administrator.
                        fragment = new RaccourciLivraisonHome();
                        PresentationUtils.missageDialoge(MainActivity.this, "Vous n'êtes pas administrateur", R.color.list_background_bluegray);
                    }
                else {
                    // Reached when no user matches iduser or the user has no role. Example: iduser
                    // 0 with no row of id 0 gives null, so the same home-and-message fallback
                    // applies.
                    fragment = new RaccourciLivraisonHome();
                    PresentationUtils.missageDialoge(MainActivity.this, "Vous n'êtes pas administrateur", R.color.list_background_bluegray);
                }
                break;
            case 5:
                // Same role check as position 4, guarding the global delivery settings screen.
                if (getLoggedUser() != null && getLoggedUser().getRole() != null)
                    if ("supper-user".equals(getLoggedUser().getRole().getLibelle())) {
                        fragment = new ParametreGlobalesLivraison();
                    } else {
                        fragment = new RaccourciLivraisonHome();
                        PresentationUtils.missageDialoge(MainActivity.this, "Vous n'êtes pas administrateur", R.color.list_background_bluegray);
                    }
                else {
                    fragment = new RaccourciLivraisonHome();
                    PresentationUtils.missageDialoge(MainActivity.this, "Vous n'êtes pas administrateur", R.color.list_background_bluegray);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Builds the multi-depot stock menu from nav_drawer_stockmultidepot. Group 0 home, 3
     * operations and 7 about open directly. Groups 1 stock, 2 purchase, 4 data, 5 settings and 6
     * marketing have children handled by the child listener.
     */
    private void setUpDrawerStock() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
        infosSociete(savedenomination, saveemail);
        prepareListDataMenuStock();
        // Adapter built over the lists just filled by prepareListDataMenuStock.
        listAdapter = new ExpandableListAdapter(MainActivity.this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                v.setSelected(true);
                if (view_Group != null) {
                    view_Group.setBackgroundColor(Color.parseColor("#424242"));
                }
                view_Group = v;

                switch (groupPosition) {
                    // Stock group children follow item_stock_stock: delivery notes, returns,
                    // damaged goods, losses, loading and unloading at positions 0 to 5.
                    case 1:
                        switch (childPosition) {
                            case 0:
                                fragment = new BondelivraisonFragment();
                                break;
                            case 1:
                                fragment = new BondeRetourFragment(1);
                                break;
                            case 2:
                                fragment = new ListeDesAvarie();
                                break;
                            case 3:
                                fragment = new PertFragment();
                                break;
                            case 4:
                                fragment = new ChargementFragment();
                                break;
                            case 5:
                                fragment = new DechargementFragment();
                                break;

                            default:
                                break;
                        }
                        break;
                    case 2:
                        switch (childPosition) {
                            case 0:
                                fragment = new BondereceptionFragment();
                                break;
                            case 1:
                                // The retour fragment with 2 appears under the purchase group,
                                // matching the general menu's use of 2 for purchases.
                                fragment = new BondeRetourFragment(2);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 4:
                        switch (childPosition) {
                            case 0:
                                fragment = new ProduitFragment();
                                break;
                            case 1:
                                fragment = new ClientFragment();
                                break;
                            case 2:
                                fragment = new FournisseurFragment();
                                break;
                            case 3:
                                fragment = new MuliPrixFragment();
                                break;

                            default:
                                break;
                        }
                        break;

                    case 5:
                        // Settings positions are resolved by the stock helper, which has no role
                        // check.
                        swithParamitrageStockPourClient(childPosition);
                        break;


                    case 6:
                        switch (childPosition) {
                            case 0:
                                fragment = new InviterAmis();
                                break;
                            case 1:
                                fragment = new MessageGroupe();
                                break;
                            case 2:
                                // The stock marketing array has only three entries, so
                                // ContenuFragment sits at position 2 here but at 3 in the other
                                // menus.
                                fragment = new ContenuFragment();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }

                // update selected item and title, then close the drawer
                getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                expListView.setItemChecked(childPosition, true);
                mDrawerLayout.closeDrawer(expListView);

                return false;
            }

        });


        // Direct screens for stock mode: 0 home, 3 payment operations and 7 about. Other groups
        // expand.
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                switch (groupPosition) {
                    case 0:
                        fragment = new RaccourciStockHome();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 3:
                        fragment = new OperationReglement();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 7:
                        fragment = new AproposeFragement();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;

                }
                return false;
            }

        });
    }

    private void swithParamitrageStockPourNous(int childPosition) {
        switch (childPosition) {
            case 0:
                fragment = new SocieteFragment();
                break;
            case 1:
                fragment = new LicenceFragment();
                break;
            case 2:
                fragment = new AddAdresseIP();
                break;
            case 3:
                fragment = new StylePDF();
                break;
            case 4:
                fragment = new ListDepots();
                break;
            case 5:
                fragment = new ParametreGlobalesLivraison();
                break;
            case 6:
                fragment = new TypeMenu();
                break;

            default:
                break;
        }
    }

    /**
     * Maps the stock-mode settings child to a fragment following item_prm_stockcl, positions 0 to
     * 5. Unlike the delivery helper, every position opens without checking the user's role.
     */
    private void swithParamitrageStockPourClient(int childPosition) {
        switch (childPosition) {
            case 0:
                fragment = new SocieteFragment();
                break;
            case 1:
                fragment = new LicenceFragment();
                break;
            case 2:
                fragment = new AddAdresseIP();
                break;
            case 3:
                fragment = new StylePDF();
                break;
            case 4:
                fragment = new ListDepots();
                break;
            case 5:
                fragment = new ParametreGlobalesLivraison();
                break;

            default:
                break;
        }
    }
    /*
    * Lite version
    * */

    private void setUpDrawerLivraisonLight() {
        // Builds the light delivery menu from nav_drawer_livraisonlight. Groups 0 to 4 and 8 open
        // directly. Group 5 holds documents and data, group 6 settings and group 7 marketing.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
        infosSociete(savedenomination, saveemail);
        // Light-mode lists come from prepareListDataMenuBLLT, whose group positions are one lower
        // than the full delivery mode after group 4.
        prepareListDataMenuBLLT();
        listAdapter = new ExpandableListAdapter(MainActivity.this, listDataHeader, listDataChild);
        // setting list adapter
        expListView.setAdapter(listAdapter);


        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                v.setSelected(true);
                if (view_Group != null) {
                    view_Group.setBackgroundColor(Color.parseColor("#424242"));
                }
                view_Group = v;

                switch (groupPosition) {
                    // Data group children, following item_donnes_livraisonlight: delivery notes,
                    // returns, receptions, products, clients and suppliers at 0 to 5.
                    case 5:
                        switch (childPosition) {
                            case 0:
                                fragment = new BondelivraisonFragment();
                                break;

                            case 1:
                                fragment = new BondeRetourFragment(1);
                                break;
                            case 2:
                                fragment = new BondereceptionFragment();
                                break;
                            case 3:
                                fragment = new ProduitFragment();
                                break;
                            case 4:
                                fragment = new ClientFragment();
                                break;
                            case 5:
                                fragment = new FournisseurFragment();
                                break;

                            default:
                                break;
                        }
                        break;

                    case 6:
                        // Light-mode settings are resolved by swithParamitrageLVLTPourClient.
                        swithParamitrageLVLTPourClient(childPosition);
                        break;


                    case 7:
                        switch (childPosition) {
                            case 0:
                                fragment = new InviterAmis();
                                break;
                            case 1:
                                fragment = new MessageGroupe();
                                break;
                            case 2:
                                fragment = new OpportuniteFragment();
                                break;
                            case 3:
                                fragment = new ContenuFragment();
                                break;

                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }

                // update selected item and title, then close the drawer
                getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                expListView.setItemChecked(childPosition, true);
                mDrawerLayout.closeDrawer(expListView);

                return false;

            }


        });


        // Direct screens for light mode. There is no synchronisation entry, so payments move up to
        // group 4 and about sits at 8. Groups 5 to 7 expand.
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                switch (groupPosition) {
                    case 0:
                        fragment = new RaccourciLivraisonHome();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 1:
                        fragment = new TourneeFragmant();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 2:
                        fragment = new ChargementFragment();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 3:
                        fragment = new DechargementFragment();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 4:
                        fragment = new ListPaiments(1, "pmcl");
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;

                    case 8:
                        fragment = new AproposeFragement();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;

                }
                return false;
            }

        });
    }

    private void swithParamitrageLVLTPourNous(int childPosition) {
        switch (childPosition) {
            case 0:
                fragment = new SocieteFragment();
                break;
            case 1:
                fragment = new LicenceFragment();
                break;
            case 2:
                fragment = new StylePDF();
                break;
            case 3:
                fragment = new ParametreGlobalesLivraison();
                break;
            case 4:
                fragment = new TypeMenu();
                break;

            default:
                break;
        }
    }

    /**
     * Maps light-mode settings children, following item_prm_livlightcl. Here the global delivery
     * settings are at position 2 and the PDF style at 3, so changing that array's order means
     * changing these cases too.
     */
    private void swithParamitrageLVLTPourClient(int childPosition) {
        switch (childPosition) {
            case 0:
                fragment = new SocieteFragment();
                break;
            case 1:
                fragment = new LicenceFragment();
                break;
            case 2:
                fragment = new ParametreGlobalesLivraison();
                break;
            case 3:
                fragment = new StylePDF();
                break;

            default:
                break;
        }
    }
    /*
    * fin lite version
    * */

    /*
    * Mode CRM
    * */
    private void setUpDrawerCRM() {
        // Builds the CRM menu from nav_drawer_crm. Groups 10 (settings) and 11 (marketing) have
        // children. Every other group either opens a screen from the group listener or falls
        // through with no action.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
        infosSociete(savedenomination, saveemail);
        prepareListDataMenuCRM();
        // Adapter over the thirteen CRM groups prepared by prepareListDataMenuCRM.
        listAdapter = new ExpandableListAdapter(MainActivity.this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                v.setSelected(true);
                if (view_Group != null) {
                    view_Group.setBackgroundColor(Color.parseColor("#424242"));
                }
                view_Group = v;

                switch (groupPosition) {

                    // CRM settings children follow item_prm_crm: company, licence, PDF style and
                    // menu type at 0 to 3.
                    case 10:
                        switch (childPosition) {
                            case 0:
                                fragment = new SocieteFragment();
                                break;
                            case 1:
                                fragment = new LicenceFragment();
                                break;
                            case 2:
                                fragment = new StylePDF();
                                break;
                            case 3:
                                fragment = new TypeMenu();
                                break;

                            default:
                                break;
                        }
                        break;


                    case 11:
                        switch (childPosition) {
                            case 0:
                                fragment = new InviterAmis();
                                break;
                            case 1:
                                fragment = new MessageGroupe();
                                break;
                            case 2:
                                fragment = new OpportuniteFragment();
                                break;
                            case 3:
                                fragment = new ContenuFragment();
                                break;

                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }

                // update selected item and title, then close the drawer
                getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                expListView.setItemChecked(childPosition, true);
                mDrawerLayout.closeDrawer(expListView);

                return false;

            }


        });


        // Direct screens for CRM mode. Example: group 4 opens ListAppellesCall and group 5 opens
        // DevisFragment. Groups 10 and 11 fall through so they expand.
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                switch (groupPosition) {
                    case 0:
                        fragment = new RaccourciCrmHome();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 1:
                        fragment = new ProspectFragment();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 2:
                        fragment = new OpportuniteFragment();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    // Groups 2 and 3 both open OpportuniteFragment.
                    case 3:
                        fragment = new OpportuniteFragment();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 4:
                        fragment = new ListAppellesCall();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 5:
                        fragment = new DevisFragment();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    // Opens the device calendar app at the current moment instead of a fragment.
                    // The drawer is not closed and no item is checked in this case.
                    case 6:
                        Calendar cal = new GregorianCalendar();
                        cal.setTime(new Date());
                        // A GregorianCalendar set from new Date() gives the current time in
                        // milliseconds, the value the calendar time URI expects.
                        long time = cal.getTime().getTime();

                        // Appending "time" and the millisecond value to
                        // CalendarContract.CONTENT_URI forms the standard URI that asks the
                        // calendar app to show that moment.
                        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
                        builder.appendPath("time");
                        builder.appendPath(Long.toString(time));
                        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
                        startActivity(intent);
                        break;
                    case 7:
                        fragment = new ChargeFragment();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 8:
                        fragment = new ProduitFragment();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;
                    case 9:
                        fragment = new ClientFragment();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;

                    case 12:
                        fragment = new AproposeFragement();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                        expListView.setItemChecked(groupPosition, true);
                        mDrawerLayout.closeDrawer(expListView);
                        break;

                }
                return false;
            }

        });
    }

    /*
    * fin CRM
    * */
    private void setUpDrawerMenuInventaire() {
        // Builds the inventory menu from nav_drawer_items_menu_inventaire. All five groups have
        // children, and no group listener is installed, so clicking a group only expands or
        // collapses it.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
        infosSociete(savedenomination, saveemail);
        // Fills the five inventory groups, each with a child list.
        prepareListDataMenuInventaire();
        listAdapter = new ExpandableListAdapter(MainActivity.this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                v.setSelected(true);
                if (view_Group != null) {
                    view_Group.setBackgroundColor(Color.parseColor("#424242"));
                }
                view_Group = v;

                switch (groupPosition) {

                    case 0:
                        switch (childPosition) {
                            case 0:
                                fragment = new InventaireFragment();
                                break;

                            default:
                                break;
                        }
                        break;
                    case 1:
                        switch (childPosition) {
                            case 0:
                                fragment = new ProduitFragment();
                                break;
                            case 1:
                                fragment = new ClientFragment();
                                break;
                            case 2:
                                fragment = new FournisseurFragment();
                                break;
                            case 3:
                                fragment = new ProspectFragment();
                                break;

                            default:
                                break;
                        }
                        break;


                    case 2:
                        switch (childPosition) {
                            case 0:
                                fragment = new ListFamaille_article();
                                break;
                            case 1:
                                // The inventory mode opens AddTva at this position, while the
                                // general and purchase menus open ListTva.
                                fragment = new AddTva();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3:
                        switch (childPosition) {
                            case 0:
                                fragment = new SynchronisationGenerale();
                                break;
                            default:
                                break;
                        }
                        break;
                    // Settings children follow item_pr, the general settings array, so positions 0
                    // to 6 match the general menu's group 10 mapping.
                    case 4:
                        switch (childPosition) {
                            case 0:
                                fragment = new SocieteFragment();
                                break;
                            case 1:
                                fragment = new LicenceFragment();
                                break;
                            case 2:
                                fragment = new AddAdresseIP();
                                break;
                            case 3:
                                fragment = new StylePDF();
                                break;
                            case 4:
                                fragment = new ParametreFTP();
                                break;
                            case 5:
                                fragment = new ParametreGlobales();
                                break;
                            case 6:
                                fragment = new TypeMenu();
                                break;

                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }

                // update selected item and title, then close the drawer
                getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                expListView.setItemChecked(childPosition, true);
                mDrawerLayout.closeDrawer(expListView);

                return false;
            }

        });
    }

    private void setUpDrawerMenuAchat() {
        // Builds the purchase menu. It reuses the inventory header array with purchase-specific
        // children from prepareListDataMenuBR. As in inventory mode there is no group listener, so
        // groups only expand.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
        infosSociete(savedenomination, saveemail);
        // Lists come from prepareListDataMenuBR.
        prepareListDataMenuBR();
        listAdapter = new ExpandableListAdapter(MainActivity.this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                v.setSelected(true);
                if (view_Group != null) {
                    view_Group.setBackgroundColor(Color.parseColor("#424242"));
                }
                view_Group = v;

                switch (groupPosition) {

                    case 0:
                        switch (childPosition) {
                            case 0:
                                fragment = new InventaireFragment();
                                break;
                            case 1:
                                fragment = new BondereceptionFragment();
                                break;
                            case 2:
                                // The versement fragment is given the argument "pc" = "pach"
                                // before the commit below. A fragment's arguments must be set
                                // before it is added, or Android throws IllegalStateException.
                                fragment = new AddVersementSemple();
                                Bundle bundle = new Bundle();
                                bundle.putString("pc", "pach");
                                fragment.setArguments(bundle);
                                break;

                            default:
                                break;
                        }
                        break;
                    case 1:
                        switch (childPosition) {
                            case 0:
                                fragment = new ProduitFragment();
                                break;
                            case 1:
                                fragment = new ClientFragment();
                                break;
                            case 2:
                                fragment = new FournisseurFragment();
                                break;
                            case 3:
                                fragment = new ProspectFragment();
                                break;

                            default:
                                break;
                        }
                        break;


                    case 2:
                        switch (childPosition) {
                            case 0:
                                fragment = new ListFamaille_article();
                                break;
                            case 1:
                                fragment = new ListTva();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3:
                        switch (childPosition) {
                            case 0:
                                fragment = new SynchronisationGenerale();
                                break;
                            default:
                                break;
                        }
                        break;
                    // Purchase settings children follow item_pr_achat. Only positions 0 to 3 are
                    // mapped here.
                    case 4:
                        switch (childPosition) {
                            case 0:
                                fragment = new SocieteFragment();
                                break;
                            case 1:
                                fragment = new LicenceFragment();
                                break;
                            case 2:
                                fragment = new AddAdresseIP();
                                break;
                            case 3:
                                fragment = new StylePDF();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }

                // update selected item and title, then close the drawer
                getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                expListView.setItemChecked(childPosition, true);
                mDrawerLayout.closeDrawer(expListView);

                return false;
            }

        });

    }


    /**
     * syncState runs after the instance state is restored, so the toggle icon matches whether the
     * drawer was left open or closed.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarding the configuration lets the toggle reload its dimensions after a rotation or
        // similar change.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Inflates the main action-bar menu. Returning true makes it shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the navigation icon by opening or closing the drawer. Every
        // other item goes to the superclass.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else {
            int id = item.getItemId();


            return super.onOptionsItemSelected(item);
        }
    }


    /*
    * affichage du menu generale de l'application
    * */

    private void prepareListData() {
        // Fills the general menu: group titles from nav_drawer_items, which must have at least 15
        // entries because indices 0 to 14 are read. Each group is mapped to its children. Groups
        // 0, 5, 12, 13 and 14 get empty lists because setUpDrawer's group listener opens their
        // screens directly.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        String[] array = getResources().getStringArray(R.array.nav_drawer_items);
        // Arrays.asList gives a fixed-size list backed by the array. It replaces the ArrayList
        // created above, so this list cannot be resized later.
        listDataHeader = Arrays.asList(array);

        // Each block reads one string array of child labels. The mapping below pairs them with
        // groups: 1 stock, 2 purchase, 3 sales, 4 delivery, 6 data, 7 sync, 8 reference data, 9
        // dashboard, 10 settings, 11 marketing.
        List<String> achat = new ArrayList<String>();
        String[] achat_item = getResources().getStringArray(R.array.item_achat);
        List<String> achats_items = Arrays.asList(achat_item);


        List<String> vent = new ArrayList<String>();
        String[] vent_item = getResources().getStringArray(R.array.item_vent);
        List<String> vent_item_list = Arrays.asList(vent_item);

        List<String> stock = new ArrayList<String>();
        String[] stock_item = getResources().getStringArray(R.array.item_stock);
        List<String> stock_item_list = Arrays.asList(stock_item);

        List<String> donnes = new ArrayList<String>();
        String[] donnes_item = getResources().getStringArray(R.array.item_donnes);
        List<String> donnes_items_list = Arrays.asList(donnes_item);

        List<String> synchronisation = new ArrayList<String>();
        String[] sync_item = getResources().getStringArray(R.array.item_sync);
        List<String> sync_items_list = Arrays.asList(sync_item);

        List<String> donnes_ref = new ArrayList<String>();
        String[] ref_item = getResources().getStringArray(R.array.item_donnes_ref);
        List<String> ref_items_list = Arrays.asList(ref_item);

        List<String> tableau_bord = new ArrayList<String>();
        String[] tableau_item = getResources().getStringArray(R.array.item_tb);
        List<String> tableau_items_list = Arrays.asList(tableau_item);

        List<String> paramitrage = new ArrayList<String>();
        String[] pr_itmes = getResources().getStringArray(R.array.item_pr);
        List<String> pr_items_list = Arrays.asList(pr_itmes);

        List<String> livraison = new ArrayList<String>();
        String[] lvr_item = getResources().getStringArray(R.array.item_liv);
        List<String> lvr_item_list = Arrays.asList(lvr_item);

        List<String> marketing = new ArrayList<String>();
        String[] mark_item = getResources().getStringArray(R.array.item_mrk);
        List<String> mark_item_List = Arrays.asList(mark_item);

        // An empty list rather than none lets the adapter report zero children for the home group
        // instead of failing on a missing map entry.
        listDataChild.put(listDataHeader.get(0), new ArrayList<String>()); // Header, Child data

        /**
         * Child data for stock
         * */

        listDataChild.put(listDataHeader.get(1), stock_item_list);

        /**
         *Child data for achat
         *
         */

        listDataChild.put(listDataHeader.get(2), achats_items);

		/**
         * Child data for vente
         *
         */
        listDataChild.put(listDataHeader.get(3), vent_item_list);

 /**
         * Child data for livraison
         *
         */

        listDataChild.put(listDataHeader.get(4), lvr_item_list);
 /**
         * Child data for operatins reglement
         *
         */
        listDataChild.put(listDataHeader.get(5), new ArrayList<String>());
          /**
         * Child data for donnes
         *
         */

        listDataChild.put(listDataHeader.get(6), donnes_items_list);


        /**
         * Child data for synchronisation
         *
         */

        listDataChild.put(listDataHeader.get(7), sync_items_list);

        /**
         * Child data for donnes referenciel
         *
         */

        listDataChild.put(listDataHeader.get(8), ref_items_list);

                /*
                 * Child data for Tableau de bord
		    	 *
		    	 */

        listDataChild.put(listDataHeader.get(9), tableau_items_list);

                /*
		     * Child data for Paramitrage
		     *
		     */

        listDataChild.put(listDataHeader.get(10), pr_items_list);

                /*
		     * Child data for Marketing
		     *
		     */

        listDataChild.put(listDataHeader.get(11), mark_item_List);

                /*
		     * Child data for commentaires
		     *
		     */

        listDataChild.put(listDataHeader.get(12), new ArrayList<String>());

                /*
		     * Child data for questionnaire
		     *
		     */

        listDataChild.put(listDataHeader.get(13), new ArrayList<String>());

                /*
                 * Child data for apropos
		    	 *
		    	 */

        listDataChild.put(listDataHeader.get(14), new ArrayList<String>());
    }

    /*
    * Les menus speciale*/
    private void prepareListDataMenuInventaire() {
        // Fills the inventory menu from nav_drawer_items_menu_inventaire, which needs at least
        // five entries. Every group gets children: stock, data, reference data, sync and settings
        // at 0 to 4.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        String[] array = getResources().getStringArray(R.array.nav_drawer_items_menu_inventaire);
        listDataHeader = Arrays.asList(array);
        List<String> stock = new ArrayList<String>();
        String[] stock_item = getResources().getStringArray(R.array.item_stock_menu_inv);
        List<String> stock_item_list = Arrays.asList(stock_item);

        List<String> donnes = new ArrayList<String>();
        String[] donnes_item = getResources().getStringArray(R.array.item_donnes_menu_inv);
        List<String> donnes_items_list = Arrays.asList(donnes_item);

        List<String> synchronisation = new ArrayList<String>();
        String[] sync_item = getResources().getStringArray(R.array.item_sync_menu_inv);
        List<String> sync_items_list = Arrays.asList(sync_item);

        List<String> donnes_ref = new ArrayList<String>();
        String[] ref_item = getResources().getStringArray(R.array.item_donnes_ref_menu_inv);
        List<String> ref_items_list = Arrays.asList(ref_item);

        List<String> paramitrage = new ArrayList<String>();
        // Uses the general settings array, shared with the general menu, so
        // setUpDrawerMenuInventaire maps positions 0 to 6 for it.
        String[] pr_itmes = getResources().getStringArray(R.array.item_pr);
        List<String> pr_items_list = Arrays.asList(pr_itmes);


        listDataChild.put(listDataHeader.get(0), stock_item_list);
		/*
		 * Child data for donnes
		 *
		 */

        listDataChild.put(listDataHeader.get(1), donnes_items_list);
		/*
		 * Child data for donnes referenciel
		 *
		 */

        listDataChild.put(listDataHeader.get(2), ref_items_list);
		/*
		 * Child data for synchronisation
		 *
		 */

        listDataChild.put(listDataHeader.get(3), sync_items_list);

        // Settings group 4 gets the seven-item general array.
        listDataChild.put(listDataHeader.get(4), pr_items_list);

    }

    /**
     * Same five headers as the inventory menu, with purchase-specific children: item_stock_menu_br
     * for group 0 and item_pr_achat for settings.
     */
    private void prepareListDataMenuBR() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        String[] array = getResources().getStringArray(R.array.nav_drawer_items_menu_inventaire);
        listDataHeader = Arrays.asList(array);
        List<String> stock = new ArrayList<String>();
        String[] stock_item = getResources().getStringArray(R.array.item_stock_menu_br);
        List<String> stock_item_list = Arrays.asList(stock_item);

        List<String> donnes = new ArrayList<String>();
        String[] donnes_item = getResources().getStringArray(R.array.item_donnes_menu_inv);
        List<String> donnes_items_list = Arrays.asList(donnes_item);

        List<String> synchronisation = new ArrayList<String>();
        String[] sync_item = getResources().getStringArray(R.array.item_sync_menu_inv);
        List<String> sync_items_list = Arrays.asList(sync_item);

        List<String> donnes_ref = new ArrayList<String>();
        String[] ref_item = getResources().getStringArray(R.array.item_donnes_ref_menu_inv);
        List<String> ref_items_list = Arrays.asList(ref_item);

        List<String> paramitrage = new ArrayList<String>();
        // Purchase settings array, mapped at positions 0 to 3 in setUpDrawerMenuAchat.
        String[] pr_itmes = getResources().getStringArray(R.array.item_pr_achat);
        List<String> pr_items_list = Arrays.asList(pr_itmes);


        listDataChild.put(listDataHeader.get(0), stock_item_list); // Header, Child data
		/*
		 * Child data for donnes
		 *
		 */

        listDataChild.put(listDataHeader.get(1), donnes_items_list);
		/*
		 * Child data for donnes referenciel
		 *
		 */

        listDataChild.put(listDataHeader.get(2), ref_items_list);
		/*
		 * Child data for synchronisation
		 *
		 */

        listDataChild.put(listDataHeader.get(3), sync_items_list);

        listDataChild.put(listDataHeader.get(4), pr_items_list);

    }

    /*
    * mode app pour la livraison
    * */

    private void prepareListDataMenuBL() {
        // Fills the delivery menu from nav_drawer_livraison, which needs at least 11 entries. Only
        // groups 6 (data), 7 (settings) and 8 (marketing) have children. The rest get empty lists
        // and are opened by the delivery group listener.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        String[] array = getResources().getStringArray(R.array.nav_drawer_livraison);
        listDataHeader = Arrays.asList(array);


        List<String> donnes = new ArrayList<String>();
        String[] donnes_item = getResources().getStringArray(R.array.item_donnes_livraison);
        List<String> donnes_items_list = Arrays.asList(donnes_item);

        List<String> paramitrage = new ArrayList<String>();
        // Settings labels in item_prm_livcl; their order must match the cases in
        // swithParamitrageDDPourClient.
        String[] pr_itmes = getResources().getStringArray(R.array.item_prm_livcl);
        List<String> pr_items_list = Arrays.asList(pr_itmes);

        List<String> marketing = new ArrayList<String>();
        String[] mark_item = getResources().getStringArray(R.array.item_mrk);
        List<String> mark_item_List = Arrays.asList(mark_item);

        // Groups 0 to 5 are home, tour, loading, unloading, sync and payments in the group
        // listener, so they have no children.
        listDataChild.put(listDataHeader.get(0), new ArrayList<String>()); // Header, Child data

        listDataChild.put(listDataHeader.get(1), new ArrayList<String>());

        listDataChild.put(listDataHeader.get(2), new ArrayList<String>());

        listDataChild.put(listDataHeader.get(3), new ArrayList<String>());

        listDataChild.put(listDataHeader.get(4), new ArrayList<String>());

        listDataChild.put(listDataHeader.get(5), new ArrayList<String>());
          /**
         * Child data for donnes
         *
         */

        listDataChild.put(listDataHeader.get(6), donnes_items_list);



		/*
	    * Child data for Paramitrage
		*
		*/

        listDataChild.put(listDataHeader.get(7), pr_items_list);

                /*
               * Child data for Marketing
		    	 *
		     */

        listDataChild.put(listDataHeader.get(8), mark_item_List);

        // Group 9 opens ChargeFragment directly from the group listener.
        listDataChild.put(listDataHeader.get(9), new ArrayList<String>());

                /*
		     * Child data for apropos
		     *
		     */

        listDataChild.put(listDataHeader.get(10), new ArrayList<String>());
    }

    /*
    * mode app pour la livraison lite version
    * */

    private void prepareListDataMenuBLLT() {
        // Fills the light delivery menu from nav_drawer_livraisonlight, which needs at least nine
        // entries. Only groups 5, 6 and 7 have children.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        String[] array = getResources().getStringArray(R.array.nav_drawer_livraisonlight);
        listDataHeader = Arrays.asList(array);


        List<String> donnes = new ArrayList<String>();
        String[] donnes_item = getResources().getStringArray(R.array.item_donnes_livraisonlight);
        List<String> donnes_items_list = Arrays.asList(donnes_item);

        List<String> paramitrage = new ArrayList<String>();
        // Light settings labels; their order must match swithParamitrageLVLTPourClient, where the
        // global delivery settings sit at 2 and the PDF style at 3.
        String[] pr_itmes = getResources().getStringArray(R.array.item_prm_livlightcl);
        List<String> pr_items_list = Arrays.asList(pr_itmes);

        List<String> marketing = new ArrayList<String>();
        String[] mark_item = getResources().getStringArray(R.array.item_mrk);
        List<String> mark_item_List = Arrays.asList(mark_item);

        // Groups 0 to 4 (home, tour, loading, unloading, payments) open directly and so have empty
        // child lists.
        listDataChild.put(listDataHeader.get(0), new ArrayList<String>()); // Header, Child data

        listDataChild.put(listDataHeader.get(1), new ArrayList<String>());

        listDataChild.put(listDataHeader.get(2), new ArrayList<String>());

        listDataChild.put(listDataHeader.get(3), new ArrayList<String>());

        listDataChild.put(listDataHeader.get(4), new ArrayList<String>());
          /**
         * Child data for donnes
         *
         */

        listDataChild.put(listDataHeader.get(5), donnes_items_list);

		/*
	     * Child data for Paramitrage
		*
		*/

        listDataChild.put(listDataHeader.get(6), pr_items_list);

                /*
                  * Child data for Marketing
		    	 *
		   */

        listDataChild.put(listDataHeader.get(7), mark_item_List);

                /*
		     * Child data for apropos
		     *
		     */

        listDataChild.put(listDataHeader.get(8), new ArrayList<String>());


    }

    /*
    * mode CRM Customer relationShip Manager
    *
    * */

    private void prepareListDataMenuCRM() {
        // Fills the CRM menu from nav_drawer_crm, which needs at least 13 entries. Only settings
        // (10) and marketing (11) get children; every other group is a direct entry in
        // setUpDrawerCRM's group listener.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        String[] array = getResources().getStringArray(R.array.nav_drawer_crm);
        listDataHeader = Arrays.asList(array);


        List<String> paramitrage = new ArrayList<String>();
        String[] pr_itmes = getResources().getStringArray(R.array.item_prm_crm);
        List<String> pr_items_list = Arrays.asList(pr_itmes);

        List<String> marketing = new ArrayList<String>();
        String[] mark_item = getResources().getStringArray(R.array.item_mrk);
        List<String> mark_item_List = Arrays.asList(mark_item);

        listDataChild.put(listDataHeader.get(0), new ArrayList<String>()); // Home
        listDataChild.put(listDataHeader.get(1), new ArrayList<String>()); // Prospect
        listDataChild.put(listDataHeader.get(2), new ArrayList<String>()); // Opportunite
        // Group 3 opens OpportuniteFragment in the group listener.
        listDataChild.put(listDataHeader.get(3), new ArrayList<String>());
        listDataChild.put(listDataHeader.get(4), new ArrayList<String>()); // Appelle_call
        listDataChild.put(listDataHeader.get(5), new ArrayList<String>()); // devis
        listDataChild.put(listDataHeader.get(6), new ArrayList<String>()); // Agenda
        // Group 7 opens ChargeFragment in the group listener.
        listDataChild.put(listDataHeader.get(7), new ArrayList<String>());
        listDataChild.put(listDataHeader.get(8), new ArrayList<String>()); // Articles
        listDataChild.put(listDataHeader.get(9), new ArrayList<String>()); // clients
        // CRM settings labels, matched by positions 0 to 3 in setUpDrawerCRM's child listener.
        listDataChild.put(listDataHeader.get(10), pr_items_list); // Parametrage
        listDataChild.put(listDataHeader.get(11), mark_item_List); // marketting
        listDataChild.put(listDataHeader.get(12), new ArrayList<String>()); // About

    }


    /**
     * Fills the stock menu from nav_drawer_stockmultidepot, which needs at least eight entries.
     * Groups 1, 2, 4, 5 and 6 have children; 0, 3 and 7 are opened by the group listener.
     */
    private void prepareListDataMenuStock() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        String[] array = getResources().getStringArray(R.array.nav_drawer_stockmultidepot);
        listDataHeader = Arrays.asList(array);

        List<String> achat = new ArrayList<String>();
        String[] achat_item = getResources().getStringArray(R.array.item_achat_stock);
        List<String> achats_items = Arrays.asList(achat_item);

        List<String> stock = new ArrayList<String>();
        String[] stock_item = getResources().getStringArray(R.array.item_stock_stock);
        List<String> stock_item_list = Arrays.asList(stock_item);

        List<String> donnes = new ArrayList<String>();
        String[] donnes_item = getResources().getStringArray(R.array.item_donnes_stock);
        List<String> donnes_items_list = Arrays.asList(donnes_item);

        List<String> paramitrage = new ArrayList<String>();
        // Stock settings labels, matched by positions 0 to 5 in swithParamitrageStockPourClient.
        String[] pr_itmes = getResources().getStringArray(R.array.item_prm_stockcl);
        List<String> pr_items_list = Arrays.asList(pr_itmes);

        List<String> marketing = new ArrayList<String>();
        // Stock-specific marketing array with three entries, which is why ContenuFragment is at
        // child 2 in setUpDrawerStock.
        String[] mark_item = getResources().getStringArray(R.array.item_mrk_stock);
        List<String> mark_item_List = Arrays.asList(mark_item);

        // Home group with no children, opened as RaccourciStockHome by the group listener.
        listDataChild.put(listDataHeader.get(0), new ArrayList<String>()); // Header, Child data

        /**
         * Child data for stock
         * */

        listDataChild.put(listDataHeader.get(1), stock_item_list);

        /**
         *Child data for achat
         *
         */

        listDataChild.put(listDataHeader.get(2), achats_items);

		/**
         * Child data for operations reglement
         *
         */
        listDataChild.put(listDataHeader.get(3), new ArrayList<String>());

 /**
         * Child data for donnes
         *
         */

        listDataChild.put(listDataHeader.get(4), donnes_items_list);

		/*
	     * Child data for Paramitrage
		*
		*/

        listDataChild.put(listDataHeader.get(5), pr_items_list);

                /*
               * Child data for Marketing
		    	 *
		     */

        listDataChild.put(listDataHeader.get(6), mark_item_List);

                /*
		     * Child data for apropos
		     *
		     */

        listDataChild.put(listDataHeader.get(7), new ArrayList<String>());
    }


    /**
     * Creates the app's folders at the root of external storage and copies seven icon images from
     * the assets there. Each folder or file is created only when it does not exist yet, so later
     * runs do not overwrite anything.
     */
    private void createDerectoryes() {

        // Every path is relative to Environment.getExternalStorageDirectory(), so it needs the
        // storage permission requested earlier in onCreate.
        File cartemap = new File(Environment.getExternalStorageDirectory(), "cartemap");
        if (!cartemap.exists()) {
            cartemap.mkdirs();
        }
        File backup = new File(Environment.getExternalStorageDirectory(), "backup");
        if (!backup.exists()) {
            backup.mkdirs();
        }


        File synchronization = new File(Environment.getExternalStorageDirectory(), "synchronization");
        if (!synchronization.exists()) {
            synchronization.mkdirs();
        }
        File synchronization_achat = new File(Environment.getExternalStorageDirectory(), "syn_achat");
        if (!synchronization_achat.exists()) {
            synchronization_achat.mkdirs();
        }

        File single = new File(Environment.getExternalStorageDirectory(), "single");
        if (!single.exists()) {
            single.mkdirs();
        }

        File logo = new File(Environment.getExternalStorageDirectory(), "logo");
        if (!logo.exists()) {
            logo.mkdirs();
        }
        /*
        * derectoryes pdf
        * */
        File facturePdf = new File(Environment.getExternalStorageDirectory(),
                "pdf/facturePdf");
        // mkdirs also creates the missing parent "pdf", so the four PDF folders need no separate
        // step for it.
        if (!facturePdf.exists()) {
            facturePdf.mkdirs();
        }

        File devisPdf = new File(Environment.getExternalStorageDirectory(),
                "pdf/devisPdf");
        if (!devisPdf.exists()) {
            devisPdf.mkdirs();
        }

        File BonLivraisonPdf = new File(Environment.getExternalStorageDirectory(),
                "pdf/BonLivraisonPdf");
        if (!BonLivraisonPdf.exists()) {
            BonLivraisonPdf.mkdirs();
        }
        File BonCommandePdf = new File(Environment.getExternalStorageDirectory(),
                "pdf/bcPdf");
        if (!BonCommandePdf.exists()) {
            BonCommandePdf.mkdirs();
        }


       /*
        * Les icones
        * */

        File f1 = new File(Environment.getExternalStorageDirectory(), "assignment.png");
        // Each icon is written to the storage root under the name shown. The copy below runs only
        // for files that are missing.
        File f2 = new File(Environment.getExternalStorageDirectory(), "today.png");
        File f3 = new File(Environment.getExternalStorageDirectory(), "work.png");
        File f4 = new File(Environment.getExternalStorageDirectory(), "phone.png");
        File f5 = new File(Environment.getExternalStorageDirectory(), "email.png");
        File f6 = new File(Environment.getExternalStorageDirectory(), "home.png");
        File f7 = new File(Environment.getExternalStorageDirectory(), "protidlogo.png");

        // ECRITURE DANS LA CARTE SD


        if (!f1.exists()) {
            // Each icon is copied in its own try, so a failure with one asset is printed and the
            // remaining icons are still attempted. The whole asset is read into memory first, then
            // written in one call.
            try {

                InputStream is = this.getAssets().open("assignment.png");
                // readAll returns the full asset content. The stream is closed here, by the
                // caller, not inside readAll.
                byte[] buffer = readAll(is);
                is.close();

                FileOutputStream fos = new FileOutputStream(f1);
                fos.write(buffer);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!f2.exists()) {
            try {

                InputStream is = this.getAssets().open("today.png");
                byte[] buffer = readAll(is);
                is.close();

                FileOutputStream fos = new FileOutputStream(f2);
                fos.write(buffer);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!f3.exists()) {
            try {

                InputStream is = this.getAssets().open("work.png");
                byte[] buffer = readAll(is);
                is.close();

                FileOutputStream fos = new FileOutputStream(f3);
                fos.write(buffer);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!f4.exists()) {
            try {

                InputStream is = this.getAssets().open("phone.png");
                byte[] buffer = readAll(is);
                is.close();

                FileOutputStream fos = new FileOutputStream(f4);
                fos.write(buffer);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!f5.exists()) {
            try {

                InputStream is = this.getAssets().open("email.png");
                byte[] buffer = readAll(is);
                is.close();

                FileOutputStream fos = new FileOutputStream(f5);
                fos.write(buffer);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!f6.exists()) {
            try {

                InputStream is = this.getAssets().open("home.png");
                byte[] buffer = readAll(is);
                is.close();

                FileOutputStream fos = new FileOutputStream(f6);
                fos.write(buffer);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!f7.exists()) {
            try {

                // The asset named logo.png is stored under the name protidlogo.png.
                InputStream is = this.getAssets().open("logo.png");
                byte[] buffer = readAll(is);
                is.close();

                FileOutputStream fos = new FileOutputStream(f7);
                fos.write(buffer);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads a stream to its end into a byte array in 1024-byte chunks. Example: a 2500-byte asset
     * is read as 1024, 1024 and 452 bytes, then read returns -1 and the method returns a 2500-byte
     * array. An IOException from read goes to the caller.
     */
    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        int n;
        while ((n = is.read(chunk)) != -1) {
            // Only the n bytes actually read are copied, because read may fill less than the whole
            // chunk, as on the last pass.
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    /*
    * Service controle Activation de l application
    *
    * */
    private void activation(Context context) {
        // The licence service starts only when VerificationObject reports no licence. With a
        // stored licence this method does nothing.
        if (!VerificationObject.licenceExsiste(context)) {
            startService(new Intent(MainActivity.this, ServiceLicence.class));
        }
    }

    /*
    * Service notification
    *
    */
    private void serviceNotification() {

        Intent intent = new Intent(this, NotifyService.class);

        startService(intent);

    }

    /*
    * Service sauvegarde automatique
    *
    *
    */
    private void backup() {
        startService(new Intent(MainActivity.this, ServiceBackup.class));
    }

    /*
    * Bulle flottante, apres la permission de superposition
    *
    * */
    private void starWindowsManager() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(MainActivity.this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 2084);
            } else {
                Intent intent = new Intent(this, FloatingFaceBubbleService.class);
                startService(intent);
            }
        } else {
            Intent intent = new Intent(this, FloatingFaceBubbleService.class);
            startService(intent);
        }
    }

    private void GpsService() {
        startService(new Intent(MainActivity.this, GpsService.class));
    }

    private void startGPSTracker() {
        startService(new Intent(MainActivity.this, GPSTracker.class));
    }

    private void startSynchronisationService() {
        // A service that was started keeps running after onPause unbinds it, because a started
        // service stays alive until it is stopped, whatever its bindings.
        startService(new Intent(MainActivity.this, ServiceSynchronisation.class));
    }

    private void startPhoneActionService() {
        startService(new Intent(MainActivity.this, PhoneActionService.class));
    }

    private void startAlertStockService() {
        // Started on every onCreate alongside the synchronisation service.
        startService(new Intent(MainActivity.this, AlertStockService.class));
    }


    /**
     * Feedback dialog with three choices. Each opens the e-mail dialog with its own subject:
     * "j'aime", "Amélioration" or "Probleme". The choice dialog stays open behind the e-mail
     * dialog.
     */
    private void dialogeCommentaire() {

        final Dialog dialog = new Dialog(MainActivity.this);
        // requestWindowFeature must be called before setContentView, because Dialog does not
        // accept window features once content has been added.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialogecommentaire);
        TextView txda = (TextView) dialog.findViewById(R.id.da);
        TextView txam = (TextView) dialog.findViewById(R.id.am);
        TextView txpr = (TextView) dialog.findViewById(R.id.pr);

        txda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogeSendEmail("j'aime");
            }
        });
        txam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogeSendEmail("Amélioration");
            }
        });
        txpr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogeSendEmail("Probleme");
            }
        });

        dialog.show();
    }

    /*
    * Envoie e-mail*/
    private void dialogeSendEmail(final String subject) {
        // Second dialog of the feedback flow. The subject comes from the chosen option and the
        // body from the text field. OK sends the message and Cancel closes without sending.
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialogesendemail);
        // Declared final so the OK listener can read the text at click time, not at dialog
        // creation.
        final EditText body = (EditText) dialog.findViewById(R.id.body);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        Button annuler = (Button) dialog.findViewById(R.id.annuler);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GMailSender sender = new GMailSender("username@gmail.com", "password");
                try {
                    sender.sendMail(subject, body.getText().toString(), "user@gmail.com", "user@yahoo.com");
                } catch (Exception e) {
                    e.printStackTrace();
                    // After the failure toast the dialog stays up with the typed text, so the user
                    // can try again or cancel.
                    Toast.makeText(MainActivity.this, "Échec de l'envoi du message", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is cancelled only when sending did not throw.
                dialog.cancel();
            }
        });

        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes only this dialog; the feedback choice dialog behind it remains.
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Looks up the user whose "idUser" equals iduser. queryForFirst gives the first match or null
     * when none exists. A SQLException is printed and also yields null, so callers must check for
     * null before reading the role.
     */
    private User getLoggedUser() {
        User user = null;
        try {
            user = FactoryService.getInstance().getUserService(this).getQueryBuilder().where().eq("idUser", iduser).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Counts all users; the count picks between the depot list and the home screen in onCreate.
     * The start value 1 is returned when getAll throws a ServiceException, so a failed query leads
     * to the home screen.
     */
    private int userSize() {
        int i = 1;

        try {
            i = FactoryService.getInstance().getUserService(this).getAll().size();
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        return i;
    }

    @Override
    public void onResume() {
        // Binds with BIND_AUTO_CREATE on every resume, and onPause unbinds. The two must stay
        // paired, because unbinding a connection that was never bound throws
        // IllegalArgumentException.
        super.onResume();
        Intent mIntent = new Intent(MainActivity.this, ServiceSynchronisation.class);
        bindService(mIntent, this, BIND_AUTO_CREATE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unbinding clears the bound link. It does not stop the service started in onCreate.
        unbindService(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder is cast to ServiceSynchronisation.MyBinder, so the service's onBind must
        // return that type or this cast throws ClassCastException.
        ServiceSynchronisation.MyBinder b = (ServiceSynchronisation.MyBinder) binder;
        serviceSynchronisation = b.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Called when the service's process dies unexpectedly. Clearing the field ensures no stale
        // reference is used until the next successful connection.
        serviceSynchronisation = null;
    }

}
