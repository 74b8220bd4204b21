/*
 * Robolectric tests that drive the app's master-data screens through their real views, then check
 * what reached the database, the CSV files or the download manager. Each test starts the main
 * activity under a menu profile and opens a screen through the drawer or a fragment transaction.
 * It fills fields with type and dialog and saves through the screen's menu item. Assertions read
 * back through the services object from the tour tests, with c() as the context, so the screen and
 * the stored result are checked together. The CSV tests run AsyncTask work inline and undo that in
 * a finally block.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.donnes;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.FreshDatabase;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneMultiprix;
import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.view.AppDriver;
import com.seldedor.mobile.commerciale.business.view.MainActivity;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;
import com.seldedor.mobile.commerciale.business.view.fragment.client.ClientFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.fournisseur.FournisseurFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.ProduitFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.SynchronistationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.seldedor.mobile.commerciale.business.view.fragment.tournee.TourneeJobTest.click;
import static com.seldedor.mobile.commerciale.business.view.fragment.tournee.TourneeJobTest.client;
import static com.seldedor.mobile.commerciale.business.view.fragment.tournee.TourneeJobTest.menuClick;
import static com.seldedor.mobile.commerciale.business.view.fragment.tournee.TourneeJobTest.row;
import static com.seldedor.mobile.commerciale.business.view.fragment.tournee.TourneeJobTest.services;
import static com.seldedor.mobile.commerciale.business.view.fragment.tournee.TourneeJobTest.shownMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section 7: master data (products, clients, suppliers, contacts, families, TVA, price lists), offline map, CSV files. */
@RunWith(RobolectricTestRunner.class)
public class DonneesJobTest {

    /**
     * Gives the context every service lookup below takes; assertions go through it rather than
     * through the activity.
     */
    private static Context c() {
        return FreshDatabase.existing();
    }

    /**
     * Replaces the whole text of the field: an empty string clears it, which the quantity test
     * relies on. The cast throws ClassCastException if the id names another widget.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Types into a dialog field and presses its OK button. */
    private static void dialog(int field, String text) {
        // Only the most recently shown dialog is filled, so this must come directly after the
        // click that opens the dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        // Fields are searched from the window's decor view, which holds the whole dialog layout.
        type(d.getWindow().getDecorView(), field, text);
        // Pressing OK submits the dialog; callers then read the outcome from the services or from
        // the dialog's error text.
        click(d.findViewById(R.id.ok));
    }

    /** The CSV synchronisation screen, put in the main frame. */
    private static Fragment openSync(MainActivity main) {
        Fragment sync = new SynchronistationFragment();
        // commit only schedules the replace; the idle call lets it run, so the returned fragment
        // already has a view.
        main.getFragmentManager().beginTransaction().replace(R.id.frame_container, sync).commit();
        AppDriver.idle();
        return sync;
    }

    private static Fragment openAddProduit(MainActivity main) {
        // The drawer entry shows the product list, and its add button opens the blank product
        // form, which is the shown fragment returned.
        click(AppDriver.clickDrawer(main, 6, 0).getView().findViewById(R.id.add));
        return AppDriver.shown(main);
    }

    private static void fillProduit(View v, String libelle) {
        // These four fields are the ones the tests check back later, as unit price 50, pamp 30 and
        // stock 100.
        type(v, R.id.edlebelle, libelle);
        type(v, R.id.edprix, "50");
        type(v, R.id.edprixachat, "30");
        type(v, R.id.edquantite, "100");
    }

    @Test
    public void aProductIsAddedWithANewFamilyTvaAndAPriceListPrice() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        // A price list has to be stored before the form opens so the form can take a price for it;
        // the single price line saved later must point to this list.
        Multiprix gros = new Multiprix();
        gros.setLibelle("Gros");
        services().getMultiprixService(c()).save(gros);
        Fragment add = openAddProduit(main);
        View v = add.getView();
        // The new family and TVA rate are created from the form's own add buttons, each through
        // its dialog.
        click(v.findViewById(R.id.addfamille));
        dialog(R.id.edfamille, "Boissons");
        click(v.findViewById(R.id.addtva));
        dialog(R.id.edtva, "19");
        fillProduit(v, "Eau 1L");
        // The form holds more than one view with id add, so the one beside the price list is found
        // through the list's parent; searching v directly could return another add button.
        click(((View) v.findViewById(R.id.list).getParent()).findViewById(R.id.add));
        dialog(R.id.edprix, "45");
        // Saving through the menu item; afterwards exactly one product exists and the product list
        // is shown again.
        menuClick(add, R.id.idsavepr);

        List<Prestation> produits = services().getPrestationService(c()).getAll();
        assertEquals(1, produits.size());
        Prestation p = produits.get(0);
        assertEquals("Eau 1L", p.getLibelle());
        assertEquals(50, p.getPrix_unitaire_ht(), 0.001);
        assertEquals(30, p.getPamp(), 0.001);
        assertEquals(100, p.getQuantiteStock(), 0.001);
        assertEquals(19, p.getTva().getValeur(), 0.001);
        assertEquals("Boissons", p.getFamillePrestation().getLibelle_famille());
        // The product code is derived from its family: the family's code followed by -01.
        assertEquals(p.getFamillePrestation().getCode() + "-01", p.getCode());
        // get(0) is the only price line; it must carry 45, the Gros list and the new product's id.
        LigneMultiprix prix = services().getLigneMultiprixService(c()).getAll().get(0);
        assertEquals(45, prix.getPrix(), 0.001);
        assertEquals("Gros", prix.getMultiprix().getLibelle());
        assertEquals(p.getIdPrestation(), prix.getPrestation().getIdPrestation());
        assertTrue(AppDriver.shown(main) instanceof ProduitFragment);
    }

    /** A product's edit saved with its quantity emptied asks for the quantity and keeps the stock. */
    @Test
    public void aProductEditWithTheQuantityEmptiedIsRefused() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Fragment add = openAddProduit(main);
        click(add.getView().findViewById(R.id.addfamille));
        dialog(R.id.edfamille, "Boissons");
        fillProduit(add.getView(), "Eau 1L");
        menuClick(add, R.id.idsavepr);
        // Clicking the card in row 0 opens the stored product, and the update button there opens
        // the edit form.
        click(row((RecyclerView) AppDriver.shown(main).getView().findViewById(R.id.listproduit), 0).findViewById(R.id.cv));
        click(AppDriver.shown(main).getView().findViewById(R.id.update));
        Fragment update = AppDriver.shown(main);
        // Emptying the quantity is the only change; the save must set the MessageValeur error on
        // the quantity layout and leave the stock at 100.
        type(update.getView(), R.id.edquantite, "");
        menuClick(update, R.id.idsavepr);
        assertEquals(main.getString(R.string.MessageValeur),
                String.valueOf(((TextInputLayout) update.getView().findViewById(R.id.txtqt)).getError()));
        assertEquals(100, services().getPrestationService(c()).getAll().get(0).getQuantiteStock(), 0.001);
    }

    @Test
    public void aClientIsAddedThenUpdated() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        // This drawer entry shows the client list, whose add button opens the client form.
        click(AppDriver.clickDrawer(main, 6, 1).getView().findViewById(R.id.add));
        Fragment add = AppDriver.shown(main);
        type(add.getView(), R.id.ednom, "Epicerie Nord");
        type(add.getView(), R.id.edtelephone, "021000000");
        type(add.getView(), R.id.edville, "Alger");
        menuClick(add, R.id.idsaveclient);
        Tier t = services().getTierService(c()).getAll().get(0);
        assertEquals("Epicerie Nord", t.getNom_prenom());
        // The client form stores type id 1 (the supplier test expects 2), and the new client is
        // stored active.
        assertEquals(1, t.getTypeTier().getIdType());
        assertEquals("Alger", t.getVille());
        assertTrue(t.isActivate());

        // After saving, the client list is shown again and its first row holds the new client.
        Fragment list = AppDriver.shown(main);
        assertTrue(list instanceof ClientFragment);
        RecyclerView clients = (RecyclerView) list.getView().findViewById(R.id.listclients);
        click(row(clients, 0).findViewById(R.id.update));
        Fragment update = AppDriver.shown(main);
        type(update.getView(), R.id.edville, "Oran");
        menuClick(update, R.id.idsaveclient);
        // Reloading by id checks that the edit changed the same row: town updated, modified flag
        // set, and still one client in all.
        t = services().getTierService(c()).findById(t.getIdTier());
        assertEquals("Oran", t.getVille());
        assertTrue(t.isModifier());
        assertEquals(1, services().getTierService(c()).getAll().size());
    }

    /** Editing a client without touching the map keeps its stored position. */
    @Test
    public void updatingAClientKeepsItsCoordinates() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        // The coordinates are stored through the service, not the form, so the edit below never
        // touches a map position.
        Tier t = client("Epicerie Sud");
        t.setLatitude(36.75);
        t.setLongtitude(3.06);
        services().getTierService(c()).update(t);
        RecyclerView clients = (RecyclerView) AppDriver.clickDrawer(main, 6, 1).getView().findViewById(R.id.listclients);
        click(row(clients, 0).findViewById(R.id.update));
        Fragment update = AppDriver.shown(main);
        type(update.getView(), R.id.edville, "Oran");
        menuClick(update, R.id.idsaveclient);
        t = services().getTierService(c()).findById(t.getIdTier());
        assertEquals("Oran", t.getVille());
        // Both coordinates must survive a save that changed only the town; the 0.0001 tolerance
        // allows for floating-point storage.
        assertEquals(36.75, t.getLatitude(), 0.0001);
        assertEquals(3.06, t.getLongtitude(), 0.0001);
    }

    @Test
    public void aSupplierIsAdded() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        click(AppDriver.clickDrawer(main, 6, 2).getView().findViewById(R.id.add));
        Fragment add = AppDriver.shown(main);
        type(add.getView(), R.id.ednom, "Grossiste Sud");
        type(add.getView(), R.id.edtelephone, "029000000");
        menuClick(add, R.id.idsavefr);
        Tier t = services().getTierService(c()).getAll().get(0);
        assertEquals("Grossiste Sud", t.getNom_prenom());
        assertEquals(2, t.getTypeTier().getIdType());
        // The first supplier saved gets code FR01 and type id 2.
        assertEquals("FR01", t.getCode());
        assertTrue(AppDriver.shown(main) instanceof FournisseurFragment);
    }

    /** The device's contacts (display name, number). */
    public static class ContactsProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers any query with the same one-row cursor, whatever the uri, projection, selection
         * or sort. The row fills the display-name and DATA1 columns of ContactsContract's Phone
         * kind.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.DATA1});
            cursor.addRow(new Object[]{"Karim Bensalah", "0555123456"});
            return cursor;
        }
        /**
         * Writes and type lookups do nothing and return null or zero; the provider serves only
         * reads.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aDeviceContactBecomesAClient() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        // Registering under the contacts authority sends the app's contact queries to the provider
        // above, so the contact list shows its one row.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // The contact import is a menu item of the client list and opens the contact list.
        menuClick(AppDriver.clickDrawer(main, 6, 1), R.id.idaddcontact);
        ListView contacts = (ListView) AppDriver.shown(main).getView().findViewById(R.id.listcontacts);
        // Choosing the row opens a prefilled client form. Saving it without typing stores the
        // contact's name and copies its number into both the mobile and the phone field.
        click(row(contacts, 0).findViewById(R.id.contactrow));
        Fragment add = AppDriver.shown(main);
        menuClick(add, R.id.idsaveclient);
        Tier t = services().getTierService(c()).getAll().get(0);
        assertEquals("Karim Bensalah", t.getNom_prenom());
        assertEquals("0555123456", t.getPortable());
        assertEquals("0555123456", t.getTelephone());
    }

    @Test
    public void familiesAddedFromTheirListGetTheirOwnCodes() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        // This drawer entry shows the family list; each pass of the loop opens its add dialog and
        // submits one name.
        Fragment list = AppDriver.clickDrawer(main, 8, 0);
        for (String libelle : new String[]{"Boissons", "Conserves"}) {
            click(list.getView().findViewById(R.id.add));
            dialog(R.id.edfamille, libelle);
        }
        List<FamillePrestation> familles = services().getFamillePrestationService(c()).getAll();
        assertEquals(2, familles.size());
        assertEquals("Conserves", familles.get(1).getLibelle_famille());
        // Two families must not share a code. Conserves sitting at index 1 shows that getAll
        // returns them in the order added here.
        assertFalse(familles.get(0).getCode().equals(familles.get(1).getCode()));
        // The adapter count of 2 shows the list refreshed after each add without the screen being
        // reopened.
        assertEquals(2, ((ListView) list.getView().findViewById(R.id.listfamille)).getAdapter().getCount());
    }

    @Test
    public void aTvaRateIsAdded() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Fragment list = AppDriver.clickDrawer(main, 8, 1);
        click(list.getView().findViewById(R.id.add));
        dialog(R.id.edtva, "9");
        List<Tva> tvas = services().getTvaService(c()).getAll();
        // One add leaves two rates, so the database starts with one rate; the new rate of 9 is the
        // second.
        assertEquals(2, tvas.size());
        assertEquals(9, tvas.get(1).getValeur(), 0.001);
        assertEquals(2, ((ListView) list.getView().findViewById(R.id.listtva)).getAdapter().getCount());
    }

    /** A lone dot in the rate dialog is refused with the rate message; nothing is saved. */
    @Test
    public void aLoneDotIsNoTvaRate() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Fragment list = AppDriver.clickDrawer(main, 8, 1);
        click(list.getView().findViewById(R.id.add));
        dialog(R.id.edtva, ".");
        // Still one rate, the one present from the start.
        assertEquals(1, services().getTvaService(c()).getAll().size());
        // The refusal shows as error text on the dialog's input layout, not as a toast.
        assertEquals(main.getString(R.string.tvavaleur), String.valueOf(((TextInputLayout)
                ShadowDialog.getLatestDialog().findViewById(R.id.txttva)).getError()));
    }

    /** Back from the TVA list under the stock menu returns to the stock home screen. */
    @Test
    public void backFromTheTvaListUnderTheStockMenuGoesHome() throws Exception {
        MainActivity main = AppDriver.startMain("stock");
        // The stock drawer has no TVA entry; the list is shown as the other menus' entries show it.
        Fragment list = new ListTva();
        main.getFragmentManager().beginTransaction().replace(R.id.frame_container, list).commit();
        AppDriver.idle();
        // The back key goes to the list's view as a key-up event; the list's key handling must
        // switch the frame to the stock home screen.
        list.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.idle();
        assertTrue(AppDriver.shown(main) instanceof RaccourciStockHome);
    }

    @Test
    public void aPriceListIsAdded() throws Exception {
        // Started under the livraison profile, where the price-list entry is reached at this
        // drawer position.
        MainActivity main = AppDriver.startMain("livraison");
        Fragment list = AppDriver.clickDrawer(main, 6, 4);
        click(list.getView().findViewById(R.id.add));
        dialog(R.id.edlibelle, "Détail");
        assertEquals("Détail", services().getMultiprixService(c()).getAll().get(0).getLibelle());
        // One row in the list adapter after the single add.
        assertEquals(1, ((ListView) list.getView().findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void theOfflineMapIsDownloadedThenRenamed() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        // The request URL must be the base set in this system property with /Map.map appended.
        System.setProperty("carte.url", "http://127.0.0.1:18080/cartemap");
        // Opening the client list here raises an alert offering the map; its positive button must
        // enqueue exactly one request.
        AppDriver.clickDrawer(main, 6, 1);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals("http://127.0.0.1:18080/cartemap/Map.map", shadowOf(request).getUri().toString());
        // The download lands as cartemap/Map.map; the receiver renames it once told it is complete.
        File dir = new File(Environment.getExternalStorageDirectory(), "cartemap");
        // The shadow download manager fetches nothing, so the test writes the expected file itself
        // before sending the completion broadcast.
        Files.write(new File(dir, "Map.map").toPath(), new byte[]{1, 2, 3});
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        AppDriver.idle();
        // The extra second of main-looper time lets delayed work started by the receiver finish
        // before the checks.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the rename only the new name exists and the downloaded name is gone.
        assertTrue(new File(dir, "Algeria.map").exists());
        assertFalse(new File(dir, "Map.map").exists());
    }

    @Test
    public void productsAreExportedToAndImportedFromCsvFiles() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        // AsyncTask work runs inline on the calling thread, so each export or import has finished
        // when click returns. The reset in finally keeps this out of other tests.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            Fragment add = openAddProduit(main);
            click(add.getView().findViewById(R.id.addfamille));
            dialog(R.id.edfamille, "Boissons");
            fillProduit(add.getView(), "Eau 1L");
            menuClick(add, R.id.idsavepr);
            // The screen has no entry in any menu (only the unused ListDerectory opens it).
            Fragment sync = openSync(main);
            // sync_pr opens a dialog; pressing positive without choosing an item exports the
            // products.
            click(sync.getView().findViewById(R.id.sync_pr));
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
            File dir = new File(Environment.getExternalStorageDirectory(), "synchronization");
            List<String> exported = Files.readAllLines(new File(dir, "produits_1_export.csv").toPath());
            // A header line plus one line for the single product; fields are written quoted, hence
            // the quoted name.
            assertEquals(2, exported.size());
            assertTrue(exported.get(1), exported.get(1).contains("\"Eau 1L\""));

            try (FileWriter w = new FileWriter(new File(dir, "produits_5_import.csv"))) {
                // A header and one product with id 7, price 120 and quantity 24. The import picks
                // up this file name even though its number, 5, differs from the export's 1.
                w.write("id,libelle,code barre,prix achat,prix,quantite,description\n7,Jus 1L,611,80,120,24,orange\n");
            }
            click(sync.getView().findViewById(R.id.sync_pr));
            ShadowAlertDialog choice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            // Choosing item 1 of the dialog selects import, and the positive button then runs it.
            choice.clickOnItem(1);
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
            // The CSV id is kept: the product is found under id 7 with the CSV's name, price and
            // stock.
            Prestation jus = services().getPrestationService(c()).findById(7);
            assertNotNull(jus);
            assertEquals("Jus 1L", jus.getLibelle());
            assertEquals(120, jus.getPrix_unitaire_ht(), 0.001);
            assertEquals(24, jus.getQuantiteStock(), 0.001);
        } finally {
            ShadowPausedAsyncTask.reset();
        }
    }

    /** A product row whose purchase price is no number ends the import with a message; the rows before it stay. */
    @Test
    public void aProductsCsvImportEndedByARowThatIsNoNumberSaysItFailed() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            Fragment sync = openSync(main);
            File dir = new File(Environment.getExternalStorageDirectory(), "synchronization");
            try (FileWriter w = new FileWriter(new File(dir, "produits_5_import.csv"))) {
                // Row 7 is valid; row 8 has N/A as its purchase price, so the import stops on it.
                w.write("id,libelle,code barre,prix achat,prix,quantite,description\n7,Jus 1L,611,80,120,24,orange\n8,Lait 1L,612,N/A,90,12,entier\n");
            }
            click(sync.getView().findViewById(R.id.sync_pr));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
            assertNotNull(services().getPrestationService(c()).findById(7));
            // Row 7 present and row 8 absent shows rows are saved one by one, not all or nothing;
            // a toast then reports the failure.
            assertEquals(null, services().getPrestationService(c()).findById(8));
            assertEquals("Import failed!", ShadowToast.getTextOfLatestToast());
        } finally {
            ShadowPausedAsyncTask.reset();
        }
    }

    @Test
    public void inventoriesAreImportedFromTheirCsvFiles() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            Fragment sync = openSync(main);
            // The names the inventory export writes, with "import" in place of "export".
            File dir = new File(Environment.getExternalStorageDirectory(), "synchronization");
            try (FileWriter w = new FileWriter(new File(dir, "inv_5_import.csv"))) {
                // One inventory with id 9, while the lines file has only its header, so the
                // inventory must be imported even without lines.
                w.write("id,date\n9,2024-03-12\n");
            }
            try (FileWriter w = new FileWriter(new File(dir, "ligneinv_5_import.csv"))) {
                w.write("id,reelle,stock,ecart,produit,inventaire\n");
            }
            // sync_in is the inventory button; the same steps, item 1 then positive, run the
            // import.
            click(sync.getView().findViewById(R.id.sync_in));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
            assertNotNull(services().getInventaireService(c()).findById(9));
        } finally {
            ShadowPausedAsyncTask.reset();
        }
    }

    @Test
    public void theCsvLinesFileOfOrdersReceptionsNotesAndInvoicesHoldsEveryDocument() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            // Two rounds each store one order, reception, delivery note and invoice, each with one
            // line for the same product. So every lines export should hold two data rows.
            Tier tier = client("Epicerie Nord");
            Prestation eau = new Prestation();
            eau.setLibelle("Eau 1L");
            services().getPrestationService(c()).save(eau);
            for (int i = 0; i < 2; i++) {
                BonCommande bc = new BonCommande();
                bc.setTier(tier);
                bc.setDateBonCmd(new Date());
                services().getBonCommandeService(c()).save(bc);
                LigneBonCommande lbc = new LigneBonCommande();
                lbc.setBonCommande(bc);
                lbc.setPrestation(eau);
                services().getLigneBonCommandeService(c()).save(lbc);
                BonReception br = new BonReception();
                br.setFournisseur(tier);
                br.setDate(new Date());
                services().getBonReceptionService(c()).save(br);
                LigneBonReception lbr = new LigneBonReception();
                lbr.setBonReception(br);
                lbr.setPrestation(eau);
                services().getLigneBonReceptionService(c()).save(lbr);
                BonLivraison bl = new BonLivraison();
                bl.setTier(tier);
                bl.setDateBonLivraison(new Date());
                services().getBonLivraisonService(c()).save(bl);
                LigneBonLivraison lbl = new LigneBonLivraison();
                lbl.setBonLivraison(bl);
                lbl.setPrestation(eau);
                services().getLigneBonLivraisonService(c()).save(lbl);
                Facture fc = new Facture();
                fc.setTier(tier);
                fc.setDate_facture(new Date());
                services().getFactureService(c()).save(fc);
                LigneFacture lfc = new LigneFacture();
                lfc.setFacture(fc);
                lfc.setPrestation(eau);
                services().getLigneFactureService(c()).save(lfc);
            }
            Fragment sync = openSync(main);
            // Each button exports its kind of document with the positive button and no item
            // chosen, as for products.
            for (int button : new int[]{R.id.sync_bc, R.id.sync_br, R.id.sync_bl, R.id.sync_fc}) {
                click(sync.getView().findViewById(button));
                click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
            }
            // The import reads lignebc_<n> beside bc_<n>: one header row, then the line of each of the two documents.
            File dir = new File(Environment.getExternalStorageDirectory(), "synchronization");
            for (String name : new String[]{"lignebc_2", "lignebr_2", "lignebl_2", "lignefc_2"}) {
                List<String> lines = Files.readAllLines(new File(dir, name + "_export.csv").toPath());
                // Three lines: the header plus one line per document; the 2 in the file name
                // matches the two documents here.
                assertEquals(name + " " + lines, 3, lines.size());
                // The last line starting with the quoted 2 shows the second document's line is
                // written, not only the first's.
                assertTrue(lines.get(2), lines.get(2).startsWith("\"2\""));
            }
        } finally {
            ShadowPausedAsyncTask.reset();
        }
    }

    @Test
    public void savesAreRefusedForEmptyFieldsDuplicatesAndPastTheDemoLimit() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Fragment add = openAddProduit(main);
        click(add.getView().findViewById(R.id.addfamille));
        dialog(R.id.edfamille, "Boissons");
        // Saved with a family but no name: nothing may be stored, and MessageValeur must appear on
        // the name layout.
        menuClick(add, R.id.idsavepr);
        assertEquals(0, services().getPrestationService(c()).getAll().size());
        assertEquals(main.getString(R.string.MessageValeur),
                String.valueOf(((TextInputLayout) add.getView().findViewById(R.id.txtlb)).getError()));
        // Five tries named P1, P1, P3, P4, P5; the second repeats a stored name and must show the
        // produitexiste message.
        for (int i = 1; i <= 5; i++) {
            add = openAddProduit(main);
            fillProduit(add.getView(), i == 2 ? "P1" : "P" + i);
            menuClick(add, R.id.idsavepr);
            if (i == 2) assertTrue(shownMessage().contains(main.getString(R.string.produitexiste)));
        }
        // Trace: P1 saved (1), the second P1 refused, P3 saved (2), P4 saved (3), P5 refused with
        // the demo message. That leaves three products, the limit reached here.
        assertEquals(3, services().getPrestationService(c()).getAll().size());
        assertTrue(shownMessage().contains(main.getString(R.string.message_demo)));

        // A client with the name and phone of a stored one is refused.
        Tier known = client("Epicerie Nord");
        // The stored client gets a phone so the form can repeat both its name and its phone.
        known.setTelephone("021000000");
        services().getTierService(c()).update(known);
        click(AppDriver.clickDrawer(main, 6, 1).getView().findViewById(R.id.add));
        add = AppDriver.shown(main);
        type(add.getView(), R.id.ednom, known.getNom_prenom());
        type(add.getView(), R.id.edtelephone, known.getTelephone());
        menuClick(add, R.id.idsaveclient);
        // Still one client, and the duplicate-client message shown.
        assertEquals(1, services().getTierService(c()).getAll().size());
        assertTrue(shownMessage().contains(main.getString(R.string.clientexiste)));

        // A TVA rate above 100 is refused.
        click(AppDriver.clickDrawer(main, 8, 1).getView().findViewById(R.id.add));
        // 105 is above 100, so the count stays at the one rate present from the start.
        dialog(R.id.edtva, "105");
        assertEquals(1, services().getTvaService(c()).getAll().size());
    }
}
