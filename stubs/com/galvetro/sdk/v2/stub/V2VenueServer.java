// Stand-in for the v2 venue data server (not the real service): a small in-memory HTTP server on
// 127.0.0.1 that serves one made-up venue (VENUE_JSON below) over the v2 endpoints the SDK calls —
// auth/token with password and refresh grants, sections.json, pois.json, categories.json,
// beacons.json, sitesignals.zip, geojson.zip, areas.zip, paths.zip, version.json, tenants by type,
// notifications, albums, deals, devices (list, by slug, update), post list, weather, the AI endpoints
// (query, streamed ask, weather, is_user_looking and user profile from an uploaded image, ending a
// conversation), analytics batch upload and batch_position. Delta calls answer {"latest_at": t} ("nothing changed") when the client's
// filter_delta_dt is at or after the venue's last change. Start it, then point the SDK at baseUrl()
// (GalvetroSDK.initialize takes the base URL).
package com.galvetro.sdk.v2.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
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
import javax.imageio.ImageIO;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
    /** Data answers (not "nothing changed") sent per request path. */
    public final Map<String, Integer> served = Collections.synchronizedMap(new HashMap<>());
    /** When the venue's data last changed (epoch ms). */
    public volatile long updatedAt = 1_700_000_000_000L;
    public volatile String fingerprintVersion = "1";
    private final JsonObject venue = JsonParser.parseString(VENUE_JSON).getAsJsonObject();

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

    /** Raises a warning signal ("tropical_cyclone" or "rainstorm") with the given code, e.g. "RED". */
    public void raiseSignal(String kind, String code) {
        JsonObject signal = new JsonObject();
        signal.addProperty("name", code + " " + kind.replace('_', ' ') + " signal");
        signal.addProperty("code", code);
        signal.addProperty("actionCode", "ISSUE");
        signal.addProperty("type", kind);
        venue.getAsJsonObject("weather").add(kind + "_warning_signal", signal);
    }

    /** Takes a tenant off the venue (a change: updatedAt moves to now). */
    public void removeTenant(String code) {
        for (java.util.Iterator<JsonElement> it = venue.getAsJsonArray("tenants").iterator(); it.hasNext(); ) {
            if (code.equals(it.next().getAsJsonObject().get("code").getAsString())) it.remove();
        }
        updatedAt = System.currentTimeMillis();
    }

    public int served(String pathSuffix) {
        synchronized (served) {
            return served.entrySet().stream().filter(e -> e.getKey().endsWith(pathSuffix)).mapToInt(Map.Entry::getValue).sum();
        }
    }

    public List<String> received(String path) {
        synchronized (received) {
            return new ArrayList<>(received.getOrDefault(path, Collections.emptyList()));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] raw = ex.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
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
            String zips = "/v2/api/venue/" + VENUE + "/";
            if (path.equals(v + "sections.json")) {
                if (!unchanged(ex, path, query)) send(ex, 200, data(venue.get("sections")));
            } else if (path.equals(v + "categories.json")) {
                if (!unchanged(ex, path, query)) send(ex, 200, data(venue.get("categories")));
            } else if (path.equals(v + "pois.json")) {
                if (!unchanged(ex, path, query)) send(ex, 200, data(venue.get("pois")));
            } else if (path.startsWith("/v2/api/tenants/" + VENUE + "/")) {
                String type = path.substring(path.lastIndexOf('/') + 1);
                JsonArray tenants = new JsonArray();
                for (JsonElement t : venue.getAsJsonArray("tenants")) {
                    if (type.equals(t.getAsJsonObject().get("tenant_type").getAsString())) tenants.add(t);
                }
                if (!unchanged(ex, path, query)) send(ex, 200, data(tenants));
            } else if (path.equals(v + "geojson.zip")) {
                if (!unchanged(ex, path, query)) sendZip(ex, "geojson.json", venue.get("geojson").toString());
            } else if (path.equals(zips + "areas.zip")) {
                JsonObject areas = new JsonObject();
                areas.add("items", venue.get("areas"));
                if (!unchanged(ex, path, query)) sendZip(ex, "areas.json", areas.toString());
            } else if (path.equals(zips + "paths.zip")) {
                if (!unchanged(ex, path, query)) sendZip(ex, "paths.json", venue.get("paths").toString());
            } else if (path.equals("/v2/api/venue/generated_assets/" + VENUE + "/offline_data/version.json")) {
                send(ex, 200, "{\"version\":\"" + fingerprintVersion + "\"}");
            } else if (path.equals(v + "sitesignals.zip")) {
                count(path);
                List<String> entries = new ArrayList<>(List.of("beacon_manifest.geojson", venue.get("beacons").toString()));
                for (Map.Entry<String, JsonElement> e : venue.getAsJsonObject("fingerprint").entrySet()) {
                    // its folders first, as zip tools write them
                    for (int i = e.getKey().indexOf('/'); i > 0; i = e.getKey().indexOf('/', i + 1)) {
                        String dir = e.getKey().substring(0, i + 1);
                        if (!entries.contains(dir)) entries.addAll(List.of(dir, ""));
                    }
                    entries.add(e.getKey());
                    entries.add(e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
                sendZip(ex, entries.toArray(new String[0]));
            } else if (path.equals(v + "beacons.json")) {
                count(path);
                send(ex, 200, venue.get("beacons").toString());
            } else if (path.equals("/v2/api/notification/list")) {
                count(path);
                send(ex, 200, data(venue.get("notifications")));
            } else if (path.equals("/v2/api/deal/list")) {
                if (!unchanged(ex, path, query)) send(ex, 200, data(venue.get("deals")));
            } else if (path.startsWith("/v2/api/album/")) {
                // album/{type}/{code}, or album/screensavers?device_ids=code
                String key = path.equals("/v2/api/album/screensavers") ? "screensaver/" + query.get("device_ids") : path.substring(14);
                JsonObject albums = venue.getAsJsonObject("albums");
                JsonObject photos = new JsonObject();
                photos.add("photo", albums.has(key) ? albums.get(key) : new JsonArray());
                send(ex, 200, photos.toString());
            } else if (path.startsWith("/v2/api/devices/" + VENUE + "/")) {
                // The slugs of the venue's devices of the type: code is the slug, id the object id.
                JsonArray slugs = new JsonArray();
                for (JsonElement e : venue.getAsJsonArray("devices")) {
                    JsonObject d = e.getAsJsonObject();
                    if (!path.endsWith("/" + d.get("device_type").getAsString())) continue;
                    JsonObject slug = new JsonObject();
                    for (String k : new String[] {"name", "short_name", "node", "ref_id", "is_button_on"}) slug.add(k, d.get(k));
                    slug.add("code", d.get("slug"));
                    slug.add("id", d.get("_id"));
                    slugs.add(slug);
                }
                send(ex, 200, "{\"version\":\"1\",\"latest_at\":null,\"devices\":" + slugs + "}");
            } else if (path.equals("/v2/api/device/update")) {
                // Sets each sent field on the device named by device_id: a field the device has is
                // replaced, any other goes into its customize_settings.
                JsonObject sent = JsonParser.parseString(body).getAsJsonObject();
                JsonObject d = device("_id", sent.has("device_id") ? sent.get("device_id").getAsString() : "");
                if (d != null) {
                    for (Map.Entry<String, JsonElement> f : sent.entrySet()) {
                        if (f.getKey().equals("device_id") || f.getKey().equals("_id") || f.getKey().equals("slug")) continue;
                        (d.has(f.getKey()) ? d : d.getAsJsonObject("customize_settings")).add(f.getKey(), f.getValue());
                    }
                }
                send(ex, 200, "{\"result\":\"" + (d != null ? "success" : "failed") + "\"}");
            } else if (path.startsWith("/v2/api/device/")) {
                JsonObject d = device("slug", path.substring(15));
                if (d == null) send(ex, 404, "{\"error\":\"no such device\"}");
                else send(ex, 200, "{\"version\":\"1\",\"latest_at\":null,\"device\":" + d + "}");
            } else if (path.equals("/v2/api/post/list")) {
                String key = query.getOrDefault("key", "");
                send(ex, 200, "{\"data\":[{\"id\":\"p1\",\"ref_id\":\"r1\",\"post_location\":\"" + key + "\",\"title\":\"Opening hours\",\"status\":\"published\","
                        + "\"media_url\":\"\",\"content\":\"Open 9 to 5\",\"publishDate\":null,\"start_effective\":null,\"end_effective\":null,\"sort_order\":1}]}");
            } else if (path.equals("/v2/api/weather/info")) {
                send(ex, 200, data(venue.get("weather")));
            } else if (path.equals("/endpoint/statistic/external/get")) {
                if (!"weather".equals(query.get("data_set"))) send(ex, 404, "{\"error\":\"no such data set\"}");
                else send(ex, 200, aiWeather(venue.getAsJsonObject("weather")).toString());
            } else if (path.equals("/endpoint/aichat/is_user_looking") || path.equals("/endpoint/aichat/get_user_profile")) {
                BufferedImage image = image(ex, raw);
                if (image == null) send(ex, 400, "{\"error\":\"input_image is not an image\"}");
                else if (path.endsWith("is_user_looking")) send(ex, 200, "{\"is_inside\":" + !plain(image) + "}");
                else send(ex, 200, profile(image).toString());
            } else if (path.equals("/endpoint/aichat/is_ending_conversation")) {
                send(ex, 200, "{\"is_ending_conversation\":" + ending(query.get("query")) + "}");
            } else if (path.equals("/endpoint/aichat/query")) {
                send(ex, 200, "{\"answer\":\"" + answer(query.get("query")) + "\",\"label\":[],\"header\":null,\"body\":null,\"footer\":null}");
            } else if (path.equals("/endpoint/aichat/ask")) {
                // The answer streams word by word, a line each, which the client joins.
                ex.sendResponseHeaders(200, 0);
                try (OutputStream out = ex.getResponseBody()) {
                    for (String word : answer(query.get("query")).split("(?<= )")) {
                        out.write((word + "\n").getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    }
                }
            } else if (path.startsWith("/update/batch/") || path.equals("/update/gateway/batch_position")) {
                // Analytics come as JSON with a "content" list, positions as the form field content
                // holding a JSON list; a batch is stored when that list holds at least one item.
                JsonElement items = path.startsWith("/update/batch/")
                        ? JsonParser.parseString(body).getAsJsonObject().get("content")
                        : JsonParser.parseString(form(body).getOrDefault("content", "null"));
                boolean ok = items != null && items.isJsonArray() && items.getAsJsonArray().size() > 0;
                if (ok) {
                    synchronized (received) {
                        received.computeIfAbsent(path, k -> new ArrayList<>()).add(items.toString());
                    }
                }
                send(ex, 200, "{\"result\":\"" + (ok ? "success" : "failed") + "\"}");
            } else {
                send(ex, 404, "{\"error\":\"not found\"}");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    private void count(String path) {
        served.merge(path, 1, Integer::sum);
    }

    /** Answers "nothing changed" when the client's copy is at or after the venue's last change. */
    private boolean unchanged(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        if (Long.parseLong(query.getOrDefault("filter_delta_dt", "0")) < updatedAt) {
            count(path);
            return false;
        }
        send(ex, 200, "{\"latest_at\":" + updatedAt + "}");
        return true;
    }

    private static String data(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("latest_at", null);
        return o.toString();
    }

    /** A zip of the given entries, name then content for each. */
    private static void sendZip(HttpExchange ex, String... entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        ex.getResponseHeaders().set("Content-Type", "application/zip");
        ex.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = ex.getResponseBody()) {
            bytes.writeTo(out);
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

    private JsonObject device(String key, String value) {
        for (JsonElement e : venue.getAsJsonArray("devices")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The AI weather: a tag from the signals in force, else from the weather icon, and the signal codes. */
    private static JsonObject aiWeather(JsonObject weather) {
        JsonArray warning = new JsonArray();
        for (String kind : new String[] {"tropical_cyclone", "rainstorm"}) {
            JsonElement signal = weather.get(kind + "_warning_signal");
            if (signal != null && signal.isJsonObject()) warning.add(signal.getAsJsonObject().get("code"));
        }
        int icon = weather.get("icon").getAsInt();
        String tag = weather.get("tropical_cyclone_warning_signal").isJsonObject() || icon == 65 ? "stormy"
                : weather.get("rainstorm_warning_signal").isJsonObject() || (icon >= 62 && icon <= 64) ? "rainy"
                : icon >= 50 && icon <= 52 ? "sunny" : icon == 60 || icon == 61 ? "cloudy" : "normal";
        JsonObject o = new JsonObject();
        o.addProperty("tag", tag);
        o.add("warning", warning);
        return o;
    }

    /** The multipart part named input_image, decoded as an image; null when missing or not an image. */
    private static BufferedImage image(HttpExchange ex, byte[] raw) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) return null;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String s = new String(raw, StandardCharsets.ISO_8859_1);
        for (int at = s.indexOf(boundary); at >= 0; at = s.indexOf(boundary, at + boundary.length())) {
            int head = s.indexOf("\r\n\r\n", at);
            int end = s.indexOf("\r\n" + boundary, head);
            if (head < 0 || end < 0) break;
            if (s.substring(at, head).contains("name=\"input_image\"")) {
                return ImageIO.read(new ByteArrayInputStream(raw, head + 4, end - head - 4));
            }
        }
        return null;
    }

    /** An empty scene: every pixel one colour (nobody in front of the camera). */
    private static boolean plain(BufferedImage image) {
        int first = image.getRGB(0, 0);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) != first) return false;
            }
        }
        return true;
    }

    /** What this stand-in can tell from the image: the mean colour of its lower half (the clothes) and
     *  the nearest named colour; the rest is reported as unknown, with nothing detected. */
    private static JsonObject profile(BufferedImage image) {
        long[] sum = new long[3];
        int n = 0;
        for (int y = image.getHeight() / 2; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++, n++) {
                int rgb = image.getRGB(x, y);
                sum[0] += (rgb >> 16) & 255;
                sum[1] += (rgb >> 8) & 255;
                sum[2] += rgb & 255;
            }
        }
        JsonArray color = new JsonArray();
        for (long c : sum) color.add(c / n);
        String[] names = {"black", "white", "red", "green", "blue", "yellow", "grey"};
        int[][] rgbs = {{0, 0, 0}, {255, 255, 255}, {255, 0, 0}, {0, 128, 0}, {0, 0, 255}, {255, 255, 0}, {128, 128, 128}};
        String closest = null;
        long best = Long.MAX_VALUE;
        for (int i = 0; i < names.length; i++) {
            long d = 0;
            for (int c = 0; c < 3; c++) d += (sum[c] / n - rgbs[i][c]) * (sum[c] / n - rgbs[i][c]);
            if (d < best) {
                best = d;
                closest = names[i];
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("gender", "unknown");
        o.addProperty("age", "unknown");
        o.addProperty("race", "unknown");
        o.addProperty("closest_color", closest);
        o.add("clothe_color", color);
        o.add("objects_detected", new JsonArray());
        o.addProperty("companions", 0);
        o.addProperty("small_handheld_item", false);
        return o;
    }

    /** A question that takes leave ends the conversation. */
    private static boolean ending(String question) {
        String q = question == null ? "" : question.toLowerCase();
        for (String bye : new String[] {"bye", "thank you", "thanks", "that's all", "no more"}) {
            if (q.contains(bye)) return true;
        }
        return false;
    }

    /** The assistant's answer: the venue's opening hours, or where the lobby is, else a fallback. */
    private static String answer(String question) {
        String q = question == null ? "" : question.toLowerCase();
        if (q.contains("open")) return "The venue is open from 9 to 5";
        if (q.contains("lobby")) return "The lobby is on the ground floor of Block A";
        return "Sorry, I do not know";
    }

    /** The venue: Block A with two levels, two categories, four POIs in their areas (one bookmarked, with a phone number), a path graph
     *  over both levels joined by a lift, two tenants, a beacon, the positioning fingerprint (Wi-Fi reference points
     *  and floor outlines of both levels), a notification, a deal, the weather, a signage device, albums. */
    private static final String VENUE_JSON = """
        {"sections": [{"code": "A", "zone_code": "A", "wsen": [114.0, 22.0, 114.001, 22.001], "category": "building",
           "name": {"en": "Block A"}, "bounding": {"type": "Polygon", "coordinates": [[[114.0, 22.0], [114.001, 22.0], [114.001, 22.001], [114.0, 22.0]]]},
           "levels": [{"slug": "A-G", "fullAddress": "Block A G/F", "zone_code": "A", "level": 0, "short_name": {"en": "G"}, "name": {"en": "Ground floor"}},
                      {"slug": "A-1", "fullAddress": "Block A 1/F", "zone_code": "A", "level": 1, "short_name": {"en": "1"}, "name": {"en": "First floor"}}]}],
         "categories": {
           "occupant_categories": [{"_id": "c-shop", "slug": "shop", "geoCategory": "unit", "name": {"en": "Shops"}, "logo": "/media/shop.png", "sort_order": 1, "category_type": "occupant"}],
           "amenity_categories": [{"_id": "c-toilet", "slug": "toilet", "geoCategory": "amenity", "name": {"en": "Toilets"}, "sort_order": 2, "category_type": "amenity"}]},
         "pois": [
           {"code": "cafe", "ref_id": "r-cafe", "name": {"en": "Harbour Cafe"}, "type": "occupant", "category": "shop", "area": "AR1", "area_name": "Unit G01",
            "coordinates": [114.0002, 22.0002], "zone_code": "A", "level": 0, "bookmark_order": 0, "sort_order": 1, "occupant_categories": [{"_id": "c-shop"}]},
           {"code": "pharmacy", "ref_id": "r-pharmacy", "name": {"en": "Pharmacy"}, "type": "occupant", "category": "shop", "area": "AR1", "area_name": "Unit G01",
            "coordinates": [114.0002, 22.0002], "display_address": {"en": "Block A G/F"}, "tel": {"en": "2345 6789"}, "zone_code": "A", "level": 0,
            "bookmark_order": 1, "sort_order": 0, "occupant_categories": [{"_id": "c-shop"}]},
           {"code": "toilet-g", "name": {"en": "Toilet G/F"}, "type": "amenity", "category": "toilet", "area": "AR2", "area_name": "G/F east",
            "coordinates": [114.0008, 22.0002], "zone_code": "A", "level": 0, "bookmark_order": 0, "sort_order": 2, "amenity_categories": [{"_id": "c-toilet"}]},
           {"code": "toilet-1", "name": {"en": "Toilet 1/F"}, "type": "amenity", "category": "toilet", "area": "AR3", "area_name": "1/F east",
            "coordinates": [114.0008, 22.0008], "zone_code": "A", "level": 1, "bookmark_order": 0, "sort_order": 3, "amenity_categories": [{"_id": "c-toilet"}]}],
         "areas": [
           {"_id": "AR1", "anchor": [114.0002, 22.0002], "type": "POI", "code": "AR1", "name": "Unit G01", "fullAddress": "Block A G/F Unit G01", "geoType": "Polygon",
            "latlngs": [[[114.0001, 22.0001], [114.0003, 22.0001], [114.0003, 22.0003], [114.0001, 22.0003], [114.0001, 22.0001]]]},
           {"_id": "AR2", "anchor": [114.0008, 22.0002], "type": "POI", "code": "AR2", "name": "G/F east", "fullAddress": "Block A G/F east", "geoType": "Polygon",
            "latlngs": [[[114.0007, 22.0001], [114.0009, 22.0001], [114.0009, 22.0003], [114.0007, 22.0003], [114.0007, 22.0001]]]},
           {"_id": "AR3", "anchor": [114.0008, 22.0008], "type": "POI", "code": "AR3", "name": "1/F east", "fullAddress": "Block A 1/F east", "geoType": "Polygon",
            "latlngs": [[[114.0007, 22.0007], [114.0009, 22.0007], [114.0009, 22.0009], [114.0007, 22.0009], [114.0007, 22.0007]]]}],
         "paths": {"latest_at": null,
           "nodes": {"1": {"node_id": "n1", "node_num": "1", "section_id": "A|0", "part": 0, "anchor": [114.0002, 22.0004]},
                     "2": {"node_id": "n2", "node_num": "2", "section_id": "A|0", "part": 0, "anchor": [114.0008, 22.0004]},
                     "3": {"node_id": "n3", "node_num": "3", "section_id": "A|0", "part": 0, "anchor": [114.0005, 22.0005]},
                     "4": {"node_id": "n4", "node_num": "4", "section_id": "A|1", "part": 0, "anchor": [114.0005, 22.0005]},
                     "5": {"node_id": "n5", "node_num": "5", "section_id": "A|1", "part": 0, "anchor": [114.0008, 22.0006]}},
           "conveys": {"3": {"A|1": {"in_node": "3", "out_node": "4", "type": "lift"}}, "4": {"A|0": {"in_node": "4", "out_node": "3", "type": "lift"}}},
           "routes": {"1-2": {"routes": [[114.0002, 22.0004], [114.0005, 22.0005], [114.0008, 22.0004]]},
                      "1-3": {"routes": [[114.0002, 22.0004], [114.0005, 22.0005]]},
                      "4-5": {"routes": [[114.0005, 22.0005], [114.0008, 22.0006]]}}},
         "tenants": [
           {"_id": "t-fountain", "tenant_type": "landmark", "slug": "fountain", "code": "fountain", "name": {"en": "Fountain"}, "level": "A-G",
            "node_nums": ["2"], "node_id": "2", "ref_id": "r-fountain", "occupant_categories": [{"_id": "c-shop"}]},
           {"_id": "t-office", "tenant_type": "office", "slug": "mgmt-office", "code": "mgmt-office", "name": {"en": "Management Office"}, "level": "A-1",
            "node_nums": ["5"], "node_id": "5", "ref_id": "r-office"}],
         "geojson": {"type": "FeatureCollection", "features": [{"type": "Feature", "properties": {"code": "AR1", "level": 0},
           "geometry": {"type": "Polygon", "coordinates": [[[114.0001, 22.0001], [114.0003, 22.0001], [114.0003, 22.0003], [114.0001, 22.0003], [114.0001, 22.0001]]]}}]},
         "beacons": {"type": "FeatureCollection", "features": [{"type": "Feature", "geometry": {"type": "Point", "coordinates": [114.0005, 22.0005]},
           "properties": {"uuid": "f7826da6-4fa2-4e98-8024-bc5b71e0893e", "major": 1, "minor": 1, "mac": "D0:00:00:00:00:01", "venue_id": "A", "floor": 0}}]},
         "fingerprint": {"info.json": {"floors": ["A-G", "A-1"], "WiFi": {}, "settings": {
             "A-G": {"name": "G", "scale": 1.0, "index": 0, "zone": "A", "transformImgToLngLat": [9.688467332910271e-06, 0, 114.0, 0, -9.043717329571148e-06, 22.001],
                     "transformLngLatToImg": [103215.5, 0, -11766567.0, 0, -110574.0, 2432738.574]},
             "A-1": {"name": "1", "scale": 1.0, "index": 1, "zone": "A", "transformImgToLngLat": [9.688467332910271e-06, 0, 114.0, 0, -9.043717329571148e-06, 22.001],
                     "transformLngLatToImg": [103215.5, 0, -11766567.0, 0, -110574.0, 2432738.574]}}},
           "WifiData/FingerprintData/A-G/fingerprint.txt": "20,20 020000000001,-50 020000000002,-75 020000000003,-80\\n80,20 020000000001,-75 020000000002,-50 020000000003,-75\\n50,80 020000000001,-80 020000000002,-75 020000000003,-50",
           "WifiData/FingerprintData/A-1/fingerprint.txt": "20,20 020000000011,-50 020000000012,-75 020000000013,-80\\n80,20 020000000011,-75 020000000012,-50 020000000013,-75\\n50,80 020000000011,-80 020000000012,-75 020000000013,-50",
           "Constraint/outConstraints/A-G/area.txt": "0 0\\n100 0\\n100 100\\n0 100", "Constraint/outConstraints/A-1/area.txt": "0 0\\n100 0\\n100 100\\n0 100"},
         "notifications": [{"_id": "nt-lift", "title": {"en": "Lift maintenance"}, "content": {"en": "The lift is closed until noon"},
           "anchor": [114.0005, 22.0005], "coordinates": [], "level": 0, "eventType": "maintenance", "related_occupant": null}],
         "deals": [{"id": "d-coffee", "slug": "coffee-2for1", "name": {"en": "Coffee 2 for 1"}, "description": {"en": "Two coffees for the price of one"},
           "deal_type": "promotion", "start_effective": "2026-01-01", "end_effective": "2026-12-31", "status": "published",
           "details_url": "/deals/coffee-2for1", "area_name": "Unit G01", "devices": ["kiosk-g1"], "occupants": ["cafe"]}],
         "weather": {"temperature": 27, "icon": 51, "humidity": 80, "tropical_cyclone_warning_signal": null, "rainstorm_warning_signal": null},
         "devices": [{"_id": "d1", "slug": "kiosk-g1", "device_type": "signage", "name": {"en": "Lobby kiosk"}, "short_name": {"en": "Lobby"},
           "ref_id": "r1", "node": "n1", "level": "A-G", "zone_code": "A", "is_button_on": true, "anchor": [114.0002, 22.0004],
           "customize_settings": {"orientation": "portrait", "timeout": "60"}}],
         "albums": {"parking/A": [{"url": "/media/parking-a-1.png"}, {"url": "/media/parking-a-2.png"}],
                    "screensaver/kiosk-g1": [{"url": "/media/screensaver-1.png"}]}}
        """;

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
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
