/*
 * Gives ArticleChiffreAffaire entities the AbstractDao operations with Integer ids, adding no
 * methods.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.ArticleChiffreAffaire;

public interface IArticleChiffreAffaireDaoBase
		extends AbstractDao<ArticleChiffreAffaire, Integer> {

}
