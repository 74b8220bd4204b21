/*
 * Drives the app's sales screens under Robolectric the way a user would: drawer entry, add button,
 * client picker, product list and article form, then a menu item. Every test starts from a fresh
 * database seeded by setUp with a 19% VAT rate, one client and two products with 10 in stock each.
 * The gesture helpers at the bottom act on whichever fragment AppDriver reports as shown and idle
 * the main looper after each step. The results are checked by reading the saved documents, lines,
 * payments and stock back through FactoryService. The main and c fields hold the activity and
 * database context that every helper and assertion shares.
 */
package com.seldedor.mobile.commerciale.business.view.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.FreshDatabase;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Etat;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AppDriver;
import com.seldedor.mobile.commerciale.business.view.MainActivity;
import com.seldedor.mobile.commerciale.business.view.StockStatsNotificationsJobTest;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.SimpleScanner;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;
import com.seldedor.mobile.commerciale.business.view.fragment.bonretour.AddBondeRetour;
import com.seldedor.mobile.commerciale.business.view.fragment.factureavoir.AddFactureAvoir;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.AddArticle;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListProduits;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.Listdesclients;
import com.seldedor.mobile.commerciale.business.view.fragment.inventaire.AddLigneInventaire;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.AddProduitFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.ListdesPiecesClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sales documents (JOBS.md section 1) made as the user makes them: drawer entry, add button,
 * client list, product list and article form for each line, then the save menu item.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesDocumentsJobTest {

    /**
     * A single service factory shared by all tests; each call is given the current test's context
     * c.
     */
    private static final FactoryService S = FactoryService.getInstance();
    /**
     * Two Stylo at 100 plus three Cahier at 50 is 350 before tax; with 19% VAT that gives 416.5,
     * the total expected on every two-line document.
     */
    private static final double TTC = (2 * 100 + 3 * 50) * 1.19;
    private MainActivity main;
    private Context c;
    private Tier client;
    private Prestation stylo, cahier;

    @Before
    public void setUp() throws Exception {
        // The activity has to be running before the database context is taken and records are
        // saved, since the screens read from that same database.
        main = AppDriver.startMain("Menugenerale");
        c = FreshDatabase.existing();
        Tva tva = new Tva();
        tva.setValeur(19.0);
        S.getTvaService(c).save(tva);
        client = new Tier();
        client.setNom_prenom("Client A");
        TypeTier type = new TypeTier();
        type.setIdType(1);
        client.setTypeTier(type);
        client.setActivate(true);
        S.getTierService(c).save(client);
        stylo = produit("Stylo", 100.0, tva);
        cahier = produit("Cahier", 50.0, tva);
    }

    private Prestation produit(String libelle, double prix, Tva tva) throws Exception {
        Prestation p = new Prestation();
        p.setLibelle(libelle);
        p.setPrix_unitaire_ht(prix);
        // Purchase price, last purchase price and PAMP are all set to half the sale price, so each
        // product has a complete price set.
        p.setPrix_achat(prix / 2);
        p.setDernierPrixAchat(prix / 2);
        p.setPamp(prix / 2);
        // A stock of 10 is the base for assertStock: selling 2 and 3 leaves 8 and 7, and taking
        // them back gives 12 and 13.
        p.setQuantiteStock(10.0);
        p.setActivate(true);
        p.setTva(tva);
        S.getPrestationService(c).save(p);
        return p;
    }

    @Test
    public void bonDeCommande() throws Exception {
        // Creates a complete two-line order through the UI and saves it with the order form's save
        // item.
        document(3, 0, R.id.idsavebondecommande);
        BonCommande bc = S.getBonCommandeService(c).getAll().get(0);
        assertEquals("Client A", bc.getTier().getNom_prenom());
        assertEquals(TTC, bc.getMontantTtc(), 0.01);
        // The generated code is expected to begin with "BC".
        assertEquals("BC", bc.getCode().substring(0, 2));
        assertEquals(2, S.getLigneBonCommandeService(c).getQueryBuilder().where()
                .eq("bonCommande_id", bc.getIdBonCommande()).query().size());
        // After saving, the app returns to the orders list screen.
        assertEquals("BondecommandeFragment", shown().getClass().getSimpleName());
    }

    @Test
    public void bonDeLivraisonLowersTheStock() throws Exception {
        document(3, 1, R.id.idsavebondelivraison);
        BonLivraison bl = S.getBonLivraisonService(c).getAll().get(0);
        assertEquals(TTC, bl.getMontant_ttc(), 0.01);
        assertEquals(2, S.getLigneBonLivraisonService(c).getQueryBuilder().where()
                .eq("bonLivraison_id", bl.getIdBonLivraison()).query().size());
        // A delivery note takes 2 Stylo and 3 Cahier out of stock: 10 − 2 = 8 and 10 − 3 = 7.
        assertStock(8, 7);
    }

    /** With delivery notes kept on tours, a note made outside a tour goes on a new tour of its own. */
    @Test
    public void bonDeLivraisonOutsideATourWithTheTourSettingOn() throws Exception {
        // The "savebltournee" setting is stored before the form opens, so the save path finds it.
        AppDriver.setParametre("savebltournee", "OUI");
        document(3, 1, R.id.idsavebondelivraison);
        BonLivraison bl = S.getBonLivraisonService(c).getAll().get(0);
        // The tour that saving created is the only one in the database, and the note must point to
        // it.
        assertEquals(S.getTourneeService(c).getAll().get(0).getIdTournee(), bl.getTournee().getIdTournee());
        assertStock(8, 7);
    }

    /** A sales invoice with two lines and a payment through AddFacture's save path. */
    @Test
    public void factureWithPaymentLowersTheStock() throws Exception {
        open(3, 2);
        fill();
        // Opens the payment dialog from the footer, enters a deposit of 100 and confirms it before
        // the invoice is saved.
        click(R.id.footer_paiment);
        Dialog paiement = ShadowDialog.getLatestDialog();
        ((EditText) paiement.findViewById(R.id.edacompt)).setText("100");
        paiement.findViewById(R.id.ok).performClick();
        menu(R.id.idsavefacture);
        Facture fc = S.getFactureService(c).getAll().get(0);
        // Type 1 marks a sales invoice, as the demo-limit test below also relies on.
        assertEquals(1, fc.getType());
        assertEquals(TTC, fc.getMontant_ttc(), 0.01);
        // The unpaid remainder is the total less the deposit: 416.5 − 100 = 316.5.
        assertEquals(TTC - 100, fc.getMontant_non_regle(), 0.01);
        assertEquals(2, S.getLigneFactureService(c).getQueryBuilder().where()
                .eq("facture_id", fc.getIdFacture()).query().size());
        assertStock(8, 7);
        Paiement pm = S.getPaiementService(c).getAll().get(0);
        // The recorded payment carries the type "pmcl" and the deposit amount.
        assertEquals("pmcl", pm.getType());
        assertEquals(100, pm.getMontant(), 0.01);
        assertEquals("FactureFragment", shown().getClass().getSimpleName());
    }

    @Test
    public void factureAvoirClient() throws Exception {
        // The credit invoice form saves through the same menu item id as the invoice form.
        document(3, 3, R.id.idsavefacture);
        FactureAvoir av = S.getFactureAvoirService(c).getAll().get(0);
        assertEquals("Client A", av.getTier().getNom_prenom());
        assertEquals(TTC, av.getMontant_ttc(), 0.01);
        assertEquals(2, S.getLigneFactureAvoirService(c).getQueryBuilder().where()
                .eq("factureAvoir_id", av.getIdFactureAvoir()).query().size());
    }

    @Test
    public void devisAndItsCalendarReminder() throws Exception {
        document(3, 4, R.id.idsavedevis);
        Devis dv = S.getDevisService(c).getAll().get(0);
        assertEquals(TTC, dv.getMontant_ttc(), 0.01);
        assertEquals(2, S.getLigneDevisService(c).getQueryBuilder().where()
                .eq("devis_id", dv.getIdDevis()).query().size());
        // A quote leaves stock untouched at 10 and 10.
        assertStock(10, 10);
        // Saving a quote also starts an ACTION_VIEW activity, the calendar reminder the test name
        // refers to.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    /** Two products scanned one after the other into a devis: both lines are saved, with their total. */
    @Test
    public void scannedDevisLinesCountInTheSavedTotal() throws Exception {
        stylo.setCode("ST-1");
        // Each code is stored with update so the barcode lookup finds it in the database.
        S.getPrestationService(c).update(stylo);
        cahier.setCode("CA-1");
        S.getPrestationService(c).update(cahier);
        open(3, 4);
        click(R.id.client);
        ListView list = (ListView) find(R.id.listclients);
        list.getAdapter().getView(0, null, list).findViewById(R.id.clientrow).performClick();
        AppDriver.idle();
        EditText codebar = (EditText) find(R.id.codebar);
        // Each append is one complete scan. The field clears after a match, so the second code
        // arrives in an empty field and adds a second line.
        codebar.append("ST-1");
        codebar.append("CA-1");
        menu(R.id.idsavedevis);
        Devis dv = S.getDevisService(c).getAll().get(0);
        // Scanning adds one unit of each product: (100 + 50) × 1.19 = 178.5.
        assertEquals((100 + 50) * 1.19, dv.getMontant_ttc(), 0.01);
        assertEquals(2, S.getLigneDevisService(c).getAll().size());
    }

    /** A scan clears the barcode field; the emptied field matches no product, even one without a code. */
    @Test
    public void aScanNextToAProductWithoutACodeAddsOneLine() throws Exception {
        // An empty code is the edge case here: once a scan clears the field, its empty text must
        // not match this product.
        stylo.setCode("");
        S.getPrestationService(c).update(stylo);
        cahier.setCode("CA-1");
        S.getPrestationService(c).update(cahier);
        open(3, 4);
        EditText codebar = (EditText) find(R.id.codebar);
        codebar.append("CA-1");
        // Only CA-1 is added; a second line would mean the cleared field had matched the product
        // without a code.
        assertEquals(1, ((RecyclerView) find(R.id.listArticle)).getAdapter().getItemCount());
    }

    @Test
    public void bonDeRetourClientPutsTheStockBack() throws Exception {
        // The return screen is drawer entry (1, 1), and it uses the order form's save item id.
        document(1, 1, R.id.idsavebondecommande);
        BonRetour br = S.getBonRetourService(c).getAll().get(0);
        assertEquals(TTC, br.getMontantTtc(), 0.01);
        assertEquals(2, S.getLigneBonRetourService(c).getQueryBuilder().where()
                .eq("bonRetour_id", br.getIdBonRetour()).query().size());
        // A client return puts quantities back into stock: 10 + 2 = 12 and 10 + 3 = 13.
        assertStock(12, 13);
    }

    /** The client's documents, from the tournée's client line through Operations. */
    @Test
    public void listDesPiecesClient() throws Exception {
        // One delivery note and one invoice for the client, each with the 416.50 total checked
        // below.
        document(3, 1, R.id.idsavebondelivraison);
        document(3, 2, R.id.idsavefacture);
        Tournee t = new Tournee();
        t.setLibelle("Tournee 1");
        t.setDate(new Date());
        S.getTourneeService(c).save(t);
        LigneTierTournee l = new LigneTierTournee();
        l.setTier(client);
        l.setTournee(t);
        Etat etat = new Etat();
        etat.setIdEtat(2);
        l.setEtat(etat);
        S.getLigneTierTourneeService(c).save(l);
        AppDriver.clickDrawer(main, 4, 0);
        row(R.id.listtournee, 0, R.id.cv);
        row(R.id.listtier, 0, R.id.tt_row);
        // Makes AsyncTasks run at once on the calling thread, so the document lists are filled
        // before the assertions read them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Opens the BL list and then the invoice list. Each must show exactly one document
        // totalling 416.50, and Back returns to the client screen before the next one is opened.
        for (int list : new int[]{R.id.listbl, R.id.listfc}) {
            click(list);
            assertTrue(shown() instanceof ListdesPiecesClient);
            assertEquals(1, ((RecyclerView) find(R.id.list)).getAdapter().getItemCount());
            assertTrue(((TextView) find(R.id.total)).getText().toString().contains("416.50"));
            shown().getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            AppDriver.idle();
        }
    }

    /** The client picker opened for a credit invoice (or a return) hands the tapped client to its form. */
    @Test
    public void aClientPickedForACreditInvoiceOrAReturnOpensItsForm() throws Exception {
        for (String pc : new String[]{"fca", "brt"}) {
            // The picker starts with an empty list and a null second argument; the "pc" argument
            // alone decides which form the picked client opens.
            Fragment picker = new Listdesclients<>(new ArrayList<>(), null);
            Bundle args = new Bundle();
            args.putString("pc", pc);
            picker.setArguments(args);
            show(picker);
            ListView list = (ListView) find(R.id.listclients);
            list.getAdapter().getView(0, null, list).findViewById(R.id.clientrow).performClick();
            AppDriver.idle();
            // "fca" must open the credit invoice form and "brt" the return form, each showing the
            // client's name.
            assertEquals(pc.equals("fca") ? AddFactureAvoir.class : AddBondeRetour.class, shown().getClass());
            assertTrue(pc, AppDriver.texts(shown().getView()).contains("Client A"));
        }
    }

    /** Without a licence, factureLimite allows 3 sales invoices (type 1); purchase invoices don't count. */
    @Test
    public void demoLimitStopsTheFourthSalesInvoice() throws Exception {
        // Two sales invoices and one purchase invoice are stored beforehand, numbered from the
        // current count plus one. Only the two of type 1 count toward the limit.
        for (int type : new int[]{1, 1, 2}) {
            Facture f = new Facture();
            f.setType(type);
            f.setNumerofacture(S.getFactureService(c).getAll().size() + 1);
            S.getFactureService(c).save(f);
        }
        // This third sales invoice is allowed: the count reaches 3 and stock drops to 8 and 7.
        document(3, 2, R.id.idsavefacture);
        assertEquals(3, salesInvoices());
        assertStock(8, 7);
        // The fourth attempt must show the demo message and leave everything as it was. There are
        // still 3 sales invoices, 2 lines (from the third invoice alone) and stock of 8 and 7.
        document(3, 2, R.id.idsavefacture);
        assertTrue(dialogText().contains(main.getString(R.string.message_demo)));
        assertEquals(3, salesInvoices());
        assertEquals(2, S.getLigneFactureService(c).getAll().size());
        assertStock(8, 7);
    }

    /** The barcode field takes one scan after another: each code read adds its product's line. */
    @Test
    public void twoScannedBarcodesGiveTwoLines() throws Exception {
        stylo.setCode("S1");
        cahier.setCode("C1");
        S.getPrestationService(c).update(stylo);
        S.getPrestationService(c).update(cahier);
        open(3, 2);
        EditText codebar = (EditText) find(R.id.codebar);
        // Two appends in a row on the invoice form must give two lines, as on the quote form.
        codebar.append("S1");
        codebar.append("C1");
        assertEquals(2, ((RecyclerView) find(R.id.listArticle)).getAdapter().getItemCount());
    }

    /** A code typed key by key into a delivery note's barcode field adds its product once whole. */
    @Test
    public void aBarcodeTypedKeyByKeyIntoADeliveryNoteAddsItsLine() throws Exception {
        stylo.setCode("ST-1");
        S.getPrestationService(c).update(stylo);
        open(3, 1);
        // Idling after each key lets the field react to "S", "ST" and "ST-" before the whole code
        // arrives; only the full code may add the line.
        for (char key : "ST-1".toCharArray()) {
            ((EditText) find(R.id.codebar)).append(String.valueOf(key));
            AppDriver.idle();
        }
        assertEquals(1, ((RecyclerView) find(R.id.listArticle)).getAdapter().getItemCount());
    }

    /** Back from the quotes list goes to the home of the stored menu, here the stock one. */
    @Test
    public void backFromTheQuotesGoesToTheStockHome() throws Exception {
        // The stored "menu" setting decides where Back from the quotes list leads.
        AppDriver.setParametre("menu", "stock");
        AppDriver.clickDrawer(main, 3, 4);
        shown().getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.idle();
        assertEquals(RaccourciStockHome.class, shown().getClass());
    }

    /** A grid search scrolled to its end adds its next matches, and only them. */
    @Test
    public void aGridSearchScrolledToItsEndAddsItsNextMatches() throws Exception {
        // 55 products named "Lot 01" to "Lot 55", all matching the search below.
        for (int i = 1; i <= 55; i++) produit(String.format("Lot %02d", i), 10.0, stylo.getTva());
        // "card" switches the product list to its grid view, the listproduitcarde RecyclerView
        // used below.
        AppDriver.setParametre("listproduit", "card");
        open(3, 0);
        click(R.id.produit);
        click(R.id.btp);
        RecyclerView grid = (RecyclerView) find(R.id.listproduitcarde);
        EditText search = (EditText) find(R.id.edtSearch);
        search.setText("Lot");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Each pass scrolls to the last row, lays the grid out so it binds rows and reacts to the
        // scroll, then runs posted work. After two passes all 55 matches must be present exactly
        // once.
        for (int page = 0; page < 2; page++) {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 1600);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(55, grid.getAdapter().getItemCount());
    }

    /** A grid search for a name with an apostrophe shows that product. */
    @Test
    public void aGridSearchFindsANameWithAnApostrophe() throws Exception {
        produit("Huile d'olive", 10.0, stylo.getTva());
        AppDriver.setParametre("listproduit", "card");
        open(3, 0);
        click(R.id.produit);
        click(R.id.btp);
        EditText search = (EditText) find(R.id.edtSearch);
        // The apostrophe in the search text must still match exactly the one product named with
        // it.
        search.setText("d'olive");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, ((RecyclerView) find(R.id.listproduitcarde)).getAdapter().getItemCount());
    }

    /** The quotes searched by a client name with an apostrophe show that client's quote. */
    @Test
    public void quotesSearchedByANameWithAnApostrophe() throws Exception {
        client.setNom_prenom("Client d'Alger");
        S.getTierService(c).update(client);
        document(3, 4, R.id.idsavedevis);
        menu(R.id.idcherchedevis);
        ((EditText) main.getSupportActionBar().getCustomView().findViewById(R.id.edtSearch)).setText("Client d'");
        assertEquals(1, ((RecyclerView) find(R.id.listdevis)).getAdapter().getItemCount());
    }

    /** Saving asks for a client first, then a line; the article form asks for a quantity. */
    @Test
    public void savingRequiresAClientALineAndAQuantity() throws Exception {
        open(3, 0);
        // The first save, with no client, must show the MessageClient dialog. The second, with a
        // client but no line, must show MessageArticle.
        menu(R.id.idsavebondecommande);
        assertTrue(dialogText().contains(main.getString(R.string.MessageClient)));
        click(R.id.client);
        ListView list = (ListView) find(R.id.listclients);
        list.getAdapter().getView(0, null, list).findViewById(R.id.clientrow).performClick();
        AppDriver.idle();
        menu(R.id.idsavebondecommande);
        assertTrue(dialogText().contains(main.getString(R.string.MessageArticle)));
        click(R.id.produit);
        click(R.id.btp);
        row(R.id.listproduit, 0, R.id.cv);
        ((EditText) find(R.id.quantit_init)).setText("");
        menu(R.id.idaddarticle);
        assertTrue(dialogText().contains(main.getString(R.string.qtdialoge)));
        assertEquals(0, S.getBonCommandeService(c).getAll().size());
    }

    /** Saving a stored BL or invoice again, unchanged, gives its quantities back and takes them once. */
    @Test
    public void editingADocumentKeepsTheStock() throws Exception {
        document(3, 1, R.id.idsavebondelivraison);
        // The update button of the first row reopens the stored delivery note. Saving it unchanged
        // must keep its 2 lines and leave stock at 8 and 7, not 6 and 4.
        row(R.id.listlivraison, 0, R.id.update);
        menu(R.id.idsavebondelivraison);
        assertEquals(2, S.getLigneBonLivraisonService(c).getAll().size());
        assertStock(8, 7);
        document(3, 2, R.id.idsavefacture);
        row(R.id.listfacture, 0, R.id.update);
        menu(R.id.idsavefacture);
        // Re-saving updates the same invoice instead of adding one. Stock goes from 8 and 7 after
        // the delivery note to 6 and 4 after the invoice, with no further drop on re-save.
        assertEquals(1, S.getFactureService(c).getAll().size());
        assertEquals(2, S.getLigneFactureService(c).getAll().size());
        assertStock(6, 4);
    }

    /** A stored invoice's due date stays when its header infos are opened and left unchanged. */
    @Test
    public void anInvoiceKeepsItsDueDateThroughItsHeaderInfos() throws Exception {
        document(3, 2, R.id.idsavefacture);
        Facture fc = S.getFactureService(c).getAll().get(0);
        // The due date is written straight to the database, so the form reads it back when the
        // invoice is opened.
        fc.setDate_echeance(DateUtiles.getDate("2030-01-31"));
        S.getFactureService(c).update(fc);
        AppDriver.clickDrawer(main, 3, 2);
        row(R.id.listfacture, 0, R.id.update);
        click(R.id.header);
        // Confirms the header infos without changing them; the saved due date must still be
        // 2030-01-31.
        menu(R.id.ok);
        menu(R.id.idsavefacture);
        assertEquals(DateUtiles.getDate("2030-01-31"), S.getFactureService(c).getAll().get(0).getDate_echeance());
    }

    /** Saving a stored bon de retour again, unchanged, moves its quantities once, not twice. */
    @Test
    public void editingABonDeRetourKeepsTheStock() throws Exception {
        document(1, 1, R.id.idsavebondecommande);
        row(R.id.listretour, 0, R.id.update);
        // Re-saving the unchanged return must keep stock at 12 and 13, not raise it again to 14
        // and 16.
        menu(R.id.idsavebondecommande);
        assertEquals(2, S.getLigneBonRetourService(c).getAll().size());
        assertStock(12, 13);
    }

    /** An order whose number is set in its header infos is saved under that number. */
    @Test
    public void anOrderKeepsTheNumberSetInItsHeaderInfos() throws Exception {
        open(3, 0);
        fill();
        click(R.id.header);
        Dialog infos = ShadowDialog.getLatestDialog();
        ((EditText) infos.findViewById(R.id.ed_num)).setText("7");
        infos.findViewById(R.id.ok).performClick();
        menu(R.id.idsavebondecommande);
        assertEquals(7, S.getBonCommandeService(c).getAll().get(0).getNumerobondecommande());
    }

    /** The add button of a damaged-goods product list opens the new-product form; a loss list, which has none, stays. */
    @Test
    public void aDamagedGoodsProductListOpensTheNewProductForm() throws Exception {
        for (String etat : new String[]{"avrcl", "avr"}) {
            // The "avrcl" list gets the client and "avr" a null client; both must open the
            // new-product form from their add button.
            show(new ListProduits(null, null, new ArrayList<>(), etat.equals("avr") ? null : client, new BonRetour(), etat));
            click(R.id.add);
            assertEquals(etat, AddProduitFragment.class, shown().getClass());
        }
        // The "prt" list, built on an inventory, must stay shown after its add button is tapped.
        show(new ListProduits(null, new Inventaire(), new ArrayList<>(), "prt"));
        click(R.id.add);
        assertEquals(ListProduits.class, shown().getClass());
    }

    /** The camera of an inventory's product list opens the scanner, whose Back returns to the inventory line; a van loading, which has none, stays. */
    @Test
    @Config(shadows = StockStatsNotificationsJobTest.CameraLessZBarView.class)
    public void anInventoryProductListOpensTheScanner() throws Exception {
        // Camera lookup runs under the shadow from the @Config annotation instead of a real camera
        // view.
        show(new ListProduits(new Inventaire(), new ArrayList<>(), "inv"));
        menu(R.id.camera);
        assertEquals(SimpleScanner.class, shown().getClass());
        back();
        assertEquals(AddLigneInventaire.class, shown().getClass());
        // A van loading list must stay shown when its camera item is used.
        show(new ListProduits(new Chargement(), new ArrayList<>(), "ch", true));
        menu(R.id.camera);
        assertEquals(ListProduits.class, shown().getClass());
    }

    /** Back from the product list of a purchase credit note or purchase return goes to its line form. */
    @Test
    public void backFromAPurchaseCreditOrReturnProductListGoesToItsLineForm() throws Exception {
        // Both lists are built with a trailing 2 and a client; Back from each must land on the
        // article form.
        for (ListProduits list : new ListProduits[]{
                new ListProduits(new ArrayList<>(), client, new FactureAvoir(), "fcaa", 2),
                new ListProduits(null, null, new ArrayList<>(), client, new BonRetour(), "brta", 2)}) {
            show(list);
            back();
            assertEquals(AddArticle.class, shown().getClass());
        }
    }

    private long salesInvoices() throws Exception {
        // Counts only invoices of type 1, the sales invoices the demo limit applies to.
        return S.getFactureService(c).getQueryBuilder().where().eq("type", 1).countOf();
    }

    /** The texts of the dialogs shown so far. */
    private String dialogText() {
        StringBuilder texts = new StringBuilder();
        // Concatenates the text of every dialog shown so far, so a message is found whichever
        // dialog showed it and whatever came after.
        for (Dialog d : ShadowDialog.getShownDialogs()) texts.append(AppDriver.texts(d.getWindow().getDecorView()));
        return texts.toString();
    }

    private void assertStock(double stylo, double cahier) throws Exception {
        // Reloads each product by id, because the fields hold the objects as saved in setUp and
        // would show the old stock.
        assertEquals(stylo, S.getPrestationService(c).findById(this.stylo.getIdPrestation()).getQuantiteStock(), 0.001);
        assertEquals(cahier, S.getPrestationService(c).findById(this.cahier.getIdPrestation()).getQuantiteStock(), 0.001);
    }

    // ---- the user's gestures ----

    /** Drawer group/child, add button, client, 2 Stylo and 3 Cahier, save menu item. */
    private void document(int group, int child, int save) {
        // Group and child pick the drawer entry, and the add button on that list opens the empty
        // form.
        open(group, child);
        fill();
        menu(save);
    }

    private void open(int group, int child) {
        AppDriver.clickDrawer(main, group, child);
        click(R.id.add);
    }

    private void fill() {
        click(R.id.client);
        ListView list = (ListView) find(R.id.listclients);
        // Taps the first client row, which is the client saved in setUp since it is the only one.
        list.getAdapter().getView(0, null, list).findViewById(R.id.clientrow).performClick();
        AppDriver.idle();
        // Row 0 gets quantity 2 and row 1 gets 3, the figures behind TTC and the stock checks.
        // This assumes Stylo is listed before Cahier.
        addLine(0, "2");
        addLine(1, "3");
    }

    /** Product button, product list, the product at row, its quantity, then the add menu item. */
    private void addLine(int row, String quantite) {
        click(R.id.produit);
        click(R.id.btp);
        row(R.id.listproduit, row, R.id.cv);
        ((EditText) find(R.id.quantit_init)).setText(quantite);
        menu(R.id.idaddarticle);
    }

    /** Taps the view {@code target} of the row at {@code position} in a RecyclerView. */
    private void row(int list, int position, int target) {
        RecyclerView rv = (RecyclerView) find(list);
        // The RecyclerView is measured and laid out at 480×1600 first; without this
        // findViewHolderForAdapterPosition returns null and the tap fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(target).performClick();
        AppDriver.idle();
    }

    /** Puts a screen in the main frame, as a navigation does. */
    private void show(Fragment f) {
        // Replaces whatever is in frame_container and idles so the transaction and the new view
        // are in place before the next lookup.
        main.getFragmentManager().beginTransaction().replace(R.id.frame_container, f).commit();
        AppDriver.idle();
    }

    private void back() {
        // Back goes to the fragment's view as a key-up event, the form the screens listen for.
        shown().getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.idle();
    }

    private Fragment shown() {
        return AppDriver.shown(main);
    }

    private View find(int id) {
        // Views are looked up only in the currently shown fragment, so ids shared between screens
        // resolve to the visible one.
        return shown().getView().findViewById(id);
    }

    private void click(int id) {
        find(id).performClick();
        // Idling after each tap runs the fragment transactions and posted work it started.
        AppDriver.idle();
    }

    /** The shown screen's options menu item, as the action bar invokes it. */
    private void menu(int id) {
        Fragment f = shown();
        // The shown fragment builds its options menu into a throwaway PopupMenu's Menu. The item
        // is then performed by id without a real action bar.
        Menu m = new PopupMenu(main, f.getView()).getMenu();
        f.onCreateOptionsMenu(m, new MenuInflater(main));
        m.performIdentifierAction(id, 0);
        AppDriver.idle();
    }
}
