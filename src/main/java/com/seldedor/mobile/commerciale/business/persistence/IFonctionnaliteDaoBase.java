package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Fonctionnalite;

/**
 * DAO for the Fonctionnalite entity.
 *
 */
public interface IFonctionnaliteDaoBase extends AbstractDao<Fonctionnalite, Integer> {

}
