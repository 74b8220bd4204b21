/*
 * Gives EvolutionChiffreAffaire entities the AbstractDao operations with Integer ids, adding no
 * methods.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.EvolutionChiffreAffaire;

public interface IEvolutionChiffreAffaireDaoBase extends AbstractDao<EvolutionChiffreAffaire, Integer>{

}
