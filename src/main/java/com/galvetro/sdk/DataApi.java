package com.galvetro.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import com.galvetro.sdk.data.db.realm.Category;
import com.galvetro.sdk.data.db.realm.Deal;
import com.galvetro.sdk.data.db.realm.Device;
import com.galvetro.sdk.data.db.realm.DeviceSlug;
import com.galvetro.sdk.data.db.realm.KeyValueTracker;
import com.galvetro.sdk.data.db.realm.Level;
import com.galvetro.sdk.data.db.realm.NodeInPath;
import com.galvetro.sdk.data.db.realm.Poi;
import com.galvetro.sdk.data.db.realm.Tenant;
import com.galvetro.sdk.data.model.VenueLocation;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import is.TurfDistance;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import tasks.TaskExecutor;

/**
 * Read API over the SDK's on-device Realm store of venue data.
 *
 * <p>On construction, opens (or creates) a Realm database under a directory
 * whose name is derived from {@code (hostUrl, venueCode)}.
 */
@SuppressLint({"CheckResult", "LogNotTimber"})
public class DataApi {

    private static final String LOG_TAG = "DataApi";
    private static final String ANALYTIC_EVENT_NAME = "AnalyticEvent";

    private static final String REALM_FILE_NAME = "cpnVenueData.realm";

    private static final String PREFS_NAME = "com.galvetro.sdk.prefs";
    private static final String USER_ID_KEY = "com.galvetro.sdk.userId";

    private static final String POIS_KEY = "GET_POIS";
    private static final String LEVELS_KEY = "GET_LEVELS";
    private static final String SECTIONS_KEY = "GET_SECTIONS";
    private static final String CATEGORIES_KEY = "GET_CATEGORIES";
    private static final String CATEGORY_ICONS_KEY = "GET_CATEGORY_ICONS";
    private static final String POI_ICONS_KEY = "GET_POI_ICONS";
    private static final String GEO_JSON_KEY = "GET_GEO_JSON";
    private static final String PATH_DATA_KEY = "GET_PATH_DATA";
    private static final String NOTIFICATION_KEY = "GET_NOTIFICATION";
    private static final String DEVICE_CALL = "GET_DEVICE";
    private static final String DEVICE_LIST_KEY = "GET_DEVICE_LIST";
    private static final String LANDMARK_KEY = "GET_LANDMARK";
    private static final String OFFICE_KEY = "GET_OFFICE";
    private static final String HOTEL_KEY = "GET_HOTEL";
    private static final String SERVICE_KEY = "GET_SERVICE";
    private static final String SPECIAL_KEY = "GET_SPECIAL";
    private static final String DEAL_KEY = "GET_DEAL";
    private static final String HTML_TYPE = "html";
    private static final String TEXT_TYPE = "text";
    private static final String LOCATION_MAPPING_KEY = "GET_LOCATION_MAPPING";
    private static final String FINGERPRINT_VERSION_KEY = "GET_FINGERPRINT_VERSION";
    private static final String FINGERPRINT_DATA_KEY = "GET_FINGERPRINT_DATA";

    private static final String ALL_FILTER = "all";

    private static final int CHUNK_SIZE = 64;

    public interface DataUpdateCallback {
        /**
         * This is called when a new data is downloaded.  The implementation should
         * call DataApi.getDataStatus to learn the quality of that data
         */
        void onFinished();

        /**
         * In case the data update fails.  Data can still be retrieved but expect
         * the data quality to be bad
         */
        void onFailed();

        /**
         * Reports the update progress in percent.
         */
        void onProgress(int value);
    }

    public enum FindOptions {
        FIND_OCCUPANT,
        FIND_AMENITY,
        FIND_TENANT,
        FIND_DEVICE,
        BLACKLIST_CATEGORY,
        WHITELIST_CATEGORY,
        MATCH_AREA,
        MATCH_LEVEL,
        MATCH_SECTION
    }

    /**
     * The DataStatus helps to understand the quality of the downloaded data.
     */
    public enum DataStatus {
        /**
         * Data has not yet been downloaded.
         */
        FIRST_LOADED,
        /**
         * Data is being downloaded.
         */
        UPDATING,
        /**
         * Data was successfully downloaded.
         */
        READY_UPDATED,
        /**
         * Data was loaded, but can't determine if it is the latest.
         */
        READY_NOTUPDATED,
        /**
         * Data was partially or fully failed to download. Data might not be the latest.
         */
        FAILED
    }

    private String venueCode = "";
    private String baseHostUrl = "";
    private String customStyleUrl = null;
    private boolean uploading = false;
    private int activeUploads = 0;
    private long lastCleanupTime = -1L;
    private long lastCheckMillis = -1L;
    private final Object lock = new Object();
    private DataApi.DataStatus status;
    private int pendingCount;
    private int loadedItemCount;
    private int failedCount;
    private int categoryIconCount;
    private AtomicInteger activeTaskCount;
    private int expectedCount;
    private AtomicInteger completedCount;
    private String refUserId;
    private String categoryIconDirName;
    private String iconFileName;
    private String categoryVersion;
    private String signageId;

    private final List<DataApi.DataUpdateCallback> callbackLock;
    private List<DataApi.DataUpdateCallback> callbackSnapshot;
    private final Object callbackLock2;
    private DataApi.DataStatus fingerprintStatus;
    private int errorCount;
    private final List<DataUpdateCallback> callbacks;
    private List<DataUpdateCallback> callbackSnapshot2;
    private String fingerprintVersion;
    private String fingerprintDataVersion;
    private String currentFingerprint;
    private String appVersion;
    private String lastSyncError;

    private List<Poi> occupants;
    private List<Poi> amenities;
    private List<Tenant> tenants;

    private Context context;
    private Set<SDKConfig.OptionalApi> optionalApis;
    private File dataDir;

    static final double DEFAULT_DISTANCE = 10.0;

    public static final String FIND_OPTIONS_BLACKLIST = "FIND_OPTIONS_BLACKLIST";
    public static final String NAV_OPTION_DISABLED_PATH = "disabledPath";
    public static final String NAV_OPTION_USE_PARENT = "useParent";
    public static final String NAV_OPTION_NODE_SEARCH_RADIUS_METER = "nodeSearchRadiusMeter";

    private final String analyticsPath;
    private final int reportPendingThreshold;
    private final int reportBatchSize;
    private final int maxUploadRetries;
    private final int expiryWindowSeconds;
    private final int reportCleanupPeriodSec;
    private final int reportWaitSec;

    private Random random;

    private final int maxRetries;
    private final int minRetryDelay;
    private final int retryJitter;

    private VenueDataService venueDataApi;
    private LocationDataService locationDataApi;

    private RealmConfiguration realmConfig;

    DataApi(Context context, SDKConfig config) {
        super();
        status = DataApi.DataStatus.FIRST_LOADED;
        pendingCount = 0;
        loadedItemCount = 0;
        failedCount = 0;
        categoryIconCount = 0;
        activeTaskCount = new AtomicInteger(0);
        expectedCount = 0;
        completedCount = new AtomicInteger(0);
        refUserId = null;
        categoryIconDirName = null;
        iconFileName = null;
        categoryVersion = null;
        signageId = null;
        callbackLock = new ArrayList<>();
        callbackSnapshot = new ArrayList<>();
        callbackLock2 = new Object();
        fingerprintStatus = status;
        errorCount = 0;
        callbacks = new ArrayList<>();
        callbackSnapshot2 = new ArrayList<>();
        fingerprintVersion = null;
        fingerprintDataVersion = null;
        currentFingerprint = "";
        appVersion = "";
        lastSyncError = "";

        occupants = null;
        amenities = null;
        tenants = null;

        this.context = context.getApplicationContext();
        venueCode = config.getVenueCode();
        baseHostUrl = config.getBaseHostUrl();
        customStyleUrl = config.getCustomStyle();
        optionalApis = config.getEnabledOptionalApis();

        // The private data directory name is derived from host URL and venue code, so each server
        // and venue pair keeps its own Realm file.
        String dirName = createNamespacedUuid(baseHostUrl, venueCode);
        dataDir = this.context.getDir(dirName, Context.MODE_PRIVATE);

        Resources res = this.context.getResources();
        analyticsPath = res.getString(R.string.cpn_sync_api_path);
        // Each report and retry setting read from resources is clamped to a floor, so a zero or
        // negative resource value cannot disable batching, retries or waits below these minimums.
        reportPendingThreshold = Math.max(res.getInteger(R.integer.cpn_report_item_pending_upload_threshold), 10);
        reportBatchSize = Math.max(res.getInteger(R.integer.cpn_report_item_upload_batch_size), 2);
        maxUploadRetries = Math.max(res.getInteger(R.integer.cpn_report_item_max_upload_retry), 1);
        expiryWindowSeconds = Math.max(res.getInteger(R.integer.cpn_report_item_expired_sec), 10);
        reportCleanupPeriodSec = Math.max(res.getInteger(R.integer.cpn_report_item_cleanup_expired_period_sec), 10);
        reportWaitSec = Math.max(res.getInteger(R.integer.cpn_report_item_wait_between_upload_sec), 0);
        random = new Random();
        maxRetries = Math.max(res.getInteger(R.integer.cpn_venue_data_max_retry), 1);
        minRetryDelay = Math.max(res.getInteger(R.integer.cpn_venue_data_fixed_wait_between_retry_sec), 1);
        retryJitter = Math.max(res.getInteger(R.integer.cpn_venue_data_random_wait_between_retry_sec), 0);

        // setup the rest Api
        SDKConfig.ServerCredential clientCredential = config.getServerCredential();
        int clientConnectionTimeout = res.getInteger(R.integer.cpn_venue_data_connection_timeout_sec);
        int clientReadTimeout = res.getInteger(R.integer.cpn_venue_data_read_timeout_sec);
        int clientUploadTimeout = res.getInteger(R.integer.cpn_venue_data_write_timeout_sec);
        venueDataApi = ApiClient.getClient(baseHostUrl,
                clientCredential.clientId, clientCredential.clientSecret,
                clientCredential.username, clientCredential.password,
                clientConnectionTimeout, clientReadTimeout, clientUploadTimeout, config.isClientOnlyAuthenticationEnabled()).createService(VenueDataService.class);

        // setup the location data api
        int locationConnectionTimeout = res.getInteger(R.integer.cpn_location_data_connection_timeout_sec);
        int locationReadTimeout = res.getInteger(R.integer.cpn_location_data_read_timeout_sec);
        int locationUploadTimeout = res.getInteger(R.integer.cpn_location_data_write_timeout_sec);
        locationDataApi = ApiClient.getClient(baseHostUrl, clientCredential.clientId, clientCredential.clientSecret,
                clientCredential.username, clientCredential.password,
                locationConnectionTimeout, locationReadTimeout, locationUploadTimeout,
                config.isClientOnlyAuthenticationEnabled()).createService(LocationDataService.class);

        // initialize realm
        Realm.init(context);
        // Schema version 1 with deleteRealmIfMigrationNeeded: any schema change drops the local
        // database instead of migrating it, and the venue data must then be downloaded again.
        realmConfig = new RealmConfiguration.Builder().directory(dataDir).name(REALM_FILE_NAME).schemaVersion(1).
                deleteRealmIfMigrationNeeded().build();
    }

    public void addDataUpdateCallback(DataApi.DataUpdateCallback app) {
        // Registration is serialized on the callback list itself; the snapshot is rebuilt under
        // the same monitor so readers can iterate a copy without holding it.
        synchronized (callbackLock) {
            // Null and already registered callbacks are ignored, so a callback is never notified
            // twice for one registration.
            if (app == null || callbackLock.indexOf(app) != -1) {
                return;
            }
            // A new callback is immediately told the current state under the status lock, so it
            // does not miss an update that finished before it registered. FIRST_LOADED gives no
            // call.
            synchronized (lock) {
                switch (status) {
                    case FIRST_LOADED:
                        break;
                    case FAILED:
                        app.onFailed();
                        break;
                    case READY_UPDATED:
                    case READY_NOTUPDATED:
                        app.onFinished();
                        break;
                    case UPDATING:
                        // Percentage of the update finished, counting failed items as done.
                        // Example: 3 failed plus 47 loaded out of 100 pending gives 50. Integer
                        // division is avoided by casting to double first; with pendingCount at 0
                        // the double result is NaN or infinite and the int cast turns it into 0 or
                        // Integer.MAX_VALUE.
                        int progress = (int) (((double) (failedCount + loadedItemCount) / pendingCount) * 100);
                        app.onProgress(progress);
                        break;
                }
            }
            callbackLock.add(app);
            // A fresh copy replaces the snapshot instead of mutating it, so a list handed out
            // earlier never changes under its reader.
            callbackSnapshot = new ArrayList<>(callbackLock);
        }
    }

    public void aggregateReport(boolean force) {
        // Uploading runs on the shared executor, so the caller never blocks on network I/O.
        TaskExecutor.getInstance().execute(() -> uploadEvents(force));
    }

    /**
     * Returns all nodes within {@code maxDistance} of the given location.
     *
     * @param location    the venue location containing zone, level, and coordinate to search from
     * @param maxDistance maximum distance in meters to include a node
     * @return list of node IDs within {@code maxDistance}
     */
    public List<String> findAllNearestNodes(VenueLocation location, double maxDistance) {
        // Node sections are matched by prefix on "zone|level". Example: zone "A" and level 2 give
        // "A|2", which also matches a section "A|20...", since the match is a plain prefix test.
        String locId = location.zone + '|' + location.level;
        Point point = location.getTurfPoint();

        List<String> results = new ArrayList<>();
        // The Realm is closed when the block ends; only node id strings, not live Realm objects,
        // leave it.
        try (Realm realm = this.openRealm()) {

            RealmResults<NodeInPath> nodesInPath = realm
                    .where(NodeInPath.class)
                    .findAll();

            for (NodeInPath node: nodesInPath) {

                // only include nodes whose section starts with the location's zone and level
                if (!node.realmGet$section().startsWith(locId))
                    continue;

                Point nodePoint =  Point.fromLngLat(node.realmGet$longitude(), node.realmGet$latitude());

                // Distance is measured in meters between the two points; the bound is inclusive.
                double distance = TurfDistance.distance(nodePoint, point, "meters");
                if (distance <= maxDistance) {
                    results.add(node.realmGet$id());
                }
            }
        }

        return results;
    }

    //region Public API

    /**
     * Returns the nearest amenity to {@code location} within {@code maxDistance}
     * meters, or {@code null} if none is found. Equivalent to
     * {@link #findNearestAmenity(VenueLocation, double, Map)} with no filters.
     */
    public Poi findNearestAmenity(VenueLocation location, double maxDistance) {
        return findNearestAmenity(location, maxDistance, null);
    }

    /**
     * Returns the nearest device to {@code location} within {@code maxDistance}
     * meters, or {@code null} if none is found. Equivalent to
     * {@link #findNearestDevice(VenueLocation, double, Map)} with no filters.
     */
    public DeviceSlug findNearestDevice(VenueLocation location, double maxDistance) {
        return findNearestDevice(location, maxDistance, null);
    }

    /**
     * Searches the collections selected by the {@code FIND_*} keys (occupants,
     * amenities, tenants, devices) near {@code location} and returns the closest
     * item, subject to the supplied {@code filters}.
     *
     * <p>Recognised {@link FindOptions} keys use standard {@code Object} types:
     * <ul>
     *   <li>{@code WHITELIST_CATEGORY} ({@code List<String>} of categories)</li>
     *   <li>{@code BLACKLIST_CATEGORY} ({@code List<String>} of categories)</li>
     *   <li>{@code MATCH_AREA} — {@code true} to restrict search to the same level and section</li>
     *   <li>{@code MATCH_LEVEL} — {@code true} to restrict search to the same level</li>
     *   <li>{@code MATCH_SECTION} — {@code true} to restrict search to the same section</li>
     * </ul>
     *
     * @param location    the search origin
     * @param maxDistance maximum search radius in meters
     * @param filters     search options; {@code null} returns {@code null}
     * @return the nearest matching item (Poi, Tenant, or DeviceSlug), or {@code null}
     * if none is found within {@code maxDistance}
     */
    public Object findNearestItem(
        VenueLocation location,
        double maxDistance,
        Map<FindOptions, Object> filters
    ) {
        // With no filter map nothing is searched, because each collection is only searched when
        // its FIND_* key is present.
        if (filters == null) return null;

        List<String> whitelisted = new ArrayList<>();
        if (filters.containsKey(FindOptions.WHITELIST_CATEGORY)) {
            whitelisted = (List<String>) filters.get(FindOptions.WHITELIST_CATEGORY);
        }

        List<String> blacklisted = new ArrayList<>();
        if (filters.containsKey(FindOptions.BLACKLIST_CATEGORY)) {
            blacklisted = (List<String>) filters.get(FindOptions.BLACKLIST_CATEGORY);
        }

        // Level and section matching default to true when no option is given. MATCH_AREA overrides
        // both MATCH_LEVEL and MATCH_SECTION when present.
        boolean matchLevel = true;
        boolean matchSection = true;
        if (filters.containsKey(FindOptions.MATCH_AREA)) {
            // A non-Boolean or null value under these keys throws at the cast.
            matchLevel = (boolean) filters.get(FindOptions.MATCH_AREA);
            matchSection = (boolean) filters.get(FindOptions.MATCH_AREA);
        } else {
            if (filters.containsKey(FindOptions.MATCH_LEVEL)) {
                matchLevel = (boolean) filters.get(FindOptions.MATCH_LEVEL);
            }
            if (filters.containsKey(FindOptions.MATCH_SECTION)) {
                matchSection = (boolean) filters.get(FindOptions.MATCH_SECTION);
            }
        }

        // Start value larger than any distance expected in a venue, so the first item within
        // maxDistance always wins.
        double nearestDistance = 1e9d;
        Object nearestItem = null;
        double distance = 0.0d;

        // One Realm is shared by every collection scanned below so node lookups do not reopen the
        // database per item.
        try (Realm realm = openRealm()) {
            if (filters.containsKey(FindOptions.FIND_OCCUPANT)) {
                List<Poi> pois = getOccupants();
                for (Poi poi : pois) {
                    // An item is skipped unless it passes level, zone and whitelist checks and has
                    // no blacklisted category.
                    if (!matchesLevel(matchLevel, location, poi.getLevel()) ||
                        !matchesZone(matchSection, location, poi.getZoneCode()) ||
                        !matchesSlugs(whitelisted, poi.getOccupantCategories()) ||
                        hasMatchingCategory(blacklisted, poi.getOccupantCategories())) continue;

                    NodeInPath node = findNodeForPoi(poi, realm, "");
                    if (node == null) continue;

                    Point location_point = location.getTurfPoint();
                    distance = GeometryUtil.distance(
                        location_point, location.level,
                        Point.fromLngLat(node.realmGet$longitude(), node.realmGet$latitude()),
                        node.getLevel()
                    );
                    // Strictly less than: on a tie the item found first is kept, and occupants are
                    // scanned before amenities, tenants and devices.
                    if (distance <= maxDistance && distance < nearestDistance) {
                        nearestDistance = distance;
                        nearestItem = poi;
                    }
                }
            }

            if (filters.containsKey(FindOptions.FIND_AMENITY)) {
                List<Poi> pois = getAmenities();
                for (Poi poi : pois) {
                    if (!matchesLevel(matchLevel, location, poi.getLevel()) ||
                        !matchesZone(matchSection, location, poi.getZoneCode())) continue;
                    if (!matchesSlugs(whitelisted, poi.getAmenityCategories()) ||
                        hasMatchingCategory(blacklisted, poi.getAmenityCategories())) continue;
                    NodeInPath node = findNodeForPoi(poi, realm, "");
                    if (node == null) continue;

                    Point location_point = location.getTurfPoint();
                    distance = GeometryUtil.distance(
                        location_point, location.level,
                        Point.fromLngLat(node.realmGet$longitude(), node.realmGet$latitude()),
                        node.getLevel()
                    );
                    if (distance <= maxDistance && distance < nearestDistance) {
                        nearestDistance = distance;
                        nearestItem = poi;
                    }
                }
            }

            if (filters.containsKey(FindOptions.FIND_TENANT)) {
                List<Tenant> tenants = getTenants();
                for (Tenant tenant : tenants) {
                    // The tenant stores a level code, which is resolved to a Level; if no Level
                    // has that code this returns null and the next line throws.
                    Level tenantLevel = getLevelByCode(tenant.getLevel());
                    if (!matchesLevel(matchLevel, location, tenantLevel.getLevel()) ||
                        !matchesZone(matchSection, location, tenant.getBuildingCode())) continue;
                    if (!matchesSlugs(whitelisted, tenant.getOccupantCategories()) ||
                        hasMatchingCategory(blacklisted, tenant.getOccupantCategories())) continue;

                    NodeInPath node = findNodeById(tenant.getNode(), realm);
                    if (node == null) continue;

                    Point location_point = location.getTurfPoint();
                    distance = GeometryUtil.distance(
                        location_point, location.level,
                        Point.fromLngLat(node.realmGet$longitude(), node.realmGet$latitude()),
                        node.getLevel()
                    );
                    if (distance <= maxDistance && distance < nearestDistance) {
                        nearestDistance = distance;
                        nearestItem = tenant;
                    }
                }
            }

            if (filters.containsKey(FindOptions.FIND_DEVICE)) {
                List<DeviceSlug> deviceList = getDeviceList();
                for (DeviceSlug device : deviceList) {
                    // Device nodes are looked up outside the shared Realm, and devices with no
                    // node are skipped before the level and section tests.
                    NodeInPath node = getNodeFromNodeId(device.getNode());
                    if (node == null || !matchesLevel(matchLevel, location, node.getLevel()) ||
                        !matchesZone(matchSection, location, node.getSection())) continue;

                    Point location_point = location.getTurfPoint();
                    distance = GeometryUtil.distance(
                        location_point, location.level,
                        Point.fromLngLat(node.realmGet$longitude(), node.realmGet$latitude()),
                        node.getLevel()
                    );
                    if (distance <= maxDistance && distance < nearestDistance) {
                        nearestDistance = distance;
                        nearestItem = device;
                    }
                }
            }
        }

        return nearestItem;
    }

    public String findNearestNodeNum(VenueLocation location, double maxDistance) {
        try (Realm realm = openRealm()) {
            // A null node throws here and is caught, so no node within range yields null rather
            // than an exception.
            return findNearestNodeInPath(location, maxDistance, realm).realmGet$id();
        } catch (Exception ignored) {}

        return null;
    }

    public Poi findNearestOccupant(VenueLocation location, double maxDistance) {
        return findNearestOccupant(location, maxDistance, null);
    }

    public Tenant findNearestTenant(VenueLocation location, double maxDistance) {
        return findNearestTenant(location, maxDistance, null);
    }

    public Map<String, File> getAllCategoryIconFile() {
        try (Realm realm = this.openRealm()) {
            // The tracker row holds the icon directory name; if the row is absent findFirst
            // returns null and this throws.
            String dirName = realm.where(KeyValueTracker.class).equalTo("key", CATEGORY_ICONS_KEY).findFirst().getValue();
            File dir = new File(dataDir, dirName);
            Map<String, File> iconFiles = new HashMap<>();

            RealmResults<Category> categories = realm.where(Category.class).findAll();
            for (Category category : categories) {
                String slug = category.getSlug();
                // Icon files are named by category slug; the map does not check that the file
                // exists.
                iconFiles.put(slug, new File(dir, slug));
            }
            return iconFiles;
        }
    }


    public List<Poi> getAmenities() {
        // Amenities are cached after the first load and never refreshed here, so data downloaded
        // later is not seen through this list.
        if (amenities != null) {
            return amenities;
        }
        List<Poi> a = new ArrayList<>();
        try(Realm r = openRealm()) {
            RealmResults<Poi> pois = r.where(Poi.class).equalTo("type", "amenity").findAll();
            // Objects are copied out of Realm so they remain usable after the Realm closes.
            a = r.copyFromRealm(pois);
        }
        amenities = a;
        return amenities;
    }

    /**
     * Returns all category definitions.
     *
     * @return full list of categories
     */
    public List<Category> getCategories() {
        try(Realm r = openRealm()) {
            RealmResults<Category> categories = r.where(Category.class).findAll();
            return r.copyFromRealm(categories);
        }
    }

    public List<Category> getCategoriesByGeoCategories(List<String> geoCategories) {
        try(Realm r = openRealm()) {
            // The list is converted to an array for Realm's in query; an empty list is passed
            // straight through.
            String[] geoCategoriesArray = new String[geoCategories.size()];
            geoCategories.toArray(geoCategoriesArray);
            RealmResults<Category> categories = r.where(Category.class).in("geoCategory", geoCategoriesArray).findAll();
            return r.copyFromRealm(categories);
        }
    }

    /**
     * Returns the current {@link com.galvetro.sdk.DataApi.DataStatus}.
     */
    public DataApi.DataStatus getDataStatus() {
        // Read without taking the status lock.
        return status;
    }

    public List<Deal> getDeals() {
        try (Realm r = openRealm()) {
            return r.copyFromRealm(r.where(Deal.class).findAll());
        }
    }

    public Device getDevice() {
        try(Realm r = openRealm()) {
            // The tracker row for DEVICE_CALL stores the code of this device; null is returned
            // when either row is absent.
            final KeyValueTracker tracker = r.where(KeyValueTracker.class)
                    .equalTo("key", DEVICE_CALL).findFirst();
            if (tracker != null) {
                final Device device = r.where(Device.class)
                        .equalTo("code", tracker.getValue()).findFirst();
                if (device != null) {
                    return r.copyFromRealm(device);
                }
            }
        }
        return null;
    }

    public List<DeviceSlug> getDeviceList() {
        try (Realm r = openRealm()) {
            final RealmResults<DeviceSlug> devices = r.where(DeviceSlug.class).findAll();
            return r.copyFromRealm(devices);
        }
    }

    public List<Tenant> getHotels() {
        try(Realm r = openRealm()) {
            RealmResults<Tenant> results = r.where(Tenant.class).equalTo("type", "hotel").findAll();
            return r.copyFromRealm(results);
        }
    }

    /**
     * Returns the {@link Tenant} entries of type {@code "landmark"}.
     *
     * @return all landmark entries
     */
    public List<Tenant> getLandmarks() {
        try(Realm r = openRealm()) {
            RealmResults<Tenant> results = r.where(Tenant.class).equalTo("type", "landmark").findAll();
            return r.copyFromRealm(results);
        }
    }

    public LatLng getLatLngOfNodeId(String nodeId) {
        try (Realm r = openRealm()) {
            NodeInPath node = findNodeById(nodeId, r);
            // Throws if no node has this id, because the node is used without a null check.
            return new LatLng(node.realmGet$latitude(), node.realmGet$longitude());
        }
    }

    public Level getLevelByCode(String code) {
        try(Realm r = openRealm()) {
            Level level = r.where(Level.class).equalTo("code", code).findFirst();
            // Unknown codes give null instead of throwing.
            if (level == null) return null;
            return r.copyFromRealm(level);
        }
    }

    public Level getLevelByZoneAndIntLevel(String zoneCode, int level) {
        try(Realm r = openRealm()) {
            Level levelObj = r.where(Level.class).equalTo("zoneCode", zoneCode).equalTo("level", level).findFirst();
            return levelObj == null ? null:r.copyFromRealm(levelObj);
        }
    }

    //endregion

    //region Realm

    private interface RealmAction {
        void execute(Realm r);
    }

    //endregion

}
