/*
 * Tests the payment screens under Robolectric by driving them the way a user would. Each test
 * starts MainActivity with a menu profile, seeds tiers, pieces or payments directly through
 * FactoryService, then moves through the drawer, cards, rows and menu items with the AppDriver and
 * AchatJobTest helpers. A save that is refused is detected by the same fragment still being shown
 * and by an empty payment store. A save that succeeds is checked by the fragment that follows it
 * and by the stored Paiement, PieceARegler and piece balances. The helpers avance and avanceClient
 * bring PaiementAvance to the point where its open-piece total has loaded, because most advance
 * tests depend on that value.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.paiment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Charge;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneCategourieCharge;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.PieceARegler;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AppDriver;
import com.seldedor.mobile.commerciale.business.view.CrmJobTest;
import com.seldedor.mobile.commerciale.business.view.MainActivity;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListContactes;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.Listdesfournisseurs;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PaimentFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.ModelBondeReception;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.List;

import static com.seldedor.mobile.commerciale.business.view.fragment.reception.AchatJobTest.click;
import static com.seldedor.mobile.commerciale.business.view.fragment.reception.AchatJobTest.clickListRow;
import static com.seldedor.mobile.commerciale.business.view.fragment.reception.AchatJobTest.clickMenu;
import static com.seldedor.mobile.commerciale.business.view.fragment.reception.AchatJobTest.clickRow;
import static com.seldedor.mobile.commerciale.business.view.fragment.reception.AchatJobTest.tier;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payment jobs (JOBS.md section 5), each driven through the screens a user opens. */
@RunWith(RobolectricTestRunner.class)
public class ReglementJobTest {

    @Test
    public void hubOpensThePaymentListsOfEachKind() throws Exception {
        // The store gets two client payments totalling 100 + 20 = 120 and one supplier payment of
        // 40, so each list card should show only its own kind's sum.
        MainActivity main = AppDriver.startMain("Menugenerale");
        Tier c = tier(1, "Client A", 0);
        paiement(c, "pmcl", 100);
        paiement(c, "pmcl", 20);
        paiement(tier(2, "Fourn A", 0), "pmfr", 40);
        // The assertion on the next line requires drawer position 5 to land on the
        // OperationReglement hub.
        Fragment hub = AppDriver.clickDrawer(main, 5, -1);
        assertTrue(hub instanceof OperationReglement);
        assertTrue(text(click(main, hub, R.id.cvrgc), R.id.total).contains("120.00"));
        // The previous click left the hub, so each card is reached by opening the hub again
        // through the drawer.
        assertTrue(text(click(main, AppDriver.clickDrawer(main, 5, -1), R.id.cvrgf), R.id.total).contains("40.00"));
        assertTrue(click(main, AppDriver.clickDrawer(main, 5, -1), R.id.cvch) instanceof ChargeFragment);
    }

    @Test
    public void paiementClientSavesPmclAndLowersTheCreance() throws Exception {
        MainActivity main = AppDriver.startMain("livraisonlight");
        Tier c = tier(1, "Client A", 1500);
        // On this profile the payment list sits at drawer position 4, and its add button opens the
        // simple payment form.
        Fragment shown = click(main, AppDriver.clickDrawer(main, 4, -1), R.id.add);
        assertTrue(shown instanceof AddPaiementSemple);
        click(main, shown, R.id.btcl);
        // Picks the first client row, which brings back the payment form with that client chosen.
        shown = clickListRow(main, (ListView) AppDriver.shown(main).getView().findViewById(R.id.listclients), 0, R.id.clientrow);
        // no amount: refused
        assertTrue(clickMenu(main, shown, R.id.idsavepaiment) instanceof AddPaiementSemple);
        // Nothing is stored after the refused save, so the later get(0) reads the only payment.
        assertEquals(0, FactoryService.getInstance().getPaiementService(main).getAll().size());
        ((EditText) shown.getView().findViewById(R.id.edacompt)).setText("400");
        assertTrue(clickMenu(main, shown, R.id.idsavepaiment) instanceof ListPaiments);
        // The accepted save of 400 returns to ListPaiments. The client's creance falls from 1500
        // to 1100, and the first numero starts with "1/".
        Paiement p = FactoryService.getInstance().getPaiementService(main).getAll().get(0);
        assertEquals("pmcl", p.getType());
        assertEquals(400, p.getMontant(), 0.001);
        assertTrue(p.getNumero(), p.getNumero().startsWith("1/"));
        assertEquals(1100, FactoryService.getInstance().getTierService(main).findById(c.getIdTier()).getCreance(), 0.001);
    }

    /** An advance to a supplier is spread over the open receipts, oldest first, each payment holding the
     *  amount paid on it; more than the balance is refused. */
    @Test
    public void paiementAvanceFournisseurSettlesTheOpenReceiptsInOrder() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Tier f = tier(2, "Fourn A", 400);
        // Receipt one has 300 − 100 = 200 open and receipt two has 200 open. The displayed total
        // expected below is the value the screen shows for this supplier.
        BonReception br1 = reception(f, 300, 100);
        BonReception br2 = reception(f, 200, 0);
        Fragment shown = avance(main, R.id.cvrgf, "500.00");
        EditText acompte = (EditText) shown.getView().findViewById(R.id.edacompt);
        // 600 is above the shown balance, so the save must store nothing; the same field is then
        // reused on the same screen.
        acompte.setText("600");
        clickMenu(main, shown, R.id.idsavepaiment);
        assertEquals(0, FactoryService.getInstance().getPaiementService(main).getAll().size());
        acompte.setText("350");
        // 350 settles receipt one's open 200 first, and the remaining 150 goes to receipt two.
        // That yields two payments of 200 and 150.
        assertTrue(clickMenu(main, shown, R.id.idsavepaiment) instanceof ListPaiments);
        assertEquals(0, FactoryService.getInstance().getBonReceptionService(main).findById(br1.getIdBonReception()).getMontant_non_regle(), 0.001);
        assertEquals(150, FactoryService.getInstance().getBonReceptionService(main).findById(br2.getIdBonReception()).getMontant_regle(), 0.001);
        List<Paiement> ps = FactoryService.getInstance().getPaiementService(main).getAll();
        assertEquals("pmfr", ps.get(0).getType());
        assertEquals(200, ps.get(0).getMontant(), 0.001);
        assertEquals(150, ps.get(1).getMontant(), 0.001);
        // There is one PieceARegler per payment, saved in the same order, so index 1 ties the 150
        // payment to the second receipt.
        List<PieceARegler> pieces = FactoryService.getInstance().getPieceAReglerService(main).getAll();
        assertEquals(2, pieces.size());
        assertEquals(ps.get(1).getIdPaiement(), pieces.get(1).getPaiement().getIdPaiement());
        assertEquals(br2.getIdBonReception(), pieces.get(1).getBonReception().getIdBonReception());
    }

    /** The supplier list of a supplier payment opens the phone's contacts from its menu. */
    @Test
    public void laListeDesFournisseursOuvreLesContacts() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        // Registers a test contacts provider under the system authority so that ListContactes can
        // query contacts without a device.
        Robolectric.setupContentProvider(CrmJobTest.ContactsProvider.class, ContactsContract.AUTHORITY);
        Fragment shown = click(main, click(main, AppDriver.clickDrawer(main, 5, -1), R.id.cvrgf), R.id.add);
        shown = click(main, shown, R.id.btcl);
        assertTrue(shown instanceof Listdesfournisseurs);
        assertTrue(clickMenu(main, shown, R.id.idaddcontact) instanceof ListContactes);
    }

    /** A refund to a supplier is spread over its open returns, then its credit notes; each payment holds the amount refunded. */
    @Test
    public void remboursementFournisseurSettlesReturnsThenCreditNotes() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Tier f = tier(2, "Fourn A", 0);
        // The open return (120) and credit note (80) are seeded directly. The refund card should
        // then show their sum, 200.00.
        BonRetour brt = new BonRetour();
        brt.setTier(f);
        brt.setMontantTtc(120d);
        brt.setMontant_regle(0d);
        brt.setMontant_non_regle(120d);
        FactoryService.getInstance().getBonRetourService(main).save(brt);
        FactureAvoir fa = new FactureAvoir();
        fa.setTier(f);
        fa.setMontant_ttc(80d);
        fa.setMontant_regle(0d);
        fa.setMontant_non_regle(80d);
        FactoryService.getInstance().getFactureAvoirService(main).save(fa);
        Fragment shown = avance(main, R.id.cvrbf, "200.00");
        ((EditText) shown.getView().findViewById(R.id.edacompt)).setText("150");
        assertTrue(clickMenu(main, shown, R.id.idsavepaiment) instanceof ListPaiments);
        assertEquals(0, FactoryService.getInstance().getBonRetourService(main).findById(brt.getIdBonRetour()).getMontant_non_regle(), 0.001);
        assertEquals(50, FactoryService.getInstance().getFactureAvoirService(main).findById(fa.getIdFactureAvoir()).getMontant_non_regle(), 0.001);
        List<Paiement> ps = FactoryService.getInstance().getPaiementService(main).getAll();
        assertEquals("rbfr", ps.get(0).getType());
        assertEquals(120, ps.get(0).getMontant(), 0.001);
        assertEquals(30, ps.get(1).getMontant(), 0.001);
        // The first piece's montantEcheance is the amount refunded on the return, not the return's
        // full TTC.
        assertEquals(120, FactoryService.getInstance().getPieceAReglerService(main).getAll().get(0).getMontantEcheance(), 0.001);
    }

    /** Paying a stored receipt from its screen: PaimentFragment "mdl_br". */
    @Test
    public void paiementDuneReceptionEnregistreeAjouteLeRegleEtLaPiece() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Tier f = tier(2, "Fourn A", 250);
        // Receipt of 300 with 50 already paid leaves 250 open. The supplier's creance is seeded as
        // 250 to match.
        BonReception br = reception(f, 300, 50);
        // Opens the receipt list from the drawer, then the first receipt's card, then its payment
        // footer.
        AppDriver.clickDrawer(main, 2, 0);
        Fragment shown = click(main, clickRow(main, R.id.listriseption, 0, R.id.cv), R.id.footer_paiment);
        assertTrue(shown instanceof PaimentFragment);
        EditText acompte = (EditText) shown.getView().findViewById(R.id.edacompt);
        // 300 is above the 250 still open, so nothing is saved.
        acompte.setText("300");
        clickMenu(main, shown, R.id.idsavepaiment);
        assertEquals(0, FactoryService.getInstance().getPaiementService(main).getAll().size());
        acompte.setText("120");
        // An accepted payment returns to the receipt model screen. The receipt goes to 50 + 120 =
        // 170 paid and 300 − 170 = 130 open.
        assertTrue(clickMenu(main, shown, R.id.idsavepaiment) instanceof ModelBondeReception);
        br = FactoryService.getInstance().getBonReceptionService(main).findById(br.getIdBonReception());
        assertEquals(170, br.getMontant_regle(), 0.001);
        assertEquals(130, br.getMontant_non_regle(), 0.001);
        Paiement p = FactoryService.getInstance().getPaiementService(main).getAll().get(0);
        assertEquals(120, p.getMontant(), 0.001);
        assertEquals(f.getIdTier(), p.getTier().getIdTier());
        // The single piece links this payment to this receipt and carries exactly the 120 paid.
        PieceARegler piece = FactoryService.getInstance().getPieceAReglerService(main).getAll().get(0);
        assertEquals(br.getIdBonReception(), piece.getBonReception().getIdBonReception());
        assertEquals(p.getIdPaiement(), piece.getPaiement().getIdPaiement());
        assertEquals(120, piece.getMontantEcheance(), 0.001);
    }

    /** The payment page of a stored receipt asks for an amount left empty instead of stopping. */
    @Test
    public void paiementDuneReceptionSansMontantLeDemande() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        reception(tier(2, "Fourn A", 250), 300, 50);
        AppDriver.clickDrawer(main, 2, 0);
        Fragment shown = click(main, clickRow(main, R.id.listriseption, 0, R.id.cv), R.id.footer_paiment);
        // With the amount left empty the save keeps PaimentFragment shown instead of navigating.
        assertTrue(clickMenu(main, shown, R.id.idsavepaiment) instanceof PaimentFragment);
        assertEquals(0, FactoryService.getInstance().getPaiementService(main).getAll().size());
    }

    @Test
    public void encaissementEtDecaissementSontEnregistres() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        // The cvec card opens the encaissement form.
        Fragment shown = click(main, AppDriver.clickDrawer(main, 5, -1), R.id.cvec);
        ((EditText) shown.getView().findViewById(R.id.montant)).setText("250");
        // An amount without a tier name is refused, and the form stays shown.
        assertTrue(click(main, shown, R.id.save) instanceof EncaisementFragment);
        assertEquals(0, FactoryService.getInstance().getPaiementService(main).getAll().size());
        ((EditText) shown.getView().findViewById(R.id.nomtier)).setText("Ali");
        // Once the name is filled the save returns to the hub, whose cvdc card opens the
        // decaissement form.
        shown = click(main, click(main, shown, R.id.save), R.id.cvdc);
        ((EditText) shown.getView().findViewById(R.id.nomtier)).setText("Banque");
        ((EditText) shown.getView().findViewById(R.id.montant)).setText("80");
        assertTrue(click(main, shown, R.id.save) instanceof OperationReglement);
        // getAll returns the two saves in the order they were made, as the index checks below rely
        // on.
        List<Paiement> ps = FactoryService.getInstance().getPaiementService(main).getAll();
        assertEquals(2, ps.size());
        assertEquals("encaissement", ps.get(0).getType());
        assertEquals("Ali", ps.get(0).getNomtier());
        assertEquals(250, ps.get(0).getMontant(), 0.001);
        assertEquals("decaissement", ps.get(1).getType());
        assertEquals(80, ps.get(1).getMontant(), 0.001);
    }

    /** PaiementAvance opened with no "pc" argument saves nothing on the save item, instead of stopping. */
    @Test
    public void paiementAvanceWithoutCodeSavesNothing() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        // Built with an empty Bundle, so the fragment has no "pc" payment code.
        Fragment avance = new PaiementAvance();
        avance.setArguments(new Bundle());
        main.getFragmentManager().beginTransaction().replace(R.id.frame_container, avance).commit();
        // Lets the pending transaction run so the fragment's view exists before its menu is
        // clicked.
        AppDriver.idle();
        assertTrue(clickMenu(main, avance, R.id.idsavepaiment) instanceof PaiementAvance);
        assertEquals(0, FactoryService.getInstance().getPaiementService(main).getAll().size());
    }

    /** An encaissement screen recreated (e.g. rotation) still saves an encaissement. */
    @Test
    public void anEncaissementRecreatedStillSavesAnEncaissement() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        click(main, AppDriver.clickDrawer(main, 5, -1), R.id.cvec);
        // Reads the ActivityController held by the activity's shadow so the activity can be
        // recreated as on a configuration change.
        ActivityController<MainActivity> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        // recreate yields a new MainActivity instance, and later lookups must use it rather than
        // the old reference.
        main = controller.recreate().get();
        // The restored fragment is looked up again, because the one opened before recreation
        // belongs to the destroyed activity.
        Fragment shown = AppDriver.shown(main);
        ((EditText) shown.getView().findViewById(R.id.nomtier)).setText("Ali");
        ((EditText) shown.getView().findViewById(R.id.montant)).setText("250");
        click(main, shown, R.id.save);
        assertEquals("encaissement", FactoryService.getInstance().getPaiementService(main).getAll().get(0).getType());
    }

    /** An amount of "." alone is refused like an empty one, instead of stopping the app. */
    @Test
    public void anEncaissementOfADotAloneIsRefused() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Fragment shown = click(main, AppDriver.clickDrawer(main, 5, -1), R.id.cvec);
        ((EditText) shown.getView().findViewById(R.id.nomtier)).setText("Ali");
        ((EditText) shown.getView().findViewById(R.id.montant)).setText(".");
        assertTrue(click(main, shown, R.id.save) instanceof EncaisementFragment);
        assertEquals(0, FactoryService.getInstance().getPaiementService(main).getAll().size());
    }

    /** A supplier advance spent on the first open receipt saves no zero payment for the next one. */
    @Test
    public void paiementAvanceFournisseurSavesNoZeroPayment() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Tier f = tier(2, "Fourn A", 400);
        // Receipt one has 200 open. The 150 below fits entirely inside it, so receipt two must get
        // neither a payment nor a piece.
        reception(f, 300, 100);
        reception(f, 200, 0);
        Fragment shown = avance(main, R.id.cvrgf, "500.00");
        ((EditText) shown.getView().findViewById(R.id.edacompt)).setText("150");
        assertTrue(clickMenu(main, shown, R.id.idsavepaiment) instanceof ListPaiments);
        assertEquals(1, FactoryService.getInstance().getPaiementService(main).getAll().size());
        assertEquals(1, FactoryService.getInstance().getPieceAReglerService(main).getAll().size());
    }

    /** Selected client invoices that the advance does not reach get no zero payment. */
    @Test
    public void paiementAvanceClientSavesNoZeroPaymentOnSelectedPieces() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Tier c = tier(1, "Client A", 500);
        // Two open invoices of 300 and 200 make up the 500.00 total. Both rows are selected before
        // saving.
        AppDriver.facture(c, 300);
        AppDriver.facture(c, 200);
        Fragment shown = avanceClient(main, c, "500.00");
        clickRow(main, R.id.rcv, 0, R.id.piec_row);
        clickRow(main, R.id.rcv, 1, R.id.piec_row);
        ((EditText) shown.getView().findViewById(R.id.edacompt)).setText("100");
        assertTrue(clickMenu(main, shown, R.id.idsavepaiment) instanceof ListPaiments);
        assertEquals(1, FactoryService.getInstance().getPaiementService(main).getAll().size());
        assertEquals(1, FactoryService.getInstance().getPieceAReglerService(main).getAll().size());
    }

    /** A client advance with only a bon de retour selected pays that piece, not the open invoice before it. */
    @Test
    public void paiementAvanceClientPaysTheSelectedBonDeRetourOnly() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Tier c = tier(1, "Client A", 300);
        // Open invoice of 300 plus open return of 100 give the expected 400.00 total.
        Facture f = AppDriver.facture(c, 300);
        BonRetour brt = new BonRetour();
        brt.setTier(c);
        brt.setMontantTtc(100d);
        brt.setMontant_regle(0d);
        brt.setMontant_non_regle(100d);
        FactoryService.getInstance().getBonRetourService(main).save(brt);
        Fragment shown = avanceClient(main, c, "400.00");
        // Only row 1 of the pieces list is selected; row 0 is the invoice, which stays at 300
        // open.
        clickRow(main, R.id.rcv, 1, R.id.piec_row);
        ((EditText) shown.getView().findViewById(R.id.edacompt)).setText("100");
        assertTrue(clickMenu(main, shown, R.id.idsavepaiment) instanceof ListPaiments);
        assertEquals(0, FactoryService.getInstance().getBonRetourService(main).findById(brt.getIdBonRetour()).getMontant_non_regle(), 0.001);
        assertEquals(300, FactoryService.getInstance().getFactureService(main).findById(f.getIdFacture()).getMontant_non_regle(), 0.001);
        List<Paiement> ps = FactoryService.getInstance().getPaiementService(main).getAll();
        assertEquals(1, ps.size());
        // The one payment is attached to the return, not the invoice.
        assertEquals(brt.getIdBonRetour(), ps.get(0).getBonRetour().getIdBonRetour());
    }

    /** A charge's screen recreated (e.g. rotation) shows the same charge instead of stopping. */
    @Test
    public void aChargeScreenRecreatedShowsTheSameCharge() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Charge ch = new Charge();
        ch.setObject("Tournee Est");
        ch.setNomclient("");
        ch.setModaliter("Espece");
        ch.setDate(new Date());
        // A total of 1750 is shown as "1 750.00 DA", with a space between thousands and two
        // decimals.
        ch.setTotal(1750);
        FactoryService.getInstance().getChargeService(main).save(ch);
        Fragment shown = click(main, AppDriver.clickDrawer(main, 5, -1), R.id.cvch);
        // Opening the stored charge's row shows its detail screen before the activity is
        // recreated.
        clickListRow(main, (ListView) shown.getView().findViewById(R.id.list), 0, R.id.chargerow);
        ActivityController<MainActivity> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        main = controller.recreate().get();
        assertEquals("1 750.00 DA", text(AppDriver.shown(main), R.id.total));
    }

    @Test
    public void chargeSavesItsCategoryLinesAndTotal() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        // The hub's charge card leads to ChargeFragment, and its ok menu item opens the add form.
        Fragment shown = clickMenu(main, click(main, AppDriver.clickDrawer(main, 5, -1), R.id.cvch), R.id.ok);
        assertTrue(shown instanceof AddChargeFragment);
        // no line: refused
        assertTrue(clickMenu(main, shown, R.id.ok) instanceof AddChargeFragment);
        // The line of 1500 uses spinner position 1 and is added first; the line of 250 uses
        // position 0. The expected total is 1500 + 250 = 1750.
        ligne(main, shown, 1, "1500");
        ligne(main, shown, 0, "250");
        ((EditText) shown.getView().findViewById(R.id.edobject)).setText("Tournee Est");
        // With at least one line and an object, ok saves and returns to ChargeFragment.
        shown = clickMenu(main, shown, R.id.ok);
        assertTrue(shown instanceof ChargeFragment);
        Charge ch = FactoryService.getInstance().getChargeService(main).getAll().get(0);
        assertEquals(1750, ch.getTotal(), 0.001);
        assertEquals("Tournee Est", ch.getObject());
        assertEquals("ACME", ch.getCompte().getLibelle());
        // Two lines are stored, and the first is checked against the category label at spinner
        // position 1, the category chosen for the first line added.
        List<LigneCategourieCharge> lignes = FactoryService.getInstance().getLigneCategourieChargeServic(main).getAll();
        assertEquals(2, lignes.size());
        assertEquals("Gasoil", lignes.get(0).getCategourie().getLibelle());
        // The saved charge appears as row 0 of the list, and opening it shows ModeleCharge with
        // the formatted total.
        shown = clickListRow(main, (ListView) shown.getView().findViewById(R.id.list), 0, R.id.chargerow);
        assertTrue(shown instanceof ModeleCharge);
        assertEquals("1 750.00 DA", text(shown, R.id.total));
    }

    // ---- shared steps ----

    /** Hub card (supplier payment or refund) -> add -> first supplier; waits for the open pieces' total. */
    private static Fragment avance(MainActivity main, int card, String solde) throws Exception {
        // Hub at drawer position 5, then the given card (payment or refund), then add, which must
        // open PaiementAvance.
        Fragment shown = click(main, click(main, AppDriver.clickDrawer(main, 5, -1), card), R.id.add);
        assertTrue(shown instanceof PaiementAvance);
        // The tier button is clicked on the fragment's own view, then row 0 of the supplier list
        // is picked, giving back the form for that supplier.
        shown.getView().findViewById(R.id.btcl).performClick();
        shown = clickRow(main, R.id.listfournisseur, 0, R.id.cv);
        solde(shown, solde);
        return shown;
    }

    /** A client payment ("pmcl") for the tier; waits for the open pieces' total. */
    private static Fragment avanceClient(MainActivity main, Tier c, String solde) throws Exception {
        // Built with the tier already set, so no client picker is involved. The "pc" argument
        // selects the client payment code.
        Fragment shown = new PaiementAvance(c);
        Bundle pc = new Bundle();
        pc.putString("pc", "pmcl");
        shown.setArguments(pc);
        main.getFragmentManager().beginTransaction().replace(R.id.frame_container, shown).commit();
        // Runs the pending transaction so the fragment's view and its edsolde field exist before
        // polling.
        AppDriver.idle();
        solde(shown, solde);
        return shown;
    }

    /** In PaiementAvance: waits for the open pieces' total. */
    private static void solde(Fragment shown, String solde) throws Exception {
        EditText edsolde = (EditText) shown.getView().findViewById(R.id.edsolde);
        // Polls at most 100 times with 50 ms sleeps, about five seconds, and idles the looper each
        // time so posted results are applied. It stops as soon as the field holds any text.
        for (int i = 0; i < 100 && edsolde.getText().length() == 0; i++) {
            Thread.sleep(50);
            AppDriver.idle();
        }
        // If the total never arrives the field is still empty, and the comparison fails with that
        // empty text.
        assertEquals(solde, edsolde.getText().toString());
    }

    /** In AddChargeFragment: adds a line of the category at position cat with the given value. */
    private static void ligne(MainActivity main, Fragment f, int cat, String valeur) {
        // The add button opens a dialog, and getLatestDialog returns the one just opened.
        click(main, f, R.id.add);
        Dialog d = ShadowDialog.getLatestDialog();
        ((Spinner) d.findViewById(R.id.spinnercat)).setSelection(cat);
        ((EditText) d.findViewById(R.id.edsolde)).setText(valeur);
        // Idling after ok lets the new line be applied to the form before the next step.
        d.findViewById(R.id.ok).performClick();
        AppDriver.idle();
    }

    /**
     * Returns the text of the TextView with the given id inside the fragment's current view.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * Stores a payment straight through the service with the application context, without using
     * any screen.
     */
    private static void paiement(Tier t, String type, double montant) throws Exception {
        Paiement p = new Paiement();
        p.setTier(t);
        p.setType(type);
        p.setMontant(montant);
        p.setDate_paiement(new Date());
        // Only tier, type, amount and date are set; the tests that call this read totals back
        // through the list screens.
        FactoryService.getInstance().getPaiementService(org.robolectric.RuntimeEnvironment.getApplication()).save(p);
    }

    /**
     * Creates a supplier receipt whose open part is total − regle; for example, 300 with 100 paid
     * leaves 200 open.
     */
    private static BonReception reception(Tier f, double total, double regle) throws Exception {
        Context c = org.robolectric.RuntimeEnvironment.getApplication();
        BonReception br = new BonReception();
        br.setFournisseur(f);
        br.setDate(new Date());
        br.setMontantHt(total);
        // TVA is zero, so the HT amount equals the total.
        br.setMontantTva(0d);
        br.setMontantTotal(total);
        br.setMontant_regle(regle);
        br.setMontant_non_regle(total - regle);
        // The receipt is assigned the user stored with id 1 before being saved.
        br.setUser(FactoryService.getInstance().getUserService(c).findById(1));
        FactoryService.getInstance().getBonReceptionService(c).save(br);
        return br;
    }
}
