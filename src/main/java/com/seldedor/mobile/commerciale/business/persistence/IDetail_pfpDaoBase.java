/*
 * Gives Detail_pfp entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Detail_pfp;

public interface IDetail_pfpDaoBase extends AbstractDao<Detail_pfp, Integer>{

}
