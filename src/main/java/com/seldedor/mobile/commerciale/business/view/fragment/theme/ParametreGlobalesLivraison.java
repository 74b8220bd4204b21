/*
 * Shows and edits stored app settings. Each setting is a Parametre looked up by key through
 * PresentationUtils.getParametre and saved back through the parameter service that FactoryService
 * returns. onCreateView inflates one of two layouts based on the "langue" value and binds the
 * switches, then runs the init methods; all of them find their widgets in rootView, so the inflate
 * must come first. Yes/no settings are stored as "OUI" or "NON". Choice settings use popup menus
 * whose clicks all go to onMenuItemClick, and numeric settings use a NumberPicker dialog. In
 * onResume a back-key listener is set; it removes this fragment and shows a home fragment chosen
 * by the "menu" value read at creation.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.theme;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.SyncBLPostREST;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonPrint;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;
import com.victor.loading.rotate.RotateLoading;

/**
 * The class registers itself as the listener of all four popup menus, so the single
 * onMenuItemClick handles the country, product format, scanner and http choices.
 */
public class ParametreGlobalesLivraison extends FragmentPrefsNOSENSOR implements PopupMenu.OnMenuItemClickListener{

    private TextView tvCordonnees;
    /**
     * onCreateView replaces this with the localized string resource before it is used as the
     * action bar title.
     */
    private String TITLE_FRAGMENT="Parametres";
    /**
     * navigationToHome assigns this from the menu value just before it replaces the container
     * content with it.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Every init method searches this view for its widgets, so it must be set before any of them
     * is called.
     */
    private View rootView;
    private RelativeLayout layoutCordonnees, rlsync;
    private TextView tvForma;
    private RelativeLayout layoutProduit;
    private RelativeLayout layoutDelai;
    private RelativeLayout layoutJours;
    private TextView tvDelai;
    private TextView tvJours;
    private RelativeLayout layoutScanner;
    private TextView tvScanner;
    private RelativeLayout layoutHttp;
    private TextView tvHttp;
    private SwitchCompat scbltr;
    private SwitchCompat scajbl, scajtr, scajpr;
    private SwitchCompat scprint, scprintaut, scsynaut,scblmontant,scsupp,scmodf,scpa,scblpmauto;
    private SwitchCompat scblremise,scthttva;
    private SwitchCompat switchpv,scselectarticle,switchrcbl;
    /**
     * Label for the "printadresse" setting. When the stored value is empty it shows "/".
     */
    private TextView printadresse;
    private ImageButton deleteAdresse;
    /**
     * The stored "printadresse" setting. It is reloaded on each delete tap, and the confirm
     * listener clears it.
     */
    private Parametre parametreAdresse;
    private SwitchCompat switchmode;
    /**
     * Spinner handed to each SyncBLPostREST created by a tap on the sync row.
     */
    private RotateLoading loading;
    /**
     * Copy of the "menu" setting taken in onCreateView. navigationToHome switches on this copy,
     * not on a fresh read.
     */
    private String  menu;
    /**
     * Server address from PresentationUtils.getURL. It is read once at creation and passed to
     * every sync task started from this screen.
     */
    private String url;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getString needs the fragment attached to an activity, which is the case during
        // onCreateView.
        TITLE_FRAGMENT=getString(R.string.Paramètres);
        // This is read only once, so a later change to "menu" is not seen until the view is
        // created again.
        menu=PresentationUtils.getParametre(getActivity(),"menu").getValeur();
        setHasOptionsMenu(true);
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        Parametre p=PresentationUtils.getParametre(getActivity(),"langue");
        url=PresentationUtils.getURL(getActivity());
        // Only the exact value "FR" selects the French layout. Any other value, including null,
        // uses the _ar layout, so both layouts need every id looked up below.
        if ("FR".equals(p.getValeur())){
            rootView = inflater.inflate(R.layout.parametre_globales_livraison, container, false);
        }
        else{
            rootView = inflater.inflate(R.layout.parametre_globales_livraison_ar, container, false);
        }

        // The switches are bound here, and initPrametres then reads settings into them and
        // attaches listeners, so these lookups must come before that call.
        scbltr = (SwitchCompat) rootView.findViewById(R.id.switchaddbltournne);
        scajbl = (SwitchCompat) rootView.findViewById(R.id.switchaddbl);
        scajtr = (SwitchCompat) rootView.findViewById(R.id.switchaddtr);
        scajpr = (SwitchCompat) rootView.findViewById(R.id.switchaddpr);
        scprint = (SwitchCompat) rootView.findViewById(R.id.switchimp);
        scprintaut = (SwitchCompat) rootView.findViewById(R.id.switchimpaut);
        scsynaut = (SwitchCompat) rootView.findViewById(R.id.switchsyn);
        scblmontant=(SwitchCompat)rootView.findViewById(R.id.switchblmontant);
        scsupp=(SwitchCompat)rootView.findViewById(R.id.switchsupp);
        scmodf=(SwitchCompat)rootView.findViewById(R.id.switchmodf);
        scpa=(SwitchCompat)rootView.findViewById(R.id.switchprixachat);
        scblpmauto=(SwitchCompat)rootView.findViewById(R.id.switchblpmauto);
        scblremise=(SwitchCompat)rootView.findViewById(R.id.switchblremise);
        scblremise=(SwitchCompat)rootView.findViewById(R.id.switchblremise);
        scthttva=(SwitchCompat)rootView.findViewById(R.id.switchthttva);
        switchpv=(SwitchCompat)rootView.findViewById(R.id.switchprixvente);
        scselectarticle=(SwitchCompat)rootView.findViewById(R.id.switchshowlistpr);
        switchrcbl=(SwitchCompat)rootView.findViewById(R.id.switchrcbl);
        switchmode=(SwitchCompat)rootView.findViewById(R.id.switchmode);

        // Each init method touches only its own views, so their relative order does not matter;
        // they only need rootView from above.
        initCordonnesFiscal();
        initDelai();
        initJours();
        initFormPresentationProduit();
        initTypeScanner();
        initPrametres();
        initHttp();
        // This only attaches a click listener. No sync runs until the row is tapped.
        SynchroniserBL();
        initPrintadresse();
        return rootView;
    }

    /**
     * Binds the sync row. Each tap creates a new SyncBLPostREST with the activity and the spinner,
     * then calls execute with the url captured in onCreateView.
     */
    private void SynchroniserBL() {
        rlsync=(RelativeLayout)rootView.findViewById(R.id.rlsync);
        loading=(RotateLoading)rootView.findViewById(R.id.loading);
        rlsync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SyncBLPostREST postREST=new SyncBLPostREST(getActivity(),loading);
                postREST.execute(url);
            }
        });
    }


    /**
     * Shows the stored print address and lets the delete button clear it after confirmation.
     */
    private void initPrintadresse(){

        parametreAdresse=PresentationUtils.getParametre(getActivity(),"printadresse");
        printadresse=(TextView)rootView.findViewById(R.id.printadresse);
        // An empty stored value is shown as "/" so the row does not look blank.
        if ("".equals(parametreAdresse.getValeur()))
            printadresse.setText("/");
        else
            printadresse.setText(parametreAdresse.getValeur());
        deleteAdresse=(ImageButton)rootView.findViewById(R.id.delete);
        deleteAdresse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is fetched again rather than reusing the one read at setup, so after a
                // deletion a second tap sees the empty value.
                parametreAdresse=PresentationUtils.getParametre(getActivity(),"printadresse");
                // When the address is already empty there is nothing to delete, so no dialog is
                // shown.
                if (!"".equals(parametreAdresse.getValeur())){
                    final Dialog dialog = new Dialog(getActivity());
                    // Passes the new dialog and a confirm listener to confirmeDialoge. The
                    // listener below does the deletion and closes the dialog.
                    PresentationUtils.confirmeDialoge(dialog,getActivity(),getString(R.string.message_confirmation),R.color.list_background_bluegray,new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The value is cleared on the same object that update receives next.
                            parametreAdresse.setValeur("");
                            try {
                                FactoryService.getInstance().getParametreService(getActivity()).update(parametreAdresse);
                                // The label changes to "/" only if update returns without
                                // ServiceException. Otherwise the old text stays and only the
                                // stack trace is printed.
                                printadresse.setText("/");
                            } catch (ServiceException e) {
                                e.printStackTrace();
                            }
                            // This line is outside the try, so the device held by SingletonPrint
                            // is set to null whether or not the save succeeded.
                            SingletonPrint.getInstance().setDevice(null);
                            dialog.dismiss();
                        }
                    });
                }



            }
        });
    }

    /**
     * Maps the "typecf" code to a label: "DZ" shows Algérie, "EU" shows Europe, and any other
     * string also shows Algérie. A switch on a null String throws NullPointerException, so the
     * setting must hold a value.
     */
    private void initCordonnesFiscal() {
        layoutCordonnees = (RelativeLayout) rootView.findViewById(R.id.rlcoordonnees);
        tvCordonnees = (TextView) rootView.findViewById(R.id.coordonnees);
        String typecf = PresentationUtils.getParametre(getActivity(),"typecf").getValeur();
        switch (typecf) {
            case "DZ":
                tvCordonnees.setText("Algérie");
                break;
            case "EU":
                tvCordonnees.setText("Europe");
                break;
            default:
                tvCordonnees.setText("Algérie");
                break;
        }
        layoutCordonnees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new popup anchored on the tapped row. The item_dz and item_eu
                // choices are saved in onMenuItemClick.
                PopupMenu popupMenu = new PopupMenu(getActivity(),v);
                popupMenu.setOnMenuItemClickListener(ParametreGlobalesLivraison.this);
                popupMenu.inflate(R.menu.menu_coordonnees);
                popupMenu.show();
            }
        });
    }

    /**
     * Shows the "delai" value with a " min" suffix; for example, a stored "15" shows "15 min". A
     * tap opens a picker dialog limited to 1 to 60.
     */
    private void initDelai() {
        layoutDelai = (RelativeLayout) rootView.findViewById(R.id.rldelai);
        tvDelai = (TextView) rootView.findViewById(R.id.delai);
        String delai = PresentationUtils.getParametre(getActivity(),"delai").getValeur();
        tvDelai.setText(delai+" min");
        layoutDelai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setting is fetched at tap time, so the picker starts from the latest stored
                // value rather than the one read at setup.
                final Parametre p = PresentationUtils.getParametre(getActivity(),"delai");
                final Dialog dialog = new Dialog(getActivity());
                // Dialog needs window features requested before setContentView, so this call must
                // stay ahead of it.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialogue_minute);
                Button ok=(Button)dialog.findViewById(R.id.ok);
                final NumberPicker numberPicker=(NumberPicker)dialog.findViewById(R.id.minute);
                // The bounds are set before setValue so that the stored value is placed within the
                // 1 to 60 range.
                numberPicker.setMinValue(1);
                numberPicker.setMaxValue(60);
                // parseInt throws NumberFormatException for anything other than a plain integer,
                // so "delai" must hold digits only.
                numberPicker.setValue(Integer.parseInt(p.getValeur()));
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label and the stored value come from the same picker value; for
                        // example, picking 20 shows "20 min" and stores "20". The label changes
                        // even if the update below fails.
                        tvDelai.setText(numberPicker.getValue()+" min");
                        p.setValeur(String.valueOf(numberPicker.getValue()));
                        try {
                            FactoryService.getInstance().getParametreService(getActivity()).update(p);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }
                        // The dialog is closed after the save attempt, whatever its outcome.
                        dialog.cancel();
                    }
                });
                dialog.show();

            }
        });
    }

    /**
     * Same picker pattern as initDelai, applied to "joursvirification" with a " jours" suffix, the
     * same dialogue_minute layout and the same 1 to 60 range.
     */
    private void initJours() {
        layoutJours = (RelativeLayout) rootView.findViewById(R.id.rljours);
        tvJours = (TextView) rootView.findViewById(R.id.jours);
        String nombre= PresentationUtils.getParametre(getActivity(),"joursvirification").getValeur();
        tvJours.setText(nombre+" jours");
        layoutJours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetched fresh on each tap, as in initDelai, so a value saved earlier in this
                // session is the starting point.
                final Parametre p = PresentationUtils.getParametre(getActivity(),"joursvirification");
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialogue_minute);
                Button ok=(Button)dialog.findViewById(R.id.ok);
                final NumberPicker numberPicker=(NumberPicker)dialog.findViewById(R.id.minute);
                numberPicker.setMinValue(1);
                numberPicker.setMaxValue(60);
                // This also needs a stored integer, or parseInt throws before the dialog is shown.
                numberPicker.setValue(Integer.parseInt(p.getValeur()));
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, picking 7 shows "7 jours" and stores "7".
                        tvJours.setText(numberPicker.getValue()+" jours");
                        p.setValeur(String.valueOf(numberPicker.getValue()));
                        try {
                            FactoryService.getInstance().getParametreService(getActivity()).update(p);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }
                        // The dialog is cancelled after the save attempt whether or not update
                        // threw.
                        dialog.cancel();
                    }
                });
                dialog.show();

            }
        });
    }

    /**
     * Shows "Forma " followed by the stored "listproduit" value; for example, "card" shows "Forma
     * card".
     */
    private void initFormPresentationProduit() {
        layoutProduit = (RelativeLayout) rootView.findViewById(R.id.rlproduit);
        tvForma = (TextView) rootView.findViewById(R.id.listproduit);
        String forma= PresentationUtils.getParametre(getActivity(),"listproduit").getValeur();
        tvForma.setText("Forma "+forma);
        layoutProduit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item_list and item_card choices store "list" or "card" through
                // onMenuItemClick.
                PopupMenu popupMenu = new PopupMenu(getActivity(),v);
                popupMenu.setOnMenuItemClickListener(ParametreGlobalesLivraison.this);
                popupMenu.inflate(R.menu.menu_formaproduit);
                popupMenu.show();
            }
        });
    }

    /**
     * Shows "Code barre" for "barecode" and "Qr Code" for "qrcode". Any other value leaves the
     * label with the layout's own text.
     */
    private void initTypeScanner() {
        layoutScanner = (RelativeLayout) rootView.findViewById(R.id.rlscanner);
        tvScanner = (TextView) rootView.findViewById(R.id.typescanner);
        String typescanner= PresentationUtils.getParametre(getActivity(),"typescanner").getValeur();
        // equals is called on the stored value, so the "typescanner" setting must not be null.
        if (typescanner.equals("barecode"))
            tvScanner.setText("Code barre");
        else if (typescanner.equals("qrcode"))
            tvScanner.setText("Qr Code");

        layoutScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item_bc and item_qrc choices from this popup are saved in onMenuItemClick.
                PopupMenu popupMenu = new PopupMenu(getActivity(),v);
                popupMenu.setOnMenuItemClickListener(ParametreGlobalesLivraison.this);
                popupMenu.inflate(R.menu.menu_typescanneer);
                popupMenu.show();
            }
        });
    }


    private void initHttp() {
        layoutHttp = (RelativeLayout) rootView.findViewById(R.id.rlhttp);
        tvHttp = (TextView) rootView.findViewById(R.id.typehttp);
        String http= PresentationUtils.getParametre(getActivity(),"http").getValeur();
        if (http.equals("http://"))
            tvHttp.setText("http://");
        else if (http.equals("https://"))
            tvHttp.setText("https://");

        layoutHttp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item_http and item_https choices in onMenuItemClick store the scheme with
                // its "://" suffix.
                PopupMenu popupMenu = new PopupMenu(getActivity(),v);
                popupMenu.setOnMenuItemClickListener(ParametreGlobalesLivraison.this);
                popupMenu.inflate(R.menu.menu_typehttp);
                popupMenu.show();
            }
        });
    }



    /**
     * Loads each yes/no setting into its switch and attaches three listeners per switch, each of
     * which writes the switch state back as "OUI" or "NON". Every block follows the same order:
     * read, setChecked, then listeners. Because setChecked runs before any listener exists,
     * loading writes nothing.
     */
    private void initPrametres() {
        String savebltr = PresentationUtils.getParametre(getActivity(),"savebltournee").getValeur();
        // Only "NON" unchecks the switch. Any other stored value, an empty one included, shows it
        // as on.
        if (savebltr.equals("NON"))
            scbltr.setChecked(false);
        else
            scbltr.setChecked(true);

        // This runs for every touch event before the switch handles it. It reads isChecked before
        // the toggle, so it saves the state the switch had at that moment.
        scbltr.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"savebltournee");
                if (scbltr.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                // Returning false leaves the event unconsumed, so the switch still toggles and the
                // two listeners below still fire.
                return false;
            }
        });
        // Fires after the state has changed, whether from a tap or a later setChecked call, and
        // saves the new state.
        scbltr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked here matches the isChecked argument, because the state is already set
                // when this callback runs.
                Parametre p = PresentationUtils.getParametre(getActivity(),"savebltournee");
                if (scbltr.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        // CompoundButton toggles inside performClick before it calls onClick, so this also sees
        // the new state. For example, tapping a switch that is on: the touch-up writes "OUI",
        // onCheckedChanged writes "NON", then onClick writes "NON", leaving "NON" stored.
        scbltr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"savebltournee");
                if (scbltr.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });


        // Same pattern for the "ajouterbl" setting bound to scajbl.
        String savebl = PresentationUtils.getParametre(getActivity(),"ajouterbl").getValeur();
        if (savebl.equals("NON"))
            scajbl.setChecked(false);
        else
            scajbl.setChecked(true);

        // Saves the pre-toggle state of scajbl. The checked-change and click listeners below
        // overwrite it with the new state.
        scajbl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"ajouterbl");
                if (scajbl.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // Writes the new scajbl state. A ServiceException is only printed, and the switch stays
        // toggled.
        scajbl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"ajouterbl");
                if (scajbl.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });
        // The last of the three writes for "ajouterbl" on each tap, made after the toggle.
        scajbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"ajouterbl");
                if (scajbl.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        // "ajoutetournee" drives scajtr. Only "NON" shows it off.
        String savetr = PresentationUtils.getParametre(getActivity(),"ajoutetournee").getValeur();
        if (savetr.equals("NON"))
            scajtr.setChecked(false);
        else
            scajtr.setChecked(true);

        // Saves the scajtr state as seen before the switch handles the touch.
        scajtr.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"ajoutetournee");
                if (scajtr.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Saves scajtr after it has toggled. The Parametre is fetched again, so each listener
        // writes its own freshly loaded object.
        scajtr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"ajoutetournee");
                if (scajtr.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });
        // The click write for "ajoutetournee" runs after the checked-change write and stores the
        // same value.
        scajtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"ajoutetournee");
                if (scajtr.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        // "ajouterproduit" drives scajpr, on unless the stored value is "NON".
        String savepr = PresentationUtils.getParametre(getActivity(),"ajouterproduit").getValeur();

        if (savepr.equals("NON"))
            scajpr.setChecked(false);
        else
            scajpr.setChecked(true);

        // Touch-time write of the scajpr state. Returning false below lets the toggle proceed.
        scajpr.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"ajouterproduit");
                if (scajpr.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Post-toggle write for "ajouterproduit".
        scajpr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"ajouterproduit");
                if (scajpr.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        // The click write for scajpr repeats the post-toggle value.
        scajpr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"ajouterproduit");
                if (scajpr.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        // The "imprimante" setting drives scprint.
        String print = PresentationUtils.getParametre(getActivity(),"imprimante").getValeur();

        if (print.equals("NON"))
            scprint.setChecked(false);
        else
            scprint.setChecked(true);

        // Saves the scprint state before the toggle.
        scprint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"imprimante");
                if (scprint.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Saves the new scprint state. Errors are printed and the switch keeps its new position.
        scprint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"imprimante");
                if (scprint.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        // The click write for "imprimante" happens after the toggle, so it matches the
        // checked-change write.
        scprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"imprimante");
                if (scprint.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });


        // The "printautomatique" setting drives scprintaut. Only "NON" shows it off.
        String printaut = PresentationUtils.getParametre(getActivity(),"printautomatique").getValeur();
        if (printaut.equals("NON"))
            scprintaut.setChecked(false);
        else
            scprintaut.setChecked(true);

        // Touch-time write of scprintaut, made before the switch toggles.
        scprintaut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"printautomatique");
                if (scprintaut.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Post-toggle write for "printautomatique".
        scprintaut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"printautomatique");
                if (scprintaut.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        // The click write for scprintaut repeats the new state.
        scprintaut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"printautomatique");
                if (scprintaut.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });


        // The "synaut" setting drives scsynaut.
        String synauto = PresentationUtils.getParametre(getActivity(),"synaut").getValeur();
        if (synauto.equals("NON"))
            scsynaut.setChecked(false);
        else
            scsynaut.setChecked(true);

        // Saves the scsynaut state as it is before the switch processes the touch.
        scsynaut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"synaut");
                if (scsynaut.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Writes the new scsynaut state after the toggle.
        scsynaut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"synaut");
                if (scsynaut.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        // The click write for "synaut" runs last on each tap.
        scsynaut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"synaut");
                if (scsynaut.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        // scblmontant is backed by the "pdfprix" key, not a key named after the switch.
        String blmontant = PresentationUtils.getParametre(getActivity(),"pdfprix").getValeur();
        if (blmontant.equals("NON"))
            scblmontant.setChecked(false);
        else
            scblmontant.setChecked(true);

        // Touch-time write of the scblmontant state to "pdfprix".
        scblmontant.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"pdfprix");
                if (scblmontant.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Saves the new scblmontant state under "pdfprix".
        scblmontant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"pdfprix");
                if (scblmontant.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        // The click write for "pdfprix", after the toggle.
        scblmontant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"pdfprix");
                if (scblmontant.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        // The "supp" setting drives scsupp, on unless the stored value is "NON".
        String supp = PresentationUtils.getParametre(getActivity(),"supp").getValeur();

        if (supp.equals("NON"))
            scsupp.setChecked(false);
        else
            scsupp.setChecked(true);

        // Saves the scsupp state before the toggle. Returning false lets the switch keep handling
        // the touch.
        scsupp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"supp");
                if (scsupp.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Post-toggle write for "supp".
        scsupp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"supp");
                if (scsupp.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        // The click write for scsupp repeats the new value.
        scsupp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"supp");
                if (scsupp.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        // The "modf" setting drives scmodf.
        String modf = PresentationUtils.getParametre(getActivity(),"modf").getValeur();
        if (modf.equals("NON"))
            scmodf.setChecked(false);
        else
            scmodf.setChecked(true);

        // Touch-time write of the scmodf state.
        scmodf.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"modf");
                if (scmodf.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Writes the scmodf state after it changes.
        scmodf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"modf");
                if (scmodf.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        // The click write for "modf", made after the toggle.
        scmodf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"modf");
                if (scmodf.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });


        /**
         * init prix achat
         */
        String pa = PresentationUtils.getParametre(getActivity(),"prixachat").getValeur();

        // scpa is backed by "prixachat". Only "NON" shows it off.
        if (pa.equals("NON"))
            scpa.setChecked(false);
        else
            scpa.setChecked(true);

        // Saves the scpa state before the switch toggles.
        scpa.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"prixachat");
                if (scpa.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Post-toggle write for "prixachat".
        scpa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"prixachat");
                if (scpa.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        // The click write for scpa stores the same post-toggle value.
        scpa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"prixachat");
                if (scpa.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        // The "blpmauto" setting drives scblpmauto.
        String blpmauto = PresentationUtils.getParametre(getActivity(),"blpmauto").getValeur();

        if (blpmauto.equals("NON"))
            scblpmauto.setChecked(false);
        else
            scblpmauto.setChecked(true);

        // Touch-time write of the scblpmauto state.
        scblpmauto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"blpmauto");
                if (scblpmauto.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Saves the new scblpmauto state.
        scblpmauto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"blpmauto");
                if (scblpmauto.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });




        // The click write for "blpmauto", run after the toggle.
        scblpmauto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"blpmauto");
                if (scblpmauto.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * init switch des remises dans le bl
         */
        String blremise = PresentationUtils.getParametre(getActivity(),"blremise").getValeur();

        // Only "NON" shows scblremise off. Any other stored value shows it on.
        if (blremise.equals("NON"))
            scblremise.setChecked(false);
        else
            scblremise.setChecked(true);

        // Saves the scblremise state under "blremise" before the toggle.
        scblremise.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"blremise");
                if (scblremise.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Post-toggle write for "blremise".
        scblremise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"blremise");
                if (scblremise.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        // The click write for scblremise repeats the new state.
        scblremise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"blremise");
                if (scblremise.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * init switch th ttva
         */
        if (PresentationUtils.getParametre(getActivity(),"thttva").getValeur().equals("NON"))
            scthttva.setChecked(false);
        else
            scthttva.setChecked(true);

        // Touch-time write of the scthttva state under "thttva". The if above calls equals on the
        // stored value directly, so that value must not be null.
        scthttva.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"thttva");
                if (scthttva.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                // false lets scthttva toggle and fire the listeners chained after this block.
                return false;
            }
        });  scthttva.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Post-toggle write for "thttva".
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"thttva");
                if (scthttva.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });  scthttva.setOnClickListener(new View.OnClickListener() {
            // The click write for scthttva, after the toggle.
            @Override
            public void onClick(View v) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"thttva");
                if (scthttva.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * init modif du pv
         */
        String modfpv = PresentationUtils.getParametre(getActivity(),"modfpv").getValeur();

        // switchpv is backed by "modfpv". Only "NON" shows it off.
        if (modfpv.equals("NON"))
            switchpv.setChecked(false);
        else
            switchpv.setChecked(true);

        // Saves the switchpv state before the switch handles the touch.
        switchpv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"modfpv");
                if (switchpv.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });  switchpv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Writes the new switchpv state under "modfpv".
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"modfpv");
                if (switchpv.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        }); switchpv.setOnClickListener(new View.OnClickListener() {
            // The click write for "modfpv" repeats the post-toggle value.
            @Override
            public void onClick(View v) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"modfpv");
                if (switchpv.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * init list article
         */
        String listarticle = PresentationUtils.getParametre(getActivity(),"gotolistproduit").getValeur();
        // scselectarticle is backed by "gotolistproduit", on unless the value is "NON".
        if (listarticle.equals("NON"))
            scselectarticle.setChecked(false);
        else
            scselectarticle.setChecked(true);

        // Touch-time write of the scselectarticle state.
        scselectarticle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"gotolistproduit");
                if (scselectarticle.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });  scselectarticle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Post-toggle write for "gotolistproduit".
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"gotolistproduit");
                if (scselectarticle.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        }); scselectarticle.setOnClickListener(new View.OnClickListener() {
            // The click write for scselectarticle, made after the toggle.
            @Override
            public void onClick(View v) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"gotolistproduit");
                if (scselectarticle.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * init telechargement des bl
         */
        String downloadbl = PresentationUtils.getParametre(getActivity(),"downloadbl").getValeur();
        // switchrcbl is backed by "downloadbl". Only "NON" shows it off.
        if (downloadbl.equals("NON"))
            switchrcbl.setChecked(false);
        else
            switchrcbl.setChecked(true);

        // Saves the switchrcbl state before the toggle.
        switchrcbl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"downloadbl");
                if (switchrcbl.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });  switchrcbl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Writes the new switchrcbl state under "downloadbl".
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"downloadbl");
                if (switchrcbl.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });    switchrcbl.setOnClickListener(new View.OnClickListener() {
            // The click write for "downloadbl" runs last on each tap.
            @Override
            public void onClick(View v) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"downloadbl");
                if (switchrcbl.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        /***
         * mode production on off
         */
        String mode = PresentationUtils.getParametre(getActivity(),"modepro").getValeur();

        // switchmode is backed by "modepro", on unless the value is "NON".
        if (mode.equals("NON"))
            switchmode.setChecked(false);
        else
            switchmode.setChecked(true);

        // Touch-time write of the switchmode state.
        switchmode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"modepro");
                if (switchmode.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });  switchmode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Post-toggle write for "modepro". Errors are only printed.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"modepro");
                if (switchmode.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });   switchmode.setOnClickListener(new View.OnClickListener() {
            // The click write for switchmode stores the same post-toggle value.
            @Override
            public void onClick(View v) {
                Parametre p = PresentationUtils.getParametre(getActivity(),"modepro");
                if (switchmode.isChecked())
                    p.setValeur("OUI");
                else
                    p.setValeur("NON");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });



    }

    /**
     * Handles the four popups in one place; the item id selects the key and value to store. Each
     * case reloads the Parametre, sets the value, calls update, and changes the label only if
     * update returns without ServiceException. Ids not listed leave everything unchanged, and the
     * method returns false in every case.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Parametre p;
        switch (item.getItemId()) {
            // Stores "DZ" and shows Algérie, matching the display rule in initCordonnesFiscal.
            case R.id.item_dz:
                p=PresentationUtils.getParametre(getActivity(),"typecf");
                p.setValeur("DZ");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                    tvCordonnees.setText("Algérie");
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                break;
            // Stores "EU" and shows Europe.
            case R.id.item_eu:
                p=PresentationUtils.getParametre(getActivity(),"typecf");
                p.setValeur("EU");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                    tvCordonnees.setText("Europe");
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                break;
            // Stores "list" and rebuilds the label with the same "Forma " prefix used at setup.
            case R.id.item_list:
                p=PresentationUtils.getParametre(getActivity(),"listproduit");
                p.setValeur("list");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                    tvForma.setText("Forma list");
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                break;
            // Stores "card"; for example, the label becomes "Forma card".
            case R.id.item_card:
                p=PresentationUtils.getParametre(getActivity(),"listproduit");
                p.setValeur("card");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                    tvForma.setText("Forma card");
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                break;
            // Stores the scheme with its "://" suffix, the exact string initHttp compares against.
            case R.id.item_http:
                p=PresentationUtils.getParametre(getActivity(),"http");
                p.setValeur("http://");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                    tvHttp.setText("http://");
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.item_https:
                p=PresentationUtils.getParametre(getActivity(),"http");
                p.setValeur("https://");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                    tvHttp.setText("https://");
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                break;
            // Stores "barecode", which initTypeScanner maps to "Code barre".
            case R.id.item_bc:
                p=PresentationUtils.getParametre(getActivity(),"typescanner");
                p.setValeur("barecode");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                    tvScanner.setText("Code barre");
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                break;
            // Stores "qrcode", which initTypeScanner maps to "Qr Code".
            case R.id.item_qrc:
                p=PresentationUtils.getParametre(getActivity(),"typescanner");
                p.setValeur("qrcode");
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                    tvScanner.setText("Qr Code");
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                break;

        }
        return false;
    }

    /**
     * On each resume the root view is made focusable and given focus so that its key listener
     * receives the back key.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {

                // Acts on key release only. Without the ACTION_UP check, both the down and up
                // events of one press would navigate. Returning true consumes the press so the
                // activity does not handle it too.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == android.view.KeyEvent.KEYCODE_BACK)) {
                    navigationToHome();
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * Removes this fragment, then puts the home screen matching menu into frame_container.
     * "Menugenerale" gives HomeFragment; "inv", "achat", "crm" and "stock" each have their own
     * home; both "livraison" and "livraisonlight" give RaccourciLivraisonHome. Any other value
     * leaves fragment unchanged.
     */
    public void navigationToHome(){
        (getActivity()).getFragmentManager().beginTransaction().remove(this).commit();
        switch (menu){
            case "Menugenerale":
                fragment=new HomeFragment();
                break;
            case  "inv":
                fragment=new RaccourciInventaireHome();
                break;
            case  "achat":
                fragment=new AccueilAchatFragment();
                break;
            case  "livraison":
                fragment=new RaccourciLivraisonHome();
                break;
            case  "livraisonlight":
                fragment=new RaccourciLivraisonHome();
                break;
            case "crm":
                fragment=new RaccourciCrmHome();
                break;
            case  "stock":
                fragment=new RaccourciStockHome();
                break;
            default:
                break;
        }
        // commit schedules the transaction rather than running it at once, so the earlier removal
        // and this replace both run later on the main thread.
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }
}
