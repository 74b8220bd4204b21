/*
 * Every public call goes through get, post or echange, and each of these opens its request through
 * connexion. echange writes the optional body, treats any status from 300 up as an error, reads
 * the whole reply and disconnects in every case. get and post wrap echange with Jackson,
 * serialising the outgoing entity and decoding the reply into the class asked for. Any exception
 * is printed and turned into null. The Context and the one mapper are shared by all calls.
 */
package com.seldedor.mobile.commerciale.business.view.RestService;

import android.content.Context;
import android.util.Base64;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The REST client of the company server: JSON through Jackson over HttpURLConnection, HTTP Basic
 * when a user and password are given. A URL that does not start with "http" is a path on the
 * server whose base the settings give (PresentationUtils.getURL). Every call answers null when
 * the request or the decoding fails.
 */
public class AbstractRESTImpl implements AbstractREST {

    /**
     * Milliseconds, used for both the connect timeout and the read timeout, so a slow server fails
     * after about 30 s at either stage.
     */
    private static final int TIMEOUT = 30000;

    private Context context;
    /**
     * Because unknown properties are ignored, a reply carrying fields the target class lacks still
     * decodes; only the fields it knows are filled.
     */
    private ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public AbstractRESTImpl(Context context) {
        this.context = context;
    }

    private HttpURLConnection connexion(String urlWebService, String methode, String userName, String password) throws IOException {
        String url = urlWebService.startsWith("http") ? urlWebService : PresentationUtils.getURL(context) + urlWebService;
        // Only spaces are escaped, so "a b" becomes "a%20b"; other characters that are reserved in
        // URLs go out unescaped.
        HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        connection.setRequestMethod(methode);
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestProperty("Accept", "application/json");
        // Both values must be non-null for the header to be sent; empty strings still produce one.
        if (userName != null && password != null) {
            // NO_WRAP keeps the Base64 text on one line, because a line break inside a header
            // value would split the header.
            String credentials = Base64.encodeToString((userName + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP);
            connection.setRequestProperty("Authorization", "Basic " + credentials);
        }
        return connection;
    }

    /**
     * Sends the request (with the body, if any) and returns the reply's body; an HTTP error is an
     * IOException.
     */
    private byte[] echange(String urlWebService, String methode, byte[] corps, String contentType, String userName, String password) throws IOException {
        HttpURLConnection connection = connexion(urlWebService, methode, userName, password);
        try {
            if (corps != null) {
                // setDoOutput and the content type must be set before getOutputStream, because the
                // headers are sent when the body is written.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(corps);
                out.close();
            }
            // getResponseCode completes the request. A 3xx that reaches this point is rejected
            // like a 4xx or 5xx, and the error body is never read.
            if (connection.getResponseCode() >= 300) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + urlWebService);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reponse = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 4096 bytes is copied into reponse.
            while ((n = in.read(buffer)) > 0) {
                reponse.write(buffer, 0, n);
            }
            in.close();
            return reponse.toByteArray();
        } finally {
            // Runs after a normal return and after a thrown exception alike, so the connection is
            // released even when the status check fails.
            connection.disconnect();
        }
    }

    private <T> T get(Class<T> classe, String urlWebService, String userName, String password) {
        try {
            // An HTTP error, an empty body or JSON that does not match classe all land in the
            // catch and give null.
            return mapper.readValue(echange(urlWebService, "GET", null, null, userName, password), classe);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private <T, ID> ID post(T entitty, Class<ID> classe, String urlWebService, String userName, String password) {
        try {
            // The entity is serialised before echange runs, so a serialisation failure opens no
            // connection; the body is sent as UTF-8 JSON.
            byte[] reponse = echange(urlWebService, "POST", mapper.writeValueAsBytes(entitty), "application/json; charset=UTF-8", userName, password);
            return mapper.readValue(reponse, classe);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public <T> T getObject(Class<T> classe, String urlWebService, String userName, String passwaord) {
        return get(classe, urlWebService, userName, passwaord);
    }

    /**
     * Same as the method above but sends no Authorization header.
     */
    @Override
    public <T> T getObject(Class<T> classe, String urlWebService) {
        return get(classe, urlWebService, null, null);
    }

    /**
     * The reply's body as bytes (images).
     */
    @Override
    public byte[] getFile(String urlWebService, String userName, String password) {
        // The bytes are returned without any JSON decoding; an HTTP error gives null.
        try {
            return echange(urlWebService, "GET", null, null, userName, password);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public <T, ID> ID postObjectReturn(T entitty, Class<ID> classe, String urlWebService, String userName, String password) {
        return post(entitty, classe, urlWebService, userName, password);
    }

    /**
     * No Authorization header is sent.
     */
    @Override
    public <T, ID> ID postObjectReturn(T entitty, Class<ID> classe, String urlWebService) {
        return post(entitty, classe, urlWebService, null, null);
    }

    /**
     * Sends the bytes as they are, naming the file and its folder in the query.
     */
    @Override
    public void postFile(String urlWebService, byte[] file, String name, String folderName) {
        try {
            // URLEncoder uses form encoding, so a name such as "a b.jpg" becomes "a+b.jpg" before
            // connexion's space replacement runs. The query starts with "?", so urlWebService must
            // not already hold one. No credentials are sent, and the reply body is read and
            // dropped.
            echange(urlWebService + "?name=" + URLEncoder.encode(name, "UTF-8") + "&folder=" + URLEncoder.encode(folderName, "UTF-8"),
                    "POST", file, "application/octet-stream", null, null);
        } catch (IOException e) {
            // A failure is only printed; the method returns normally, so a caller cannot tell a
            // failed upload from a successful one.
            e.printStackTrace();
        }
    }

    /**
     * The reply's body as text, e.g. "true" from testConnection.
     */
    @Override
    public String getObjectString(String urlWebService, String userName, String passwaord) {
        try {
            // The body is decoded as UTF-8 and trimmed, so a reply of "true\n" becomes "true".
            return new String(echange(urlWebService, "GET", null, null, userName, passwaord), "UTF-8").trim();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public <T> T postObject(T entitty, Class<T> classe, String urlWebService) {
        // The reply is decoded into the same class as the entity that was sent, with no
        // Authorization header.
        return post(entitty, classe, urlWebService, null, null);
    }

    @Override
    public <T, ID> ID getObjectReturn(Class<ID> classe, String urlWebService) {
        // Decodes through get without credentials.
        return get(classe, urlWebService, null, null);
    }

    @Override
    public <T, ID> ID getObjectReturn(Class<ID> classe, String urlWebService, String userName, String passwaord) {
        return get(classe, urlWebService, userName, passwaord);
    }
}
