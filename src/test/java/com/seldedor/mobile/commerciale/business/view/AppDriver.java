package com.seldedor.mobile.commerciale.business.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.support.design.widget.TextInputLayout;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.FreshDatabase;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.Constant;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.services.ServiceSynchronisation;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does: a fresh seeded database, a stored setting, the main screen
 * after login, a drawer entry, and the texts a screen shows.
 */
public final class AppDriver {

    private AppDriver() {
    }

    public static void setParametre(String cle, String valeur) throws Exception {
        Context context = FreshDatabase.existing();
        Parametre p = PresentationUtils.getParametre(context, cle);
        p.setValeur(valeur);
        FactoryService.getInstance().getParametreService(context).update(p);
    }

    /** An unpaid invoice of the given total for the tier. */
    public static Facture facture(Tier t, double ttc) throws Exception {
        Facture f = new Facture();
        f.setType(1);
        f.setTier(t);
        f.setMontant_facture(ttc);
        f.setMontant_ttc(ttc);
        f.setMontant_regle(0d);
        f.setMontant_non_regle(ttc);
        FactoryService.getInstance().getFactureService(FreshDatabase.existing()).save(f);
        return f;
    }

    /** A fresh database with the given menu setting, logged in, and MainActivity started. */
    public static MainActivity startMain(String menu) throws Exception {
        Context context = FreshDatabase.context();
        // A device has one storage root for good; Robolectric makes one per test, and Constant keeps
        // the first it saw: every test works in that one, emptied.
        File root = new File(Constant.PATH_PDF_MODELE).getParentFile().getParentFile();
        delete(root);
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        setParametre("menu", menu);
        // The company server is this machine (nothing listens unless a test starts the stand-in).
        setParametre("ip", "127.0.0.1");
        setParametre("port", "18080");
        context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("saveLogin", true).putInt("id", 1).commit();
        // The device hands MainActivity the binder of the sync service it binds to.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, ServiceSynchronisation.class),
                FreshDatabase.syncService().onBind(null));
        CALLS.clear();
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The device's call log (name, number, date ms, duration s, type), read by the CRM call screens. */
    public static final List<Object[]> CALLS = new ArrayList<>();

    public static class CallLogProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER,
                    CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE});
            for (Object[] call : CALLS) cursor.addRow(call);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks child c of drawer group g (c < 0: the group itself) and returns the fragment shown. */
    public static Fragment clickDrawer(Activity main, int g, int c) {
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.list_slidermenu);
        long packed;
        View v;
        if (c < 0) {
            packed = ExpandableListView.getPackedPositionForGroup(g);
            v = list.getExpandableListAdapter().getGroupView(g, false, null, list);
        } else {
            list.expandGroup(g);
            packed = ExpandableListView.getPackedPositionForChild(g, c);
            v = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
        }
        list.performItemClick(v, list.getFlatListPosition(packed), 0);
        if (c >= 0) list.collapseGroup(g);
        idle();
        return shown(main);
    }

    public static Fragment shown(Activity main) {
        main.getFragmentManager().executePendingTransactions();
        return main.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The texts of the visible TextViews (and hints of empty fields) under a view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            out.append(((TextInputLayout) view).getHint()).append(" :\n");
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.toString().trim().length() > 0) out.append(s.toString().trim()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
