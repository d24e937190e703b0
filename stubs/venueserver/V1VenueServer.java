// Stand-in for the indoor-map SDK v1's venue data server (its host is not ours to have): a small
// working HTTP server on 127.0.0.1 that serves one venue read from a directory (venue.json, plus
// the icon and location-engine files it names). It issues OAuth tokens (client and password
// grants, Basic client auth), answers 401 without a valid bearer token, answers "nothing changed"
// ({"latest_at": t}) when asked for changes since a time at or after the venue's updated_at, filters
// tenants by type, finds a device by slug, searches nearby users by distance on a level, stores
// analytics batches, and can be told to fail a path (HTTP 500) to test the error paths.
// Point SDKConfig's base URL at baseUrl().
package venueserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class V1VenueServer implements AutoCloseable {
    private final File dir;
    private final JsonObject venue;
    private final String venueCode;
    private final String clientId;
    private final String clientSecret;
    private final String username;
    private final String password;
    private final HttpServer server;
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Set<String> failing = ConcurrentHashMap.newKeySet();
    private final List<JsonObject> uploads = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final AtomicInteger tokenRequests = new AtomicInteger();
    private volatile long tokenLifetimeSec = 3600;

    public V1VenueServer(File venueDir, String clientId, String clientSecret, String username, String password)
            throws IOException {
        this.dir = venueDir;
        this.venue = JsonParser.parseString(new String(Files.readAllBytes(new File(venueDir, "venue.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        this.venueCode = venue.get("venue_code").getAsString();
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.username = username;
        this.password = password;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Requests whose path contains this text are answered with HTTP 500. */
    public void failPath(String pathPart) {
        failing.add(pathPart);
    }

    public void setTokenLifetimeSec(long seconds) {
        tokenLifetimeSec = seconds;
    }

    public int tokenRequestCount() {
        return tokenRequests.get();
    }

    /** The analytics batches received, in order. */
    public List<JsonObject> uploads() {
        return uploads;
    }

    /** "METHOD path?query" of every request received, in order. */
    public List<String> requests() {
        return requests;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
            for (String f : failing) {
                if (path.contains(f)) {
                    send(ex, 500, "{\"error\":\"failure set by the test\"}");
                    return;
                }
            }
            if (path.equals("/auth/token")) {
                token(ex);
                return;
            }
            if (!authorized(ex)) {
                send(ex, 401, "{\"error\":\"invalid_token\"}");
                return;
            }
            route(ex, path, params(query));
        } catch (RuntimeException e) {
            send(ex, 500, "{\"error\":\"" + e + "\"}");
        }
    }

    private void token(HttpExchange ex) throws IOException {
        tokenRequests.incrementAndGet();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (clientId + ":" + clientSecret).getBytes(StandardCharsets.ISO_8859_1));
        Map<String, String> form = params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        String grant = form.get("grant_type");
        boolean ok = expected.equals(auth) && ("client".equals(grant) || ("password".equals(grant)
                && username.equals(form.get("username")) && password.equals(form.get("password"))));
        if (!ok) {
            send(ex, 401, "{\"error\":\"invalid_client\"}");
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, System.currentTimeMillis() + tokenLifetimeSec * 1000);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", tokenLifetimeSec);
        send(ex, 200, o.toString());
    }

    private boolean authorized(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return false;
        Long expiry = tokens.get(auth.substring(7));
        return expiry != null && expiry > System.currentTimeMillis();
    }

    private void route(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        String[] p = path.substring(1).split("/");
        if (p[0].equals("icons") && p.length == 2) {
            file(ex, new File(new File(dir, "icons"), p[1]));
            return;
        }
        if (p[0].equals("update") && p.length == 3 && p[1].equals("batch")) {
            JsonObject batch = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            batch.addProperty("upload_path", p[2]);
            uploads.add(batch);
            send(ex, 200, "{\"result\":\"success\"}");
            return;
        }
        if (p[0].equals("api") && p.length == 3 && p[1].equals("device")) {
            for (JsonElement d : venue.getAsJsonArray("devices")) {
                if (d.getAsJsonObject().get("slug").getAsString().equals(p[2])) {
                    changed(ex, q, "device", d);
                    return;
                }
            }
            send(ex, 404, "{\"error\":\"unknown device\"}");
            return;
        }
        if (p[0].equals("api") && p.length == 3 && p[1].equals("nearby")) {
            nearby(ex, q);
            return;
        }
        if (p.length < 3 || !p[0].equals("api") || !(p[2].equals(venueCode))) {
            send(ex, 404, "{\"error\":\"not found\"}");
            return;
        }
        String what = p[1] + "/" + (p.length > 3 ? p[3] : "");
        switch (what) {
            case "geo_asset/info.json":
                send(ex, 200, venue.get("info").toString());
                return;
            case "geo_asset/levels.json":
                changed(ex, q, "levels", venue.get("levels"));
                return;
            case "geo_asset/categories.json":
                changed(ex, q, "data", venue.get("categories"));
                return;
            case "geo_asset/pois.json":
                changed(ex, q, "pois", venue.get("pois"));
                return;
            case "geo_asset/sections.json":
                changed(ex, q, "data", venue.get("sections"));
                return;
            case "geo_asset/map.geojson":
                changed(ex, q, null, venue.get("geojson"));
                return;
            case "geo_asset/paths.json":
                changed(ex, q, null, venue.get("paths"));
                return;
            case "notification/":
                changed(ex, q, "data", venue.get("notifications"));
                return;
            case "deal/":
                changed(ex, q, "deals", venue.get("deals"));
                return;
            case "devices/":
                changed(ex, q, "devices", venue.get("device_list"));
                return;
            case "tenant/office":
            case "tenant/service":
            case "tenant/landmark":
            case "tenant/special":
            case "tenant/hotel":
                tenants(ex, q, p[3]);
                return;
            case "location_engine/version.json":
                send(ex, 200, "{\"data_version\":\"" + venue.get("location_engine_version").getAsString() + "\"}");
                return;
            case "location_engine/sitesignals.zip":
                file(ex, new File(dir, "sitesignals.zip"));
                return;
            default:
                send(ex, 404, "{\"error\":\"not found\"}");
        }
    }

    /** Answers {"latest_at": since} when nothing changed since then, else the data under key. */
    private void changed(HttpExchange ex, Map<String, String> q, String key, JsonElement data) throws IOException {
        long since = q.containsKey("filter_delta_dt") ? Long.parseLong(q.get("filter_delta_dt")) : 0;
        if (since > 0 && since >= venue.get("updated_at").getAsLong()) {
            send(ex, 200, "{\"latest_at\":" + since + "}");
            return;
        }
        if (key == null) {
            send(ex, 200, data.toString());
            return;
        }
        JsonObject o = new JsonObject();
        o.add(key, data);
        send(ex, 200, o.toString());
    }

    private void tenants(HttpExchange ex, Map<String, String> q, String type) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement t : venue.getAsJsonArray("tenants")) {
            if (type.equals(t.getAsJsonObject().get("tenant_type").getAsString())) list.add(t);
        }
        long since = q.containsKey("filter_delta_dt") ? Long.parseLong(q.get("filter_delta_dt")) : 0;
        JsonObject o = new JsonObject();
        if (since > 0 && since >= venue.get("updated_at").getAsLong()) {
            o.addProperty("latest_at", since);
        } else {
            o.add("tenants", list);
            if (type.equals("office")) {
                o.add("buildings", venue.get("buildings"));
                o.add("poi_buildings", new JsonArray());
            }
        }
        send(ex, 200, o.toString());
    }

    /** Users on the level asked for, within 50 m of "lat|lng", nearest first; filter matches the type. */
    private void nearby(HttpExchange ex, Map<String, String> q) throws IOException {
        String[] geo = q.getOrDefault("geo", "0|0").split("\\|");
        double lat = Double.parseDouble(geo[0]);
        double lng = Double.parseDouble(geo[1]);
        String filter = q.get("filter");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : venue.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!u.get("level").getAsString().equals(q.get("level"))) continue;
            if (filter != null && !filter.isEmpty() && !filter.equals(u.get("type").getAsString())) continue;
            JsonArray at = u.getAsJsonArray("geo");
            double d = meters(lat, lng, at.get(0).getAsDouble(), at.get(1).getAsDouble());
            if (d > 50) continue;
            JsonObject n = new JsonObject();
            n.add("_id", u);
            n.addProperty("distance", String.format(java.util.Locale.ROOT, "%.1f", d));
            n.addProperty("count", 1);
            n.add("geo", at);
            found.add(n);
        }
        found.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        JsonArray arr = new JsonArray();
        found.forEach(arr::add);
        JsonObject o = new JsonObject();
        o.add("nearby", arr);
        send(ex, 200, o.toString());
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371008.8;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private void file(HttpExchange ex, File f) throws IOException {
        if (!f.isFile() || !f.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
            send(ex, 404, "{\"error\":\"not found\"}");
            return;
        }
        byte[] bytes = Files.readAllBytes(f.toPath());
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
