package com.seldedor.mobile.commerciale.business.view.RestService;

import android.content.Context;

public class RESTFactory {
	 
	private static RESTFactory factory = null;
	/**
	 * Service REST partagé
	 */
	private AbstractREST abstractREST = null;
	
	private RESTFactory(){}
	
	public static RESTFactory getInctance() {
		if(factory==null)
			factory = new RESTFactory();
		return factory;
	}

	/**
	 * Permet de retourner le service REST, créé au premier appel
	 */
	public AbstractREST getAbstractREST(Context context) {
		if(abstractREST == null )
			abstractREST = new AbstractRESTImpl(context);
		 
		return abstractREST;
	}
	 
}
