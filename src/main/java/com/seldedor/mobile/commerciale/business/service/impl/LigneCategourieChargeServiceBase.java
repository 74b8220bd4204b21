/*
 * Passes every operation on LigneCategourieCharge rows to the DAO that FactoryDAO returns for the
 * private Context set in the constructor. Each method fetches that DAO again instead of keeping a
 * reference. No method catches or translates exceptions, so DAO failures reach callers exactly as
 * thrown. findById takes a primitive int, which rules out a null id.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.LigneCategourieCharge;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.ILigneCategourieChargeServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public class LigneCategourieChargeServiceBase    implements ILigneCategourieChargeServiceBase {


/**
 * The field is private and set once, only by the constructor. Every FactoryDAO lookup below passes
 * it.
 */
private Context context;
 public LigneCategourieChargeServiceBase(Context context) {
		super();
		this.context = context;
	}
 @Override
 public int save(LigneCategourieCharge ligneCategourieCharge) throws ServiceException {
    // Returns the DAO's int unchanged. ServiceException is declared but never thrown here, so only
    // what the DAO throws propagates.
    return FactoryDAO.getInstance().getLigneCategourieChargeDaoBase(this.context).save(ligneCategourieCharge);
  }

 @Override
 public int update(LigneCategourieCharge ligneCategourieCharge) throws ServiceException {
    return FactoryDAO.getInstance().getLigneCategourieChargeDaoBase(this.context).update(ligneCategourieCharge);
  }

 @Override
 public int delete(int ID) throws ServiceException {
    return FactoryDAO.getInstance().getLigneCategourieChargeDaoBase(this.context).delete(ID);
  }
 @Override
 public LigneCategourieCharge findById(int idligneCategourieCharge) throws ServiceException {
    // Unlike the other line services, this findById wraps nothing, so DAO errors arrive
    // unconverted.
    return FactoryDAO.getInstance().getLigneCategourieChargeDaoBase(this.context).findById(idligneCategourieCharge);
  }
 
@Override
public List<LigneCategourieCharge> getAll() throws ServiceException {
	      // getAll also skips wrapping, and DAO exceptions pass straight through.
	      return FactoryDAO.getInstance().getLigneCategourieChargeDaoBase(this.context).getAll();
	}
@Override
public LigneCategourieCharge maxOfFieldItem(String columnName) throws Exception {
	  // columnName goes to the DAO unchecked. The method declares Exception, so callers must be
	  // ready for any type.
	  return FactoryDAO.getInstance().getLigneCategourieChargeDaoBase(this.context).maxOfFieldItem(columnName);
}
@Override
public LigneCategourieCharge minOfFieldItem(String columnName) throws Exception {
	 return FactoryDAO.getInstance().getLigneCategourieChargeDaoBase(this.context).minOfFieldItem(columnName);
}
@Override
public QueryBuilder<LigneCategourieCharge, Integer> getQueryBuilder() {
	 // Hands out ORMLite's QueryBuilder with Integer ids for queries outside these methods.
	 return  FactoryDAO.getInstance().getLigneCategourieChargeDaoBase(this.context).getQueryBuilder();
}
@Override
public void createWithTransaction(List<LigneCategourieCharge> listLigneCategourieCharge) {
	// The list is forwarded whole in one DAO call.
	FactoryDAO.getInstance().getLigneCategourieChargeDaoBase(this.context).createWithTransaction(listLigneCategourieCharge);
}
@Override
public void updateWithTransaction(List<LigneCategourieCharge> listLigneCategourieCharge) {
	FactoryDAO.getInstance().getLigneCategourieChargeDaoBase(this.context).updateWithTransaction(listLigneCategourieCharge);
}
@Override
public void deleteWithTransaction(List<Integer> listLigneCategourieChargeID) {
	   // Deletes by id list, like delete(int) for many rows at once.
	   FactoryDAO.getInstance().getLigneCategourieChargeDaoBase(this.context).deleteWithTransaction(listLigneCategourieChargeID);
}
@Override
public int getCount(String columnName) {
	return 0;
}
}
