/*
 * TypeMouvement persistence contract: the generic AbstractDao operations over Integer ids.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.TypeMouvement;

public interface ITypeMouvementDaoBase extends AbstractDao<TypeMouvement, Integer> {

}
