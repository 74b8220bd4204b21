/*
 * Drives the app's synchronisation paths end to end under Robolectric against a local REST server
 * that is started fresh for each test, with raw sockets and a small HttpServer for the peer
 * exchange and the refusal cases. A typical test seeds the server's lists with server.add, starts
 * MainActivity for a menu through AppDriver and points the "port" parameter at the server. It then
 * triggers a sync through a screen's button, the sync service, an AsyncTask or the SyncAdapter,
 * and waits with await. Finally it checks the local rows through the FactoryService services, the
 * lists the server holds, and the SynchronisationIO out watermarks. Failure cases set the port to
 * 1, where nothing listens.
 */
package com.seldedor.mobile.commerciale.business.view;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.FreshDatabase;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Role;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.model.dto.BonLivraisonDTO;
import com.seldedor.mobile.commerciale.business.model.dto.ClientDTO;
import com.seldedor.mobile.commerciale.business.model.dto.FamillePrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.LigneTourneeClientDTO;
import com.seldedor.mobile.commerciale.business.model.dto.PrestationDTO;
import com.seldedor.mobile.commerciale.business.model.dto.RoleDTO;
import com.seldedor.mobile.commerciale.business.model.dto.SocieteDTO;
import com.seldedor.mobile.commerciale.business.model.dto.TourneeDTO;
import com.seldedor.mobile.commerciale.business.model.dto.Tta;
import com.seldedor.mobile.commerciale.business.model.dto.UserDTO;
import com.seldedor.mobile.commerciale.business.model.helper.DatabaseHelper;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ImportAchat;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ImportClients_senc;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.ImportFamailleArticle_senc;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.SyncTypeStockREST;
import com.seldedor.mobile.commerciale.business.view.SyncAdapter.SyncAdapter;
import com.seldedor.mobile.commerciale.business.view.SyncAdapter.TierContract;
import com.seldedor.mobile.commerciale.business.view.Utiles.Constant;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FileTransfert;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonTask;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.ZipFileUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.SynchronisationGenerale;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.TourneeJobTest;
import com.seldedor.mobile.commerciale.business.view.services.ServiceLicence;
import com.seldedor.mobile.commerciale.standin.RestServerStandIn;
import com.sun.net.httpserver.HttpServer;
import com.victor.loading.rotate.RotateLoading;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Sync with the company server (the REST stand-in) and the licence request (the stand-in refuses). */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

    /**
     * Recreated before each test and stopped after it, so no test sees rows another test added to
     * the server.
     */
    private RestServerStandIn server;
    /**
     * Assigned only by start, so clickSync and view can be used only in tests that went through
     * start or pull.
     */
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; every URL and parameter below reads it back
        // through server.port().
        server = new RestServerStandIn().start(0);
        // Sends the licence requests to the same server, which the first test expects to refuse
        // them.
        System.setProperty("licence.url", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        // Frees the port so the next test's server and sockets start from nothing.
        server.stop();
    }

    /**
     * The activity is started before the parameters are written, so anything it launches at
     * startup still uses the old port; the stock tests sleep and wait for that first run before
     * doing their own sync. Returns the context of the database the activity opened.
     */
    private Context start(String menu) throws Exception {
        main = AppDriver.startMain(menu);
        AppDriver.setParametre("port", String.valueOf(server.port()));
        AppDriver.setParametre("depot", "1");
        return FreshDatabase.existing();
    }

    /** Runs the main looper until the condition holds (background tasks run on their own threads). */
    static void await(Callable<Boolean> done) throws Exception {
        // A 30 s deadline; with a 50 ms sleep per round this is roughly 600 polls before the test
        // fails.
        long end = System.currentTimeMillis() + 30000;
        // The condition is checked first, so a condition that already holds returns at once
        // without idling the looper.
        while (!done.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Background tasks post their results, such as onPostExecute, to the main looper;
            // without idling it those results never run and the condition never changes.
            AppDriver.idle();
            Thread.sleep(50);
        }
    }

    /** Clicks the sync button of the screen shown and waits for its loader to stop. */
    private void clickSync() throws Exception {
        View root = AppDriver.shown(main).getView();
        // The loader is looked up before the click because the check below needs the same view the
        // click starts.
        final RotateLoading loader = (RotateLoading) root.findViewById(R.id.rotateloading);
        root.findViewById(R.id.sync).performClick();
        // Checked straight after the click, so a button that starts no sync fails here instead of
        // letting await return at once.
        assertTrue(loader.isStart());
        await(() -> !loader.isStart());
    }

    /**
     * A server-side client DTO marked active; the tour lines pass a null name because they only
     * refer to the client by code.
     */
    private static ClientDTO client(String code, String nom) {
        ClientDTO c = new ClientDTO();
        c.setCode_client(code);
        c.setNom_prenom(nom);
        c.setEtat(true);
        return c;
    }

    /**
     * Null when no Tier has this code, which the no-server test uses to prove nothing was
     * imported.
     */
    private Tier tier(Context context, String code) throws Exception {
        return FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("code", code).queryForFirst();
    }

    /**
     * The out value of the SynchronisationIO row for this key (for example "bl", "cl" or
     * "famille"), which the sync moves as rows are sent.
     */
    private int io(Context context, String cle) {
        return SynchronisationUtiles.getUtils(context).getSynchronisationIO(cle).getOut();
    }

    /** A client made on the device, not yet known to the server. */
    static Tier newClient(Context context, String nom, String uniquecode) throws Exception {
        // The client gets no code and type id 1, the type the tests query clients by; callers
        // change the type to 2 for a supplier or set a code when the server should already know
        // it.
        Tier t = new Tier();
        TypeTier type = new TypeTier();
        type.setIdType(1);
        t.setTypeTier(type);
        t.setNom_prenom(nom);
        t.setUniquecode(uniquecode);
        // The nouveau flag is what the automatic syncs are expected to clear once the server has
        // given the client its code.
        t.setNouveau(true);
        t.setActivate(true);
        t.setSecteur(FactoryService.getInstance().getSecteurService(context).findById(1000));
        FactoryService.getInstance().getTierService(context).save(t);
        return t;
    }

    /**
     * Each product gets its own family DTO, but all of them carry code F1 and the label Boissons,
     * so the pulled products share one family name; the price is 120 before tax with 19 % TVA.
     */
    private static PrestationDTO product(String code, String libelle) {
        FamillePrestationDTO famille = new FamillePrestationDTO();
        famille.setCode_famille("F1");
        famille.setLibelle_famille("Boissons");
        Tta tva = new Tta();
        tva.setValeur(19.0);
        PrestationDTO p = new PrestationDTO();
        p.setCode_formation(code);
        p.setLibelle(libelle);
        p.setPrix_unitaire_ht(120);
        p.setFamille(famille);
        p.setTta(tva);
        p.setActiverPrestation(true);
        p.setDateUpdate(new Date());
        return p;
    }

    /** The server holds 2 users, 2 products, 4 clients and a tour visiting C1 and C2; the livraison sync button pulls them. */
    private Context pull() throws Exception {
        // Users 9 and 10 with role codes 8 and 9; the pull test later reads user 10's role label.
        server.add("listUser", user(9, "samir", "8", "livreur"));
        server.add("listUser", user(10, "chef", "9", "supper-user"));
        for (String code : new String[]{"P1", "P2"}) server.add("listPrestation", product(code, "Produit " + code));
        for (int i = 1; i <= 4; i++) server.add("listClient", client("C" + i, "Client " + i));
        TourneeDTO tour = new TourneeDTO();
        tour.setIdTournee(7L);
        tour.setLebelle("Tournee Est");
        tour.setDate(new Date());
        // Two tour lines, ids 71 and 72, that point at C1 and C2, the first two of the four pulled
        // clients.
        for (int i = 1; i <= 2; i++) {
            LigneTourneeClientDTO line = new LigneTourneeClientDTO();
            line.setIdLigneTourneeClient(70 + i);
            line.setClient(client("C" + i, null));
            tour.getLigneTourneeClient().add(line);
        }
        server.add("listTournee", tour);

        Context context = start("livraison");
        // Opens the livraison screen whose sync button the next call presses.
        AppDriver.clickDrawer(main, 4, -1);
        clickSync();
        return context;
    }

    /** A bon de livraison made on the device in tour 7 for C1: 2 x P1 at 120. */
    private void bonLivraison(Context context, String code) throws Exception {
        BonLivraison bl = new BonLivraison();
        bl.setCode(code);
        bl.setTier(tier(context, "C1"));
        bl.setTournee(FactoryService.getInstance().getTourneeService(context).findById(7));
        bl.setModifiable(true);
        bl.setDateBonLivraison(new Date());
        bl.setMontant_ttc(240.0);
        bl.setMontant_regle(240.0);
        bl.setMontant_non_regle(0.0);
        // The bon is saved before its line so the line refers to a stored row.
        FactoryService.getInstance().getBonLivraisonService(context).save(bl);
        LigneBonLivraison l = new LigneBonLivraison();
        l.setBonLivraison(bl);
        l.setPrestation(FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where().eq("code", "P1").queryForFirst());
        l.setQuantite(2.0);
        l.setPrix_unitaire(120.0);
        l.setRemise(0.0);
        l.setValeurTva(19.0);
        FactoryService.getInstance().getLigneBonLivraisonService(context).save(l);
    }

    /**
     * Each bon the server received becomes "code amount client lines", for example "X 240.0 C1 1"
     * for one bon of 240 for C1 with one line.
     */
    private List<String> heldBonLivraisons() throws Exception {
        List<String> codes = new ArrayList<>();
        for (BonLivraisonDTO b : server.held("listBonLivraison", BonLivraisonDTO.class)) {
            codes.add(b.getCode() + " " + b.getMontantBonLivraison() + " " + b.getClient().getCode_client() + " " + b.getDetailPrestationBonLivraison().size());
        }
        return codes;
    }

    @Test
    public void livraisonPullFillsClientsProductsAndToursWhileTheLicenceIsRefused() throws Exception {
        Context context = pull();

        List<String> clients = new ArrayList<>();
        // Type 1 keeps suppliers out of the list of clients.
        for (Tier t : FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier", 1).query()) {
            clients.add(t.getCode() + " " + t.getNom_prenom());
        }
        // containsAll rather than equality, so other type-1 rows already in the database do not
        // break the check.
        assertTrue(clients.toString(), clients.containsAll(Arrays.asList("C1 Client 1", "C2 Client 2", "C3 Client 3", "C4 Client 4")));
        List<String> produits = new ArrayList<>();
        for (Prestation p : FactoryService.getInstance().getPrestationService(context).getAll()) {
            produits.add(p.getCode() + " " + p.getLibelle() + " " + p.getFamillePrestation().getLibelle_famille() + " " + p.getTva().getValeur());
        }
        assertTrue(produits.toString(), produits.containsAll(Arrays.asList("P1 Produit P1 Boissons 19.0", "P2 Produit P2 Boissons 19.0")));
        assertEquals("Tournee Est", FactoryService.getInstance().getTourneeService(context).findById(7).getLibelle());
        List<String> visites = new ArrayList<>();
        for (LigneTierTournee l : FactoryService.getInstance().getLigneTierTourneeService(context).getAll()) {
            visites.add(l.getTournee().getIdTournee() + " " + l.getTier().getCode());
        }
        // Sorted into natural order so the result does not depend on the order rows come back in.
        visites.sort(null);
        assertEquals(Arrays.asList("7 C1", "7 C2"), visites);
        // The role label reaches the device nested in the UserDTO, so this proves roles are
        // imported with their users.
        assertEquals("supper-user", FactoryService.getInstance().getUserService(context).findById(10).getRole().getLibelle());

        // Without a licence MainActivity started the licence service; the licence server refuses it.
        Application app = RuntimeEnvironment.getApplication();
        boolean licenceAsked = false;
        // Drains every started service intent; the |= keeps true once any of them targets
        // ServiceLicence.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            licenceAsked |= ServiceLicence.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(licenceAsked);
        // Starting the service for real runs the licence request against the server.
        Robolectric.setupService(ServiceLicence.class);
        // The timer asks once, then sleeps 20 s before asking again.
        await(() -> {
            // A timer thread in TIMED_WAITING inside MyTimerTask.run has finished its first
            // request and is sleeping before the next one.
            for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                if (t.getKey().getState() == Thread.State.TIMED_WAITING
                        && Arrays.toString(t.getValue()).contains("ServiceLicence$MyTimerTask.run")) return true;
            }
            return false;
        });
        assertFalse(VerificationObject.licenceExsiste(context));
        // Still in the demo limits: the pulled clients are past the limit of 3, so no more can be added.
        assertFalse(VerificationObject.clientLimite(context));
        assertTrue(VerificationObject.produitLimite(context));
    }

    @Test
    public void livraisonSyncWithNoServerSaysSoAndImportsNothing() throws Exception {
        // The server does hold C1, so the null check below shows the failure comes from the
        // connection and not from an empty server.
        server.add("listClient", client("C1", "Client 1"));
        Context context = start("livraison");
        // Overrides the real port that start wrote, so the sync cannot connect.
        AppDriver.setParametre("port", "1");
        AppDriver.clickDrawer(main, 4, -1);
        clickSync();
        TextView msg = (TextView) AppDriver.shown(main).getView().findViewById(R.id.msg);
        assertEquals(View.VISIBLE, msg.getVisibility());
        // The screen's message view must show the msg_connexion text.
        assertEquals(context.getString(R.string.msg_connexion), msg.getText().toString());
        assertNull(tier(context, "C1"));
    }

    /**
     * Looked up in whichever fragment is shown now, because each click below can replace the
     * screen.
     */
    private View view(int id) {
        return AppDriver.shown(main).getView().findViewById(id);
    }

    @Test
    public void livraisonSuperUserSyncPostsTheToursBonsDeLivraison() throws Exception {
        Context context = pull();
        // In tour 7, the first client's operations: a bon de livraison of both pulled products, 2 of each (TTC 571.2).
        AppDriver.clickDrawer(main, 1, -1);
        // Opens the first tour, then its first client, then a new bon de livraison for that
        // client.
        TourneeJobTest.click(TourneeJobTest.row((RecyclerView) view(R.id.listtournee), 0).findViewById(R.id.cv));
        TourneeJobTest.click(TourneeJobTest.row((RecyclerView) view(R.id.listtier), 0).findViewById(R.id.tt_row));
        TourneeJobTest.click(view(R.id.addbl));
        // Each pass picks product row i, 0 then 1, with quantity 2, and adds it: (2 × 120 + 2 ×
        // 120) = 480 before tax, × 1.19 = 571.2 TTC.
        for (int i = 0; i < 2; i++) {
            TourneeJobTest.click(view(R.id.produit));
            TourneeJobTest.click(view(R.id.btp));
            TourneeJobTest.click(TourneeJobTest.row((RecyclerView) view(R.id.listproduit), i).findViewById(R.id.cv));
            ((EditText) view(R.id.quantit_init)).setText("2");
            TourneeJobTest.menuClick(AppDriver.shown(main), R.id.idaddarticle);
        }
        TourneeJobTest.menuClick(AppDriver.shown(main), R.id.idsavebondelivraison);
        // The only bon in the database, the one just saved from the screen.
        BonLivraison bl = FactoryService.getInstance().getBonLivraisonService(context).getAll().get(0);
        assertEquals(7, bl.getTournee().getIdTournee());
        // Role 1000 is relabelled "supper-user" so that the general sync below takes the
        // super-user path the test name refers to.
        Role role = FactoryService.getInstance().getRoleService(context).findById(1000);
        role.setLibelle("supper-user");
        FactoryService.getInstance().getRoleService(context).update(role);

        // Drawer entry 7, item 4 must open the general sync screen, otherwise its sync button
        // would be a different one.
        assertTrue(AppDriver.clickDrawer(main, 7, 4) instanceof SynchronisationGenerale);
        clickSync();
        // Exactly one bon is posted: its code, 571.2, its client's code and 2 lines.
        assertEquals(Arrays.asList(bl.getCode() + " 571.2 " + bl.getTier().getCode() + " 2"), heldBonLivraisons());
    }

    @Test
    public void automaticLivraisonSyncSendsNewClientsAndDocumentsThenMovesTheWatermarks() throws Exception {
        Context context = pull();
        bonLivraison(context, "BL000002/2024");
        Tier nouveau = newClient(context, "Epicerie Nord", "U-1");
        // The synaut parameter set to OUI is what the sync service started next checks before
        // syncing on its own.
        AppDriver.setParametre("synaut", "OUI");

        FreshDatabase.syncService();
        // The bl watermark moving above 0 means the service has sent the bons.
        await(() -> io(context, "bl") > 0);

        // Reloaded because the object in hand still holds the values it had when it was saved.
        Tier t = FactoryService.getInstance().getTierService(context).findById(nouveau.getIdTier());
        assertFalse(t.isNouveau());
        assertNotNull(t.getCode());
        assertTrue(heldClients().contains(t.getCode() + " Epicerie Nord"));
        // The bon made by bonLivraison arrives with its header amount 240.0, client C1 and its one
        // line.
        assertEquals(Arrays.asList("BL000002/2024 240.0 C1 1"), heldBonLivraisons());
    }

    @Test
    public void automaticStockSyncGivesNewClientsTheirServerCodeAndPullsTheStock() throws Exception {
        server.add("listPrestation", product("P9", "Ciment"));
        Context context = start("stock");
        // The service MainActivity started has already tried once, on the unset port.
        Thread.sleep(500);
        await(() -> !SingletonTask.getInstance().isEtat());
        Tier nouveau = newClient(context, "Quincaillerie", "U-2");

        FreshDatabase.syncService();
        // Done when the new client has its code and the stock is in (an earlier timer may pull too).
        await(() -> !FactoryService.getInstance().getTierService(context).findById(nouveau.getIdTier()).isNouveau()
                && FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where().eq("code", "P9").queryForFirst() != null);

        Tier t = FactoryService.getInstance().getTierService(context).findById(nouveau.getIdTier());
        // Only the new client was posted, and under the code the sync gave it.
        assertEquals(Arrays.asList(t.getCode() + " Quincaillerie"), heldClients());
    }

    /**
     * Each client the server received becomes "code name".
     */
    private List<String> heldClients() throws Exception {
        List<String> held = new ArrayList<>();
        for (ClientDTO c : server.held("listClient", ClientDTO.class)) held.add(c.getCode_client() + " " + c.getNom_prenom());
        return held;
    }

    @Test
    public void inventaireSyncImportsTheSocieteAndTheUsers() throws Exception {
        SocieteDTO societe = new SocieteDTO();
        societe.setDenomination("Sarl Atlas");
        server.add("listSociete", societe);
        server.add("listUser", user(5, "ali", "7", "vendeur"));
        Context context = start("inv");
        // Drawer entry 3, item 0 must be the general sync screen of the inventaire menu.
        assertTrue(AppDriver.clickDrawer(main, 3, 0) instanceof SynchronisationGenerale);
        clickSync();

        List<Societe> societes = FactoryService.getInstance().getSocieteService(context).getAll();
        // The last societe is checked because the database may already hold one from before the
        // sync.
        assertEquals("Sarl Atlas", societes.get(societes.size() - 1).getDenomination());
        User ali = FactoryService.getInstance().getUserService(context).findById(5);
        assertEquals("ali", ali.getLoginUser());
        // The role is stored under the id given by its code, so code "7" becomes role 7.
        assertEquals("vendeur", FactoryService.getInstance().getRoleService(context).findById(7).getLibelle());
    }

    @Test
    public void inventaireSyncWithNoServerKeepsTheSociete() throws Exception {
        // The port is broken before anything is saved, so the sync below cannot reach a server.
        Context context = start("inv");
        AppDriver.setParametre("port", "1");
        Societe societe = new Societe();
        societe.setDenomination("Sarl Atlas");
        FactoryService.getInstance().getSocieteService(context).save(societe);
        assertTrue(AppDriver.clickDrawer(main, 3, 0) instanceof SynchronisationGenerale);
        clickSync();

        List<Societe> societes = FactoryService.getInstance().getSocieteService(context).getAll();
        // The societe saved on the device is still the last one after the failed sync.
        assertEquals("Sarl Atlas", societes.get(societes.size() - 1).getDenomination());
    }

    /**
     * Shared with other tests; login and full name are the same string, and every user gets the
     * password "pw", which the login check further down types.
     */
    public static UserDTO user(int id, String login, String codeRole, String libelle) {
        RoleDTO role = new RoleDTO();
        role.setCodeRole(codeRole);
        role.setLibelle(libelle);
        UserDTO u = new UserDTO();
        u.setIdUser(id);
        u.setLoginUser(login);
        u.setNomPrenom(login);
        u.setPasswordUser("pw");
        u.setRole(role);
        return u;
    }

    @Test
    public void generalSyncExportsTheClients() throws Exception {
        // The general menu's sync screen is the one that posts the clients.
        Context context = start("Menugenerale");
        Tier client = newClient(context, "Librairie Centre", "U-3");
        // A client added in the app has its code (AddClientFragment): the server knows it by that code.
        client.setCode("CL000001");
        FactoryService.getInstance().getTierService(context).update(client);
        assertTrue(AppDriver.clickDrawer(main, 7, 0) instanceof SynchronisationGenerale);
        clickSync();

        List<String> held = heldClients();
        assertEquals(1, held.size());
        assertTrue(held.get(0), held.get(0).endsWith(" Librairie Centre"));
        assertEquals("CL000001 Librairie Centre", held.get(0));
        // After the export the "cl" watermark equals the id of the last client, so the next sync
        // starts after it.
        assertEquals(LastAndNextObject.getObject(context).lastTier(1), io(context, "cl"));
    }

    @Test
    public void generalSyncWithNoServerSendsTheClientsNextTime() throws Exception {
        Context context = start("Menugenerale");
        Tier client = newClient(context, "Librairie Centre", "U-8");
        client.setCode("CL000001");
        FactoryService.getInstance().getTierService(context).update(client);
        assertTrue(AppDriver.clickDrawer(main, 7, 0) instanceof SynchronisationGenerale);
        // The first click runs on a dead port and the second on the real one; one held client at
        // the end shows the client was neither lost nor sent twice.
        AppDriver.setParametre("port", "1");
        clickSync();
        AppDriver.setParametre("port", String.valueOf(server.port()));
        clickSync();
        assertEquals(Arrays.asList("CL000001 Librairie Centre"), heldClients());
    }

    @Test
    public void achatExchangeKeepsTheLocalDataWhenThePeerDropsTheConnection() throws Exception {
        Context context = start("achat");
        Tier fournisseur = newClient(context, "Fournisseur local", "U-4");
        // Type 2 makes it a supplier, the rows the closing check counts.
        fournisseur.getTypeTier().setIdType(2);
        FactoryService.getInstance().getTierService(context).update(fournisseur);
        // The peer (port 1988 of the setting ip, 127.0.0.1) takes the connection and drops it at once.
        try (ServerSocket peer = new ServerSocket(1988, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket s = peer.accept()) {
                    // Lingering with a timeout of 0 makes the close reset the connection instead
                    // of ending it normally.
                    s.setSoLinger(true, 0);
                } catch (IOException ignored) {
                }
            }).start();
            assertTrue(AppDriver.clickDrawer(main, 3, 0) instanceof SynchronisationGenerale);
            AppDriver.shown(main).getView().findViewById(R.id.sync).performClick();
            // The toast with this text is what the app shows when the exchange fails.
            await(() -> "Le serveur est pas connecté !".equals(ShadowToast.getTextOfLatestToast()));
        }
        // The local supplier still exists, so the failed exchange removed nothing.
        assertEquals(1, FactoryService.getInstance().getTierService(context).getQueryBuilder().where().eq("typetier", 2).countOf());
    }

    @Test
    public void achatExchangeImportsThePeersProducts() throws Exception {
        Context context = start("achat");
        // The peer's archive, in the form the exchange writes: the last update in column 11.
        File dir = Files.createTempDirectory("peer").toFile();
        // Each CSV starts with its header line, with ";" as separator.
        Files.write(new File(dir, "famillePrestation.csv").toPath(), Arrays.asList("code_famille;libelle_famille"));
        Files.write(new File(dir, "fournisseur.csv").toPath(), Arrays.asList("code_fournisseur;nom_prenom"));
        Files.write(new File(dir, "prestation.csv").toPath(), Arrays.asList(
                "code_prestation;libelle;prix_achat;prix_unitaire_ht;tva;code_famille;prestation;quantite_initiale;codebare;description;reference;lastupdate;nouveau",
                "P7;Ciment;80.0;120.0;19.0;;false;5.0;;;;2024-03-05 14:30:00;false"));
        File archive = new File(dir, "achat.zip");
        // dir.listFiles() is evaluated before the archive is written, so the archive holds only
        // the three CSVs and not itself.
        ZipFileUtils.compressfilesinZIPformat(archive, dir.listFiles());
        // The peer takes the device's archive, sends its own and waits for the device to hang up.
        try (ServerSocket peer = new ServerSocket(1988, 1, InetAddress.getByName("127.0.0.1"))) {
            // The peer's order: receive the device's archive, send its own, then block on read
            // until the device closes the connection.
            Thread exchange = new Thread(() -> {
                try (Socket s = peer.accept()) {
                    FileTransfert transfert = new FileTransfert(s);
                    transfert.saveFile(new File(dir, "device.zip"));
                    transfert.sendFile(archive);
                    s.getInputStream().read();
                } catch (IOException ignored) {
                }
            });
            exchange.start();
            assertTrue(AppDriver.clickDrawer(main, 3, 0) instanceof SynchronisationGenerale);
            AppDriver.shown(main).getView().findViewById(R.id.sync).performClick();
            // The thread ends only once the device has hung up, that is after it has read the
            // peer's archive.
            await(() -> !exchange.isAlive());
        }
        Prestation p = FactoryService.getInstance().getPrestationService(context).getQueryBuilder().where().eq("code", "P7").queryForFirst();
        assertEquals("Ciment", p.getLibelle());
        assertEquals(5.0, p.getQuantiteStock(), 0.001);
        // The timestamp from column 11 must come back unchanged when formatted again.
        assertEquals("2024-03-05 14:30:00", DateUtiles.dateComplet(p.getLastupdate()));
    }

    @Test
    public void achatImportWhoseFamilyFileFailsLeavesTheFamilyCounter() throws Exception {
        // No activity runs here; the import task is driven directly on the bare database.
        Context context = FreshDatabase.context();
        // A family made on the device, not yet sent.
        FamillePrestation locale = new FamillePrestation();
        locale.setCode("05");
        locale.setLibelle_famille("Outils");
        // A family marked nouveau is one still waiting to be sent, which is what the watermark
        // below tracks.
        locale.setNouveau(true);
        FactoryService.getInstance().getFamillePrestationService(context).save(locale);
        // The peer's archive as the exchange writes it: its family has the server code F1.
        File dir = Files.createTempDirectory("peer").toFile();
        Files.write(new File(dir, "famillePrestation.csv").toPath(), Arrays.asList(
                "code_famille;libelle_famille;code_famille_parrent;imagegrande;imagepetite", "F1;Boissons;F1;;"));
        Files.write(new File(dir, "fournisseur.csv").toPath(), Arrays.asList("code_fournisseur;nom_prenom"));
        // The products file has only its header, so this test is only about the families.
        Files.write(new File(dir, "prestation.csv").toPath(), Arrays.asList("code_prestation;libelle"));
        // The archive is written where the import reads the received file; the parent folder may
        // not exist yet.
        File archive = new File(Constant.FILE_ACHAT_RECIVE);
        archive.getParentFile().mkdirs();
        ZipFileUtils.compressfilesinZIPformat(archive, dir.listFiles());
        // The cast gives the null argument the ProgressDialog type of the constructor taking one;
        // no dialog is shown.
        ImportAchat task = new ImportAchat(context, Constant.PATH_ACHAT_IMPORT, (ProgressDialog) null);
        task.execute();
        // Polling getStatus through await also idles the looper, so the task's onPostExecute runs
        // before the check.
        await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        // The families were not imported, so the local one is still to be sent.
        assertEquals(0, io(context, "famille"));
    }

    @Test
    public void serverSettingsCheckTheConnectionThenImportTheUsers() throws Exception {
        Context context = FreshDatabase.context();
        server.add("listUser", user(9, "samir", "8", "livreur"));
        server.add("listUser", user(10, "chef", "9", "supper-user"));
        AppDriver.setParametre("menu", "livraison");
        ParamiterServeurActivity activity = Robolectric.buildActivity(ParamiterServeurActivity.class).setup().get();
        EditText ip = (EditText) activity.findViewById(R.id.edip);
        EditText port = (EditText) activity.findViewById(R.id.edport);
        TextView msg = (TextView) activity.findViewById(R.id.msg);

        // An empty ip must show an error on the input and leave the ip parameter at its seeded
        // value.
        ip.setText("");
        activity.findViewById(R.id.ok).performClick();
        assertNotNull(((TextInputLayout) activity.findViewById(R.id.input_layout_ip)).getError());
        assertEquals("192.168.1.20", PresentationUtils.getParametre(context, "ip").getValeur());

        // Nothing listens on the seeded port of this machine: the check fails and says so.
        ip.setText("127.0.0.1");
        // Port 1 has no listener, so the check fails, the message shows and no activity is
        // started.
        port.setText("1");
        activity.findViewById(R.id.ok).performClick();
        await(() -> msg.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.connexionnonvalide), msg.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the real port the check passes, the users are imported, the port is saved and the
        // Login screen is started.
        port.setText(String.valueOf(server.port()));
        activity.findViewById(R.id.ok).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("livreur", FactoryService.getInstance().getUserService(context).findById(9).getRole().getLibelle());
        assertEquals("supper-user", FactoryService.getInstance().getUserService(context).findById(10).getRole().getLibelle());
        assertEquals(String.valueOf(server.port()), PresentationUtils.getParametre(context, "port").getValeur());
        // The saveUser preference in loginPrefs is set once the connection check succeeds.
        assertTrue(context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).getBoolean("saveUser", false));

        // The first login is one of the imported users.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.input_user)).setText("samir");
        ((EditText) login.findViewById(R.id.input_password)).setText("pw");
        // Logging in as user 9 with the password from user() opens MainActivity and stores 9 as
        // the id in loginPrefs.
        login.findViewById(R.id.btn_signup).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(9, context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).getInt("id", 0));
    }

    @Test
    public void csvClientImportTakesTheEmailFromTheEmailColumn() throws Exception {
        Context context = FreshDatabase.context();
        // The columns of the clients CSV that the export writes.
        String[] cles = {"id", "nom", "telephone", "portable", "fax", "email", "adresse", "ville", "ns", "nar", "nfs", "nct", "cp"};
        // Each import.cl parameter holds the column index for its field, so email maps to 5, the
        // position of email in the CSV header; the civilite column at 13 has no parameter.
        for (int i = 0; i < cles.length; i++) {
            Parametre p = new Parametre();
            p.setCle("import.cl." + cles[i]);
            p.setValeur(String.valueOf(i));
            FactoryService.getInstance().getParametreService(context).save(p);
        }
        // The name keeps the clients_0_ prefix and the _import.csv suffix, with a random part in
        // between.
        File csv = File.createTempFile("clients_0_", "_import.csv");
        Files.write(csv.toPath(), Arrays.asList("id,nom,telephone,portable,fax,email,Adress,ville,num statistique,num article,numidfiscale,num compte,code postale,civilite",
                "40,Client CSV,021,0550,022,client@example.com,1 rue,Alger,ns,nar,nfs,nct,16000,M"));
        new ImportClients_senc(context, csv, (ProgressDialog) null).execute();
        await(() -> FactoryService.getInstance().getTierService(context).findById(40) != null);
        assertEquals("client@example.com", FactoryService.getInstance().getTierService(context).findById(40).getEmail());
    }

    @Test
    public void csvFamilyImportSavesTheFamilies() throws Exception {
        Context context = FreshDatabase.context();
        File csv = File.createTempFile("famaille_0_", "_import.csv");
        // One family with id 40, label Boissons and code F40.
        Files.write(csv.toPath(), Arrays.asList("id,libelle,code", "40,Boissons,F40"));
        new ImportFamailleArticle_senc(context, csv, null).execute();
        await(() -> FactoryService.getInstance().getFamillePrestationService(context).findById(40) != null);
        assertEquals("Boissons", FactoryService.getInstance().getFamillePrestationService(context).findById(40).getLibelle_famille());
    }

    @Test
    public void stockSyncPullingABonDeReceptionTheDeviceHoldsKeepsOne() throws Exception {
        // The server's copy of the device's reception.
        BonLivraisonDTO dto = new BonLivraisonDTO();
        // The server's copy has the same code as the reception the device saves below.
        dto.setNumeroBonLivraison(1);
        dto.setCode("BR000001/2024");
        dto.setDateBonLivraison(new Date());
        dto.setMontantBonLivraison(300.0);
        dto.setClient(client("C1", "Client 1"));
        server.add("listBonReception", dto);
        Context context = start("stock");
        Thread.sleep(500);
        await(() -> !SingletonTask.getInstance().isEtat());
        // The device's reception, sent in an earlier sync.
        BonReception br = new BonReception();
        br.setCode("BR000001/2024");
        br.setDate(new Date());
        br.setMontantTotal(300.0);
        FactoryService.getInstance().getBonReceptionService(context).save(br);
        SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO("br");
        // Setting out to the reception's id marks it as already sent, so the pull meets a
        // reception the device already has.
        io.setOut(br.getIdBonReception());
        FactoryService.getInstance().getSynchronisationIOService(context).update(io);

        SyncTypeStockREST sync = new SyncTypeStockREST(context);
        // The server URL is read from the parameters start wrote; get() returns the task's result
        // string once it has finished.
        sync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PresentationUtils.getURL(context));
        await(() -> sync.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals("connected", sync.get());
        List<BonReception> receptions = FactoryService.getInstance().getBonReceptionService(context).getAll();
        // One reception means the pulled copy did not add a second row.
        assertEquals(1, receptions.size());
        assertEquals("BR000001/2024", receptions.get(0).getCode());
    }

    @Test
    public void stockSyncWhoseExportTheServerRefusesKeepsTheUnsentRetours() throws Exception {
        Context context = start("stock");
        Thread.sleep(500);
        await(() -> !SingletonTask.getInstance().isEtat());
        // A retour made on the device for a client the server knows, not yet sent.
        Tier client = newClient(context, "Client 1", "U-7");
        client.setCode("C1");
        client.setNouveau(false);
        FactoryService.getInstance().getTierService(context).update(client);
        BonRetour retour = new BonRetour();
        retour.setCode("BRT000001/2024");
        retour.setDateBonRetour(new Date());
        retour.setTier(client);
        retour.setMontantTtc(120.0);
        retour.setMontant_non_regle(0.0);
        retour.setModifiable(true);
        FactoryService.getInstance().getBonRetourService(context).save(retour);
        // A server that answers the export with a refusal and the pull with no data.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // testConnection answers "true", the export answers a refusal, the stock pull answers
            // an empty object, and any other path gets a 404.
            String reply = path.endsWith("/testConnection") ? "true" : path.endsWith("/syncronisationPostStoke") ? "{\"value\":\"refused\"}"
                    : path.contains("/syncronisationStock/") ? "{}" : null;
            byte[] body = reply == null ? new byte[0] : reply.getBytes("UTF-8");
            // A length of -1 sends the 404 with no body; the empty write after it adds nothing.
            ex.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        try {
            SyncTypeStockREST sync = new SyncTypeStockREST(context);
            // The same /commerciale-web/service base path the app builds, on this server's port.
            sync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://127.0.0.1:" + refusing.getAddress().getPort() + "/commerciale-web/service");
            await(() -> sync.getStatus() == AsyncTask.Status.FINISHED);
            assertEquals("connected", sync.get());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            refusing.stop(0);
        }
        List<BonRetour> retours = FactoryService.getInstance().getBonRetourService(context).getAll();
        // The retour refused by the server is still stored on the device.
        assertEquals(1, retours.size());
        assertEquals("BRT000001/2024", retours.get(0).getCode());
    }

    @Test
    public void stockSyncThatFailsAfterTheDownloadKeepsTheLocalBons() throws Exception {
        Context context = start("stock");
        Thread.sleep(500);
        await(() -> !SingletonTask.getInstance().isEtat());
        // A bon de livraison and a retour made on the device and sent in an earlier sync.
        Tier client = newClient(context, "Client 1", "U-8");
        client.setCode("C1");
        client.setNouveau(false);
        FactoryService.getInstance().getTierService(context).update(client);
        BonLivraison bl = new BonLivraison();
        bl.setCode("BL24/01");
        bl.setDateBonLivraison(new Date());
        bl.setTier(client);
        bl.setMontant_ttc(240.0);
        FactoryService.getInstance().getBonLivraisonService(context).save(bl);
        BonRetour retour = new BonRetour();
        retour.setCode("BRT24/01");
        retour.setDateBonRetour(new Date());
        retour.setTier(client);
        retour.setMontantTtc(120.0);
        FactoryService.getInstance().getBonRetourService(context).save(retour);
        // bl takes the bon's id and brt the retour's id, marking both as sent in an earlier sync.
        for (String cle : new String[]{"bl", "brt"}) {
            SynchronisationIO io = SynchronisationUtiles.getUtils(context).getSynchronisationIO(cle);
            io.setOut(cle.equals("bl") ? bl.getIdBonLivraison() : retour.getIdBonRetour());
            FactoryService.getInstance().getSynchronisationIOService(context).update(io);
        }
        // The server's copy of the bon, and a reception with no client, on which the pull fails.
        BonLivraisonDTO copy = new BonLivraisonDTO();
        copy.setNumeroBonLivraison(1);
        copy.setCode("BL24/01");
        copy.setDateBonLivraison(new Date());
        copy.setMontantBonLivraison(240.0);
        copy.setClient(client("C1", "Client 1"));
        server.add("listBonLivraison", copy);
        BonLivraisonDTO reception = new BonLivraisonDTO();
        reception.setNumeroBonLivraison(1);
        reception.setCode("BR24/01");
        reception.setDateBonLivraison(new Date());
        reception.setMontantBonLivraison(300.0);
        // A reception with no client, on which the pull fails after the download.
        server.add("listBonReception", reception);

        SyncTypeStockREST sync = new SyncTypeStockREST(context);
        sync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PresentationUtils.getURL(context));
        await(() -> sync.getStatus() == AsyncTask.Status.FINISHED);
        // The task reports notconnected when the pull fails.
        assertEquals("notconnected", sync.get());
        List<BonLivraison> bls = FactoryService.getInstance().getBonLivraisonService(context).getAll();
        // One bon and one retour remain, so the failed pull neither deleted nor duplicated the
        // local bons.
        assertEquals(1, bls.size());
        assertEquals("BL24/01", bls.get(0).getCode());
        assertEquals(1, FactoryService.getInstance().getBonRetourService(context).getAll().size());
    }

    /** The Tier table served under the sync adapter's authority, for which the app declares no provider. */
    public static class TierProvider extends ContentProvider {
        /**
         * Opened through DatabaseHelper on each call, so it shares the database the services use.
         */
        private SQLiteDatabase db() { return DatabaseHelper.getHelper(getContext()).getWritableDatabase(); }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db().query("Tier", projection, selection, args, null, null, sort);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { db().insert("Tier", null, values); return uri; }
        @Override public int delete(Uri uri, String selection, String[] args) { return db().delete("Tier", selection, args); }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return db().update("Tier", values, selection, args); }
    }

    @Test
    public void clientSyncAdapterWithNoServerKeepsTheLocalClients() throws Exception {
        Context context = FreshDatabase.context();
        Tier local = newClient(context, "Client local", "U-5");
        AppDriver.setParametre("ip", "127.0.0.1");
        AppDriver.setParametre("port", "1");
        // The provider must be registered under the adapter's authority before onPerformSync runs.
        Robolectric.setupContentProvider(TierProvider.class, TierContract.CONTENT_AUTHORITY);
        SyncResult result = new SyncResult();
        // The account and provider client are passed as null.
        new SyncAdapter(context, true).onPerformSync(null, new Bundle(), TierContract.CONTENT_AUTHORITY, null, result);
        assertNotNull(FactoryService.getInstance().getTierService(context).findById(local.getIdTier()));
        // The local client survives, and the failed connection is counted as one I/O exception.
        assertEquals(1, result.stats.numIoExceptions);
    }

    @Test
    public void clientSyncAdapterKeepsTheLocalSuppliers() throws Exception {
        // The server holds a client only, so the adapter has no supplier to bring in.
        server.add("listClient", client("C1", "Client 1"));
        Context context = FreshDatabase.context();
        Tier fournisseur = newClient(context, "Fournisseur local", "U-6");
        fournisseur.getTypeTier().setIdType(2);
        FactoryService.getInstance().getTierService(context).update(fournisseur);
        AppDriver.setParametre("ip", "127.0.0.1");
        AppDriver.setParametre("port", String.valueOf(server.port()));
        Robolectric.setupContentProvider(TierProvider.class, TierContract.CONTENT_AUTHORITY);
        new SyncAdapter(context, true).onPerformSync(null, new Bundle(), TierContract.CONTENT_AUTHORITY, null, new SyncResult());
        assertNotNull(tier(context, "C1"));
        // C1 was imported and the local supplier of type 2 is still there after the client sync.
        assertNotNull(FactoryService.getInstance().getTierService(context).findById(fournisseur.getIdTier()));
    }
}
