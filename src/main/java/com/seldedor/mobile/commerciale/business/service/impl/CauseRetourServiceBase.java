/*
 * Exposes CauseRetour persistence to the rest of the app by forwarding each call to the
 * CauseRetour DAO fetched from the FactoryDAO singleton. The stored Android Context is the only
 * state, and it is passed to the factory on every call. findById and getAll convert failures into
 * ServiceException, while the other methods return the DAO's results and exceptions unchanged.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.CauseRetour;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ICauseRetourServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class CauseRetourServiceBase  implements ICauseRetourServiceBase{
     /**
      * Package-private and reassignable; whatever value it holds, null included, is handed to the
      * factory on each lookup.
      */
     Context context;

    public CauseRetourServiceBase(Context context) {
        this.context = context;
    }



    @Override
    public int save(CauseRetour entity) throws ServiceException {
        return FactoryDAO.getInstance().getCauseRetourDaoBase(context).save(entity);
    }


    @Override
    public int update(CauseRetour entity) throws ServiceException {
        return FactoryDAO.getInstance().getCauseRetourDaoBase(context).update(entity);
    }


     @Override
    public int delete(int id) throws ServiceException {
        return FactoryDAO.getInstance().getCauseRetourDaoBase(context).delete(id);
    }

    @Override
    public  CauseRetour findById(Integer id)throws ServiceException {
        // Only RuntimeException is rewrapped, with its toString in the message; a null id goes to
        // the DAO as is.
        CauseRetour entite;
        try {
            entite = FactoryDAO.getInstance().getCauseRetourDaoBase(context).findById(id);
        }
        catch (RuntimeException re) {
            throw new ServiceException("error lors de la recherche de l'objet CauseRetour : " + re.toString());
        }
        return entite;
    }

    @Override
    public List< CauseRetour>  getAll() throws ServiceException {
        List< CauseRetour> entites = new ArrayList<CauseRetour>();
        try {
            // Catching Exception means checked and unchecked DAO failures alike come out as
            // ServiceException; on success the DAO's list is returned.
            entites = FactoryDAO.getInstance().getCauseRetourDaoBase(context).getAll();

        } catch (Exception re) {
            throw new ServiceException("error lors de la recherche de l'objet CauseRetour : " +
                    re.toString());
        }
        return entites;
    }


    /**
     * fieldName reaches the DAO unchanged and errors are not wrapped, hence the broad throws
     * Exception.
     */
    @Override
         public CauseRetour maxOfFieldItem(String fieldName) throws Exception {
        return FactoryDAO.getInstance().getCauseRetourDaoBase(context).maxOfFieldItem( fieldName);
       }


@Override
public CauseRetour minOfFieldItem(String fieldName) throws Exception {
    return FactoryDAO.getInstance().getCauseRetourDaoBase(context). minOfFieldItem( fieldName);
}


  /**
   * Callers who use this builder run queries directly against the DAO, outside the error wrapping
   * above.
   */
  @Override
    public QueryBuilder<CauseRetour, Integer> getQueryBuilder() {
        return  FactoryDAO.getInstance().getCauseRetourDaoBase(context). getQueryBuilder();
    }

    /**
     * With no checked exceptions declared, any failure from the DAO batch arrives as an unchecked
     * exception.
     */
    @Override
    public void createWithTransaction( List<CauseRetour> items ) {
        FactoryDAO.getInstance().getCauseRetourDaoBase(context). createWithTransaction(items);
    }

    @Override
    public void updateWithTransaction( List< CauseRetour> items ) {
        FactoryDAO.getInstance().getCauseRetourDaoBase(context). updateWithTransaction(items);
    }


    @Override
    public void deleteWithTransaction( List<Integer> ids) {
        FactoryDAO.getInstance().getCauseRetourDaoBase(context). deleteWithTransaction(ids);
    }

 }
