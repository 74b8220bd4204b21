/*
 * Makes ArticleChiffreAffaireServiceBase usable as IArticleChiffreAffaireService, adding no
 * behaviour, and its constructor forwards the Android Context straight to the base class.
 */
package com.seldedor.mobile.commerciale.business.service.ext.impl;

import android.content.Context;

import com.seldedor.mobile.commerciale.business.service.ext.IArticleChiffreAffaireService;
import com.seldedor.mobile.commerciale.business.service.impl.ArticleChiffreAffaireServiceBase;

public class ArticleChiffreAffaireService extends ArticleChiffreAffaireServiceBase implements IArticleChiffreAffaireService {

    public ArticleChiffreAffaireService(Context context) {
        super(context);
    }
}
