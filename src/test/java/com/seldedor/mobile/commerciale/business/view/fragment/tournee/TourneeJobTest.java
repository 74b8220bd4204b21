/*
 * Robolectric tests that drive MainActivity through drawer entries, fragment screens, option
 * menus, popups and dialogs, then read the saved results back through FactoryService on the
 * database from FreshDatabase.existing(). The public static helpers save clients, build list rows
 * and menus off-screen, and click while letting pending work run through AppDriver.idle().
 * planTour and openTour give most tests the same starting state: a saved tour whose two client
 * lines are in different visit states. Tests on asynchronous saving or server calls make AsyncTask
 * work run inline, and the depot test restores the executor and stops its server in a finally
 * block.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tournee;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.FreshDatabase;
import com.seldedor.mobile.commerciale.business.model.bo.Charge;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.GpsCoordonne;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.model.dto.Depot;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AppDriver;
import com.seldedor.mobile.commerciale.business.view.MainActivity;
import com.seldedor.mobile.commerciale.business.view.SyncJobsTest;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.pert.AddLignePerte;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.ListDepots;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.SynchronisationGenerale;
import com.seldedor.mobile.commerciale.business.view.services.GpsService;
import com.seldedor.mobile.commerciale.standin.RestServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section 6: tournée planning, a client's operations, tour operations, depot selection, GPS tracking. Its helpers serve DonneesJobTest too. */
@RunWith(RobolectricTestRunner.class)
public class TourneeJobTest {

    /**
     * Returns FactoryService.getInstance(); every helper and test reaches the tier, tour, payment
     * and other services through it.
     */
    public static FactoryService services() {
        return FactoryService.getInstance();
    }

    /**
     * Saves an active Tier with type id 1 and returns it with whatever the save set on it.
     * planTour saves both clients after the activity starts but before the tour screens open, so
     * the client picker lists them.
     */
    public static Tier client(String nom) throws Exception {
        Tier t = new Tier();
        t.setNom_prenom(nom);
        t.setActivate(true);
        TypeTier type = new TypeTier();
        type.setIdType(1);
        t.setTypeTier(type);
        services().getTierService(FreshDatabase.existing()).save(t);
        return t;
    }

    /**
     * Creates a fresh ViewHolder of the position's view type and binds it, so a row can be clicked
     * even when the RecyclerView has never laid out. The returned view is not attached to the
     * list.
     */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /**
     * Asks the adapter for the row with no view to recycle, so each call builds a new row view.
     */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The fragment's options menu, as the action bar builds it. */
    public static MenuBuilder menu(Fragment f) {
        MenuBuilder m = new MenuBuilder(f.getActivity());
        // Inflates the fragment's items into a new MenuBuilder on each call, so no item state
        // carries over between calls.
        f.onCreateOptionsMenu(m, f.getActivity().getMenuInflater());
        return m;
    }

    public static void menuClick(Fragment f, int id) {
        // Triggers the item with this id on a freshly built menu, then idles so the screen it
        // leads to is in place before the caller reads it.
        menu(f).performIdentifierAction(id, 0);
        AppDriver.idle();
    }

    public static void click(View v) {
        // Each click is followed by AppDriver.idle(); callers read the resulting screen right
        // after this returns.
        v.performClick();
        AppDriver.idle();
    }

    /** Plans a tour from the drawer entry: both clients picked from the list, the second marked "Non visite", saved under a label. */
    private static MainActivity planTour(String menu, int group, int child) throws Exception {
        MainActivity main = AppDriver.startMain(menu);
        client("Client A");
        client("Client B");
        // The returned fragment is the tour list; its add button opens the tour form used below.
        Fragment f = AppDriver.clickDrawer(main, group, child);
        click(f.getView().findViewById(R.id.add));
        for (int i = 0; i < 2; i++) {
            // The add button beside the listtier list opens the client picker. Pass i picks picker
            // row i, so Client A is added first and Client B second.
            click(((View) main.findViewById(R.id.listtier).getParent()).findViewById(R.id.add));
            ListView clients = (ListView) AppDriver.shown(main).getView().findViewById(R.id.listclients);
            click(row(clients, i).findViewById(R.id.clientrow));
        }
        Fragment add = AppDriver.shown(main);
        RecyclerView lines = (RecyclerView) add.getView().findViewById(R.id.listtier);
        // Two lines are expected, one per picked client, before the visit state of the second is
        // changed.
        assertEquals(2, lines.getAdapter().getItemCount());
        click(row(lines, 1).findViewById(R.id.visite));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rdnvis));
        // The ok item opens the label dialog; the tour is only saved once that dialog's ok is
        // clicked.
        menuClick(add, R.id.ok);
        Dialog label = ShadowDialog.getLatestDialog();
        ((EditText) label.findViewById(R.id.edlibelle)).setText("Tournée Est");
        click(label.findViewById(R.id.ok));
        return main;
    }

    /** Opens the first tour of the list (its card) and returns the AddTournee screen. */
    private static Fragment openTour(MainActivity main) {
        RecyclerView tours = (RecyclerView) AppDriver.shown(main).getView().findViewById(R.id.listtournee);
        // The click goes to the card view cv inside row 0, which opens that tour.
        click(row(tours, 0).findViewById(R.id.cv));
        return AppDriver.shown(main);
    }

    /** Clicks the item of the popup menu shown last. */
    private static void popup(Activity a, int id) {
        // The window added last is taken to be the popup just opened by the caller.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        ListView list = listIn(windows.get(windows.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by menu item id rather than position, so the order of the popup's
            // entries does not matter.
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == id) list.performItemClick(null, i, id);
        }
        AppDriver.idle();
    }

    private static ListView listIn(View v) {
        // Depth-first search that returns the first ListView in child order, or null when none
        // exists; the instanceof test in the loop condition stops at leaf views.
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    @Test
    public void aTourIsPlannedWithItsClientVisits() throws Exception {
        MainActivity main = planTour("Menugenerale", 4, 0);
        Context c = FreshDatabase.existing();
        List<Tournee> tours = services().getTourneeService(c).getAll();
        assertEquals(1, tours.size());
        assertEquals("Tournée Est", tours.get(0).getLibelle());
        // From these assertions, numero counts visited lines and nonvisite counts unvisited ones:
        // Client A in state 1 gives numero 1, Client B in state 2 gives nonvisite 1.
        assertEquals(1, tours.get(0).getNumero());
        assertEquals(1, tours.get(0).getNonvisite());
        List<LigneTierTournee> visits = services().getLigneTierTourneeService(c).getAll();
        assertEquals(2, visits.size());
        assertEquals("Client A", visits.get(0).getTier().getNom_prenom());
        assertEquals(1, visits.get(0).getEtat().getIdEtat());
        assertEquals(2, visits.get(1).getEtat().getIdEtat());
        assertEquals(tours.get(0).getIdTournee(), visits.get(1).getTournee().getIdTournee());
        assertTrue(AppDriver.shown(main) instanceof TourneeFragmant);
    }

    /** An open tour still lists its clients after the activity is recreated (e.g. rotation). */
    @Test
    public void anOpenTourKeepsItsClientsWhenRecreated() throws Exception {
        MainActivity main = planTour("Menugenerale", 4, 0);
        openTour(main);
        // The activity controller is read from the shadow's private "controller" field so the
        // running activity can be recreated.
        ActivityController<MainActivity> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        // recreate() destroys the old activity, so main is replaced by the new instance before any
        // lookup.
        main = controller.recreate().get();
        RecyclerView lines = (RecyclerView) AppDriver.shown(main).getView().findViewById(R.id.listtier);
        assertEquals(2, lines.getAdapter().getItemCount());
    }

    /** A client's operations screen keeps its client when the activity is recreated (e.g. rotation). */
    @Test
    public void theClientsOperationsKeepTheirClientWhenRecreated() throws Exception {
        MainActivity main = planTour("livraisonlight", 1, -1);
        // Row 1 is Client B's line; clicking its tt_row opens the Operations screen for that
        // client.
        click(row((RecyclerView) openTour(main).getView().findViewById(R.id.listtier), 1).findViewById(R.id.tt_row));
        ActivityController<MainActivity> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        main = controller.recreate().get();
        assertTrue(AppDriver.shown(main) instanceof Operations);
        // The action bar title is where the Operations screen shows its client, so it must read
        // Client B after recreation.
        assertEquals("Client B", main.getSupportActionBar().getTitle().toString());
    }

    /** A tour's loss line form keeps its tour when the activity is recreated (e.g. rotation). */
    @Test
    public void aTourLossLineKeepsItsTourWhenRecreated() throws Exception {
        MainActivity main = planTour("Menugenerale", 4, 0);
        Fragment tour = openTour(main);
        // The avpr item's action view holds the op button that opens the operations popup; idpert
        // then leads to the loss screen and produit to its line form.
        click(menu(tour).findItem(R.id.avpr).getActionView().findViewById(R.id.op));
        popup(main, R.id.idpert);
        click(AppDriver.shown(main).getView().findViewById(R.id.produit));
        ActivityController<MainActivity> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        main = controller.recreate().get();
        // Back from the form returns to the loss, and back from the loss to the tour.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The back key goes first to the quantit_reel field of the line form, then to the root
        // view of the loss screen.
        AppDriver.shown(main).getView().findViewById(R.id.quantit_reel).dispatchKeyEvent(back);
        AppDriver.idle();
        AppDriver.shown(main).getView().dispatchKeyEvent(back);
        AppDriver.idle();
        RecyclerView lines = (RecyclerView) AppDriver.shown(main).getView().findViewById(R.id.listtier);
        // Two lines on the screen reached by going back show that the tour planned before
        // recreation was restored.
        assertEquals(2, lines.getAdapter().getItemCount());
    }

    /** A tour being planned, not saved yet, opens the loss line form from its operations. */
    @Test
    public void aNewTourOpensTheLossLineForm() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        // The tour form is opened but nothing is saved, so the loss screen is reached from a tour
        // that has no id yet.
        click(AppDriver.clickDrawer(main, 4, 0).getView().findViewById(R.id.add));
        click(menu(AppDriver.shown(main)).findItem(R.id.avpr).getActionView().findViewById(R.id.op));
        popup(main, R.id.idpert);
        click(AppDriver.shown(main).getView().findViewById(R.id.produit));
        assertTrue(AppDriver.shown(main) instanceof AddLignePerte);
    }

    @Test
    public void aPaymentFromTheClientsOperationsMarksTheVisit() throws Exception {
        MainActivity main = planTour("livraisonlight", 1, -1);
        Fragment tour = openTour(main);
        RecyclerView lines = (RecyclerView) tour.getView().findViewById(R.id.listtier);
        click(row(lines, 1).findViewById(R.id.tt_row));
        Fragment operations = AppDriver.shown(main);
        assertTrue(operations instanceof Operations);
        click(operations.getView().findViewById(R.id.addpm));
        Fragment pay = AppDriver.shown(main);
        ((EditText) pay.getView().findViewById(R.id.edacompt)).setText("400");
        menuClick(pay, R.id.idsavepaiment);

        Context c = FreshDatabase.existing();
        Paiement p = services().getPaiementService(c).getAll().get(0);
        assertEquals(400, p.getMontant(), 0.001);
        // "pmcl" is the type stored for a payment made from a client's operations.
        assertEquals("pmcl", p.getType());
        assertEquals("Client B", p.getTier().getNom_prenom());
        Tournee t = services().getTourneeService(c).getAll().get(0);
        assertEquals(t.getIdTournee(), p.getTournee().getIdTournee());
        // The payment moves Client B's visit from state 2 to state 1, so numero goes from 1 to 2
        // and nonvisite from 1 to 0.
        assertEquals(2, t.getNumero());
        assertEquals(0, t.getNonvisite());
        assertEquals(1, services().getLigneTierTourneeService(c).getAll().get(1).getEtat().getIdEtat());
        // The creance of Client B reads -400 after the 400 payment.
        assertEquals(-400, services().getTierService(c).findById(p.getTier().getIdTier()).getCreance(), 0.001);
        // After saving, the screen goes back to the client's Operations rather than the tour.
        assertTrue(AppDriver.shown(main) instanceof Operations);
    }

    /** In the general menu the tour payment settles the client's invoices in order: each payment holds what it
     *  settles, and once the amount is spent the later invoices get nothing. */
    @Test
    public void aTourPaymentSettlesTheClientsInvoicesInOrder() throws Exception {
        MainActivity main = planTour("Menugenerale", 4, 0);
        Context c = FreshDatabase.existing();
        Tier b = services().getLigneTierTourneeService(c).getAll().get(1).getTier();
        // Three invoices of 300, 200 and 100 are created for Client B, read from the second tour
        // line, before the tour is opened.
        Facture f1 = AppDriver.facture(b, 300), f2 = AppDriver.facture(b, 200), f3 = AppDriver.facture(b, 100);
        Fragment tour = openTour(main);
        click(row((RecyclerView) tour.getView().findViewById(R.id.listtier), 1).findViewById(R.id.tt_row));
        // AsyncTask work now runs inline on the calling thread, so the invoice settlement has
        // finished when the save click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(AppDriver.shown(main).getView().findViewById(R.id.addpm));
        Fragment pay = AppDriver.shown(main);
        ((EditText) pay.getView().findViewById(R.id.edacompt)).setText("400");
        menuClick(pay, R.id.idsavepaiment);

        List<Paiement> ps = services().getPaiementService(c).getAll();
        assertEquals(2, ps.size());
        // 400 is spent in invoice order: 300 settles f1 in full, and the remaining 100 goes to f2.
        // This gives two payments of 300 and 100.
        assertEquals(300, ps.get(0).getMontant(), 0.001);
        assertEquals(100, ps.get(1).getMontant(), 0.001);
        assertEquals(0, services().getFactureService(c).findById(f1.getIdFacture()).getMontant_non_regle(), 0.001);
        assertEquals(100, services().getFactureService(c).findById(f2.getIdFacture()).getMontant_non_regle(), 0.001);
        // f2 keeps 100 unpaid (200 - 100), and f3 gets nothing, so its full 100 stays unpaid.
        assertEquals(100, services().getFactureService(c).findById(f3.getIdFacture()).getMontant_non_regle(), 0.001);
    }

    @Test
    public void choosingAVisitsOwnStateAgainLeavesTheTourCounts() throws Exception {
        MainActivity main = planTour("Menugenerale", 4, 0);
        RecyclerView lines = (RecyclerView) openTour(main).getView().findViewById(R.id.listtier);
        click(row(lines, 1).findViewById(R.id.visite));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rdnvis));
        Tournee t = services().getTourneeService(FreshDatabase.existing()).getAll().get(0);
        assertEquals(1, t.getNumero());
        assertEquals(1, t.getNonvisite());
    }

    @Test
    public void aChargeIsRecordedFromTheToursOperations() throws Exception {
        MainActivity main = planTour("Menugenerale", 4, 0);
        Fragment tour = openTour(main);
        click(menu(tour).findItem(R.id.avpr).getActionView().findViewById(R.id.op));
        // idcharge in the operations popup opens the charge form for the opened tour.
        popup(main, R.id.idcharge);
        Fragment charge = AppDriver.shown(main);
        ((EditText) charge.getView().findViewById(R.id.edobject)).setText("Plein");
        click(charge.getView().findViewById(R.id.add));
        Dialog line = ShadowDialog.getLatestDialog();
        ((EditText) line.findViewById(R.id.edsolde)).setText("2500");
        // The dialog adds one charge line with a solde of 2500, which becomes the charge total
        // since it is the only line.
        click(line.findViewById(R.id.ok));
        menuClick(charge, R.id.ok);

        Context c = FreshDatabase.existing();
        Charge saved = services().getChargeService(c).getAll().get(0);
        assertEquals("Plein", saved.getObject());
        assertEquals(2500, saved.getTotal(), 0.001);
        assertEquals(services().getTourneeService(c).getAll().get(0).getIdTournee(), saved.getTournee().getIdTournee());
        // One LigneCategourieCharge row is expected, the single line added through the dialog.
        assertEquals(1, services().getLigneCategourieChargeServic(c).getAll().size());
        assertTrue(AppDriver.shown(main) instanceof AddTournee);
    }

    @Test
    public void theDepotChosenFromTheServerReplacesTheLocalData() throws Exception {
        RestServerStandIn server = new RestServerStandIn().start(0);
        try {
            server.add("listUser", SyncJobsTest.user(10, "chef", "9", "supper-user"));
            for (int i = 1; i <= 2; i++) {
                Depot d = new Depot();
                d.setIdDepot(i);
                d.setLebelleDepot("Depot " + i);
                // Two depots, with ids 1 and 2 and labels Depot 1 and Depot 2, are served in that
                // order.
                server.add("listDepot", d);
            }
            MainActivity main = AppDriver.startMain("livraison");
            // The port parameter is written after startMain, so the app reads it when it calls the
            // server.
            AppDriver.setParametre("port", String.valueOf(server.port()));
            // This client exists only to show that choosing a depot deletes the local tiers.
            client("Client A");
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            Fragment depots = AppDriver.clickDrawer(main, 7, 3);
            assertTrue(depots instanceof ListDepots);
            // Opening ListDepots shows a login dialog first; the depot list is filled only after
            // its ok.
            Dialog login = ShadowDialog.getLatestDialog();
            ((EditText) login.findViewById(R.id.eduser)).setText("chef");
            ((EditText) login.findViewById(R.id.edmotpase)).setText("pw");
            click(login.findViewById(R.id.ok));
            RecyclerView list = (RecyclerView) depots.getView().findViewById(R.id.listdepot);
            assertEquals(2, list.getAdapter().getItemCount());
            // Row 1 is Depot 2; choosing it stores id "2" as the depot parameter and its label
            // under "email" in loginPrefs.
            click(row(list, 1).findViewById(R.id.row));

            Context c = FreshDatabase.existing();
            assertEquals("2", PresentationUtils.getParametre(c, "depot").getValeur());
            assertEquals("", PresentationUtils.getParametre(c, "dateUpdate").getValeur());
            // The client saved before the choice is gone, so the chosen depot's data replaces what
            // was stored locally.
            assertEquals(0, services().getTierService(c).getAll().size());
            assertEquals("Depot 2", c.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).getString("email", null));
            assertTrue(AppDriver.shown(main) instanceof SynchronisationGenerale);
        } finally {
            // Resets the AsyncTask executor and stops the server even when an assertion fails, so
            // later tests keep their defaults and the port is released.
            ShadowPausedAsyncTask.reset();
            server.stop();
        }
    }

    @Test
    public void theGpsServiceRecordsEachFix() throws Exception {
        FreshDatabase.context();
        LocationManager lm = (LocationManager) FreshDatabase.existing().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider must be enabled on the shadow LocationManager before the service
        // starts.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The service is created and started with flags 0 and start id 1, without any activity.
        Robolectric.buildService(GpsService.class).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.75);
        fix.setLongitude(3.05);
        // One simulated fix at 36.75, 3.05 must produce exactly one stored coordinate with the
        // same values.
        shadowOf(lm).simulateLocation(fix);
        AppDriver.idle();
        List<GpsCoordonne> track = services().getGpsCoordonneService(FreshDatabase.existing()).getAll();
        assertEquals(1, track.size());
        assertEquals(36.75, track.get(0).getLatitude(), 1e-9);
        assertEquals(3.05, track.get(0).getLongitude(), 1e-9);
    }

    @Test
    public void withoutLicenceAFourthTourIsRefusedAndAClosedTourTakesNoMoreClients() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Context c = FreshDatabase.existing();
        // Three tours are saved directly, without clients, to reach the limit before the fourth is
        // tried through the screens.
        for (int i = 1; i <= 3; i++) {
            Tournee t = new Tournee();
            t.setLibelle("T" + i);
            t.setDate(new java.util.Date());
            services().getTourneeService(c).save(t);
        }
        Fragment list = AppDriver.clickDrawer(main, 4, 0);
        click(list.getView().findViewById(R.id.add));
        // ok is chosen with no client picked; the label dialog still opens, and its ok is where
        // the fourth tour is refused.
        menuClick(AppDriver.shown(main), R.id.ok);
        Dialog label = ShadowDialog.getLatestDialog();
        ((EditText) label.findViewById(R.id.edlibelle)).setText("T4");
        click(label.findViewById(R.id.ok));
        // The count stays 3 and the message_demo text is shown, so the fourth tour was not saved.
        assertEquals(3, services().getTourneeService(c).getAll().size());
        assertTrue(shownMessage().contains(main.getString(R.string.message_demo)));

        // Closing the first tour ("terminer" in its card menu) records it in trtr; it then takes no client.
        RecyclerView tours = (RecyclerView) AppDriver.shown(main).getView().findViewById(R.id.listtournee);
        click(row(tours, 0).findViewById(R.id.sitting));
        popup(main, R.id.idterminer);
        // The confirmation dialog's button is found by the platform's ok text, because the test
        // gets no reference to it.
        click(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(android.R.string.ok)));
        List<Tournee> closed = services().getTourneeService(c).getQueryBuilder().where().eq("cloturer", true).query();
        assertEquals(1, closed.size());
        // trtr holds the closed tour's id followed by "-", for example "1-" for id 1.
        assertEquals(closed.get(0).getIdTournee() + "-", PresentationUtils.getParametre(c, "trtr").getValeur());
        // Opens the first card again, the tour just closed.
        Fragment tour = openTour(main);
        click(((View) main.findViewById(R.id.listtier).getParent()).findViewById(R.id.add));
        assertTrue(shownMessage().contains(main.getString(R.string.tourneeterminee)));
        // After the tourneeterminee message the tour screen is still shown, so no client picker
        // was opened.
        assertTrue(AppDriver.shown(main) == tour);
    }

    /** A tour's statistics (its card menu) open again, and page on, after their dialog was closed. */
    @Test
    public void theStatisticsOfATourOpenASecondTime() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Tournee t = new Tournee();
        t.setLibelle("T1");
        t.setDate(new java.util.Date());
        services().getTourneeService(FreshDatabase.existing()).save(t);
        Fragment list = AppDriver.clickDrawer(main, 4, 0);
        // The card is built once and reused for both passes, so the second pass uses the same
        // row's menu.
        View card = row((RecyclerView) list.getView().findViewById(R.id.listtournee), 0);
        for (int i = 0; i < 2; i++) {
            click(card.findViewById(R.id.sitting));
            popup(main, R.id.idstat);
            Dialog stats = ShadowDialog.getLatestDialog();
            assertTrue(stats.isShowing());
            ViewPager pages = (ViewPager) stats.findViewById(R.id.viewpager);
            // With page 1 current, ViewPager keeps one page on each side by default, so pages 0, 1
            // and 2 are all attached and three children are expected.
            pages.setCurrentItem(1);
            AppDriver.idle();
            assertEquals(3, pages.getChildCount());
            // The dialog is dismissed before the second pass, which must open the statistics again
            // from the same card.
            stats.dismiss();
        }
    }

    public static String shownMessage() {
        // Collects the texts of the latest AlertDialog's window; callers test with contains
        // because the window also holds titles and button labels.
        return AppDriver.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
    }

    private static View button(View v, String text) {
        // Depth-first search that returns the first Button whose text equals the given text
        // exactly, or null when none matches.
        if (v instanceof android.widget.Button && text.equals(((android.widget.Button) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View b = button(((ViewGroup) v).getChildAt(i), text);
            if (b != null) return b;
        }
        return null;
    }
}
