/*
 * Subclasses pass only their entity class; every method then delegates to the single Dao fetched
 * in the constructor and kept in the shared dao field. Row methods call it directly, while the
 * three list methods route their loops through inTransaction. minOfFieldItem and maxOfFieldItem
 * differ only in sort direction and, unlike the rest, let checked exceptions escape.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.helper.DatabaseHelper;
import com.seldedor.mobile.commerciale.business.persistence.AbstractDao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Generic ORMLite DAO over the Dao that DatabaseHelper hands out for the entity class. SQL
 * failures come back as RuntimeException, so the AbstractDao methods keep their plain signatures.
 * findById returns null when no row has the id; min/maxOfFieldItem skip rows whose field is null
 * and return null on an empty table.
 */
public class AbstractDaoImpl<T, ID> implements AbstractDao<T, ID> {

    protected Dao<T, ID> dao;

    public AbstractDaoImpl(Context context, Class<T> entityClass) {
        try {
            // Fetching eagerly means a getDao failure stops construction, so errors appear when
            // the DAO is built, not at the first query.
            this.dao = DatabaseHelper.getHelper(context).getDao(entityClass);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public T findById(ID entityId) {
        try {
            return dao.queryForId(entityId);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<T> getAll(String propertyName, boolean isAscending) {
        try {
            // propertyName goes to orderBy as a column name and must match one the entity maps.
            return dao.queryBuilder().orderBy(propertyName, isAscending).query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<T> getAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int save(T entity) {
        try {
            // Returns create's row count, normally 1; for a generated id ORMLite also writes the
            // new id back into entity.
            return dao.create(entity);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int update(T entity) {
        try {
            // Matches on the id; returns 0 when no row has it.
            return dao.update(entity);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void createOrUpdate(T entity) {
        try {
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int delete(ID entityId) {
        try {
            // Returns the number of rows removed, 0 for an unknown id.
            return dao.deleteById(entityId);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public QueryBuilder<T, ID> getQueryBuilder() {
        return dao.queryBuilder();
    }

    @Override
    public void createWithTransaction(final List<T> objects) {
        // Example: three objects where the second create fails leave none of the three stored once
        // the rollback runs.
        inTransaction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (T object : objects) {
                    dao.create(object);
                }
                return null;
            }
        });
    }

    @Override
    public void updateWithTransaction(final List<T> objects) {
        inTransaction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (T object : objects) {
                    // Row counts are ignored, so an object whose id matches no row changes nothing
                    // and does not stop the batch.
                    dao.update(object);
                }
                return null;
            }
        });
    }

    @Override
    public void deleteWithTransaction(final List<ID> ids) {
        inTransaction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (ID id : ids) {
                    dao.deleteById(id);
                }
                return null;
            }
        });
    }

    @Override
    public T minOfFieldItem(String fildName) throws Exception {
        QueryBuilder<T, ID> builder = dao.queryBuilder();
        // Example: field values 5, null, 2 give the row holding 2, since the where clause drops
        // the null row before sorting and limit 1 keeps the first.
        builder.orderBy(fildName, true).limit(1L).where().isNotNull(fildName);
        return builder.queryForFirst();
    }

    @Override
    public T maxOfFieldItem(String fildName) throws Exception {
        QueryBuilder<T, ID> builder = dao.queryBuilder();
        // With the same 5, null, 2 this returns the row holding 5.
        builder.orderBy(fildName, false).limit(1L).where().isNotNull(fildName);
        return builder.queryForFirst();
    }

    /**
     * Runs the batch in one SQLite transaction: a failing row rolls the whole list back.
     */
    private void inTransaction(Callable<Void> batch) {
        try {
            // Commits when batch returns and rolls back when it throws; the resulting SQLException
            // is rewrapped so the list methods stay unchecked.
            TransactionManager.callInTransaction(dao.getConnectionSource(), batch);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
