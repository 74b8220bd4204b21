// Stand-in for the company REST server (commerciale-web/service) and the licence server, which can't be had here.
// It keeps in memory what is posted or seeded, by kind, and serves back what it holds; the licence server refuses.
package com.seldedor.mobile.commerciale.standin;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.seldedor.mobile.commerciale.business.model.dto.MessageDTO;
import com.seldedor.mobile.commerciale.business.model.dto.RoleDTO;
import com.seldedor.mobile.commerciale.business.model.dto.SyncronisationDTO;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A kind is "list" + the service name without its "ServiceExt..." tail, lower-cased: clientServiceExtRest holds
 * "listclient", prestationServiceExtRest "listprestation", tourneeServiceExtService "listtournee". These are the
 * SyncronisationDTO list names, so the pull is built from the kinds held. Lists posted inside a sync post go to the
 * kind of their field name (listBonLivraison, listPaiement, listGPS...), a BonLivraisonRestDto by its bonLivraison.
 */
public class RestServerStandIn {

    /** The field that identifies an item of a kind; a posted item without one gets a new one. */
    private static final Map<String, String> KEYS = new HashMap<>();

    static {
        KEYS.put("listclient", "code_client");
        KEYS.put("listprestation", "code_formation");
        KEYS.put("listfamilleprestation", "code_famille");
        KEYS.put("listtournee", "idTournee");
    }

    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            // The server sends each user with its role; UserDTO, as the app reads it, marks the role a back reference,
            // which Jackson reads but would not write.
            .setAnnotationIntrospector(new JacksonAnnotationIntrospector() {
                @Override
                public ReferenceProperty findReferenceType(AnnotatedMember member) {
                    return member.getRawType() == RoleDTO.class ? null : super.findReferenceType(member);
                }
            });
    private final Map<String, List<ObjectNode>> held = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int next = 0;
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        RestServerStandIn s = new RestServerStandIn().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("REST and licence stand-in on 127.0.0.1:" + s.port());
    }

    /** Listens on the loopback address; port 0 takes a free one, read with port(). */
    public RestServerStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        // The licence server refuses every request: no key is ever given.
        server.createContext("/licence-web/", ex -> send(ex, 403, "refused".getBytes("UTF-8")));
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Seeds an item (a dto) of a kind, e.g. add("listClient", clientDTO), as if it had been posted. */
    public synchronized void add(String kind, Object dto) {
        store(kind.toLowerCase(), mapper.valueToTree(dto));
    }

    /** What the server holds of a kind, read as the given dto class. */
    public synchronized <T> List<T> held(String kind, Class<T> type) throws IOException {
        List<T> list = new ArrayList<>();
        for (ObjectNode n : held.getOrDefault(kind.toLowerCase(), new ArrayList<ObjectNode>())) {
            list.add(mapper.treeToValue(n, type));
        }
        return list;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String[] s = ex.getRequestURI().getPath().split("/");
            int i = 0;
            while (i < s.length && !s[i].contains("Ext")) {
                i++;
            }
            if (i == s.length) {
                send(ex, 404, null);
                return;
            }
            String kind = ("list" + s[i].substring(0, s[i].indexOf("Ext")).replaceAll("(?i)service$", "")).toLowerCase();
            String op = i + 1 < s.length ? s[i + 1] : "";
            String[] args = Arrays.copyOfRange(s, Math.min(i + 2, s.length), s.length);
            Object reply = "POST".equals(ex.getRequestMethod()) ? post(kind, op, mapper.readTree(ex.getRequestBody())) : get(kind, op, args);
            if (reply == null) {
                send(ex, 404, null);
            } else {
                ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "application/json");
                send(ex, 200, reply instanceof byte[] ? (byte[]) reply : reply instanceof String ? ((String) reply).getBytes("UTF-8") : mapper.writeValueAsBytes(reply));
            }
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private Object get(String kind, String op, String[] args) throws IOException {
        switch (op) {
            case "testConnection":
                return "true";
            case "list":
                return held.getOrDefault(kind, new ArrayList<ObjectNode>());
            case "imageByCode":
                return images.get(kind + "/" + args[0]);
            case "findById":
                for (ObjectNode n : held.getOrDefault(kind, new ArrayList<ObjectNode>())) {
                    for (Iterator<String> f = n.fieldNames(); f.hasNext(); ) {
                        String name = f.next();
                        if (name.startsWith("id") && n.get(name).asText().equals(args[0])) {
                            return n;
                        }
                    }
                }
                return null;
            case "syncronisation":
                // {depot}/{chargement in}/{tournee in}/{with bons de livraison}/{date}
                return pull(args[0], Long.parseLong(args[1]), Long.parseLong(args[2]), Boolean.parseBoolean(args[3]));
            case "syncronisationStock":
                // {depot}/{chargement in}/{with bons de livraison}/{date}
                return pull(args[0], Long.parseLong(args[1]), 0, Boolean.parseBoolean(args[2]));
            default:
                return null;
        }
    }

    /**
     * Everything held for the depot: chargements and unfinished tournées above the device's watermarks, bons de
     * livraison only when asked, and the last bon of each kind so the device goes on from its number. The date
     * segment is not used: every product is sent, and the device updates its own by code.
     */
    private SyncronisationDTO pull(String depot, long ch, long tr, boolean bl) throws IOException {
        ObjectNode out = mapper.createObjectNode();
        for (Map.Entry<String, List<ObjectNode>> e : held.entrySet()) {
            ArrayNode a = out.putArray(e.getKey());
            for (ObjectNode n : e.getValue()) {
                boolean serves = n.path("depot").path("idDepot").asText(depot).equals(depot);
                if (e.getKey().equals("listchargementdechargement")) {
                    serves &= n.path("idChargementDechargement").asLong() > ch && !"false".equals(n.path("type").asText());
                } else if (e.getKey().equals("listtournee")) {
                    serves &= n.path("idTournee").asLong() > tr && !n.path("terminer").asBoolean();
                } else if (e.getKey().equals("listbonlivraison")) {
                    serves &= bl;
                }
                if (serves) {
                    a.add(n);
                }
            }
        }
        out.set("lastBL", last("listbonlivraison"));
        out.set("lastBC", last("listboncommande"));
        out.set("lastBRT", last("listbonretour"));
        out.set("lastAvarie", last("listavarie"));
        out.set("lastBonReception", last("listbonreception"));
        return mapper.treeToValue(out, SyncronisationDTO.class);
    }

    private JsonNode last(String kind) {
        List<ObjectNode> list = held.get(kind);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private Object post(String kind, String op, JsonNode body) {
        switch (op) {
            case "syncronisationPT":
            case "syncronisationPost":
            case "syncronisationPostStoke":
                for (Iterator<Map.Entry<String, JsonNode>> f = body.fields(); f.hasNext(); ) {
                    Map.Entry<String, JsonNode> e = f.next();
                    for (JsonNode n : e.getValue().isArray() ? e.getValue() : mapper.createArrayNode()) {
                        store(e.getKey().toLowerCase(), n.path("bonLivraison").isObject() ? n.get("bonLivraison") : n);
                    }
                }
                if (op.equals("syncronisationPT")) {
                    // Back with the codes given to the new clients and products, matched by their uniquecode.
                    return body;
                }
                MessageDTO message = new MessageDTO();
                message.setValue("success");
                return message;
            case "saveImage":
                try {
                    images.put(kind + "/" + body.path("code").asText(), body.path("bytes").binaryValue());
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
                return body;
            case "terminerTournee":
                for (ObjectNode n : held.getOrDefault(kind, new ArrayList<ObjectNode>())) {
                    if (n.path("idTournee").asLong() == body.path("idTournee").asLong()) {
                        n.put("terminer", true);
                        return n;
                    }
                }
                return null;
            default:
                // persistEntity, persist, savePrestation, saveFamillePrestation, updateClient, tourneeWithChild,
                // update, persistEntityList...: the item is kept (replacing the one with its key) and sent back.
                if (body.isArray()) {
                    for (JsonNode n : body) {
                        store(kind, n);
                    }
                    return body;
                }
                return store(kind, body);
        }
    }

    private ObjectNode store(String kind, JsonNode node) {
        ObjectNode n = (ObjectNode) node;
        List<ObjectNode> list = held.computeIfAbsent(kind, k -> new ArrayList<ObjectNode>());
        String key = KEYS.get(kind);
        if (key != null) {
            if (n.path(key).asText("").isEmpty()) {
                next++;
                if (key.startsWith("id")) {
                    n.put(key, next);
                } else {
                    n.put(key, kind.substring(4, 6).toUpperCase() + next);
                }
            }
            String code = n.get(key).asText();
            list.removeIf(h -> h.path(key).asText().equals(code));
        }
        list.add(n);
        return n;
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
