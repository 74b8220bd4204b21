/*
 * Lets the user build or edit a purchase invoice (type 2, piece code "fcac") made of LigneFacture
 * lines, a supplier Tier and an amount paid. Lines come from a barcode field in portrait layout or
 * from other fragments (product list, article form, supplier list), which receive the shared line
 * list, supplier and invoice so the work survives each fragment swap. CalculeTotale recomputes the
 * total labels after every change to the list. On save, those labels are parsed back into the
 * Facture, which is then stored through FactoryService together with its lines and at most one
 * Paiement. Saving goes through saveFacture for a new invoice and updateFacture for one already in
 * the database; existe() chooses between them.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.factureachat;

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
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SequenceUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.StatistiqueUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.SwipeItem;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneFactureCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.AddArticle;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListDesTiers;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListProduits;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for the supplier button, the article button and the payment footer,
 * as the listener for the save menu item, and as the adapter listener that opens a tapped line for
 * editing.
 */
public class AddFactureAchat extends FragmentPrefsSENSOR implements
        View.OnClickListener, MenuItem.OnMenuItemClickListener,
        LigneCardeAdapter.AdapterListner<LigneFacture> {

    /**
     * Bundle keys: onSaveInstanceState writes the invoice, lines, supplier, last scanned product
     * and supplier label under these keys, and both onCreateView and onViewStateRestored read them
     * back.
     */
    private static final String LIGNE_STAT = "list";
    private static final String TIER_STAT = "tier";
    private static final String FACTURE_STAT = "facture";
    private static final String PRODUIT_STAT = "produit";
    private static final String NOM_FOURNISSEUR_STAT = "nomfournisseur";
    /**
     * Shown on the action bar while the app bar is expanded; when it collapses, the invoice title
     * replaces it.
     */
    private static final String TITLE_FRAGMENT = "Facture achat";
    private static final String DATE_PIECE_STAT = "date_piec";
    private static final String NUM_PIECE_STAT = "num_piec";

    private View rootView;
    private FloatingActionButton buttonFournisseur, buttonArticle;
    private RecyclerView listLignes;
    private TextView datefc, lbtht, lbtva, lbtotale, lbpaye, lbremise,
            nomfournisseur, titlefacture;
    private View paye;
    private View header;
    private EditText codebar;
    /**
     * One list instance is shared by the adapter, the swipe helper, CalculeTotale, the save
     * methods and the fragments opened from here, so a line added or removed anywhere shows up in
     * all of them.
     */
    private ArrayList<LigneFacture> list = new ArrayList<LigneFacture>();
    private LigneFactureCardeAdapter adapter = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Stays null for a brand-new invoice until the info dialog creates one; saving still uses
     * existe() to decide whether the record is actually in the database.
     */
    private Facture facture = null;
    private Prestation prestation = null;
    /**
     * Supplier label used while no supplier is chosen; validerFacture and
     * validerNavigationToPaiment refuse to go on while the label still reads "Fournisseur".
     */
    private String nom_fournisseur = "Fournisseur";
    private Tier fournisseur = null;
    private String pageCode = null;
    /**
     * Value of the "gotolistproduit" parameter; "OUI" makes the article button open the product
     * list rather than the article form.
     */
    private String listarticle = null;

    public AddFactureAchat() {

    }

    /**
     * Receives the lines and the invoice from the calling fragment so they carry over this
     * fragment's recreation; the supplier is then taken from the invoice's tier, if it has one.
     */
    public AddFactureAchat(ArrayList<LigneFacture> list, Facture facture) {
        this.list = list;
        this.facture = facture;
    }

    /**
     * Same as above, plus an explicitly chosen supplier, which takes priority over the invoice's
     * own tier when the label is filled.
     */
    public AddFactureAchat(ArrayList<LigneFacture> list, Tier fournisseur,
                           Facture facture) {
        this.fournisseur = fournisseur;
        this.list = list;
        this.facture = facture;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        // Reads the "pc" argument, so a caller must set arguments before showing this fragment, or
        // getArguments() returns null.
        pageCode = getArguments().getString("pc");
        listarticle = PresentationUtils.getParametre(getActivity(),
                "gotolistproduit").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT,
                R.color.list_background_bluegray);
        // Only the portrait layout has the barcode field, so it is wired up here; landscape users
        // add lines only through the article button.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootView = inflater.inflate(R.layout.add_facture_verticle,
                    container, false);

            codebar = (EditText) rootView.findViewById(R.id.codebar);
            codebar.requestFocus();
            codebar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit to the field triggers a product lookup, so a scanner typing a
                    // full code adds the line as soon as the code matches; addLigneFacture clears
                    // the field after a hit, which runs this watcher once more with an empty text.
                    addLigneFacture();

                }
            });
        } else
            rootView = inflater.inflate(R.layout.add_facture_horizontale,
                    container, false);
        datefc = (TextView) rootView.findViewById(R.id.datefacture);
        titlefacture = (TextView) rootView.findViewById(R.id.titlefacture);
        buttonFournisseur = (FloatingActionButton) rootView
                .findViewById(R.id.client);
        buttonArticle = (FloatingActionButton) rootView
                .findViewById(R.id.produit);
        buttonFournisseur.setOnClickListener(this);
        buttonArticle.setOnClickListener(this);
        nomfournisseur = (TextView) rootView.findViewById(R.id.nomclient);
        lbtht = (TextView) rootView.findViewById(R.id.tht);
        lbtva = (TextView) rootView.findViewById(R.id.tva);
        lbtotale = (TextView) rootView.findViewById(R.id.totale);
        lbpaye = (TextView) rootView.findViewById(R.id.paye);
        lbremise = (TextView) rootView.findViewById(R.id.remise);
        listLignes = (RecyclerView) rootView.findViewById(R.id.listArticle);
        paye = rootView.findViewById(R.id.footer_paiment);
        paye.setOnClickListener(this);
        header = rootView.findViewById(R.id.header);
        header.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogeModifierInfo();

            }
        });
        // Restores the fields saved by onSaveInstanceState; the else branch applies the same label
        // logic to values passed in through a constructor.
        if (savedInstanceState != null) {
            facture = (Facture) savedInstanceState.getSerializable(FACTURE_STAT);
            list = (ArrayList<LigneFacture>) savedInstanceState
                    .getSerializable(LIGNE_STAT);
            fournisseur = (Tier) savedInstanceState.getSerializable(TIER_STAT);
            prestation = (Prestation) savedInstanceState.getSerializable(PRODUIT_STAT);
            nom_fournisseur = savedInstanceState.getString(NOM_FOURNISSEUR_STAT);
            // Supplier label priority: the explicitly chosen supplier, then the invoice's tier
            // (also adopted as the current supplier so it is saved), then the placeholder.
            if (facture != null) {
                if (fournisseur != null)
                    nomfournisseur.setText(fournisseur.getNom_prenom());
                else if (facture.getTier() != null) {
                    fournisseur = facture.getTier();
                    nomfournisseur.setText(facture.getTier().getNom_prenom());
                } else
                    nomfournisseur.setText(nom_fournisseur);
            } else {
                nomfournisseur.setText(nom_fournisseur);
                if (fournisseur != null)
                    nomfournisseur.setText(fournisseur.getNom_prenom());
                else
                    nomfournisseur.setText(nom_fournisseur);
            }
            // An existing invoice shows its own number, date and paid amount; otherwise the next
            // free invoice number from LastAndNextObject and the current date are displayed.
            if (facture != null) {
                titlefacture.setText("Facture N° " + facture.getNumerofacture());
                DateUtiles.date_existe(datefc, facture.getDate_facture());
                if (facture.getMontant_regle() != null) {
                    lbpaye.setText(PresentationUtils.formatDouble(facture
                            .getMontant_regle()) + " DA");
                }

            } else {
                // saveFacture and updateFacture later parse the number back out of this title by
                // removing the "Facture N° " prefix, so the prefix must stay identical everywhere.
                titlefacture.setText("Facture N° "
                        + LastAndNextObject.getObject(getActivity())
                        .nextNumeroFacture());
                DateUtiles.date(datefc);
            }
        } else {
            if (facture != null) {
                if (fournisseur != null)
                    nomfournisseur.setText(fournisseur.getNom_prenom());
                else if (facture.getTier() != null) {
                    fournisseur = facture.getTier();
                    nomfournisseur.setText(facture.getTier().getNom_prenom());
                } else
                    nomfournisseur.setText(nom_fournisseur);
            } else {
                nomfournisseur.setText(nom_fournisseur);
                if (fournisseur != null)
                    nomfournisseur.setText(fournisseur.getNom_prenom());
                else
                    nomfournisseur.setText(nom_fournisseur);
            }
            if (facture != null) {
                titlefacture.setText("Facture N° " + facture.getNumerofacture());
                DateUtiles.date_existe(datefc, facture.getDate_facture());
                if (facture.getMontant_regle() != null) {
                    lbpaye.setText(PresentationUtils.formatDouble(facture
                            .getMontant_regle()) + " DA");
                }

            } else {
                titlefacture.setText("Facture N° "
                        + LastAndNextObject.getObject(getActivity())
                        .nextNumeroFacture());
                DateUtiles.date(datefc);
            }

        }

        AppBarLayout appBarLayout = (AppBarLayout) rootView
                .findViewById(R.id.appbar);
        appBarLayout
                .addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    // isShow remembers whether the collapsed look is active, so the expanded title
                    // and button are restored only once, not on every scroll offset.
                    boolean isShow = false;
                    int scrollRange = -1;

                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout,
                                                int verticalOffset) {
                        // Total scroll range is read lazily on the first callback, once the layout
                        // has been measured.
                        if (scrollRange == -1) {
                            scrollRange = appBarLayout.getTotalScrollRange();
                        }
                        // Fully collapsed when the offset equals minus the range, e.g. range 300
                        // and offset -300; the action bar then shows the invoice title and the
                        // article button is hidden.
                        if (scrollRange + verticalOffset == 0) {
                            PresentationUtils.ActionBarFragment(
                                    getActivity(),
                                    titlefacture.getText().toString(),
                                    R.color.ab_prs);
                            buttonArticle.setVisibility(View.GONE);
                            isShow = true;
                        } else if (isShow) {
                            PresentationUtils.ActionBarFragment(
                                    getActivity(), TITLE_FRAGMENT,
                                    R.color.list_background_bluegray);
                            buttonArticle.setVisibility(View.VISIBLE);
                            isShow = false;
                        }
                    }
                });
        listLignes.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listLignes.setLayoutManager(llm);
        adapter = new LigneFactureCardeAdapter(getActivity(), list);
        adapter.addListener(this);

        listLignes.setAdapter(adapter);
        // Swiping a card removes its line from the shared list and recomputes the HT, TVA and
        // total labels through the helper, keyed "lfc".
        SwipeItem swipeItem = new SwipeItem<LigneFacture>(listLignes, list,
                adapter);
        swipeItem.swipeDeleteItemAndCalcule("lfc", lbtht, lbtva, lbtotale);
        // Fills the total labels right away from whatever lines were restored or passed in.
        CalculeTotale();
        return rootView;
    }

    /**
     * Dialog for editing the invoice number and date, with a due date that follows from the date
     * plus a chosen number of days. Only OK writes to the invoice; cancel leaves everything as it
     * was.
     */
    private void dialogeModifierInfo() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.modifier_infos_fc);
        PresentationUtils.showClavier(getActivity());
        ImageButton buttonCalander = (ImageButton) dialog
                .findViewById(R.id.calander);
        final EditText date = (EditText) dialog.findViewById(R.id.date);
        final EditText date_echeance = (EditText) dialog.findViewById(R.id.date_echeance);
        final Spinner sp_joures = (Spinner) dialog.findViewById(R.id.sp_jours);
        final EditText numero_piece = (EditText) dialog.findViewById(R.id.ed_num);
        if (facture != null) {
            numero_piece.setText(String.valueOf(facture.getNumerofacture()));
            DateUtiles.date_existe(date, facture.getDate_facture());
        } else {
            // Without an invoice, the number proposed is the one currently shown in the title,
            // with its prefix removed.
            numero_piece.setText(titlefacture.getText().toString().replace("Facture N° ", ""));
            DateUtiles.date_existe(date, new Date());
        }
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
        ArrayAdapter<String> Adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_jours_item, choixjours);
        Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_joures.setAdapter(Adapter);
        // Picking a term fills the due date field: for "30 jours", the suffix is stripped, 30 is
        // parsed and added to the date in the date field, and the result is shown in yyyy-MM-dd
        // form.
        sp_joures.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                String model_modifier = "yyyy-MM-dd";
                DateFormat dateFormat = new SimpleDateFormat(model_modifier);
                date_echeance.setText(dateFormat.format(DateUtiles
                        .date_echence(
                                DateUtiles
                                        .getDate(date.getText().toString()),
                                Integer.parseInt(choixjours.get(position)
                                        .toString().replace(" jours", "")))));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        buttonCalander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date picker receives both fields and the currently selected number of days,
                // so it can refresh the due date when the date changes.
                PresentationUtils.dateDialoge(getActivity(), date, date_echeance, Integer.parseInt(sp_joures.getSelectedItem()
                        .toString().replace(" jours", ""))).show();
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
                int numero;
                try {
                    // A non-numeric or empty number shows a message and returns early, leaving the
                    // dialog open for correction.
                    numero = Integer.parseInt(numero_piece.getText().toString());
                } catch (NumberFormatException e) {
                    PresentationUtils.missageDialoge(getActivity(),
                            "Saiser le numero svp", R.color.ab_prs);
                    return;
                }
                if (facture == null) {
                    // A Facture created here exists only in memory; existe() still returns false
                    // for it, so validation will save it as a new invoice.
                    facture = new Facture();
                }
                facture.setDate_facture(DateUtiles.getDate(date.getText()
                        .toString()));
                // The number was parsed and checked above.
                facture.setNumerofacture(numero);
                titlefacture.setText("Facture N° " + facture.getNumerofacture());
                DateUtiles.date_existe(datefc,
                        facture.getDate_facture());
                PresentationUtils.hideClavier(getActivity(), numero_piece);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Sums every line into HT, TVA and discount and writes the four labels that saveFacture and
     * updateFacture later parse back. Example: price 100, quantity 2, TVA rate 0.19, discount 5
     * gives HT 200 − 5 = 195, TVA 38, total 233.
     */
    private void CalculeTotale() {
        double tht = 0, tva = 0, remise = 0;
        for (LigneFacture lf : list) {
            tht += (lf.getPrixUnitaire() * lf.getQuantite());
            // TVA is taken on price times quantity before the discount; valeurTva is already a
            // fraction (0.19, not 19).
            tva += (lf.getPrixUnitaire() * lf.getQuantite()) * lf.getValeurTva();
            // A missing discount is set to 0.0 on the line itself, so later reads and saves see a
            // number instead of null.
            if (lf.getRemise() == null) {
                lf.setRemise(0.0);
                remise += lf.getRemise();
            } else {
                remise += lf.getRemise();
            }
        }
        // Discounts are absolute amounts subtracted once from the HT sum, not percentages.
        tht = tht - remise;
        double total = tht + tva;
        lbtht.setText(PresentationUtils.formatDouble(tht) + " DA");
        lbtva.setText(PresentationUtils.formatDouble(tva) + " DA");
        lbremise.setText(PresentationUtils.formatDouble(remise) + " DA");
        lbtotale.setText(PresentationUtils.formatDouble(total) + " DA");
    }

    /**
     * Looks up the product whose code is in the barcode field and either adds it as a one-unit
     * line at purchase price or raises the quantity of a line already present. An unknown code
     * leaves the list and the field untouched.
     */
    private void addLigneFacture() {
        prestation = PresentationUtils.getByCode(getActivity(),
                codebar.getText().toString().trim());
        if (prestation != null) {
            LigneFacture l = new LigneFacture();
            l.setDetail_prestation(prestation.getLibelle());
            l.setPrixUnitaire(prestation.getPrix_achat());
            l.setDescription(prestation.getDescription());
            l.setPrestation(prestation);
            // The product's TVA rate is stored as a percentage, e.g. 19 becomes 0.19, the form
            // CalculeTotale expects.
            l.setValeurTva(prestation.getTva().getValeur()
                    / 100.0);
            l.setQuantite(1.0);
            l.setRemise(0.0);

            int index = 0;
            boolean etat = false;
            // Lines are matched by their detail label, not by product id; the loop does not stop
            // early, so with several matches the last index wins.
            for (LigneFacture ligneFacture : list) {
                if (ligneFacture.getDetail_prestation().equals(
                        l.getDetail_prestation())) {
                    index = list.indexOf(ligneFacture);
                    etat = true;
                }
            }
            // On a duplicate, the existing line gets the quantities added (3 becomes 4) and keeps
            // its price and discount.
            if (etat) {
                list.get(index).setQuantite(list.get(index).getQuantite()
                        + l.getQuantite());
            } else
                list.add(l);
            adapter.notifyDataSetChanged();
            CalculeTotale();
            // Clearing the field readies it for the next scan.
            codebar.setText("");
        }

    }

    /**
     * Stores a new invoice built from the on-screen labels, then its lines and, if something was
     * paid, one supplier payment ("pmfr"). Afterwards it advances the "fcac" sequence, records
     * statistics and returns to the invoice list. Any ServiceException shows an error message and
     * keeps the user on this screen.
     */
    private void saveFacture() {
        Facture facture = new Facture();
        facture.setType(2);
        // Number, date and amounts all come from displayed text, so the labels must hold the
        // current values (CalculeTotale and the payment dialog keep them current).
        facture.setNumerofacture(Integer.parseInt(titlefacture.getText()
                .toString().replace("Facture N° ", "")));
        facture.setDate_facture(DateUtiles.getDate(datefc.getText().toString()));
        facture.setTier(fournisseur);
        facture.setNom(nomfournisseur.getText().toString());
        // formatString turns a label such as the TVA text back into a string Double.parseDouble
        // accepts.
        facture.setMontantTva(Double.parseDouble(PresentationUtils
                .formatString(lbtva.getText().toString())));
        facture.setRemise(Double.parseDouble(PresentationUtils.formatString(lbremise
                .getText().toString())));
        facture.setMontant_facture(Double.parseDouble(PresentationUtils
                .formatString(lbtht.getText().toString())));
        facture.setMontant_ttc(Double.parseDouble(PresentationUtils
                .formatString(lbtotale.getText().toString())));
        facture.setMontant_regle(Double.parseDouble(PresentationUtils
                .formatString(lbpaye.getText().toString())));
        // Unpaid part = total − paid, e.g. 233 total and 100 paid leaves 133.
        facture.setMontant_non_regle(facture.getMontant_ttc()
                - facture.getMontant_regle());
        facture.setCode(SequenceUtiles.getInctance(getActivity()).codePiece(
                "fcac"));
        facture.setSelected(false);
        facture.setUser(user());
        // Without a licence, saving is allowed only while VerificationObject.factureAchatLimite
        // returns true; with a licence, the else branch runs the same steps unconditionally.
        if (!VerificationObject.licenceExsiste(getActivity())) {
            if (VerificationObject.factureAchatLimite(getActivity())) {
                try {
                    FactoryService.getInstance()
                            .getFactureService(getActivity()).save(facture);
                    // The saved invoice is read back through the last invoice id so the lines and
                    // payment point at the stored record with its generated id.
                    Facture fc = getFactureById(LastAndNextObject.getObject(
                            getActivity()).lastFacture());
                    for (LigneFacture ligne : list) {
                        ligne.setFacture(fc);
                        FactoryService
                                .getInstance()
                                .getLigneFactureService(getActivity())
                                .save(ligne);
                    }
                    // A payment record is created only for a positive paid amount; 0 paid creates
                    // none.
                    if (fc.getMontant_regle() > 0) {
                        Paiement paiement = new Paiement();
                        paiement.setFacture(fc);
                        paiement.setMontant(fc.getMontant_regle());
                        paiement.setDate_paiement(fc.getDate_facture());
                        paiement.setTier(fc.getTier());
                        paiement.setType("pmfr");
                        FactoryService.getInstance()
                                .getPaiementService(getActivity())
                                .save(paiement);
                    }
                    // The sequence and statistics are updated only once the save succeeded.
                    SequenceUtiles.getInctance(getActivity()).updateSequence("fcac");
                    StatistiqueUtiles.getUtils(getActivity())
                            .opirationStatistiques("fcac", facture.getDate_facture(),
                                    facture.getMontant_ttc(), 0.0,
                                    facture.getMontantTva(), 0.0);
                    navigationToFacture();
                } catch (ServiceException e) {
                    e.printStackTrace();
                    PresentationUtils.missageDialoge(getActivity(),
                            "Erreur lors de l'enregistrement", R.color.ab_prs);
                }
            } else {
                // When the demo limit blocks saving, the message is shown and the user is sent
                // back to the list without anything being stored.
                PresentationUtils.missageDialoge(getActivity(),
                        getString(R.string.message_demo), R.color.ab_prs);
                navigationToFacture();
            }
        } else {
            try {
                FactoryService.getInstance().getFactureService(getActivity())
                        .save(facture);
                Facture fc = getFactureById(LastAndNextObject.getObject(
                        getActivity()).lastFacture());
                for (LigneFacture ligne : list) {
                    ligne.setFacture(fc);
                    FactoryService.getInstance()
                            .getLigneFactureService(getActivity()).save(ligne);
                }
                if (fc.getMontant_regle() > 0) {
                    Paiement paiement = new Paiement();
                    paiement.setFacture(fc);
                    paiement.setMontant(fc.getMontant_regle());
                    paiement.setDate_paiement(fc.getDate_facture());
                    paiement.setTier(fc.getTier());
                    paiement.setType("pmfr");
                    FactoryService.getInstance()
                            .getPaiementService(getActivity()).save(paiement);
                }
                SequenceUtiles.getInctance(getActivity()).updateSequence("fcac");
                StatistiqueUtiles.getUtils(getActivity()).opirationStatistiques(
                                "fcac", facture.getDate_facture(),
                                facture.getMontant_ttc(), 0.0,
                                facture.getMontantTva(), 0.0);
                navigationToFacture();
            } catch (ServiceException e) {
                e.printStackTrace();
                PresentationUtils.missageDialoge(getActivity(),
                        "Erreur lors de l'enregistrement", R.color.ab_prs);
            }
        }

    }

    /**
     * Rewrites an invoice that already exists: the amounts are re-read from the labels, the stored
     * lines and payment are deleted, and the current list and a new payment are saved again.
     * Unlike saveFacture, it does not advance the sequence.
     */
    private void updateFacture() {
        // Old total and TVA are captured before being overwritten, so the statistics receive both
        // old and new values and can apply the difference.
        double oldmontant = facture.getMontant_ttc();
        double oldtva = facture.getMontantTva();
        if (fournisseur != null)
            facture.setTier(fournisseur);
        facture.setNumerofacture(Integer.parseInt(titlefacture.getText()
                .toString().replace("Facture N° ", "")));
        // The supplier is replaced only when one was chosen; otherwise the invoice keeps its
        // existing tier.
        facture.setDate_facture(DateUtiles.getDate(datefc.getText().toString()));
        facture.setNom(nomfournisseur.getText().toString());
        facture.setRemise(Double.parseDouble(PresentationUtils.formatString(lbremise
                .getText().toString())));
        facture.setMontantTva(Double.parseDouble(PresentationUtils
                .formatString(lbtva.getText().toString())));
        facture.setMontant_facture(Double.parseDouble(PresentationUtils
                .formatString(lbtht.getText().toString())));
        facture.setMontant_ttc(Double.parseDouble(PresentationUtils
                .formatString(lbtotale.getText().toString())));
        facture.setMontant_regle(Double.parseDouble(PresentationUtils
                .formatString(lbpaye.getText().toString())));
        facture.setMontant_non_regle(facture.getMontant_ttc()
                - facture.getMontant_regle());
        // Stored lines and payment are removed before the update, so lines deleted on screen
        // disappear and the re-save below does not duplicate the ones that remain.
        deleteLignesByFacture(facture.getIdFacture());
        deletePaiementByFacture(facture.getIdFacture());
        try {
            FactoryService.getInstance().getFactureService(getActivity())
                    .update(facture);
            for (LigneFacture ligne : list) {
                ligne.setFacture(facture);
                FactoryService.getInstance()
                        .getLigneFactureService(getActivity()).save(ligne);
            }
            if (facture.getMontant_regle() > 0) {
                Paiement paiement = new Paiement();
                paiement.setFacture(facture);
                paiement.setMontant(facture.getMontant_regle());
                paiement.setDate_paiement(facture.getDate_facture());
                paiement.setTier(facture.getTier());
                paiement.setType("pmfr");
                FactoryService.getInstance().getPaiementService(getActivity())
                        .save(paiement);
            }
            StatistiqueUtiles.getUtils(getActivity()).opirationStatistiques(
                            "fcac", facture.getDate_facture(),
                            facture.getMontant_ttc(), oldmontant,
                            facture.getMontantTva(), oldtva);
            navigationToFacture();
        } catch (ServiceException e) {
            e.printStackTrace();
            PresentationUtils.missageDialoge(getActivity(),
                    "Erreur lors de l'enregistrement", R.color.ab_prs);
        }
    }

    /**
     * Deletes every stored line whose facture_id column equals id, one by one; a failed delete is
     * logged and the loop goes on with the next line.
     */
    private void deleteLignesByFacture(int id) {
        List<LigneFacture> ligneFactures = null;
        try {
            ligneFactures = FactoryService.getInstance()
                    .getLigneFactureService(getActivity()).getQueryBuilder()
                    .where().eq("facture_id", id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (LigneFacture lf : ligneFactures) {
            try {
                FactoryService.getInstance()
                        .getLigneFactureService(getActivity())
                        .delete(lf.getIdLigneFacture());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes only the first payment found for the invoice, which matches the save paths, since
     * each creates at most one payment per invoice.
     */
    private void deletePaiementByFacture(int id) {
        Paiement p = null;
        try {
            p = FactoryService.getInstance()
                    .getPaiementService(getActivity()).getQueryBuilder()
                    .where().eq("facture_id", id).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (p != null)
            try {
                FactoryService.getInstance()
                        .getPaiementService(getActivity())
                        .delete(p.getIdPaiement());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
    }

    /**
     * Returns null both when the invoice is not found and when the service throws, so callers must
     * null-check the result.
     */
    private Facture getFactureById(int id) {
        Facture facture = null;
        try {
            facture = FactoryService.getInstance()
                    .getFactureService(getActivity()).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        return facture;
    }

    /**
     * True only when an invoice is held and its id is found in the database; this decides between
     * updateFacture and saveFacture.
     */
    private boolean existe() {
        boolean z = false;
        if (facture != null) {
            Facture f = getFactureById(facture.getIdFacture());
            if (f != null) {
                z = true;
            }
        }
        return z;
    }


    /**
     * Hands the shared list itself to AddArticle, so changes made there act directly on this
     * fragment's lines.
     */
    public ArrayList<LigneFacture> getList() {
        return list;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by other fragments before inflating this screen's menu, so only its
        // save item remains.
        menu.clear();
        inflater.inflate(R.menu.menu_add_facture, menu);
        MenuItem item = menu.findItem(R.id.idsavefacture);
        item.setOnMenuItemClickListener(this);

    }

    /**
     * Replaces the content frame with the purchase invoice list; used after a save, after the
     * demo-limit message, and on the back key.
     */
    private void navigationToFacture() {
        fragment = new FactureAchatFragment();
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_out_right,
                        R.anim.slide_in_right, R.anim.slide_in_left,
                        R.anim.slide_out_left)
                .replace(R.id.frame_container, fragment).commit();

    }

    /**
     * Opens the article form on the tapped line ("fcac_ml"), passing the list, supplier and
     * invoice so that editing and coming back keep the invoice intact.
     */
    private void navigationToModifierArticle(LigneFacture ligneFacture) {
        fragment = new AddArticle(ligneFacture, getList(),
                fournisseur, facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fcac_ml");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out, R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Opens the supplier picker with the current lines and invoice, so the choice can come back
     * together with them.
     */
    private void navigationToListFournisseur() {
        fragment = new ListDesTiers(list, facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fcac");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out, R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out)
                .replace(R.id.frame_container, fragment).commit();

    }

    /**
     * Opens the article form to add a new line, under the "fcac" page code.
     */
    private void navigationToAddArticle() {
        fragment = new AddArticle(getList(), fournisseur, facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fcac");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_right_in,
                        R.anim.card_flip_right_out, R.anim.card_flip_left_in,
                        R.anim.card_flip_left_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Opens the product list directly; the page code goes through the constructor rather than an
     * arguments bundle.
     */
    private void navigationToListProduits() {
        fragment = new ListProduits(list, fournisseur, facture, "fcac");
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToProduit() {
        if ("OUI".equals(listarticle))
            navigationToListProduits();
        else
            navigationToAddArticle();
    }

    /**
     * Save entry point: requires a chosen supplier and at least one line, then updates an existing
     * invoice or saves a new one. Only the update path checks the paid amount against the total,
     * e.g. 250 paid against a 233 total is refused.
     */
    private void validerFacture() {
        if (!nomfournisseur.getText().toString()
                .equals("Fournisseur")) {
            if (list.size() > 0) {
                if (existe()) {
                    double paye = Double.parseDouble(PresentationUtils
                            .formatString(lbpaye.getText().toString()));
                    double total = Double.parseDouble(PresentationUtils
                            .formatString(lbtotale.getText().toString()));
                    if (paye <= total) {
                        updateFacture();
                    } else
                        PresentationUtils
                                .missageDialoge(
                                        getActivity(),
                                        "Saiser le montant de paiement inferieur ou égal a somme",
                                        R.color.ab_prs);
                } else {
                    saveFacture();
                }
            } else
                PresentationUtils.missageDialoge(getActivity(),
                        "Choiser un article", R.color.ab_prs);
        } else
            PresentationUtils.missageDialoge(getActivity(),
                    "Choiser un Fournisseur", R.color.ab_prs);
    }

    /**
     * The payment dialog opens only under the same supplier and line conditions as saving, so the
     * amount paid always relates to a real total.
     */
    private void validerNavigationToPaiment() {
        if (!nomfournisseur.getText().toString()
                .equals("Fournisseur")) {
            if (list.size() > 0) {
                dialogePaiement();
            } else
                PresentationUtils.missageDialoge(getActivity(),
                        "Choiser un article", R.color.ab_prs);
        } else
            PresentationUtils.missageDialoge(getActivity(),
                    "Choiser un Fournisseur", R.color.ab_prs);
    }

    /**
     * Payment dialog prefilled with the supplier and the current total. The entered amount must
     * not exceed the unpaid field, which starts equal to the total: with a total of 500, 600 is
     * refused and 300 is written to the paid label. Nothing is stored until the invoice is saved.
     */
    private void dialogePaiement() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogepaiement);
        PresentationUtils.showClavier(getActivity());
        EditText client = (EditText) dialog.findViewById(R.id.client);
        client.setHint("Fournisseur");
        EditText edsolde = (EditText) dialog.findViewById(R.id.edsolde);
        EditText edregle = (EditText) dialog.findViewById(R.id.edregle);
        final EditText ednonregle = (EditText) dialog.findViewById(R.id.ednoregle);
        final EditText edacompt = (EditText) dialog.findViewById(R.id.edacompt);

        client.setText(nomfournisseur.getText().toString());
        edsolde.setText(lbtotale.getText().toString().replace(" DA", ""));
        edregle.setText("0.00");
        ednonregle.setText(lbtotale.getText().toString().replace(" DA", ""));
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
                // An empty or invalid amount shows a message and leaves the dialog open.
                if (PresentationUtils.validationChamp(edacompt.getText()
                        .toString())) {
                    Double montant = Double.parseDouble(edacompt.getText()
                            .toString());
                    Double nonregle = Double.parseDouble(PresentationUtils
                            .formatString(ednonregle.getText().toString()));
                    if (montant <= nonregle) {
                        lbpaye.setText(PresentationUtils.formatDouble(montant)
                                + " DA");
                        PresentationUtils.hideClavier(getActivity(), edacompt);
                        dialog.cancel();
                    } else
                        PresentationUtils
                                .missageDialoge(
                                        getActivity(),
                                        "Saiser le montant inferieur ou égal a somme",
                                        R.color.ab_prs);
                } else
                    PresentationUtils
                            .missageDialoge(getActivity(),
                                    "Saiser le mantant svp", R.color.ab_prs);
            }
        });
        dialog.show();
    }

    /**
     * Tapping a line opens it in the article form for editing.
     */
    @Override
    public void onClickItem(LigneFacture object, int postion) {
        navigationToModifierArticle(object);

    }

    /**
     * Ids from both layouts: R.id.client is the supplier button, R.id.produit the article button
     * and R.id.footer_paiment the paid-amount footer.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.client:
                navigationToListFournisseur();
                break;
            case R.id.produit:
                navigationToProduit();
                break;
            case R.id.footer_paiment:
                validerNavigationToPaiment();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.idsavefacture:
                validerFacture();
                break;
            default:
                break;
        }
        // Returns false even after handling the save item, so the click is not reported as
        // consumed.
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        super.onResume();
        // The back key is caught on whichever view holds focus (the barcode field in portrait, the
        // root view in landscape) and leads to the invoice list instead of the default back
        // behavior.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            codebar.setFocusableInTouchMode(true);
            codebar.requestFocus();
            codebar.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean z = false;
                    if (event.getAction() == KeyEvent.ACTION_UP
                            && keyCode == KeyEvent.KEYCODE_BACK) {
                        navigationToFacture();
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
                    if (event.getAction() == KeyEvent.ACTION_UP
                            && keyCode == KeyEvent.KEYCODE_BACK) {
                        navigationToFacture();
                        z = true;

                    }
                    return z;
                }
            });
        }

    }


    /**
     * Reloads the same state keys as onCreateView, after the views have restored their own state.
     */
    @Override
    public void onViewStateRestored(
            Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            facture = (Facture) savedInstanceState.getSerializable(FACTURE_STAT);
            list = (ArrayList<LigneFacture>) savedInstanceState
                    .getSerializable(LIGNE_STAT);
            fournisseur = (Tier) savedInstanceState.getSerializable(TIER_STAT);
            prestation = (Prestation) savedInstanceState.getSerializable(PRODUIT_STAT);
            nom_fournisseur = savedInstanceState.getString(NOM_FOURNISSEUR_STAT);


        }

    }

    /**
     * Saves the invoice, lines, supplier and last scanned product as Serializable, so those model
     * classes must stay Serializable for this to work.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(FACTURE_STAT, facture);
        outState.putSerializable(LIGNE_STAT, list);
        outState.putSerializable(TIER_STAT, fournisseur);
        outState.putSerializable(PRODUIT_STAT, prestation);
        outState.putString(NOM_FOURNISSEUR_STAT, nom_fournisseur);

    }
}
