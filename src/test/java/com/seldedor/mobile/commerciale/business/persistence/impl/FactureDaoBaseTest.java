/*
 * Runs the generic DAO operations on Facture against a freshly created SQLite database. It covers
 * save and read back, lookup of a missing id, batch insert, rollback of a failing batch, and
 * fetching the row with the highest value of a column. Every Facture points at the seeded admin
 * user, so the reads also check that the foreign User comes back filled.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.FreshDatabase;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.User;
import com.seldedor.mobile.commerciale.business.persistence.IFactureDaoBase;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** AbstractDaoImpl, through FactoryDAO, on the real SQLite database (Facture points at User). */
@RunWith(RobolectricTestRunner.class)
public class FactureDaoBaseTest {

    private IFactureDaoBase dao;
    private User admin;

    @Before
    public void setUp() {
        Context context = FreshDatabase.context();
        dao = FactoryDAO.getInstance().getFactureDaoBase(context);
        // User 1 is the admin seeded when the database is created; it must exist before any
        // Facture is saved with it.
        admin = FactoryDAO.getInstance().getUserDaoBase(context).findById(1);
    }

    private Facture facture(String code, int numero) {
        Facture f = new Facture();
        f.setCode(code);
        f.setNumerofacture(numero);
        f.setUser(admin);
        return f;
    }

    @Test
    public void saveThenFindByIdAndQueryOnTheForeignColumn() throws Exception {
        Facture f = facture("FC1", 1);
        // save returns the number of rows written, 1, and fills the generated id that is read back
        // below.
        assertEquals(1, dao.save(f));

        Facture read = dao.findById(f.getIdFacture());
        assertEquals("FC1", read.getCode());
        assertEquals("admin", read.getUser().getLoginUser());

        // user_id is the column behind the user foreign field, queried directly through the query
        // builder.
        List<Facture> ofAdmin = dao.getQueryBuilder().where().eq("user_id", admin.getIdUser()).query();
        assertEquals(1, ofAdmin.size());
        assertEquals(f.getIdFacture(), ofAdmin.get(0).getIdFacture());
    }

    @Test
    public void findByIdOfAMissingIdReturnsNull() {
        // An id with no row gives null rather than an exception.
        assertNull(dao.findById(4242));
    }

    @Test
    public void createWithTransactionWritesTheWholeList() {
        dao.createWithTransaction(Arrays.asList(facture("FC1", 1), facture("FC2", 2)));
        assertEquals(2, dao.getAll().size());
    }

    @Test
    public void createWithTransactionRollsBackTheListWhenARowFails() {
        Facture existing = facture("FC1", 1);
        dao.save(existing);
        Facture sameId = facture("FC3", 3);
        // Giving the new row an id that is already taken makes its insert break the primary key.
        // FC2 is inserted first, so the rollback must also undo a row that had succeeded.
        sameId.setIdFacture(existing.getIdFacture());
        try {
            dao.createWithTransaction(Arrays.asList(facture("FC2", 2), sameId));
            fail("a duplicate key must fail the batch");
        } catch (RuntimeException expected) {
        }
        List<Facture> all = dao.getAll();
        // Only FC1 remains: the batch left nothing behind, and the failure reached the caller as
        // an unchecked exception.
        assertEquals(1, all.size());
        assertEquals("FC1", all.get(0).getCode());
    }

    @Test
    public void maxOfFieldItemReturnsTheRowWithItsForeignUser() throws Exception {
        dao.save(facture("FC3", 3));
        dao.save(facture("FC9", 9));
        dao.save(facture("FC5", 5));

        // Among numerofacture values 3, 9 and 5 the highest is 9, so the whole FC9 row comes back,
        // with its user.
        Facture max = dao.maxOfFieldItem("numerofacture");
        assertEquals("FC9", max.getCode());
        assertEquals("admin", max.getUser().getLoginUser());
    }
}
