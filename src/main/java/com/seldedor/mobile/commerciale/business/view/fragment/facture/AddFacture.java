/*
 * Builds or edits one invoice on a single screen: lines come from barcode scans or from the
 * product and line screens, the client from ListDesTiers, and the number and date from
 * ModifierInfos. The screen passes its working state (list, client, facture, tournee, lignes) to
 * each fragment it opens, and those fragments come back through one of this class's constructors.
 * Totals live only in the footer labels: CalculeTotale writes them and remplirFacture parses them
 * back into the Facture. On save, validerFacture uses existe() to choose updateFacture or
 * saveFacture. Both end in saveLignesEtPaiement, and updateFacture first undoes the stored lines
 * and payment.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.facture;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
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
import com.seldedor.mobile.commerciale.business.view.Utiles.StatistiqueUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.SwipeItem;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneFactureCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.factureachat.FactureAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.AddArticle;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListDesTiers;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListProduits;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ModifierInfos;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.Operations;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for entering or editing a sales invoice (saved with type 1). Saving writes the invoice,
 * its lines, the stock taken by each line and, when something was paid, a "pmcl" payment. Opened
 * from a tournée (lignes non-null) it returns to the tournée after saving. Opened with "pc" =
 * "addfcac" (supplier scan) it saves a purchase invoice as AddFactureAchat does: type 2, stock
 * unchanged, a "pmfr" payment.
 */
public class AddFacture extends FragmentPrefsSENSOR implements
        View.OnClickListener, MenuItem.OnMenuItemClickListener,
        LigneCardeAdapter.AdapterListner<LigneFacture> {

    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreateView, so each pair must
     * keep the same string.
     */
    private static final String LIGNE_STAT = "list";
    private static final String TIER_STAT = "tier";
    private static final String FACTURE_STAT = "facture";
    private static final String NOM_CLIENT_STAT = "nomclient";
    private static final String TITLE_FRAGMENT = "Facture";
    /**
     * Title prefix; saveFacture and updateFacture parse the number back out of the title.
     */
    private static final String TITLE_PREFIX = "Facture N° ";

    private View rootView;
    private FloatingActionButton buttonClient, buttonArticle;
    private RecyclerView listLignes;
    private TextView datefc, lbtht, lbtva, lbtotale, lbpaye, lbremise,
            nomclient, titlefacture;
    private EditText codebar;
    /**
     * This single ArrayList instance is handed to the adapter, SwipeItem and every fragment this
     * screen opens, so all of them work on the same object.
     */
    private ArrayList<LigneFacture> list = new ArrayList<LigneFacture>();
    private LigneFactureCardeAdapter adapter = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private Facture facture = null;
    /**
     * Placeholder label: while the client label shows it, no client was chosen.
     */
    private String nom_client = "Client";
    private Tier client = null;
    /**
     * Holds the "gotolistproduit" parameter: "OUI" sends the product button to ListProduits, and
     * any other value sends it to AddArticle.
     */
    private String listarticle = null;
    private Tournee tournee = null;
    /**
     * Non-null means the screen was opened from a tournée; navigationRetour tests this to decide
     * where to go after saving or on back.
     */
    private ArrayList<LigneTierTournee> lignes = null;
    /**
     * Set only by the six-argument String constructor. When present, num_piece and date_piece win
     * over the invoice's own number and date in onCreateView.
     */
    private String num_piece = null;
    private String date_piece = null;
    /**
     * "fcac" for a purchase invoice, "fc" for a sales one.
     */
    private String pc = "fc";
    /**
     * Set when the last save or update could not be stored.
     */
    private boolean echecEnregistrement = false;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; after
     * recreation only the four bundle-saved values come back.
     */
    public AddFacture() {
    }

    public AddFacture(ArrayList<LigneFacture> list, Facture facture) {
        this.list = list;
        this.facture = facture;
    }

    public AddFacture(ArrayList<LigneFacture> list, Tier client) {
        this.list = list;
        this.client = client;
    }

    public AddFacture(ArrayList<LigneFacture> list, Tier client, Facture facture) {
        this.list = list;
        this.client = client;
        this.facture = facture;
    }

    public AddFacture(Tournee tournee, Tier client, ArrayList<LigneTierTournee> lignes) {
        this.tournee = tournee;
        this.client = client;
        this.lignes = lignes;
    }

    public AddFacture(Tournee tournee, ArrayList<LigneTierTournee> lignes,
                      ArrayList<LigneFacture> list, Tier client, Facture facture) {
        this.tournee = tournee;
        this.lignes = lignes;
        this.list = list;
        this.client = client;
        this.facture = facture;
    }

    /**
     * Back from ModifierInfos with the number and date typed there.
     */
    public AddFacture(String num_piece, String date_piece, ArrayList<LigneFacture> list,
                      Tier client, Facture facture) {
        this.num_piece = num_piece;
        this.date_piece = date_piece;
        this.list = list;
        this.client = client;
        this.facture = facture;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu is never called, and the save item never appears.
        setHasOptionsMenu(true);
        // Arguments exist only when the fragment was opened through navigation with a bundle, so
        // the null check is needed before reading "pc".
        if (getArguments() != null && "addfcac".equals(getArguments().getString("pc")))
            pc = "fcac";
        listarticle = PresentationUtils.getParametre(getActivity(),
                "gotolistproduit").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT,
                R.color.list_background_bluegray);
        // Only the portrait layout has the barcode field.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootView = inflater.inflate(R.layout.add_facture_verticle, container, false);
            codebar = (EditText) rootView.findViewById(R.id.codebar);
            // Focus starts on the barcode field so that a scanner's keystrokes land in it straight
            // away.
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
                    // Runs after every edit, including the clear that addLigneFacture makes
                    // itself. It adds a line only when getByCode returns a product for the current
                    // text.
                    addLigneFacture();
                }
            });
        } else
            rootView = inflater.inflate(R.layout.add_facture_horizontale, container, false);
        datefc = (TextView) rootView.findViewById(R.id.datefacture);
        titlefacture = (TextView) rootView.findViewById(R.id.titlefacture);
        buttonClient = (FloatingActionButton) rootView.findViewById(R.id.client);
        buttonArticle = (FloatingActionButton) rootView.findViewById(R.id.produit);
        buttonClient.setOnClickListener(this);
        buttonArticle.setOnClickListener(this);
        nomclient = (TextView) rootView.findViewById(R.id.nomclient);
        lbtht = (TextView) rootView.findViewById(R.id.tht);
        lbtva = (TextView) rootView.findViewById(R.id.tva);
        lbtotale = (TextView) rootView.findViewById(R.id.totale);
        lbpaye = (TextView) rootView.findViewById(R.id.paye);
        lbremise = (TextView) rootView.findViewById(R.id.remise);
        listLignes = (RecyclerView) rootView.findViewById(R.id.listArticle);
        rootView.findViewById(R.id.footer_paiment).setOnClickListener(this);
        rootView.findViewById(R.id.header).setOnClickListener(this);
        // Saved state replaces whatever the constructor supplied, so a rotated screen keeps its
        // lines, invoice and client.
        if (savedInstanceState != null) {
            facture = (Facture) savedInstanceState.getSerializable(FACTURE_STAT);
            list = (ArrayList<LigneFacture>) savedInstanceState.getSerializable(LIGNE_STAT);
            client = (Tier) savedInstanceState.getSerializable(TIER_STAT);
            nom_client = savedInstanceState.getString(NOM_CLIENT_STAT);
        }
        // Client priority: explicitly chosen client, then the invoice's own tier, then the
        // placeholder.
        if (client == null && facture != null && facture.getTier() != null)
            client = facture.getTier();
        nomclient.setText(client != null ? client.getNom_prenom() : nom_client);
        // Example: after ModifierInfos returns "57" and a date, the title becomes "Facture N° 57"
        // even if facture holds another number.
        if (num_piece != null) {
            titlefacture.setText(TITLE_PREFIX + num_piece);
            datefc.setText(date_piece);
        } else if (facture != null && facture.getDate_facture() != null) {
            titlefacture.setText(TITLE_PREFIX + facture.getNumerofacture());
            // An invoice that already has a date counts as stored, so it keeps its own number
            // instead of taking the next one.
            DateUtiles.date_existe(datefc, facture.getDate_facture());
        } else {
            // The title must keep the form prefix plus integer, because remplirFacture and
            // navigationToModifierInfos strip the prefix and use the rest as the number.
            titlefacture.setText(TITLE_PREFIX
                    + LastAndNextObject.getObject(getActivity()).nextNumeroFacture());
            DateUtiles.date(datefc);
        }
        // The paid label is parsed back on save, so it always holds an amount (0 until a payment
        // is entered).
        lbpaye.setText(PresentationUtils.formatDouble(facture != null && facture.getMontant_regle() != null
                ? facture.getMontant_regle() : 0.0) + " DA");

        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records whether the collapsed title is showing, so the expanded branch runs
            // once per transition and not on every scroll step.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is read on the first callback and cached; verticalOffset runs from 0
                // (expanded) to minus the range (collapsed). For example, with a range of 300, an
                // offset of -300 gives 0.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Fully collapsed: the invoice title replaces the screen title.
                if (scrollRange + verticalOffset == 0) {
                    PresentationUtils.ActionBarFragment(getActivity(),
                            titlefacture.getText().toString(), R.color.ab_prs);
                    buttonArticle.setVisibility(View.GONE);
                    isShow = true;
                } else if (isShow) {
                    PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT,
                            R.color.list_background_bluegray);
                    buttonArticle.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });
        listLignes.setHasFixedSize(true);
        listLignes.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LigneFactureCardeAdapter(getActivity(), list);
        adapter.addListener(this);
        listLignes.setAdapter(adapter);
        // Swiping a card removes it from the shared list and recalculates the labels passed here,
        // using the "lfc" mode.
        SwipeItem swipeItem = new SwipeItem(listLignes, list, adapter);
        swipeItem.swipeDeleteItemAndCalcule("lfc", lbtht, lbtva, lbtotale);
        // Fills the labels from lines that were passed in or restored, since the paid label alone
        // was set above.
        CalculeTotale();
        return rootView;
    }

    /**
     * HT = sum of price × quantity minus the summed line discounts; TVA on the undiscounted
     * amounts, as in the purchase invoice.
     */
    private void CalculeTotale() {
        // Worked example: one line at 100 × 2 with 0.19 TVA and a discount of 10 gives HT 200 − 10
        // = 190, TVA 38 and a total of 228.
        double tht = 0, tva = 0, remise = 0;
        for (LigneFacture lf : list) {
            tht += lf.getPrixUnitaire() * lf.getQuantite();
            tva += lf.getPrixUnitaire() * lf.getQuantite() * lf.getValeurTva();
            // A missing discount is written back into the line as 0, so it is also stored as 0
            // when the line is saved.
            if (lf.getRemise() == null)
                lf.setRemise(0.0);
            remise += lf.getRemise();
        }
        tht = tht - remise;
        lbtht.setText(PresentationUtils.formatDouble(tht) + " DA");
        lbtva.setText(PresentationUtils.formatDouble(tva) + " DA");
        lbremise.setText(PresentationUtils.formatDouble(remise) + " DA");
        lbtotale.setText(PresentationUtils.formatDouble(tht + tva) + " DA");
    }

    /**
     * Adds the product whose code is in the barcode field at its sale price; a product already
     * in the list gets its quantity raised by one.
     */
    private void addLigneFacture() {
        Prestation prestation = PresentationUtils.getByCode(getActivity(),
                codebar.getText().toString().trim());
        if (prestation != null) {
            LigneFacture l = new LigneFacture();
            l.setDetail_prestation(prestation.getLibelle());
            l.setPrixUnitaire(prestation.getPrix_unitaire_ht());
            l.setDescription(prestation.getDescription());
            l.setPrestation(prestation);
            // The product's TVA is kept as a fraction, for example 19 → 0.19, which CalculeTotale
            // multiplies directly.
            l.setValeurTva(prestation.getTva().getValeur() / 100.0);
            l.setQuantite(1.0);
            l.setRemise(0.0);
            // Duplicates are matched by label (detail_prestation), not by product id. If several
            // lines share a label, the last one found gets the extra unit.
            int index = -1;
            for (LigneFacture ligneFacture : list) {
                if (ligneFacture.getDetail_prestation().equals(l.getDetail_prestation()))
                    index = list.indexOf(ligneFacture);
            }
            if (index >= 0) {
                list.get(index).setQuantite(list.get(index).getQuantite() + 1.0);
            } else
                list.add(l);
            adapter.notifyDataSetChanged();
            CalculeTotale();
            // Clearing the field readies it for the next scan. It also fires the watcher again
            // with empty text.
            codebar.getText().clear();
        }
    }

    /**
     * Fills the invoice from the header and footer labels.
     */
    private void remplirFacture(Facture f) {
        // With no chosen client, the invoice's existing tier is left as it is.
        if (client != null)
            f.setTier(client);
        // Example: "Facture N° 42" gives 42. A title not in this form throws
        // NumberFormatException.
        f.setNumerofacture(Integer.parseInt(titlefacture.getText().toString()
                .replace(TITLE_PREFIX, "")));
        f.setDate_facture(DateUtiles.getDate(datefc.getText().toString()));
        f.setNom(nomclient.getText().toString());
        // The labels hold formatted amounts ending in " DA". formatString turns each one back into
        // text that Double.parseDouble accepts.
        f.setMontantTva(Double.parseDouble(PresentationUtils.formatString(lbtva.getText().toString())));
        f.setRemise(Double.parseDouble(PresentationUtils.formatString(lbremise.getText().toString())));
        f.setMontant_facture(Double.parseDouble(PresentationUtils.formatString(lbtht.getText().toString())));
        f.setMontant_ttc(Double.parseDouble(PresentationUtils.formatString(lbtotale.getText().toString())));
        f.setMontant_regle(Double.parseDouble(PresentationUtils.formatString(lbpaye.getText().toString())));
        // Example: a total of 228 with 100 paid leaves 128 unpaid.
        f.setMontant_non_regle(f.getMontant_ttc() - f.getMontant_regle());
    }

    /**
     * Creates the invoice. Without a licence, factureLimite caps the number of sales invoices
     * (factureAchatLimite that of purchase invoices).
     */
    private void saveFacture() {
        // The flag is reset first, so validerFacture only sees a failure from this call.
        echecEnregistrement = false;
        // Saving is blocked only when there is no licence and the limit check for this invoice
        // kind returns false.
        if (!VerificationObject.licenceExsiste(getActivity()) && !(pc.equals("fcac")
                ? VerificationObject.factureAchatLimite(getActivity())
                : VerificationObject.factureLimite(getActivity()))) {
            PresentationUtils.missageDialoge(getActivity(),
                    getString(R.string.message_demo), R.color.ab_prs);
            return;
        }
        // This local variable hides the field, so the field stays null after a new save.
        Facture facture = new Facture();
        facture.setType(pc.equals("fcac") ? 2 : 1);
        remplirFacture(facture);
        // The code is taken from the sequence for pc. The sequence moves on only at the end of the
        // method, after the save succeeds, so a failed save leaves it unchanged.
        facture.setCode(SequenceUtiles.getInctance(getActivity()).codePiece(pc));
        facture.setSelected(false);
        facture.setUser(user());
        try {
            FactoryService.getInstance().getFactureService(getActivity()).save(facture);
            // The saved invoice is read back through the last invoice id so that lines and
            // payment reference the stored record.
            Facture fc = getFactureById(LastAndNextObject.getObject(getActivity()).lastFacture());
            // Lines and payment are attached to the record read back here, not to the local object
            // that was saved.
            saveLignesEtPaiement(fc);
        } catch (ServiceException e) {
            e.printStackTrace();
            echecEnregistrement = true;
            PresentationUtils.missageDialoge(getActivity(), "Erreur d'enregistrement", R.color.ab_prs);
            return;
        }
        SequenceUtiles.getInctance(getActivity()).updateSequence(pc);
        // For a new invoice the previous amount and previous TVA passed to the statistics are 0.
        StatistiqueUtiles.getUtils(getActivity()).opirationStatistiques(pc,
                facture.getDate_facture(), facture.getMontant_ttc(), 0.0,
                facture.getMontantTva(), 0.0);
    }

    /**
     * Rewrites an existing invoice: its old lines give their quantities back to stock (sales) and
     * are deleted with its payment, then the current lines and payment are saved again.
     */
    private void updateFacture() {
        echecEnregistrement = false;
        // The old totals are captured before remplirFacture overwrites them, so the statistics get
        // both the old and the new amounts.
        double oldmontant = facture.getMontant_ttc();
        double oldtva = facture.getMontantTva();
        // Stock is given back before the lines are saved again, so saveLignesEtPaiement subtracts
        // the new quantities from the restored stock.
        deleteLignesByFacture(facture.getIdFacture());
        // Only a failed line query sets the flag. Failures on individual lines are printed and the
        // loop carries on.
        if (echecEnregistrement) {
            PresentationUtils.missageDialoge(getActivity(), "Erreur d'enregistrement", R.color.ab_prs);
            return;
        }
        remplirFacture(facture);
        // The old payment is removed here. saveLignesEtPaiement creates a new one only if the paid
        // amount is above 0.
        deletePaiementByFacture(facture.getIdFacture());
        try {
            FactoryService.getInstance().getFactureService(getActivity()).update(facture);
            saveLignesEtPaiement(facture);
        } catch (ServiceException e) {
            e.printStackTrace();
            echecEnregistrement = true;
            PresentationUtils.missageDialoge(getActivity(), "Erreur d'enregistrement", R.color.ab_prs);
            return;
        }
        StatistiqueUtiles.getUtils(getActivity()).opirationStatistiques(pc,
                facture.getDate_facture(), facture.getMontant_ttc(), oldmontant,
                facture.getMontantTva(), oldtva);
        // The invoice's PDF is deleted, since its contents no longer match the updated invoice.
        PdfUtiles.deletePdf(facture);
    }

    /**
     * Saves each line, lowers its product's stock by the sold quantity (sales only) and records
     * the paid amount as a client ("pmcl") or supplier ("pmfr") payment.
     */
    private void saveLignesEtPaiement(Facture fc) throws ServiceException {
        // Each line is pointed at fc before saving, so the stored line refers to the invoice
        // record.
        for (LigneFacture ligne : list) {
            ligne.setFacture(fc);
            FactoryService.getInstance().getLigneFactureService(getActivity()).save(ligne);
            // Read afresh: on an update, deleteLignesByFacture has just given the old quantities
            // back to the stored product.
            Prestation p = ligne.getPrestation() == null ? null : FactoryService.getInstance()
                    .getPrestationService(getActivity()).findById(ligne.getPrestation().getIdPrestation());
            if (p != null && pc.equals("fc")) {
                // Example: stock 10 with a sold quantity of 3 becomes 7. Purchase invoices
                // ("fcac") skip this step.
                p.setQuantiteStock(p.getQuantiteStock() - ligne.getQuantite());
                FactoryService.getInstance().getPrestationService(getActivity()).update(p);
            }
        }
        // A paid amount of 0 creates no payment record.
        if (fc.getMontant_regle() > 0) {
            Paiement paiement = new Paiement();
            paiement.setFacture(fc);
            // The payment number reuses the invoice's code.
            paiement.setNumero(fc.getCode());
            paiement.setMontant(fc.getMontant_regle());
            paiement.setDate_paiement(fc.getDate_facture());
            paiement.setTier(fc.getTier());
            paiement.setType(pc.equals("fcac") ? "pmfr" : "pmcl");
            FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
        }
    }

    /**
     * Finds the stored lines through the "facture_id" column. If that query fails, nothing is
     * changed and echecEnregistrement is set.
     */
    private void deleteLignesByFacture(int id) {
        List<LigneFacture> ligneFactures = new ArrayList<LigneFacture>();
        try {
            ligneFactures = FactoryService.getInstance().getLigneFactureService(getActivity())
                    .getQueryBuilder().where().eq("facture_id", id).query();
        } catch (SQLException e) {
            e.printStackTrace();
            echecEnregistrement = true;
            return;
        }
        for (LigneFacture lf : ligneFactures) {
            try {
                // Uses the product attached to the stored line, not one read afresh, and adds its
                // quantity back to stock. Example: stock 7 plus 3 gives 10.
                Prestation p = lf.getPrestation();
                if (p != null && pc.equals("fc")) {
                    p.setQuantiteStock(p.getQuantiteStock() + lf.getQuantite());
                    FactoryService.getInstance().getPrestationService(getActivity()).update(p);
                }
                FactoryService.getInstance().getLigneFactureService(getActivity())
                        .delete(lf.getIdLigneFacture());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes only the first payment matching "facture_id". Lookup and delete failures are printed
     * only, so updateFacture carries on.
     */
    private void deletePaiementByFacture(int id) {
        Paiement p = null;
        try {
            p = FactoryService.getInstance().getPaiementService(getActivity())
                    .getQueryBuilder().where().eq("facture_id", id).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (p != null)
            try {
                FactoryService.getInstance().getPaiementService(getActivity()).delete(p.getIdPaiement());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
    }

    /**
     * Returns null when the service throws. existe treats null as not stored.
     */
    private Facture getFactureById(int id) {
        Facture facture = null;
        try {
            facture = FactoryService.getInstance().getFactureService(getActivity()).findById(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return facture;
    }

    /**
     * True only when the invoice in memory is also stored.
     */
    private boolean existe() {
        return facture != null && getFactureById(facture.getIdFacture()) != null;
    }

    /**
     * Returns the live list itself, the same instance the adapter and other screens use.
     */
    public ArrayList<LigneFacture> getList() {
        return list;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu drops items left by earlier fragments before this screen's menu is
        // inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_add_facture, menu);
        menu.findItem(R.id.idsavefacture).setOnMenuItemClickListener(this);
    }

    /**
     * The pc parameter hides the field. A bundle is attached only when pc is non-null, and the new
     * fragment replaces this one in frame_container.
     */
    private void navigation(Fragment f, String pc) {
        fragment = f;
        if (pc != null) {
            Bundle bundle = new Bundle();
            bundle.putString("pc", pc);
            fragment.setArguments(bundle);
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Leaves the screen: back to the tournée when opened from one, else to the invoice list.
     */
    private void navigationRetour(boolean apresSave) {
        // apresSave true opens AddTournee after a save, while false (back) opens Operations for
        // the same client.
        if (lignes != null)
            navigation(apresSave ? new AddTournee(tournee, lignes)
                    : new Operations(tournee, client, lignes), null);
        else
            navigation(pc.equals("fcac") ? new FactureAchatFragment() : new FactureFragment(), null);
    }

    private void navigationToProduit() {
        // ListProduits receives pc through its constructor, while AddArticle receives it as the
        // "pc" argument.
        if ("OUI".equals(listarticle))
            navigation(new ListProduits(tournee, lignes, list, client, facture, pc), null);
        else
            navigation(new AddArticle<LigneFacture, Facture>(tournee, lignes, list, client, facture), pc);
    }

    private void navigationToModifierInfos() {
        // With no invoice yet, the number taken from the title and the date label are passed as
        // text in place of a Facture.
        if (facture != null)
            navigation(new ModifierInfos(facture, list, client), "fc");
        else
            navigation(new ModifierInfos(titlefacture.getText().toString().replace(TITLE_PREFIX, ""),
                    datefc.getText().toString(), list, client), "fc");
    }

    /**
     * Saving requires a client and at least one line; an existing invoice may not be paid above
     * its total.
     */
    private void validerFacture() {
        // The label still showing the "Client" placeholder means no client was chosen.
        if (nomclient.getText().toString().equals("Client")) {
            PresentationUtils.missageDialoge(getActivity(), "Choiser un client", R.color.ab_prs);
        } else if (list.isEmpty()) {
            PresentationUtils.missageDialoge(getActivity(), "Choiser un article", R.color.ab_prs);
        } else if (existe()) {
            double paye = Double.parseDouble(PresentationUtils.formatString(lbpaye.getText().toString()));
            double total = Double.parseDouble(PresentationUtils.formatString(lbtotale.getText().toString()));
            if (paye <= total) {
                updateFacture();
                // Navigation happens only on success, so after a failure the user stays on the
                // screen with the data.
                if (!echecEnregistrement)
                    navigationRetour(true);
            } else
                PresentationUtils.missageDialoge(getActivity(),
                        "Saiser le montant de paiement inferieur ou égal a somme", R.color.ab_prs);
        } else {
            saveFacture();
            if (!echecEnregistrement)
                navigationRetour(true);
        }
    }

    /**
     * Payment entry, bounded by the invoice total; the amount is stored when the invoice is saved.
     */
    private void dialogePaiement() {
        if (nomclient.getText().toString().equals("Client")) {
            PresentationUtils.missageDialoge(getActivity(), "Choiser un client", R.color.ab_prs);
            return;
        }
        if (list.isEmpty()) {
            PresentationUtils.missageDialoge(getActivity(), "Choiser un article", R.color.ab_prs);
            return;
        }
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogepaiement);
        PresentationUtils.showClavier(getActivity());
        EditText tier = (EditText) dialog.findViewById(R.id.client);
        EditText edsolde = (EditText) dialog.findViewById(R.id.edsolde);
        EditText edregle = (EditText) dialog.findViewById(R.id.edregle);
        final EditText ednonregle = (EditText) dialog.findViewById(R.id.ednoregle);
        final EditText edacompt = (EditText) dialog.findViewById(R.id.edacompt);
        tier.setText(nomclient.getText().toString());
        // The " DA" suffix is stripped so the dialog fields show the bare amount.
        edsolde.setText(lbtotale.getText().toString().replace(" DA", ""));
        edregle.setText("0.00");
        // The unpaid field starts at the full total, so that total is the upper bound checked in
        // the OK handler.
        ednonregle.setText(lbtotale.getText().toString().replace(" DA", ""));
        ((Button) dialog.findViewById(R.id.annuler)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentationUtils.hideClavier(getActivity(), edacompt);
                dialog.cancel();
            }
        });
        ((Button) dialog.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is parsed only after validationChamp accepts the text.
                if (PresentationUtils.validationChamp(edacompt.getText().toString())) {
                    double montant = Double.parseDouble(edacompt.getText().toString());
                    double nonregle = Double.parseDouble(PresentationUtils
                            .formatString(ednonregle.getText().toString()));
                    // Example: with a total of 228, entering 250 is rejected and entering 100 sets
                    // the paid label.
                    if (montant <= nonregle) {
                        lbpaye.setText(PresentationUtils.formatDouble(montant) + " DA");
                        PresentationUtils.hideClavier(getActivity(), edacompt);
                        dialog.cancel();
                    } else
                        PresentationUtils.missageDialoge(getActivity(),
                                "Saiser le montant inferieur ou égal a somme", R.color.ab_prs);
                } else
                    PresentationUtils.missageDialoge(getActivity(), "Saiser le mantant svp", R.color.ab_prs);
            }
        });
        dialog.show();
    }

    /**
     * Tapping a card opens that line for editing ("fc_ml" or "fcac_ml").
     */
    @Override
    public void onClickItem(LigneFacture object, int postion) {
        // The tapped object is the instance held in list, so AddArticle edits that line in place.
        navigation(new AddArticle<LigneFacture, Facture>(object, tournee, lignes, list, client, facture), pc + "_ml");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.client:
                navigation(new ListDesTiers<LigneFacture, Facture>(list, facture), pc);
                break;
            case R.id.produit:
                navigationToProduit();
                break;
            case R.id.footer_paiment:
                dialogePaiement();
                break;
            case R.id.header:
                navigationToModifierInfos();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.idsavefacture)
            validerFacture();
        // Returning false lets the menu's normal item handling continue after validerFacture.
        return false;
    }

    /**
     * Back goes to the tournée operations or the invoice list, from the barcode field in portrait
     * and from the root view in landscape.
     */
    @Override
    public void onResume() {
        super.onResume();
        // In landscape codebar is null, because only the portrait layout inflates it, so the root
        // view takes the key listener.
        View v = codebar != null ? codebar : getView();
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one back press navigates once.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationRetour(false);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // client and facture are stored as Serializable objects, and onCreateView reads them back
        // under the same keys.
        outState.putSerializable(FACTURE_STAT, facture);
        outState.putSerializable(LIGNE_STAT, list);
        outState.putSerializable(TIER_STAT, client);
        outState.putString(NOM_CLIENT_STAT, nom_client);
    }
}
