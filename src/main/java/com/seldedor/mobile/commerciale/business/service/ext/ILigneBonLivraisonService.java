/*
 * Declares nothing itself, so it offers callers only what ILigneBonLivraisonServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ILigneBonLivraisonServiceBase;

public interface ILigneBonLivraisonService extends ILigneBonLivraisonServiceBase {

}
