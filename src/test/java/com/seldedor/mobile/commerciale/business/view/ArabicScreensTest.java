/*
 * Starts MainActivity in Arabic on a fresh database seeded with one row of each document kind. For
 * every menu setting it then walks each home shortcut and drawer entry, checking the drawer labels
 * and icons and clicking through the add, picker, first-row and update buttons. A second test
 * opens the login, first-run and server screens in Arabic. startArabic builds the data with fill,
 * visit does the clicking through find, click, firstRow and clickable, and each failure is tagged
 * with the menu and entry that caused it.
 */
package com.seldedor.mobile.commerciale.business.view;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.provider.CallLog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.FreshDatabase;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Charge;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.model.helper.DatabaseHelper;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.services.ServiceSynchronisation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** langue=AR: every drawer entry of every menu shows an Arabic label with its icon; every home shortcut and drawer entry, with its add button and first row, opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class ArabicScreensTest {

    /** AppDriver.startMain with langue=AR stored before MainActivity is built, and a client, supplier, prospect and product. */
    @SuppressWarnings("unchecked")
    private static MainActivity startArabic(String menu) throws Exception {
        // Drops the previous test's database singletons; the setParametre calls that follow write
        // into the new database, and langue must be stored before the activity is built.
        Context context = FreshDatabase.context();
        AppDriver.setParametre("langue", "AR");
        AppDriver.setParametre("menu", menu);
        AppDriver.setParametre("ip", "127.0.0.1");
        AppDriver.setParametre("port", "18080");
        FactoryService s = FactoryService.getInstance();
        Tva tva = new Tva();
        tva.setValeur(19.0);
        s.getTvaService(context).save(tva);
        // Index 0 stays unused so that the index equals the TypeTier id: 1 is the client, 2 the
        // supplier and 3 the prospect.
        Tier[] tiers = new Tier[4];
        for (int type = 1; type <= 3; type++) {
            // fill gets an empty map and no supplier here, so only the text, Double and Date
            // setters get values; the name set next replaces the "1" that fill gave it.
            tiers[type] = fill(new Tier(), new HashMap<Class<?>, Object>(), null);
            tiers[type].setNom_prenom("Tier " + type);
            tiers[type].setTypeTier(new TypeTier());
            tiers[type].getTypeTier().setIdType(type);
            tiers[type].setActivate(true);
            s.getTierService(context).save(tiers[type]);
        }
        // One document of each kind, for the user, the client (the supplier for purchases) and the tournée.
        Map<Class<?>, Object> made = new HashMap<>();
        // With the client and the admin user already in made, any setter that takes a Tier or a
        // User receives them.
        made.put(Tier.class, tiers[1]);
        made.put(User.class, s.getUserService(context).findById(1));
        // Each document is put into made after it is created, so a kind later in this list can
        // point at one made earlier, starting with the Tournee.
        for (Class<?> kind : new Class<?>[]{Tournee.class, BonCommande.class, BonLivraison.class, BonReception.class, BonRetour.class,
                Devis.class, Facture.class, FactureAvoir.class, Paiement.class, Charge.class, Inventaire.class, Chargement.class}) {
            Object doc = fill(kind.newInstance(), made, tiers[2]);
            // fill gives no value to setters that take something other than a String, Date or
            // Double, so the Facture and Chargement types are set here. The Paiement type is a
            // String that fill set to "1", and it is overwritten with "pmcl".
            if (doc instanceof Facture) ((Facture) doc).setType(1);
            if (doc instanceof Paiement) ((Paiement) doc).setType("pmcl");
            if (doc instanceof Chargement) ((Chargement) doc).setType(true);
            // Written straight through the helper's DAO for the class; the unchecked cast to
            // Class<Object> lets one loop serve all twelve kinds.
            DatabaseHelper.getHelper(context).getDao((Class<Object>) kind).create(doc);
            made.put(kind, doc);
        }
        Prestation p = new Prestation();
        p.setLibelle("Stylo");
        p.setPrix_unitaire_ht(100.0);
        p.setPrix_achat(50.0);
        p.setDernierPrixAchat(50.0);
        p.setPamp(50.0);
        p.setQuantiteStock(10.0);
        p.setActivate(true);
        p.setTva(tva);
        p.setFamillePrestation(new FamillePrestation());
        p.getFamillePrestation().setLibelle_famille("Bureau");
        s.getFamillePrestationService(context).save(p.getFamillePrestation());
        s.getPrestationService(context).save(p);
        context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("saveLogin", true).putInt("id", 1).commit();
        // Hands MainActivity the binder of a new sync service, whose timer FreshDatabase cancels
        // when the next test starts.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, ServiceSynchronisation.class),
                FreshDatabase.syncService().onBind(null));
        Robolectric.setupContentProvider(AppDriver.CallLogProvider.class, CallLog.AUTHORITY);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.idle();
        return main;
    }

    /** Sets every text to "1", every boxed amount to 1, every date to today, the supplier and the objects already made. */
    private static <T> T fill(T o, Map<Class<?>, Object> made, Tier fournisseur) throws Exception {
        for (Method set : o.getClass().getMethods()) {
            Class<?>[] arg = set.getParameterTypes();
            if (!set.getName().startsWith("set") || arg.length != 1) continue;
            // The checks run in this order: Date, String, boxed Double, a name containing
            // ournisseur, then a class already made. A setter matching none of them, such as one
            // taking a primitive, is skipped. For example, setTier on a Facture gets the client
            // from made, while a String setter whose name holds ournisseur still gets "1".
            if (arg[0] == Date.class) set.invoke(o, new Date());
            else if (arg[0] == String.class) set.invoke(o, "1");
            else if (arg[0] == Double.class) set.invoke(o, 1.0);
            else if (set.getName().contains("ournisseur")) set.invoke(o, fournisseur);
            else if (made.containsKey(arg[0])) set.invoke(o, made.get(arg[0]));
        }
        return o;
    }

    @Test
    public void everyShortcutAndDrawerEntryOfEveryMenuOpensWithItsAddButtonAndFirstRowInArabic() throws Exception {
        // The general menu again in landscape, for the _horizontale_ar layouts.
        for (String menu : new String[]{"livraisonlight", "Menugenerale", "inv", "achat", "livraison", "crm", "stock", "+land"}) {
            // +land is applied just before the last pass and stays in force afterwards; that pass
            // runs the Menugenerale menu in landscape.
            if (menu.equals("+land")) RuntimeEnvironment.setQualifiers(menu);
            MainActivity main = startArabic(menu.equals("+land") ? "Menugenerale" : menu);
            Fragment home = AppDriver.shown(main);
            assertNotNull(menu, home);
            // Not every home fragment has an R.id.rcv list; when it is null, the shortcut loop
            // does nothing.
            RecyclerView shortcuts = (RecyclerView) home.getView().findViewById(R.id.rcv);
            for (int i = 0; shortcuts != null && i < shortcuts.getAdapter().getItemCount(); i++) {
                int at = i;
                visit(main, menu + " shortcut " + i, () -> {
                    // Each open puts a new instance of the home fragment class back in the frame,
                    // so visit can reopen the same shortcut after leaving it.
                    main.getFragmentManager().beginTransaction().replace(R.id.frame_container, Fragment.instantiate(main, home.getClass().getName())).commit();
                    RecyclerView rcv = (RecyclerView) AppDriver.shown(main).getView().findViewById(R.id.rcv);
                    // Idling lets the list lay out, so the view holder at position at exists when
                    // it is looked up.
                    AppDriver.idle();
                    click(rcv.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.thumbnail));
                });
            }
            ExpandableListView list = (ExpandableListView) main.findViewById(R.id.list_slidermenu);
            ExpandableListAdapter drawer = list.getExpandableListAdapter();
            for (int g = 0; g < drawer.getGroupCount(); g++) {
                int children = drawer.getChildrenCount(g);
                arabicWithIcon(menu + " group " + g, drawer.getGroupView(g, false, null, list), R.id.title, R.id.icon);
                // A group without children is clicked itself, through child index -1, which
                // clickDrawer reads as the group; in a group with children, each child is clicked
                // instead.
                for (int c = children == 0 ? -1 : 0; c < children; c++) {
                    int group = g, child = c;
                    if (c >= 0) arabicWithIcon(menu + " group " + g + " child " + c, drawer.getChildView(g, c, false, null, list), R.id.lblListItem, R.id.ic_icon);
                    visit(main, menu + " group " + g + " child " + c, () -> AppDriver.clickDrawer(main, group, child));
                }
            }
        }
    }

    @Test
    public void theLoginFirstRunAndServerScreensOpenInArabic() throws Exception {
        FreshDatabase.context();
        AppDriver.setParametre("langue", "AR");
        Robolectric.buildActivity(UserActivity.class).setup();
        Robolectric.buildActivity(ParamiterServeurActivity.class).setup();
        for (String orientation : new String[]{"port", "land"}) {
            // The qualifier sets the orientation for the next activity built, so the two passes
            // cover both Login layouts.
            RuntimeEnvironment.setQualifiers("+" + orientation);
            Login login = Robolectric.buildActivity(Login.class).setup().get();
            ((EditText) login.findViewById(R.id.input_user)).setText("admin");
            ((EditText) login.findViewById(R.id.input_password)).setText("admin");
            login.findViewById(R.id.btn_signup).performClick();
            // admin/admin is the seeded user, so the click must start MainActivity; the
            // orientation names the failing pass.
            assertEquals(orientation, MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The drawer row's label is in Arabic (no Latin letter) and the row has its icon. */
    private static void arabicWithIcon(String where, View row, int label, int icon) {
        String text = ((TextView) row.findViewById(label)).getText().toString();
        // The regex needs at least one character and no Latin letter, so an empty label or
        // "Factures" fails while digits and Arabic letters pass. The row must also show a drawable
        // in its icon view.
        assertTrue(where + " " + text, text.matches("[^A-Za-z]+") && ((ImageView) row.findViewById(icon)).getDrawable() != null);
    }

    /** Opens the screen and clicks its add button (then a document's client, article form and product); opens it again and clicks its first row, then the row screen's update button. */
    private static void visit(MainActivity main, String where, Runnable open) {
        // A RuntimeException from any step becomes an AssertionError naming the place; failed
        // assertions are not RuntimeExceptions and pass through unchanged.
        try {
            open.run();
            if (click(find(main, R.id.add))) {
                for (int id : new int[]{R.id.client, R.id.produit, R.id.btp, R.id.btpr}) {
                    // client, btp and btpr open a picker, so the first row of the screen then
                    // shown is clicked to choose an entry; produit is only clicked.
                    if (click(find(main, id)) && id != R.id.produit) click(firstRow(AppDriver.shown(main).getView()));
                }
                // Reopens the screen so that the first-row step below starts from the list, not
                // from the add form.
                open.run();
            }
            if (click(firstRow(AppDriver.shown(main).getView()))) click(find(main, R.id.update));
        } catch (RuntimeException e) {
            throw new AssertionError(where, e);
        }
    }

    private static View find(MainActivity main, int id) {
        View root = AppDriver.shown(main).getView();
        // A fragment without a view yields null, which click treats as absent.
        return root == null ? null : root.findViewById(id);
    }

    /** Clicks the view if it is shown. */
    private static boolean click(View view) {
        // isShown also needs every ancestor to be visible, so buttons in hidden parts of the
        // screen are skipped. Idling runs the work that the click posted, such as fragment
        // changes.
        if (view == null || !view.isShown()) return false;
        view.performClick();
        AppDriver.idle();
        return true;
    }

    private static View firstRow(View view) {
        // Searches depth-first, and the first RecyclerView or AbsListView that has a child
        // decides. It returns the clickable part of that list's first child; when that is null,
        // the caller goes on with the next sibling.
        if ((view instanceof RecyclerView || view instanceof AbsListView) && ((ViewGroup) view).getChildCount() > 0) {
            return clickable(((ViewGroup) view).getChildAt(0));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = firstRow(((ViewGroup) view).getChildAt(i));
                if (row != null) return row;
            }
        }
        return null;
    }

    private static View clickable(View view) {
        // Returns the view itself when it has a click listener, else the first such descendant in
        // depth-first order, else null.
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View c = clickable(((ViewGroup) view).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }
}
