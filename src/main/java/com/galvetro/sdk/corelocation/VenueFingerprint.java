/*
 * Loads a venue's positioning data and then answers lookups over it. The data comes either from a
 * zip archive, which is extracted into a new temporary directory under a cache directory the
 * caller supplies, or from a directory that is already extracted. VenueFingerprintLoader.load
 * reads info.json for floors, transforms, scales and configuration, then the polygon constraint
 * files, then the Wi-Fi reference point files of each floor, and then notes the optional venue map
 * and beacon manifest, storing every result in the public fields of one VenueFingerprint. These
 * steps must run in that order, because the later ones iterate the floors and read the
 * configuration that the first one stores. Lookups take the same Floor instances the loader
 * created, or a zone|level string built by floorKey.
 */
package com.galvetro.sdk.corelocation;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Point;

/**
 * This class represents the fingerprint data of a venue (e.g. mall or airport terminal). All
 * fingerprint data must belong to a floor of the venue.
 *
 * A fingerprint data contains the following information:
 * - Wi-Fi signal strength expected at the reference points of each floor.
 * - Positioning parameters of the venue.
 * - Geometry constraints specified for each floor.
 * - Optional venue map and beacon manifest files.
 *
 */
public class VenueFingerprint {

    public static final String LOG_TAG = "VnFgprt";

    /**
     * Extraction directory that finalize deletes. It is set only when load unzipped an archive,
     * and stays null for data read from a caller's directory, so that directory is never removed.
     */
    public File tempDir;
    public PositioningConfig config;
    /**
     * Sorted by zone, then level, then name in loadFloors; every per-floor map below is keyed by
     * these same Floor instances.
     */
    public Floor[] floors;
    /**
     * Maps floorKey(zone, level) to a floor; if two floors share zone and level, the later one in
     * sorted order wins because load overwrites the entry.
     */
    public Map<String, Floor> floorsByKey;
    public Map<Floor, WifiFingerprint[]> referencePoints;
    public Map<Floor, File> floorMapImages;
    /**
     * Six affine coefficients per floor in row-major order: lng = t0*x + t1*y + t2 and lat = t3*x
     * + t4*y + t5.
     */
    public Map<Floor, double[]> imgToLngLatTransforms;
    /**
     * Same six-coefficient layout for the reverse direction, read from its own key in info.json
     * rather than computed from the forward transform.
     */
    public Map<Floor, double[]> lngLatToImgTransforms;
    public Map<Floor, Double> scales;
    /**
     * After a successful load each floor has at least one polygon here; a point must lie inside
     * one of them to count as valid.
     */
    public Map<Floor, Polygon[]> outConstraints;
    /**
     * After load each floor has an array here, possibly empty; a point inside any of these
     * polygons is excluded.
     */
    public Map<Floor, Polygon[]> inConstraints;
    /**
     * Holds the colon-free, upper-cased keys that loadFingerprints builds after all floors are
     * read.
     */
    public Map<String, Long> macAddressIds;
    public File venueMapFile;
    /**
     * Always set by load to beacon_manifest.geojson in the data directory whether or not the file
     * exists; existence is checked when the manifest is read.
     */
    public File beaconManifestFile;

    @Override
    public void finalize() throws Throwable {
        super.finalize();

        // Deletion only happens when the garbage collector finalizes this object, so extracted
        // files stay on disk while any reference to it is held.
        if (tempDir != null) {
            Log.d(LOG_TAG, String.format("%s. Clean up venue fingerprint at: %s", "finalize",
                    tempDir.getAbsolutePath()));
            deleteRecursively(tempDir);
        }
    }

    /**
     * Get floor information of this fingerprint
     * @return Floor information.
     */
    public Floor[] getFloors() {
        return floors;
    }

    public Floor findFloor(final String zone, final int level) {
        // Builds the key the same way load does, so a null or empty zone matches floors stored
        // under zone "-" or an empty zone; returns null when no floor matches.
        String key = floorKey(zone, level);
        return floorsByKey.get(key);
    }

    /**
     * Get reference points of a specific floor. Each reference point is essentially a fingerprint
     * data.
     * @param floor Floor information.
     * @return Reference points.
     */
    public WifiFingerprint[] getReferencePoints(Floor floor) {
        // Returns null for a floor that is not one of this fingerprint's floors.
        return referencePoints.get(floor);
    }

    public File getFloorMapImage(Floor floor) {
        return floorMapImages.get(floor);
    }

    /**
     * Get the venue map file.
     * @return The venue map geojson file. If the venue map file does not exist, returns null.
     */
    public File getVenueMapFile() {
        return venueMapFile;
    }

    public long getMacAddressId(String bssid) {
        // Keys are stored without colons and upper-cased, and the lookup normalizes the same way.
        // For example "aa:bb:cc:dd:ee:ff" is looked up as "AABBCCDDEEFF". Returns -1 when there
        // is no match.
        Long c = macAddressIds.get(bssid.replace(":", "").toUpperCase());
        return (c == null) ? -1 : c;
    }

    public double[] imgToLngLat(double imgX, double imgY, Floor floor) {
        // Example: with transform {2, 0, 10, 0, 3, 20}, image point (1, 1) maps to (2*1 + 0*1 +
        // 10, 0*1 + 3*1 + 20) = (12, 23). Returns null for a floor that has no transform.
        double[] transform = imgToLngLatTransforms.get(floor);
        if (transform == null) return null;

        return new double[]{
                transform[0] * imgX + transform[1] * imgY + transform[2],
                transform[3] * imgX + transform[4] * imgY + transform[5]
        };
    }

    public double[] lngLatToImg(double lng, double lat, Floor floor) {
        // Same arithmetic as imgToLngLat with the reverse coefficients; longitude is the first
        // input and latitude the second.
        double[] transform = lngLatToImgTransforms.get(floor);
        if (transform == null) return null;

        return new double[]{
                transform[0] * lng + transform[1] * lat + transform[2],
                transform[3] * lng + transform[4] * lat + transform[5]
        };
    }

    public double getScale(Floor floor) {
        // The stored value is unboxed, so the floor must be one that loadFloors created.
        return scales.get(floor);
    }

    public Polygon[] getOutConstraints(Floor floor) {
        return outConstraints.get(floor);
    }

    public Polygon[] getInConstraints(Floor floor) {
        return inConstraints.get(floor);
    }

    public PositioningConfig getConfig() {
        return config;
    }

    public BeaconManifest loadOptionalBeaconManifest() throws Exception {
        // Returns null without throwing when no manifest path is set or the path is not a regular
        // file; only a failure while reading an existing file is rethrown, wrapped with the
        // original as its cause.
        if (beaconManifestFile == null) {
            Log.d(LOG_TAG, String.format("%s. Optional beacon manifest file not provided",
                    "loadOptionalBeaconManifest"));
            return null;
        }

        if (!beaconManifestFile.exists() || !beaconManifestFile.isFile()) {
            Log.d(LOG_TAG, String.format("%s. Optional beacon manifest file not exist",
                    "loadOptionalBeaconManifest"));
            return null;
        }

        try {
            BeaconManifest.Loader loader = new BeaconManifest.Loader(beaconManifestFile);
            BeaconManifest manifest = loader.load();
            // The loader's result is returned even when it is null; the count is logged only for a
            // non-null manifest.
            if (manifest != null) {
                Log.d(LOG_TAG, String.format("%s. Optional beacon read. CntBeacon=%d",
                        "loadOptionalBeaconManifest", manifest.getBeacons().size()));
            }
            return manifest;
        } catch (Exception exc) {
            Log.e(LOG_TAG, String.format("%s. Fail to read optional beacon manifest file",
                    "loadOptionalBeaconManifest"), exc);
            throw new Exception("Fail to read optional beacon manifest file", exc);
        }
    }

    /**
     * Check if a coordinate is within the constraints (in-constraints & out-constraints) of a floor
     * @param x X-coordinate of the point to be checked.
     * @param y Y-coordinate of the point to be checked.
     * @param floor Floor information
     * @return Whether the point is within the constraint of the specified floor.
     */
    public boolean isWithinConstraints(double x, double y, Floor floor) {
        // A null floor, or a floor with no out-constraints, counts as outside.
        if (floor == null) {
            return false;
        }

        Polygon[] polys = outConstraints.get(floor);
        if (polys == null) {
            return false;
        }

        // JTS within is strict: a point lying exactly on a polygon's edge is not within it, so a
        // point on an out-constraint boundary is rejected.
        Point pt = GeometryFactory.instance.createPoint(new Coordinate(x, y));

        boolean withinOuts = false;
        for (Polygon poly : polys) {
            if (pt.within(poly)) {
                withinOuts = true;
                break;
            }
        }
        if (!withinOuts) {
            return false;
        }

        Polygon[] intersectPolys = inConstraints.get(floor);
        // After load this is never null, only possibly empty; the null check covers data whose
        // fields were filled without loadConstraints.
        if (intersectPolys == null) {
            return true;
        }

        // A point on an in-constraint edge is not within it and stays accepted. Example: with an
        // out square from (0,0) to (10,10) and an in square from (4,4) to (6,6), (5,5) gives
        // false, (2,2) gives true and (4,5) gives true.
        for (Polygon poly : intersectPolys) {
            if (pt.within(poly)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Depth-first: children are removed before their directory, because File.delete fails on a
     * non-empty directory. Stops and returns false at the first failure, leaving the remaining
     * entries in place. A path that is neither a file nor a listable directory, such as one that
     * does not exist, returns false.
     */
    public final boolean deleteRecursively(File path) {
        if (path.isFile()) {
            return path.delete();
        } else {
            File []children = path.listFiles();
            if (children == null) {
                return false;
            }
            for (File child: children) {
                if (!deleteRecursively(child)) {
                    return false;
                }
            }
            return path.delete();
        }
    }

    /**
     * Loader to load a fingerprint zip file to a VenueFingerprint object.
     */
    public static class VenueFingerprintLoader {
        /**
         * Combined with the current time in milliseconds and, if needed, a numeric suffix to name
         * the extraction directory.
         */
        public static final String TEMP_DIR_PREFIX = "cpnFingerprintTmp_";

        /**
         * Each constructor sets exactly one of fingerprintFile, fingerprintStream and
         * fingerprintDir; load checks fingerprintDir first, then the stream, then the file.
         */
        public File fingerprintFile = null;
        public FileInputStream fingerprintStream = null;
        public File fingerprintDir = null;
        /**
         * Parent of the extraction directory; left null by the directory constructor, which needs
         * no extraction.
         */
        public File cacheDir;

        /**
         * Create loader to load a venue fingerprint zip file.
         * @param fingerprintFile File containing the fingerprint data.
         * @param cacheDir A directory that can be used by the loader to extract sensible data of
         *                 the fingerprint. Make sure this directory is private to the caller.
         */
        public VenueFingerprintLoader(final File fingerprintFile, final File cacheDir) {
            if (fingerprintFile == null) {
                throw new IllegalArgumentException("fingerprintFile is null");
            }
            if (cacheDir == null) {
                throw new IllegalArgumentException("cacheDir is null");
            }
            this.fingerprintFile = fingerprintFile;
            this.cacheDir = cacheDir;
        }

        /**
         * Create loader to load a venue fingerprint zip file.
         * @param fingerprintInputStream Input stream containing the fingerprint data.
         * @param cacheDir A directory that can be used by the loader to extract sensible data of
         *                 the fingerprint. Make sure this directory is private to the caller.
         */
        public VenueFingerprintLoader(final FileInputStream fingerprintInputStream,
                                      final File cacheDir) {
            if (fingerprintInputStream == null) {
                throw new IllegalArgumentException("fingerprintInputStream is null");
            }
            if (cacheDir == null) {
                throw new IllegalArgumentException("cacheDir is null");
            }
            // load closes this stream once extraction ends, whether it succeeds or fails, so the
            // caller must not reuse it.
            this.fingerprintStream = fingerprintInputStream;
            this.cacheDir = cacheDir;
        }

        /**
         * Create a loader to load the fingerprint data contained in a directory.
         * @param fingerprintDir File that represents a fingerprint directory.
         */
        public VenueFingerprintLoader(final File fingerprintDir) {
            if (fingerprintDir == null) {
                throw new IllegalArgumentException("fingerprintDir is null");
            }
            if (!fingerprintDir.isDirectory()) {
                throw new IllegalArgumentException("fingerprintDir does not represent a directory");
            }
            // The directory is read in place; because tempDir stays null, nothing in it is deleted
            // later.
            this.fingerprintDir = fingerprintDir;
        }

        public VenueFingerprint load() throws Exception {
            // Step 1: Extract the zip file containing the fingerprint data
            boolean unzipped = false;
            // A non-null fingerprintDir skips extraction entirely and is read as is.
            File unzipDirectory = fingerprintDir;
            if (unzipDirectory == null) {
                // Generate a temporary name for unzipping the fingerprint file
                String tmpName = TEMP_DIR_PREFIX + System.currentTimeMillis();
                // Tries the base name and then the suffixes _1 through _99, taking the first name
                // not yet present; for example, if base and base_1 both exist, base_2 is used. If
                // all 100 names exist the load fails.
                for (int i = 0; i < 100; ++i) {
                    File f = new File(cacheDir, tmpName + (i == 0 ? "" : "_" + i));
                    if (!f.exists()) {
                        unzipDirectory = f;
                        break;
                    }
                }
                if (unzipDirectory == null) {
                    throw new IOException("Fail to create temporary directory to extract fingerprint data");
                }
                unzipDirectory.mkdir();

                InputStream in = fingerprintStream;
                // A stream given to the constructor takes precedence over the file.
                if (in == null) {
                    in = new FileInputStream(fingerprintFile);
                }
                try (ZipInputStream zis = new ZipInputStream(in)) {
                    ZipEntry zipEntry;
                    while ((zipEntry = zis.getNextEntry()) != null) {
                        File entryFile = new File(unzipDirectory, zipEntry.getName());
                        // Rejects any entry whose canonical path falls outside the extraction
                        // directory, such as ../outside.txt, so the archive writes only beneath
                        // it. The trailing separator stops a sibling like tmp2 from passing a
                        // prefix test against tmp.
                        if (!entryFile.getCanonicalPath()
                                .startsWith(unzipDirectory.getCanonicalPath() + File.separator)) {
                            throw new IOException(String.format("Illegal zip entry name: %s",
                                    zipEntry.getName()));
                        }

                        if (zipEntry.isDirectory()) {
                            entryFile.mkdir();
                        } else {
                            // Parent directories are created here because an archive need not list
                            // a directory entry before the files inside it.
                            entryFile.getParentFile().mkdirs();
                            try (FileOutputStream fos = new FileOutputStream(entryFile)) {
                                int count;
                                byte[] buf = new byte[4096];
                                // read returns -1 at the end of the current entry, not of the
                                // whole archive, so each output file receives only its own entry's
                                // bytes.
                                while ((count = zis.read(buf, 0, buf.length)) != -1) {
                                    fos.write(buf, 0, count);
                                }
                            } catch (Exception exc) {
                                // A failure writing one entry is logged and aborts the load.
                                Log.e(LOG_TAG, "Fail to read zip entry", exc);
                                throw exc;
                            }
                        }

                        zis.closeEntry();
                    }
                } finally {
                    // Runs even when extraction throws; errors from close are ignored so they
                    // cannot replace the original exception.
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }

                unzipped = true;
            }

            // Step 2: Read the fingerprint data
            VenueFingerprint data = new VenueFingerprint();
            // Only a directory this loader created is recorded for deletion on finalize.
            if (unzipped) {
                data.tempDir = unzipDirectory;
            }

            // loadFloors sets floors and config, which loadConstraints and loadFingerprints then
            // iterate and read, so it must run first.
            loadFloors(unzipDirectory, data);
            loadConstraints(unzipDirectory, data);
            loadFingerprints(unzipDirectory, data);
            loadVenueMap(unzipDirectory, data);

            data.floorsByKey = new HashMap<>();
            // Uses the same floorKey rule as findFloor, so lookups by zone and level match these
            // entries.
            for (Floor floor : data.floors) {
                String key = floorKey(floor.zone, floor.level);
                data.floorsByKey.put(key, floor);
            }

            File beaconManifestFile = new File(unzipDirectory, "beacon_manifest.geojson");
            data.beaconManifestFile = beaconManifestFile;

            return data;
        }

        public final void loadVenueMap(final File unzipDirectory, final VenueFingerprint data) {
            File path = new File(unzipDirectory, "venue_map.geojson");
            if (!path.exists() || !path.isFile()) {
                data.venueMapFile = null;
            } else {
                data.venueMapFile = path;
            }
        }

        /**
         * info.json must hold a floors array of floor ids and a settings object keyed by those
         * ids. Each floor's settings need scale and two six-number transforms, while name defaults
         * to empty, zone to "-" and level to the floor's position in the array. A missing required
         * key makes the JSON library throw, which aborts the whole load.
         */
        public final void loadFloors(File unzipDirectory, VenueFingerprint data) throws Exception {
            String json = readFileAsString(new File(unzipDirectory, "info.json"));
            JSONObject jsonObject = new JSONObject(json);

            JSONArray jsonFloorArr = jsonObject.getJSONArray("floors");
            JSONObject jsonFloorSettings = jsonObject.getJSONObject("settings");

            int cntFloor = jsonFloorArr.length();

            Floor[] floors = new Floor[cntFloor];

            Map<Floor, Double> scales = new HashMap<>();
            Map<Floor, double[]> imgToLngLatTransforms = new HashMap<>();
            Map<Floor, double[]> lngLatToImgTransforms = new HashMap<>();

            for (int i = 0, iend = cntFloor; i < iend; ++i) {
                String floorId = jsonFloorArr.getString(i);
                JSONObject floorSettings = jsonFloorSettings.getJSONObject(floorId);

                String name = floorSettings.optString("name", "");
                double floorScale = floorSettings.getDouble("scale");
                // Without an index, the floor's position in the array becomes its level; for
                // example, the third id gets level 2.
                int level = floorSettings.optInt("index", i);
                String zone = floorSettings.optString("zone", "-");

                JSONArray imgToLngLatTransformJson = floorSettings.getJSONArray("transformImgToLngLat");
                double[] imgToLngLatTransform = new double[6];
                // Only the first six numbers are read; an array with fewer than six makes
                // getDouble throw.
                for (int k = 0; k < 6; ++k) {
                    imgToLngLatTransform[k] = imgToLngLatTransformJson.getDouble(k);
                }

                JSONArray lngLatToImgTransformJson = floorSettings.getJSONArray("transformLngLatToImg");
                double[] lngLatToImgTransform = new double[6];
                for (int k = 0; k < 6; ++k) {
                    lngLatToImgTransform[k] = lngLatToImgTransformJson.getDouble(k);
                }


                Floor floor = new Floor(floorId, name, level, zone);
                floors[i] = floor;

                scales.put(floor, floorScale);
                imgToLngLatTransforms.put(floor, imgToLngLatTransform);
                lngLatToImgTransforms.put(floor, lngLatToImgTransform);
            }

            // Sorting runs after the maps are filled, which is harmless because they are keyed by
            // the Floor objects themselves. Example: (A, level 1), (B, level 0), (A, level 0) sort
            // to A/0, A/1, B/0.
            Arrays.sort(floors, (o1, o2) -> {
                int ret = o1.zone.compareTo(o2.zone);
                if (ret != 0) return ret;

                ret = o1.level - o2.level;
                if (ret != 0) return ret;

                return o1.name.compareTo(o2.name);
            });

            // Config is stored here so it is already set when loadFingerprints reads data.config.
            loadConfig(jsonObject, data);

            data.floors = floors;
            data.scales = scales;
            data.imgToLngLatTransforms = imgToLngLatTransforms;
            data.lngLatToImgTransforms = lngLatToImgTransforms;
        }

        /**
         * Looks for map/<floor name>/map.jpg and records only floors where that path is a regular
         * file; the folder is chosen by floor name, not id. Floors come from result, so loadFloors
         * must have run.
         */
        public final void loadFloorMapImages(File unzipDirectory, VenueFingerprint result) {
            File mapDir = new File(unzipDirectory, "map");
            Map<Floor, File> floorMapImages = new HashMap<>();
            for (Floor floor : result.getFloors()) {
                File path = new File(new File(mapDir, floor.name), "map.jpg");
                if (path.isFile()) {
                    floorMapImages.put(floor, path);
                }
            }
            result.floorMapImages = floorMapImages;
        }
         
        public final void loadFingerprints(File unzipDirectory, VenueFingerprint data) throws Exception {
            File wifiDataDir = new File(new File(unzipDirectory, "WifiData"), "FingerprintData");

            Map<Floor, WifiFingerprint[]> referencePoints = new HashMap<>();
            Map<String, Long> macAddressIds = new HashMap<>();
            for (Floor floor : data.getFloors()) {
                // Every floor must have WifiData/FingerprintData/<id>/fingerprint.txt; one missing
                // file fails the whole load.
                File fingerprintFile = new File(new File(wifiDataDir, floor.id), "fingerprint.txt");
                if (!fingerprintFile.isFile()) {
                    throw new Exception("Wifi fingerprint data for " + floor.id + " does not exist");
                }

                // macAddressIds is shared across all floors, so each distinct BSSID string is
                // parsed only once for the whole venue.
                WifiFingerprint[] floorRps = readReferencePoints(fingerprintFile, floor,
                        macAddressIds, data.config);
                referencePoints.put(floor, floorRps);
            }

            data.referencePoints = referencePoints;
            // Rebuilds the map with colon-free, upper-cased keys; keys that differ only in colons
            // or letter case collapse into one entry here.
            Map<String, Long> normalizedIds = new HashMap<>();
            for (Map.Entry<String, Long> entry : macAddressIds.entrySet()) {
                normalizedIds.put(entry.getKey().replace(":", "").toUpperCase(), entry.getValue());
            }
            data.macAddressIds = normalizedIds;
        }

        /**
         * Out-constraints are required for every floor under Constraint/outConstraints/<id>, while
         * in-constraints under Constraint/inConstraints/<id> are optional. Each regular file in
         * those folders holds one polygon.
         */
        public final void loadConstraints(File unzipDirectory, VenueFingerprint data) throws Exception {
            File constraintDir = new File(new File(unzipDirectory, "Constraint"), "inConstraints");
            File constraintAreaFilepath = new File(new File(unzipDirectory, "Constraint"), "outConstraints");

            Map<Floor, Polygon[]> outConstraints = new HashMap<>();
            Map<Floor, Polygon[]> inConstraints = new HashMap<>();

            for (Floor floor : data.getFloors()) {
                File constraintAreaFloorDir = new File(constraintAreaFilepath, floor.id);

                if (!constraintAreaFloorDir.isDirectory()) {
                    throw new Exception("Floor " + floor.id + " does not have out-constraints");
                }

                ArrayList<Polygon> outPolyList = new ArrayList<>();

                // Files are processed in listFiles order; entries that are not regular files,
                // names starting with a dot, and files with no points are skipped.
                File[] files = constraintAreaFloorDir.listFiles();
                for (File f : files) {
                    if (!f.isFile()) continue;
                    String filename = f.getName();
                    if (filename.startsWith(".")) {
                        continue;
                    }
                    Coordinate[] contour = readPolygon(f);
                    if (contour == null) continue;

                    try {
                        Polygon outPoly = GeometryFactory.instance.createPolygon(contour);
                        outPolyList.add(outPoly);
                    } catch (Exception exc) {
                        // Any exception from building the polygon is replaced by one naming the
                        // floor.
                        throw new Exception("Floor " + floor.id + " has invalid out-constraints");
                    }
                }

                // Skipping can leave the list empty even when the folder has files, so emptiness
                // is checked again here.
                if (outPolyList.size() == 0) {
                    throw new Exception("Floor " + floor.id + " does not have out-constraints");
                }

                constraintAreaFloorDir = new File(constraintDir, floor.id);

                ArrayList<Polygon> inPolyList = new ArrayList<>();

                // A floor with no in-constraint folder ends up with an empty array.
                if (constraintAreaFloorDir.isDirectory()) {
                    files = constraintAreaFloorDir.listFiles();
                    for (File f : files) {
                        if (!f.isFile()) continue;
                        String filename = f.getName();
                        if (filename.startsWith(".")) {
                            continue;
                        }

                        Coordinate[] contour = readPolygon(f);
                        if (contour == null) continue;

                        try {
                            Polygon inPoly = GeometryFactory.instance.createPolygon(contour);
                            inPolyList.add(inPoly);
                        } catch (Exception exc) {
                            throw new Exception("Floor " + floor.id + " has invalid in-constraints");
                        }
                    }
                }

                // Both maps get an entry for every floor, so lookups for loaded floors never
                // return null.
                outConstraints.put(floor, outPolyList.toArray(new Polygon[0]));
                inConstraints.put(floor, inPolyList.toArray(new Polygon[0]));
            }

            data.outConstraints = outConstraints;
            data.inConstraints = inConstraints;
        }

        /**
         * The WiFi object is required, but every setting in it is optional and falls back to the
         * value PositioningConfig already holds. The BLE, fade-out and walking-speed settings are
         * read from this same object.
         */
        public final void loadConfig(JSONObject json, VenueFingerprint data) throws Exception {
            PositioningConfig config = new PositioningConfig();

            JSONObject wifiConfig = json.getJSONObject("WiFi");
            // Inverted: when enable_5g is absent or false, disable5g is true; when enable_5g is
            // true, disable5g is false.
            config.disable5g = !wifiConfig.optBoolean("enable_5g", false);
            config.cosineThreshold = wifiConfig.optDouble(
                    "cosine_threshold", config.cosineThreshold);
            config.dbmAcceptanceThreshold = wifiConfig.optDouble(
                    "dbm_acceptance_threshold", config.dbmAcceptanceThreshold);
            config.numberOfSelectedPositionWithTopPotential = wifiConfig.optInt(
                    "number_of_selected_position_with_top_potential",
                    config.numberOfSelectedPositionWithTopPotential
            );
            config.wifiTopCandidateCountMinAccepted = wifiConfig.optInt(
                    "wifi_top_candidate_count_min_accepted",
                    config.wifiTopCandidateCountMinAccepted);
            config.wifiPfGenRadiusMeter = wifiConfig.optDouble(
                    "wifi_pf_gen_radius_meter", config.wifiPfGenRadiusMeter
            );
            config.bleIncomingRssiMinAccepted = wifiConfig.optDouble(
                    "ble_incoming_rssi_min_accepted",
                    config.bleIncomingRssiMinAccepted
            );
            config.bleApproxPeriodKeepMs = wifiConfig.optLong(
                    "ble_approx_period_keep_ms",
                    config.bleApproxPeriodKeepMs
            );
            config.bleApproxContinuityThresholdMs = wifiConfig.optLong(
                    "ble_approx_continuity_threshold_ms",
                    config.bleApproxContinuityThresholdMs
            );
            config.bleApproxSampleCntForAvg = wifiConfig.optInt(
                    "ble_approx_sample_cnt_for_avg",
                    config.bleApproxSampleCntForAvg
            );
            config.bleApproxRssiAcceptedThreshold = wifiConfig.optDouble(
                    "ble_approx_rssi_accepted_threshold",
                    config.bleApproxRssiAcceptedThreshold
            );
            config.bleDistToGroupBeaconMeter = wifiConfig.optDouble(
                    "ble_dist_to_group_beacon_meter",
                    config.bleDistToGroupBeaconMeter
            );
            config.blePfGenRadiusMeter = wifiConfig.optDouble(
                    "ble_pf_gen_radius_meter",
                    config.blePfGenRadiusMeter
            );
            config.fadeOutFromIndoorLocPeriodMs = wifiConfig.optLong(
                    "fade_out_from_indoor_loc_period_ms",
                    config.fadeOutFromIndoorLocPeriodMs
            );
            // These walking-speed keys are camelCase, unlike the snake_case keys above, and must
            // be spelled that way in info.json.
            config.defaultWalkingSpeedMps = wifiConfig.optDouble(
                    "defaultWalkingSpeedMps",
                    config.defaultWalkingSpeedMps
            );
            config.minWalkingSpeedMps = wifiConfig.optDouble(
                    "minWalkingSpeedMps",
                    config.minWalkingSpeedMps
            );
            config.maxWalkingSpeedMps = wifiConfig.optDouble(
                    "maxWalkingSpeedMps",
                    config.maxWalkingSpeedMps
            );

            data.config = config;
        }

        public final String readFileAsString(File file) throws IOException {
            // Reads the whole file into one buffer and decodes it with the platform default
            // charset; the length is cast to int, so the file must fit in a single array.
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
            byte[] buffer = new byte[(int) randomAccessFile.length()];
            randomAccessFile.readFully(buffer);
            return new String(buffer);
        }

        /**
         * Read reference points from a file. A reference point
         * defines the expected wifi signal strength at a position.
         * Each line specifies a single reference point. The content of a line is as follow:
         * reference point content ::= "coordinate component" "rssi component"+
         * coordinate component ::= number,number
         * rssi component ::= string "," number
         * string represents MAC address of the access point.
         * number represents the signal strength received at the position (measured in dbm)
         * The delimiter between components of a line is whitespace.
         *
         * @param file File to be read
         * @param floor Floor the reference points belong to.
         * @param macAddressIds Parsed MAC address identifiers, extended with newly read addresses.
         * @param config Positioning configuration.
         * @return Reference points read from the file.
         * @throws Exception If the file content is invalid or empty.
         */
        public final WifiFingerprint[] readReferencePoints(final File file,
                                                           final Floor floor,
                                                           Map<String, Long> macAddressIds,
                                                           final PositioningConfig config)
                throws Exception {
            // Each input line produces one reference point, so any line that fails a check aborts
            // the whole file instead of being skipped.
            ArrayList<WifiFingerprint> list = new ArrayList<>();
            try (BufferedReader brTest = new BufferedReader(new FileReader(file))) {
                String lineContent;
                int lineIndex = -1;
                while ((lineContent = brTest.readLine()) != null) {
                    ++lineIndex;

                    lineContent = lineContent.trim();
                    // A blank line splits into one empty component and is rejected here rather
                    // than skipped, unlike in readPolygon.
                    String[] components = lineContent.split("\\s+");
                    // Make sure there is at least 1 reference point
                    if (components.length < 2) {
                        throw new Exception("Line " + lineIndex + ": Invalid line format");
                    }

                    String[] dims = components[0].split(",");
                    if (dims.length < 2) {
                        throw new Exception("Line " + lineIndex + ": Invalid coordinate component");
                    }

                    double x, y;
                    try {
                        x = Double.parseDouble(dims[0]);
                        y = Double.parseDouble(dims[1]);
                    } catch (Exception e) {
                        throw new Exception("Line " + lineIndex + ": Cannot parse coordinate component");
                    }

                    ArrayList<Long> macAddrIds = new ArrayList<>(components.length);
                    ArrayList<Double> rssis = new ArrayList<>(components.length);

                    // Example: "3.5,7.25 aa:bb:cc:00:00:01,-62 aa:bb:cc:00:00:02,-80" gives x 3.5,
                    // y 7.25 and two readings. Error messages number the first reading as
                    // component 2, because the coordinate is component 1. Text after a second
                    // comma in a component is ignored.
                    for (int j = 1, jend = components.length; j < jend; ++j) {
                        String[] macAddrAndSignalStrength = components[j].split(",");
                        if (macAddrAndSignalStrength.length < 2) {
                            throw new Exception(
                                    String.format(
                                            "Line %d, reference point component %d: Invalid format",
                                            lineIndex, j + 1));
                        }
                        String bssid = macAddrAndSignalStrength[0];
                        long macAddrId;
                        // The cache also stores -1 results, so a BSSID that failed to parse is
                        // rejected again on later lines without reparsing.
                        if (macAddressIds.containsKey(bssid)) {
                            macAddrId = macAddressIds.get(bssid);
                        } else {
                            // Parse to numeric identifier
                            macAddrId = MacAddressParser.parse(bssid);
                            // Add to the associative container
                            macAddressIds.put(bssid, macAddrId);
                        }
                        if (macAddrId == -1) {
                            throw new Exception(
                                    String.format(
                                            "Line %d, reference point component %d: Invalid MAC address: %s",
                                            lineIndex, j + 1, bssid));
                        }

                        double dbm;
                        try {
                            // Get the signal strength of the current MAC address at the
                            // current reference point
                            dbm = Double.parseDouble(macAddrAndSignalStrength[1]);
                        } catch (Exception e) {
                            throw new Exception(
                                    String.format(
                                            "Line %d, reference point component %d: Cannot parse dbm number",
                                            lineIndex, j + 1));
                        }
                        // Double.parseDouble accepts "NaN" and "Infinity", so these values need
                        // their own check.
                        if (Double.isNaN(dbm) || Double.isInfinite(dbm)) {
                            throw new Exception(
                                    String.format(
                                            "Line %d, reference point component %d: dbm is NaN or infinite",
                                            lineIndex, j + 1));
                        }
                        // Zero passes; only readings above 0 dBm are rejected.
                        if (dbm > 0) {
                            throw new Exception(
                                    String.format(
                                            "Line %d, reference point component %d: dbm is positive",
                                            lineIndex, j + 1));
                        }

                        macAddrIds.add(macAddrId);
                        rssis.add(dbm);
                    }

                    // The zero-based line index becomes the reference point's index.
                    list.add(new WifiFingerprint(x, y, floor, lineIndex, macAddrIds, rssis));
                }
            }

            // An empty file, or one with no lines at all, fails here so that every floor has at
            // least one reference point.
            if (list.size() == 0) {
                throw new Exception("Empty file content");
            }

            WifiFingerprint[] res = list.toArray(new WifiFingerprint[list.size()]);
            return res;
        }

        /**
         * Each non-blank line holds x and y separated by whitespace, and extra columns are
         * ignored. A number that fails to parse throws NumberFormatException out of this method.
         * Returns null for a file with no points, which loadConstraints skips.
         */
        public final Coordinate[] readPolygon(File file) throws Exception {
            ArrayList<Coordinate> ptList = new ArrayList<>();
            try (BufferedReader brTest = new BufferedReader(new FileReader(file))) {
                String lineContent;
                int lineIndex = -1;
                while ((lineContent = brTest.readLine()) != null) {
                    ++lineIndex;

                    lineContent = lineContent.trim();
                    if (lineContent.isEmpty()) continue;

                    String []components = lineContent.split("\\s+");
                    if (components.length < 2) {
                        // Invalid line
                        throw new Exception("Invalid line format at line " + lineIndex);
                    }
                    double x = Double.parseDouble(components[0]);
                    double y = Double.parseDouble(components[1]);
                    ptList.add(new Coordinate(x, y));
                }
            }

            if (ptList.size() == 0) return null;

            // Close the contour by repeating the first point
            ptList.add(ptList.get(0));

            // Example: the three points (0,0), (4,0) and (4,3) become four coordinates that end
            // again at (0,0).
            Coordinate[] res = ptList.toArray(new Coordinate[ptList.size()]);
            return res;
        }
    }


    public static String floorKey(final String zone, final int level) {
        // A null or empty zone becomes "-", the same default loadFloors gives a floor with no
        // zone. Example: zone "A" with level 2 gives "A|2", and a null zone with level 0 gives
        // "-|0".
        String zoneKey = zone;
        if (TextUtils.isEmpty(zone)) {
            zoneKey = "-";
        }
        String key = zoneKey + "|" + level;
        return key;
    }
}
