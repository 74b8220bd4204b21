/*
 * Robolectric tests that drive the purchase screens of MainActivity as a user would, then check
 * what the services stored: supplier payments, goods receipts, purchase invoices, credit notes,
 * returns and the socket exchange. Each test seeds rows with tier and produit, opens a screen
 * through AppDriver.clickDrawer, and walks the forms with the shared helpers. Each helper performs
 * a click, lets the main looper idle and returns the fragment shown next, so calls chain from
 * screen to screen. document joins those steps into a whole purchase document: first supplier,
 * first product with a quantity, an optional payment, then save. Every amount checked follows from
 * produit's purchase price of 100 and sale price of 150.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.reception;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AppDriver;
import com.seldedor.mobile.commerciale.business.view.CrmJobTest;
import com.seldedor.mobile.commerciale.business.view.MainActivity;
import com.seldedor.mobile.commerciale.business.view.StockStatsNotificationsJobTest;
import com.seldedor.mobile.commerciale.business.view.Utiles.ScannerClient;
import com.seldedor.mobile.commerciale.business.view.fragment.bonretour.BondeRetourFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.factureavoir.FactureAvoirFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.factureachat.FactureAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.paiment.AddVersementSemple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import me.dm7.barcodescanner.zbar.Result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Purchase jobs (JOBS.md section 2), each driven through the screens a user opens. */
@RunWith(RobolectricTestRunner.class)
public class AchatJobTest {

    /**
     * The supplier starts owing 500; saving a 200 payment records one payment of type pmfr and
     * leaves 500 - 200 = 300 owed.
     */
    @Test
    public void versementFournisseurSavesPmfrAndLowersTheCreance() throws Exception {
        MainActivity main = AppDriver.startMain("achat");
        Tier f = tier(2, "Fourn A", 500);
        // In the achat menu, drawer group 0 child 2 is the payment screen; btcl opens the supplier
        // list, and tapping the first row's cv view brings that supplier back into the form.
        Fragment shown = AppDriver.clickDrawer(main, 0, 2);
        assertTrue(shown instanceof AddVersementSemple);
        shown.getView().findViewById(R.id.btcl).performClick();
        shown = clickRow(main, R.id.listfournisseur, 0, R.id.cv);
        ((EditText) shown.getView().findViewById(R.id.edacompt)).setText("200");
        shown = clickMenu(main, shown, R.id.idsavepaiment);
        List<Paiement> p = FactoryService.getInstance().getPaiementService(main).getAll();
        assertEquals(1, p.size());
        assertEquals("pmfr", p.get(0).getType());
        assertEquals(200, p.get(0).getMontant(), 0.001);
        assertEquals(300, FactoryService.getInstance().getTierService(main).findById(f.getIdTier()).getCreance(), 0.001);
    }

    /**
     * Receipt of 3 units at the purchase price of 100 gives a total of 300; paying 100 leaves 200
     * unpaid, which becomes the supplier's whole debt, and stock goes from 5 to 8.
     */
    @Test
    public void bonDeReceptionRaisesStockPaysAndOwesTheRest() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Tier f = tier(2, "Fourn A", 0);
        Prestation p = produit("Stylo", 5);
        assertTrue(document(main, 0, R.id.idsavebondereception, "3", "100") instanceof BondereceptionFragment);
        Context c = main;
        List<BonReception> brs = FactoryService.getInstance().getBonReceptionService(c).getAll();
        assertEquals(1, brs.size());
        assertEquals(300, brs.get(0).getMontantTotal(), 0.001);
        assertEquals(200, brs.get(0).getMontant_non_regle(), 0.001);
        // Only the two-letter prefix of the generated code is fixed by this test.
        assertEquals("BR", brs.get(0).getCode().substring(0, 2));
        List<LigneBonReception> lignes = FactoryService.getInstance().getLigneBonReceptionService(c).getAll();
        assertEquals(3, lignes.get(0).getQuantiteRec(), 0.001);
        assertEquals(8, FactoryService.getInstance().getPrestationService(c).findById(p.getIdPrestation()).getQuantiteStock(), 0.001);
        Paiement pm = FactoryService.getInstance().getPaiementService(c).getAll().get(0);
        assertEquals("pmfr", pm.getType());
        assertEquals(100, pm.getMontant(), 0.001);
        assertEquals(200, FactoryService.getInstance().getTierService(c).findById(f.getIdTier()).getCreance(), 0.001);
    }

    /** Editing a receipt moves stock and the supplier's balance by the difference only; no supplier or
     *  no line is refused, and without a licence a fourth receipt is not saved. */
    @Test
    public void bonDeReceptionRules() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Tier f = tier(2, "Fourn A", 0);
        Prestation p = produit("Stylo", 5);
        // First receipt: 3 units and 100 paid, so stock is 8 and 200 is owed before the edit.
        document(main, 0, R.id.idsavebondereception, "3", "100");
        Fragment edit = clickRow(main, R.id.listriseption, 0, R.id.update);
        // Raising the payment to 150 lowers the debt by the extra 50 only, 200 - 50 = 150. The
        // unchanged quantity leaves stock at 8 instead of adding 3 again. The first payment now
        // reads 150 and there is still one line, so the edit rewrote the rows rather than adding
        // new ones.
        pay(main, edit, "150");
        clickMenu(main, edit, R.id.idsavebondereception);
        Context c = main;
        assertEquals(8, FactoryService.getInstance().getPrestationService(c).findById(p.getIdPrestation()).getQuantiteStock(), 0.001);
        assertEquals(150, FactoryService.getInstance().getTierService(c).findById(f.getIdTier()).getCreance(), 0.001);
        assertEquals(150, FactoryService.getInstance().getPaiementService(c).getAll().get(0).getMontant(), 0.001);
        assertEquals(1, FactoryService.getInstance().getLigneBonReceptionService(c).getAll().size());

        // A new receipt saved with no supplier is refused, and the form stays shown.
        Fragment add = click(main, AppDriver.clickDrawer(main, 2, 0), R.id.add);
        assertTrue(clickMenu(main, add, R.id.idsavebondereception) instanceof AddBondereception);
        // After picking the first supplier but adding no line, saving is refused again, and the
        // receipt count is still 1.
        click(main, add, R.id.client);
        add = clickTierRow(main, 0, 0);
        assertTrue(clickMenu(main, add, R.id.idsavebondereception) instanceof AddBondereception);
        assertEquals(1, FactoryService.getInstance().getBonReceptionService(c).getAll().size());

        // The first two receipts of this loop are saved, bringing the count to 3. The third would
        // be the fourth receipt and is refused without a licence, so stock rises only from 8 to
        // 10.
        for (int i = 0; i < 3; i++) document(main, 0, R.id.idsavebondereception, "1", null);
        assertEquals(3, FactoryService.getInstance().getBonReceptionService(c).getAll().size());
        assertEquals(10, FactoryService.getInstance().getPrestationService(c).findById(p.getIdPrestation()).getQuantiteStock(), 0.001);
    }

    /** A receipt edited for another supplier moves its unpaid amount from the first supplier to the second. */
    @Test
    public void aReceiptEditedForAnotherSupplierMovesWhatIsOwed() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Tier a = tier(2, "Fourn A", 0);
        Tier b = tier(2, "Fourn B", 0);
        produit("Stylo", 5);
        document(main, 0, R.id.idsavebondereception, "3", "100");
        // Reopens the saved receipt and its supplier chooser; row 1 of the first page is the
        // second supplier, Fourn B.
        click(main, clickRow(main, R.id.listriseption, 0, R.id.update), R.id.client);
        clickMenu(main, clickTierRow(main, 0, 1), R.id.idsavebondereception);
        assertEquals(b.getIdTier(), FactoryService.getInstance().getBonReceptionService(main).getAll().get(0).getFournisseur().getIdTier());
        // The 200 unpaid (300 total less 100 paid) is taken off Fourn A, leaving 0, and added to
        // Fourn B.
        assertEquals(0, FactoryService.getInstance().getTierService(main).findById(a.getIdTier()).getCreance(), 0.001);
        assertEquals(200, FactoryService.getInstance().getTierService(main).findById(b.getIdTier()).getCreance(), 0.001);
    }

    /** A receipt deleted from the search results leaves the results shown. */
    @Test
    public void aReceiptDeletedFromTheSearchResultsLeavesThem() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        tier(2, "Fourn A", 0);
        produit("Stylo", 5);
        Fragment list = document(main, 0, R.id.idsavebondereception, "1", null);
        // idcherchereception opens a search field in the action bar's custom view; typing Fourn
        // keeps the receipt of Fourn A in the results.
        clickMenu(main, list, R.id.idcherchereception);
        ((EditText) main.getSupportActionBar().getCustomView().findViewById(R.id.edtSearch)).setText("Fourn");
        clickRow(main, R.id.listriseption, 0, R.id.delete);
        // The delete asks for confirmation; its button is found by the platform's OK text, since
        // no id is used for it.
        java.util.ArrayList<View> ok = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, main.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        AppDriver.idle();
        assertEquals(0, FactoryService.getInstance().getBonReceptionService(main).getAll().size());
        // list is the fragment returned before the search, so its adapter is the one the screen
        // still shows after the deletion.
        assertEquals(0, ((RecyclerView) list.getView().findViewById(R.id.listriseption)).getAdapter().getItemCount());
    }

    /** The supplier list reuses an opened row's view for another supplier when it scrolls: the row comes back
     *  closed, without the first supplier's delete button. */
    @Test
    public void aSupplierRowReusedForAnotherSupplierComesBackClosed() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        tier(2, "Fourn A", 0);
        tier(2, "Fourn B", 0);
        // Opens the supplier chooser from a new receipt form (purchases group 2, child 0).
        click(main, click(main, AppDriver.clickDrawer(main, 2, 0), R.id.add), R.id.client);
        ViewPager vp = (ViewPager) AppDriver.shown(main).getView().findViewById(R.id.viewpager);
        ListView lv = (ListView) vp.getChildAt(0).findViewById(R.id.listclients);
        // A null convertView makes the adapter build a fresh row, as the list does on first
        // display.
        View row = lv.getAdapter().getView(0, null, lv);
        // Tapping the icon opens the row and shows its delete button.
        row.findViewById(R.id.iconeclient).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete).getVisibility());
        // Passing the opened row as convertView for position 1 mimics the recycling a scroll does;
        // the adapter must reset the open state it set for position 0.
        row = lv.getAdapter().getView(1, row, lv);
        assertEquals(View.GONE, row.findViewById(R.id.delete).getVisibility());
    }

    /**
     * A purchase invoice (group 2, child 1) of 2 units at 100 is 200 TTC; 50 paid leaves 150
     * unpaid, type 2 marks it as a purchase, and the payment is typed pmfr.
     */
    @Test
    public void factureAchatSavesTypeTwoWithLinesAndPayment() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Tier f = tier(2, "Fourn A", 0);
        produit("Stylo", 5);
        assertTrue(document(main, 1, R.id.idsavefacture, "2", "50") instanceof FactureAchatFragment);
        Context c = main;
        Facture fc = FactoryService.getInstance().getFactureService(c).getAll().get(0);
        assertEquals(2, fc.getType());
        assertEquals(f.getIdTier(), fc.getTier().getIdTier());
        assertEquals(200, fc.getMontant_ttc(), 0.001);
        assertEquals(150, fc.getMontant_non_regle(), 0.001);
        assertEquals(2, FactoryService.getInstance().getLigneFactureService(c).getAll().get(0).getQuantite(), 0.001);
        Paiement pm = FactoryService.getInstance().getPaiementService(c).getAll().get(0);
        assertEquals("pmfr", pm.getType());
        assertEquals(50, pm.getMontant(), 0.001);
    }

    /** A product read by the barcode field counts in the purchase invoice's saved amounts. */
    @Test
    public void aScannedProductIsInTheSavedPurchaseInvoice() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        tier(2, "Fourn A", 0);
        produit("Stylo", 5);
        // The text appended to the barcode field equals the code produit gives Stylo (P plus the
        // label), not its barcode (CB plus the label). One unit at 100 gives 100 TTC, all of it
        // unpaid.
        Fragment form = click(main, AppDriver.clickDrawer(main, 2, 1), R.id.add);
        click(main, form, R.id.client);
        form = clickTierRow(main, 0, 0);
        ((EditText) form.getView().findViewById(R.id.codebar)).append("PStylo");
        clickMenu(main, form, R.id.idsavefacture);
        Facture fc = FactoryService.getInstance().getFactureService(main).getAll().get(0);
        assertEquals(100, fc.getMontant_ttc(), 0.001);
        assertEquals(100, fc.getMontant_non_regle(), 0.001);
    }

    /** After two lines, the supplier picked by its scanned code: the purchase invoice (paid 50) and the
     *  receipt (saved without opening the payment footer) are saved as their own forms save them. */
    @Test
    @Config(shadows = StockStatsNotificationsJobTest.CameraLessZBarView.class)
    public void aScannedSupplierGetsThePurchaseInvoiceAndTheReceipt() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Tier f = tier(2, "Fourn A", 0);
        // The stored supplier code is what the scanner result has to match.
        f.setCode("FR0042");
        FactoryService.getInstance().getTierService(main).update(f);
        Prestation p = produit("Stylo", 5), q = produit("Cahier", 5);
        // twoLines adds 2 Stylo and 3 Cahier at 100 each, 500 in all; paying 50 records one pmfr
        // payment.
        Fragment form = scanned(main, 1, "FR0042");
        pay(main, form, "50");
        assertTrue(clickMenu(main, form, R.id.idsavefacture) instanceof FactureAchatFragment);
        Facture fc = FactoryService.getInstance().getFactureService(main).getAll().get(0);
        assertEquals(2, fc.getType());
        assertEquals(f.getIdTier(), fc.getTier().getIdTier());
        assertEquals(500, fc.getMontant_ttc(), 0.001);
        assertEquals(2, FactoryService.getInstance().getLigneFactureService(main).getAll().size());
        Paiement pm = FactoryService.getInstance().getPaiementService(main).getAll().get(0);
        assertEquals("pmfr", pm.getType());
        assertEquals(50, pm.getMontant(), 0.001);
        // The invoice leaves Stylo's stock at 5; in this test only the receipt moves stock.
        assertEquals(5, FactoryService.getInstance().getPrestationService(main).findById(p.getIdPrestation()).getQuantiteStock(), 0.001);

        // The receipt is saved without a payment, so all 500 is unpaid. Its lines raise Stylo to 5
        // + 2 = 7 and Cahier to 5 + 3 = 8.
        assertTrue(clickMenu(main, scanned(main, 0, "FR0042"), R.id.idsavebondereception) instanceof BondereceptionFragment);
        BonReception br = FactoryService.getInstance().getBonReceptionService(main).getAll().get(0);
        assertEquals(f.getIdTier(), br.getFournisseur().getIdTier());
        assertEquals(500, br.getMontant_non_regle(), 0.001);
        assertEquals(2, FactoryService.getInstance().getLigneBonReceptionService(main).getAll().size());
        assertEquals(7, FactoryService.getInstance().getPrestationService(main).findById(p.getIdPrestation()).getQuantiteStock(), 0.001);
        assertEquals(8, FactoryService.getInstance().getPrestationService(main).findById(q.getIdPrestation()).getQuantiteStock(), 0.001);
    }

    /** A prospect made from the supplier chooser's prospect page (add item, name and phone, save) gets the receipt. */
    @Test
    public void aProspectMadeFromTheChooserGetsTheReceipt() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        produit("Stylo", 5);
        produit("Cahier", 5);
        // Registers CrmJobTest's provider under the platform contacts authority, so content calls
        // to that authority during this test go to it.
        Robolectric.setupContentProvider(CrmJobTest.ContactsProvider.class, ContactsContract.AUTHORITY);
        Fragment tiers = click(main, twoLines(main, 0), R.id.client);
        ((ViewPager) tiers.getView().findViewById(R.id.viewpager)).setCurrentItem(2, false);
        Fragment prospect = clickMenu(main, tiers, R.id.idaddclient);
        ((EditText) prospect.getView().findViewById(R.id.ednom)).setText("Prospect P");
        ((EditText) prospect.getView().findViewById(R.id.edtelephone)).setText("021000009");
        // Saving the prospect returns straight to the receipt form with the new tier as supplier;
        // the assertions below expect type id 3 for it.
        Fragment form = clickMenu(main, prospect, R.id.idsaveclient);
        assertTrue(form instanceof AddBondereception);
        assertTrue(clickMenu(main, form, R.id.idsavebondereception) instanceof BondereceptionFragment);
        BonReception br = FactoryService.getInstance().getBonReceptionService(main).getAll().get(0);
        assertEquals("Prospect P", br.getFournisseur().getNom_prenom());
        assertEquals(3, br.getFournisseur().getTypeTier().getIdType());
        assertEquals(2, FactoryService.getInstance().getLigneBonReceptionService(main).getAll().size());
    }

    /** Purchases child c: add, then 2 of the first product and 3 of the second. */
    private static Fragment twoLines(Activity main, int c) {
        // Group 2 child c opens the document list, and add opens an empty form.
        Fragment shown = click(main, AppDriver.clickDrawer(main, 2, c), R.id.add);
        for (int row = 0; row < 2; row++) {
            // produit opens AddArticle, and btp opens its product list.
            click(main, click(main, shown, R.id.produit), R.id.btp);
            Fragment article = clickRow(main, R.id.listproduit, row, R.id.cv);
            ((EditText) article.getView().findViewById(R.id.quantit_init)).setText(String.valueOf(row + 2));
            shown = clickMenu(main, article, R.id.idaddarticle);
        }
        return shown;
    }

    /** Purchases child c: two lines, then the supplier list's scanner reads code. */
    private static Fragment scanned(Activity main, int c, String code) {
        // Opens the supplier chooser and then its scanner fragment, which is cast so that
        // handleResult can be fed a result directly instead of a camera read.
        ScannerClient scanner = (ScannerClient) click(main, click(main, twoLines(main, c), R.id.client), R.id.scanner);
        Result result = new Result();
        result.setContents(code);
        scanner.handleResult(result);
        // Once the result is handled and the looper idles, the fragment shown is expected to be
        // the form with the matched supplier.
        AppDriver.idle();
        return AppDriver.shown(main);
    }

    /** Without a licence, sales invoices do not use up the three purchase invoices allowed. */
    @Test
    public void factureAchatDemoLimitCountsOnlyPurchaseInvoices() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        tier(2, "Fourn A", 0);
        produit("Stylo", 5);
        // Three sales invoices (type 1) and two purchase invoices (type 2) are stored directly.
        // With three purchase invoices allowed, one more can be saved through the form.
        for (int type : new int[]{1, 1, 1, 2, 2}) {
            Facture fc = new Facture();
            fc.setType(type);
            fc.setMontant_ttc(10d);
            FactoryService.getInstance().getFactureService(main).save(fc);
        }
        // The third purchase invoice is saved, so the count is 3.
        document(main, 1, R.id.idsavefacture, "2", "0");
        assertEquals(3, FactoryService.getInstance().getFactureService(main).getQueryBuilder().where().eq("type", 2).countOf());
        // The fourth is refused: the count stays 3 and a dialog carries the demo message.
        document(main, 1, R.id.idsavefacture, "2", "0");
        assertEquals(3, FactoryService.getInstance().getFactureService(main).getQueryBuilder().where().eq("type", 2).countOf());
        String shown = "";
        // Texts from every dialog shown during the test are joined, so the demo message is found
        // even if it is not in the latest dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) shown += AppDriver.texts(d.getWindow().getDecorView());
        assertTrue(shown, shown.contains(main.getString(R.string.message_demo)));
    }

    @Test
    public void factureAvoirFournisseurSavesLinesAndRefund() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Tier f = tier(2, "Fourn A", 0);
        produit("Stylo", 5);
        // A credit note (group 2, child 2) of 2 units comes to 300, that is 2 times the sale price
        // of 150. The refund of 30 is typed rbfr and leaves 270.
        assertTrue(document(main, 2, R.id.idsavefacture, "2", "30") instanceof FactureAvoirFragment);
        Context c = main;
        FactureAvoir fa = FactoryService.getInstance().getFactureAvoirService(c).getAll().get(0);
        assertEquals(f.getIdTier(), fa.getTier().getIdTier());
        assertEquals(300, fa.getMontant_ttc(), 0.001);
        assertEquals(270, fa.getMontant_non_regle(), 0.001);
        assertEquals(2, FactoryService.getInstance().getLigneFactureAvoirService(c).getAll().get(0).getQuantite(), 0.001);
        Paiement pm = FactoryService.getInstance().getPaiementService(c).getAll().get(0);
        assertEquals("rbfr", pm.getType());
        assertEquals(30, pm.getMontant(), 0.001);
    }

    @Test
    public void bonDeRetourFournisseurTakesTheUnitsOutOfStock() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Tier f = tier(2, "Fourn A", 0);
        Prestation p = produit("Stylo", 5);
        // A return (group 2, child 3) is saved with the idsavebondecommande item; 2 units at 150
        // give 300 TTC, and stock falls from 5 to 3.
        assertTrue(document(main, 3, R.id.idsavebondecommande, "2", null) instanceof BondeRetourFragment);
        Context c = main;
        BonRetour br = FactoryService.getInstance().getBonRetourService(c).getAll().get(0);
        assertEquals(f.getIdTier(), br.getTier().getIdTier());
        assertEquals(300, br.getMontantTtc(), 0.001);
        assertEquals(2, FactoryService.getInstance().getLigneBonRetourService(c).getAll().get(0).getUnitee(), 0.001);
        assertEquals(3, FactoryService.getInstance().getPrestationService(c).findById(p.getIdPrestation()).getQuantiteStock(), 0.001);
    }

    /** The achat sync button sends the purchase export to host "ip" port 1988 and imports the zip it gets back;
     *  with no peer listening, the user is told and the local data stay. */
    @Test
    public void echangeParSocketEnvoieLesAchatsEtImporteLaReponse() throws Exception {
        MainActivity main = AppDriver.startMain("achat");
        tier(2, "Local F", 10);
        Fragment sync = AppDriver.clickDrawer(main, 3, 0);
        // The first press finds nothing listening on port 1988. The loop waits up to 100 × 50 ms
        // for the toast, idling the looper so that a result posted from another thread can show.
        click(main, sync, R.id.sync);
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            AppDriver.idle();
        }
        assertEquals("Le serveur est pas connecté !", ShadowToast.getTextOfLatestToast());
        assertEquals("Local F", FactoryService.getInstance().getTierService(main).getAll().get(0).getNom_prenom());
        // The reply is a zip with a single fournisseur.csv entry; importing it should yield the
        // supplier Serveur F owing 50.
        final ByteArrayOutputStream reply = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(reply);
        zip.putNextEntry(new ZipEntry("fournisseur.csv"));
        zip.write(("code;nom\n\"FR9\";\"Serveur F\";\"021\";\"\";\"\";\"\";\"\";\"\";\"\";\"\";\"\";\"\";\"\";\"SARL\";\"9\";\"\";\"DZ\";\"50.0\"\n").getBytes("UTF-8"));
        zip.close();
        // A one-element array lets the peer thread hand back the bytes it received.
        final byte[][] sent = new byte[1][];
        // Binds port 1988 on loopback, with a backlog of 1, for the second press.
        try (final ServerSocket server = new ServerSocket(1988, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread peer = new Thread(new Runnable() {
                @Override public void run() {
                    try (Socket s = server.accept()) {
                        DataInputStream in = new DataInputStream(s.getInputStream());
                        // Reads the app's message as an 8-byte length followed by that many bytes
                        // of the exported zip.
                        sent[0] = new byte[(int) in.readLong()];
                        in.readFully(sent[0]);
                        DataOutputStream out = new DataOutputStream(s.getOutputStream());
                        // Answers in the same framing: the length, then the reply zip.
                        out.writeLong(reply.size());
                        out.write(reply.toByteArray());
                        out.flush();
                        // Blocks until the app closes its side, so this socket is not closed
                        // before the app has read the reply.
                        s.getInputStream().read();
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
            peer.start();
            click(main, sync, R.id.sync);
            // Waits up to 100 × 100 ms for the imported supplier with code FR9 to appear; join
            // then waits at most 10 s for the peer to finish.
            for (int i = 0; i < 100 && FactoryService.getInstance().getTierService(main).getQueryBuilder().where().eq("code", "FR9").countOf() == 0; i++) {
                Thread.sleep(100);
            }
            peer.join(10000);
        }
        ZipInputStream exported = new ZipInputStream(new ByteArrayInputStream(sent[0]));
        String entries = "";
        // Collects the name of every entry in the sent export and checks that the supplier file
        // carries the local supplier's name.
        for (ZipEntry e; (e = exported.getNextEntry()) != null; ) {
            entries += e.getName() + " ";
            if (e.getName().equals("fournisseur.csv")) assertTrue(new java.util.Scanner(exported).useDelimiter("\\A").next().contains("Local F"));
        }
        assertTrue(entries, entries.contains("fournisseur.csv"));
        List<Tier> tiers = FactoryService.getInstance().getTierService(main).getAll();
        // Only the imported supplier remains, so the import replaced Local F instead of adding to
        // it.
        assertEquals(1, tiers.size());
        assertEquals("Serveur F", tiers.get(0).getNom_prenom());
        assertEquals(50, tiers.get(0).getCreance(), 0.001);
    }

    // ---- shared steps ----

    /** Purchases group (2) of Menugenerale, child c: a new document for the first supplier with the first
     *  product, paid (paye null: no payment step), then the save menu item. */
    public static Fragment document(Activity main, int c, int save, String quantite, String paye) {
        // c picks the kind of document within purchases group 2: 0 is a receipt, 1 a purchase
        // invoice, 2 a credit note and 3 a return, as the tests above use it.
        Fragment shown = click(main, AppDriver.clickDrawer(main, 2, c), R.id.add);
        // Opens the supplier chooser; the next step taps the first row of its first page.
        click(main, shown, R.id.client);
        shown = clickTierRow(main, 0, 0);
        // produit opens AddArticle, and addArticle returns the form holding one line.
        shown = addArticle(main, click(main, shown, R.id.produit), quantite);
        if (paye != null) pay(main, shown, paye);
        // The returned fragment is whatever shows after saving: the list when the save went
        // through, the form when it was refused.
        return clickMenu(main, shown, save);
    }

    /**
     * Saves through the application context with a purchase price of 100, a unit price HT of 150
     * and the VAT row with id 1, which must already exist. Codes are P plus the label and barcodes
     * are CB plus the label.
     */
    public static Prestation produit(String libelle, double stock) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        Prestation p = new Prestation();
        p.setLibelle(libelle);
        p.setCode("P" + libelle);
        p.setCodeBare("CB" + libelle);
        p.setActivate(true);
        p.setQuantiteStock(stock);
        p.setPrix_achat(100d);
        p.setPrix_unitaire_ht(150d);
        p.setTva(FactoryService.getInstance().getTvaService(c).findById(1));
        FactoryService.getInstance().getPrestationService(c).save(p);
        return p;
    }

    /**
     * Returns AppDriver.shown after idling, so the caller works on the fragment the click led to,
     * not the one it clicked in.
     */
    public static Fragment click(Activity main, Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        AppDriver.idle();
        return AppDriver.shown(main);
    }

    /** In ListDesTiers, taps row pos of page (0: the first tab) of the tier pager. */
    public static Fragment clickTierRow(Activity main, int page, int pos) {
        // page is used as a child index of the pager, so that page's view must be among its
        // children.
        ViewPager vp = (ViewPager) AppDriver.shown(main).getView().findViewById(R.id.viewpager);
        return clickListRow(main, (ListView) vp.getChildAt(page).findViewById(R.id.listclients), pos, R.id.clientrow);
    }

    /** Clicks the view viewId of row pos of a ListView. */
    public static Fragment clickListRow(Activity main, ListView lv, int pos, int viewId) {
        // The row is built fresh with a null convertView and clicked inside, so it does not need
        // to be laid out on screen.
        lv.getAdapter().getView(pos, null, lv).findViewById(viewId).performClick();
        AppDriver.idle();
        return AppDriver.shown(main);
    }

    /** From AddArticle: picks the first product of the list, types the quantity and adds the line. */
    public static Fragment addArticle(Activity main, Fragment article, String quantite) {
        click(main, article, R.id.btp);
        article = clickRow(main, R.id.listproduit, 0, R.id.cv);
        ((EditText) article.getView().findViewById(R.id.quantit_init)).setText(quantite);
        return clickMenu(main, article, R.id.idaddarticle);
    }

    /** Opens the payment dialog from the document footer and types the amount paid. */
    public static void pay(Activity main, Fragment f, String montant) {
        // The footer opens the payment dialog, taken here as the latest dialog shown.
        click(main, f, R.id.footer_paiment);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edacompt)).setText(montant);
        d.findViewById(R.id.ok).performClick();
        AppDriver.idle();
    }

    /**
     * Only the id is set on a new TypeTier; 2 is the type these tests use for suppliers.
     */
    public static Tier tier(int type, String nom, double creance) throws Exception {
        Tier t = new Tier();
        t.setNom_prenom(nom);
        t.setCreance(creance);
        t.setActivate(true);
        // as the supplier and client forms store them
        t.setAdresse("");
        t.setPortable("");
        t.setTelephone("");
        t.setEmail("");
        TypeTier tt = new TypeTier();
        tt.setIdType(type);
        t.setTypeTier(tt);
        FactoryService.getInstance().getTierService(RuntimeEnvironment.getApplication()).save(t);
        return t;
    }

    /** Clicks the view viewId of row pos of the RecyclerView listId on the current screen. */
    public static Fragment clickRow(Activity main, int listId, int pos, int viewId) {
        // Idles first so that pending adapter changes are bound before the list is measured.
        AppDriver.idle();
        RecyclerView rv = (RecyclerView) AppDriver.shown(main).getView().findViewById(listId);
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // at 1080 × 1920. A row beyond that height has no holder, and
        // findViewHolderForAdapterPosition returns null for it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(viewId).performClick();
        AppDriver.idle();
        return AppDriver.shown(main);
    }

    /** Builds the fragment's options menu as the action bar does and taps the item. */
    public static Fragment clickMenu(Activity main, Fragment f, int itemId) {
        // The PopupMenu only supplies an empty Menu for the fragment to inflate into;
        // assertNotNull fails the test when the fragment does not add the item in its current
        // state.
        Menu menu = new PopupMenu(main, f.getView()).getMenu();
        f.onCreateOptionsMenu(menu, main.getMenuInflater());
        assertNotNull(menu.findItem(itemId));
        menu.performIdentifierAction(itemId, 0);
        AppDriver.idle();
        return AppDriver.shown(main);
    }
}
