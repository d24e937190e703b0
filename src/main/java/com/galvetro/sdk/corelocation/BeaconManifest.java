/*
 * Loader parses the GeoJSON file into BeaconRecords, and the constructor indexes them once into
 * two hash maps, so each lookup is a single map read. The list behind getBeacons is an
 * unmodifiable copy, so neither the caller's list nor getBeacons can change the manifest.
 */
package com.galvetro.sdk.corelocation;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The venue's installed beacons (beacon_manifest.geojson in the fingerprint data: one Point feature
 * a beacon, with uuid, major, minor, mac, venue_id and floor properties), looked up by iBeacon ids or
 * by MAC.
 */
public class BeaconManifest {
    private final List<BeaconRecord> beacons;
    private final Map<String, BeaconRecord> byIds = new HashMap<>();
    private final Map<String, BeaconRecord> byMac = new HashMap<>();

    public BeaconManifest(List<BeaconRecord> beacons) {
        this.beacons = Collections.unmodifiableList(new ArrayList<>(beacons));
        for (BeaconRecord b : beacons) {
            // When two records share the same ids or MAC, the list keeps both but the map holds
            // only the later one.
            byIds.put(idKey(b.uuid, b.major, b.minor), b);
            if (b.mac != null) byMac.put(b.mac.toUpperCase(Locale.ROOT), b);
        }
    }

    private static String idKey(String uuid, int major, int minor) {
        // Lowercasing makes uuid matching case-insensitive: "AB-12", 3, 7 becomes "ab-12|3|7".
        return uuid.toLowerCase(Locale.ROOT) + "|" + major + "|" + minor;
    }

    public BeaconRecord lookup(String uuid, int major, int minor) {
        // A null uuid returns null here instead of failing inside idKey.
        return uuid == null ? null : byIds.get(idKey(uuid, major, minor));
    }

    public BeaconRecord lookup(String mac) {
        return mac == null ? null : byMac.get(mac.toUpperCase(Locale.ROOT));
    }

    public List<BeaconRecord> getBeacons() {
        return beacons;
    }

    public static class Loader {
        private final File file;

        public Loader(File file) {
            this.file = file;
        }

        public BeaconManifest load() throws Exception {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONArray features = json.getJSONArray("features");
            List<BeaconRecord> list = new ArrayList<>();
            for (int i = 0; i < features.length(); i++) {
                JSONObject f = features.getJSONObject(i);
                JSONArray at = f.getJSONObject("geometry").getJSONArray("coordinates");
                JSONObject p = f.getJSONObject("properties");
                // GeoJSON stores coordinates as longitude then latitude, hence index 1 before 0.
                // uuid, major, minor and floor are required, so a missing one makes getString or
                // getInt throw and aborts the whole load, while mac and venue_id become null when
                // absent.
                list.add(new BeaconRecord(p.getString("uuid"), p.getInt("major"), p.getInt("minor"),
                        p.optString("mac", null), p.optString("venue_id", null), p.getInt("floor"),
                        at.getDouble(1), at.getDouble(0)));
            }
            return new BeaconManifest(list);
        }
    }
}
