package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.ITypeCompteServiceBase;

/**
 * Extends ITypeCompteServiceBase and declares no members of its own.
 */
public interface ITypeCompteService extends ITypeCompteServiceBase {

}
