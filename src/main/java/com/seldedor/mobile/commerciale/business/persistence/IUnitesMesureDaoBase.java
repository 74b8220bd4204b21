/*
 * UnitesMesure persistence contract: all generic AbstractDao operations, keyed by Integer id.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.UnitesMesure;

public interface IUnitesMesureDaoBase extends AbstractDao<UnitesMesure, Integer> {

}
