// Stand-in for the v2 venue data server (not the real service): a small in-memory HTTP server on
// 127.0.0.1 that serves one made-up venue over the v2 endpoints the SDK calls — auth/token with
// password and refresh grants, sections.json, pois.json, categories.json, devices, post list,
// weather, the AI endpoints, analytics batch upload and batch_position. Start it, then point the
// SDK at baseUrl() (GalvetroSDK.initialize takes the base URL).
package com.galvetro.sdk.v2.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class V2VenueServer {
    public static final String VENUE = "DEMO";
    public static final String USER = "kiosk";
    public static final String PASSWORD = "secret";
    public static final String CLIENT_ID = "sdk-client";
    public static final String CLIENT_SECRET = "sdk-secret";

    private final HttpServer server;
    private final Set<String> accessTokens = Collections.synchronizedSet(new HashSet<>());
    private final Set<String> refreshTokens = Collections.synchronizedSet(new HashSet<>());
    private final Set<String> failingPaths = Collections.synchronizedSet(new HashSet<>());
    /** Bodies received by the upload endpoints, path to bodies, in arrival order. */
    public final Map<String, List<String>> received = Collections.synchronizedMap(new HashMap<>());
    public volatile int tokenRequests = 0;

    public V2VenueServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public V2VenueServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Every access token issued so far stops being accepted (as when they expire). */
    public void expireAccessTokens() {
        accessTokens.clear();
    }

    /** Requests whose path ends with the suffix answer 500 from now on. */
    public void failPath(String suffix) {
        failingPaths.add(suffix);
    }

    public List<String> received(String path) {
        synchronized (received) {
            return new ArrayList<>(received.getOrDefault(path, Collections.emptyList()));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = readAll(ex.getRequestBody());
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        try {
            for (String suffix : failingPaths) {
                if (path.endsWith(suffix)) {
                    send(ex, 500, "{\"error\":\"server error\"}");
                    return;
                }
            }
            if (path.equals("/auth/token")) {
                token(ex, form(body));
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || !accessTokens.contains(auth.substring(7))) {
                send(ex, 401, "{\"error\":\"invalid_token\"}");
                return;
            }
            String v = "/v2/api/geo_asset/" + VENUE + "/";
            if (path.equals(v + "sections.json")) {
                send(ex, 200, SECTIONS);
            } else if (path.equals(v + "categories.json")) {
                send(ex, 200, "{\"data\":[" + CATEGORIES + "],\"latest_at\":null}");
            } else if (path.equals("/v2/api/devices/" + VENUE + "/signage")) {
                send(ex, 200, "{\"version\":\"1\",\"latest_at\":null,\"devices\":[{\"code\":\"kiosk-g1\",\"name\":" + tr("Lobby kiosk") + ",\"short_name\":" + tr("Lobby")
                        + ",\"node\":\"n1\",\"ref_id\":\"r1\",\"is_button_on\":true,\"id\":\"d1\"}]}");
            } else if (path.equals("/v2/api/post/list")) {
                String key = query.getOrDefault("key", "");
                send(ex, 200, "{\"data\":[{\"id\":\"p1\",\"ref_id\":\"r1\",\"post_location\":\"" + key + "\",\"title\":\"Opening hours\",\"status\":\"published\","
                        + "\"media_url\":\"\",\"content\":\"Open 9 to 5\",\"publishDate\":null,\"start_effective\":null,\"end_effective\":null,\"sort_order\":1}]}");
            } else if (path.equals("/v2/api/weather/info")) {
                send(ex, 200, "{\"data\":{\"temperature\":27,\"icon\":51,\"humidity\":80,\"tropical_cyclone_warning_signal\":null,\"rainstorm_warning_signal\":null}}");
            } else if (path.equals("/endpoint/aichat/query")) {
                send(ex, 200, "{\"answer\":\"" + answer(query.get("query")) + "\",\"label\":[],\"header\":null,\"body\":null,\"footer\":null}");
            } else if (path.equals("/endpoint/aichat/ask")) {
                String a = answer(query.get("query"));
                send(ex, 200, "data: " + a.substring(0, a.length() / 2) + "\ndata: " + a.substring(a.length() / 2) + "\n");
            } else if (path.startsWith("/update/batch/") || path.equals("/update/gateway/batch_position")) {
                synchronized (received) {
                    received.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
                }
                send(ex, 200, "{\"result\":\"ok\"}");
            } else {
                send(ex, 404, "{\"error\":\"not found\"}");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    private void token(HttpExchange ex, Map<String, String> f) throws IOException {
        tokenRequests++;
        String expected = "Basic " + Base64.getEncoder().encodeToString((CLIENT_ID + ":" + CLIENT_SECRET).getBytes(StandardCharsets.UTF_8));
        boolean client = expected.equals(ex.getRequestHeaders().getFirst("Authorization"));
        String grant = f.get("grant_type");
        boolean ok = client && ("password".equals(grant) ? USER.equals(f.get("username")) && PASSWORD.equals(f.get("password"))
                : "refresh_token".equals(grant) && refreshTokens.contains(f.get("refresh_token")));
        if (!ok) {
            send(ex, 401, "{\"error\":\"invalid_grant\"}");
            return;
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.add(access);
        refreshTokens.add(refresh);
        send(ex, 200, "{\"token_type\":\"Bearer\",\"access_token\":\"" + access + "\",\"refresh_token\":\"" + refresh + "\"}");
    }

    /** The assistant's answer: the venue's opening hours, or where the lobby is, else a fallback. */
    private static String answer(String question) {
        String q = question == null ? "" : question.toLowerCase();
        if (q.contains("open")) return "The venue is open from 9 to 5";
        if (q.contains("lobby")) return "The lobby is on the ground floor of Block A";
        return "Sorry, I do not know";
    }

    private static String tr(String en) {
        return "{\"en\":\"" + en + "\",\"zh_tw\":\"\",\"zh_cn\":\"\"}";
    }

    private static final String SECTIONS = "{\"latest_at\":null,\"data\":[{\"code\":\"A\",\"zone_code\":\"A\",\"wsen\":[114.0,22.0,114.001,22.001],\"category\":\"building\","
            + "\"name\":" + tr("Block A") + ",\"bounding\":{\"type\":\"Polygon\",\"coordinates\":[[[114.0,22.0],[114.001,22.0],[114.001,22.001],[114.0,22.0]]]},"
            + "\"levels\":[{\"slug\":\"A-G\",\"fullAddress\":\"Block A G/F\",\"zone_code\":\"A\",\"level\":0,\"short_name\":" + tr("G") + ",\"name\":" + tr("Ground floor") + "},"
            + "{\"slug\":\"A-1\",\"fullAddress\":\"Block A 1/F\",\"zone_code\":\"A\",\"level\":1,\"short_name\":" + tr("1") + ",\"name\":" + tr("First floor") + "}]}]}";

    private static final String CATEGORIES = "";

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
