/*
 * Declares nothing itself, so it offers callers only what ILigneFactureAvoirServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ILigneFactureAvoirServiceBase;

public interface ILigneFactureAvoirService extends ILigneFactureAvoirServiceBase {

}
