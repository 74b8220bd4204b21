/*
 * ArticleChiffreAffaire DAO with Integer ids: the constructor only hands the entity class to
 * AbstractDaoImpl, which fetches the matching Dao, so every operation is inherited unchanged.
 */
package com.seldedor.mobile.commerciale.business.persistence.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.model.bo.ArticleChiffreAffaire;
import com.seldedor.mobile.commerciale.business.persistence.IArticleChiffreAffaireDaoBase;

public class ArticleChiffreAffaireDaoBase extends AbstractDaoImpl<ArticleChiffreAffaire, Integer> implements IArticleChiffreAffaireDaoBase {

    public ArticleChiffreAffaireDaoBase(Context context) {
        super(context, ArticleChiffreAffaire.class);
    }
}
