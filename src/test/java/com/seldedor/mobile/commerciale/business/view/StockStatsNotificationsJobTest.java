/*
 * Drives the app's MainActivity under Robolectric through the stock, statistics, home and
 * notification screens, then checks what ended up in the database through the FactoryService
 * services. Each test seeds rows straight through the services (produit, client, tournee), opens a
 * screen with AppDriver, and moves on with the helpers click, clickRow, type, menu, popup and
 * scan. All of these helpers read the fragment shown in the shared field main, so a test must set
 * main with AppDriver.startMain before calling them; the service-only tests never set it. Work
 * that finishes off the main thread is awaited by polling loops of up to 100 rounds of 50 ms,
 * about five seconds, before the assertion.
 */
package com.seldedor.mobile.commerciale.business.view;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.google.firebase.messaging.RemoteMessage;
import com.seldedor.mobile.commerciale.business.FreshDatabase;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneChargement;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.MessageNotification;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Statistiques;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.model.dto.InventaireDTO;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.ScannerClient;
import com.seldedor.mobile.commerciale.business.view.Utiles.SimpleScanner;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonCounter;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonCounterConnexion;
import com.seldedor.mobile.commerciale.business.view.Utiles.StatistiqueUtiles;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.avarie.AddAvarieStock;
import com.seldedor.mobile.commerciale.business.view.fragment.avarie.ListeDesAvarie;
import com.seldedor.mobile.commerciale.business.view.fragment.avarie.ModeleAvarie;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.AddFacture;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.AddArticle;
import com.seldedor.mobile.commerciale.business.view.fragment.inventaire.AddInventaireFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.inventaire.AddLigneInventaire;
import com.seldedor.mobile.commerciale.business.view.fragment.inventaire.InventaireFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.inventaire.ModelInventaire;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.AddBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.notification.NotificationFragement;
import com.seldedor.mobile.commerciale.business.view.fragment.pert.AddLignePerte;
import com.seldedor.mobile.commerciale.business.view.fragment.pert.AddPerte;
import com.seldedor.mobile.commerciale.business.view.fragment.pert.ModelPerte;
import com.seldedor.mobile.commerciale.business.view.fragment.pert.PertFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.InfoProduitFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.statistiques.StatistiquesDestribustion;
import com.seldedor.mobile.commerciale.business.view.fragment.tableau_de_bord.StatistiquesFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddChargement;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddLigneChargement;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.ChargementFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.DechargementFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.ModelChargement;
import com.seldedor.mobile.commerciale.business.view.services.AlertStockService;
import com.seldedor.mobile.commerciale.business.view.services.MyFirebaseMessagingService;
import com.seldedor.mobile.commerciale.standin.RestServerStandIn;

import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;
import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stock (inventory, losses, damaged goods, van loading and unloading, low-stock alert, barcode scanning), statistics
 * and home screens, notifications: each job run from the screens a user reaches it by.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StockStatsNotificationsJobTest.CameraLessZBarView.class)
public class StockStatsNotificationsJobTest {

    /**
     * Activity that every helper reads its shown fragment from. It is null until a test calls
     * AppDriver.startMain, and it is reassigned after controller.recreate() so that the helpers
     * follow the new instance.
     */
    private MainActivity main;

    /** The zbar view without its native decoder (libiconv, libzbarjni); the test hands it the codes read. */
    @Implements(value = ZBarScannerView.class, isInAndroidSdk = false)
    public static class CameraLessZBarView extends ShadowViewGroup {
        /**
         * Emptying the static initializer lets the ZBarScannerView class load in the JVM without
         * the native libraries its own initializer would load.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        /**
         * No decoder or camera is set up; codes reach the view only through scan, which calls its
         * result handler directly.
         */
        @Implementation
        public void setupScanner() {
        }
    }

    /** Reads a code as the zbar view does: it takes its handler off, then hands it the result. */
    private Fragment scan(String code) {
        // The shown fragment's root view must itself be the ZBarScannerView; any other screen
        // makes this cast throw ClassCastException.
        ZBarScannerView view = (ZBarScannerView) AppDriver.shown(main).getView();
        // The handler is read from the private field before it is cleared. If the fragment never
        // registered a handler, this is null and handleResult below throws NullPointerException.
        ZBarScannerView.ResultHandler handler = ReflectionHelpers.getField(view, "mResultHandler");
        ReflectionHelpers.setField(view, "mResultHandler", null);
        Result result = new Result();
        result.setContents(code);
        // The format is only a label the handler may read. Client codes such as "CL0042" are
        // passed under it too, although they are not EAN-13 digits.
        result.setBarcodeFormat(BarcodeFormat.EAN13);
        handler.handleResult(result);
        // Idling lets the fragment transaction the handler commits run, so the fragment returned
        // is the one the scan opened.
        AppDriver.idle();
        return AppDriver.shown(main);
    }

    /**
     * Saves a product together with a new family each time, so two calls give two families that
     * both have code F1. It uses FreshDatabase.existing() rather than main because the service
     * tests call it before any activity exists.
     */
    private Prestation produit(String libelle, double stock, String code) throws Exception {
        FamillePrestation famille = new FamillePrestation();
        famille.setLibelle_famille("Laitiers");
        famille.setCode("F1");
        Context context = FreshDatabase.existing();
        FactoryService.getInstance().getFamillePrestationService(context).save(famille);
        Prestation p = new Prestation();
        p.setLibelle(libelle);
        p.setQuantiteStock(stock);
        // The bare code is stored between semicolons, so "123" becomes ";123;". The scanning and
        // typing tests supply the bare code and expect this product to be found.
        p.setCodeBare(";" + code + ";");
        p.setActivate(true);
        p.setPrix_unitaire_ht(100.0);
        p.setPrix_achat(80.0);
        p.setFamillePrestation(famille);
        // Relies on a VAT row with id 1 already being in the database. If there is none, the
        // product is saved with whatever findById returns for a missing id.
        p.setTva(FactoryService.getInstance().getTvaService(context).findById(1));
        FactoryService.getInstance().getPrestationService(context).save(p);
        return p;
    }

    private double stock(Prestation p) throws Exception {
        // Reloads the product by the id that save put on p, because the screens update the stored
        // row and not the test's object.
        return FactoryService.getInstance().getPrestationService(FreshDatabase.existing()).findById(p.getIdPrestation()).getQuantiteStock();
    }

    /**
     * Uses main as the service context, so this must be called after AppDriver.startMain.
     */
    private Tournee tournee() throws Exception {
        Tournee t = new Tournee();
        t.setLibelle("Tournee nord");
        t.setDate(new Date());
        FactoryService.getInstance().getTourneeService(main).save(t);
        return t;
    }

    /**
     * Idles first so that a pending options-menu rebuild is applied before the menu is read.
     */
    private Toolbar toolbar() {
        AppDriver.idle();
        return (Toolbar) main.findViewById(R.id.my_awesome_toolbar);
    }

    /**
     * The assertion gives a readable failure when the current screen has no such item, instead of
     * letting performIdentifierAction quietly do nothing. The helper returns the fragment shown
     * once the action's transaction has run.
     */
    private Fragment menu(int id) {
        assertNotNull("menu item " + id, toolbar().getMenu().findItem(id));
        toolbar().getMenu().performIdentifierAction(id, 0);
        AppDriver.idle();
        return AppDriver.shown(main);
    }

    /**
     * The id is looked up only inside the shown fragment's view. An id that belongs to another
     * screen gives null here and a NullPointerException on the click.
     */
    private Fragment click(int id) {
        AppDriver.shown(main).getView().findViewById(id).performClick();
        AppDriver.idle();
        return AppDriver.shown(main);
    }

    /**
     * Robolectric does not lay out a RecyclerView by itself, so no view holders would exist.
     * Measuring with an unspecified spec and laying the list out to 1000 by 2000 creates holders
     * for the rows that fit. A position outside that area gives a null holder and a
     * NullPointerException. The stock home test clicks position 4, so five tiles must fit.
     */
    private Fragment clickRow(int list, int position, int id) {
        RecyclerView rv = (RecyclerView) AppDriver.shown(main).getView().findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        AppDriver.idle();
        return AppDriver.shown(main);
    }

    /**
     * setText replaces the whole text and fires the field's text watchers. The empty string is
     * used to trigger the missing-quantity check.
     */
    private void type(int id, String text) {
        ((EditText) AppDriver.shown(main).getView().findViewById(id)).setText(text);
    }

    /** The list of the popup menu showing on top. */
    private ListView popupList() {
        // A popup menu gets its own window, so it is looked for among the window roots and not in
        // the fragment.
        AppDriver.idle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        // The last root name is taken as the newest window, which is the popup on top. listIn then
        // picks its first list that has rows.
        ListView list = listIn(windows.getRootView(names[names.length - 1]));
        assertNotNull("no popup menu", list);
        return list;
    }

    /** Picks item id in the popup menu that is showing. */
    private Fragment popup(int id) {
        ListView list = popupList();
        // Items are matched by menu id, not by position. The clicked row view comes from the
        // adapter so that performItemClick delivers a real child view.
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            if (((MenuItem) list.getAdapter().getItem(p)).getItemId() == id) {
                list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
                AppDriver.idle();
                return AppDriver.shown(main);
            }
        }
        // fail throws, so the return after it is only there to satisfy the compiler.
        fail("no popup item " + id);
        return null;
    }

    /** The first list under v that has rows. */
    private static ListView listIn(View v) {
        // Searches depth-first in child order and returns the first list with a non-empty adapter.
        // An empty list elsewhere on the page therefore cannot hide the one with rows.
        if (v instanceof ListView && ((ListView) v).getAdapter() != null && !((ListView) v).getAdapter().isEmpty()) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /** Tournée list (livraison drawer group 1), the tournée's card, then its operations popup. */
    private Fragment operationDeTournee(int id) {
        // Opens the tournée list from the drawer and clicks the card in row 0, so at least one
        // tournée must be saved first. Opening that card shows AddTournee.
        AppDriver.clickDrawer(main, 1, -1);
        assertTrue(clickRow(R.id.listtournee, 0, R.id.cv) instanceof AddTournee);
        // The operations button lives inside the action view of toolbar item avpr, not on the
        // fragment, so it is reached through the menu.
        toolbar().getMenu().findItem(R.id.avpr).getActionView().findViewById(R.id.op).performClick();
        return popup(id);
    }

    private String dialogue() {
        AppDriver.idle();
        // Takes the latest AlertDialog and throws NullPointerException if none was shown.
        // Dismissing it returns input to the screen underneath for the next step.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String text = AppDriver.texts(dialog.getWindow().getDecorView());
        dialog.dismiss();
        return text;
    }

    /**
     * The client type is a bare TypeTier that carries only id 1, so the saved client refers to the
     * type stored under that id.
     */
    private Tier client(String code, String nom) throws Exception {
        Context context = FreshDatabase.existing();
        Tier client = new Tier();
        client.setCode(code);
        client.setNom_prenom(nom);
        client.setActivate(true);
        TypeTier typeClient = new TypeTier();
        typeClient.setIdType(1);
        client.setTypeTier(typeClient);
        FactoryService.getInstance().getTierService(context).save(client);
        return client;
    }

    private String shownTexts() {
        return AppDriver.texts(AppDriver.shown(main).getView());
    }

    /** Runs the main looper and the background tasks until the shown screen has the text. */
    private String waitForText(String text) throws Exception {
        // Each round sleeps 50 ms so background threads can post, then runs the main looper over
        // one second of its clock. The loop stops at the first round where the text is present, or
        // after 100 rounds.
        for (int i = 0; i < 100 && !shownTexts().contains(text); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // The page's text is used as the failure message, so a timeout shows what the screen
        // actually read.
        assertTrue(shownTexts(), shownTexts().contains(text));
        return shownTexts();
    }

    @Test
    public void inventaireCountsProductsAndSetsTheirStock() throws Exception {
        // Stock 10 is counted as 7. The line's gap is 10 - 7 = 3, and the stored stock becomes the
        // counted 7 rather than being lowered by that gap.
        main = AppDriver.startMain("Menugenerale");
        Prestation p = produit("Lait", 10, "123");
        assertTrue(AppDriver.clickDrawer(main, 1, 0) instanceof InventaireFragment);
        assertTrue(click(R.id.add) instanceof AddInventaireFragment);
        assertTrue(click(R.id.produit) instanceof AddLigneInventaire);
        click(R.id.btp);
        clickRow(R.id.listproduit, 0, R.id.cv);
        type(R.id.quantit_reel, "7");
        assertTrue(menu(R.id.idaddarticle) instanceof AddInventaireFragment);
        assertTrue(menu(R.id.idsaveinventaire) instanceof InventaireFragment);
        List<Inventaire> inventaires = FactoryService.getInstance().getInventaireService(main).getAll();
        assertEquals(1, inventaires.size());
        List<LigneInventaire> lignes = FactoryService.getInstance().getLigneInventaireService(main).getAll();
        assertEquals(1, lignes.size());
        assertEquals(3.0, lignes.get(0).getEcart(), 0.001);
        assertEquals(7.0, stock(p), 0.001);

        // The inventory's own screen sends it to the company server.
        RestServerStandIn server = new RestServerStandIn().start(18080);
        try {
            assertTrue(clickRow(R.id.listinventaire, 0, R.id.cv) instanceof ModelInventaire);
            menu(R.id.idcsv);
            List<InventaireDTO> recu = server.held("listInventaire", InventaireDTO.class);
            // The send runs in the background, so the received list is polled for up to about five
            // seconds. If nothing arrives, get(0) below throws.
            for (int i = 0; i < 100 && recu.isEmpty(); i++) {
                Thread.sleep(50);
                AppDriver.idle();
                recu = server.held("listInventaire", InventaireDTO.class);
            }
            // Checks that the counted quantity, 7, reaches the server and not the old stock of 10.
            assertEquals(7.0, recu.get(0).getLigneInventaire().iterator().next().getQuantiteStockReelle(), 0.001);
        } finally {
            server.stop();
        }
    }

    @Test
    public void inventaireRefusesIncompleteInputAndStopsAtTheDemoLimit() throws Exception {
        main = AppDriver.startMain("Menugenerale");
        Prestation p = produit("Lait", 10, "123");
        AppDriver.clickDrawer(main, 1, 0);
        click(R.id.add);
        menu(R.id.idsaveinventaire);
        assertTrue(dialogue().contains("Choiser un article"));
        click(R.id.produit);
        menu(R.id.idaddarticle);
        assertTrue(dialogue().contains("Choiser un produit svp !"));
        click(R.id.btp);
        clickRow(R.id.listproduit, 0, R.id.cv);
        type(R.id.quantit_reel, "");
        menu(R.id.idaddarticle);
        assertTrue(dialogue().contains("Saiser la quantite !"));
        // None of the refused attempts may write an inventory.
        assertEquals(0, FactoryService.getInstance().getInventaireService(main).getAll().size());

        // Without a licence, a fourth inventory is refused: nothing is written and the stock stays.
        for (int i = 0; i < 3; i++) {
            // Three inventories are saved straight through the service to reach the unlicensed
            // count before the real save.
            Inventaire ancien = new Inventaire();
            ancien.setDateInventaire(new Date());
            FactoryService.getInstance().getInventaireService(main).save(ancien);
        }
        // The line screen still holds the product picked earlier, so only the quantity needs
        // typing again.
        type(R.id.quantit_reel, "7");
        menu(R.id.idaddarticle);
        menu(R.id.idsaveinventaire);
        assertTrue(dialogue().contains(main.getString(R.string.message_demo)));
        // The count stays at the three seeded rows, with no line written and the stock still 10,
        // so the refused save leaves the database as it was.
        assertEquals(3, FactoryService.getInstance().getInventaireService(main).getAll().size());
        assertEquals(0, FactoryService.getInstance().getLigneInventaireService(main).getAll().size());
        assertEquals(10.0, stock(p), 0.001);
    }

    @Test
    public void perteOfATourneeLowersTheStock() throws Exception {
        main = AppDriver.startMain("livraison");
        Prestation p = produit("Lait", 10, "123");
        Tournee t = tournee();
        assertTrue(operationDeTournee(R.id.idpert) instanceof AddPerte);
        assertTrue(click(R.id.produit) instanceof AddLignePerte);
        click(R.id.btp);
        assertTrue(clickRow(R.id.listproduit, 0, R.id.cv) instanceof AddLignePerte);
        type(R.id.quantit_pert, "2");
        assertTrue(menu(R.id.idaddarticle) instanceof AddPerte);
        assertTrue(menu(R.id.idsaveinventaire) instanceof AddTournee);
        Inventaire perte = FactoryService.getInstance().getInventaireService(main).getAll().get(0);
        assertEquals(t.getIdTournee(), perte.getTournee().getIdTournee());
        LigneInventaire ligne = FactoryService.getInstance().getLigneInventaireService(main).getAll().get(0);
        assertEquals(2.0, ligne.getEcart(), 0.001);
        assertEquals(8.0, stock(p), 0.001);
        assertTrue(operationDeTournee(R.id.idlistpert) instanceof PertFragment);
        assertTrue(clickRow(R.id.list, 0, R.id.cv) instanceof ModelPerte);
        assertTrue(shownTexts(), shownTexts().contains("Lait"));
    }

    /** A loss typed as 12 then corrected to 1 by deleting a digit is saved as 1. */
    @Test
    public void perteCorrectedByDeletingADigitKeepsTheTypedLoss() throws Exception {
        main = AppDriver.startMain("livraison");
        Prestation p = produit("Lait", 10, "123");
        tournee();
        operationDeTournee(R.id.idpert);
        click(R.id.produit);
        click(R.id.btp);
        clickRow(R.id.listproduit, 0, R.id.cv);
        type(R.id.quantit_pert, "12");
        ((EditText) AppDriver.shown(main).getView().findViewById(R.id.quantit_pert)).getText().delete(1, 2);
        menu(R.id.idaddarticle);
        menu(R.id.idsaveinventaire);
        assertEquals(1.0, FactoryService.getInstance().getLigneInventaireService(main).getAll().get(0).getEcart(), 0.001);
        assertEquals(9.0, stock(p), 0.001);
    }

    @Test
    public void avarieOfATourneeIsSavedAsADamagedReturn() throws Exception {
        main = AppDriver.startMain("livraison");
        Prestation p = produit("Lait", 10, "123");
        Tournee t = tournee();
        assertTrue(operationDeTournee(R.id.idavarie) instanceof AddAvarieStock);
        assertTrue(click(R.id.produit) instanceof AddArticle);
        click(R.id.btp);
        assertTrue(clickRow(R.id.listproduit, 0, R.id.cv) instanceof AddArticle);
        type(R.id.quantit_init, "3");
        assertTrue(menu(R.id.idaddarticle) instanceof AddAvarieStock);
        assertTrue(menu(R.id.idsavebondecommande) instanceof AddTournee);
        BonRetour avarie = FactoryService.getInstance().getBonRetourService(main).getAll().get(0);
        assertTrue(avarie.isAvarie());
        assertEquals(t.getIdTournee(), avarie.getTournee().getIdTournee());
        LigneBonRetour ligne = FactoryService.getInstance().getLigneBonRetourService(main).getAll().get(0);
        assertEquals(3.0, ligne.getUnitee(), 0.001);
        assertEquals(7.0, stock(p), 0.001);
        assertTrue(operationDeTournee(R.id.idlistavarie) instanceof ListeDesAvarie);
        assertTrue(clickRow(R.id.list, 0, R.id.cv) instanceof ModeleAvarie);
        // The slip's detail screen must show both the generated slip code and the product name.
        assertTrue(shownTexts(), shownTexts().contains(avarie.getCode()) && shownTexts().contains("Lait"));
    }

    /** A damaged-goods slip on show keeps its slip when the activity is recreated (e.g. rotation). */
    @Test
    public void anAvarieShownKeepsItsSlipWhenRecreated() throws Exception {
        // The slip is saved directly with a known code so that its text can be looked for after
        // recreation.
        main = AppDriver.startMain("livraison");
        BonRetour avarie = new BonRetour();
        avarie.setCode("AVR0007");
        avarie.setAvarie(true);
        avarie.setTournee(tournee());
        avarie.setDateBonRetour(new Date());
        avarie.setMontantTtc(0.0);
        FactoryService.getInstance().getBonRetourService(main).save(avarie);
        operationDeTournee(R.id.idlistavarie);
        clickRow(R.id.list, 0, R.id.cv);
        // Reads the ActivityController kept in the shadow's private field "controller". recreate()
        // destroys the activity and builds a new one that restores the saved state.
        ActivityController<MainActivity> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        // main must be replaced, otherwise the helpers would keep reading the destroyed instance.
        main = controller.recreate().get();
        assertTrue(AppDriver.shown(main) instanceof ModeleAvarie);
        assertTrue(shownTexts(), shownTexts().contains("AVR0007"));
    }

    @Test
    public void chargementAddsToStockAndDechargementTakesAway() throws Exception {
        main = AppDriver.startMain("Menugenerale");
        Prestation p = produit("Lait", 10, "123");
        for (int child = 1; child <= 2; child++) {
            Fragment list = AppDriver.clickDrawer(main, 4, child);
            assertTrue(list instanceof ChargementFragment || list instanceof DechargementFragment);
            assertTrue(click(R.id.add) instanceof AddChargement);
            assertTrue(click(R.id.produit) instanceof AddLigneChargement);
            click(R.id.btpr);
            assertTrue(clickRow(R.id.listproduit, 0, R.id.cv) instanceof AddLigneChargement);
            // Loads 5 on the first pass and unloads 2 on the second, so the stock ends at 10 + 5 -
            // 2 = 13.
            type(R.id.edquantite, child == 1 ? "5" : "2");
            assertTrue(menu(R.id.idaddarticle) instanceof AddChargement);
            // Saving with ok must come back to the same list class the pass started from.
            assertEquals(list.getClass(), menu(R.id.ok).getClass());
            assertTrue(clickRow(child == 1 ? R.id.listchargement : R.id.listdechargement, 0, R.id.cv) instanceof ModelChargement);
            assertTrue(shownTexts(), shownTexts().contains("Lait"));
        }
        List<Chargement> chargements = FactoryService.getInstance().getChargementService(main).getAll();
        assertEquals(2, chargements.size());
        // The first slip, the loading one, is stored with type true. Its line, first in the table,
        // holds the 5 loaded.
        assertTrue(chargements.get(0).isType());
        List<LigneChargement> lignes = FactoryService.getInstance().getLigneChargementService(main).getAll();
        assertEquals(5.0, lignes.get(0).getQuntite(), 0.001);
        assertEquals(13.0, stock(p), 0.001);
    }

    /** Chargement -> barcode field: a code typed one character at a time adds its product once whole. */
    @Test
    public void typedBarcodeAddsItsProductToTheChargement() throws Exception {
        main = AppDriver.startMain("Menugenerale");
        Prestation p = produit("Lait", 10, "123");
        AppDriver.clickDrawer(main, 4, 1);
        click(R.id.add);
        for (char ch : "123".toCharArray()) {
            ((EditText) AppDriver.shown(main).getView().findViewById(R.id.codebar)).append(String.valueOf(ch));
            AppDriver.idle();
        }
        menu(R.id.ok);
        assertEquals(11.0, stock(p), 0.001);
    }

    @Test
    public void editingAChargementKeepsTheStockItAdded() throws Exception {
        main = AppDriver.startMain("Menugenerale");
        Prestation p = produit("Lait", 10, "123");
        AppDriver.clickDrawer(main, 4, 1);
        click(R.id.add);
        click(R.id.produit);
        click(R.id.btpr);
        clickRow(R.id.listproduit, 0, R.id.cv);
        type(R.id.edquantite, "5");
        menu(R.id.idaddarticle);
        menu(R.id.ok);
        assertEquals(15.0, stock(p), 0.001);
        assertTrue(clickRow(R.id.listchargement, 0, R.id.update) instanceof AddChargement);
        menu(R.id.ok);
        assertEquals(1, FactoryService.getInstance().getLigneChargementService(main).getAll().size());
        assertEquals(15.0, stock(p), 0.001);
    }

    @Test
    public void scannedBarcodeFillsTheInventoryLine() throws Exception {
        main = AppDriver.startMain("Menugenerale");
        Prestation p = produit("Lait", 10, "6130001");
        AppDriver.clickDrawer(main, 1, 0);
        click(R.id.add);
        click(R.id.produit);
        assertTrue(click(R.id.btcb) instanceof SimpleScanner);
        assertTrue(scan("6130001") instanceof AddLigneInventaire);
        assertTrue(shownTexts(), shownTexts().contains("Lait") && shownTexts().contains("10.0"));
        type(R.id.quantit_reel, "4");
        menu(R.id.idaddarticle);
        menu(R.id.idsaveinventaire);
        assertEquals(4.0, stock(p), 0.001);
    }

    /** Produits -> settings -> scanner: the product whose code is the one read, not one whose longer code holds it. */
    @Test
    public void scannedBarcodeOpensTheProductOfThatCode() throws Exception {
        main = AppDriver.startMain("Menugenerale");
        produit("Lait", 10, "61300012");
        produit("Beurre", 5, "6130001");
        // Child 0 of drawer group 6 is the product list. Its setting button opens a popup from
        // which the scanner is picked.
        AppDriver.clickDrawer(main, 6, 0);
        click(R.id.setting);
        assertTrue(popup(R.id.scanner) instanceof SimpleScanner);
        assertTrue(scan("6130001") instanceof InfoProduitFragment);
        assertTrue(shownTexts(), shownTexts().contains("Beurre"));
    }

    /** Produits -> barcode field: a code typed one character at a time opens its product once whole. */
    @Test
    public void typedBarcodeOpensTheProductOnceWhole() throws Exception {
        main = AppDriver.startMain("Menugenerale");
        produit("Beurre", 5, "6130001");
        AppDriver.clickDrawer(main, 6, 0);
        for (char ch : "6130001".toCharArray()) {
            ((EditText) AppDriver.shown(main).getView().findViewById(R.id.barcode)).append(String.valueOf(ch));
            AppDriver.idle();
        }
        assertTrue(AppDriver.shown(main) instanceof InfoProduitFragment);
        assertTrue(shownTexts(), shownTexts().contains("Beurre"));
    }

    @Test
    public void scannedClientCodeOpensTheDeliveryNoteForThatClient() throws Exception {
        main = AppDriver.startMain("Menugenerale");
        client("CL0042", "Karim Benali");
        AppDriver.clickDrawer(main, 3, 1);
        assertTrue(click(R.id.add) instanceof AddBondeLivraison);
        click(R.id.client);
        assertTrue(click(R.id.scanner) instanceof ScannerClient);
        assertTrue(scan("CL0042") instanceof AddBondeLivraison);
        assertTrue(shownTexts().contains("Karim Benali"));
    }

    /** The client scanner recreated (e.g. rotation) still opens the delivery note for the client read. */
    @Test
    public void clientScannerRecreatedStillOpensTheDeliveryNote() throws Exception {
        main = AppDriver.startMain("Menugenerale");
        client("CL0042", "Karim Benali");
        AppDriver.clickDrawer(main, 3, 1);
        click(R.id.add);
        click(R.id.client);
        click(R.id.scanner);
        ActivityController<MainActivity> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        main = controller.recreate().get();
        assertTrue(scan("CL0042") instanceof AddBondeLivraison);
        assertTrue(shownTexts(), shownTexts().contains("Karim Benali"));
    }

    @Test
    public void scannedClientCodeOpensTheNoteOfThatClientNotOfALongerCode() throws Exception {
        main = AppDriver.startMain("Menugenerale");
        client("CL0421", "Samir Haddad");
        client("CL042", "Karim Benali");
        AppDriver.clickDrawer(main, 3, 1);
        click(R.id.add);
        click(R.id.client);
        assertTrue(click(R.id.scanner) instanceof ScannerClient);
        assertTrue(scan("CL042") instanceof AddBondeLivraison);
        assertTrue(shownTexts(), shownTexts().contains("Karim Benali"));
    }

    @Test
    public void lowStockAlertNotifiesAndRecordsEachProductAtItsMinimum() throws Exception {
        Context context = FreshDatabase.context();
        SingletonCounter.getInstance().setCount(0);
        Prestation bas = produit("Lait", 5, "1");
        Prestation assez = produit("Beurre", 20, "2");
        for (Prestation p : new Prestation[]{bas, assez}) {
            // Both products get a minimum of 5. Lait, with stock 5, sits exactly at it, while
            // Beurre, with 20, is above it. The test expects only Lait to be reported, so a stock
            // equal to the minimum counts as low.
            p.setQuantiteMin(5.0);
            FactoryService.getInstance().getPrestationService(context).update(p);
        }
        // The device can play the alert sound the service rings.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("android.resource://"
                + context.getPackageName() + "/2131165184")), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setupService creates the service, and its check runs without further calls. Its results
        // are awaited below.
        Robolectric.setupService(AlertStockService.class);
        List<Intent> badges = new ArrayList<>();
        // All broadcasts sent so far are scanned each round until a badge update appears, or for
        // about five seconds. Only the first badge found is checked.
        for (int i = 0; i < 100 && badges.isEmpty(); i++) {
            Thread.sleep(50);
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) badges.add(sent);
            }
        }
        // One low product gives a badge count of 1. The counter, the single notification, and the
        // stored message whose body starts with the product name and a newline all agree on that
        // one product.
        assertEquals(1, badges.get(0).getIntExtra("badge_count", 0));
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Lait", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        List<MessageNotification> messages = FactoryService.getInstance().getNotificationService(context).getAll();
        assertEquals(1, messages.size());
        assertTrue(messages.get(0).getBody().startsWith("Lait\n"));
        assertEquals(1, SingletonCounter.getInstance().getCount());
    }

    @Test
    public void savedInvoiceCountsInTheMonthStatistics() throws Exception {
        main = AppDriver.startMain("Menugenerale");
        produit("Lait", 10, "1");
        client("CL1", "Karim Benali");
        AppDriver.clickDrawer(main, 3, 2);
        assertTrue(click(R.id.add) instanceof AddFacture);
        click(R.id.client);
        ListView clients = listIn(AppDriver.shown(main).getView());
        // The row view comes from getView and is never attached to a window, but the adapter sets
        // its click listener, so performClick still runs it.
        clients.getAdapter().getView(0, null, clients).findViewById(R.id.clientrow).performClick();
        AppDriver.idle();
        assertTrue(click(R.id.produit) instanceof AddArticle);
        click(R.id.btp);
        clickRow(R.id.listproduit, 0, R.id.cv);
        type(R.id.quantit_init, "2");
        assertTrue(menu(R.id.idaddarticle) instanceof AddFacture);
        menu(R.id.idsavefacture);
        Facture facture = FactoryService.getInstance().getFactureService(main).getAll().get(0);
        Statistiques s = FactoryService.getInstance().getStatistiquesService(main).getAll().get(0);
        // Saving the invoice writes a statistics row whose amount equals the invoice's TTC total.
        assertEquals(facture.getMontant_ttc(), s.getMontantFc(), 0.001);
        // Date.getMonth() counts from 0, while the stored month counts from 1; March, for example,
        // is getMonth() 2 and is stored as 3.
        assertEquals(new Date().getMonth() + 1, s.getMois());

        // Child 0 of drawer group 9 is the dashboard. The total for the invoice's month must read
        // the formatted amount followed by " DA".
        assertTrue(AppDriver.clickDrawer(main, 9, 0) instanceof StatistiquesFragment);
        String total = PresentationUtils.formatDouble(facture.getMontant_ttc()) + " DA";
        int[] mois = {R.id.total_jan, R.id.total_fev, R.id.total_mar, R.id.total_avr, R.id.total_mai, R.id.total_juin,
                R.id.total_juil, R.id.total_aout, R.id.total_sep, R.id.total_oct, R.id.total_nov, R.id.total_dec};
        View page = AppDriver.shown(main).getView();
        // The month is 1-based, so the array index is month - 1. A month of 3, for example, reads
        // R.id.total_mar at index 2.
        assertEquals(total, ((TextView) page.findViewById(mois[s.getMois() - 1])).getText().toString());
        // The invoice count is filled in after the page first shows, so it is awaited instead of
        // being read at once.
        waitForText("1 Factures");
    }

    /** Statistics: a document without a date fails the day's lookup; it is left out, and its caller goes on. */
    @Test
    public void documentWithoutADateIsLeftOutOfTheStatistics() throws Exception {
        main = AppDriver.startMain("Menugenerale");
        // The null second argument is the document's date. The call must return without throwing,
        // since an exception here would fail the test, and it must leave no statistics row.
        StatistiqueUtiles.getUtils(main).opirationStatistiques("bl", null, 357.0, 0.0, 57.0, 0.0);
        assertTrue(FactoryService.getInstance().getStatistiquesService(main).getAll().isEmpty());
    }

    /** Statistics: the quarters with no invoice yet draw empty pies, not slices of 0/0. */
    @Test
    public void quartersWithoutInvoicesDrawEmptyPies() throws Exception {
        // One statistics row dated today, with 500, is the only data. The current month's quarter
        // therefore has an amount, and the other three have none.
        main = AppDriver.startMain("Menugenerale");
        Date today = new Date();
        Statistiques s = new Statistiques();
        s.setDate(today);
        s.setJour(today.getDate());
        s.setMois(today.getMonth() + 1);
        s.setAnnee(today.getYear());
        s.setMontantFc(500.0);
        FactoryService.getInstance().getStatistiquesService(main).save(s);
        assertTrue(AppDriver.clickDrawer(main, 9, 0) instanceof StatistiquesFragment);
        View page = AppDriver.shown(main).getView();
        float total = 0;
        // The slice values of all four pies are summed. A quarter with no data that drew slices of
        // 0/0 would add NaN and break the expected total.
        for (int id : new int[]{R.id.chart1, R.id.chart2, R.id.chart3, R.id.chart4}) {
            for (SliceValue slice : ((PieChartView) page.findViewById(id)).getPieChartData().getValues()) total += slice.getValue();
        }
        // This month's quarter is whole at 100; the three others add 0.
        assertEquals(100f, total, 0.01f);
    }

    @Test
    public void stockHomeStatisticsTileShowsDeliveriesAndStock() throws Exception {
        // Only Lait has a minimum set, 5 against its stock of 2. Beurre, with 3, has none. One
        // delivery note totals 1190, split into 1000 paid and 190 unpaid.
        main = AppDriver.startMain("stock");
        Prestation bas = produit("Lait", 2, "1");
        bas.setQuantiteMin(5.0);
        FactoryService.getInstance().getPrestationService(main).update(bas);
        produit("Beurre", 3, "2");
        BonLivraison bl = new BonLivraison();
        bl.setDateBonLivraison(new Date());
        bl.setMontant_ttc(1190.0);
        bl.setMontant_regle(1000.0);
        bl.setMontant_non_regle(190.0);
        FactoryService.getInstance().getBonLivraisonService(main).save(bl);
        // The stock home screen's tile at position 4 opens the distribution statistics screen.
        assertTrue(clickRow(R.id.rcv, 4, R.id.thumbnail) instanceof StatistiquesDestribustion);
        // The figures load in the background, so the page is awaited until the formatted 1190
        // appears. It must also read "1 / 2" for the two products saved.
        String shown = waitForText(PresentationUtils.formatDouble(1190.0));
        assertTrue(shown, shown.contains("1 / 2"));
    }

    @Test
    public void bellOpensTheNotificationList() throws Exception {
        // A saved message and a counter of 1 stand for one unread notification.
        main = AppDriver.startMain("livraison");
        MessageNotification message = new MessageNotification();
        message.setBody("Livraison 12 validee");
        message.setDatenotification(new Date());
        FactoryService.getInstance().getNotificationService(main).save(message);
        SingletonCounter.getInstance().setCount(1);
        // Rebuilding the options menu makes the bell's action view read the counter again, so it
        // shows "+1".
        main.invalidateOptionsMenu(); // what the home screen's 5-second timer does
        View bell = toolbar().getMenu().findItem(R.id.ok).getActionView();
        assertEquals("+1", ((TextView) bell.findViewById(R.id.count)).getText().toString());
        bell.performClick();
        AppDriver.idle();
        // Clicking the bell opens the notification list with the stored message and sets the
        // unread counter back to 0.
        assertTrue(AppDriver.shown(main) instanceof NotificationFragement);
        assertTrue(shownTexts().contains("Livraison 12 validee"));
        assertEquals(0, SingletonCounter.getInstance().getCount());
    }

    @Test
    public void pushMessageIsNotifiedAndKept() throws Exception {
        // onMessageReceived is called directly on a service built with setupService, with a
        // message whose body and sent time the test knows.
        Context context = FreshDatabase.context();
        SingletonCounter.getInstance().setCount(0);
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("Nouvelle tournee demain", 1700000000000L));
        // The shown notification's text is the message body. The stored message keeps the same
        // body, and its date equals the sent time in milliseconds.
        Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Nouvelle tournee demain", shown.extras.getString(Notification.EXTRA_TEXT));
        MessageNotification kept = FactoryService.getInstance().getNotificationService(context).getAll().get(0);
        assertEquals("Nouvelle tournee demain", kept.getBody());
        assertEquals(1700000000000L, kept.getDatenotification().getTime());
        // The counter had been reset to 0, so one received push takes it to 1.
        assertEquals(1, SingletonCounter.getInstance().getCount());
    }

    @Test
    public void longUnsyncedDataRaisesTheWarningDialog() throws Exception {
        FreshDatabase.context();
        // The counter starts at 60, as the inline note says, so the next sync run meets the
        // long-unsynced condition.
        SingletonCounterConnexion.getInstance().setCount(60); // 60 failed sync runs
        FreshDatabase.syncService();
        Intent started = null;
        // The sync runs in the background, so started activities are polled for about five
        // seconds. If none starts, started stays null and the next assertion throws.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(DialogMessageActivity.class.getName(), started.getComponent().getClassName());
        // Raising the warning puts the failed-sync counter back to 0.
        assertEquals(0, SingletonCounterConnexion.getInstance().getCount());
        // The warning activity is built from the very intent the sync started. Its text must hold
        // msgnonsynchronise, and its bt button must finish it.
        DialogMessageActivity dialog = Robolectric.buildActivity(DialogMessageActivity.class, started).setup().get();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains(dialog.getString(R.string.msgnonsynchronise)));
        dialog.findViewById(R.id.bt).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void everyHomeTileOfEveryMenuOpensItsScreen() throws Exception {
        // Runs through seven menu names, starting the activity again for each one. The class of
        // the first fragment shown is taken as that menu's home screen.
        for (String menu : new String[]{"Menugenerale", "inv", "achat", "livraison", "livraisonlight", "crm", "stock"}) {
            main = AppDriver.startMain(menu);
            Class<? extends Fragment> home = AppDriver.shown(main).getClass();
            int tiles = ((RecyclerView) AppDriver.shown(main).getView().findViewById(R.id.rcv)).getAdapter().getItemCount();
            for (int i = 0; i < tiles; i++) {
                // choices starts at 1 and, on a HomeFragment home, is replaced by the popup's item
                // count during the first pass. The inner loop then covers every item: a popup of 3
                // gives passes c = 0, 1 and 2.
                int choices = 1;
                for (int c = 0; c < choices; c++) {
                    // A new home fragment replaces whatever the previous pass opened, so every
                    // pass starts from the home screen.
                    main.getFragmentManager().beginTransaction().replace(R.id.frame_container, home.newInstance()).commit();
                    AppDriver.idle();
                    // Clearing the started activities means the check below sees only an activity
                    // started by this pass's click.
                    shadowOf(main).clearNextStartedActivities();
                    Fragment opened;
                    try {
                        if (home == HomeFragment.class) { // a card opens a popup menu of screens
                            clickRow(R.id.rcv, i, R.id.title);
                            ListView items = popupList();
                            choices = items.getAdapter().getCount();
                            opened = popup(((MenuItem) items.getAdapter().getItem(c)).getItemId());
                        } else {
                            opened = clickRow(R.id.rcv, i, R.id.thumbnail);
                        }
                    } catch (RuntimeException e) {
                        // The failure is wrapped with the menu name, tile and choice, so a crash
                        // on one tile names that tile.
                        throw new AssertionError(menu + " tile " + i + " choice " + c, e);
                    }
                    Intent activity = shadowOf(main).getNextStartedActivity();
                    // A tile passes if it leaves the home screen for another fragment class or
                    // starts an activity.
                    assertTrue(menu + " tile " + i + " choice " + c, opened.getClass() != home || activity != null);
                }
            }
        }
    }
}
