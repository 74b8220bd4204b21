/*
 * Checks what a new database holds right after DatabaseHelper.getHelper opens it: the mapped
 * tables, the admin user and its role, the synchronisation keys and the Parametre defaults. It
 * also checks what dropoCreateDataBase leaves behind. Each test starts from a new database because
 * setUp goes through FreshDatabase.context(), which clears the cached helper first.
 */
package com.seldedor.mobile.commerciale.business.model.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.seldedor.mobile.commerciale.business.FreshDatabase;
import com.seldedor.mobile.commerciale.business.model.bo.Categourie;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.SynchronisationIO;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.model.bo.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Opening the database through getHelper creates the schema and seeds it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private DatabaseHelper helper;

    @Before
    public void setUp() {
        helper = DatabaseHelper.getHelper(FreshDatabase.context());
    }

    @Test
    public void openingCreatesTheMappedTables() {
        SQLiteDatabase db = helper.getReadableDatabase();
        // sqlite_master lists every table in the file, SQLite's and Android's own included, so the
        // check below is a subset test and extra tables do not fail it.
        Cursor c = db.rawQuery("select name from sqlite_master where type='table'", null);
        HashSet<String> tables = new HashSet<String>();
        while (c.moveToNext()) tables.add(c.getString(0).toLowerCase());
        c.close();
        // Names are compared in lower case, so a table created as Tier still matches tier; the
        // assertion message prints the whole set found.
        assertTrue(tables.toString(), tables.containsAll(Arrays.asList(
                "tier", "prestation", "facture", "lignefacture", "bonlivraison", "parametre", "secteur", "commentaire")));
    }

    @Test
    public void seedsTheAdminUserWithItsRole() throws Exception {
        Dao<User, Integer> users = helper.getDao(User.class);
        // Id 1 is the admin row that seeding creates; the role's libelle must be readable straight
        // from the user this returns.
        User admin = users.queryForId(1);
        assertEquals("admin", admin.getLoginUser());
        assertEquals("admin", admin.getPasswordUser());
        assertEquals("admin", admin.getRole().getLibelle());
    }

    @Test
    public void seedsTheSynchronisationKeysAtZero() throws Exception {
        List<SynchronisationIO> rows = helper.getDao(SynchronisationIO.class).queryForAll();
        HashSet<String> keys = new HashSet<String>();
        for (SynchronisationIO io : rows) {
            keys.add(io.getCle());
            // Each seeded key must start with in at 0; Integer.valueOf makes both sides boxed
            // Integers.
            assertEquals(Integer.valueOf(0), io.getIn());
        }
        // Exactly 22 rows: a missing or doubled seed row fails here, while the set below names
        // only six of the keys.
        assertEquals(22, rows.size());
        assertTrue(keys.containsAll(Arrays.asList("fc", "bl", "cl", "pr", "famille", "chr")));
    }

    @Test
    public void resetEmptiesTheToursAndSeedsTheCategoriesOnce() throws Exception {
        helper.getDao(Tournee.class).create(new Tournee());
        // Resets the schema on the open database. The Tournee row made just before must be gone,
        // and Categourie must hold exactly 4 rows afterwards, so the categories are seeded once
        // and are not added a second time.
        helper.dropoCreateDataBase(helper.getWritableDatabase(), helper.getConnectionSource());
        assertEquals(0, helper.getDao(Tournee.class).countOf());
        assertEquals(4, helper.getDao(Categourie.class).countOf());
    }

    @Test
    public void seedsTheParametreRows() throws Exception {
        Map<String, String> values = new HashMap<String, String>();
        // Rows are keyed by cle; with a duplicate key, the last row read wins.
        for (Parametre p : helper.getDao(Parametre.class).queryForAll()) values.put(p.getCle(), p.getValeur());
        assertEquals("livraisonlight", values.get("menu"));
        assertEquals("192.168.1.20", values.get("ip"));
        assertEquals("8080", values.get("port"));
        assertEquals("commerciale-web/service", values.get("url"));
    }
}
