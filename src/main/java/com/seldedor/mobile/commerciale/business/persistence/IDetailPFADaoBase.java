/*
 * Gives DetailPFA entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.DetailPFA;

public interface IDetailPFADaoBase extends AbstractDao<DetailPFA, Integer>{

}
