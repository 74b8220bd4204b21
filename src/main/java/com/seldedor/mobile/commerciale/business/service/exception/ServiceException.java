/*
 * A checked exception that carries only a message, declared by the single-entity service methods.
 */
package com.seldedor.mobile.commerciale.business.service.exception;

public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceException(String exceptionMsg) {
		super(exceptionMsg);
	}

}
