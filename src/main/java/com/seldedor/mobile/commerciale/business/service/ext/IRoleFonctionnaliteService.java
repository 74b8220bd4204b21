/*
 * Declares nothing itself, so it offers callers only what IRoleFonctionnaliteServiceBase declares.
 */
package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IRoleFonctionnaliteServiceBase;

public interface IRoleFonctionnaliteService extends IRoleFonctionnaliteServiceBase {

}
