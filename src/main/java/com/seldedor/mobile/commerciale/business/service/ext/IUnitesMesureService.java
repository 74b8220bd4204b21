package com.seldedor.mobile.commerciale.business.service.ext;

import com.seldedor.mobile.commerciale.business.service.IUnitesMesureServiceBase;

/**
 * Extends IUnitesMesureServiceBase and declares no members of its own.
 */
public interface IUnitesMesureService extends IUnitesMesureServiceBase {

}
