/*
 * Checks how documents print amounts, dates and amounts in words, and how the REST client behaves
 * against a throwaway local HTTP server. The formatting and amount-in-words tests call the helpers
 * directly on fixed values. The REST test uses one JDK HttpServer with two endpoints; they record
 * what each request carried into a shared list that the assertions read back in call order. The
 * last test deserializes an account from JSON to check which collection receives the payments.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.seldedor.mobile.commerciale.business.model.dto.ClientDTO;
import com.seldedor.mobile.commerciale.business.model.dto.Compte;
import com.seldedor.mobile.commerciale.business.view.RestService.AbstractREST;
import com.seldedor.mobile.commerciale.business.view.RestService.AbstractRESTImpl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The amounts, dates and amounts in words that documents print, and the REST client (plain JUnit). */
public class DocumentFormatsAndRestTest {

    @Test
    public void amountsAndDatesAsDocumentsPrintThem() {
        // Groups thousands with spaces and keeps two decimals, so 1234567.891 prints as 1 234
        // 567.89. Negatives and whole numbers also get the two decimals.
        assertEquals("1 234 567.89", PresentationUtils.formatDouble(1234567.891));
        assertEquals("0.50", PresentationUtils.formatDouble(0.5));
        assertEquals("-12.00", PresentationUtils.formatDouble(-12));
        // Calendar.MARCH is the month constant, so the date is 5 March 2024 at 14:30:00.
        Date d = new GregorianCalendar(2024, Calendar.MARCH, 5, 14, 30).getTime();
        assertEquals("2024-03-05", DateUtiles.date(d));
        assertEquals("05/03/2024", DateUtiles.dateFR(d));
        assertEquals("05 mars 2024", DateUtiles.dateMonth(d));
        assertEquals("2024-03-05 14:30:00", DateUtiles.dateComplet(d));
    }

    @Test
    public void amountsInWords() {
        // The expected strings show singular "dinar" for 1. They show "et" for 21 and 71, plural
        // "cents" and "quatre-vingts" only when nothing follows, and "de dinars" after millions.
        assertEquals("Un dinar", enLettres(1));
        assertEquals("Vingt et un dinars", enLettres(21));
        assertEquals("Soixante et onze dinars et quatre-vingts centimes", enLettres(71.8));
        assertEquals("Deux cents dinars", enLettres(200));
        assertEquals("Mille deux cent trente-quatre dinars et cinquante centimes", enLettres(1234.5));
        assertEquals("Deux cent quatre-vingt mille dinars", enLettres(280000));
        assertEquals("Deux millions de dinars", enLettres(2000000));
    }

    /** As the PDFs do it: the total as shown, read back, then in words. */
    private static String enLettres(double total) {
        ConvertierMontantEnLettre c = new ConvertierMontantEnLettre();
        // The total is formatted as the PDFs print it and then read back, so the words follow the
        // rounded two-decimal figure rather than the raw double.
        c.setMontant(PresentationUtils.formatString(PresentationUtils.formatDouble(total)));
        c.calculer_glob();
        return c.getMontantLettre();
    }

    @Test
    public void restClientReadsPostsAndAnswersNullOnFailure() throws Exception {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system choose a free port, and backlog 0 takes the default; binding to
        // loopback keeps the server local.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/service/clientServiceExtRest/list", ex -> {
            seen.add(ex.getRequestHeaders().getFirst("Authorization"));
            // The extra notInTheDto field checks that getObject still maps the known fields when
            // the JSON carries one the DTO lacks.
            reply(ex, "[{\"code_client\":\"CL1\",\"nom_prenom\":\"Ali\",\"notInTheDto\":1}]");
        });
        server.createContext("/service/clientServiceExtRest/persist", ex -> {
            seen.add(ex.getRequestMethod() + " " + new String(read(ex.getRequestBody()), "UTF-8"));
            reply(ex, "true");
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/service/clientServiceExtRest/";
        // The same client instance serves every call below, including the ones made after the
        // server stops.
        AbstractREST rest = new AbstractRESTImpl(null);

        ClientDTO[] clients = rest.getObject(ClientDTO[].class, base + "list", "user", "pwd");
        assertEquals("CL1", clients[0].getCode_client());
        assertEquals("Ali", clients[0].getNom_prenom());
        // Basic authentication must carry "user:pwd" Base64-encoded in UTF-8; seen.get(0) holds
        // the header recorded by the list endpoint.
        assertEquals("Basic " + Base64.getEncoder().encodeToString("user:pwd".getBytes("UTF-8")), seen.get(0));

        ClientDTO omar = new ClientDTO();
        omar.setNom_prenom("Omar");
        assertEquals(Boolean.TRUE, rest.postObjectReturn(omar, Boolean.class, base + "persist", "user", "pwd"));
        assertTrue(seen.get(1), seen.get(1).startsWith("POST ") && seen.get(1).contains("\"nom_prenom\":\"Omar\""));
        // No context is registered for "missing", so HttpServer answers 404 and the client is
        // expected to return null instead of throwing.
        assertNull(rest.getObjectString(base + "missing", "user", "pwd"));

        server.stop(0);
        // With the server stopped the connection fails, and both the read and the post must still
        // answer null.
        assertNull(rest.getObject(ClientDTO[].class, base + "list", "user", "pwd"));
        assertNull(rest.postObjectReturn(omar, Boolean.class, base + "persist", "user", "pwd"));
    }

    @Test
    public void theAccountsPaymentsAreReadIntoItsPaymentsNotItsCashOperations() throws Exception {
        // The JSON has a "paiement" array and no cash operations, so the 500.0 must land in
        // getPaiement while getOperationCaisse stays empty.
        Compte compte = new ObjectMapper().readValue("{\"libelle\":\"Caisse\",\"paiement\":[{\"montant\":500.0}]}", Compte.class);
        assertEquals(500.0, compte.getPaiement().iterator().next().getMontant(), 0.001);
        assertTrue(compte.getOperationCaisse().isEmpty());
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] body = json.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json");
        // Passing the exact body length sends a fixed-length response, and close() below ends the
        // exchange so the client sees the full body.
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads 4096-byte chunks until read returns no more bytes, so the body is accumulated
        // whatever its length.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
