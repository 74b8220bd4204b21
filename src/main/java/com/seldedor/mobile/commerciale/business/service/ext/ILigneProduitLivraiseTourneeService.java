/*
 * Declares nothing itself, so it offers callers only what ILigneProduitLivraiseTourneeServiceBase
 * declares, nothing more.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ILigneProduitLivraiseTourneeServiceBase;

public interface ILigneProduitLivraiseTourneeService extends ILigneProduitLivraiseTourneeServiceBase {

}
