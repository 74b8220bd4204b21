/*
 * Contract for the single REST client that RESTFactory creates lazily and shares. Callers pass a
 * full URL (server base plus a ConstantREST path) and get the reply mapped to the requested class;
 * some overloads also take credentials. SyncAdapter treats a null getObject result as a failed
 * fetch.
 */
package com.seldedor.mobile.commerciale.business.view.RestService;

public interface AbstractREST {


    public <T> T getObject(Class<T> classe,String urlWebService,String userName,String passwaord);

    public <T> T getObject(Class<T> classe, String urlWebService);

    public byte[] getFile(String urlWebService, String userName, String password);

    public <T, ID> ID postObjectReturn(final T entitty, Class<ID> classe, String urlWebService, String userName, String password);

    <T, ID> ID postObjectReturn(T entitty, Class<ID> classe, String urlWebService);

    public void postFile(String urlWebService, final byte[] file, String name, String folderName);


    public String getObjectString(String urlWebService, String userName, String passwaord) ;


    <T> T postObject(T entitty, Class<T> classe, String urlWebService);

    <T, ID> ID getObjectReturn(Class<ID> classe, String urlWebService);

    <T, ID> ID getObjectReturn(Class<ID> classe, String urlWebService, String userName, String passwaord);
}
