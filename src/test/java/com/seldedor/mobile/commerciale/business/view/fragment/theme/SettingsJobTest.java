/*
 * Robolectric tests of the settings screens reached from the drawer: server address, company and
 * stamp, licence, global and delivery parameters, menu type, and about. A RestServerStandIn,
 * started once for the class on a free port, answers the connection tests and is set as the
 * licence server through a system property. Tests act on the screens' views and then read the
 * stored parameters with param. flip and choose cover switches and popup rows, and menuItem builds
 * a fragment's options menu. until polls while idling the main looper, because connection and
 * licence requests finish on background threads.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.theme;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.seldedor.mobile.commerciale.business.FreshDatabase;
import com.seldedor.mobile.commerciale.business.model.bo.Role;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AppDriver;
import com.seldedor.mobile.commerciale.business.view.MainActivity;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.standin.RestServerStandIn;
import com.victor.loading.rotate.RotateLoading;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section 10: server address, company, licence, global and delivery parameters, menu type, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * Shared by every test in the class; started before the first test and stopped after the last.
     */
    private static RestServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which server.port() reports.
        server = new RestServerStandIn().start(0);
        // The licence server is the stand-in, which refuses every request.
        System.setProperty("licence.url", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void serverAddressIsSavedAndTestedAgainstTheServer() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        // Group 10 child 2 is the server address screen; msg shows the result of the connection
        // test.
        View v = AppDriver.clickDrawer(main, 10, 2).getView();
        EditText port = v.findViewById(R.id.edport);
        TextView msg = v.findViewById(R.id.msg);

        // An empty port is rejected with an error on its input layout, and the stored port keeps
        // its default of 18080.
        port.setText("");
        v.findViewById(R.id.ok).performClick();
        assertNotNull(((TextInputLayout) v.findViewById(R.id.input_layout_port)).getError());
        assertEquals("18080", param("port"));

        port.setText(String.valueOf(server.port()));
        v.findViewById(R.id.ok).performClick();
        assertEquals(String.valueOf(server.port()), param("port"));
        // The test runs in the background; until idles until the valid-connection message shows.
        until(() -> main.getString(R.string.connexionvalide).equals(msg.getText().toString()));

        // Opening and then closing a socket on port 0 gives a port that was just free, so nothing
        // listens there and the connection test fails.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        port.setText(String.valueOf(closed.getLocalPort()));
        v.findViewById(R.id.ok).performClick();
        until(() -> main.getString(R.string.connexionnonvalide).equals(msg.getText().toString()));
    }

    /** Back pressed while the connection test runs: the test's result arrives after the screen has gone. */
    @Test
    public void leavingTheServerAddressWhileItIsTestedKeepsTheAppRunning() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        View v = AppDriver.clickDrawer(main, 10, 2).getView();
        TextView msg = v.findViewById(R.id.msg);
        v.<EditText>findViewById(R.id.edport).setText(String.valueOf(server.port()));
        // The back key is sent right after the test starts, so its result arrives for a screen no
        // longer shown; msg is the old view, still held here.
        v.findViewById(R.id.ok).performClick();
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(AppDriver.shown(main) instanceof HomeFragment);
        until(() -> main.getString(R.string.connexionvalide).equals(msg.getText().toString()));
    }

    /** A server that takes the connection and never answers: the 30-second timer cancels the test, whose result still shows. */
    @Test
    public void aServerThatNeverAnswersIsShownAsNotConnectedOnceTheTimerCancelsTheTest() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        View v = AppDriver.clickDrawer(main, 10, 2).getView();
        TextView msg = v.findViewById(R.id.msg);
        RotateLoading loading = v.findViewById(R.id.loading);
        // The silent socket accepts the app's connection but never reads or writes; accept waits
        // at most 10 s for it to arrive.
        try (ServerSocket silent = new ServerSocket(0)) {
            silent.setSoTimeout(10000);
            v.<EditText>findViewById(R.id.edport).setText(String.valueOf(silent.getLocalPort()));
            v.findViewById(R.id.ok).performClick();
            try (Socket asked = silent.accept()) {
                // Advancing the main looper by 30 s fires the app's timer while the connection is
                // still open.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            }
        }
        // The loader must have stopped, and the message must read not valid.
        until(() -> !loading.isStart() && main.getString(R.string.connexionnonvalide).equals(msg.getText().toString()));
    }

    @Test
    public void companyIsAddedWithItsStampThenUpdated() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        // Group 10 child 0 shows the company; with none stored, addorupdate opens the add form.
        AppDriver.clickDrawer(main, 10, 0).getView().findViewById(R.id.addorupdate).performClick();
        AppDriver.idle();
        Fragment add = AppDriver.shown(main);
        View v = add.getView();
        MenuItem save = menuItem(add, R.id.add);

        ((RoboMenuItem) save).click();
        assertNotNull(((TextInputLayout) v.findViewById(R.id.txtnom)).getError());
        assertTrue(societes().isEmpty());

        v.<EditText>findViewById(R.id.denomination).setText("sarl atlas");
        v.<EditText>findViewById(R.id.nif).setText("0012345");
        v.<EditText>findViewById(R.id.rc).setText("RC-99");
        ((RoboMenuItem) save).click();
        AppDriver.idle();
        assertEquals("SARL ATLAS", societes().get(0).getDenomination());
        Fragment cachet = AppDriver.shown(main);
        assertTrue(cachet instanceof CachetFragment);
        // bt writes the stamp to cachet/cachet.png in external storage and then shows the company
        // screen.
        cachet.getView().findViewById(R.id.bt).performClick();
        AppDriver.idle();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "cachet/cachet.png").length() > 0);
        Fragment societe = AppDriver.shown(main);
        assertEquals("SARL ATLAS", ((TextView) societe.getView().findViewById(R.id.tvnom)).getText().toString());

        // The button now opens the stored company for update.
        societe.getView().findViewById(R.id.addorupdate).performClick();
        AppDriver.idle();
        Fragment edit = AppDriver.shown(main);
        assertEquals("RC-99", edit.getView().<EditText>findViewById(R.id.rc).getText().toString());
        edit.getView().<EditText>findViewById(R.id.ville).setText("Oran");
        ((RoboMenuItem) menuItem(edit, R.id.add)).click();
        // Still one row, so the edit updated the company instead of adding another.
        assertEquals(1, societes().size());
        assertEquals("Oran", societes().get(0).getVille());
    }

    @Test
    public void licenceScreenShowsNoLicenceAndTheServerRefusesTheRegistration() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        Fragment licence = AppDriver.clickDrawer(main, 10, 1);
        View v = licence.getView();
        // Licence non activée is shown while no licence is stored.
        assertTrue(AppDriver.texts(v).contains("Licence non activée"));
        RoboMenuItem ok = (RoboMenuItem) menuItem(licence, R.id.ok);
        assertTrue(ok.isVisible());

        // Pressed with every field empty, the form puts messagenom in the name field's hint.
        ok.click();
        assertEquals(main.getString(R.string.messagenom), v.<EditText>findViewById(R.id.ednom).getHint().toString());

        int[] fields = {R.id.ednom, R.id.edprenom, R.id.edrs, R.id.edemail, R.id.edmobile};
        // Every field gets the same value, which is enough for the form to send the registration
        // request.
        for (int id : fields) v.<EditText>findViewById(id).setText("x@y.dz");
        ok.click();
        Dialog progress = ShadowDialog.getLatestDialog();
        until(() -> !progress.isShowing());
        assertTrue(FactoryService.getInstance().getLicenceService(main).getAll().isEmpty());
        assertTrue(((RoboMenuItem) menuItem(licence, R.id.ok)).isVisible());
    }

    @Test
    public void globalSwitchesWriteOuiNonAndChoicesTheirValue() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        View v = AppDriver.clickDrawer(main, 10, 5).getView();
        // ids and keys are paired by index: each switch writes the parameter at the same position.
        int[] ids = {R.id.switchaudio, R.id.switchaddbltournne, R.id.switchaddbl, R.id.switchaddtr, R.id.switchaddpr,
                R.id.switchimp, R.id.switchimpaut, R.id.switchsyn, R.id.switchblmontant, R.id.switchsupp, R.id.switchmodf,
                R.id.switchprixachat, R.id.switchblpmauto, R.id.switchblremise, R.id.switchthttva, R.id.switchprixvente,
                R.id.switchshowlistpr, R.id.switchrcbl};
        String[] keys = {"saveaudio", "savebltournee", "ajouterbl", "ajoutetournee", "ajouterproduit", "imprimante",
                "printautomatique", "synaut", "pdfprix", "supp", "modf", "prixachat", "blpmauto", "blremise", "thttva",
                "modfpv", "gotolistproduit", "downloadbl"};
        for (int i = 0; i < ids.length; i++) {
            flip(v.findViewById(ids[i]), keys[i]);
        }

        choose(v, R.id.rlhttp, R.id.item_https);
        assertEquals("https://", param("http"));
        assertTrue(PresentationUtils.getURL(main).startsWith("https://127.0.0.1:18080/"));

        // Choosing Arabic stores AR and restarts MainActivity: a new start is queued and the
        // current one finishes.
        choose(v, R.id.rllangue, R.id.item_ar);
        assertEquals("AR", param("langue"));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void deliveryParametersAreForTheSuperUserOnly() throws Exception {
        MainActivity main = AppDriver.startMain("livraison");
        // With the default role, group 7 child 5 of the livraison menu does not open the delivery
        // parameters.
        assertFalse(AppDriver.clickDrawer(main, 7, 5) instanceof ParametreGlobalesLivraison);

        // Renaming role 1000 to supper-user makes the same drawer entry open the delivery
        // parameters.
        Role role = FactoryService.getInstance().getRoleService(main).findById(1000);
        role.setLibelle("supper-user");
        FactoryService.getInstance().getRoleService(main).update(role);
        // The printer parameter is set before the screen opens, so the screen shows it.
        AppDriver.setParametre("printadresse", "AA:BB:CC:DD:EE:FF");
        View v = AppDriver.clickDrawer(main, 7, 5).getView();
        flip(v.findViewById(R.id.switchmode), "modepro");
        flip(v.findViewById(R.id.switchsyn), "synaut");

        // The days row opens a dialog whose NumberPicker holds the count; 7 is stored as "7" and
        // shown as "7 jours".
        v.findViewById(R.id.rljours).performClick();
        Dialog jours = ShadowDialog.getLatestDialog();
        jours.<NumberPicker>findViewById(R.id.minute).setValue(7);
        jours.findViewById(R.id.ok).performClick();
        assertEquals("7", param("joursvirification"));
        assertEquals("7 jours", v.<TextView>findViewById(R.id.jours).getText().toString());

        TextView printer = v.findViewById(R.id.printadresse);
        assertEquals("AA:BB:CC:DD:EE:FF", printer.getText().toString());
        // Deleting the printer asks for confirmation; after OK the parameter is empty and the
        // label shows /.
        v.findViewById(R.id.delete).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(android.R.string.ok));
        assertEquals("", param("printadresse"));
        assertEquals("/", printer.getText().toString());
    }

    @Test
    public void menuTypeIsStoredAndMainRestartsWithIt() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        // cvcrm stores crm as the menu parameter and restarts MainActivity.
        AppDriver.clickDrawer(main, 10, 6).getView().findViewById(R.id.cvcrm).performClick();
        assertEquals("crm", param("menu"));
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertTrue(main.isFinishing());
        // Building a new MainActivity from the restart intent makes it read the stored menu and
        // open the CRM shortcut home.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        AppDriver.idle();
        assertTrue(AppDriver.shown(again) instanceof RaccourciCrmHome);
    }

    @Test
    public void aboutShowsTheVersionAndTheRemoteContactsAndCallsThem() throws Exception {
        // The contacts are remote config defaults set before MainActivity starts, so the about
        // screen reads them without a fetch.
        Map<String, Object> contacts = new HashMap<>();
        contacts.put("telephone", "41234567");
        contacts.put("email", "contact@example.com");
        FirebaseRemoteConfig.getInstance().setDefaults(contacts);
        MainActivity main = AppDriver.startMain("Menugenerale");
        // About is the last drawer group, so its index is the group count minus one.
        int last = ((ExpandableListView) main.findViewById(R.id.list_slidermenu)).getExpandableListAdapter().getGroupCount() - 1;
        View v = AppDriver.clickDrawer(main, last, -1).getView();
        String shown = AppDriver.texts(v);
        assertTrue(shown, shown.contains("+213(0) 41234567") && shown.contains("contact@example.com") && shown.contains("Version : 1.0"));

        v.findViewById(R.id.phone).performClick();
        // Choosing the phone entry in the dialog starts ACTION_CALL with a tel URI; the assertion
        // expects a 0 in front of the configured number, while the screen shows it after +213(0).
        ShadowDialog.getLatestDialog().findViewById(R.id.lltel).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:041234567", call.getDataString());
        // Clears the defaults so that later tests in the same process see no contacts; this runs
        // only if the assertions above pass.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>emptyMap());
    }

    private static String param(String cle) {
        // Reads the parameter row through the database that FreshDatabase.existing gives, not
        // through an activity.
        return PresentationUtils.getParametre(FreshDatabase.existing(), cle).getValeur();
    }

    private static List<Societe> societes() throws Exception {
        return FactoryService.getInstance().getSocieteService(FreshDatabase.existing()).getAll();
    }

    /** A tap on the switch stores its new state as OUI/NON. */
    private static void flip(SwitchCompat s, String cle) {
        // Before the tap, the switch must be checked unless the stored value is NON, so any other
        // value counts as on; the key serves as the failure message.
        assertEquals(cle, !"NON".equals(param(cle)), s.isChecked());
        s.performClick();
        assertEquals(cle, s.isChecked() ? "OUI" : "NON", param(cle));
    }

    /** Opens the popup of a settings row and picks one of its items. */
    private static void choose(View v, int row, int item) {
        v.findViewById(row).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly with the chosen item, which is what a tap on
        // that item would trigger.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** The fragment's options menu as the action bar would build it. */
    private static MenuItem menuItem(Fragment f, int id) {
        // A RoboMenu receives the fragment's inflated items; findItem returns null when the
        // fragment did not add id.
        RoboMenu menu = new RoboMenu(f.getActivity());
        f.onCreateOptionsMenu(menu, f.getActivity().getMenuInflater());
        return menu.findItem(id);
    }

    private static boolean clickText(View view, String text) {
        // Searches depth-first for the first TextView whose text equals text, ignoring case, and
        // whose performClick returns true; returns false when no view matches.
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Lets the background tasks end and their results reach the main thread. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // At most 400 passes of 25 ms, about 10 s, idling the main looper on each pass so that
        // results posted by background threads run; the final assertion fails if done is still
        // false.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            AppDriver.idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
