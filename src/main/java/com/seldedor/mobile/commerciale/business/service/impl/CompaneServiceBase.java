/*
 * Implements the Compane service contract around a stored Context without using any DAO. Its
 * methods return constants: 0 from save, update and delete, and null from every lookup and from
 * getQueryBuilder. The three batch methods have empty bodies.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Compane;
import com.seldedor.mobile.commerciale.business.service.ICompaneServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class CompaneServiceBase implements ICompaneServiceBase {
    Context context;

    public CompaneServiceBase(Context context) {
        this.context = context;
    }



    @Override
    public int save(Compane entity) throws ServiceException {
        return 0;
    }


    @Override
    public int update(Compane entity) throws ServiceException {
        return 0;
    }


     @Override
    public int delete(int id) throws ServiceException {
        return 0;
    }

    /**
     * Callers get null here rather than an exception, so they must check the result before use.
     */
    @Override
    public Compane findById(Integer id)throws ServiceException {
        return null;
    }

    /**
     * Returns null, not an empty list, so iterating the result directly throws
     * NullPointerException.
     */
    @Override
    public List<Compane> getAll() throws ServiceException {
        return null;
    }


    @Override
    public Compane maxOfFieldItem(String fieldName) throws Exception {
        return null;
    }


    @Override
    public Compane minOfFieldItem(String fieldName) throws Exception {
        return null;
    }

    @Override
    public void createWithTransaction(List<Compane> items ) {

    }

    @Override
    public void updateWithTransaction( List<Compane> items ) {

    }

    @Override
    public void deleteWithTransaction(List<Integer> ids) {

    }


    @Override
    public QueryBuilder<Compane, Integer> getQueryBuilder() {
        return null;
    }

 }
