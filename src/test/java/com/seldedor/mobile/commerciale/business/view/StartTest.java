/*
 * Smoke-tests the app's entry points under Robolectric: the first screen shown on a fresh
 * database, the password check of the login screen, and every drawer entry of each menu variant.
 * Each test first builds its own context or main activity, then drives views by id and checks the
 * started activity or the shown fragment.
 */
package com.seldedor.mobile.commerciale.business.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.FreshDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher screen, the login, and every drawer entry of every menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The README's start command runs this: it prints what the launcher screen shows. */
    @Test
    public void launcherShowsTheFirstRunForm() {
        // Called only so the database is set up before the activity reads it.
        FreshDatabase.context();
        Activity first = Robolectric.buildActivity(UserActivity.class).setup().get();
        AppDriver.idle();
        // Gathers the visible texts of the whole window, which the test prints and requires to be
        // non-empty.
        String shown = AppDriver.texts(first.getWindow().getDecorView());
        System.out.println("=== " + first.getClass().getSimpleName() + " shows:\n" + shown);
        assertTrue(shown, shown.length() > 0);
        assertNotNull(first.findViewById(R.id.add));
    }

    @Test
    public void loginRefusesAWrongPasswordAndLetsAdminIn() {
        Context context = FreshDatabase.context();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.<android.widget.EditText>findViewById(R.id.input_user).setText("admin");
        login.<android.widget.EditText>findViewById(R.id.input_password).setText("wrong");
        login.findViewById(R.id.btn_signup).performClick();
        // A wrong password starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        login.<android.widget.EditText>findViewById(R.id.input_password).setText("admin");
        login.findViewById(R.id.btn_signup).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login saves the "saveLogin" flag; the false default proves it was written.
        assertTrue(context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).getBoolean("saveLogin", false));
    }

    @Test
    public void everyDrawerEntryOfEveryMenuOpensItsScreen() throws Exception {
        // Each menu value gives the drawer a different set of groups and children.
        for (String menu : new String[]{"livraisonlight", "Menugenerale", "inv", "achat", "livraison", "crm", "stock"}) {
            MainActivity main = AppDriver.startMain(menu);
            assertNotNull(menu, AppDriver.shown(main));
            ExpandableListAdapter drawer = ((ExpandableListView) main.findViewById(R.id.list_slidermenu)).getExpandableListAdapter();
            for (int g = 0; g < drawer.getGroupCount(); g++) {
                int children = drawer.getChildrenCount(g);
                // A group with no children is clicked once with child −1; otherwise each child
                // index is clicked in turn.
                for (int c = children == 0 ? -1 : 0; c < children; c++) {
                    try {
                        AppDriver.clickDrawer(main, g, c);
                    } catch (RuntimeException e) {
                        // The rethrown error names the menu, group and child that failed, keeping
                        // the original exception as its cause.
                        throw new AssertionError(menu + " group " + g + " child " + c, e);
                    }
                }
            }
        }
    }
}
