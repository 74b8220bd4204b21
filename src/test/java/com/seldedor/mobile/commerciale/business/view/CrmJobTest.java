/*
 * Drives the CRM screens of MainActivity as a user would, and checks the results in the database,
 * in the intents sent and in the dialogs shown. The device contacts come from ContactsProvider,
 * which serves CONTACTS for the contacts authority and records every insert in INSERTED. Both
 * static lists are cleared in start, which each test calls first; the call log rows come from
 * AppDriver.CALLS. Helpers reach the options menu (menu), clicks (click), list rows in ListView or
 * RecyclerView (item, find) and dialogs (dialog, message, confirm). Test data is saved directly
 * through FactoryService with tier, and each check reads the stored rows back through the same
 * services.
 */
package com.seldedor.mobile.commerciale.business.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.example.yahia.menunavigation.R;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.seldedor.mobile.commerciale.business.FreshDatabase;
import com.seldedor.mobile.commerciale.business.model.bo.ContenuEmail;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInteresse;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierQuestion;
import com.seldedor.mobile.commerciale.business.model.bo.Question;
import com.seldedor.mobile.commerciale.business.model.bo.Task;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.fragment.client.AddClientFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.contenu.AddContenuFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.contenu.ContenuFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.Listdesappelles;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.AddProspect;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.ListAppellesCall;
import com.seldedor.mobile.commerciale.business.view.adapter.ProspectAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.OpportuniteFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.ProspectFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.QuestionaireProspect;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.UpdateProspect;
import com.seldedor.mobile.commerciale.business.view.fragment.tableau_de_bord.AddTask;
import com.seldedor.mobile.commerciale.business.view.fragment.tableau_de_bord.TaskFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.InviterAmis;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.InviterAmisParMail;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.InviterAmisParSMS;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.MessageGroupe;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.QuestionnaireFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jakarta.mail.internet.MimeMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The CRM jobs: prospects, calls, opportunities, questionnaire, tasks, e-mail templates, invitations, feedback. */
@RunWith(RobolectricTestRunner.class)
public class CrmJobTest {

    /** The device's contacts: {display name, data1 (number or address), mimetype}; inserts are recorded. */
    static final List<Object[]> CONTACTS = new ArrayList<>();
    /**
     * Each ContentValues handed to ContactsProvider.insert, in call order; tests read the saved
     * contact rows by index.
     */
    static final List<ContentValues> INSERTED = new ArrayList<>();

    /**
     * Content provider registered for ContactsContract.AUTHORITY. It answers queries from CONTACTS
     * and records inserts; delete and update do nothing.
     */
    public static class ContactsProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Email.CONTENT_URI selects the e-mail rows; any other URI selects the phone rows. A row
         * matches when there are no args, when args[0] equals its data1, or when args[0] starts
         * with "%" and the name contains args[0] with every "%" removed. For example {"%Rach%"}
         * becomes "Rach", which matches the name "Rachid". The projection, selection and sort
         * order are ignored.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String kind = uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI)
                    ? ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE : ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
            // Only the two columns the app's contact readers use; the mimetype stays in CONTACTS.
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "data1"});
            for (Object[] c : CONTACTS) {
                if (c[2].equals(kind) && (args == null || c[1].equals(args[0])
                        || args[0].startsWith("%") && ((String) c[0]).contains(args[0].replace("%", "")))) cursor.addRow(new Object[]{c[0], c[1]});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            INSERTED.add(values);
            // The returned URI ends in the number of inserts so far; the third insert, for
            // example, gets ".../3".
            return Uri.withAppendedPath(uri, String.valueOf(INSERTED.size()));
        }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Activity of the test, set by start. The recreate tests replace it with the recreated
     * activity.
     */
    private MainActivity main;

    /**
     * The static lists outlive a single test, so each test starts with none of the contacts or
     * inserts of earlier tests.
     */
    private void start(String menu) throws Exception {
        main = AppDriver.startMain(menu);
        CONTACTS.clear();
        INSERTED.clear();
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    /** Clicks the options-menu item of the fragment shown. */
    private Fragment menu(int id) {
        Fragment f = AppDriver.shown(main);
        Menu menu = new PopupMenu(main, f.getView()).getMenu();
        f.onCreateOptionsMenu(menu, main.getMenuInflater());
        menu.performIdentifierAction(id, 0);
        AppDriver.idle();
        return AppDriver.shown(main);
    }

    /**
     * Clicks, runs pending work and returns the fragment shown then, so callers can check where
     * the click led.
     */
    private Fragment click(View v) {
        v.performClick();
        AppDriver.idle();
        return AppDriver.shown(main);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The row or card showing this text in a list (ListView or RecyclerView) with this id under root. */
    private static View item(View root, int id, String text) {
        List<View> lists = new ArrayList<>();
        find(root, id, lists);
        for (View list : lists) {
            if (list instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) list;
                // A RecyclerView binds holders only after a layout. A fixed 1080 by 4000 size lets
                // the short lists of these tests bind every position.
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 4000);
                for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                    View v = rv.findViewHolderForAdapterPosition(i).itemView;
                    if (AppDriver.texts(v).contains(text)) return v;
                }
            } else {
                ListView lv = (ListView) list;
                for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                    // With no view to reuse, the adapter builds a fresh row; its listeners work
                    // even though the row is not attached.
                    View v = lv.getAdapter().getView(i, null, lv);
                    if (AppDriver.texts(v).contains(text)) return v;
                }
            }
        }
        throw new AssertionError("no item " + text);
    }

    /**
     * Depth-first search that includes v itself and keeps the order of the children.
     */
    private static void find(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /**
     * Latest dialog of any kind; the assertion stops a test that expects a dialog that never
     * opened.
     */
    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /** The message of the last message dialog shown, closing it. */
    private static String message() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String text = d == null ? "" : AppDriver.texts(d.getWindow().getDecorView());
        if (d != null) d.dismiss();
        // The reset stops a later call from reading this same dialog again.
        ShadowAlertDialog.reset();
        return text;
    }

    /**
     * Saves an active tier dated now, with an empty landline and the given TypeTier id. Tests pass
     * 3 for prospects and 1 for a client.
     */
    private static Tier tier(String nom, String portable, String email, int type) throws Exception {
        TypeTier typeTier = new TypeTier();
        typeTier.setIdType(type);
        Tier t = new Tier();
        t.setNom_prenom(nom);
        t.setTelephone("");
        t.setPortable(portable);
        t.setEmail(email);
        t.setDate(new Date());
        t.setActivate(true);
        t.setTypeTier(typeTier);
        FactoryService.getInstance().getTierService(FreshDatabase.existing()).save(t);
        return t;
    }

    private static List<Tier> prospects() throws Exception {
        // Prospects are the tiers whose typetier column is 3.
        return FactoryService.getInstance().getTierService(FreshDatabase.existing()).getQueryBuilder().where().eq("typetier", 3).query();
    }

    /**
     * Starts from the screen shown, which must have an R.id.add button, and fills only the name
     * and both phones. It returns the screen after the save: still AddProspect when the save is
     * refused, the prospect list when it succeeds.
     */
    private Fragment addProspect(String nom, String telephone, String portable) {
        Fragment add = click(AppDriver.shown(main).getView().findViewById(R.id.add));
        assertTrue(add instanceof AddProspect);
        type(add.getView(), R.id.ednom, nom);
        type(add.getView(), R.id.edtelephone, telephone);
        type(add.getView(), R.id.edportable, portable);
        return menu(R.id.idsaveclient);
    }

    /** Prospects -> + -> AddProspect (details, a new ticked interest) -> save: Tier type 3, interest lines, device contact. */
    @Test
    public void addProspectSavesTierInterestsAndContact() throws Exception {
        start("crm");
        assertTrue(AppDriver.clickDrawer(main, 1, -1) instanceof ProspectFragment);
        Fragment add = click(AppDriver.shown(main).getView().findViewById(R.id.add));
        View root = add.getView();
        // Typing a label and pressing the form's add button creates a new interest, which the row
        // click then ticks.
        type(root, R.id.libelle, "Logiciels");
        click(root.findViewById(R.id.add));
        click(item(root, R.id.listinteresse, "Logiciels").findViewById(R.id.row));
        type(root, R.id.ednom, "Karim Benali");
        type(root, R.id.edtelephone, "021445566");
        type(root, R.id.edportable, "0555123456");
        type(root, R.id.edemail, "karim@example.com");
        type(root, R.id.edville, "Oran");
        Fragment after = menu(R.id.idsaveclient);

        List<Tier> saved = prospects();
        assertEquals(1, saved.size());
        Tier t = saved.get(0);
        assertEquals("Karim Benali", t.getNom_prenom());
        assertEquals("021445566", t.getTelephone());
        assertEquals("0555123456", t.getPortable());
        assertEquals("karim@example.com", t.getEmail());
        assertEquals("Oran", t.getVille());
        List<LigneInteresse> lignes = FactoryService.getInstance().getLigneInteresseService(main).getAll();
        // One line is written for every interest, ticked or not. The four existing interests plus
        // the new one give 5, and only the new one is selected.
        assertEquals(5, lignes.size());
        for (LigneInteresse l : lignes) {
            assertEquals(t.getIdTier(), l.getTier().getIdTier());
            assertEquals(l.getInteresse().getLibelle().equals("Logiciels"), l.isSelected());
        }
        // Saving adds the prospect to the device contacts with three inserts: the second carries
        // the mobile number and the third the name, each in data1.
        assertEquals(3, INSERTED.size());
        assertEquals("0555123456", INSERTED.get(1).getAsString("data1"));
        assertEquals("Karim Benali", INSERTED.get(2).getAsString("data1"));
        assertTrue(after instanceof ProspectFragment);
        assertTrue(AppDriver.texts(after.getView()).contains("Karim Benali"));
    }

    /** A picked gallery file that is no picture adds no picture to AddProspect, and the form stays. */
    @Test
    public void aGalleryFileThatIsNoPictureIsNotAddedToTheProspect() throws Exception {
        start("crm");
        Fragment add = click(AppDriver.clickDrawer(main, 1, -1).getView().findViewById(R.id.add));
        ((ViewPager) add.getView().findViewById(R.id.viewpager)).setCurrentItem(2);
        AppDriver.idle();
        click(add.getView().findViewById(R.id.setting));
        click(add.getView().findViewById(R.id.galerie));
        // As on a device, bytes that are no picture decode to no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Uri picked = Uri.parse("content://media/external/file/7");
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("notes".getBytes()));
        // The gallery result is delivered to the activity the app started, as if the user had
        // picked that file.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        AppDriver.idle();
        // The same fragment instance must still be shown, so the form did not close or restart.
        assertTrue(AppDriver.shown(main) == add);
        assertEquals(0, ((ListView) add.getView().findViewById(R.id.listimages)).getAdapter().getCount());
    }

    /** The save refuses an empty name, a prospect already stored, and a fourth prospect without a licence. */
    @Test
    public void addProspectRefusesEmptyNameDuplicatesAndTheFourthInDemo() throws Exception {
        start("crm");
        AppDriver.clickDrawer(main, 1, -1);
        // An empty name is refused and nothing is stored.
        assertTrue(addProspect("", "021000001", "") instanceof AddProspect);
        assertTrue(message().contains("Saise le nom svp"));
        assertEquals(0, prospects().size());

        AppDriver.clickDrawer(main, 1, -1);
        addProspect("Amine", "021000001", "");
        AppDriver.clickDrawer(main, 1, -1);
        // The same name and phone again count as an existing prospect.
        assertTrue(addProspect("Amine", "021000001", "") instanceof AddProspect);
        assertTrue(message().contains("Prospect existant"));
        assertEquals(1, prospects().size());

        // Two prospects saved directly bring the count to three, so the form's next save is a
        // fourth one and is refused in demo mode.
        tier("Bachir", "0555000002", "", 3);
        tier("Chafik", "0555000003", "", 3);
        AppDriver.clickDrawer(main, 1, -1);
        addProspect("Djamel", "021000004", "");
        assertTrue(message().contains(main.getString(R.string.message_demo)));
        assertEquals(3, prospects().size());
    }

    /** Prospect card -> edit -> save writes the changes; the card's phone button calls the mobile number. */
    @Test
    public void updateProspectSavesTheChanges() throws Exception {
        start("crm");
        Tier t = tier("Farid", "0555000010", "farid@example.com", 3);
        Fragment list = AppDriver.clickDrawer(main, 1, -1);
        // The card's phone button starts a call to the mobile number, not the landline.
        click(item(list.getView(), R.id.list, "Farid").findViewById(R.id.phone));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0555000010", call.getDataString());

        Fragment edit = click(item(list.getView(), R.id.list, "Farid").findViewById(R.id.update));
        assertTrue(edit instanceof UpdateProspect);
        // The edit form opens filled with the stored values.
        assertEquals("farid@example.com", ((EditText) edit.getView().findViewById(R.id.edemail)).getText().toString());
        type(edit.getView(), R.id.ednom, "Farid Haddad");
        type(edit.getView(), R.id.edville, "Blida");
        assertTrue(menu(R.id.idsaveclient) instanceof ProspectFragment);
        Tier saved = FactoryService.getInstance().getTierService(main).findById(t.getIdTier());
        assertEquals("Farid Haddad", saved.getNom_prenom());
        assertEquals("Blida", saved.getVille());
        // The edit changes the stored tier instead of adding one.
        assertEquals(1, prospects().size());
    }

    /** Saving a prospect's edit keeps the details the form does not show. */
    @Test
    public void updateProspectKeepsTheDetailsTheFormDoesNotShow() throws Exception {
        start("crm");
        Tier t = tier("Hakim", "0555000020", "", 3);
        // These details are stored before the edit but never shown by the form. The save must
        // write them back unchanged.
        t.setCivilite("M.");
        t.setRaison_sociale("SARL Hakim");
        t.setPays("Algerie");
        t.setCodeBarre("6130001");
        t.setNumeroRegistre("16B0001");
        t.setPointFidelite(12.0);
        FactoryService.getInstance().getTierService(main).update(t);
        Fragment list = AppDriver.clickDrawer(main, 1, -1);
        Fragment edit = click(item(list.getView(), R.id.list, "Hakim").findViewById(R.id.update));
        type(edit.getView(), R.id.edville, "Tipaza");
        menu(R.id.idsaveclient);
        Tier saved = FactoryService.getInstance().getTierService(main).findById(t.getIdTier());
        assertEquals("Tipaza", saved.getVille());
        assertEquals("M.", saved.getCivilite());
        assertEquals("SARL Hakim", saved.getRaison_sociale());
        assertEquals("Algerie", saved.getPays());
        assertEquals("6130001", saved.getCodeBarre());
        assertEquals("16B0001", saved.getNumeroRegistre());
        assertEquals(12.0, saved.getPointFidelite(), 0.001);
    }

    /** The prospect edit form, recreated by the system, still saves the prospect it shows. */
    @Test
    public void updateProspectSavesAfterTheFormIsRecreated() throws Exception {
        start("crm");
        Tier t = tier("Lotfi", "0555000030", "", 3);
        click(item(AppDriver.clickDrawer(main, 1, -1).getView(), R.id.list, "Lotfi").findViewById(R.id.update));
        // The Robolectric shadow keeps the controller that built the activity in a private field.
        // Recreating through it replays the system's destroy and restore.
        ActivityController<MainActivity> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        main = controller.recreate().get();
        // The restored fragment must still be the edit form, and its save must still reach the
        // same tier.
        assertTrue(AppDriver.shown(main) instanceof UpdateProspect);
        type(AppDriver.shown(main).getView(), R.id.edville, "Bejaia");
        assertTrue(menu(R.id.idsaveclient) instanceof ProspectFragment);
        assertEquals("Bejaia", FactoryService.getInstance().getTierService(main).findById(t.getIdTier()).getVille());
    }

    /** Card delete removes the prospect with its interest lines; card convert makes a prospect an inactive client. */
    @Test
    public void prospectCardDeletesWithInterestsAndConvertsToClient() throws Exception {
        start("crm");
        Tier other = tier("Jamel", "0555000061", "", 3);
        AppDriver.clickDrawer(main, 1, -1);
        addProspect("Ilyes", "021000060", "");
        // A prospect saved through the form gets one line per existing interest, here four. The
        // prospect made directly with tier gets none.
        assertEquals(4, FactoryService.getInstance().getLigneInteresseService(main).getAll().size());
        Fragment list = AppDriver.shown(main);
        click(item(list.getView(), R.id.list, "Ilyes").findViewById(R.id.delete));
        confirm();
        // Only the prospect made directly is left, and the deleted prospect's interest lines go
        // with it.
        assertEquals(1, prospects().size());
        assertEquals(0, FactoryService.getInstance().getLigneInteresseService(main).getAll().size());

        click(item(list.getView(), R.id.list, "Jamel").findViewById(R.id.convert));
        confirm();
        Tier client = FactoryService.getInstance().getTierService(main).findById(other.getIdTier());
        // The conversion sets type 1, leaves the client inactive, and the tier no longer counts as
        // a prospect.
        assertEquals(1, client.getTypeTier().getIdType());
        assertFalse(client.isActivate());
        assertEquals(0, prospects().size());
    }

    /** Prospects -> tag -> an interest: the list keeps only the prospects ticked with it. */
    @Test
    public void tagFilterListsTheProspectsWithTheChosenInterest() throws Exception {
        start("crm");
        Fragment add = click(AppDriver.clickDrawer(main, 1, -1).getView().findViewById(R.id.add));
        // Only this first prospect has the "Site web" interest ticked; the second one is saved
        // with no interest ticked.
        click(item(add.getView(), R.id.listinteresse, "Site web").findViewById(R.id.row));
        type(add.getView(), R.id.ednom, "Nadia");
        type(add.getView(), R.id.edtelephone, "021000070");
        menu(R.id.idsaveclient);
        addProspect("Omar", "021000071", "");
        click(AppDriver.shown(main).getView().findViewById(R.id.tag));
        ListView tags = (ListView) dialog().findViewById(R.id.list);
        View row = null;
        // Each row is handed the previous one to reuse, as the list does when it scrolls.
        for (int i = 0; !AppDriver.texts(row = tags.getAdapter().getView(i, row, tags)).contains("Site web"); i++) ;
        // Clicking the tag row returns the filtered list, whose texts are checked for both names.
        String shown = AppDriver.texts(click(row.findViewById(R.id.row)).getView());
        assertTrue(shown, shown.contains("Nadia") && !shown.contains("Omar"));
    }

    /** A name with an apostrophe searched with the keyboard's search action stays, with only its prospects listed. */
    @Test
    public void theKeyboardSearchActionKeepsTheFoundProspects() throws Exception {
        start("crm");
        tier("M'hamed", "0555000040", "", 3);
        tier("Nassim", "0555000041", "", 3);
        View root = AppDriver.clickDrawer(main, 1, -1).getView();
        EditText search = (EditText) root.findViewById(R.id.edtSearch);
        // The apostrophe in the search text must neither break the query nor be cleared from the
        // field.
        search.setText("M'h");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle();
        assertEquals("M'h", search.getText().toString());
        // One item is left: the only prospect whose name contains "M'h".
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    /** Clicks OK in the confirmation dialog shown. */
    private void confirm() {
        // Views with no id are collected, which takes in the dialog's buttons. The first Button
        // labelled with the platform's OK text is clicked.
        List<View> buttons = new ArrayList<>();
        find(dialog().getWindow().getDecorView(), View.NO_ID, buttons);
        for (View b : buttons) {
            if (b instanceof Button && ((Button) b).getText().toString().equals(main.getString(android.R.string.ok))) {
                click(b);
                return;
            }
        }
        throw new AssertionError("no OK");
    }

    /** Prospects -> menu calls -> the device call log -> a call -> AddProspect filled with the caller -> save. */
    @Test
    public void callLogCallBecomesAProspect() throws Exception {
        start("crm");
        // AppDriver serves CALLS as the device call log.
        AppDriver.CALLS.add(new Object[]{"Hakim", "0661223344", System.currentTimeMillis(), 95, 1});
        AppDriver.clickDrawer(main, 1, -1);
        Fragment calls = menu(R.id.idaddcontact);
        assertTrue(calls instanceof Listdesappelles);
        Fragment add = click(item(calls.getView(), R.id.listdesapplles, "Hakim").findViewById(R.id.appellerow));
        assertTrue(add instanceof AddProspect);
        assertEquals("Hakim", ((EditText) add.getView().findViewById(R.id.ednom)).getText().toString());
        assertTrue(menu(R.id.idsaveclient) instanceof ProspectFragment);
        Tier t = prospects().get(0);
        assertEquals("Hakim", t.getNom_prenom());
        assertEquals("0661223344", t.getPortable());
        // The caller's number fills both the mobile and the landline.
        assertEquals("0661223344", t.getTelephone());

        // CRM "Appels" lists the outgoing calls to a stored tier only.
        AppDriver.CALLS.add(new Object[]{"Hakim", "0661223344", System.currentTimeMillis() - 3600000, 30, 2});
        AppDriver.CALLS.add(new Object[]{"Inconnu", "0770000000", System.currentTimeMillis() - 7200000, 30, 2});
        Fragment outgoing = AppDriver.clickDrawer(main, 4, -1);
        assertTrue(outgoing instanceof ListAppellesCall);
        // Of the rows added here, only the call to the number of the stored prospect is listed,
        // and the first call is left out as well.
        assertEquals(1, ((ListView) outgoing.getView().findViewById(R.id.listdesapplles)).getAdapter().getCount());

        // A call that ends hands MainActivity prospect=create with the number.
        Intent created = new Intent(main, MainActivity.class).putExtra("prospect", "create")
                .putExtra("numbre", "0550998877").putExtra("filepath", "");
        // A second activity is started with the extras that open AddProspect; "numbre" is the key
        // MainActivity reads for the number.
        MainActivity second = Robolectric.buildActivity(MainActivity.class, created).setup().get();
        AppDriver.idle();
        Fragment form = AppDriver.shown(second);
        assertTrue(form instanceof AddProspect);
        assertEquals("0550998877", ((EditText) form.getView().findViewById(R.id.edportable)).getText().toString());
    }

    /** The call list opened in the payment ("p") or supplier credit note ("fcaa") flow turns a tapped call into a prospect form. */
    @Test
    public void aCallTappedInThePaymentOrSupplierCreditNoteFlowOpensTheProspectForm() throws Exception {
        start("crm");
        AppDriver.CALLS.add(new Object[]{"Rachid", "0661000050", System.currentTimeMillis(), 30, 1});
        // One list for each flow, built with that flow's constructor; a tap on a call must open
        // the prospect form in both.
        for (Fragment calls : new Fragment[]{new Listdesappelles((Task) null, "p"), new Listdesappelles(new ArrayList<>(), new FactureAvoir(), "fcaa")}) {
            main.getFragmentManager().beginTransaction().replace(R.id.frame_container, calls).commit();
            Fragment add = click(item(AppDriver.shown(main).getView(), R.id.listdesapplles, "Rachid").findViewById(R.id.appellerow));
            assertTrue(add instanceof AddProspect);
            assertEquals("Rachid", ((EditText) add.getView().findViewById(R.id.ednom)).getText().toString());
        }
    }

    /** A call with a recording opens AddProspect with the recording once; recreating the screen adds it no second time. */
    @Test
    public void aCallRecordingIsListedOnceAfterTheProspectFormIsRecreated() throws Exception {
        start("crm");
        File folder = new File(Environment.getExternalStorageDirectory(), "PhoneCallRecording");
        folder.mkdirs();
        // The recording is matched to the call by the number at the start of its file name.
        new File(folder, "0661223344_appel.3gp").createNewFile();
        AppDriver.CALLS.add(new Object[]{"Hakim", "0661223344", System.currentTimeMillis(), 95, 1});
        AppDriver.clickDrawer(main, 1, -1);
        Fragment add = click(item(menu(R.id.idaddcontact).getView(), R.id.listdesapplles, "Hakim").findViewById(R.id.appellerow));
        // The form opened from the call lists the recording once.
        assertEquals(1, voiceNotes(add));
        ActivityController<MainActivity> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        main = controller.recreate().get();
        add = AppDriver.shown(main);
        assertTrue(add instanceof AddProspect);
        // After recreation the form is restored with the recording still listed once, not added a
        // second time.
        assertEquals(1, voiceNotes(add));
    }

    /** The number of rows in AddProspect's "Voix" tab. */
    private static int voiceNotes(Fragment add) {
        ((ViewPager) add.getView().findViewById(R.id.viewpager)).setCurrentItem(3);
        AppDriver.idle();
        return ((ListView) add.getView().findViewById(R.id.listvoice)).getAdapter().getCount();
    }

    /** The star on a prospect card makes it an opportunity; Opportunités lists it; answering closes it. */
    @Test
    public void starredProspectIsFollowedAsAnOpportunity() throws Exception {
        start("crm");
        Tier t = tier("Kamel", "0555000020", "", 3);
        tier("Lotfi", "0555000021", "", 3);
        Fragment list = AppDriver.clickDrawer(main, 1, -1);
        // The star marks the prospect as an opportunity at once, with no save.
        click(item(list.getView(), R.id.list, "Kamel").findViewById(R.id.star));
        assertTrue(FactoryService.getInstance().getTierService(main).findById(t.getIdTier()).isOpportunite());

        Fragment opportunites = AppDriver.clickDrawer(main, 2, -1);
        assertTrue(opportunites instanceof OpportuniteFragment);
        RecyclerView rv = (RecyclerView) opportunites.getView().findViewById(R.id.listclients);
        // Only the starred prospect is listed as an opportunity.
        assertEquals(1, rv.getAdapter().getItemCount());
        // Answering yes clears the opportunity flag and sets the affaire flag.
        click(item(opportunites.getView(), R.id.listclients, "Kamel").findViewById(R.id.rboui));
        Tier done = FactoryService.getInstance().getTierService(main).findById(t.getIdTier());
        assertFalse(done.isOpportunite());
        assertTrue(done.isAffaire());
        // The same adapter is updated in place and drops the answered prospect.
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    /** Questionnaire: a new question; then a prospect's questionnaire takes that question and its answer. */
    @Test
    public void questionnaireQuestionIsAskedAndAnsweredForAProspect() throws Exception {
        start("Menugenerale");
        Tier t = tier("Mourad", "0555000030", "", 3);
        Fragment questions = AppDriver.clickDrawer(main, 13, -1);
        assertTrue(questions instanceof QuestionnaireFragment);
        click(questions.getView().findViewById(R.id.add));
        Dialog d = dialog();
        // A save with an empty label keeps the dialog open and stores nothing.
        click(d.findViewById(R.id.ok));
        assertTrue(d.isShowing());
        type(d.getWindow().getDecorView(), R.id.edlibelle, "Utilisez-vous un ERP ?");
        click(d.findViewById(R.id.ok));
        assertFalse(d.isShowing());
        List<Question> stored = FactoryService.getInstance().getQuestionService(main).getAll();
        assertEquals(1, stored.size());
        assertEquals("Utilisez-vous un ERP ?", stored.get(0).getLibelle());

        Fragment list = AppDriver.clickDrawer(main, 6, 3);
        // The prospect row's R.id.sitting button opens that prospect's questionnaire.
        Fragment prospect = click(item(list.getView(), R.id.list, "Mourad").findViewById(R.id.sitting));
        assertTrue(prospect instanceof QuestionaireProspect);
        Fragment pick = click(prospect.getView().findViewById(R.id.add));
        // Picking a question from the list returns to the prospect's questionnaire, with the
        // question added.
        prospect = click(item(pick.getView(), R.id.list, "ERP").findViewById(R.id.row));
        assertTrue(prospect instanceof QuestionaireProspect);
        // The add button on the question's row opens the dialog for the answer.
        click(item(prospect.getView(), R.id.list, "ERP").findViewById(R.id.add));
        d = dialog();
        click(d.findViewById(R.id.rdoui));
        click(d.findViewById(R.id.ok));
        List<LigneTierQuestion> answers = FactoryService.getInstance().getLigneTierQuestionService(main).getAll();
        assertEquals(1, answers.size());
        assertEquals(t.getIdTier(), answers.get(0).getTier().getIdTier());
        assertEquals(stored.get(0).getIdQuestion(), answers.get(0).getQuestion().getIdQuestion());
        // The "oui" choice is stored as "OUI", linked to both the tier and the question.
        assertEquals("OUI", answers.get(0).getReponse());

        // Picking the same question again, on a later visit, adds no second line.
        list = AppDriver.clickDrawer(main, 6, 3);
        prospect = click(item(list.getView(), R.id.list, "Mourad").findViewById(R.id.sitting));
        // With a question listed, more than one view carries R.id.add; the last found depth-first
        // is the one that opens the question picker.
        List<View> adds = new ArrayList<>();
        find(prospect.getView(), R.id.add, adds);
        pick = click(adds.get(adds.size() - 1));
        click(item(pick.getView(), R.id.list, "ERP").findViewById(R.id.row));
        // Picking a question the prospect already has adds no second answer line.
        assertEquals(1, FactoryService.getInstance().getLigneTierQuestionService(main).getAll().size());
    }

    /** Agenda: + -> AddTask -> pick the tier -> label -> save: a Task of today for that tier, listed. */
    @Test
    public void addTaskSavesATaskForTheChosenTier() throws Exception {
        start("Menugenerale");
        Tier t = tier("Nadir", "0555000040", "", 3);
        Fragment tasks = AppDriver.clickDrawer(main, 9, 1);
        assertTrue(tasks instanceof TaskFragment);
        Fragment add = click(tasks.getView().findViewById(R.id.add));
        assertTrue(add instanceof AddTask);
        type(add.getView(), R.id.libelle, "Rappeler");
        // Saving before a tier is chosen is refused with a message.
        menu(R.id.ok);
        assertTrue(message().contains("Choiser un client"));

        Fragment tiers = click(add.getView().findViewById(R.id.tier));
        ((ViewPager) tiers.getView().findViewById(R.id.viewpager)).setCurrentItem(2);
        AppDriver.idle();
        add = click(item(tiers.getView(), R.id.listclients, "Nadir").findViewById(R.id.clientrow));
        assertTrue(add instanceof AddTask);
        menu(R.id.ok);
        // This save stores no task; the label is typed again below, before the save that succeeds.
        assertEquals(0, FactoryService.getInstance().getTaskService(main).getAll().size());
        type(add.getView(), R.id.libelle, "Présenter l'offre");
        Fragment after = menu(R.id.ok);
        List<Task> saved = FactoryService.getInstance().getTaskService(main).getAll();
        assertEquals(1, saved.size());
        assertEquals("Présenter l'offre", saved.get(0).getLibelle());
        assertEquals(t.getIdTier(), saved.get(0).getTier().getIdTier());
        // Comparing the formatted days checks that the task is dated today, whatever the time of
        // day.
        assertEquals(DateUtiles.date(new Date()), DateUtiles.date(saved.get(0).getDate()));
        assertTrue(after instanceof TaskFragment);
        assertTrue(AppDriver.texts(after.getView()).contains("Présenter l'offre"));
    }

    /** Agenda tier list, prospects tab: a row opened, then handed to another prospect as the list scrolls, comes back closed; its delete removes the prospect it shows. */
    @Test
    public void aProspectRowReusedWhileOpenDeletesTheProspectItShows() throws Exception {
        start("Menugenerale");
        Tier first = tier("Rafik", "0555000080", "", 3);
        tier("Sofiane", "0555000081", "", 3);
        Fragment add = click(AppDriver.clickDrawer(main, 9, 1).getView().findViewById(R.id.add));
        Fragment tiers = click(add.getView().findViewById(R.id.tier));
        ((ViewPager) tiers.getView().findViewById(R.id.viewpager)).setCurrentItem(2);
        AppDriver.idle();
        List<View> lists = new ArrayList<>();
        find(tiers.getView(), R.id.listclients, lists);
        ListView lv = null;
        // Each pager page has its own R.id.listclients list, so the prospects list is told apart
        // by its ProspectAdapter.
        for (View l : lists) {
            if (((ListView) l).getAdapter() instanceof ProspectAdapter) lv = (ListView) l;
        }
        // The row is built at position 0, and tapping its icon opens it to show the delete button.
        View row = lv.getAdapter().getView(0, null, lv);
        click(row.findViewById(R.id.iconeclient));
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete).getVisibility());
        // Handing the open row to position 1 must close it, as a scrolled list would reuse it.
        row = lv.getAdapter().getView(1, row, lv);
        assertEquals(View.GONE, row.findViewById(R.id.delete).getVisibility());
        click(row.findViewById(R.id.iconeclient));
        // The delete on the reused row must remove the prospect at position 1, so the first
        // prospect stays.
        click(row.findViewById(R.id.delete));
        confirm();
        assertEquals(1, prospects().size());
        assertEquals(first.getIdTier(), prospects().get(0).getIdTier());
    }

    /** The agenda lists the tasks of the day picked; a tap edits the task in place. */
    @Test
    public void taskListFiltersByDayAndEditsInPlace() throws Exception {
        start("Menugenerale");
        Task task = new Task();
        task.setLibelle("Visite");
        task.setDate(new Date());
        task.setDatefin(new Date());
        task.setHeuredebut(new Date());
        task.setHeurefin(new Date());
        task.setTier(tier("Othmane", "0555000070", "", 3));
        FactoryService.getInstance().getTaskService(main).save(task);
        Fragment tasks = AppDriver.clickDrawer(main, 9, 1);
        click(tasks.getView().findViewById(R.id.datecalander));
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // A day other than today must hide today's task.
        picker.updateDate(2020, 0, 15);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(AppDriver.texts(tasks.getView()).contains("Visite"));
        click(tasks.getView().findViewById(R.id.datecalander));
        picker = (DatePickerDialog) dialog();
        Calendar today = Calendar.getInstance();
        // Picking today shows the task again, so it can be tapped.
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        Fragment edit = click(item(tasks.getView(), R.id.list, "Visite").findViewById(R.id.cv));
        assertTrue(edit instanceof AddTask);
        type(edit.getView(), R.id.libelle, "Visite de démonstration");
        menu(R.id.ok);
        List<Task> saved = FactoryService.getInstance().getTaskService(main).getAll();
        // Editing changes the stored task instead of adding one, and keeps its tier.
        assertEquals(1, saved.size());
        assertEquals("Visite de démonstration", saved.get(0).getLibelle());
        assertEquals("Othmane", saved.get(0).getTier().getNom_prenom());
    }

    /** Marketing -> Contenus -> + -> subject and body -> save; a tap on the row edits it. */
    @Test
    public void emailTemplateIsSavedAndEdited() throws Exception {
        start("crm");
        assertTrue(AppDriver.clickDrawer(main, 11, 3) instanceof ContenuFragment);
        Fragment add = menu(R.id.add);
        assertTrue(add instanceof AddContenuFragment);
        type(add.getView(), R.id.msg, "Bonjour, voici notre offre.");
        // A save without a subject stays on the form and shows a message that names "objet".
        assertTrue(menu(R.id.ok) instanceof AddContenuFragment);
        assertTrue(message().contains("objet"));
        type(add.getView(), R.id.object, "Offre");
        Fragment list = menu(R.id.ok);
        assertTrue(list instanceof ContenuFragment);
        // A tap on the row opens the form filled with the stored template.
        Fragment edit = click(item(list.getView(), R.id.listcontenu, "Offre").findViewById(R.id.row));
        assertEquals("Bonjour, voici notre offre.", ((EditText) edit.getView().findViewById(R.id.msg)).getText().toString());
        type(edit.getView(), R.id.object, "Offre d'été");
        menu(R.id.ok);
        List<ContenuEmail> saved = FactoryService.getInstance().getContenuEmailService(main).getAll();
        // The edit changes the stored template instead of adding one.
        assertEquals(1, saved.size());
        assertEquals("Offre d'été", saved.get(0).getObject());
        assertEquals("Bonjour, voici notre offre.", saved.get(0).getMessage());
    }

    /** Marketing -> Inviter: SMS to ticked contacts, e-mail to ticked tiers and contacts; Message groupe to a tier group. */
    @Test
    public void invitationsOpenTheSmsAndMailAppsWithTheChosenPeople() throws Exception {
        start("crm");
        // Two phone contacts and one e-mail contact; the tiers below give two prospects and one
        // client.
        CONTACTS.add(new Object[]{"Omar", "0550111111", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE});
        CONTACTS.add(new Object[]{"Rachid", "0550222222", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE});
        CONTACTS.add(new Object[]{"Omar", "omar@example.com", ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE});
        tier("Samir", "0555000050", "samir@example.com", 3);
        tier("Tarek", "", "tarek@example.com", 3);
        tier("Client", "0555000052", "client@example.com", 1);

        Fragment invite = AppDriver.clickDrawer(main, 11, 0);
        assertTrue(invite instanceof InviterAmis);
        Fragment sms = click(invite.getView().findViewById(R.id.sms));
        assertTrue(sms instanceof InviterAmisParSMS);
        click(item(sms.getView(), R.id.listcontacts, "Rachid").findViewById(R.id.check));
        click(sms.getView().findViewById(R.id.send));
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, it.getAction());
        // Each number is followed by ";", so one ticked contact gives its number and one ";".
        assertEquals("0550222222;", it.getStringExtra("address"));
        // With no text typed, the body is the Message string followed by " .".
        assertEquals(main.getString(R.string.Message) + " .", it.getStringExtra("sms_body"));

        invite = AppDriver.clickDrawer(main, 11, 0);
        Fragment mail = click(invite.getView().findViewById(R.id.email));
        assertTrue(mail instanceof InviterAmisParMail);
        click(item(mail.getView(), R.id.listinvites, "Samir").findViewById(R.id.check));
        ((ViewPager) mail.getView().findViewById(R.id.viewpager)).setCurrentItem(3);
        AppDriver.idle();
        click(item(mail.getView(), R.id.listinvites, "Omar").findViewById(R.id.check));
        type(mail.getView(), R.id.msg, "Rejoignez-nous");
        click(mail.getView().findViewById(R.id.send));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The mail is sent through a chooser, and the ACTION_SEND intent is carried in its
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The addresses go in CC: the ticked tier's first, then the contact's.
        assertEquals(Arrays.asList("samir@example.com", "omar@example.com"), Arrays.asList(send.getStringArrayExtra(Intent.EXTRA_CC)));
        assertEquals("Rejoignez-nous", send.getStringExtra(Intent.EXTRA_TEXT));

        Fragment groupe = AppDriver.clickDrawer(main, 11, 1);
        assertTrue(groupe instanceof MessageGroupe);
        ((Spinner) groupe.getView().findViewById(R.id.spinner)).setSelection(2);
        click(groupe.getView().findViewById(R.id.send));
        it = shadowOf(main).getNextStartedActivity();
        assertEquals("0555000050;", it.getStringExtra("address"));
    }

    /** Inviter par SMS: a contact ticked in the search results joins the one ticked before; closing the search lists each once. */
    @Test
    public void smsGoesToContactsTickedBeforeAndDuringASearch() throws Exception {
        start("crm");
        CONTACTS.add(new Object[]{"Omar", "0550111111", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE});
        CONTACTS.add(new Object[]{"Rachid", "0550222222", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE});
        Fragment sms = click(AppDriver.clickDrawer(main, 11, 0).getView().findViewById(R.id.sms));
        click(item(sms.getView(), R.id.listcontacts, "Omar").findViewById(R.id.check));
        // The first call opens the search field in the action bar's custom view, and the second
        // call closes it.
        menu(R.id.idcherchecontact);
        ((EditText) main.getSupportActionBar().getCustomView().findViewById(R.id.edtSearch)).setText("Rach");
        click(item(sms.getView(), R.id.listcontacts, "Rachid").findViewById(R.id.check));
        menu(R.id.idcherchecontact);
        // After the search closes, both contacts are listed once each.
        assertEquals(2, ((RecyclerView) sms.getView().findViewById(R.id.listcontacts)).getAdapter().getItemCount());
        click(sms.getView().findViewById(R.id.send));
        // Both ticks survive the search, and the numbers are joined in the order they were ticked.
        assertEquals("0550111111;0550222222;", shadowOf(main).getNextStartedActivity().getStringExtra("address"));
    }

    /** Commentaires -> J'aime -> text -> OK: the mail reaches the SMTP server. */
    @Test
    public void feedbackIsMailed() throws Exception {
        // A GreenMail SMTP server on a free port receives the mail sent by the app.
        GreenMail smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        smtp.start();
        try {
            smtp.setUser("username@gmail.com", "username@gmail.com", "password");
            // These system properties point the app's mail sending at the local server.
            System.setProperty("mail.smtp.host", "127.0.0.1");
            System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
            start("Menugenerale");
            AppDriver.clickDrawer(main, 12, -1);
            // R.id.da opens the dialog where the feedback text is typed.
            click(dialog().findViewById(R.id.da));
            Dialog send = dialog();
            type(send.getWindow().getDecorView(), R.id.body, "Très pratique en tournée");
            click(send.findViewById(R.id.ok));
            // The dialog closes once the mail has been sent.
            assertFalse(send.isShowing());
            MimeMessage[] received = smtp.getReceivedMessages();
            assertEquals(1, received.length);
            assertEquals("j'aime", received[0].getSubject());
            assertEquals("user@yahoo.com", received[0].getAllRecipients()[0].toString());
            assertEquals("Très pratique en tournée", received[0].getContent());
        } finally {
            // Cleared in finally so that later tests do not send to a server that has already
            // stopped.
            System.clearProperty("mail.smtp.host");
            System.clearProperty("mail.smtp.port");
            smtp.stop();
        }
    }

    /** A client's initial balance that is no number ("1e", ".") is refused with a field error, beside the name's; a number is saved. */
    @Test
    public void aNewClientsInitialBalanceThatIsNoNumberIsRefused() throws Exception {
        start("Menugenerale");
        Fragment add = click(AppDriver.clickDrawer(main, 6, 1).getView().findViewById(R.id.add));
        assertTrue(add instanceof AddClientFragment);
        View root = add.getView();
        // "1e" is not taken as a number.
        type(root, R.id.solde, "1e");
        assertTrue(menu(R.id.idsaveclient) == add);
        // The balance error and the name error are shown together, from a single save.
        assertEquals(main.getString(R.string.MessageMonatnt), String.valueOf(((EditText) root.findViewById(R.id.solde)).getError()));
        assertEquals(main.getString(R.string.messagenom), String.valueOf(((TextInputLayout) root.findViewById(R.id.txtnom)).getError()));
        type(root, R.id.ednom, "Epicerie Nord");
        // A lone "." is refused as well, even with a name present.
        type(root, R.id.solde, ".");
        assertTrue(menu(R.id.idsaveclient) == add);
        // Neither refused save stored a tier.
        assertEquals(0, FactoryService.getInstance().getTierService(main).getAll().size());
        type(root, R.id.solde, "1500.5");
        menu(R.id.idsaveclient);
        List<Tier> saved = FactoryService.getInstance().getTierService(main).getAll();
        assertEquals(1, saved.size());
        assertEquals("Epicerie Nord", saved.get(0).getNom_prenom());
        // A decimal balance is kept exactly as typed.
        assertEquals(1500.5, saved.get(0).getSoldeinitial(), 0.001);
    }
}
