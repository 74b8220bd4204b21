/*
 * Passes Devis persistence calls through to the Devis DAO that the FactoryDAO singleton returns
 * for the Context given at construction. No method caches the DAO; each one fetches it again with
 * the stored context. Save, update and delete return the DAO's int and let its exceptions through,
 * while lookup by id and full listing turn failures into ServiceException. The batch methods hand
 * a whole list to the DAO's transactional calls and return nothing.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IDevisServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.ext.impl.DepartementService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.TierService;
import com.seldedor.mobile.commerciale.business.service.ext.impl.UserService;

import java.util.ArrayList;
import java.util.List;

public class DevisServiceBase implements IDevisServiceBase {
    /**
     * Collaborator services filled only through the setters below; the constructor leaves each one
     * null until its setter runs.
     */
    private DepartementService departementService;
    private TierService tierService;
    private UserService userService;



    public TierService getTierService() {
        return tierService;
    }

    public void setTierService(TierService tierService) {
        this.tierService = tierService;
    }


    public DepartementService getDepartementService() {
        return departementService;
    }

    public void setDepartementService(DepartementService departementService) {
        this.departementService = departementService;
    }

    public UserService getUserService() {
        return userService;
    }

    public void setUserService(UserService userService) {
        this.userService = userService;
    }

    Context context;

    public DevisServiceBase(Context context) {
        this.context = context;
    }

    public int save(Devis devis) throws ServiceException {

        return FactoryDAO.getInstance().getDevisDaoBase(context).save(
                devis);
    }

    public int update(Devis devis) throws ServiceException {
        return FactoryDAO.getInstance().getDevisDaoBase(context).update(
                devis);
    }

    public int delete(int id) throws ServiceException {
        return FactoryDAO.getInstance().getDevisDaoBase(context).delete(id);
    }

    public Devis findById(Integer id) throws ServiceException {
        
        // Only unchecked exceptions are caught, and each is rethrown as a checked ServiceException
        // whose message ends with the cause's toString. The Integer id goes to the DAO as given.
        try {
            return FactoryDAO.getInstance().getDevisDaoBase(context)
                    .findById(id);
        } catch (final RuntimeException re) {
            throw new ServiceException(
					"error lors de la recherche de l'objet Devis : " + re.toString());
        }
    }

    public List<Devis> getAll() throws ServiceException {
        List<Devis> datas = new ArrayList<Devis>();
        // Any Exception from the DAO, checked or not, is rewrapped, so callers face one exception
        // type. On success the DAO's list is returned as it is.
        try {
            datas = FactoryDAO.getInstance().getDevisDaoBase(context).getAll();
        } catch (final Exception re) {
            throw new ServiceException(
					"error lors de la recherche de l'objet Devis : " + re.toString());
        }

        return datas;
    }

    /**
     * fieldItem names a field; the DAO's maxOfFieldItem chooses which Devis comes back, and its
     * failures propagate unwrapped.
     */
    @Override
    public Devis maxOfFieldItem(final String fieldItem) throws Exception {
        return FactoryDAO.getInstance().getDevisDaoBase(context)
                .maxOfFieldItem(fieldItem);
    }

    @Override
    public Devis minOfFieldItem(final String fieldItem) throws Exception {
        return FactoryDAO.getInstance().getDevisDaoBase(context)
                .minOfFieldItem(fieldItem);
    }

    /**
     * Hands out the ORMLite builder for Devis with Integer keys so callers can compose their own
     * queries.
     */
    public QueryBuilder<Devis, Integer> getQueryBuilder() {
        return FactoryDAO.getInstance().getDevisDaoBase(context)
                .getQueryBuilder();
    }

    public void createWithTransaction(final List<Devis> deviss) {
        FactoryDAO.getInstance().getDevisDaoBase(context)
                .createWithTransaction(deviss);
    }

    public void updateWithTransaction(final List<Devis> deviss) {
        FactoryDAO.getInstance().getDevisDaoBase(context)
                .updateWithTransaction(deviss);
    }

    public void deleteWithTransaction(final List<Integer> uids) {
        FactoryDAO.getInstance().getDevisDaoBase(context)
                .deleteWithTransaction(uids);
    }

   
}
