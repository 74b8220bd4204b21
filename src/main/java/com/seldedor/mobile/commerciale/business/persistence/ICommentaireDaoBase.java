/*
 * Gives Commentaire entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Commentaire;

public interface ICommentaireDaoBase extends AbstractDao<Commentaire, Integer>{

}
