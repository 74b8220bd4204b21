/*
 * Drives the first-run registration screen and the drawer logout under Robolectric, then checks
 * what each leaves behind in the database, in the "loginPrefs" preferences and in the next started
 * activity. The registration test points the licence URL at a local server that it starts and
 * stops itself. It then pumps the main looper until the progress dialog closes, and only after
 * that reads the saved records.
 */
package com.seldedor.mobile.commerciale.business.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.FreshDatabase;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.ConexionUtils;
import com.seldedor.mobile.commerciale.standin.RestServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section 0: the first-run registration in a general menu, and the logout from the drawer header. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunAndLogoutJobTest {

    /**
     * Registration must still save the company and the user, with the company left inactive, when
     * the licence call does not succeed.
     */
    @Test
    public void registrationSavesCompanyAndUserWhenTheLicenceServerRefuses() throws Exception {
        // The URL is built from port() below, so the test uses whatever port the server actually
        // bound.
        RestServerStandIn licence = new RestServerStandIn().start(0);
        // Set before the activity is built, so the registration posts to this local server.
        System.setProperty("licence.url", "http://127.0.0.1:" + licence.port());
        try {
            Context context = FreshDatabase.context();
            AppDriver.setParametre("menu", "Menugenerale");
            // setup() takes the activity through create, start and resume, so its views and click
            // listeners exist before the clicks below.
            UserActivity first = Robolectric.buildActivity(UserActivity.class).setup().get();
            AppDriver.idle();

            // With the form still empty, "add" only flags the name field; the next assertion
            // checks that no company was written.
            first.findViewById(R.id.add).performClick();
            assertNotNull(((TextInputLayout) first.findViewById(R.id.txtnom)).getError());
            assertTrue(FactoryService.getInstance().getSocieteService(context).getAll().isEmpty());

            ((EditText) first.findViewById(R.id.nom)).setText("Karim Benali");
            ((EditText) first.findViewById(R.id.telephone)).setText("+213551234567");
            ((EditText) first.findViewById(R.id.email)).setText("karim@example.com");
            ((EditText) first.findViewById(R.id.user)).setText("karim");
            ((EditText) first.findViewById(R.id.motpasse)).setText("secret");
            // Online, so the registration is posted to the licence server before the records are saved.
            assertTrue(ConexionUtils.isOnline(first));
            first.findViewById(R.id.add).performClick();
            // The second click shows a progress dialog while the request runs; its closing marks
            // the end of the save.
            Dialog progress = ShadowDialog.getLatestDialog();
            // Waits at most 400 × 25 ms = 10 s, idling the looper each turn so posted results are
            // delivered.
            for (int i = 0; i < 400 && progress.isShowing(); i++) {
                Thread.sleep(25);
                AppDriver.idle();
            }

            List<Societe> societes = FactoryService.getInstance().getSocieteService(context).getAll();
            assertEquals("Karim Benali", societes.get(0).getDenomination());
            assertEquals("+213551234567", societes.get(0).getPortable());
            // The company is stored but not activated, since the licence server did not accept it.
            assertFalse(societes.get(0).isActivate());
            // The assertions expect the registered user to be stored under id 2000 with role 1000,
            // and the same id to be kept in the preferences.
            User user = FactoryService.getInstance().getUserService(context).findById(2000);
            assertEquals("karim", user.getLoginUser());
            assertEquals(1000, user.getRole().getIdRole());
            SharedPreferences prefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
            assertTrue(prefs.getBoolean("saveUser", false));
            assertEquals(2000, prefs.getInt("id", 0));
            // Once saved, registration hands over to the login screen.
            assertEquals(Login.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Stopped in finally, so the server is shut down even when an assertion fails.
            licence.stop();
        }
    }

    @Test
    public void logoutClearsTheSavedLoginAndOpensLogin() throws Exception {
        MainActivity main = AppDriver.startMain("Menugenerale");
        main.findViewById(R.id.btdconexion).performClick();
        // The default passed here is true, so false proves that logout wrote the flag rather than
        // it simply being absent.
        assertFalse(main.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).getBoolean("saveLogin", true));
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The main screen finishes, so going back cannot return to it after logout.
        assertTrue(main.isFinishing());
    }
}
