/*
 * Drives the app's backup screens end to end. The FTP tests run against a real Apache FtpServer on
 * this machine, and the CSV tests use external storage. Before each test a server starts on the
 * loopback host and port that ConstantFTP holds, with one user whose home is a fresh temporary
 * folder, and the server is stopped after the test. Each test opens MainActivity, sets the FTP
 * parameters either through the settings form or directly, and starts a backup or a restore. It
 * then waits for the background work to end, checking the loader, the progress dialog or the
 * toast. Results are checked on the server's folder, on the files on external storage and in the
 * tiers read back from the database.
 */
package com.seldedor.mobile.commerciale.business.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.FreshDatabase;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.FTP.ConstantFTP;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.BackupFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.ListDerectory;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.ListDerectoryFTP;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.ParametreFTP;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.PrametresFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.RestorationFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.SynchronistationFragment;
import com.victor.loading.rotate.RotateLoading;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Backups: to the FTP server (a real one, Apache FtpServer, on this machine) and back, and the local CSV backup. */
@RunWith(RobolectricTestRunner.class)
public class BackupJobsTest {

    /**
     * Home folder of the FTP user. Backups land in its "sauvegardes" subfolder, and tests read or
     * plant archives there.
     */
    private File ftpRoot;
    /**
     * Server started in startFtp and stopped in stopFtp; each test gets its own.
     */
    private FtpServer ftp;
    /**
     * Activity of the test, set by each test through AppDriver.startMain; click, show and
     * chooseFirstBackup all act on it.
     */
    private MainActivity main;

    @Before
    public void startFtp() throws Exception {
        // ConstantFTP reads its host and port once, when it loads; pom.xml gives 127.0.0.1 and the closed port 9.
        if ("9".equals(System.getProperty("ftp.port"))) {
            // Port 0 lets the OS hand out a free port. The socket closes when the try block ends,
            // so the FTP server can bind that port just after. Once set, the property no longer
            // reads "9", so later tests keep the same port that ConstantFTP may already hold.
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("ftp.port", String.valueOf(free.getLocalPort()));
            }
        }
        ftpRoot = Files.createTempDirectory("ftp").toFile();
        // The backup folder must exist before the first upload; the tests' "ftpdir" parameter
        // names it.
        new File(ftpRoot, "sauvegardes").mkdir();
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        // Host and port come from ConstantFTP, so the server listens exactly where the app will
        // connect.
        listener.setServerAddress(ConstantFTP.FTP_HOST);
        listener.setPort(ConstantFTP.PORT);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("vendeur");
        user.setPassword("secret");
        user.setHomeDirectory(ftpRoot.getAbsolutePath());
        // Without write permission the server would refuse the uploads the backup tests check.
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        // The user is stored in the factory's user manager before the server is created from that
        // factory.
        factory.getUserManager().save(user);
        ftp = factory.createServer();
        ftp.start();
    }

    @After
    public void stopFtp() {
        // Every test binds the same port again, so each server must be stopped before the next one
        // starts.
        ftp.stop();
    }

    /**
     * Clicks the view with this id in the fragment shown, then runs pending work. The root is
     * taken before the click, so it is the view of the screen that was clicked, even if the click
     * opened another screen.
     */
    private View click(int id) {
        View root = AppDriver.shown(main).getView();
        root.findViewById(id).performClick();
        AppDriver.idle();
        return root;
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Names of the tiers whose typetier column is 1, in query order, read from the database as it
     * is now.
     */
    private List<String> clients() throws Exception {
        List<String> names = new ArrayList<>();
        for (Tier t : FactoryService.getInstance().getTierService(FreshDatabase.existing()).getQueryBuilder().where().eq("typetier", 1).query()) {
            names.add(t.getNom_prenom());
        }
        return names;
    }

    private void show(Fragment fragment) {
        // The commit only queues the transaction; AppDriver.idle() runs it so the fragment is
        // shown on return.
        main.getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        AppDriver.idle();
    }

    /** Clicks the first row of the list of backups the screen shows, once it is there. */
    private void chooseFirstBackup() throws Exception {
        // The backup list fills in the background, so the wait holds until exactly one backup is
        // listed. With none, or with more than one, it keeps waiting.
        final ListView list = (ListView) AppDriver.shown(main).getView().findViewById(R.id.derectory);
        SyncJobsTest.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row is built by the adapter without being attached to the list, and its R.id.row
        // click starts the download and restore.
        list.getAdapter().getView(0, null, list).findViewById(R.id.row).performClick();
    }

    @Test
    public void ftpBackupUploadsTheDatabaseAndRestoreBringsItBack() throws Exception {
        main = AppDriver.startMain("Menugenerale");
        Context context = FreshDatabase.existing();
        assertTrue(AppDriver.clickDrawer(main, 10, 4) instanceof ParametreFTP);
        View form = AppDriver.shown(main).getView();
        // An empty user name must be refused.
        type(form, R.id.eduser, "");
        click(R.id.ok);
        // The refused save leaves the stored "ftpuser" parameter as it was and shows an alert.
        assertEquals("FTP_USER_PLACEHOLDER", PresentationUtils.getParametre(context, "ftpuser").getValeur());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        type(form, R.id.eduser, "vendeur");
        type(form, R.id.edpassword, "secret");
        type(form, R.id.eddir, "sauvegardes");
        click(R.id.ok);
        assertEquals("Paramétrage valide", ShadowToast.getTextOfLatestToast());

        // This client exists when the backup is taken, so the restore must bring it back.
        SyncJobsTest.newClient(context, "Avant sauvegarde", "U-10");
        assertTrue(AppDriver.clickDrawer(main, 7, 2) instanceof BackupFragment);
        // The loader spins while the upload runs. The wait ends once it stops, and the archive is
        // then complete on the server.
        final RotateLoading loader = (RotateLoading) click(R.id.sync).findViewById(R.id.rotateloading);
        SyncJobsTest.await(() -> !loader.isStart());
        // The archive name joins "commerciale", today's date as DateUtiles.date() gives it, and
        // ".zip".
        File zip = new File(ftpRoot, "sauvegardes/commerciale" + DateUtiles.date() + ".zip");
        assertTrue(zip.length() > 0);

        // Added after the backup, this client must be gone once the backup is restored.
        SyncJobsTest.newClient(context, "Apres sauvegarde", "U-11");
        assertTrue(AppDriver.clickDrawer(main, 7, 3) instanceof RestorationFragment);
        click(R.id.sync);
        // The restore button first lists the archives found on the server.
        assertTrue(AppDriver.shown(main) instanceof ListDerectoryFTP);
        chooseFirstBackup();
        // The restore runs under a dialog; once it closes, the database holds the restored data.
        SyncJobsTest.await(() -> !ShadowAlertDialog.getLatestDialog().isShowing());

        FreshDatabase.context();
        assertTrue(clients().contains("Avant sauvegarde"));
        assertTrue(clients().toString(), !clients().contains("Apres sauvegarde"));
    }

    @Test
    public void ftpBackupWithAWrongPasswordSaysItFailedThenGoesOnceItIsCorrected() throws Exception {
        main = AppDriver.startMain("Menugenerale");
        AppDriver.setParametre("ftpuser", "vendeur");
        AppDriver.setParametre("ftppassword", "faux");
        AppDriver.setParametre("ftpdir", "sauvegardes");
        assertTrue(AppDriver.clickDrawer(main, 7, 2) instanceof BackupFragment);
        // The wrong password makes the upload fail, and the loader still stops.
        final RotateLoading loader = (RotateLoading) click(R.id.sync).findViewById(R.id.rotateloading);
        SyncJobsTest.await(() -> !loader.isStart());
        assertEquals("Backup failed!", ShadowToast.getTextOfLatestToast());
        AppDriver.setParametre("ftppassword", "secret");
        // The same fragment is still shown, so the loader found before is still the one that runs.
        click(R.id.sync);
        SyncJobsTest.await(() -> !loader.isStart());
        assertTrue(new File(ftpRoot, "sauvegardes/commerciale" + DateUtiles.date() + ".zip").length() > 0);
    }

    @Test
    public void ftpRestoreOfAnArchiveWithoutTheDatabaseSaysItFailed() throws Exception {
        main = AppDriver.startMain("Menugenerale");
        AppDriver.setParametre("ftpuser", "vendeur");
        AppDriver.setParametre("ftppassword", "secret");
        AppDriver.setParametre("ftpdir", "sauvegardes");
        // The archive holds only an empty "clients.csv" entry, with no database inside, so the
        // restore has nothing to put in place.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(ftpRoot, "sauvegardes/clients.zip")))) {
            zip.putNextEntry(new ZipEntry("clients.csv"));
        }
        assertTrue(AppDriver.clickDrawer(main, 7, 3) instanceof RestorationFragment);
        click(R.id.sync);
        // The planted archive is the only one in the folder, so it is the row chosen.
        chooseFirstBackup();
        SyncJobsTest.await(() -> !ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals("Restore failed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ftpRestoreOfACutOffArchiveSaysItFailedAndKeepsTheDatabase() throws Exception {
        main = AppDriver.startMain("Menugenerale");
        Context context = FreshDatabase.existing();
        AppDriver.setParametre("ftpuser", "vendeur");
        AppDriver.setParametre("ftppassword", "secret");
        AppDriver.setParametre("ftpdir", "sauvegardes");
        // This client is in the database before the restore; it must still be there after the
        // restore fails.
        SyncJobsTest.newClient(context, "Client garde", "U-30");
        File archive = new File(ftpRoot, "sauvegardes/commerciale.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            zip.putNextEntry(new ZipEntry("commerciale"));
            // The entry holds a byte copy of the live database file, under the entry name a full
            // backup uses.
            zip.write(Files.readAllBytes(context.getDatabasePath("commerciale").toPath()));
        }
        // The backup on the server ends half way, as an upload that was cut off leaves it.
        byte[] whole = Files.readAllBytes(archive.toPath());
        // Half the bytes are kept, for example 8000 of 16000. This drops the end of the file,
        // where a zip keeps its central directory, so the archive cannot be read as a whole.
        Files.write(archive.toPath(), Arrays.copyOf(whole, whole.length / 2));
        assertTrue(AppDriver.clickDrawer(main, 7, 3) instanceof RestorationFragment);
        click(R.id.sync);
        chooseFirstBackup();
        SyncJobsTest.await(() -> !ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals("Restore failed!", ShadowToast.getTextOfLatestToast());
        FreshDatabase.context();
        assertTrue(clients().contains("Client garde"));
    }

    @Test
    public void csvBackupWritesEveryTableAndImportReloadsIt() throws Exception {
        main = AppDriver.startMain("Menugenerale");
        Context context = FreshDatabase.existing();
        // A client, a supplier (type 2) and a receipt for that supplier make the export cover more
        // than one table.
        SyncJobsTest.newClient(context, "Client sauvegarde", "U-20");
        Tier fournisseur = new Tier();
        TypeTier type = new TypeTier();
        type.setIdType(2);
        fournisseur.setTypeTier(type);
        fournisseur.setNom_prenom("Fournisseur sauvegarde");
        FactoryService.getInstance().getTierService(context).save(fournisseur);
        BonReception br = new BonReception();
        br.setFournisseur(fournisseur);
        br.setDate(new Date());
        br.setMontantHt(100d);
        br.setMontantTva(0d);
        br.setMontantTotal(100d);
        br.setCode("BR-7");
        FactoryService.getInstance().getBonReceptionService(context).save(br);
        // Neither screen is reached from a menu: they are shown as the app would show them.
        show(new SynchronistationFragment());
        click(R.id.sync_bk);
        SyncJobsTest.await(() -> "Export successful!".equals(ShadowToast.getTextOfLatestToast()));
        // The local backup is a folder named by today's date under "backup" on external storage,
        // with a zip of the same name beside it.
        File backup = new File(Environment.getExternalStorageDirectory(), "backup/" + DateUtiles.date());
        assertTrue(new File(backup, "clients.csv").length() > 0);
        assertTrue(new File(backup.getPath() + ".zip").length() > 0);

        // This client exists only after the export, so the import must leave it out.
        SyncJobsTest.newClient(context, "Client apres", "U-21");
        show(new ListDerectory());
        chooseFirstBackup();
        // The import reports through a toast whose text starts with "File is built" once it has
        // run.
        SyncJobsTest.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("File is built"));
        // Only the exported client remains, so the import replaces the tiers instead of adding to
        // them.
        assertEquals(Arrays.asList("Client sauvegarde"), clients());
        assertEquals("BR-7", FactoryService.getInstance().getBonReceptionService(FreshDatabase.existing()).getAll().get(0).getCode());
    }

    @Test
    public void csvBackupOfAProductWithNoFamilySaysTheExportFailed() throws Exception {
        main = AppDriver.startMain("Menugenerale");
        Prestation produit = new Prestation();
        produit.setLibelle("Produit sans famille");
        produit.setCode("P1");
        // The product is saved with no family set, which makes the export fail.
        FactoryService.getInstance().getPrestationService(FreshDatabase.existing()).save(produit);
        show(new SynchronistationFragment());
        click(R.id.sync_bk);
        // Waiting on the "Export" prefix lets the wait end on success as well as on failure, so
        // the assertion below reports the message actually shown.
        SyncJobsTest.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Export"));
        assertEquals("Export failed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void syncSettingsStoreTheTypeAndTheApplication() throws Exception {
        main = AppDriver.startMain("Menugenerale");
        Context context = FreshDatabase.existing();
        assertTrue(AppDriver.clickDrawer(main, 7, 1) instanceof PrametresFragment);
        // Each radio click stores its choice at once, in the "ts" and "tsap" parameters, with no
        // save button.
        click(R.id.rdftp);
        click(R.id.rdachat);
        assertEquals("ftp", PresentationUtils.getParametre(context, "ts").getValeur());
        assertEquals("achat", PresentationUtils.getParametre(context, "tsap").getValeur());
        // Opening the settings screen again must check the radios from the stored parameters.
        AppDriver.clickDrawer(main, 7, 1);
        View again = AppDriver.shown(main).getView();
        assertTrue(((RadioButton) again.findViewById(R.id.rdftp)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.rdachat)).isChecked());
    }
}
