/*
 * Routes every Direction create, read, update and delete request to the Direction DAO supplied by
 * the FactoryDAO singleton for the stored Context. Each call asks the factory for the DAO again,
 * so the Context passed to the constructor is the only state the methods share. Reads wrap
 * failures in ServiceException; writes and the min/max lookups return whatever the DAO yields and
 * let its exceptions pass.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Direction;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IDirectionServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class DirectionServiceBase implements IDirectionServiceBase {

    Context context;

    public DirectionServiceBase(Context context) {
        this.context = context;
    }

    public int save(Direction direction) throws ServiceException {

        return FactoryDAO.getInstance().getDirectionDaoBase(context).save(
                direction);
    }

    public int update(Direction direction) throws ServiceException {
        return FactoryDAO.getInstance().getDirectionDaoBase(context).update(
                direction);
    }

    /**
     * Deletes by primary key; the int result is the DAO's own, returned without any check.
     */
    public int delete(int id) throws ServiceException {
        return FactoryDAO.getInstance().getDirectionDaoBase(context).delete(id);
    }

    /**
     * Takes a primitive int id, so null cannot reach the DAO here. An unchecked failure becomes a
     * ServiceException carrying the cause's toString text.
     */
    public Direction findById(int id) throws ServiceException {
        
        try {
            return FactoryDAO.getInstance().getDirectionDaoBase(context)
                    .findById(id);
        } catch (final RuntimeException re) {
            throw new ServiceException(
					"error lors de la recherche de l'objet Direction : " + re.toString());
        }
    }

    public List<Direction> getAll() throws ServiceException {
        List<Direction> datas = new ArrayList<Direction>();
        try {
            // Catching Exception rather than RuntimeException also rewraps checked DAO exceptions.
            // Their class and message survive only as text, since no cause is attached.
            datas = FactoryDAO.getInstance().getDirectionDaoBase(context).getAll();
        } catch (final Exception re) {
            throw new ServiceException(
					"error lors de la recherche de l'objet Direction : " + re.toString());
        }

        return datas;
    }

    @Override
    public Direction maxOfFieldItem(final String fieldItem) throws Exception {
        return FactoryDAO.getInstance().getDirectionDaoBase(context)
                .maxOfFieldItem(fieldItem);
    }

    @Override
    public Direction minOfFieldItem(final String fieldItem) throws Exception {
        return FactoryDAO.getInstance().getDirectionDaoBase(context)
                .minOfFieldItem(fieldItem);
    }

    /**
     * The builder is typed on Integer ids, the same key type the batch delete takes.
     */
    public QueryBuilder<Direction, Integer> getQueryBuilder() {
        return FactoryDAO.getInstance().getDirectionDaoBase(context)
                .getQueryBuilder();
    }

    public void createWithTransaction(final List<Direction> directions) {
        FactoryDAO.getInstance().getDirectionDaoBase(context)
                .createWithTransaction(directions);
    }

    public void updateWithTransaction(final List<Direction> directions) {
        FactoryDAO.getInstance().getDirectionDaoBase(context)
                .updateWithTransaction(directions);
    }

    /**
     * Removes a list of ids in one DAO call instead of one delete per id.
     */
    public void deleteWithTransaction(final List<Integer> ids) {
        FactoryDAO.getInstance().getDirectionDaoBase(context)
                .deleteWithTransaction(ids);
    }

   
}
