/*
 * Adds no members; implementers supply exactly the IArticleChiffreAffaireServiceBase contract.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IArticleChiffreAffaireServiceBase;

public interface IArticleChiffreAffaireService extends IArticleChiffreAffaireServiceBase {

}
