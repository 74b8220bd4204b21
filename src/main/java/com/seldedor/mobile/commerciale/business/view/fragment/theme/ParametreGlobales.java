/*
 * Shows the app-wide settings screen and saves each change as soon as it is made. Every setting is
 * a Parametre row read by name through PresentationUtils.getParametre and written back through the
 * parameter service from FactoryService. onCreateView picks the French or Arabic layout from
 * "langue", binds eighteen switches and runs the init methods; each one paints a label or switch
 * from the stored value and attaches a handler. Choice rows open popups answered by
 * onMenuItemClick, and the delay row opens a number dialog. The back key, caught in onResume,
 * swaps this screen for the home screen named by "menu".
 */
package com.seldedor.mobile.commerciale.business.view.fragment.theme;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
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
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.MainActivity;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;

/**
 * Implements the popup item listener so that one method, onMenuItemClick, serves every popup
 * opened on this screen; the item ids from the different menus tell the choices apart.
 */
public class ParametreGlobales extends FragmentPrefsNOSENSOR implements PopupMenu.OnMenuItemClickListener {

    /**
     * Each switch mirrors one stored parameter that holds "OUI" or "NON". They are bound in
     * onCreateView, and initPrametres then sets their checked state and their listeners.
     */
    private SwitchCompat scprint, scaudio, scthttva, scblpmauto, scprintaut, scsynaut, scajpr, scpa, scmodf, scblmontant, scbltr, scblremise, switchrcbl, scajtr, scsupp, scselectarticle, scajbl, switchpv;
    /**
     * langue holds the value read in initLangues. menu holds the home-screen key read once in
     * onCreateView; navigationToHome uses it to pick the screen shown on back.
     */
    private String langue, menu;
    /**
     * Labels that show the current value of the choice settings; the init methods fill them and
     * onMenuItemClick rewrites them after a choice is saved.
     */
    private TextView tvlangue, tvCordonnees, tvDevis, tvForma, tvHttp, tvScanner, tvDelai;
    /**
     * Clickable rows that open a popup menu or, for the delay row, a number dialog; each gets its
     * click listener in the matching init method.
     */
    private RelativeLayout layoutProduit, layoutLangue, layoutHttp, layoutDevis, layoutCordonnees, layoutScanner, layoutDelai;
    private View rootView;
    /**
     * Holds a placeholder until onCreateView replaces it with the localized title string before it
     * is handed to the action bar helper.
     */
    private String TITLE_FRAGMENT = "Parametres";

    /**
     * Used only by navigationToHome; fragment keeps the last home screen chosen there, and fm is
     * fetched just before the replace transaction.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;

    /**
     * The order is fixed: read parameters, inflate one of two layouts, bind the switches, then run
     * the init methods, which all look up views in rootView and so need it inflated first.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        TITLE_FRAGMENT = getString(R.string.Paramètres);
        // The "menu" value is read only here, so a change to that parameter while this screen is
        // open is not seen when the back key leads home.
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        setHasOptionsMenu(true);
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        // This Parametre is used only to choose the layout; initLangues reads "langue" again for
        // the label.
        final Parametre p = PresentationUtils.getParametre(getActivity(), "langue");

        // Only the exact value "FR" selects the French layout; "AR" and any other value get the
        // Arabic one. Both layouts must define every view id looked up in this class, since the
        // bound views are cast and used straight away.
        if (p.getValeur().equals("FR")) {
            rootView = inflater.inflate(R.layout.parametre_globales, container, false);
        } else {
            rootView = inflater.inflate(R.layout.parametre_globales_ar, container, false);
        }


            // The switches are bound before the init calls because initPrametres works on these
            // fields directly and looks none of them up itself.
            scaudio = (SwitchCompat) rootView.findViewById(R.id.switchaudio);
            scbltr = (SwitchCompat) rootView.findViewById(R.id.switchaddbltournne);
            scajbl = (SwitchCompat) rootView.findViewById(R.id.switchaddbl);
            scajtr = (SwitchCompat) rootView.findViewById(R.id.switchaddtr);
            scajpr = (SwitchCompat) rootView.findViewById(R.id.switchaddpr);
            scprint = (SwitchCompat) rootView.findViewById(R.id.switchimp);
            scprintaut = (SwitchCompat) rootView.findViewById(R.id.switchimpaut);
            scsynaut = (SwitchCompat) rootView.findViewById(R.id.switchsyn);
            scblmontant = (SwitchCompat) rootView.findViewById(R.id.switchblmontant);
            scsupp = (SwitchCompat) rootView.findViewById(R.id.switchsupp);
            scmodf = (SwitchCompat) rootView.findViewById(R.id.switchmodf);
            scpa = (SwitchCompat) rootView.findViewById(R.id.switchprixachat);
            scblpmauto = (SwitchCompat) rootView.findViewById(R.id.switchblpmauto);
            scblremise = (SwitchCompat) rootView.findViewById(R.id.switchblremise);
            scblremise = (SwitchCompat) rootView.findViewById(R.id.switchblremise);
            scthttva = (SwitchCompat) rootView.findViewById(R.id.switchthttva);
            switchpv = (SwitchCompat) rootView.findViewById(R.id.switchprixvente);
            switchrcbl = (SwitchCompat) rootView.findViewById(R.id.switchrcbl);
            scselectarticle = (SwitchCompat) rootView.findViewById(R.id.switchshowlistpr);

            // Each init method reads its own parameter and finds its own views, so their order
            // among themselves does not matter; they only need rootView and the switch fields set
            // above.
            initLangues();
            initCordonnesFiscal();
            initTitleDevis();
            initDelai();
            initFormPresentationProduit();
            initTypeScanner();
            initPrametres();
            initHttp();

        // The view returned here is the one onResume later gets from getView to hook the back key.
        return rootView;

    }

    /**
     * Paints the language row and lets it open the language popup, whose items item_ar and item_fr
     * are handled in onMenuItemClick.
     */
    private void initLangues() {

        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        layoutLangue = (RelativeLayout) rootView.findViewById(R.id.rllangue);
        tvlangue = (TextView) rootView.findViewById(R.id.langue);

        // Only "AR" and "FR" set the label; any other stored value leaves whatever text the layout
        // gives the langue view.
        switch (langue) {
            case "AR":
                tvlangue.setText(getString(R.string.Arabe));
                break;
            case "FR":
                tvlangue.setText(getString(R.string.Français));
                break;

        }
        // A new PopupMenu is built on every tap, anchored to the tapped row. Its listener is this
        // fragment, so the choice comes back through onMenuItemClick rather than a local handler.
        layoutLangue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu popupMenu = new PopupMenu(getActivity(), v);
                popupMenu.setOnMenuItemClickListener(ParametreGlobales.this);
                popupMenu.inflate(R.menu.menu_langue);
                popupMenu.show();

            }
        });

    }

    /**
     * Paints the fiscal-details row from "typecf" and lets it open the region popup with item_dz
     * and item_eu.
     */
    private void initCordonnesFiscal() {


        layoutCordonnees = (RelativeLayout) rootView.findViewById(R.id.rlcoordonnees);
        tvCordonnees = (TextView) rootView.findViewById(R.id.coordonnees);


        String typecf = PresentationUtils.getParametre(getActivity(), "typecf").getValeur();

        // "DZ" and any value that is not "EU" both show Algérie; a stored "XX", for example, falls
        // to the default branch and shows Algérie too.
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

        // The popup choice stores "DZ" or "EU" in "typecf" through onMenuItemClick, which then
        // sets this same label text.
        layoutCordonnees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu popupMenu = new PopupMenu(getActivity(), v);
                popupMenu.setOnMenuItemClickListener(ParametreGlobales.this);
                popupMenu.inflate(R.menu.menu_coordonnees);
                popupMenu.show();

            }
        });


    }

    /**
     * Shows the stored quote title exactly as saved. The popup offers item_dv and item_fcp, which
     * onMenuItemClick saves as "Devis" or "Facture Proforma".
     */
    private void initTitleDevis() {


        layoutDevis = (RelativeLayout) rootView.findViewById(R.id.rltitledevis);
        tvDevis = (TextView) rootView.findViewById(R.id.devis);


        // No mapping is applied here, unlike the region and scanner rows: the label shows the raw
        // stored text.
        String title = PresentationUtils.getParametre(getActivity(), "titledevis").getValeur();

        tvDevis.setText(title);


        layoutDevis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu popupMenu = new PopupMenu(getActivity(), v);
                popupMenu.setOnMenuItemClickListener(ParametreGlobales.this);
                popupMenu.inflate(R.menu.menu_titledevis);
                popupMenu.show();

            }
        });

    }

    /**
     * Paints the delay row from "delai" and opens a minute picker on tap; unlike the other choice
     * rows, this dialog saves the value itself without going through onMenuItemClick.
     */
    private void initDelai() {

        layoutDelai = (RelativeLayout) rootView.findViewById(R.id.rldelai);
        tvDelai = (TextView) rootView.findViewById(R.id.delai);

        String delai = PresentationUtils.getParametre(getActivity(), "delai").getValeur();

        // The stored value is a whole number of minutes kept as a string; for example "15" is
        // shown as "15 min".
        tvDelai.setText(delai + " min");

        layoutDelai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The parameter is fetched again on each tap, so the dialog starts from the latest
                // stored value, including one saved by an earlier dialog on this screen.
                final Parametre p = PresentationUtils.getParametre(getActivity(), "delai");

                // A fresh title-less dialog is built per tap; its layout dialogue_minute must
                // contain the ok button and the minute picker.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialogue_minute);

                Button ok = (Button) dialog.findViewById(R.id.ok);
                final NumberPicker numberPicker = (NumberPicker) dialog.findViewById(R.id.minute);

                // The picker allows 1 to 60 minutes. The stored value must parse as an integer,
                // otherwise Integer.parseInt throws NumberFormatException before the dialog is
                // shown.
                numberPicker.setMinValue(1);
                numberPicker.setMaxValue(60);
                numberPicker.setValue(Integer.parseInt(p.getValeur()));

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The label is updated before the save, so it shows the picked value even
                        // when update throws and the stored value stays as it was.
                        tvDelai.setText(numberPicker.getValue() + " min");

                        // Stored as a decimal string, so picking 30 saves "30", which initDelai
                        // later shows as "30 min".
                        p.setValeur(String.valueOf(numberPicker.getValue()));

                        try {
                            FactoryService.getInstance().getParametreService(getActivity()).update(p);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }

                        // The dialog closes after the save attempt whether or not it succeeded.
                        // Closing it any other way saves nothing, since only OK writes the value.
                        dialog.cancel();

                    }
                });

                dialog.show();


            }
        });

    }

    /**
     * Paints the product-list format row and opens the format popup, whose item_list and item_card
     * store "list" or "card" in "listproduit".
     */
    private void initFormPresentationProduit() {

        layoutProduit = (RelativeLayout) rootView.findViewById(R.id.rlproduit);
        tvForma = (TextView) rootView.findViewById(R.id.listproduit);

        String forma = PresentationUtils.getParametre(getActivity(), "listproduit").getValeur();

        // The label is the prefix plus the raw stored value, so "card" shows "Forma card", the
        // same text onMenuItemClick writes after a change.
        tvForma.setText("Forma " + forma);

        layoutProduit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu popupMenu = new PopupMenu(getActivity(), v);
                popupMenu.setOnMenuItemClickListener(ParametreGlobales.this);
                popupMenu.inflate(R.menu.menu_formaproduit);
                popupMenu.show();

            }
        });


    }

    /**
     * Paints the scanner-type row and opens the scanner popup, whose item_bc and item_qrc store
     * "barecode" or "qrcode".
     */
    private void initTypeScanner() {


        layoutScanner = (RelativeLayout) rootView.findViewById(R.id.rlscanner);
        tvScanner = (TextView) rootView.findViewById(R.id.typescanner);

        String typescanner = PresentationUtils.getParametre(getActivity(), "typescanner").getValeur();

        // The comparisons use the same spellings that onMenuItemClick stores; any other value
        // leaves the layout's own text in the label.
        if (typescanner.equals("barecode")) {
            tvScanner.setText("Code barre");
        } else if (typescanner.equals("qrcode")) {
            tvScanner.setText("Qr Code");
        }

        layoutScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu popupMenu = new PopupMenu(getActivity(), v);
                popupMenu.setOnMenuItemClickListener(ParametreGlobales.this);
                popupMenu.inflate(R.menu.menu_typescanneer);
                popupMenu.show();


            }
        });

    }

    /**
     * Paints the protocol row from "http" and opens the protocol popup with item_http and
     * item_https.
     */
    private void initHttp() {


        layoutHttp = (RelativeLayout) rootView.findViewById(R.id.rlhttp);
        tvHttp = (TextView) rootView.findViewById(R.id.typehttp);

        String http = PresentationUtils.getParametre(getActivity(), "http").getValeur();

        // The stored value is the full scheme prefix including "://". The label is set only when
        // the value is one of the two known prefixes, and then it shows that prefix as is.
        if (http.equals("http://")) {
            tvHttp.setText("http://");
        } else if (http.equals("https://")) {
            tvHttp.setText("https://");
        }

        // The chosen prefix is stored by onMenuItemClick, which updates this label only after the
        // save returns.
        layoutHttp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu popupMenu = new PopupMenu(getActivity(), v);
                popupMenu.setOnMenuItemClickListener(ParametreGlobales.this);
                popupMenu.inflate(R.menu.menu_typehttp);
                popupMenu.show();

            }
        });

    }

    /**
     * Handles eighteen on/off settings with the same pattern each time: read the stored string,
     * set the switch, then attach touch, checked-change and click listeners that each write "OUI"
     * or "NON" from the switch's current state. The checked state is set before any listener is
     * attached, so painting the stored value does not itself trigger a write.
     */
    private void initPrametres() {


        // sauvegarder le parametre audio

        String  saveaudio= PresentationUtils.getParametre(getActivity(), "saveaudio").getValeur();

        // Only the exact string "NON" leaves the switch off; "OUI" and any other value, such as a
        // lowercase "non", turn it on.
        if(saveaudio.equals("NON")) {
            scaudio.setChecked(false);

        }
        else{
            scaudio.setChecked(true);
        }

        // onTouch runs before the switch handles each touch event (down, move and up), so
        // isChecked here still holds the state from before the tap. Returning false lets the
        // SwitchCompat go on to handle the touch and toggle; returning true would stop it from
        // toggling.
        scaudio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "saveaudio");

                if(scaudio.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        // Fires after every change of checked state, including one made by setChecked from code.
        // The field read here matches the isChecked argument at this point, so the new state is
        // written.
        scaudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "saveaudio");

                if(scaudio.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }



            }
        });

        // CompoundButton toggles before it calls the click listener, so this write also stores the
        // new state, and it comes after the checked-change write.
        scaudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "saveaudio");

                if(scaudio.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


            }
        });

        // le switch que permet l'enregistrement de tournee par defaut


        String  savebltr= PresentationUtils.getParametre(getActivity(), "savebltournee").getValeur();

        // scbltr mirrors "savebltournee": it is off only for a stored "NON".
        if(savebltr.equals("NON")) {
            scbltr.setChecked(false);

        }
        else{
            scbltr.setChecked(true);
        }

        // Tracing a tap on an unchecked switch: onTouch writes "NON" on the down and up events,
        // the toggle fires onCheckedChanged which writes "OUI", and onClick then writes "OUI"
        // again, so the last write holds the new state.
        scbltr.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "savebltournee");

                if(scbltr.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        // The Parametre is fetched again on each call instead of being kept in a field, so every
        // write starts from the row as currently stored.
        scbltr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "savebltournee");

                if(scbltr.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }



            }
        });

        // If update throws, the stack trace is printed and the switch keeps its new position, so
        // the screen and the stored value can differ until the screen is opened again.
        scbltr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "savebltournee");

                if(scbltr.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


            }
        });


        // switch que permet d'enregistrer un bon de livraison

        String  savebl= PresentationUtils.getParametre(getActivity(), "ajouterbl").getValeur();

        // scajbl mirrors "ajouterbl". The switch is already bound in onCreateView, so only its
        // state and listeners are set here.
        if(savebl.equals("NON")) {
            scajbl.setChecked(false);

        }
        else{
            scajbl.setChecked(true);
        }

        // The returned false means the touch is only watched, not consumed; the write here uses
        // the state before this touch changes it.
        scajbl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "ajouterbl");

                if(scajbl.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        // This listener also runs if other code later calls setChecked on scajbl, and each such
        // call writes the parameter.
        scajbl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "ajouterbl");

                if(scajbl.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }



            }
        });

        // Runs after the toggle, so the value written matches what the switch now shows.
        scajbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "ajouterbl");

                if(scajbl.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


            }
        });



        // switch que permet d'ajouter une tournee

        String  savetr= PresentationUtils.getParametre(getActivity(), "ajoutetournee").getValeur();

        // scajtr mirrors "ajoutetournee"; as with every switch here, only the exact "NON" gives
        // the off state.
        if(savetr.equals("NON")) {
            scajtr.setChecked(false);

        }
        else{
            scajtr.setChecked(true);
        }

        // On a drag across the switch, each move event calls this method and writes the state from
        // before the drag.
        scajtr.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "ajoutetournee");

                if(scajtr.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        // The write is done straight away, on the thread that delivers the UI event.
        scajtr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "ajoutetournee");

                if(scajtr.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }



            }
        });

        // The service call is the same one used by every handler in this class:
        // FactoryService.getInstance().getParametreService(getActivity()).update(p).
        scajtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "ajoutetournee");

                if(scajtr.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


            }
        });

        // switch que permet d'enregistrer un produit

        String  savepr= PresentationUtils.getParametre(getActivity(), "ajouterproduit").getValeur();

        // scajpr mirrors "ajouterproduit".
        if(savepr.equals("NON")) {
            scajpr.setChecked(false);

        }
        else{
            scajpr.setChecked(true);
        }

        // Touch events arrive here before the switch sees them, so isChecked is the old state.
        scajpr.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "ajouterproduit");

                if(scajpr.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        // Writes the state after the change, the value the switch now displays.
        scajpr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "ajouterproduit");

                if(scajpr.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }



            }
        });

        // Runs after the switch has toggled and after the checked-change listener has written the
        // same value.
        scajpr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "ajouterproduit");

                if(scajpr.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


            }
        });


        // si imprimer un bon de livraison apres l'avoir enregistré

        String  print= PresentationUtils.getParametre(getActivity(), "imprimante").getValeur();

        // scprint mirrors "imprimante"; any value but "NON" shows it on.
        if(print.equals("NON")) {
            scprint.setChecked(false);

        }
        else{
            scprint.setChecked(true);
        }

        // Watches the touch without consuming it; the value written here comes from before the
        // toggle.
        scprint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "imprimante");

                if(scprint.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        // This write reflects the new position of scprint.
        scprint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "imprimante");

                if(scprint.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }



            }
        });

        // Writes the new position again once the switch has been clicked.
        scprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "imprimante");

                if(scprint.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


            }
        });

        // imprimer le reçu automatique apres save bl

        String  printaut= PresentationUtils.getParametre(getActivity(), "printautomatique").getValeur();

        // scprintaut mirrors "printautomatique".
        if(printaut.equals("NON")) {
            scprintaut.setChecked(false);

        }
        else{
            scprintaut.setChecked(true);
        }

        // Returning false keeps the switch working as a normal toggle; the write here happens
        // before the toggle.
        scprintaut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "printautomatique");

                if(scprintaut.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        // The changed state is saved here; if saving fails, only a stack trace is printed.
        scprintaut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "printautomatique");

                if(scprintaut.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }



            }
        });

        // The click handler stores the same post-toggle state as the change listener.
        scprintaut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "printautomatique");

                if(scprintaut.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


            }
        });

        // synchronisation automatique apres save bl


        String  synauto= PresentationUtils.getParametre(getActivity(), "synaut").getValeur();

        // scsynaut mirrors "synaut"; a stored "OUI" or any other value but "NON" leaves it
        // checked.
        if(synauto.equals("NON")) {
            scsynaut.setChecked(false);

        }
        else{
            scsynaut.setChecked(true);
        }

        // Runs on every touch event before the toggle, writing the state from before it.
        scsynaut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "synaut");

                if(scsynaut.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        // Saves the state after the change for "synaut".
        scsynaut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "synaut");

                if(scsynaut.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }



            }
        });

        // Saves the post-toggle state once more on click.
        scsynaut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "synaut");

                if(scsynaut.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


            }
        });

        // imprimer les prix apres validation de bl

        String  blmontant= PresentationUtils.getParametre(getActivity(), "pdfprix").getValeur();

        // scblmontant mirrors the "pdfprix" parameter, not one named after the switch.
        if(blmontant.equals("NON")) {
            scblmontant.setChecked(false);

        }
        else{
            scblmontant.setChecked(true);
        }

        // The pre-toggle state of scblmontant is written under "pdfprix".
        scblmontant.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "pdfprix");

                if(scblmontant.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        // The changed state of scblmontant is saved under "pdfprix".
        scblmontant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "pdfprix");

                if(scblmontant.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }



            }
        });

        // On click, "pdfprix" gets the new state of scblmontant.
        scblmontant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "pdfprix");

                if(scblmontant.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


            }
        });

        // switch que permet de supprimer

        String  supp= PresentationUtils.getParametre(getActivity(), "supp").getValeur();

        // scsupp mirrors "supp".
        if(supp.equals("NON")) {
            scsupp.setChecked(false);

        }
        else{
            scsupp.setChecked(true);
        }

        // Touch writes happen before the toggle and are followed by the change and click writes.
        scsupp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "supp");

                if(scsupp.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        // Saves the new state of scsupp.
        scsupp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "supp");

                if(scsupp.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }



            }
        });

        // Saves the new state of scsupp again after the click.
        scsupp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "supp");

                if(scsupp.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


            }
        });

        // que permet de modifier les quantité

        String  modf= PresentationUtils.getParametre(getActivity(), "modf").getValeur();

        // scmodf mirrors "modf".
        if(modf.equals("NON")) {
            scmodf.setChecked(false);

        }
        else{
            scmodf.setChecked(true);
        }

        // The value written on touch is the old one; the writes that follow overwrite it.
        scmodf.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "modf");

                if(scmodf.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        // Writes the state after the change under "modf".
        scmodf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "modf");

                if(scmodf.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }



            }
        });

        // Writes the same post-toggle value on click.
        scmodf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "modf");

                if(scmodf.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


            }
        });

        // switch qui permet de plafficher le prix d'achat

        String  pa= PresentationUtils.getParametre(getActivity(), "prixachat").getValeur();

        // scpa mirrors "prixachat".
        if(pa.equals("NON")) {
            scpa.setChecked(false);

        }
        else{
            scpa.setChecked(true);
        }

        // Watches the touch without consuming it, writing the state before the toggle.
        scpa.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "prixachat");

                if(scpa.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        // Stores the changed state of scpa.
        scpa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "prixachat");

                if(scpa.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }



            }
        });

        // Stores the post-toggle state of scpa on click.
        scpa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "prixachat");

                if(scpa.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


            }
        });

        // switch que permet d'afficher les articles d'un bl au prmier chargement

        String  blpmauto= PresentationUtils.getParametre(getActivity(), "blpmauto").getValeur();

        // scblpmauto mirrors "blpmauto".
        if(blpmauto.equals("NON")) {
            scblpmauto.setChecked(false);

        }
        else{
            scblpmauto.setChecked(true);
        }

        // Writes the pre-toggle state on each touch event.
        scblpmauto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "blpmauto");

                if(scblpmauto.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        // Writes the state after the change.
        scblpmauto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "blpmauto");

                if(scblpmauto.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }



            }
        });

        // Writes the state after the click.
        scblpmauto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "blpmauto");

                if(scblpmauto.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


            }
        });

        // que permet d'imprimer la remise

        String  blremise= PresentationUtils.getParametre(getActivity(), "blremise").getValeur();

        // scblremise mirrors "blremise".
        if(blremise.equals("NON")) {
            scblremise.setChecked(false);

        }
        else{
            scblremise.setChecked(true);
        }

        // Touch handler; isChecked still holds the old state here.
        scblremise.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "blremise");

                if(scblremise.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        // Change handler; saves the new state.
        scblremise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "blremise");

                if(scblremise.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }



            }
        });

        // Click handler; saves the new state again.
        scblremise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "blremise");

                if(scblremise.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


            }
        });

        // permet d'afficher le thh ttva

        String  thttva= PresentationUtils.getParametre(getActivity(), "thttva").getValeur();

        // scthttva mirrors "thttva".
        if(thttva.equals("NON")) {
            scthttva.setChecked(false);

        }
        else{
            scthttva.setChecked(true);
        }

        // Writes the pre-toggle state; returning false lets the switch toggle.
        scthttva.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "thttva");

                if(scthttva.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        // Writes the new state under "thttva".
        scthttva.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "thttva");

                if(scthttva.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }



            }
        });

        // Writes the new state on click.
        scthttva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "thttva");

                if(scthttva.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


            }
        });

        // permet de modifier la taraif vente

        String  modfpv= PresentationUtils.getParametre(getActivity(), "modfpv").getValeur();

        // switchpv mirrors "modfpv".
        if(modfpv.equals("NON")) {
            switchpv.setChecked(false);

        }
        else{
            switchpv.setChecked(true);
        }

        // Writes the state from before the touch changes it.
        switchpv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "modfpv");

                if(switchpv.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        // Writes the changed state under "modfpv".
        switchpv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "modfpv");

                if(switchpv.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }



            }
        });

        // Writes the post-toggle state on click.
        switchpv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "modfpv");

                if(switchpv.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


            }
        });

        //le switch qui permet apres l'ajout de produit a la liste de virer a la page ou la liste articles est afficher

        String  listarticle= PresentationUtils.getParametre(getActivity(), "gotolistproduit").getValeur();

        // scselectarticle mirrors the "gotolistproduit" parameter.
        if(listarticle.equals("NON")) {
            scselectarticle.setChecked(false);

        }
        else{
            scselectarticle.setChecked(true);
        }

        // Touch handler writing the old state before the toggle.
        scselectarticle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "gotolistproduit");

                if(scselectarticle.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        // Saves the new state under "gotolistproduit".
        scselectarticle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "gotolistproduit");

                if(scselectarticle.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


            }
        });

        // Saves the new state again after the click.
        scselectarticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "gotolistproduit");

                if(scselectarticle.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


            }
        });


        // switch qui permet de savoir si on dois afficher les bon de livraison desactives ou non

        String  downloadbl= PresentationUtils.getParametre(getActivity(), "downloadbl").getValeur();

        // switchrcbl mirrors "downloadbl", the last of the eighteen switches set up here.
        if(downloadbl.equals("NON")) {
            switchrcbl.setChecked(false);

        }
        else{
            switchrcbl.setChecked(true);
        }

        // Writes the pre-toggle state of switchrcbl on each touch event.
        switchrcbl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "downloadbl");

                if(switchrcbl.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        // Writes the changed state under "downloadbl".
        switchrcbl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "downloadbl");

                if(switchrcbl.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }



            }
        });

        // Writes the post-toggle state on click, ending the write sequence for a tap.
        switchrcbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Parametre p = PresentationUtils.getParametre(getActivity(), "downloadbl");

                if(switchrcbl.isChecked()) {
                    p.setValeur("OUI");
                }else{
                    p.setValeur("NON");
                }

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


            }
        });


    }


    /**
     * Handles the item chosen in any popup on this screen by its id. Each case fetches the
     * matching Parametre again, sets a fixed value and saves it. Most cases update their label
     * inside the try, so a failed save leaves the old label in place.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        Parametre p;

        switch (item.getItemId()) {

            // item_dz and item_eu store "DZ" or "EU" in "typecf", the two codes
            // initCordonnesFiscal maps to Algérie and Europe.
            case R.id.item_dz:

                p = PresentationUtils.getParametre(getActivity(), "typecf");

                p.setValeur("DZ");

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                    tvCordonnees.setText("Algérie");
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


                break;


            case R.id.item_eu:

                p = PresentationUtils.getParametre(getActivity(), "typecf");

                p.setValeur("EU");

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                    tvCordonnees.setText("Europe");
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


                break;


            // item_list and item_card store "list" or "card", and the label is rebuilt as "Forma "
            // plus that value, as initFormPresentationProduit does.
            case R.id.item_list:

                p = PresentationUtils.getParametre(getActivity(), "listproduit");

                p.setValeur("list");

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                    tvForma.setText("Forma list");
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


                break;


            case R.id.item_card:

                p = PresentationUtils.getParametre(getActivity(), "listproduit");

                p.setValeur("card");

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                    tvForma.setText("Forma card");
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


                break;


            case R.id.item_ar:

                p = PresentationUtils.getParametre(getActivity(), "langue");

                p.setValeur("AR");

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                tvlangue.setText(getString(R.string.Arabe));

                // The new activity is started before the current one is finished, so the app moves
                // to a fresh MainActivity instead of closing.
                Intent refresh = new Intent(getActivity(), MainActivity.class);
                this.startActivity(refresh);
                getActivity().finish();

                break;


            // Same flow as item_ar, storing "FR", which selects the parametre_globales layout
            // after the restart.
            case R.id.item_fr:

                p = PresentationUtils.getParametre(getActivity(), "langue");

                p.setValeur("FR");

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }

                tvlangue.setText(getString(R.string.Français));

                Intent refresh2 = new Intent(getActivity(), MainActivity.class);
                startActivity(refresh2);
                getActivity().finish();


                break;

            // item_dv and item_fcp store the quote title text itself, which initTitleDevis shows
            // verbatim.
            case R.id.item_dv:

                p = PresentationUtils.getParametre(getActivity(), "titledevis");

                p.setValeur("Devis");

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                    tvDevis.setText("Devis");
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


                break;


            case R.id.item_fcp:

                p = PresentationUtils.getParametre(getActivity(), "titledevis");

                p.setValeur("Facture Proforma");

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                    tvDevis.setText("Facture Proforma");
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


                break;


            // item_http and item_https store the full prefix with "://", the exact strings
            // initHttp compares against.
            case R.id.item_http:

                p = PresentationUtils.getParametre(getActivity(), "http");

                p.setValeur("http://");

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                    tvHttp.setText("http://");
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


                break;


            case R.id.item_https:

                p = PresentationUtils.getParametre(getActivity(), "http");

                p.setValeur("https://");

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                    tvHttp.setText("https://");
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


                break;


            // item_bc and item_qrc store "barecode" or "qrcode", the exact spellings
            // initTypeScanner compares against.
            case R.id.item_bc:

                p = PresentationUtils.getParametre(getActivity(), "typescanner");

                p.setValeur("barecode");

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                    tvScanner.setText("Code barre");
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


                break;


            case R.id.item_qrc:

                p = PresentationUtils.getParametre(getActivity(), "typescanner");

                p.setValeur("qrcode");

                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                    tvScanner.setText("Qr Code");
                } catch (ServiceException e) {
                    e.printStackTrace();
                }


                break;

        }

        // Returns false for every item, whether or not one of the cases matched.
        return false;
    }

    /**
     * Leaves the settings screen for the home screen chosen by the menu value captured in
     * onCreateView; it is called from the back-key listener set in onResume.
     */
    public void navigationToHome() {
        // This removal runs as a transaction of its own, committed before the replace below.
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();

        // "livraison" and "livraisonlight" both open RaccourciLivraisonHome. For a value not
        // listed here the field is not reassigned and keeps its earlier value.
        switch (menu) {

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
        // commit runs asynchronously, so this fragment is still attached here and
        // getFragmentManager still returns its manager.
        fm = getFragmentManager();


        // Replacing frame_container puts the chosen home screen in the container this fragment
        // occupied.
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Hooks the back key on each resume; the root view must be focusable in touch mode and hold
     * focus, or key events would not reach its key listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                boolean handled = true;

                // Only the release of the back key leads home. Every other key, and the back key's
                // press event, return false and go on to the other handlers.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    navigationToHome();

                } else {
                    handled = false;
                }

                return handled;
            }

        });
    }
}
