/*
 * Builds and saves a stock reception note: the user picks a supplier, adds product lines by
 * scanning a barcode or through an article screen, sets a paid amount, and saves. The lines live
 * in one ArrayList that is handed, together with the supplier and the note, to each screen this
 * fragment opens. Those screens and each barcode scan replace this fragment with a fresh instance
 * built from that state. Totals are computed from the lines into footer labels, and saving reads
 * those labels back as numbers. On save, the note is stored or updated, and its lines, product
 * stock and prices, one payment and the supplier's balance are written.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.reception;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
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
import android.widget.Spinner;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SequenceUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.SwipeItem;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneBonReceptionCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.AddArticle;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListDesTiers;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Listens for three kinds of events: taps on the supplier and article buttons and on the payment
 * footer, taps on a line card in the adapter, and the save menu item.
 */
public class AddBondereception extends FragmentPrefsNOSENSOR implements View.OnClickListener, LigneCardeAdapter.AdapterListner<LigneBonReception>, MenuItem.OnMenuItemClickListener {
    /**
     * The same ArrayList object is passed to the adapter, to the swipe helper and to the
     * constructors of the next fragments, so each of them works on these lines.
     */
    private ArrayList<LigneBonReception> list = new ArrayList<LigneBonReception>();
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private LigneBonReceptionCardeAdapter adapter;
    private TextView lbtht;
    private TextView lbtva;
    private TextView lbtotale;
    private TextView nomfournisseur;
    private FloatingActionButton buttonArticle;
    private FloatingActionButton buttonFournisseur;
    private TextView titlebondereception;
    private TextView datebr;
    /**
     * Last product looked up by barcode; it is kept only so it can be written into and read back
     * from the saved state.
     */
    private Prestation prestation = null;
    /**
     * Null for a new note. It is set when editing, or when the info dialog's OK button creates
     * one. Whether saving updates or inserts is decided by existe(), which queries the service by
     * this note's id.
     */
    private BonReception bonReception = null;
    /**
     * Placeholder label shown while no supplier is set. The validation methods compare the label's
     * text with R.string.Fournisseur to detect that no supplier was chosen.
     */
    private String nom_fournisseur = "Fournisseur";
    private Tier fournisseur = null;
    /**
     * Holds only the payment dialog, so onDestroy can dismiss it; the info dialog uses a local
     * variable instead.
     */
    private Dialog dialog = null;
    private View paye;
    private TextView lbpaye;
    private View header;
    private EditText codebar;
    private RecyclerView listLignes;
    private static final String TITLE_FRAGMENT = "Bon de reception";
    private View rootView;
    /**
     * Layout ids chosen in onCreateView from the language parameter.
     */
    private int resourcelayoutVerticale;
    private int resourcelayoutHorisentale;
    private int resourcedialoge;
    private String langue;
    private static final String BON_RECEPTION_STAT = "bonreception";
    private static final String LIGNE_STAT = "list";
    private static final String TIER_STAT = "tier";
    private static final String PRODUIT_STAT = "produit";
    private static final String NOM_FOURNISSEUR_STAT = "nomfournisseur";
    /**
     * Value of the "menu" parameter; "livraison" or "stock" switch saving to the depot-based piece
     * code.
     */
    private String menu;
    /**
     * The "pc" argument received, passed on to the new instance created after a barcode scan.
     */
    private String pageCode;

    private static final String NUM_PIECE_STAT = "num_piec";
    private static final String DATE_PIECE_STAT = "date_piec";
    /**
     * Stays null when no "depot" parameter exists; it is passed as is to codePieceLivraison.
     */
    private String codedepot;
    /**
     * Reset at the start of saveBondeReception and updateBondeReception, and set when either
     * catches a ServiceException. validerBondeReception reads it right after the call to choose
     * between leaving the screen and showing an error.
     */
    private boolean echecEnregistrement = false;

    /**
     * Used when the framework recreates the fragment; the note, lines and supplier then come only
     * from the saved state.
     */
    public AddBondereception() {
        super();
    }

    /**
     * No supplier is given here; onCreateView takes it from the note when the note has one.
     */
    public AddBondereception(ArrayList<LigneBonReception> list, BonReception bonReception) {
        super();
        this.list = list;
        this.bonReception = bonReception;
    }

    /**
     * Used after each barcode scan to rebuild the screen over the same lines, supplier and note.
     */
    public AddBondereception(ArrayList<LigneBonReception> list, Tier fournisseur,
                             BonReception bonReception) {
        super();
        this.fournisseur = fournisseur;
        this.list = list;
        this.bonReception = bonReception;
    }

    /**
     * Reads the parameters, inflates the layout for the orientation and language, binds the views,
     * and fills the supplier label, title, date and paid amount. Saved state is used when present,
     * otherwise the constructor values. It ends by attaching the adapter and swipe helper and
     * computing the totals.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.setHasOptionsMenu(true);
        // The "langue" and "menu" parameters are dereferenced without a null check, unlike "depot"
        // below.
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        Parametre p = PresentationUtils.getParametre(getActivity(), "depot");
        if (p != null) {
            codedepot = p.getValeur();
        }
        // Any value other than "FR" selects the _ar layouts for the screen and the info dialog.
        if (langue.equals("FR")) {
            resourcelayoutVerticale = R.layout.add_bondereception_verticale;
            resourcelayoutHorisentale = R.layout.add_bondereception_horizontale;
            resourcedialoge = R.layout.modifier_infos_br;
        } else {
            resourcelayoutVerticale = R.layout.add_bondereception_verticale_ar;
            resourcelayoutHorisentale = R.layout.add_bondereception_horizontale_ar;
            resourcedialoge = R.layout.modifier_infos_br_ar;
        }
        nom_fournisseur = getString(R.string.Fournisseur);
        Bundle b = getArguments();
        // getArguments() is dereferenced directly, so every caller must set arguments; each
        // navigation in this class that creates this fragment sets "pc".
        pageCode = b.getString("pc");
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.BondeRéception), R.color.list_background_bluegray);

        // Only the portrait layout has the barcode field. In landscape codebar stays null, which
        // is why onResume also branches on orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            rootView = inflater.inflate(resourcelayoutVerticale, container,
                    false);
            codebar = (EditText) rootView.findViewById(R.id.codebar);
            // Focus goes to the barcode field so that a scanner's keystrokes land there without a
            // tap.
            codebar.requestFocus();
            codebar.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                // a scanned barcode ends with a line break
                @Override
                public synchronized void afterTextChanged(Editable s) {
                    // Text without a trailing newline is ignored, so keys build up until the line
                    // break arrives. For "123\n" the code looked up is "123".
                    if (s.length() > 0 && s.charAt(s.length() - 1) == '\n') {
                        String barcode = s.subSequence(0, s.length() - 1).toString();
                        addLigneBondeReception(barcode);
                        // The views are not refreshed in place. The fragment is replaced by a new
                        // one over the same list, supplier and note, so onCreateView runs again
                        // and rebuilds the adapter and totals with the added line.
                        fragment = new AddBondereception(list, fournisseur, bonReception);
                        Bundle b = new Bundle();
                        b.putString("pc", pageCode);
                        fragment.setArguments(b);
                        fm = getFragmentManager();
                        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                        PresentationUtils.hideKeyBoard(getActivity());
                    }
                }
            });

        } else {
            rootView = inflater.inflate(resourcelayoutHorisentale, container,
                    false);
        }
        // These views exist in both the portrait and landscape layouts.
        datebr = (TextView) rootView.findViewById(R.id.datereception);
        titlebondereception = (TextView) rootView.findViewById(R.id.titlebondereception);
        buttonFournisseur = (FloatingActionButton) rootView
                .findViewById(R.id.client);
        buttonArticle = (FloatingActionButton) rootView
                .findViewById(R.id.produit);
        buttonFournisseur.setOnClickListener(this);
        buttonArticle.setOnClickListener(this);
        nomfournisseur = (TextView) rootView
                .findViewById(R.id.nomclient);
        listLignes = (RecyclerView) rootView
                .findViewById(R.id.listArticle);

        lbtht = (TextView) rootView.findViewById(R.id.tht);
        lbtva = (TextView) rootView.findViewById(R.id.tva);
        lbtotale = (TextView) rootView
                .findViewById(R.id.totale);
        lbpaye = (TextView) rootView
                .findViewById(R.id.paye);
        // Tapping the payment footer goes through validerNavigationToPaiment, which checks the
        // supplier and lines before opening the dialog.
        paye = rootView.findViewById(R.id.footer_paiment);
        paye.setOnClickListener(this);
        // Tapping the header opens the dialog that edits the note number and date.
        header = rootView.findViewById(R.id.header);
        header.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogeModifierInfo();
            }
        });

        // Saved state overrides whatever the constructor supplied. The branches below repeat those
        // of the else branch, but with restored values.
        if (savedInstanceState != null) {
            bonReception = (BonReception) savedInstanceState
                    .getSerializable(BON_RECEPTION_STAT);
            list = (ArrayList<LigneBonReception>) savedInstanceState
                    .getSerializable(LIGNE_STAT);
            fournisseur = (Tier) savedInstanceState
                    .getSerializable(TIER_STAT);
            prestation = (Prestation) savedInstanceState.getSerializable(PRODUIT_STAT);
            nom_fournisseur = savedInstanceState.getString(NOM_FOURNISSEUR_STAT);

            // Supplier precedence: the explicit supplier, then the note's supplier, which is also
            // copied into fournisseur so saving uses it, and otherwise the placeholder.
            if (bonReception != null) {
                if (fournisseur != null) {
                    nomfournisseur.setText(fournisseur.getNom_prenom());
                } else if (bonReception.getFournisseur() != null) {
                    fournisseur = bonReception.getFournisseur();
                    nomfournisseur.setText(bonReception.getFournisseur().getNom_prenom());
                } else {
                    nomfournisseur.setText(nom_fournisseur);
                }

            } else {
                // This text is always overwritten by one of the two setText calls below.
                nomfournisseur.setText(nom_fournisseur);
                if (fournisseur != null) {
                    nomfournisseur.setText(fournisseur.getNom_prenom());

                } else {
                    nomfournisseur.setText(nom_fournisseur);
                }

            }

            // An existing note shows its own date and number, plus its paid amount when that is
            // non-null. A new note shows today's date and the next number from LastAndNextObject.
            if (bonReception != null) {
                DateUtiles.date_existe(datebr, bonReception.getDate());
                // The title has the form "<titleaddBR> <number>". Saving and the info dialog strip
                // that prefix and space to recover the number, so this format must be kept
                // everywhere the title is set.
                titlebondereception.setText(getString(R.string.titleaddBR) + " "
                        + bonReception.getNumerobonreception());
                if (bonReception.getMontant_regle() != null) {
                    lbpaye.setText(PresentationUtils.formatDouble(bonReception.getMontant_regle()) + " DA");
                }
            } else {
                DateUtiles.date(datebr);
                titlebondereception
                        .setText(getString(R.string.titleaddBR)
                                + " "
                                + LastAndNextObject.getObject(getActivity())
                                .nextNumeroBondereception());

            }
        } else {
            // Same supplier precedence as the restored-state branch, applied to the constructor
            // values.
            if (bonReception != null) {

                if (fournisseur != null) {
                    nomfournisseur.setText(fournisseur.getNom_prenom());
                } else if (bonReception.getFournisseur() != null) {
                    fournisseur = bonReception.getFournisseur();
                    nomfournisseur.setText(bonReception.getFournisseur().getNom_prenom());
                } else {
                    nomfournisseur.setText(nom_fournisseur);
                }

            } else {
                nomfournisseur.setText(nom_fournisseur);

                if (fournisseur != null) {
                    nomfournisseur.setText(fournisseur.getNom_prenom());
                } else {
                    nomfournisseur.setText(nom_fournisseur);
                }
            }

            // Same title, date and paid-amount rules as the restored-state branch.
            if (bonReception != null) {
                DateUtiles.date_existe(datebr, bonReception.getDate());
                titlebondereception.setText(getString(R.string.titleaddBR) + " "
                        + bonReception.getNumerobonreception());
                if (bonReception.getMontant_regle() != null) {
                    lbpaye.setText(PresentationUtils.formatDouble(bonReception.getMontant_regle()) + " DA");
                }
            } else {
                DateUtiles.date(datebr);
                titlebondereception
                        .setText(getString(R.string.titleaddBR)
                                + " "
                                + LastAndNextObject.getObject(getActivity())
                                .nextNumeroBondereception());

            }


        }
        // When the app bar is fully collapsed, the action bar shows the note title and the article
        // button is hidden. For example, a scroll range of 300 and an offset of −300 give 0. The
        // first offset change after that restores the plain title and shows the button again.
        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // −1 marks the range as not yet read; it is read on the first callback and reused
                // after that.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    PresentationUtils.ActionBarFragment(getActivity(), titlebondereception.getText().toString(), R.color.movelighte);
                    buttonArticle.setVisibility(View.GONE);
                    isShow = true;
                } else if (isShow) {
                    PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
                    buttonArticle.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });
        listLignes.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listLignes.setLayoutManager(llm);
        // The adapter gets this fragment as its listener, so a tapped card arrives in onClickItem.
        adapter = new LigneBonReceptionCardeAdapter(getActivity(), list);
        adapter.addListener(this);
        listLignes.setAdapter(adapter);
        // The swipe helper deletes swiped lines from the same list and is given the three footer
        // labels it recalculates.
        SwipeItem<LigneBonReception> swipeItem = new SwipeItem<LigneBonReception>(listLignes, list, adapter);
        swipeItem.swipeDeleteItemAndCalcule("lbr", lbtht, lbtva, lbtotale);
        // Fills the footer from the current lines; it must run after the labels are bound above.
        calculeTotal();
        return rootView;
    }

    /**
     * Looks the code up as a product; when nothing is found, the list is left unchanged. A new
     * line takes quantity 1, the purchase price as unit price, the HT selling price, the
     * description and the VAT rate. If a line with the same designation already exists, that slot
     * is replaced by the new line with the old quantity plus one. For example, an existing
     * quantity of 3 becomes 4, and the old line's prices give way to the product's current ones.
     */
    private void addLigneBondeReception(String code) {
        prestation = PresentationUtils.getByCode(getActivity(), code);
        LigneBonReception l;
        if (prestation != null) {
            l = new LigneBonReception();
            l.setDesignation(prestation.getLibelle());
            l.setPrixUnitaire(prestation.getPrix_achat());
            l.setPrixVente(prestation.getPrix_unitaire_ht());
            l.setDescription(prestation.getDescription());
            // The VAT value is converted from a percentage to a fraction: 19 becomes 0.19, the
            // form calculeTotal multiplies by.
            l.setTva(prestation.getTva().getValeur() / 100.0);
            l.setPrestation(prestation);
            l.setQuantiteRec(1d);
            int index = 0;
            boolean etat = false;
            // Matching uses the designation text, not the product id, and the loop does not stop,
            // so with several matches the last index wins.
            for (LigneBonReception ligneBonReception : list) {
                if (ligneBonReception.getDesignation().equals(l.getDesignation())) {
                    index = list.indexOf(ligneBonReception);
                    etat = true;
                }
            }
            if (etat) {
                LigneBonReception lbr = new LigneBonReception();
                lbr = l;
                lbr.setQuantiteRec(list.get(index).getQuantiteRec() + l.getQuantiteRec());
                list.set(index, lbr);
            } else {
                list.add(l);
            }
        }
    }

    // modifier les information br
    private void dialogeModifierInfo() {
        final Dialog dialog;
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(resourcedialoge);
        PresentationUtils.showClavier(getActivity());

        ImageButton buttonCalander = (ImageButton) dialog
                .findViewById(R.id.calander);
        final EditText date = (EditText) dialog.findViewById(R.id.date);
        final EditText date_echeance = (EditText) dialog.findViewById(R.id.date_echeance);
        final Spinner sp_joures = (Spinner) dialog.findViewById(R.id.sp_jours);
        final EditText numero_piece = (EditText) dialog
                .findViewById(R.id.ed_num);
        // An existing note fills in its own number and date. A new note takes the number out of
        // the title text and uses today's date.
        if (bonReception != null) {
            numero_piece.setText(String.valueOf(bonReception
                    .getNumerobonreception()));
            DateUtiles.date_existe(date, bonReception.getDate());

        } else {
            numero_piece.setText(titlebondereception.getText().toString()
                    .replace(getString(R.string.titleaddBR) + " ", ""));
            DateUtiles.date_existe(date, new Date());

        }
        // The term labels are turned into day counts by removing " jours", so "30 jours" gives 30.
        // Any new label must keep this "<n> jours" form or parseInt fails.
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
        ArrayAdapter<String> Adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_jours_item,
                choixjours);
        Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_joures.setAdapter(Adapter);
        sp_joures
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView,
                                               View selectedItemView, int position, long id) {
                        // Due date is the date field's value plus the chosen number of days, shown
                        // as yyyy-MM-dd; for example 2-digit days 30 are added to the date typed
                        // above.
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        date_echeance.setText(dateFormat.format(DateUtiles.date_echence(DateUtiles.getDate(date.getText().toString()), Integer.parseInt(choixjours.get(position).toString().replace(" jours", "")))));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {

                    }
                });
        buttonCalander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date picker receives the currently selected term in days, parsed the same
                // way as in the spinner listener.
                PresentationUtils.dateDialoge(getActivity(), date, date_echeance, Integer.parseInt(sp_joures.getSelectedItem().toString().replace(" jours", "")), R.style.movedatepicker).show();
            }
        });
        Button annuler = (Button) dialog.findViewById(R.id.annuler);
        annuler.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PresentationUtils.hideClavier(getActivity(), numero_piece);
                dialog.cancel();
            }
        });
        Button ok = (Button) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A note object is created only to hold the number and date that follow; nothing
                // is saved here.
                if (bonReception == null) {
                    bonReception = new BonReception();
                }
                bonReception.setDate(DateUtiles.getDate(date.getText()
                        .toString()));
                // parseInt throws NumberFormatException when the field does not hold an integer,
                // and nothing here catches it.
                bonReception.setNumerobonreception(Integer
                        .parseInt(numero_piece.getText().toString()));
                // Written in the same "<prefix> <number>" form that saving parses back out.
                titlebondereception.setText(getString(R.string.titleaddBR)
                        + " " + bonReception.getNumerobonreception());
                DateUtiles.date_existe(datebr, bonReception.getDate());
                PresentationUtils.hideClavier(getActivity(), numero_piece);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * HT is the sum of unit price × quantity, VAT is the sum of unit price × quantity × rate, and
     * the total is their sum. For one line at 100 × 2 with a rate of 0.19, that gives HT 200, VAT
     * 38 and total 238. An empty list gives 0 for all three.
     */
    private void calculeTotal() {

        double tht = 0;
        double tva = 0;

        for (LigneBonReception lb : list) {
            tht = tht + lb.getPrixUnitaire() * lb.getQuantiteRec();
            tva = tva + lb.getPrixUnitaire() * lb.getQuantiteRec()
                    * lb.getTva();

        }

        double totale = tht + tva;
        // Each label reads "<amount> <DA string>". Saving parses these labels back with
        // formatString, so they are the source of the amounts stored.
        lbtht.setText(PresentationUtils.formatDouble(tht) + " "
                + getString(R.string.DA));
        lbtva.setText(PresentationUtils.formatDouble(tva) + " "
                + getString(R.string.DA));
        lbtotale.setText(PresentationUtils.formatDouble(totale) + " "
                + getString(R.string.DA));

    }

    /**
     * Builds a new note from the screen's labels, saves it and reads it back, then saves each line
     * linked to it. Each product's stock and prices are updated, a payment is recorded when
     * something was paid, the unpaid amount is added to the supplier's balance, and the "br"
     * sequence is advanced. This runs only with a licence, or within the demo limit otherwise.
     */
    private void saveBondeReception() {
        echecEnregistrement = false;
        // The local variable shadows the field, so the number and date come from the title and
        // date labels, which the info dialog keeps up to date.
        BonReception bonReception = new BonReception();
        // Strips "<titleaddBR> " from the title and parses the rest; "Bon 12" becomes 12 when the
        // prefix is "Bon".
        bonReception.setNumerobonreception(Integer.parseInt(titlebondereception.getText().toString().replace(getString(R.string.titleaddBR) + " ", "")));
        bonReception.setDate(DateUtiles.getDate(datebr.getText().toString()));
        bonReception.setFournisseur(fournisseur);
        bonReception.setMontantTva(Double.parseDouble(PresentationUtils.formatString(lbtva.getText().toString())));
        bonReception.setMontantHt(Double.parseDouble(PresentationUtils.formatString(lbtht.getText().toString())));
        bonReception.setMontantTotal(Double.parseDouble(PresentationUtils.formatString(lbtotale.getText().toString())));
        bonReception.setMontant_regle(Double.parseDouble(PresentationUtils.formatString(lbpaye.getText().toString())));
        // Unpaid is total minus paid, for example 238 − 100 = 138.
        bonReception.setMontant_non_regle(bonReception.getMontantTotal() - bonReception.getMontant_regle());
        // The piece code comes from the depot-based generator for the "livraison" and "stock"
        // menus, and from the plain one otherwise.
        if (menu.equals("livraison") || menu.equals("stock")) {
            bonReception.setCode(SequenceUtiles.getInctance(getActivity()).codePieceLivraison("br", codedepot));
        } else {
            bonReception.setCode(SequenceUtiles.getInctance(getActivity()).codePiece("br"));
        }
        bonReception.setSelected(false);
        bonReception.setUser(user());
        // The licensed branch and the demo branch below run the same sequence; the demo branch is
        // first gated by bonReceptionLimite.
        if (VerificationObject.licenceExsiste(getActivity())) {
            try {
                FactoryService.getInstance().getBonReceptionService(getActivity()).save(bonReception);
                // The note is read back by the last id from LastAndNextObject, so the lines and
                // the payment point to the stored record. This requires the save above to be the
                // most recent one.
                BonReception br = getBonReceptionById(LastAndNextObject.getObject(getActivity()).lastIdBondereception());
                for (LigneBonReception ligne : list) {
                    ligne.setBonReception(br);
                    FactoryService.getInstance().getLigneBonReceptionService(getActivity()).save(ligne);
                    Prestation p = ligne.getPrestation();
                    // Stock grows by the received quantity, for example 10 + 2 = 12. The selling
                    // price, purchase price and last purchase price are replaced by the line's
                    // values.
                    p.setQuantiteStock(p.getQuantiteStock() + ligne.getQuantiteRec());
                    p.setPrix_unitaire_ht(ligne.getPrixVente());
                    p.setPrix_achat(ligne.getPrixUnitaire());
                    p.setDernierPrixAchat(ligne.getPrixUnitaire());
                    FactoryService.getInstance().getPrestationService(getActivity()).update(p);
                }
                // A payment of type "pmfr" is written only when the paid amount is positive.
                if (br.getMontant_regle() > 0) {
                    Paiement paiement = new Paiement();
                    paiement.setBonReception(br);
                    paiement.setMontant(br.getMontant_regle());
                    paiement.setDate_paiement(br.getDate());
                    paiement.setTier(br.getFournisseur());
                    paiement.setType("pmfr");
                    FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
                }
                // update le creance fournisseur;
                Tier tier = bonReception.getFournisseur();
                // The supplier's balance grows by the unpaid amount, for example 500 + 138 = 638.
                tier.setCreance(tier.getCreance() + bonReception.getMontant_non_regle());
                FactoryService.getInstance().getTierService(getActivity()).update(tier);
                // update la sequence du bon de reception
                SequenceUtiles.getInctance(getActivity()).updateSequence("br");
            } catch (ServiceException e) {
                e.printStackTrace();
                echecEnregistrement = true;
            }

        } else {
            // Without a licence, saving goes ahead only when bonReceptionLimite allows it;
            // otherwise the demo message is shown.
            if (VerificationObject.bonReceptionLimite(getActivity())) {
                try {
                    FactoryService.getInstance().getBonReceptionService(getActivity()).save(bonReception);
                    BonReception br = getBonReceptionById(LastAndNextObject.getObject(getActivity()).lastIdBondereception());
                    for (LigneBonReception ligne : list) {
                        ligne.setBonReception(br);
                        FactoryService.getInstance().getLigneBonReceptionService(getActivity()).save(ligne);
                        Prestation p = ligne.getPrestation();
                        p.setQuantiteStock(p.getQuantiteStock() + ligne.getQuantiteRec());
                        p.setPrix_unitaire_ht(ligne.getPrixVente());
                        p.setPrix_achat(ligne.getPrixUnitaire());
                        p.setDernierPrixAchat(ligne.getPrixUnitaire());
                        FactoryService.getInstance().getPrestationService(getActivity()).update(p);

                    }
                    if (br.getMontant_regle() > 0) {
                        Paiement paiement = new Paiement();
                        paiement.setBonReception(br);
                        paiement.setMontant(br.getMontant_regle());
                        paiement.setDate_paiement(br.getDate());
                        paiement.setTier(br.getFournisseur());
                        paiement.setType("pmfr");
                        FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
                    }
                    // update le creance fournisseur;
                    Tier tier = bonReception.getFournisseur();
                    tier.setCreance(tier.getCreance() + bonReception.getMontant_non_regle());
                    FactoryService.getInstance().getTierService(getActivity()).update(tier);
                    // update la sequence du bon de reception
                    SequenceUtiles.getInctance(getActivity()).updateSequence("br");
                } catch (ServiceException e) {
                    e.printStackTrace();
                    echecEnregistrement = true;
                }


            } else {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.message_demo), R.color.move);
            }

        }


    }

    /**
     * Rewrites the existing note from the screen's labels and replaces its lines and payment. The
     * old supplier and the old unpaid amount are captured first so the supplier balance can be
     * adjusted by difference.
     */
    private void updateBondeReception() {
        echecEnregistrement = false;
        // Read before the note's supplier may be replaced below, since the balance adjustment
        // needs it.
        Tier ancienFournisseur = bonReception.getFournisseur();
        if (fournisseur != null) {
            bonReception.setFournisseur(fournisseur);
        }
        // Taken before montant_non_regle is recomputed two lines down; it is also the value
        // restored when the update fails.
        double oldCreance = bonReception.getMontant_non_regle();
        bonReception.setNumerobonreception(Integer.parseInt(titlebondereception.getText().toString().replace(getString(R.string.titleaddBR) + " ", "")));
        bonReception.setDate(DateUtiles.getDate(datebr.getText().toString()));
        bonReception.setMontantTva(Double.parseDouble(PresentationUtils.formatString(lbtva.getText().toString())));
        bonReception.setMontantHt(Double.parseDouble(PresentationUtils.formatString(lbtht.getText().toString())));
        bonReception.setMontantTotal(Double.parseDouble(PresentationUtils.formatString(lbtotale.getText().toString())));
        bonReception.setMontant_regle(Double.parseDouble(PresentationUtils.formatString(lbpaye.getText().toString())));
        // New unpaid amount, as total minus paid.
        bonReception.setMontant_non_regle(bonReception.getMontantTotal() - bonReception.getMontant_regle());
        bonReception.setUser(user());
        // The old lines are removed first, which takes their quantities back out of stock. The
        // loop below then adds the current quantities, so stock reflects only the list as it is
        // now. These deletes run only once the note update has succeeded.
        try {
            FactoryService.getInstance().getBonReceptionService(getActivity()).update(bonReception);
            deleteLignesByBonReception(bonReception.getIdBonReception());
            // The previous payment is removed, and a new one is written below only when the paid
            // amount is positive.
            deletePaiementByBR(bonReception.getIdBonReception());
            for (LigneBonReception ligne : list) {
                ligne.setBonReception(bonReception);
                FactoryService.getInstance().getLigneBonReceptionService(getActivity()).save(ligne);
                // Unlike a first save, the product's selling price is not written back here; only
                // purchase prices are. The product is read again, as deleteLignesByBonReception
                // has just changed its stock.
                Prestation p = FactoryService.getInstance().getPrestationService(getActivity()).findById(ligne.getPrestation().getIdPrestation());
                p.setQuantiteStock(p.getQuantiteStock() + ligne.getQuantiteRec());
                p.setPrix_achat(ligne.getPrixUnitaire());
                p.setDernierPrixAchat(ligne.getPrixUnitaire());
                FactoryService.getInstance().getPrestationService(getActivity()).update(p);
            }
            // Same rule as a first save: no payment is recorded when nothing was paid.
            if (bonReception.getMontant_regle() > 0) {
                Paiement paiement = new Paiement();
                paiement.setBonReception(bonReception);
                paiement.setMontant(bonReception.getMontant_regle());
                paiement.setDate_paiement(bonReception.getDate());
                paiement.setTier(bonReception.getFournisseur());
                paiement.setType("pmfr");
                FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
            }
            // update le creance fournisseur;
            Tier tier = bonReception.getFournisseur();
            double newCreance = bonReception.getMontant_non_regle();
            // Only the change is applied. If the old unpaid amount was 257 and the new one is 157,
            // the balance drops by 100. When another supplier was chosen, the old one no longer
            // owes the old unpaid amount and the new one owes the whole new amount.
            if (ancienFournisseur.getIdTier() != tier.getIdTier()) {
                ancienFournisseur.setCreance(ancienFournisseur.getCreance() - oldCreance);
                FactoryService.getInstance().getTierService(getActivity()).update(ancienFournisseur);
                tier.setCreance(tier.getCreance() + newCreance);
            } else {
                tier.setCreance(tier.getCreance() - oldCreance + newCreance);
            }
            FactoryService.getInstance().getTierService(getActivity()).update(tier);

        } catch (ServiceException e) {
            e.printStackTrace();
            // Restoring the old unpaid amount means a retry measures its balance change from the
            // value still stored. The other fields set above keep their new values.
            bonReception.setMontant_non_regle(oldCreance);
            echecEnregistrement = true;
        }
    }

    /**
     * Finds the lines stored for the note through the "bonReception_id" column, which must match
     * the stored column name. For each line it takes the quantity back out of the product's stock,
     * for example 12 − 2 = 10, and then deletes the line. A ServiceException on one line is
     * logged, and the loop moves on to the next.
     */
    private void deleteLignesByBonReception(int id) {
        List<LigneBonReception> ligneBonReceptions = null;
        try {
            ligneBonReceptions = FactoryService.getInstance().getLigneBonReceptionService(getActivity()).getQueryBuilder().where().eq("bonReception_id", id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (LigneBonReception lb : ligneBonReceptions) {
            try {
                Prestation p = lb.getPrestation();
                p.setQuantiteStock(p.getQuantiteStock() - lb.getQuantiteRec());
                FactoryService.getInstance().getPrestationService(getActivity()).update(p);
                FactoryService.getInstance().getLigneBonReceptionService(
                        getActivity()).delete(lb.getIdLigneBonReception());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * queryForFirst returns at most one payment, so each call deletes at most one. When none is
     * found, nothing is deleted.
     */
    private void deletePaiementByBR(int id) {
        Paiement p = null;
        try {
            p = FactoryService.getInstance().getPaiementService(
                    getActivity()).getQueryBuilder().where().eq("bonReception_id", id).queryForFirst();
        } catch (SQLException e1) {
            e1.printStackTrace();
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
     * Returns null when the service throws; the exception is only logged.
     */
    private BonReception getBonReceptionById(int id) {
        BonReception bonReception = null;
        try {
            bonReception = FactoryService.getInstance()
                    .getBonReceptionService(getActivity())
                    .findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return bonReception;
    }

    /**
     * True only when a note is held and the service returns a record for its id. A note created in
     * memory by the info dialog therefore takes the insert path unless such a record exists.
     */
    private boolean existe() {
        BonReception bonReception;
        boolean re = false;
        if (this.bonReception != null) {
            bonReception = getBonReceptionById(this.bonReception
                    .getIdBonReception());
            if (bonReception != null) {
                re = true;
            }
        }
        return re;
    }

    /**
     * The checks run in this order: a supplier chosen (the label differs from the placeholder), at
     * least one line, then update or insert. Paid must not exceed total only on the update path;
     * for example, paid 250 against a total of 238 shows the amount message. On success it goes
     * back to the list screen, and on failure it shows an error.
     */
    private void validerBondeReception() {
        if (!nomfournisseur.getText().toString().equals(getString(R.string.Fournisseur))) {
            if (list.size() > 0) {
                if (existe()) {
                    double paye = Double.parseDouble(PresentationUtils.formatString(lbpaye.getText().toString()));
                    double total = Double.parseDouble(PresentationUtils.formatString(lbtotale.getText().toString()));
                    if (paye <= total) {
                        updateBondeReception();
                        if (!echecEnregistrement) navigationToBondereception();
                        else PresentationUtils.missageDialoge(getActivity(), "Erreur d'enregistrement", R.color.move);
                    } else {
                        PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageMonatntInferieur), R.color.move);
                    }
                } else {
                    // New notes go straight to saving, with no paid-versus-total check on this
                    // path.
                    saveBondeReception();
                    if (!echecEnregistrement) navigationToBondereception();
                    else PresentationUtils.missageDialoge(getActivity(), "Erreur d'enregistrement", R.color.move);
                }
            } else {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageArticle), R.color.move);
            }


        } else {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageClient), R.color.move);
        }
    }

    /**
     * Opens the supplier list with the current lines and note and "pc" set to "br".
     */
    private void navigationToListFournisseurs() {
        fragment = new ListDesTiers(list, bonReception);
        Bundle b = new Bundle();
        b.putString("pc", "br");
        fragment.setArguments(b);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out, R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Opens the article screen with the lines, supplier and note so it can build the next instance
     * of this screen.
     */
    private void navigationToAddArticle() {
        fragment = new AddArticle(list, fournisseur,
                bonReception);
        Bundle b = new Bundle();
        b.putString("pc", "br");
        fragment.setArguments(b);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out, R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Same as adding, but with the tapped line and "pc" set to "br_ml".
     */
    private void navigationToModifierArticle(LigneBonReception ligneBonReception) {
        fragment = new AddArticle(ligneBonReception, list,
                fournisseur, bonReception);
        Bundle b = new Bundle();
        b.putString("pc", "br_ml");
        fragment.setArguments(b);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out, R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Returns to the list screen. The new fragment gets no arguments, and the local
     * FragmentManager shadows the field.
     */
    private void navigationToBondereception() {
        fragment = new BondereceptionFragment();
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_out_right,
                        R.anim.slide_in_right, R.anim.slide_in_left,
                        R.anim.slide_out_left)
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Applies the same supplier and line checks as saving before the payment dialog is allowed to
     * open.
     */
    private void validerNavigationToPaiment() {
        if (!nomfournisseur.getText().toString().equals(getString(R.string.Fournisseur))) {
            if (list.size() > 0) {
                dialogePaiement();
            } else {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageArticle), R.color.move);
            }
        } else {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageClient), R.color.move);
        }

    }

    /**
     * Shows the total as the balance, 0.00 as the paid amount and the total as unpaid. OK accepts
     * the deposit field only when validationChamp passes, and then writes it to the paid label;
     * nothing else on the screen changes.
     */
    private void dialogePaiement() {
        if (langue.equals("FR")) {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogepaiement);
        } else {
            // Any language other than "FR" uses the theme_dialog_ar style and the _ar layout.
            dialog = new Dialog(getActivity(), R.style.theme_dialog_ar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogepaiement_ar);
        }

        PresentationUtils.showClavier(getActivity());
        // This local TextView shadows the Tier field of the same name inside this method.
        TextView fournisseur = (TextView) dialog
                .findViewById(R.id.client);
        EditText edsolde = (EditText) dialog.findViewById(R.id.edsolde);
        final EditText edregle = (EditText) dialog.findViewById(R.id.edregle);
        final EditText ednonregle = (EditText) dialog
                .findViewById(R.id.ednoregle);
        final EditText edacompt = (EditText) dialog
                .findViewById(R.id.edacompt);

        fournisseur.setText(nomfournisseur.getText().toString());
        fournisseur.setHint("Fournisseur");
        // The " <DA string>" suffix is removed so the fields hold bare numbers.
        edsolde.setText(lbtotale.getText().toString()
                .replace(" " + getString(R.string.DA), ""));
        edregle.setText("0.00");
        ednonregle.setText(lbtotale.getText()
                .toString().replace(" " + getString(R.string.DA), ""));
        Button ok = (Button) dialog.findViewById(R.id.ok);
        Button annuler = (Button) dialog.findViewById(R.id.annuler);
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

                if (PresentationUtils.validationChamp(edacompt.getText()
                        .toString())) {
                    Double montant = Double
                            .parseDouble(edacompt.getText().toString());
                    Double nonRegle = Double
                            .parseDouble(PresentationUtils.formatString(ednonregle.getText().toString()));
                    // The paid label is where both save paths read montant_regle from, so this
                    // text decides the payment that gets recorded.
                    lbpaye.setText(PresentationUtils.formatDouble(montant) + " "
                            + getString(R.string.DA));
                    PresentationUtils.hideClavier(getActivity(), edacompt);
                    dialog.cancel();
                } else {
                    PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageMonatnt), R.color.move);
                }
            }
        });
        dialog.show();
    }

    /**
     * The menu is cleared before inflating, so only this screen's items show; the save item is
     * routed to onMenuItemClick.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_add_bondereception, menu);
        MenuItem item = menu.findItem(R.id.idsavebondereception);
        item.setOnMenuItemClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // R.id.client and R.id.produit are the two floating buttons bound in onCreateView, and
        // R.id.footer_paiment is the payment footer.
        switch (v.getId()) {
            case R.id.client:
                navigationToListFournisseurs();
                break;
            case R.id.produit:
                navigationToAddArticle();
                break;
            case R.id.footer_paiment:
                validerNavigationToPaiment();
                break;

            default:
                break;
        }

    }

    /**
     * Tapping a line card opens that line for editing in the article screen.
     */
    @Override
    public void onClickItem(LigneBonReception object, int postion) {
        navigationToModifierArticle(object);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.idsavebondereception:
                validerBondeReception();
                break;
            default:
                break;
        }
        // Returning false leaves the item to the menu's normal handling after validation runs.
        return false;
    }

    /**
     * Back is intercepted so that it opens the list screen. In portrait the key listener sits on
     * the barcode field, which holds focus; in landscape, where that field is null, it sits on the
     * root view.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            codebar.setFocusableInTouchMode(true);
            codebar.requestFocus();
            codebar.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acting only on ACTION_UP keeps one press from navigating twice; returning
                    // true consumes the key.
                    if ((event.getAction() == KeyEvent.ACTION_UP)
                            && (keyCode == KeyEvent.KEYCODE_BACK)) {
                        navigationToBondereception();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((event.getAction() == KeyEvent.ACTION_UP)
                            && (keyCode == KeyEvent.KEYCODE_BACK)) {
                        navigationToBondereception();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

    }

    /**
     * Reloads the same five values from the same keys that onCreateView reads.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            bonReception = (BonReception) savedInstanceState.getSerializable(BON_RECEPTION_STAT);
            list = (ArrayList<LigneBonReception>) savedInstanceState.getSerializable(LIGNE_STAT);
            fournisseur = (Tier) savedInstanceState.getSerializable(TIER_STAT);
            prestation = (Prestation) savedInstanceState.getSerializable(PRODUIT_STAT);
            nom_fournisseur = savedInstanceState.getString(NOM_FOURNISSEUR_STAT);
        }
    }

    /**
     * The keys must stay the ones read in onCreateView and onViewStateRestored.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(BON_RECEPTION_STAT, bonReception);
        outState.putSerializable(LIGNE_STAT, list);
        outState.putSerializable(TIER_STAT, fournisseur);
        outState.putSerializable(PRODUIT_STAT, prestation);
        outState.putString(NOM_FOURNISSEUR_STAT, nom_fournisseur);


    }

    /**
     * Clears the held references and dismisses the payment dialog if one is open, so it is not
     * left showing after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bonReception = null;
        list = null;
        fournisseur = null;
        prestation = null;
        nom_fournisseur = null;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
