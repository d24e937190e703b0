/*
 * Keeps venue map data for one host and venue in an on-device Realm database, downloads updates
 * for it, answers lookup and navigation queries from it, and queues analytics events for upload.
 * An update starts in initialize and runs on a DataUpdateThread that holds one long Realm
 * transaction open; REST responses arrive on RxJava io threads and are posted back to that thread,
 * and each finishes one or more steps. When the finished count reaches pendingCount the
 * transaction is committed, while an error that runs out of retries cancels it. Listeners added
 * with addDataUpdateCallback get progress, completion or failure, and the fingerprint download
 * keeps its own status, step counter and listeners. Query methods open a short-lived Realm per
 * call and return detached copies, and tracking items are stored in Realm and sent in batches by
 * uploadAnalytics, with a retry count kept per item.
 */
package com.galvetro.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;
import com.galvetro.sdk.data.DiacriticUtils;
import com.galvetro.sdk.data.db.realm.Bounding;
import com.galvetro.sdk.data.db.realm.Building;
import com.galvetro.sdk.data.db.realm.Category;
import com.galvetro.sdk.data.db.realm.Deal;
import com.galvetro.sdk.data.db.realm.Device;
import com.galvetro.sdk.data.db.realm.DeviceSlug;
import com.galvetro.sdk.data.db.realm.Info;
import com.galvetro.sdk.data.db.realm.KeyValueTracker;
import com.galvetro.sdk.data.db.realm.Level;
import com.galvetro.sdk.data.db.realm.LocationEngineInfo;
import com.galvetro.sdk.data.db.realm.LocationMapping;
import com.galvetro.sdk.data.db.realm.Nearby;
import com.galvetro.sdk.data.db.realm.NodeConvey;
import com.galvetro.sdk.data.db.realm.NodeInPath;
import com.galvetro.sdk.data.db.realm.NodeToNodeRoute;
import com.galvetro.sdk.data.db.realm.Notification;
import com.galvetro.sdk.data.db.realm.Poi;
import com.galvetro.sdk.data.db.realm.Section;
import com.galvetro.sdk.data.db.realm.Tenant;
import com.galvetro.sdk.data.db.realm.TrackingContentKeyValue;
import com.galvetro.sdk.data.db.realm.TrackingItem;
import com.galvetro.sdk.data.db.realm.Translatable;
import com.galvetro.sdk.data.db.realm.UpdateTracker;
import com.galvetro.sdk.data.model.Analytics;
import com.galvetro.sdk.data.model.Categories;
import com.galvetro.sdk.data.model.Deals;
import com.galvetro.sdk.data.model.DeviceList;
import com.galvetro.sdk.data.model.Devices;
import com.galvetro.sdk.data.model.Levels;
import com.galvetro.sdk.data.model.Nearbys;
import com.galvetro.sdk.data.model.PoiRelationship;
import com.galvetro.sdk.data.model.Pois;
import com.galvetro.sdk.data.model.SyncResponse;
import com.galvetro.sdk.data.model.Tenants;
import com.galvetro.sdk.data.model.VenueLocation;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.turf.TurfMeasurement;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;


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

    // File name inside dataDir. Because dataDir is already specific to the host and venue pair,
    // every configuration gets its own database file under the same name.
    private static final String REALM_FILE_NAME = "cpnVenueData.realm";

    // getUniqueID reads and writes the same preferences file and key through string literals that
    // equal these two constants, so changing a constant alone would not move the stored id.
    private static final String PREFS_NAME = "com.galvetro.sdk.prefs";
    private static final String USER_ID_KEY = "com.galvetro.sdk.userId";

    // Keys of KeyValueTracker and UpdateTracker rows, also used as step names in the finishStep
    // log lines. Many methods repeat the same strings as literals ("GET_SPECIAL", "GET_DEVICE",
    // "GET_FINGERPRINT_DATA" and others), so a renamed constant does not rename those uses.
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
    // Format values for tenant requests; triggerOffice passes "html" and triggerService passes
    // "text" as literals, while the special, landmark and hotel requests pass null in that
    // position.
    private static final String HTML_TYPE = "html";
    private static final String TEXT_TYPE = "text";
    private static final String LOCATION_MAPPING_KEY = "GET_LOCATION_MAPPING";
    private static final String FINGERPRINT_VERSION_KEY = "GET_FINGERPRINT_VERSION";
    private static final String FINGERPRINT_DATA_KEY = "GET_FINGERPRINT_DATA";

    // The request methods pass the literal "all" in the position this constant names.
    private static final String ALL_FILTER = "all";

    private static final int CHUNK_SIZE = 64;

    /**
     * A callback which is fired multiple times for a data update before reaching a final success or failure.
     */
    public interface DataUpdateCallback {

        /**
         * Called with updated progress for data update, range [0-100]
         * @param progress The updated progress of the data update
         */
        void onProgress(int progress);

        /**
         * Called when the data update has finished.
         */
        void onFinished();

        /**
         * Called when the SDK cannot return correct data
         */
        void onFailed();
    }

    // Keys of the filter map given to findNearestItem. The four FIND_ keys are only tested for
    // presence, so their values may be null; WHITELIST_CATEGORY and BLACKLIST_CATEGORY carry a
    // List of category slugs and the three MATCH_ keys carry a Boolean.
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

    // Lifecycle held in status. initialize starts work only from FIRST_LOADED or FAILED,
    // finishStepCounted moves to READY_UPDATED, and finishFailedUpdate picks READY_NOTUPDATED when
    // older Info was already stored and FAILED otherwise.
    public enum DataStatus {
        /**
         * Data initialized
         */
        FIRST_LOADED,

        /**
         * Updating
         */
        UPDATING,

        /**
         * Updated Latest
         *
         */
        READY_UPDATED,

        /**
         * Data loaded but not latest
         *
         */
        READY_NOTUPDATED,

        /**
         * Data not loaded
         *
         */
        FAILED
    }

    // Host and venue together name the data directory and are written into Info and
    // LocationEngineInfo, so initialize and updateLocationEngine can tell whether the stored data
    // belongs to this configuration.
    private String venueCode = "";
    private String baseHostUrl = "";
    // Sent with the GeoJSON request; may be null when the configuration gives no custom style.
    private String customStyleUrl = null;
    // uploading stops uploadAnalytics from starting a second batch while one is in flight;
    // clearUploadingItems and resetUploadingItems clear it when the request ends, and
    // uploadAnalytics clears it itself when nothing is sent.
    private boolean uploading = false;
    private int activeUploads = 0;
    private long lastCleanupTime = -1L;
    // Elapsed-realtime milliseconds of the last expired-item cleanup; -1 means none yet, so the
    // first call to trimExpiredTrackingItems always runs.
    private long lastCheckMillis = -1L;
    // Monitor for status, the step counters and the file-name fields of a running update. The
    // apply methods hold it while they write into the open transaction and while finishStep reads
    // and changes the counters.
    private final Object lock = new Object();
    private DataApi.DataStatus status;
    // pendingCount is the number of steps the current update must finish; loadedItemCount and
    // failedCount count the finished ones, and finishStepCounted ends the update when their sum
    // equals pendingCount.
    private int pendingCount;
    private int loadedItemCount;
    private int failedCount;
    // Category icon downloads: categoryIconCount is set to the number of distinct slugs with a
    // logo URL, and activeTaskCount is incremented from each download thread by checkAllStepsDone,
    // so it is atomic while the target count is written before any download starts.
    private int categoryIconCount;
    private AtomicInteger activeTaskCount;
    // POI icon downloads, tracked like the category icons: expectedCount is the number of POI
    // codes with a map icon URL and completedCount is incremented by onTaskDone from the download
    // threads.
    private int expectedCount;
    private AtomicInteger completedCount;
    // refUserId and signageId are copied into every tracking item and every analytics upload; both
    // stay null until setRefUserId or setSignId is called.
    private String refUserId;
    // categoryIconDirName and iconFileName name the folders this update created for its icons;
    // finishFailedUpdate deletes them, so a failed update does not leave a half-filled icon folder
    // behind.
    private String categoryIconDirName;
    private String iconFileName;
    private String categoryVersion;
    private String signageId;

    // Listeners of the venue data update. The list also serves as the monitor for itself and for
    // callbackSnapshot; each add or remove publishes a fresh copy into callbackSnapshot, and the
    // notifiers iterate that copy.
    private final List<DataApi.DataUpdateCallback> callbackLock;
    private List<DataApi.DataUpdateCallback> callbackSnapshot;
    // Monitor for fingerprintStatus and errorCount; callbacks and callbackSnapshot2 play the same
    // roles for fingerprint listeners that callbackLock and callbackSnapshot play for update
    // listeners.
    private final Object callbackLock2;
    private DataApi.DataStatus fingerprintStatus;
    // Counts finished fingerprint steps rather than errors; onFingerprintFinished decides the
    // fingerprint result when it reaches 2.
    private int errorCount;
    private final List<DataUpdateCallback> callbacks;
    private List<DataUpdateCallback> callbackSnapshot2;
    private String fingerprintVersion;
    private String fingerprintDataVersion;
    private String currentFingerprint;
    // Filled by appVersion(); the empty string means it has not been read yet or reading failed.
    private String appVersion;
    private String lastSyncError;

    // Filled by getOccupants, getAmenities and getTenants on their first call; every later call
    // returns that same list without reading Realm again.
    private List<Poi> occupants;
    private List<Poi> amenities;
    private List<Tenant> tenants;

    // Only the application context is kept, so this long-lived object does not hold on to an
    // activity.
    private Context context;
    // Decides which optional requests are sent during an update and how many steps
    // triggerCategories adds to pendingCount.
    private Set<SDKConfig.OptionalApi> optionalApis;
    private File dataDir;

    static final double DEFAULT_DISTANCE = 10.0;

    // Option keys that NodeSearchOptions reads; the navigation helpers in this class pass the same
    // strings as literals.
    public static final String FIND_OPTIONS_BLACKLIST = "FIND_OPTIONS_BLACKLIST";
    public static final String NAV_OPTION_DISABLED_PATH = "disabledPath";
    public static final String NAV_OPTION_USE_PARENT = "useParent";
    public static final String NAV_OPTION_NODE_SEARCH_RADIUS_METER = "nodeSearchRadiusMeter";

    // Analytics settings read from resources in the constructor, each raised there to a floor so
    // that a missing or too small resource value cannot stop uploads or cleanup.
    private final String analyticsPath;
    private final int reportPendingThreshold;
    private final int reportBatchSize;
    private final int maxUploadRetries;
    private final int expiryWindowSeconds;
    private final int reportCleanupPeriodSec;
    private final int reportWaitSec;

    private Random random;

    // Retry settings used by every venue data error handler and by nextRetryDelay.
    private final int maxRetries;
    private final int minRetryDelay;
    private final int retryJitter;

    // Two REST clients for the same host and credentials that differ only in their three timeouts:
    // one for venue data, one for location fingerprint data.
    private VenueDataService venueDataApi;
    private LocationDataService locationDataApi;

    // Built once in the constructor and used by every openRealm call, so all instances share the
    // same file and schema settings.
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

        // The passed context is still used for Realm.init below; only the application context is
        // stored.
        this.context = context.getApplicationContext();
        venueCode = config.getVenueCode();
        baseHostUrl = config.getBaseHostUrl();
        customStyleUrl = config.getCustomStyle();
        optionalApis = config.getEnabledOptionalApis();

        // The directory name is derived deterministically, so the same host and venue find their
        // data again after a restart, while another host or venue gets a separate directory and
        // database.
        String dirName = createNamespacedUuid(baseHostUrl, venueCode);
        // getDir creates the directory in the app's private storage if it does not exist yet and
        // returns it either way.
        dataDir = this.context.getDir(dirName, Context.MODE_PRIVATE);

        Resources res = this.context.getResources();
        analyticsPath = res.getString(R.string.cpn_sync_api_path);
        // Each limit is raised to a floor: a resource value of 3 for the pending threshold becomes
        // 10, a batch size of 0 becomes 2, and retries, expiry and cleanup period get at least 1,
        // 10 and 10. Only the wait between uploads may be 0.
        reportPendingThreshold = Math.max(res.getInteger(R.integer.cpn_report_item_pending_upload_threshold), 10);
        reportBatchSize = Math.max(res.getInteger(R.integer.cpn_report_item_upload_batch_size), 2);
        maxUploadRetries = Math.max(res.getInteger(R.integer.cpn_report_item_max_upload_retry), 1);
        expiryWindowSeconds = Math.max(res.getInteger(R.integer.cpn_report_item_expired_sec), 10);
        reportCleanupPeriodSec = Math.max(res.getInteger(R.integer.cpn_report_item_cleanup_expired_period_sec), 10);
        reportWaitSec = Math.max(res.getInteger(R.integer.cpn_report_item_wait_between_upload_sec), 0);
        random = new Random();
        // The retry delay floor of 1 second keeps a failed request from being repeated
        // immediately; retryJitter may be 0, which nextRetryDelay handles.
        maxRetries = Math.max(res.getInteger(R.integer.cpn_venue_data_max_retry), 1);
        minRetryDelay = Math.max(res.getInteger(R.integer.cpn_venue_data_fixed_wait_between_retry_sec), 1);
        retryJitter = Math.max(res.getInteger(R.integer.cpn_venue_data_random_wait_between_retry_sec), 0);

        // setup the rest Api
        SDKConfig.ServerCredential clientCredential = config.getServerCredential();
        // Connection, read and write timeouts for the venue data client, in seconds as the
        // resource names state.
        int clientConnectionTimeout = res.getInteger(R.integer.cpn_venue_data_connection_timeout_sec);
        int clientReadTimeout = res.getInteger(R.integer.cpn_venue_data_read_timeout_sec);
        int clientUploadTimeout = res.getInteger(R.integer.cpn_venue_data_write_timeout_sec);
        venueDataApi = ApiClient.getClient(baseHostUrl,
                clientCredential.clientId, clientCredential.clientSecret,
                clientCredential.username, clientCredential.password,
                clientConnectionTimeout, clientReadTimeout, clientUploadTimeout, config.isClientOnlyAuthenticationEnabled()).create(VenueDataService.class);

        // setup the location data api
        int locationConnectionTimeout = res.getInteger(R.integer.cpn_location_data_connection_timeout_sec);
        // The location client gets its own timeouts, as fingerprint downloads go through it;
        // credentials and the client-only flag are the same as for the venue client.
        int locationReadTimeout = res.getInteger(R.integer.cpn_location_data_read_timeout_sec);
        int locationUploadTimeout = res.getInteger(R.integer.cpn_location_data_write_timeout_sec);
        locationDataApi = ApiClient.getClient(baseHostUrl, clientCredential.clientId, clientCredential.clientSecret,
                clientCredential.username, clientCredential.password,
                locationConnectionTimeout, locationReadTimeout, locationUploadTimeout,
                config.isClientOnlyAuthenticationEnabled()).create(LocationDataService.class);

        // initialize realm
        Realm.init(context);
        // Schema version 1 with deleteRealmIfMigrationNeeded: when the stored schema does not
        // match, Realm deletes the file instead of migrating, and the next update downloads
        // everything again because no Info is found.
        realmConfig = new RealmConfiguration.Builder().directory(dataDir).name(REALM_FILE_NAME).schemaVersion(1).
                deleteRealmIfMigrationNeeded().build();
    }

    // Registers a listener once and replays the current state to it right away, so a listener
    // added after an update finished or failed still hears about it. callbackLock stays held until
    // the listener is in the list, so a notifier, which also takes callbackLock, cannot run
    // between the replay and the add.
    public void addDataUpdateCallback(DataApi.DataUpdateCallback app) {
        synchronized (callbackLock) {
            // A null listener or one already in the list (by equals) is ignored, so no listener is
            // told twice.
            if (app == null || callbackLock.indexOf(app) != -1) {
                return;
            }
            synchronized (lock) {
                switch (status) {
                    // Nothing has started yet, so nothing is reported.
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
                        // Same formula as finishStepCounted: with 3 of 8 steps finished, (3 / 8) *
                        // 100 = 37.5, truncated to 37.
                        int progress = (int) (((double) (failedCount + loadedItemCount) / pendingCount) * 100);
                        app.onProgress(progress);
                        break;
                }
            }
            callbackLock.add(app);
            // A new copy is published so notifiers that iterate callbackSnapshot never see the
            // list while it changes.
            callbackSnapshot = new ArrayList<>(callbackLock);
        }
    }

    // Runs uploadAnalytics on an RxJava io thread; force sends the batch even when fewer than
    // reportPendingThreshold items are waiting.
    public void aggregateReport(boolean force) {
        Schedulers.io().scheduleDirect(() -> uploadAnalytics(force));
    }

    /**
     * Returns all nodes within {@code maxDistance} of the given location.
     *
     * @param location    the venue location containing zone, level, and coordinate to search from
     * @param maxDistance maximum distance in meters to include a node
     * @return list of node IDs within {@code maxDistance}
     */
    public List<String> findAllNearestNodes(VenueLocation location, double maxDistance) {
        // Node sections are stored as "zone|level", so a prefix test against this string picks the
        // nodes of the location's zone and level; every node is loaded and filtered here in Java.
        String locId = location.zone + '|' + location.level;
        Point point = location.getTurfPoint();

        List<String> results = new ArrayList<>();
        try (Realm realm = this.openRealm()) {

            RealmResults<NodeInPath> nodesInPath = realm
                    .where(NodeInPath.class)
                    .findAll();

            for (NodeInPath node: nodesInPath) {

                // only include nodes whose section starts with the location's zone and level
                if (!node.realmGet$section().startsWith(locId))
                    continue;

                // Point takes longitude first, the reverse of the stored latitude and longitude
                // order.
                Point nodePoint =  Point.fromLngLat(node.realmGet$longitude(), node.realmGet$latitude());

                // Turf's distance in meters; other levels were already excluded by the section
                // test, so only horizontal distance matters here.
                double distance = TurfMeasurement.distance(nodePoint, point, "meters");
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
        // Without a map no FIND_ key can be present, so no collection would be searched.
        if (filters == null) return null;

        // An empty whitelist lets every category through in matchesSlugs and an empty blacklist
        // excludes none in containsAnyCategory, so leaving a key out means no category filter.
        List<String> whitelisted = new ArrayList<>();
        if (filters.containsKey(FindOptions.WHITELIST_CATEGORY)) {
            whitelisted = (List<String>) filters.get(FindOptions.WHITELIST_CATEGORY);
        }

        List<String> blacklisted = new ArrayList<>();
        if (filters.containsKey(FindOptions.BLACKLIST_CATEGORY)) {
            blacklisted = (List<String>) filters.get(FindOptions.BLACKLIST_CATEGORY);
        }

        // Both area checks are on unless turned off; MATCH_AREA, when present, sets both at once
        // and MATCH_LEVEL and MATCH_SECTION are then not read.
        boolean matchLevel = true;
        boolean matchSection = true;
        if (filters.containsKey(FindOptions.MATCH_AREA)) {
            // The unboxing cast throws if the value is not a Boolean, or NullPointerException if
            // it is null.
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

        // 1e9 meters stands for no best yet; the separate maxDistance test still bounds the
        // result.
        double nearestDistance = 1e9d;
        Object nearestItem = null;
        double distance = 0.0d;

        // One Realm instance serves all node lookups in the loops below and is closed at the end;
        // the returned item comes from the cached or copied lists, not from this instance, so it
        // stays valid afterwards.
        try (Realm realm = openRealm()) {
            // Collections are searched in the order occupants, amenities, tenants, devices; a
            // later collection replaces the best only when strictly closer, so on equal distance
            // the earlier collection wins.
            if (filters.containsKey(FindOptions.FIND_OCCUPANT)) {
                List<Poi> pois = getOccupants();
                for (Poi poi : pois) {
                    if (!matchesLevel(matchLevel, location, poi.getLevel()) ||
                        !matchesZone(matchSection, location, poi.getZoneCode()) ||
                        !matchesSlugs(whitelisted, poi.getOccupantCategories()) ||
                        containsAnyCategory(blacklisted, poi.getOccupantCategories())) continue;

                    // findNodeForPoi throws when a cached POI no longer exists in the database,
                    // which ends the whole search with that exception instead of skipping the POI.
                    NodeInPath node = findNodeForPoi(poi, realm, "");
                    if (node == null) continue;

                    Point location_point = location.getTurfPoint();
                    // GeometryUtil.distance takes each point together with its level; the
                    // location's own level and the node's level are passed.
                    distance = GeometryUtil.distance(
                        location_point, location.level,
                        Point.fromLngLat(node.realmGet$longitude(), node.realmGet$latitude()),
                        node.getLevel()
                    );
                    // A candidate must lie within maxDistance and be nearer than the best found so
                    // far in any collection.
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
                        containsAnyCategory(blacklisted, poi.getAmenityCategories())) continue;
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
                    // Tenants store a level code, so the Level row is looked up to get the integer
                    // level for comparison; zone matching uses the tenant's building code.
                    Level tenantLevel = getLevelByCode(tenant.getLevel());
                    if (!matchesLevel(matchLevel, location, tenantLevel.getLevel()) ||
                        !matchesZone(matchSection, location, tenant.getBuildingCode())) continue;
                    if (!matchesSlugs(whitelisted, tenant.getOccupantCategories()) ||
                        containsAnyCategory(blacklisted, tenant.getOccupantCategories())) continue;

                    // findNodeById throws NullPointerException when the tenant has no node id,
                    // which ends the search.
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
                    // Devices carry only a node id; level and zone come from that node, and
                    // getNodeFromNodeId opens its own Realm for each device.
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

    // Any exception, including the NullPointerException from calling realmGet$id on a null result
    // when no node lies within range, becomes a null return.
    public String findNearestNodeNum(VenueLocation location, double maxDistance) {
        try (Realm realm = openRealm()) {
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

    // Maps every stored category slug to its icon path inside the folder named by the
    // GET_CATEGORY_ICONS tracker. Files are not checked, so a slug whose category had no logo URL
    // maps to a file that was never written; the tracker row must exist, as findFirst returns null
    // without it.
    public Map<String, File> getAllCategoryIconFile() {
        try (Realm realm = this.openRealm()) {
            String dirName = realm.where(KeyValueTracker.class).equalTo("key", CATEGORY_ICONS_KEY).findFirst().getValue();
            File dir = new File(dataDir, dirName);
            Map<String, File> iconFiles = new HashMap<>();

            RealmResults<Category> categories = realm.where(Category.class).findAll();
            for (Category category : categories) {
                String slug = category.getSlug();
                iconFiles.put(slug, new File(dir, slug));
            }
            return iconFiles;
        }
    }


    // Cached after the first call; copyFromRealm detaches the POIs so they stay usable after the
    // Realm closes and on any thread.
    public List<Poi> getAmenities() {
        if (amenities != null) {
            return amenities;
        }
        List<Poi> a = new ArrayList<>();
        try(Realm r = openRealm()) {
            RealmResults<Poi> pois = r.where(Poi.class).equalTo("type", "amenity").findAll();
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

    // Matches categories whose geoCategory is one of the given values; the list becomes an array
    // because Realm's in() takes one.
    public List<Category> getCategoriesByGeoCategories(List<String> geoCategories) {
        try(Realm r = openRealm()) {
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
        return status;
    }

    public List<Deal> getDeals() {
        try (Realm r = openRealm()) {
            return r.copyFromRealm(r.where(Deal.class).findAll());
        }
    }

    // The slug saved by setDevice sits in a tracker row under GET_DEVICE and is matched against
    // Device.code; null comes back until setDevice has run and an update has downloaded that
    // device.
    public Device getDevice() {
        try(Realm r = openRealm()) {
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

    // Detached copies of every device slug row; findNearestItem reads this list for FIND_DEVICE.
    public List<DeviceSlug> getDeviceList() {
        try (Realm r = openRealm()) {
            final RealmResults<DeviceSlug> devices = r.where(DeviceSlug.class).findAll();
            return r.copyFromRealm(devices);
        }
    }

    // Hotel rows are written by applyTenants during an update when the Hotel optional API is
    // enabled.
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

    // LatLng takes latitude first. The id must name a stored node, since the result of
    // findNodeById is used without a null check.
    public LatLng getLatLngOfNodeId(String nodeId) {
        try (Realm r = openRealm()) {
            NodeInPath node = findNodeById(nodeId, r);
            return new LatLng(node.realmGet$latitude(), node.realmGet$longitude());
        }
    }

    // Returns a detached copy or null; findNearestItem relies on this to turn a tenant's level
    // code into an integer level.
    public Level getLevelByCode(String code) {
        try(Realm r = openRealm()) {
            Level level = r.where(Level.class).equalTo("code", code).findFirst();
            if (level == null) return null;
            return r.copyFromRealm(level);
        }
    }

    // A zone code plus an integer level identifies one level row; getNearby and trackLocation use
    // this pair to find a level code.
    public Level getLevelByZoneAndIntLevel(String zoneCode, int level) {
        try(Realm r = openRealm()) {
            Level levelObj = r.where(Level.class).equalTo("zoneCode", zoneCode).equalTo("level", level).findFirst();
            return levelObj == null ? null:r.copyFromRealm(levelObj);
        }
    }

    //endregion

    //region Realm

    private interface RealmAction {
        /**
         * Work posted to a DataUpdateThread; it receives that thread's own Realm, which holds the
         * update's open transaction, so actions write without beginning or committing one.
         */
        void execute(Realm r);
    }

    //endregion



    private String uniqueId;

    // Nearby API --------------------------------------------------------------

    /**
     * Subscription for nearby places
     */
    public interface NearbyCallback {
        /**
         * notifyNearby passes a null error with the list, and notifyNearbyError passes the error
         * with a null list; either way the call arrives on an RxJava io thread.
         */
        void onFinished(Exception err, List<Nearby> sorted);
    }

    // try/finally closes the instance even when copying throws; the other list getters follow the
    // same pattern or use try-with-resources.
    public List<com.galvetro.sdk.data.db.realm.Level> getLevels() {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(com.galvetro.sdk.data.db.realm.Level.class).findAll());
        } finally {
            realm.close();
        }
    }

    public List<com.galvetro.sdk.data.db.realm.Level> getLevelsByZone(String zoneCode) {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(com.galvetro.sdk.data.db.realm.Level.class).equalTo("zoneCode", zoneCode).findAll());
        } finally {
            realm.close();
        }
    }

    // Only the search radius is set; useParent, disabledPath and the other NodeSearchOptions keep
    // their defaults.
    public List<NavigationPath> getLocationToPoiPath(VenueLocation sourceLocation, Poi poi, double nodeSearchRadiusMeter) {
        Map<String, Object> options = new HashMap<>();
        options.put("nodeSearchRadiusMeter", nodeSearchRadiusMeter);

        return getNavigationPath(sourceLocation, poi, options);
    }

    // source and destination may be a Poi, Tenant, NodeInPath, VenueLocation or a code string, as
    // resolveObject accepts; missing or invalid option values fall back to the NodeSearchOptions
    // defaults.
    public List<NavigationPath> getNavigationPath(Object source, Object destination, Map<String, Object> options) {
        NodeSearchOptions nodeSearchOptions = new NodeSearchOptions(options);

        return buildNavigationPaths(source, destination, nodeSearchOptions);
    }

    // Sends the position as "lat|lng" with the level code that matches the location's zone and
    // integer level; that level must be stored, since its code is read without a null check. The
    // callback runs on an RxJava io thread.
    public void getNearby(VenueLocation vl, String nearByFilter, NearbyCallback callback) {
        String coordinate = String.format("%s|%s", vl.latitude, vl.longitude);
        com.galvetro.sdk.data.db.realm.Level lvl = getLevelByZoneAndIntLevel(vl.zone, vl.level);

        venueDataApi.fetchNearby("user", coordinate, nearByFilter, lvl.getCode()).subscribeOn(Schedulers.io()).subscribe(result -> {
            notifyNearby(callback, result);
        }, error -> {
            notifyNearbyError(callback, error);
        });
    }

    // Returns null, not an empty list, when opening or reading the Realm fails.
    public List<NodeConvey> getNodeConveyors() {
        try {
            Realm realm = openRealm();
            try {
                return realm.copyFromRealm(realm.where(NodeConvey.class).findAll());
            } finally {
                realm.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    // A null id returns null before any Realm is opened; otherwise the node is copied out so it
    // outlives the closed instance.
    public NodeInPath getNodeFromNodeId(String id) {
        if (id == null) {
            return null;
        }
        Realm realm = openRealm();

        try {
            NodeInPath node = findNodeById(id, realm);
            return node != null ? realm.copyFromRealm(node) : null;
        } finally {
            realm.close();
        }
    }

    // Builds a route between two nodes in two passes. The first walks from startNode toward
    // destNode, hopping through NodeConvey conveyor links whenever the current node lies in
    // another section or part than the destination; the second groups the visited nodes into
    // NavigationPath segments with coordinates. Returns null if either node is null or the walk
    // cannot continue, and an empty list when both ids are equal.
    public List<NavigationPath> getNodeToNodePath(NodeInPath startNode, NodeInPath destNode, boolean useParentNode) {
        if (startNode == null || destNode == null) {
            return null;
        }

        try (Realm realm = openRealm()) {
            if (startNode.getId().equals(destNode.getId())) {
                return new ArrayList<>();
            }

            // path and conveyors stay aligned: entry i of conveyors holds the conveyor type used
            // to reach node i, or "" when none was used.
            List<NodeInPath> path = new ArrayList<>();

            List<String> conveyors = new ArrayList<>();

            NodeInPath sourceNode = startNode;
            String nextConveyor = "";

            String destSection = destNode.getSection();
            int destPart = destNode.getPart();

            int index = 0;

            // Each pass adds the current node and then either stops at the destination or finds
            // the next node; a null next node ends the walk as unreachable.
            while (sourceNode != null) {
                index += 1;

                path.add(sourceNode);
                conveyors.add(nextConveyor);

                if (sourceNode.getId().equals(destNode.getId())) {
                    break;
                }

                // Stored links could form a cycle, so after 1000 nodes the walk gives up and the
                // method returns null.
                if (index > 1000) {
                    //Infinite loop protection
                    sourceNode = null;
                    break;
                }

                // Nodes that share the destination's section and part can be joined by a direct
                // route; otherwise a conveyor toward the destination section is needed.
                if (!sourceNode.getSection().equals(destSection) || sourceNode.getPart() != destPart) {

                    //Look for the next conveyor stop node
                    NodeConvey nextStop = null;

                    // With useParentNode a conveyor entry for the destination section's "#D"
                    // variant is preferred, and the plain section is the fallback.
                    if (useParentNode) {
                        nextStop = realm.where(NodeConvey.class)
                                .equalTo("node", sourceNode.getId()).equalTo("sectionPart", destSection + "#D").findFirst();
                    }

                    if (nextStop == null) {
                        nextStop = realm.where(NodeConvey.class)
                                .equalTo("node", sourceNode.getId()).equalTo("sectionPart", destSection).findFirst();
                    }

                    if (nextStop != null) {

                        String conveyNodePair = nextStop.realmGet$inNode();
                        String nextNode = nextStop.realmGet$outNode();
                        // If the current node is the conveyor's entry, the walk rides it to its
                        // exit and remembers the conveyor type; otherwise it first moves to the
                        // entry node, which is reached without a conveyor.
                        if (conveyNodePair.equals(sourceNode.getId())) {
                            sourceNode = realm.where(NodeInPath.class).equalTo("id", nextNode).findFirst();
                            nextConveyor = nextStop.realmGet$conveyorType();
                            // continue skips the reset below, so the conveyor type is recorded
                            // with the exit node on the next pass.
                            continue;
                        } else {
                            sourceNode = realm.where(NodeInPath.class).equalTo("id", conveyNodePair).findFirst();
                        }
                    } else {
                        sourceNode = null;
                        break;
                    }
                } else {
                    //Same section and part: go straight to the destination if a route links the two nodes
                    long routeCount = realm.where(NodeToNodeRoute.class)
                            .in("nodeToNode", new String[]{sourceNode.getId() + "|" + destNode.getId(), destNode.getId() + "|" + sourceNode.getId()}).count();

                    // A route may be stored in either direction, so both "source|dest" and
                    // "dest|source" keys were counted; with none, the destination is unreachable
                    // from here and the walk ends with null.
                    sourceNode = routeCount != 0 ? destNode : null;
                }
                // Every step other than a conveyor ride records an empty conveyor type.
                nextConveyor = "";
            }

            if (sourceNode == null) {
                return null;
            }

            // Second pass: a node joined to the previous one by a stored route, or reached by an
            // "interpart" conveyor, extends the current segment and its curve; any other step
            // closes the segment and starts a new one at that node.
            List<NavigationPath> outputPath = new ArrayList<>();

            List<NodeInPath> currentSection = new ArrayList<>();
            List<String> sectionConveyors = new ArrayList<>();
            List<Double> curve = new ArrayList<>();

            Iterator<String> nextConveyorIterator = conveyors.iterator();

            for (NodeInPath node : path) {

                // The first node only opens the segment; it has no predecessor to link to.
                if (currentSection.size() == 0) {
                    //Only on first run to start the cycle
                    currentSection.add(node);
                    sectionConveyors.add(nextConveyorIterator.next());
                    continue;
                }

                String conveyor = nextConveyorIterator.next();
                NodeInPath prevNode = currentSection.get(currentSection.size() - 1);

                //Check if its a link and if so build the curve

                NodeToNodeRoute p2p;

                //The route may be stored in the reverse direction
                boolean reverseRoute = false;

                // The forward key is tried first; only when it is missing and the reverse key
                // exists is reverseRoute set, so a route stored both ways is taken forward.
                if ((p2p = realm.where(NodeToNodeRoute.class)
                        .equalTo("nodeToNode", prevNode.getId() + "|" + node.getId()).findFirst()) == null
                        && (p2p = realm.where(NodeToNodeRoute.class)
                        .equalTo("nodeToNode", node.getId() + "|" + prevNode.getId()).findFirst()) != null) {
                    reverseRoute = true;
                }

                //Nodes joined by a route or by an interpart step stay in the same section
                if (p2p != null || conveyor.equals("interpart")) {
                    // The node joins the current segment, and its conveyor is kept alongside so
                    // index 0 always refers to the segment's first node.
                    currentSection.add(node);
                    sectionConveyors.add(conveyor);

                    List<Double> fromNode2Node;

                    // Without a stored route (an "interpart" step), the two node positions form a
                    // straight piece, longitude before latitude.
                    if (p2p == null) {
                        //Assume the path is straight

                        fromNode2Node = Arrays.asList(prevNode.longitude, prevNode.latitude, node.longitude, node.latitude);
                    } else {
                        if (reverseRoute) {
                            // The stored list is flat [lng0, lat0, lng1, lat1, ...]; the loop
                            // below reverses point order but keeps each pair as lng, lat. For six
                            // values the longitudes go to indexes 4, 2, 0 and the latitudes to 5,
                            // 3, 1, giving [lng2, lat2, lng1, lat1, lng0, lat0].
                            List<Double> lnglats = p2p.realmGet$lnglats();
                            //Route is reversed, so put the points in travel order
                            fromNode2Node = new ArrayList<>(Collections.nCopies(lnglats.size(), 0d));

                            int position = 0;
                            for (Double coordinate : lnglats) {
                                if (position % 2 == 0) {
                                    fromNode2Node.set(fromNode2Node.size() - position - 2, coordinate);
                                } else {
                                    fromNode2Node.set(fromNode2Node.size() - position, coordinate);
                                }
                                position += 1;
                            }
                        } else {
                            fromNode2Node = p2p.realmGet$lnglats();
                        }
                    }
                    //The first and last nodes may overlap the first coordinate of each node to node path
                    if (curve.size() != 0 && Math.abs(prevNode.latitude - node.latitude) < 0.00000001 && Math.abs(prevNode.longitude - node.longitude) < 0.00000001) {
                        //skip the first point of this node to node path
                        fromNode2Node = fromNode2Node.subList(2, fromNode2Node.size());
                    }
                    // Pieces are appended in travel order; when the previous and current node
                    // share a position within 1e-8 degrees and curve already has points, the first
                    // pair was dropped above because it repeats a point already present.
                    curve.addAll(fromNode2Node);

                    continue;
                }

                // The segment's zone and level come from its last node's "zone|level" section
                // string; for example "A|2" gives zone "A" and level 2, and a non-numeric level
                // throws NumberFormatException.
                String[] sourceSection = prevNode.realmGet$section().split("\\|");

                String sectionCode = sourceSection[0];
                int sectionLevel = Integer.parseInt(sourceSection[1]);

                // A segment of one node has no route coordinates, so that node's own position
                // becomes its only point.
                if (currentSection.size() == 1) {
                    //Include first node
                    NodeInPath first = currentSection.get(0);

                    curve.add(first.longitude);
                    curve.add(first.latitude);
                }

                // The segment carries the conveyor type recorded for its first node, the conveyor
                // that led into it.
                outputPath.add(new NavigationPath(sectionCode, sectionLevel, curve, false, sectionConveyors.get(0)));
                //Start a new section with the current node
                currentSection.clear();
                curve.clear();
                sectionConveyors.clear();

                currentSection.add(node);
                sectionConveyors.add(conveyor);
            }

            // The open segment is closed the same way after the loop; path always holds at least
            // startNode, so currentSection is never empty here.
            NodeInPath lastNode = currentSection.get(currentSection.size() - 1);
            String[] sourceSection = lastNode.realmGet$section().split("\\|");

            //At the end of the loop we may have nodes left and they must be included
            String conveyor = sectionConveyors.get(0);

            String sectionCode = sourceSection[0];
            int sectionLevel = Integer.parseInt(sourceSection[1]);

            if (currentSection.size() == 1) {
                //Include first node
                NodeInPath first = currentSection.get(0);

                curve.add(first.longitude);
                curve.add(first.latitude);
            }
            outputPath.add(new NavigationPath(sectionCode, sectionLevel, curve, false, conveyor));
            return outputPath;
        }
    }

    // sourceId goes through resolveObject, so it may be a POI code, a tenant slug or a node id.
    @Deprecated
    public List<NavigationPath> getNodeToPoiPath(String sourceId, Poi poi, boolean disabledPath) {
        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("disabledPath", disabledPath);

        return getNavigationPath(sourceId, poi, paramMap);
    }

    public List<Notification> getNotifications() {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(Notification.class).findAll());
        } finally {
            realm.close();
        }
    }

    // Cached after the first call like getAmenities; the assignment inside return stores the
    // copied list before the Realm is closed.
    public List<Poi> getOccupants() {
        if (occupants != null) {
            return occupants;
        }

        Realm realm = openRealm();

        try {
            return occupants = realm.copyFromRealm(realm.where(Poi.class).equalTo("type", "occupant").findAll());
        } finally {
            realm.close();
        }
    }

    public List<Tenant> getOffices() {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(Tenant.class).equalTo("type", "office").findAll());
        } finally {
            realm.close();
        }
    }

    public List<Building> getOfficesBuildings() {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(Building.class).findAll());
        } finally {
            realm.close();
        }
    }


    public Poi getPoiByCode(String code) {
        Realm realm = openRealm();

        try {
            Poi poi = realm.where(Poi.class).equalTo("code", code).findFirst();

            return poi != null ? realm.copyFromRealm(poi) : null;
        } finally {
            realm.close();
        }
    }

    // Returns the first group whose containsPoi accepts the POI; all POIs with a parent are
    // reloaded on every call.
    public PoiRelationship getPoiRelationshipFromPoi(Poi poi) {
        for (PoiRelationship item : getPoiRelationships()) {
            if (item.containsPoi(poi)) {
                return item;
            }
        }

        return null;
    }

    // Groups every POI that has a parentId under one PoiRelationship per parent id, adding each
    // POI as a secondary entry; the order of the returned list follows the HashMap, not the
    // database.
    public List<PoiRelationship> getPoiRelationships() {
        Realm realm = openRealm();


        try {
            HashMap<String, PoiRelationship> pois = new HashMap<>();

            for (Poi poi : realm.copyFromRealm(realm.where(Poi.class).isNotNull("parentId").findAll())) {
                String parentId = poi.getParentId();
                PoiRelationship desiredPoi = pois.containsKey(parentId) ? pois.get(parentId) : new PoiRelationship(parentId);

                desiredPoi.appendToSecondaryPoiList(poi);

                pois.put(parentId, desiredPoi);
            }

            return new ArrayList<>(pois.values());
        } finally {
            realm.close();
        }
    }


    // NodeSearchOptions(null) keeps every default: parent nodes used, no disabled path, 10 m
    // radius.
    @Deprecated
    public List<NavigationPath> getPoiToPoiPath(Poi source, Poi destination) {
        NodeSearchOptions options = new NodeSearchOptions(null);

        return buildNavigationPaths(source, destination, options);
    }

    public List<Poi> getPois() {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(Poi.class).findAll());
        } finally {
            realm.close();
        }
    }

    // An empty list skips the in() clause, so it returns every POI rather than none.
    public List<Poi> getPoisByCategories(List<String> filters) {
        Realm realm = openRealm();

        try {
            String[] paramaterArgs = new String[filters.size()];

            filters.toArray(paramaterArgs);

            RealmQuery<Poi> query = realm.where(Poi.class);
            if (!filters.isEmpty()) query.in("category", paramaterArgs);

            return realm.copyFromRealm(query.findAll());
        } finally {
            realm.close();
        }
    }

    // Realm's like() treats * as any run of characters, so the keyword may appear anywhere in a
    // name, ignoring case. The group keeps the optional category test ANDed with the OR of the
    // name tests, and with allowAlias the alias field is matched by contains on the raw keyword.
    public List<Poi> getPoisBySearch(String keywords, String category, boolean allowAlias) {
        Realm realm = openRealm();

        try {
            String searchQueryString = String.format("*%s*", keywords);
            RealmQuery<Poi> realmQuery = realm.where(Poi.class);

            if (category != null) {
                realmQuery.equalTo("category", category);
            }

            realmQuery.beginGroup();
            realmQuery.like("name.en", searchQueryString, Case.INSENSITIVE).
                    or().like("name.zhCn", searchQueryString, Case.INSENSITIVE).
                    or().like("name.zhTw", searchQueryString, Case.INSENSITIVE).
                    or().like("enFrenchName", searchQueryString, Case.INSENSITIVE);

            if (allowAlias) {
                realmQuery.or().contains("alias", keywords, Case.INSENSITIVE);
            }

            realmQuery.endGroup();

            return realm.copyFromRealm(realmQuery.findAll());
        } finally {
            realm.close();
        }
    }

    public List<Poi> getPoisByZoneCode(String zoneCode) {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(Poi.class).equalTo("zoneCode", zoneCode).findAll());
        } finally {
            realm.close();
        }
    }

    // Matches on zoneCode, not on the section's code field.
    public Section getSectionByCode(String code) {
        Realm realm = openRealm();

        try {
            Section section = realm.where(Section.class).equalTo("zoneCode", code).findFirst();

            return section != null ? realm.copyFromRealm(section) : null;
        } finally {
            realm.close();
        }
    }

    // Rows written by saveSections during an update, each with code, zone code, wsen values,
    // category, name and bounding polygon.
    public List<Section> getSections() {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(Section.class).findAll());
        } finally {
            realm.close();
        }
    }

    public List<Tenant> getServices() {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(Tenant.class).equalTo("type", "service").findAll());
        } finally {
            realm.close();
        }
    }

    public List<Tenant> getSpecials() {
        Realm realm = openRealm();

        try {
            return realm.copyFromRealm(realm.where(Tenant.class).equalTo("type", "special").findAll());
        } finally {
            realm.close();
        }
    }

    public Tenant getTenantByCode(String code) {
        Realm realm = openRealm();

        try {
            Tenant tenant = realm.where(Tenant.class).equalTo("code", code).findFirst();

            return tenant != null ? realm.copyFromRealm(tenant) : null;
        } finally {
            realm.close();
        }
    }

    public List<Tenant> getTenants() {
        if (tenants != null) {
            return tenants;
        }

        Realm realm = openRealm();

        try {
            return tenants = realm.copyFromRealm(realm.where(Tenant.class).findAll());
        } finally {
            realm.close();
        }
    }

    // The first "restaurant" entry is replaced by "dining" before matching masterCode, on a copy
    // so the caller's list is unchanged; the tenant type must also match.
    public List<Tenant> getTenantsByCategories(List<String> filters, String tenantType) {
        List<String> masterCodeCategoryFilters = new ArrayList<>(filters);
        if (masterCodeCategoryFilters.contains("restaurant")) {
            int restaurantIndex = masterCodeCategoryFilters.indexOf("restaurant");
            masterCodeCategoryFilters.set(restaurantIndex, "dining");
        }
        Realm realm = openRealm();
        try {
            String[] paramaterArgs = new String[masterCodeCategoryFilters.size()];
            masterCodeCategoryFilters.toArray(paramaterArgs);
            return realm.copyFromRealm(
                    realm.where(Tenant.class).
                            equalTo("type", tenantType).
                            in("masterCode", paramaterArgs).
                            findAll());
        } finally {
            realm.close();
        }
    }

    public List<Tenant> getTenantsBySearch(String keywords, String category) {
        return getTenantsBySearch(keywords, category, "landmark");
    }

    // synchronized so two first callers cannot create two ids. A random UUID is made once and
    // written with commit(), which writes synchronously, so the same id comes back after restarts;
    // the literals equal PREFS_NAME and USER_ID_KEY.
    public synchronized String getUniqueID() {
        if (TextUtils.isEmpty(uniqueId)) {
            final SharedPreferences prefs = context.getSharedPreferences("com.galvetro.sdk.prefs", Context.MODE_PRIVATE);

            uniqueId = prefs.getString("com.galvetro.sdk.userId", null);

            if (TextUtils.isEmpty(uniqueId)) {
                uniqueId = UUID.randomUUID().toString();

                prefs.edit().putString("com.galvetro.sdk.userId", uniqueId).commit();
            }
        }

        return uniqueId;
    }

    // Rebuilds a location from a node: the section string "zone|level" supplies zone and integer
    // level, and the node's coordinates the position; an unknown id gives null.
    public VenueLocation getVenueLocationByNodeId(String nodeId) {
        try (Realm realm = openRealm()) {
            NodeInPath node = findNodeById(nodeId, realm);

            if (node == null) {
                return null;
            }

            String[] tokens = node.realmGet$section().split("\\|");

            return new VenueLocation(node.latitude, node.longitude, Integer.parseInt(tokens[1]), tokens[0]);
        }
    }

    // geoJsonFileName names the file finishStepCounted deletes after a successful update, either
    // the replaced one or an unneeded new download; newGeoJsonFileName names this update's new
    // file, which finishFailedUpdate deletes on failure.
    private String geoJsonFileName;
    private String newGeoJsonFileName;

    // Background looper thread that owns one Realm instance for a whole update. Every write runs
    // as a posted RealmAction on this thread, because a Realm instance and its transaction may
    // only be used on the thread that opened them.
    private class DataUpdateThread extends HandlerThread {
        Handler handler;
        Realm realm;
        /**
         * Set by quitSafely; once true, new posts are dropped and actions still queued return
         * without running.
         */
        boolean cancelled = false;

        public DataUpdateThread() {
            super("DataUpdateTransaction");
        }

        /**
         * Checked again when the action runs, since it may have been queued before the thread was
         * cancelled.
         */
        private void runIfActive(RealmAction actionToRun) {
            if (cancelled) {
                return;
            }
            actionToRun.execute(realm);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // onLooperPrepared runs on this thread before the loop handles any message, so every
            // posted action finds the Realm already open.
            realm = openRealm();
        }

        @Override
        public boolean quitSafely() {
            // The flag is set first so actions still queued do not touch a Realm that was already
            // committed or cancelled and closed.
            cancelled = true;
            return super.quitSafely();
        }

        @Override
        public void start() {
            super.start();
            // getLooper waits until the new thread has prepared its looper, so the handler is
            // bound to this thread and posting is possible as soon as start returns.
            handler = new Handler(getLooper());
        }

        public void post(RealmAction actionToRun) {
            if (cancelled) {
                return;
            }
            handler.post(() -> runIfActive(actionToRun));
        }
    }

    // Types -------------------------------------------------------------------

    /**
     * A callback which is fired when a single data update has finished or has failed
     */
    public interface SingleDataUpdateCallback {
        void onFinished();
        void onFailed();
    }

    // Starts a venue data update unless one is running or has finished. Stored Info picks the
    // path: none means a full download, Info for another host or venue means deleting old files
    // and rows first and then a full download, and matching Info means an incremental update that
    // receives it.
    public void initialize() {
        synchronized (lock) {
            // Any other status means an update is running or already finished, so the call does
            // nothing; per-update state is reset only when a new one starts.
            if (status == DataStatus.FIRST_LOADED || status == DataStatus.FAILED) {
                status = DataStatus.UPDATING;
                loadedItemCount = 0;
                geoJsonFileName = null;
                newGeoJsonFileName = null;
                categoryIconDirName = null;
                iconFileName = null;
            } else {
                return;
            }
            Info currentInfo = null;
            try (Realm realm = openRealm()) {
                Info info = realm.where(Info.class).findFirst();
                if (info != null) {
                    currentInfo = realm.copyFromRealm(info);
                }
            } catch (Exception e) {
                // A failed read leaves status FAILED without notifying listeners, so a later
                // initialize may try again.
                status = DataStatus.FAILED;
                return;
            }
            if (currentInfo == null) {
                startUpdate(null);
                return;
            }
            // Stored host or venue differs from the configuration, so every file and row from the
            // old data goes.
            if (!currentInfo.getBaseHostUrl().equals(baseHostUrl) || !currentInfo.getVenueCode().equals(venueCode)) {
                Log.i("DataApi", "Old data is irrelevant. Trigger complete removal");
                try (Realm realm = openRealm()) {
                    // File names are read from the tracker rows and the files deleted before the
                    // rows are removed, while the names are still known.
                    KeyValueTracker geoJsonTracker = realm.where(KeyValueTracker.class).equalTo("key", GEO_JSON_KEY).findFirst();
                    if (geoJsonTracker != null) {
                        File file = new File(dataDir, geoJsonTracker.getValue());
                        deleteFiles(new File[]{file});
                    }
                    KeyValueTracker categoryIconTracker = realm.where(KeyValueTracker.class).equalTo("key", CATEGORY_ICONS_KEY).findFirst();
                    if (categoryIconTracker != null) {
                        File file = new File(dataDir, categoryIconTracker.getValue());
                        deleteFiles(new File[]{file});
                    }
                    KeyValueTracker poiIconTracker = realm.where(KeyValueTracker.class).equalTo("key", POI_ICONS_KEY).findFirst();
                    if (poiIconTracker != null) {
                        File file = new File(dataDir, poiIconTracker.getValue());
                        deleteFiles(new File[]{file});
                    }
                } catch (Exception e) {
                    Log.e("DataApi", "Error in executing complete removal of old data");
                    e.printStackTrace();
                }
                // Rows are deleted in a transaction of their own; startUpdate then gets null, so
                // getLatestUpdateTime sends 0 and every request asks for full data.
                try (Realm realm = openRealm()) {
                    realm.beginTransaction();
                    realm.delete(Info.class);
                    realm.delete(Level.class);
                    realm.delete(Section.class);
                    realm.delete(Category.class);
                    realm.delete(Poi.class);
                    realm.delete(NodeInPath.class);
                    realm.delete(NodeConvey.class);
                    realm.delete(NodeToNodeRoute.class);
                    realm.delete(UpdateTracker.class);
                    realm.delete(Notification.class);
                    realm.delete(Device.class);
                    realm.delete(DeviceSlug.class);
                    realm.delete(Tenant.class);
                    realm.delete(Building.class);
                    realm.commitTransaction();
                }
                startUpdate(null);
            } else {
                startUpdate(currentInfo);
            }
        }
    }

    // Rebuilds the snapshot like addDataUpdateCallback, so notifications already iterating the old
    // copy are not disturbed.
    public void removeDataUpdateCallback(DataUpdateCallback callback) {
        synchronized (callbackLock) {
            if (callback == null) return;
            callbackLock.remove(callback);
            callbackSnapshot = new ArrayList<>(callbackLock);
        }
    }

    // No object type, object id or value; -1 marks the value as absent so trackEvent stores null
    // for it.
    public void reportCustomEvent(String name, Map<String, String> eventTags) {
        reportCustomEvent(name, eventTags, null, null, -1);
    }

    // The item is built on the caller's thread, which fixes its timestamps, and stored on an io
    // thread; the POI must have a name, as its English name is read directly.
    public void reportViewPoiEvent(Poi poi) {
        TrackingItem item = createTrackingItem("view");
        TrackingContentKeyValue.addtoList(item.realmGet$content(), "object_type", "poi");
        TrackingContentKeyValue.addtoList(item.realmGet$content(), "object_slug", poi.getCode());
        TrackingContentKeyValue.addtoList(item.realmGet$content(), "object_name_en", poi.getName().getEn());
        TrackingContentKeyValue.addtoList(item.realmGet$content(), "poi_code", poi.getCode());
        Schedulers.io().scheduleDirect(() -> storeTrackingItem(item));
    }

    // Saves the device slug on a short-lived DataUpdateThread whose action commits, closes its
    // Realm and quits in saveDeviceAndFinish, so the callback runs on that thread. The stored slug
    // decides whether the next update requests device details.
    public void setDevice(String slug, SingleDataUpdateCallback callback) {
        try {
            DataUpdateThread dataUpdateThread = new DataUpdateThread();
            dataUpdateThread.start();
            dataUpdateThread.post(realm -> saveDeviceAndFinish(slug, dataUpdateThread, callback, realm));
        } catch (Exception e) {
            callback.onFailed();
        }
    }

    public void setRefUserId(String refUserId) {
        this.refUserId = refUserId;
    }

    public void setSignId(String signageId) {
        this.signageId = signageId;
    }

    // Returns the number of steps it adds to pendingCount, 0 when the Device optional API is
    // disabled. startingJobCount is the retry number; the response is handled on an io thread and
    // posted to the update thread.
    private int fetchDeviceList(DataUpdateThread threadHandler, Info info, int startingJobCount) {
        if (!optionalApis.contains(SDKConfig.OptionalApi.Device)) {
            Log.i("DataApi", "Device List API: Disabled");
            return 0;
        }
        Log.i("DataApi", String.format("Device List API: Trigger, retry=%d", startingJobCount));
        venueDataApi.getDeviceList(venueCode, "all", getLatestUpdateTime("GET_DEVICE_LIST", info), 1)
                .subscribeOn(Schedulers.io())
                .subscribe(slugDtos -> syncDeviceList(threadHandler, slugDtos),
                        throwable -> handleDeviceListError(startingJobCount, threadHandler, info, throwable));
        return 1;
    }

    // Always one step; the response body goes to saveGeoJson, which writes it to a file before
    // parsing.
    private int fetchGeoJson(DataUpdateThread threadHandler, Info info, int startingJobCount) {
        Log.i("DataApi", String.format("GeoJson API: Trigger, retry=%d", startingJobCount));
        venueDataApi.getGeoJson(venueCode, customStyleUrl, "all", getLatestUpdateTime("GET_GEO_JSON", info))
                .subscribeOn(Schedulers.io())
                .subscribe(json -> saveGeoJson(info, threadHandler, json),
                        throwable -> onGeoJsonError(startingJobCount, info, threadHandler, throwable));
        return 1;
    }

    // Adds no step of its own: the Info response starts every other request through syncInfo and
    // updateInfo, and its errors retry through onInfoError.
    private void fetchInfo(final DataUpdateThread dataUpdateThread, final Info info, final int startingJobCount) {
        Log.i("DataApi", String.format("Info API: Trigger, retry=%d", startingJobCount));
        venueDataApi.getVenueInfo(venueCode)
                .subscribeOn(Schedulers.io())
                .subscribe(infoDto -> syncInfo(dataUpdateThread, info, infoDto),
                        throwable -> onInfoError(startingJobCount, info, dataUpdateThread, throwable));
    }

    // One step; the levels list is applied on the update thread by applyLevels.
    private int fetchLevels(final DataUpdateThread dataUpdateThread, final Info info, final int startingJobCount){
        Log.i("DataApi", String.format("Level API: Trigger, retry=%d", startingJobCount));
        venueDataApi.getLevels(venueCode, "all", getLatestUpdateTime("GET_LEVELS", info))
                .subscribeOn(Schedulers.io())
                .subscribe(array -> syncLevels(dataUpdateThread, array),
                        throwable -> onLevelError(startingJobCount, info, dataUpdateThread, throwable));
        return 1;
    }


    // Starts the fingerprint update from FIRST_LOADED or FAILED, otherwise returns at once. Data
    // stored for another host or venue, or no LocationEngineInfo at all, leads to removing the
    // mappings, the version tracker and the fingerprint file, and writing fresh LocationEngineInfo
    // in one transaction; then the two fingerprint steps run, location mapping, which is skipped,
    // and the version check.
    private Boolean updateLocationEngine() throws Exception {
        synchronized (callbackLock2) {
            if (fingerprintStatus == DataStatus.FIRST_LOADED || fingerprintStatus == DataStatus.FAILED) {
                fingerprintStatus = DataStatus.UPDATING;
                errorCount = 0;
            } else {
                return true;
            }
        }
        /* Clean up dirty data */
        try (Realm realm = openRealm()) {
            realm.beginTransaction();
            LocationEngineInfo locationEngineInfo = realm.where(LocationEngineInfo.class).findFirst();
            /* If old data is irrelevant, prepare for update */
            if (locationEngineInfo == null || !locationEngineInfo.getBaseHostUrl().equals(baseHostUrl) || !locationEngineInfo.getVenueCode().equals(venueCode)) {
                Log.i("DataApi", "Current location engine data is unavailable or irrelevant. Trigger complete removal");
                realm.delete(LocationMapping.class);
                realm.where(KeyValueTracker.class).equalTo("key", "GET_FINGERPRINT_VERSION").findAll().deleteAllFromRealm();
                KeyValueTracker fingerprintTracker = realm.where(KeyValueTracker.class).equalTo("key", "GET_FINGERPRINT_DATA").findFirst();
                if (fingerprintTracker != null) {
                    deleteFiles(new File[]{new File(dataDir, fingerprintTracker.getValue())});
                    fingerprintTracker.deleteFromRealm();
                }
                realm.delete(LocationMapping.class);
                LocationEngineInfo newLocationEngineInfo = new LocationEngineInfo();
                newLocationEngineInfo.setVenueCode(venueCode);
                newLocationEngineInfo.setBaseHostUrl(baseHostUrl);
                realm.insertOrUpdate(newLocationEngineInfo);
            }
            realm.commitTransaction();
        }
        skipLocationMapping();
        fetchFingerprintVersion();
        return true;
    }

    // Runs at most once per reportCleanupPeriodSec of elapsed time. Deletes items not currently
    // being uploaded that are older than expiryWindowSeconds by wall clock or have reached
    // maxUploadRetries; with a 10 s window, an item created 12 s ago is removed.
    private void trimExpiredTrackingItems() {
        long currentCheckMillis = SystemClock.elapsedRealtime();
        // Elapsed realtime does not jump with clock changes, so the throttle holds even if the
        // wall clock moves; the expiry itself uses wall-clock creation times.
        if ((lastCheckMillis != -1L) && (currentCheckMillis - lastCheckMillis < (long) reportCleanupPeriodSec * 1000L)) {
            return;
        }
        lastCheckMillis = currentCheckMillis;
        try (Realm realm = openRealm()) {
            realm.beginTransaction();
            long expiryTimeMillis = Calendar.getInstance().getTimeInMillis() - (long) expiryWindowSeconds * 1000L;
            RealmResults<TrackingItem> expiredItems = realm.where(TrackingItem.class)
                    .equalTo("isUploading", false)
                    .beginGroup()
                    .lessThan("createdAtEpochMs", expiryTimeMillis)
                    .or()
                    .greaterThanOrEqualTo("uploadRetryCount", maxUploadRetries)
                    .endGroup()
                    .findAll();
            int removedCount = expiredItems.size();
            expiredItems.deleteAllFromRealm();
            realm.commitTransaction();
            if (removedCount != 0) {
                Log.d("DataApi", String.format("%s: Remove %d expired analytic items", ANALYTIC_EVENT_NAME, removedCount));
            }
        }
    }

    // Items still marked uploading were left by an upload that never reported back, such as one
    // cut off in an earlier process; clearing the mark lets them be sent again without raising
    // their retry count.
    private void resetUploadingTrackingItems() {
        try (Realm realm = openRealm()) {
            realm.beginTransaction();
            RealmResults<TrackingItem> uploadingItems = realm.where(TrackingItem.class)
                    .equalTo("isUploading", true)
                    .findAll();
            int resetCount = uploadingItems.size();
            for (TrackingItem item : uploadingItems) {
                item.realmSet$isUploading(false);
            }
            realm.commitTransaction();
            if (resetCount != 0) {
                Log.d("DataApi", String.format("%s: Reset %d analytic items marked as uploading", ANALYTIC_EVENT_NAME, resetCount));
            }
        }
    }

    // Mirrors removeDataUpdateCallback for fingerprint listeners.
    void removeFingerprintCallback(DataUpdateCallback callback) {
        synchronized (callbacks) {
            if (callback == null) return;
            callbacks.remove(callback);
            callbackSnapshot2 = new ArrayList<>(callbacks);
        }
    }

    // null until saveFingerprint has recorded a file; the path is built from the tracker without
    // checking that the file exists.
    File getFingerprintFile() {
        try (Realm realm = openRealm()) {
            KeyValueTracker tracker = realm.where(KeyValueTracker.class).equalTo("key", "GET_FINGERPRINT_DATA").findFirst();
            if (tracker == null) {
                return null;
            }
            return new File(dataDir, tracker.getValue());
        }
    }
    // Reads the stored GeoJSON into one string with the platform default charset; any failure,
    // including no tracker row yet, gives "".
    String readGeoJsonText() {
        String result;
        String fileName = null;
        try (Realm realm = openRealm()) {
            fileName = realm.where(KeyValueTracker.class).equalTo("key", GEO_JSON_KEY).findFirst().getValue();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            FileInputStream fileInputStream = new FileInputStream(new File(dataDir, fileName));
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            fileInputStream.close();
            result = outputStream.toString();
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    // Streams the GeoJSON file instead of loading it whole and returns the top-level
    // bounding.coordinates as a flat list, so [[x0, y0], [x1, y1]] becomes [x0, y0, x1, y1].
    // Returns null when the tracker, the field or the file is missing or parsing fails.
    ArrayList<Double> readBoundingBox() {
        String fileName = null;
        try (Realm realm = openRealm()) {
            fileName = realm.where(KeyValueTracker.class).equalTo("key", GEO_JSON_KEY).findFirst().getValue();
        } catch (Exception e) {
            Log.e("DataApi", "Error getting GeoJson filename");
            e.printStackTrace();
            return null;
        }
        try (JsonReader reader = new JsonReader(new InputStreamReader(new FileInputStream(new File(dataDir, fileName))))) {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("bounding")) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String name2 = reader.nextName();
                        if (name2.equals("coordinates")) {
                            ArrayList<Double> result = new ArrayList<>();
                            reader.beginArray();
                            while (reader.hasNext()) {
                                reader.beginArray();
                                // Each coordinate is expected to be a two-number array; a third
                                // number would make endArray throw and end parsing with null.
                                result.add(reader.nextDouble());
                                result.add(reader.nextDouble());
                                reader.endArray();
                            }
                            reader.endArray();
                            return result;
                        } else reader.skipValue();
                    }
                    reader.endObject();
                } else reader.skipValue();
            }
            reader.endObject();
        } catch (Exception e) {
            Log.e("DataApi", "Error parsing boundary information from GeoJson file");
            e.printStackTrace();
        }
        return null;
    }

    // The FIND_AMENITY key is added to the caller's map with a null value, since only its presence
    // counts; other keys already in the map still apply, and another FIND_ key there could make
    // the cast to Poi fail.
    public Poi findNearestAmenity(VenueLocation location, double range, Map<FindOptions, Object> constraints) {
        if (constraints == null) {
            constraints = new HashMap<>();
        }
        if (!constraints.containsKey(FindOptions.FIND_AMENITY)) {
            constraints.put(FindOptions.FIND_AMENITY, null);
        }
        return (Poi) findNearestItem(location, range, constraints);
    }

    // Same as findNearestAmenity, with FIND_DEVICE added to the caller's map.
    public DeviceSlug findNearestDevice(VenueLocation location, double range, Map<FindOptions, Object> constraints){
        if (constraints == null) {
            constraints = new HashMap<>();
        }
        if (!constraints.containsKey(FindOptions.FIND_DEVICE)) {
            constraints.put(FindOptions.FIND_DEVICE, null);
        }
        return (DeviceSlug) findNearestItem(location, range, constraints);
    }
    // Same as findNearestAmenity, with FIND_OCCUPANT added to the caller's map.
    public Poi findNearestOccupant(VenueLocation location, double range, Map<FindOptions, Object> constraints) {
        if (constraints == null) {
            constraints = new HashMap<>();
        }
        if (!constraints.containsKey(FindOptions.FIND_OCCUPANT)) {
            constraints.put(FindOptions.FIND_OCCUPANT, null);
        }
        return (Poi) findNearestItem(location, range, constraints);
    }

    // Same as findNearestAmenity, with FIND_TENANT added to the caller's map.
    public Tenant findNearestTenant(VenueLocation location, double range, Map<FindOptions, Object> constraints) {
        if (constraints == null) {
            constraints = new HashMap<>();
        }
        if (!constraints.containsKey(FindOptions.FIND_TENANT)) {
            constraints.put(FindOptions.FIND_TENANT, null);
        }
        return (Tenant) findNearestItem(location, range, constraints);
    }

    // Returns a detached copy of the single stored Info row, or null before the first update.
    Info getInfo() {
        try (Realm realm = openRealm()) {
            Info info = realm.where(Info.class).findFirst();
            if (info != null) {
                info = realm.copyFromRealm(info);
            }
            return info;
        }
    }

    @Deprecated
    public List<NavigationPath> getPoiToPoiPath(Poi source, Poi destination, boolean disabled) {
        Map<String, Object> params = new HashMap<>();
        params.put("disabledPath", disabled);
        return getNavigationPath(source, destination, params);
    }

    // masterCode "restaurant" is searched as "dining", and a null masterCode or type drops that
    // filter. The key matches anywhere in the English, both Chinese and the accent-free English
    // name, ignoring case.
    public List<Tenant> getTenantsBySearch(String key, String masterCode, String type) {
        List<Tenant> results;
        if (masterCode != null && masterCode.equals("restaurant")) {
            masterCode = "dining";
        }
        try (Realm realm = openRealm()) {
            String formattedKey = String.format("*%s*", key);
            RealmQuery<Tenant> query = realm.where(Tenant.class);
            if (masterCode != null) {
                query.equalTo("masterCode", masterCode);
            }
            if (type != null) {
                query.equalTo("type", type);
            }
            query.beginGroup()
                    .like("name.en", formattedKey, Case.INSENSITIVE)
                    .or().like("name.zhCn", formattedKey, Case.INSENSITIVE)
                    .or().like("name.zhTw", formattedKey, Case.INSENSITIVE)
                    .or().like("enFrenchName", formattedKey, Case.INSENSITIVE)
                    .endGroup();
            RealmResults<Tenant> searchResult = query.findAll();
            results = realm.copyFromRealm(searchResult);
        }
        return results;
    }

    // Detached copies of the stored location mappings; updateLocationEngine may delete them when
    // the host or venue changes.
    List<LocationMapping> getLocationMappings() {
        List<LocationMapping> result;
        try (Realm realm = openRealm()) {
            RealmResults<LocationMapping> locationMappings = realm.where(LocationMapping.class).findAll();
            if (locationMappings != null) {
                result = realm.copyFromRealm(locationMappings);
            } else {
                result = locationMappings;
            }
        }

        return result;
    }

    // Runs updateLocationEngine on an io thread; the Boolean result is not used.
    void scheduleLocationEngineUpdate() {
        Single.fromCallable(this::updateLocationEngine)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    // First request of the fingerprint data step; handleFingerprintVersion decides whether a
    // download follows.
    void fetchFingerprintVersion() {
        Log.i("DataApi", "Fingerprint data version API: Trigger");
        locationDataApi.getFingerprintVersion(venueCode)
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleFingerprintVersion,
                        this::onFingerprintVersionError);
    }

    // A failed version request ends the fingerprint data step without downloading, so a file
    // stored earlier is kept.
    private void onFingerprintVersionError(Throwable throwable) throws Exception {
        Log.e("DataApi", "Fingerprint data version API: Error getting version");
        throwable.printStackTrace();
        onFingerprintFinished("GET_FINGERPRINT_DATA");
    }

    // Cached by packageName(); empty or null means not read yet.
    private String packageName;
    // endregion Fields

    void skipLocationMapping() {
        // Counts as one of the two fingerprint steps without any request, so only the fingerprint
        // data step decides the outcome.
        Log.i("DataApi", "Location Mapping API: Skip");
        onFingerprintFinished("GET_LOCATION_MAPPING");
    }

    // value -1 means no value; the labels become extra content pairs of the event.
    public void reportCustomEvent(String action, Map<String, String> labels, String objType, String objId, int value) {
        Schedulers.io().scheduleDirect(() -> trackEvent(action, objType, objId, value, labels));
    }

    // Registers a fingerprint listener once; one added before the fingerprint update starts or
    // while it runs gets nothing now and is told later by onFingerprintFinished.
    void addCallback(DataUpdateCallback callback) {
        synchronized (callbacks) {
            if (callback == null) {
                return;
            }

            if (callbacks.indexOf(callback) != -1) {
                return;
            }

            synchronized (callbackLock2) {
                switch (fingerprintStatus) {
                    case FAILED:
                        callback.onFailed();
                        break;
                    case READY_NOTUPDATED:
                    case READY_UPDATED:
                        callback.onFinished();
                        break;
                }
            }

            callbacks.add(callback);
            callbackSnapshot2 = new ArrayList<>(callbacks);
        }
    }

    // Each call returns a Realm instance for the calling thread that the caller must close; the
    // query methods do so with try-with-resources or finally.
    private Realm openRealm() {
        return Realm.getInstance(realmConfig);
    }

    // Returns 0 when the Notification optional API is disabled, otherwise 1 step for pendingCount;
    // attempts is the retry number.
    private int triggerNotifications(DataUpdateThread state, Info info, int attempts) {
        if (!optionalApis.contains(SDKConfig.OptionalApi.Notification)) {
            Log.i("DataApi", "Notifications API: Disabled");
            return 0;
        } else {
            Log.i("DataApi", String.format("Notifications API: Trigger, retry=%d", attempts));
            venueDataApi.getNotifications(
                    venueCode,
                    "all",
                    getLatestUpdateTime(NOTIFICATION_KEY, info))
                    .subscribeOn(Schedulers.io())
                    .subscribe(resp -> processNotificationResponse(resp, info, state),
                            err -> onNotificationError(attempts, info, state, err));
        }

        return 1;
    }

    // useElevator becomes the disabledPath option and distancetoNode the node search radius.
    public List<NavigationPath> getLocationToPoiPath(VenueLocation currentLocation, Poi finalPoi, boolean useElevator, double distancetoNode) {
        Map<String, Object> options = new HashMap<>();
        options.put("nodeSearchRadiusMeter", distancetoNode);
        options.put("disabledPath", useElevator);
        return getNavigationPath(currentLocation, finalPoi, options);
    }

    // The version is passed along so saveFingerprint stores it together with the file.
    void triggerFingerprint(String version) {
        Log.i("DataApi", "Fingerprint data API: Trigger");
        locationDataApi.getFingerprintData(venueCode)
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> saveFingerprint(version, resp),
                        this::onFingerprintError);
    }

    // A failed download ends the fingerprint data step; onFingerprintFinished still reports
    // success when an older file is recorded.
    private void onFingerprintError(Throwable err) throws Exception {
        Log.e("DataApi", "Fingerprint data API: Error getting data");
        err.printStackTrace();
        onFingerprintFinished("GET_FINGERPRINT_DATA");
    }

    private void triggerSections(DataUpdateThread state, Info info, int attempts) {
        triggerSectionApi(state, info, attempts);
    }

    // One step when the Office optional API is enabled; offices are requested with format "html",
    // and the categories map comes from applyCategories.
    private int triggerOffice(DataUpdateThread state, Info info, Map<String, Category> categories, int attempts) {
        if (!optionalApis.contains(SDKConfig.OptionalApi.Office)) {
            Log.i("DataApi", "Office API: Disabled");
            return 0;
        } else {
            Log.i("DataApi", String.format("Office API: Trigger, retry=%d", attempts));
            venueDataApi.getTenants(
                    venueCode,
                    "office",
                    "html",
                    "all",
                    getLatestUpdateTime(OFFICE_KEY, info))
                    .subscribeOn(Schedulers.io())
                    .subscribe(resp -> syncOffices(state, categories, resp),
                            err -> onOfficeError(attempts, info, state, categories, err));
        }

        return 1;
    }

    // One step when the Special optional API is enabled; the format argument is null.
    private int triggerSpecial(DataUpdateThread state, Info info, Map<String, Category> categories, int attempts) {
        if (!optionalApis.contains(SDKConfig.OptionalApi.Special)) {
            Log.i("DataApi", "Special API: Disabled");
            return 0;
        } else {
            Log.i("DataApi", String.format("Special API: Trigger, retry=%d", attempts));
            venueDataApi.getTenants(
                    venueCode,
                    "special",
                    null,
                    "all",
                    getLatestUpdateTime("GET_SPECIAL", info))
                    .subscribeOn(Schedulers.io())
                    .subscribe(resp -> saveSpecialTenants(state, categories, resp),
                            err -> onSpecialError(attempts, info, state, categories, err));
        }

        return 1;
    }

    // One step when the Landmark optional API is enabled; the format argument is null.
    private int triggerLandmark(DataUpdateThread state, Info info, Map<String, Category> categories, int attempts) {
        if (!optionalApis.contains(SDKConfig.OptionalApi.Landmark)) {
            Log.i("DataApi", "Landmark API: Disabled");
            return 0;
        } else {
            Log.i("DataApi", String.format("Landmark API: Trigger, retry=%d", attempts));
            venueDataApi.getTenants(
                    venueCode,
                    "landmark",
                    null,
                    "all",
                    getLatestUpdateTime("GET_LANDMARK", info))
                    .subscribeOn(Schedulers.io())
                    .subscribe(resp -> syncLandmarks(state, categories, resp),
                            err -> onLandmarkError(attempts, info, state, categories, err));
        }

        return 1;
    }

    // A fixed part plus random jitter in [0, retryJitter] seconds; with minRetryDelay 5 and
    // retryJitter 3 the wait is 5 to 8 s. nextInt needs a positive bound, which the constructor's
    // floor of 0 on retryJitter ensures.
    private int nextRetryDelay() {
        int delay = minRetryDelay + random.nextInt(retryJitter + 1);
        return delay;
    }

    // One step when the Service optional API is enabled; services are requested with format
    // "text".
    private int triggerService(DataUpdateThread state, Info info, Map<String, Category> categories, int attempts) {
        if (!optionalApis.contains(SDKConfig.OptionalApi.Service)) {
            Log.i("DataApi", "Service API: Disabled");
            return 0;
        } else {
            Log.i("DataApi", String.format("Service API: Trigger, retry=%d", attempts));
            venueDataApi.getTenants(
                    venueCode,
                    "service",
                    "text",
                    "all",
                    getLatestUpdateTime("GET_SERVICE", info))
                    .subscribeOn(Schedulers.io())
                    .subscribe(resp -> syncServices(state, categories, resp),
                            err -> onServiceError(attempts, info, state, categories, err));
        }

        return 1;
    }

    // The pathing event is stored on an io thread, off the caller's navigation request.
    void reportPathing(Object obj1, Object obj2, NodeSearchOptions options) {
        Schedulers.io().scheduleDirect(() -> recordPathing(obj1, obj2, options));
    }

    // Location events are not logged; others are logged as a JSON-like map, for example
    // AnalyticEvent: view -> {"object_type": "poi", "object_slug": "..."}.
    private void logTrackingItem(TrackingItem trackingItem) {
        if ("location".equals(trackingItem.realmGet$eventName())) {
            return;
        }

        StringBuilder buffer = new StringBuilder();
        buffer.append(ANALYTIC_EVENT_NAME)
                .append(": ")
                .append(trackingItem.realmGet$eventName())
                .append(" -> {");

        boolean shouldAddComma = false;
        for (TrackingContentKeyValue item : trackingItem.realmGet$content()) {
            if (shouldAddComma) {
                buffer.append(", ");
            }
            buffer.append("\"").append(item.realmGet$key()).append("\": \"").append(item.realmGet$value()).append("\"");
            shouldAddComma = true;
        }

        buffer.append("}");
        Log.d("DataApi", buffer.toString());
    }

    // Building and storing the location event, including its level lookup, runs on an io thread.
    void reportLocation(VenueLocation location) {
        Schedulers.io().scheduleDirect(() -> trackLocation(location));
    }

    private void storeTrackingItem(TrackingItem item) {
        saveTrackingItem(item);
    }

    // Drops a repeat of the latest event with the same name, otherwise stores the item in its own
    // transaction and asks for a non-forced upload, which sends only once enough items are
    // waiting.
    private void saveTrackingItem(TrackingItem item) {
        if (isDuplicate(item)) {
            return;
        }

        logTrackingItem(item);
        try (Realm realm = openRealm()) {
            realm.beginTransaction();
            realm.insertOrUpdate(item);
            realm.commitTransaction();
        }

        aggregateReport(false);
    }

    // Content keys get "origin." and "destination." prefixes, and the options add one more key.
    private void recordPathing(Object origin, Object destination, NodeSearchOptions options) {
        TrackingItem item = createTrackingItem("pathing");
        addEndpointContent(item, origin, true);
        addEndpointContent(item, destination, false);
        addOptionsContent(item, options);
        saveTrackingItem(item);
    }

    // One step when the Deal optional API is enabled.
    private int triggerDeals(DataUpdateThread state, Info info, int attempts) {
        if (!optionalApis.contains(SDKConfig.OptionalApi.Deal)) {
            Log.i("DataApi", "Deal API: Disabled");
            return 0;
        } else {
            Log.i("DataApi", String.format("Deal API: Trigger, retry=%d", attempts));
            venueDataApi.getDeals(
                    venueCode,
                    "all",
                    getLatestUpdateTime("GET_DEAL", info))
                    .subscribeOn(Schedulers.io())
                    .subscribe(resp -> syncDeals(state, resp),
                            err -> handleDealsError(attempts, info, state, err));
        }

        return 1;
    }

    // Formats "versionName (versionCode)", for example "2.3 (45)"; on failure the empty string
    // stays, so the next call tries again.
    private String appVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                appVersion = String.format("%s (%d)", info.versionName, info.versionCode);
            } catch (Exception exception) {
                Log.e("DataApi", "Fail to get app package version", exception);
            }
        }

        return appVersion;
    }

    private int triggerLevels(DataUpdateThread state, Info info, int attempts) {
        return fetchLevels(state, info, attempts);
    }

    // Only the "data_version" entry matters; if it is absent the fingerprint step is marked
    // finished without downloading. A download happens only when no version is stored or the
    // stored one is older than the new one; versions made only of digits compare as numbers.
    private void handleFingerprintVersion(Map resp) throws Exception {
        String version = null;

        for (Map.Entry<String, String> entry : ((Map<String, String>)resp).entrySet()) {
            if (entry.getKey().equals("data_version")) {
                version = entry.getValue();
            }
        }

        if (version == null) {
            Log.e("DataApi", "Fingerprint data version API: Error obtaining version from response");
            onFingerprintFinished("GET_FINGERPRINT_DATA");
            return;
        }

        String currentVersion;
        try (Realm realm = openRealm()) {
            KeyValueTracker value = realm
                    .where(KeyValueTracker.class)
                    .equalTo("key", "GET_FINGERPRINT_VERSION")
                    .findFirst();
            currentVersion = value != null ? value.getValue() : null;
        }

        // A missing stored version always downloads; an equal or newer stored version keeps the
        // current file.
        if (currentVersion == null || compareVersions(currentVersion, version) < 0) {
            triggerFingerprint(version);
        } else {
            Log.i("DataApi", "Fingerprint data version API: Current data is already up-to-date");
            onFingerprintFinished("GET_FINGERPRINT_DATA");
        }
    }

    // Numeric when both strings are all digits, so "10" is newer than "9"; otherwise plain string
    // order, in which "10" would sort before "9".
    private static int compareVersions(String a, String b) {
        if (a.matches("\\d+") && b.matches("\\d+")) {
            return new BigInteger(a).compareTo(new BigInteger(b));
        }
        return a.compareTo(b);
    }

    // After a successful upload the sent items are deleted; items queued meanwhile were never
    // marked uploading and stay.
    private void clearUploadingItems() {

        try (Realm realm = openRealm()) {
            realm.beginTransaction();
            realm.where(TrackingItem.class)
                    .equalTo("isUploading", true)
                    .findAll()
                    .deleteAllFromRealm();
            realm.commitTransaction();
        }

        lastCleanupTime = SystemClock.elapsedRealtime();
        uploading = false;
    }

    // Retry pattern shared by the venue data error handlers: the attempt number grows by one, and
    // past maxRetries the whole update fails; otherwise the same request is sent again after
    // nextRetryDelay seconds. With maxRetries 3, attempts 0 to 3 are made, four requests in all.
    private void onNotificationError(int attempts, Info info, DataUpdateThread state, Throwable err) throws Exception {
        Log.e("DataApi", "Notifications API: Cannot trigger");
        err.printStackTrace();
        final int nextAttempts = attempts + 1;

        if (nextAttempts > maxRetries) {
            Log.e("DataApi", "Notifications API: Reach maximum retry. Abort");
            failUpdate(info, state);
        } else {
            int delay = nextRetryDelay();
            Log.i("DataApi", String.format("Notifications API: Retry in %d second", delay));
            Schedulers.io().scheduleDirect(() -> dispatchPendingTask(state, info, nextAttempts), delay, TimeUnit.SECONDS);
        }
    }

    // Cached after the first read from the context.
    private String packageName() {
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }

        return packageName;
    }

    private void triggerInfo(DataUpdateThread state, Info info, int attempts) {
        fetchInfo(state, info, attempts);
    }

    // Returns the steps this request accounts for: applyCategories finishes GET_CATEGORIES and
    // GET_CATEGORY_ICONS, applyPois finishes GET_POIS and GET_POI_ICONS, and each enabled
    // landmark, service, special, hotel or office request finishes one more. With Landmark and
    // Office enabled it returns 6; on a retry the return value is not used.
    private int triggerCategories(DataUpdateThread state, Info info, String venueCode, int attempts) {
        // Expected number of API calls: four fixed ones plus one per enabled optional API
        int expectedCalls = 4;
        // These checks must match the checks inside the trigger methods that applyCategories
        // starts, or pendingCount would never equal the finished count.
        if (optionalApis.contains(SDKConfig.OptionalApi.Landmark)) {
            ++expectedCalls;
        }

        if (optionalApis.contains(SDKConfig.OptionalApi.Service)) {
            ++expectedCalls;
        }

        if (optionalApis.contains(SDKConfig.OptionalApi.Special)) {
            ++expectedCalls;
        }

        if (optionalApis.contains(SDKConfig.OptionalApi.Hotel)) {
            ++expectedCalls;
        }

        if (optionalApis.contains(SDKConfig.OptionalApi.Office)) {
            ++expectedCalls;
        }

        // The venueCode parameter carries the dataset from Info and is passed on to the POI
        // request; the request itself uses this.venueCode.
        Log.i("DataApi", String.format("Category API: Trigger, retry=%d", attempts));
        venueDataApi.getCategories(
                this.venueCode,
                "all",
                getLatestUpdateTime(CATEGORIES_KEY, info))
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> syncCategories(state, info, venueCode, resp),
                        err -> handleCategoriesError(attempts, info, state, venueCode, err));

        return expectedCalls;
    }

    // Maps the code of every POI with a map icon URL to its file in the icon folder named by the
    // GET_POI_ICONS tracker; the tracker row must exist, and files are not checked.
    Map<String, File> loadPoiIconFiles() {
        try (Realm realm = openRealm()) {
            final String folderPath = realm
                    .where(KeyValueTracker.class)
                    .equalTo("key", POI_ICONS_KEY)
                    .findFirst()
                    .getValue();
            final File iconsDir = new File(dataDir, folderPath);
            final Map<String, File> result = new HashMap<>();

            for (Poi poi : realm.where(Poi.class).findAll()) {
                final String url = poi.getMapIconUrl();
                final String code = poi.getCode();

                if (url != null) {
                    result.put(code, new File(iconsDir, code));
                }
            }

            return result;
        }
    }

    // The venueCode parameter here is the device slug from the GET_DEVICE tracker, so it, not the
    // venue, is sent as the first argument of the device request.
    private int triggerDevices(DataUpdateThread state, Info info, String venueCode, int attempts) {
        if (!optionalApis.contains(SDKConfig.OptionalApi.Device)) {
            Log.i("DataApi", "Device API: Disabled");
            return 0;
        } else {
            Log.i("DataApi", String.format("Device API: Trigger, retry=%d", attempts));
            venueDataApi.getDevices(
                    venueCode,
                    "all",
                    getLatestUpdateTime("GET_DEVICE", info))
                    .subscribeOn(Schedulers.io())
                    .subscribe(resp -> syncDevices(state, resp), err -> onDeviceError(attempts, info, state, venueCode, err));
        }

        return 1;
    }

    // An empty list accepts everything; otherwise at least one category slug must be in the list.
    private boolean matchesSlugs(List<String> slugs, List<Category> categories) {
        if (slugs.isEmpty()) {
            return true;
        }

        for (Category category : categories) {
            if (slugs.contains(category.getSlug())) {
                return true;
            }
        }

        return false;
    }

    // this.venueCode names the venue, while the venueCode parameter carries the Info dataset and
    // is sent as the last argument.
    private int triggerPois(DataUpdateThread state, Info info, String venueCode, Map<String, Category> categories, int attempts) {
        Log.i("DataApi", String.format("POI API: Trigger, retry=%d", attempts));
        venueDataApi.getPois(
                this.venueCode,
                "all",
                getLatestUpdateTime(POIS_KEY, info),
                venueCode)
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> syncPois(state, categories, resp), err -> handlePoisError(attempts, info, state, venueCode, categories, err));
        return 1;
    }

    // Level retries resend through triggerLevels; past maxRetries the update fails.
    private void onLevelError(int attempts, Info info, DataUpdateThread state, Throwable err) throws Exception {
        Log.e("DataApi", "Level API: Cannot trigger");
        err.printStackTrace();
        final int nextAttempts = attempts + 1;
        if (nextAttempts > maxRetries) {
            Log.e("DataApi", "Level API: Reaches maximum retry. Abort");
            failUpdate(info, state);
        } else {
            int delay = nextRetryDelay();
            Log.i("DataApi", String.format("Level API: Retry in %d second", delay));
            Schedulers.io().scheduleDirect(() -> triggerLevels(state, info, nextAttempts), delay, TimeUnit.SECONDS);
        }
    }

    // The parameter named resp holds the category map and the one named categories holds the
    // response; applySpecialTenants receives them in its own order.
    private void saveSpecialTenants(DataUpdateThread state, Map<String, Category> resp, Tenants categories) throws Exception {
        state.post(realm -> applySpecialTenants(categories, resp, state, realm));
    }

    // The new file is fully written before the trackers change, so a failed download keeps the old
    // file and version; the timestamp in the name keeps it apart from the old file about to be
    // deleted.
    private void saveFingerprint(String version, ResponseBody res) throws Exception {
        // Save fingerprint file
        final String newDataFile = "fingerprint_" + Calendar.getInstance().getTimeInMillis();
        // The response stream is copied straight to disk; copyStream does not close the response
        // stream.
        try {
            InputStream stream = res.byteStream();
            copyStream(stream, new File(dataDir, newDataFile));
        } catch (Exception exception) {
            Log.e("DataApi","Fingerprint data API: Error saving new fingerprint");
            exception.printStackTrace();
            onFingerprintFinished("GET_FINGERPRINT_DATA");
            return;
        }

        // Delete the old fingerprint file and record the new one
        try (Realm realm = openRealm()) {
            // Old file deletion and both tracker rows happen in one transaction, so file and
            // version are recorded together.
            realm.beginTransaction();

            KeyValueTracker tracker = realm.where(KeyValueTracker.class)
                    .equalTo("key", "GET_FINGERPRINT_DATA")
                    .findFirst();
            if (tracker != null) {
                deleteFiles(new File[]{new File(dataDir, tracker.getValue())});
            }

            tracker = new KeyValueTracker();
            tracker.setKey("GET_FINGERPRINT_DATA");
            tracker.setValue(newDataFile);
            realm.insertOrUpdate(tracker);

            tracker = new KeyValueTracker();
            tracker.setKey("GET_FINGERPRINT_VERSION");
            tracker.setValue(version);
            realm.insertOrUpdate(tracker);

            realm.commitTransaction();
        }

        onFingerprintFinished("GET_FINGERPRINT_DATA");
    }

    // Pattern shared by the apply methods: a null latestAt means the response carries the full
    // list, so rows of this type are replaced; a set latestAt only updates the tracker time and
    // keeps the stored rows. Nothing is written unless the update is still UPDATING.
    private void applySpecialTenants(Tenants resp, Map<String, Category> categories, DataUpdateThread state, Realm realm) {
        // Verify that app is on UPDATING state, otherwise disregard anything from APIs.
        synchronized (lock) {
            if (status != DataStatus.UPDATING) {
                return;
            }

            if (resp.getLatestAt() == null) {
                // -1 makes saveUpdateTracker store the current time, which the next update sends
                // as the request's time value.
                saveUpdateTracker("GET_SPECIAL", -1, realm);
                realm.where(Tenant.class).equalTo("type", "special").findAll().deleteAllFromRealm();
                List<Tenant> tenants = resp.getTenants();
                // Categories parsed from JSON are replaced by the managed rows from
                // applyCategories, matched by slug; unknown slugs are dropped.
                assignOccupantCategories(tenants, categories);
                realm.insertOrUpdate(tenants);
            } else {
                saveUpdateTracker("GET_SPECIAL", resp.getLatestAt(), realm);
            }

            // Runs while lock is held, because finishStep reads and changes the shared step
            // counters.
            finishStep("GET_SPECIAL", realm, state);
        }
    }

    // Section retries resend through triggerSections; past maxRetries the update fails.
    private void onSectionError(int attempts, Info info, DataUpdateThread state, Throwable err) throws Exception {
        Log.e("DataApi", "Section API: Cannot trigger");
        err.printStackTrace();
        final int nextAttempts = attempts + 1;
        if (nextAttempts > maxRetries) {
            Log.e("DataApi", "Section API: Reaches maximum retry. Abort");
            failUpdate(info, state);
        } else {
            int delay = nextRetryDelay();
            Log.i("DataApi", String.format("Section API: Retry in %d second", delay));
            Schedulers.io().scheduleDirect(() -> triggerSections(state, info, nextAttempts), delay, TimeUnit.SECONDS);
        }
    }

    // Each icon is downloaded on an io thread; success and failure both reach onTaskDone.
    private void downloadPoiIcon(String poiCode, String url, File iconsDir, DataUpdateThread state) {
        Log.i("DataApi", String.format("POI icon: Download code=%s", poiCode));
        venueDataApi.downloadFile(url)
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> savePoiIcon(iconsDir, poiCode, state, resp),
                        err -> onPoiIconError(poiCode, state, err));
    }

    // The Info request is the root of every update, so running out of retries here fails the
    // update before any other request starts.
    private void onInfoError(int attempts, Info info, DataUpdateThread state, Throwable err) throws Exception {
        Log.e("DataApi", "Info API: Cannot trigger");
        err.printStackTrace();
        final int nextAttempts = attempts + 1;

        if (nextAttempts > maxRetries) {
            Log.e("DataApi", "Info API: Reach maximum retry. Abort");
            failUpdate(info, state);
            return;
        }

        int delay = nextRetryDelay();
        Log.i("DataApi", String.format("Info API: Retry in %d second", delay));
        Schedulers.io().scheduleDirect(() -> triggerInfo(state, info, nextAttempts), delay, TimeUnit.SECONDS);
    }

    // Re-encodes the downloaded image as PNG named by the POI code; a stream that does not decode
    // counts as a failed download. Either way onTaskDone counts it, so one bad icon does not stop
    // the POI icon step from finishing.
    private void savePoiIcon(File iconsDir, String poiCode, DataUpdateThread state, ResponseBody res) throws Exception {
        try {
            synchronized (lock) {
                // Abort task if app is no longer updating data
                if (status != DataStatus.UPDATING) {
                    return;
                }
            }

            Bitmap bitmap = BitmapFactory.decodeStream(res.byteStream());
            if (bitmap != null) {
                // resolveInDir rejects codes whose path would leave the icon folder; that throw is
                // caught below as a failed download.
                try (FileOutputStream out = new FileOutputStream(resolveInDir(iconsDir, poiCode))) {
                    bitmap.compress(
                            Bitmap.CompressFormat.PNG,
                            100,
                            out);
                }
                onTaskDone(true, state);
            } else {
                throw new RuntimeException();
            }
        } catch (Exception exception) {
            Log.e("DataApi", String.format("POI icon: Error downloading code=%s", poiCode));
            exception.printStackTrace();
            onTaskDone(false, state);
        }
    }

    private void saveInfo(Info info, DataUpdateThread state, ResponseBody res) throws Exception {
        parseSections(res, info, state);
    }

    // uploadCount 0 marks the first upload attempt of this instance, when stale uploading marks
    // are reset; lastUploadTime -1 means no wait between uploads.
    private int uploadCount = 0;
    private long lastUploadTime = -1L;

    // One step; the response is parsed by parseSections through saveInfo.
    private int triggerSectionApi(DataUpdateThread dataThread, Info updateInfo, int retryTime) {
        Log.i("DataApi", String.format("Section API: Trigger, retry=%d", retryTime));
        venueDataApi.requestSections(venueCode, "all", getLatestUpdateTime(SECTIONS_KEY, updateInfo))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> saveInfo(updateInfo, dataThread, response),
                        e -> onSectionError(retryTime, updateInfo, dataThread, e));
        return 1;
    }

    private void syncServices(DataUpdateThread dataThread, Map<String, Category> exCategories, Tenants tenants) throws Exception {
        dataThread.post(realm -> storeServices(tenants, exCategories, dataThread, realm));
    }

    // Same replace-or-keep rule as applySpecialTenants, for tenants of type "service".
    private void storeServices(Tenants response, Map<String, Category> exCategories, DataUpdateThread dataThread, Realm realm) {
        synchronized (lock) {
            if (status != DataStatus.UPDATING) return;

            if (response.getLatestAt() == null) {
                saveUpdateTracker("GET_SERVICE", -1L, realm);
                realm.where(Tenant.class).equalTo("type", "service").findAll().deleteAllFromRealm();
                List<Tenant> tenants = response.getTenants();
                assignOccupantCategories(tenants, exCategories);
                realm.insertOrUpdate(tenants);
            } else {
                saveUpdateTracker("GET_SERVICE", response.getLatestAt(), realm);
            }

            finishStep("GET_SERVICE", realm, dataThread);
        }
    }

    // param carries the Info dataset and is sent as the last argument; one step, parsed by
    // parsePathResponse.
    private int triggerPathApi(DataUpdateThread dataThread, Info updateInfo, String param, int retryTime) {
        Log.i("DataApi", String.format("Path API: Trigger, retry=%d", retryTime));
        venueDataApi.requestPathData(venueCode, "all", getLatestUpdateTime(PATH_DATA_KEY, updateInfo), param)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> onPathResponse(updateInfo, dataThread, response),
                        e -> onPathError(retryTime, updateInfo, dataThread, param, e));
        return 1;
    }

    private void dispatchSection(DataUpdateThread dataThread, Info updateInfo, int retryTime) {
        fetchGeoJson(dataThread, updateInfo, retryTime);
    }

    private void onPathResponse(Info updateInfo, DataUpdateThread dataThread, ResponseBody response) throws Exception {
        parsePathResponse(response, updateInfo, dataThread);
    }

    private void onPathError(int retryTime, Info updateInfo, DataUpdateThread dataThread, String param, Throwable e) throws Exception {
        Log.e("DataApi", "Path API: Cannot trigger");
        e.printStackTrace();
        int nextRetry = retryTime + 1;
        if (nextRetry > maxRetries) {
            Log.e("DataApi", "Path API: Reach maximum retry. Abort");
            failUpdate(updateInfo, dataThread);
        } else {
            int delay = nextRetryDelay();
            Log.i("DataApi", String.format("Path API: Retry in %d second", delay));
            Schedulers.io().scheduleDirect(() -> dispatchPath(dataThread, updateInfo, param, nextRetry), delay, TimeUnit.SECONDS);
        }
    }

    private void onSpecialError(int retryTime, Info updateInfo, DataUpdateThread dataThread, Map<String, Category> map, Throwable e) throws Exception {
        Log.e("DataApi", "Special API: Cannot trigger");
        e.printStackTrace();
        int nextRetry = retryTime + 1;
        if (nextRetry > maxRetries) {
            Log.e("DataApi", "Special API: Reach maximum retry. Abort");
            failUpdate(updateInfo, dataThread);
        } else {
            int delay = nextRetryDelay();
            Log.i("DataApi", String.format("Special API: Retry in %d second", delay));
            Schedulers.io().scheduleDirect(() -> dispatchSpecial(dataThread, updateInfo, map, nextRetry), delay, TimeUnit.SECONDS);
        }
    }

    // One step when the Hotel optional API is enabled; the response is applied by applyTenants.
    private int triggerHotelApi(DataUpdateThread dataThread, Info updateInfo, Map<String, Category> map, int retryTime) {
        if (!optionalApis.contains(SDKConfig.OptionalApi.Hotel)) {
            Log.i("DataApi", "Hotel API: Disabled");
            return 0;
        }

        Log.i("DataApi", String.format("Hotel API: Trigger, retry=%d", retryTime));
        venueDataApi.requestHotel(venueCode, "hotel", null, "all", getLatestUpdateTime(HOTEL_KEY, updateInfo))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> syncTenants(dataThread, map, response),
                e -> handleTenantsError(retryTime, updateInfo, dataThread, map, e));
        return 1;
    }

    private void onPoiIconError(String poiID, DataUpdateThread dataThread, Throwable e) throws Exception {
        Log.e("DataApi", String.format("POI icon: Error downloading code=%s", poiID));
        e.printStackTrace();
        onTaskDone(false, dataThread);
    }

    // GeoJSON retries resend through dispatchSection, which calls fetchGeoJson.
    private void onGeoJsonError(int retryTime, Info updateInfo, DataUpdateThread dataThread, Throwable e) throws Exception {
        Log.e("DataApi", "GeoJson API: Cannot trigger");
        e.printStackTrace();
        int nextRetry = retryTime + 1;
        if (nextRetry > maxRetries) {
            Log.e("DataApi", "GeoJSON API: Reaches maximum retry. Abort");
            failUpdate(updateInfo, dataThread);
        } else {
            int delay = nextRetryDelay();
            Log.i("DataApi", String.format("GeoJSON API: Retry in %d second", delay));
            Schedulers.io().scheduleDirect(() -> dispatchSection(dataThread, updateInfo, nextRetry), delay, TimeUnit.SECONDS);
        }
    }

    private void dispatchPath(DataUpdateThread dataThread, Info updateInfo, String param, int retryTime) {
        triggerPathApi(dataThread, updateInfo, param, retryTime);
    }

    // Counted through the failed counter, so the update can still complete when the device list
    // cannot be fetched.
    private void completeDeviceListStep(DataUpdateThread dataThread, Realm realm) {
        finishStepCounted("GET_DEVICE_LIST", realm, dataThread, true);
    }

    private void syncOffices(DataUpdateThread dataThread, Map<String, Category> exCategories, Tenants tenants) throws Exception {
        dataThread.post(realm -> storeOffices(tenants, exCategories, dataThread, realm));
    }

    private void onServiceError(int retryTime, Info updateInfo, DataUpdateThread dataThread, Map<String, Category> map, Throwable e) throws Exception {
        Log.e("DataApi", "Service API: Cannot trigger");
        e.printStackTrace();
        int nextRetry = retryTime + 1;
        if (nextRetry > maxRetries) {
            Log.e("DataApi", "Service API: Reach maximum retry. Abort");
            failUpdate(updateInfo, dataThread);
        } else {
            int delay = nextRetryDelay();
            Log.i("DataApi", String.format("Service API: Retry in %d second", delay));
            Schedulers.io().scheduleDirect(() -> dispatchService(dataThread, updateInfo, map, nextRetry), delay, TimeUnit.SECONDS);
        }
    }

    private void dispatchSpecial(DataUpdateThread dataThread, Info updateInfo, Map<String, Category> map, int retryTime) {
        triggerSpecial(dataThread, updateInfo, map, retryTime);
    }

    // Buildings are replaced together with office tenants, and both building lists from the
    // response are stored.
    private void storeOffices(Tenants response, Map<String, Category> exCategories, DataUpdateThread dataThread, Realm realm) {
        synchronized (lock) {
            if (status != DataStatus.UPDATING) return;

            if (response.getLatestAt() == null) {
                saveUpdateTracker("GET_OFFICE", -1L, realm);
                realm.where(Tenant.class).equalTo("type", "office").findAll().deleteAllFromRealm();
                realm.delete(Building.class);
                List<Tenant> tenants = response.getTenants();
                assignOccupantCategories(tenants, exCategories);
                realm.insertOrUpdate(tenants);
                realm.insertOrUpdate(response.getBuildings());
                realm.insertOrUpdate(response.getPoiBuildings());
            } else {
                saveUpdateTracker("GET_OFFICE", response.getLatestAt(), realm);
            }

            finishStep("GET_OFFICE", realm, dataThread);
        }
    }

    // lat and lng are stored as plain strings and latlng with eight decimals, for example
    // "22.30000000|114.17000000". Level fields are added only when the location has a zone, and
    // level_code and level_slug both take the level's code.
    private void trackLocation(VenueLocation location) {
        TrackingItem item = createTrackingItem("location");
        TrackingContentKeyValue.addtoList(item.realmGet$content(), "lat", String.valueOf(location.latitude));
        TrackingContentKeyValue.addtoList(item.realmGet$content(), "lng", String.valueOf(location.longitude));
        TrackingContentKeyValue.addtoList(item.realmGet$content(), "latlng",
                String.format("%.8f|%.8f", location.latitude, location.longitude));
        if (!TextUtils.isEmpty(location.zone)) {
            TrackingContentKeyValue.addtoList(item.realmGet$content(), "zone_code", location.zone);
            TrackingContentKeyValue.addtoList(item.realmGet$content(), "level", String.valueOf(location.level));
            try (Realm realm = openRealm()) {
                Level level = realm.where(Level.class).equalTo("zoneCode", location.zone)
                        .equalTo("level", location.level).findFirst();
                if (level != null) {
                    String code = level.getCode();
                    TrackingContentKeyValue.addtoList(item.realmGet$content(), "level_code", code);
                    TrackingContentKeyValue.addtoList(item.realmGet$content(), "level_slug", code);
                }
            }
        }
        saveTrackingItem(item);
    }

    private void onDeviceError(int retryTime, Info updateInfo, DataUpdateThread dataThread, String param, Throwable e) throws Exception {
        Log.e("DataApi", "Device API: Cannot trigger");
        e.printStackTrace();
        int nextRetry = retryTime + 1;
        if (nextRetry > maxRetries) {
            Log.e("DataApi", "Device API: Reach maximum retry. Abort");
            failUpdate(updateInfo, dataThread);
        } else {
            int delay = nextRetryDelay();
            Log.i("DataApi", String.format("Device API: Retry in %d second", delay));
            Schedulers.io().scheduleDirect(() -> dispatchDevice(dataThread, updateInfo, param, nextRetry), delay, TimeUnit.SECONDS);
        }
    }

    private void dispatchService(DataUpdateThread dataThread, Info updateInfo, Map<String, Category> map, int retryTime) {
        triggerService(dataThread, updateInfo, map, retryTime);
    }

    // Writes the last partial batch of routes; skipped if the update has ended.
    private void saveRemainingRoutes(List<NodeToNodeRoute> routes, Realm realm) {
        synchronized (lock) {
            if (status == DataStatus.UPDATING) {
                realm.insertOrUpdate(routes);
            }
        }
    }

    private void dispatchDevice(DataUpdateThread dataThread, Info updateInfo, String param, int retryTime) {
        triggerDevices(dataThread, updateInfo, param, retryTime);
    }

    private void syncLandmarks(DataUpdateThread dataThread, Map<String, Category> exCategories, Tenants tenants) throws Exception {
        dataThread.post(realm -> storeLandmarks(tenants, exCategories, dataThread, realm));
    }

    // English names with accents get a copy made by DiacriticUtils.stripDiacritics in
    // enFrenchName, one of the fields the search methods match.
    private void storeLandmarks(Tenants response, Map<String, Category> exCategories, DataUpdateThread dataThread, Realm realm) {
        synchronized (lock) {
            if (status != DataStatus.UPDATING) return;

            if (response.getLatestAt() == null) {
                saveUpdateTracker("GET_LANDMARK", -1L, realm);
                realm.where(Tenant.class).equalTo("type", "landmark").findAll().deleteAllFromRealm();
                List<Tenant> tenants = response.getTenants();
                for (Tenant tenant : tenants) {
                    if (DiacriticUtils.containsAccent(tenant.getName().getEn()))
                        tenant.setEnFrenchName(DiacriticUtils.stripDiacritics(tenant.getName().getEn()));
                }
                assignOccupantCategories(tenants, exCategories);
                realm.insertOrUpdate(tenants);
            } else {
                saveUpdateTracker("GET_LANDMARK", response.getLatestAt(), realm);
            }

            finishStep("GET_LANDMARK", realm, dataThread);
        }
    }

    // Office retries resend through dispatchOffice; past maxRetries the update fails.
    private void onOfficeError(int retryTime, Info updateInfo, DataUpdateThread dataThread, Map<String, Category> map, Throwable e) throws Exception {
        Log.e("DataApi", "Office API: Cannot trigger");
        e.printStackTrace();
        int nextRetry = retryTime + 1;
        if (nextRetry > maxRetries) {
            Log.e("DataApi", "Office API: Reach maximum retry. Abort");
            failUpdate(updateInfo, dataThread);
        } else {
            int delay = nextRetryDelay();
            Log.i("DataApi", String.format("Office API: Retry in %d second", delay));
            Schedulers.io().scheduleDirect(() -> dispatchOffice(dataThread, updateInfo, map, nextRetry), delay, TimeUnit.SECONDS);
        }
    }

    private void dispatchOffice(DataUpdateThread dataThread, Info updateInfo, Map<String, Category> map, int retryTime) {
        triggerOffice(dataThread, updateInfo, map, retryTime);
    }

    // Reads {"a|b": {"routes": [[lng, lat], ...]}, ...}, where each key joins two node ids in the
    // form getNodeToNodePath looks up. The clear is posted first and the handler runs posts in
    // order, so old routes are removed before new ones are inserted.
    private void parseNodeRoutes(JsonReader reader, DataUpdateThread dataThread) throws Exception {
        dataThread.post(realm -> clearNodeToNodeRoutes(realm));
        reader.beginObject();
        List<NodeToNodeRoute> routes = new LinkedList<>();
        while (reader.hasNext()) {
            NodeToNodeRoute route = new NodeToNodeRoute();
            route.realmSet$nodeToNode(reader.nextName());
            reader.beginObject();
            while (reader.hasNext()) {
                if (reader.nextName().equals("routes")) {
                    route.realmSet$lnglats(new RealmList<>());
                    reader.beginArray();
                    // Each point is a [lng, lat] pair, stored flat
                    while (reader.hasNext()) {
                        reader.beginArray();
                        route.realmGet$lnglats().add(reader.nextDouble());
                        route.realmGet$lnglats().add(reader.nextDouble());
                        reader.endArray();
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            routes.add(route);
            // Write to the database in batches of 1000 routes
            if (routes.size() == 1000) {
                // A new list is started so the posted batch is not changed by the parsing that
                // continues on this thread.
                List<NodeToNodeRoute> batch = routes;
                routes = new LinkedList<>();
                dataThread.post(realm -> saveRouteBatch(batch, realm));
            }
        }
        reader.endObject();
        if (routes.size() != 0) {
            List<NodeToNodeRoute> remaining = routes;
            dataThread.post(realm -> saveRemainingRoutes(remaining, realm));
        }
    }

    // An event item carries its category, label and value as content pairs.
    private TrackingItem newEventItem(String eventName, String category, String label, String value) {
        TrackingItem item = createTrackingItem(eventName);
        TrackingContentKeyValue.addtoList(item.realmGet$content(), "category", category);
        TrackingContentKeyValue.addtoList(item.realmGet$content(), "label", label);
        TrackingContentKeyValue.addtoList(item.realmGet$content(), "value", value);
        return item;
    }

    // The notifications step retried after a failure.
    private void dispatchPendingTask(DataUpdateThread state, Info info, int attempts) {
        triggerNotifications(state, info, attempts);
    }

    // extras are added after category, label and value; a value of -1 stores null for value.
    private void trackEvent(String eventName, String category, String label, int value, Map<String, String> extras) {
        TrackingItem item = newEventItem(eventName, category, label, value != -1 ? String.valueOf(value) : null);
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                TrackingContentKeyValue.addtoList(item.realmGet$content(), entry.getKey(), entry.getValue());
            }
        }
        saveTrackingItem(item);
    }

    private void onLandmarkError(int retryTime, Info updateInfo, DataUpdateThread dataThread, Map<String, Category> map, Throwable e) throws Exception {
        Log.e("DataApi", "Landmark API: Cannot trigger");
        e.printStackTrace();
        int nextRetry = retryTime + 1;
        if (nextRetry > maxRetries) {
            Log.e("DataApi", "Landmark API: Reach maximum retry. Abort");
            failUpdate(updateInfo, dataThread);
        } else {
            int delay = nextRetryDelay();
            Log.i("DataApi", String.format("Landmark API: Retry in %d second", delay));
            Schedulers.io().scheduleDirect(() -> dispatchLandmark(dataThread, updateInfo, map, nextRetry), delay, TimeUnit.SECONDS);
        }
    }

    // Compares with the newest stored item of the same event name. With the last one at 8000 ms
    // and the new one at 12000 ms the gap is 4000, within 5000, so matching content is dropped;
    // items already uploaded and deleted are not compared.
    private boolean isDuplicate(TrackingItem item) {
        TrackingItem lastItem;
        try (Realm realm = openRealm()) {
            TrackingItem stored = realm.where(TrackingItem.class)
                    .equalTo("eventName", item.realmGet$eventName()).sort("createdAtEpochMs", Sort.DESCENDING)
                    .findFirst();
            if (stored != null) {
                lastItem = realm.copyFromRealm(stored);
            } else {
                lastItem = null;
            }
        }
        if (lastItem == null) {
            return false;
        }
        // The same event with the same content within 5 seconds counts as a duplicate
        if (item.realmGet$createdAtEpochMs() - lastItem.realmGet$createdAtEpochMs() <= 5000L && item.contentEquals(lastItem)) {
            Log.e("DataApi", String.format("%s. Event %s is duplicated", ANALYTIC_EVENT_NAME, item.realmGet$eventName()));
            return true;
        }
        return false;
    }

    private void dispatchLandmark(DataUpdateThread dataThread, Info updateInfo, Map<String, Category> map, int retryTime) {
        triggerLandmark(dataThread, updateInfo, map, retryTime);
    }

    // Parses streamed path data: nodeGrid, nodeConveys and data each post their writes as soon as
    // they are read, and a final post ends the step. An error after some writes were posted fails
    // the update, and cancelling the transaction discards those writes too.
    private void parsePathResponse(ResponseBody response, Info updateInfo, DataUpdateThread dataThread) {
        JsonReader reader = new JsonReader(new InputStreamReader(response.byteStream()));
        long latestAt = -1L;
        Exception error = null;
        try {
            reader.beginObject();
            // Reading stops once latest_at is given, as the stored data is then still valid
            while (latestAt == -1L && reader.hasNext()) {
                switch (reader.nextName()) {
                    case "latest_at":
                        latestAt = reader.nextLong();
                        break;
                    case "nodeGrid":
                        parseNodePaths(reader, dataThread);
                        break;
                    case "nodeConveys":
                        parseConveyors(reader, dataThread);
                        break;
                    case "data":
                        parseNodeRoutes(reader, dataThread);
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
        } catch (Exception e) {
            error = e;
        }
        try {
            reader.close();
        } catch (Exception ignored) {
        }
        if (error != null) {
            Log.e("DataApi", "Path API: Error processing data");
            error.printStackTrace();
            failUpdate(updateInfo, dataThread);
        } else {
            if (latestAt != -1L) {
                Log.i("DataApi", "Path API: Old data is still valid");
            }
            long finalLatestAt = latestAt;
            // Posted after the data writes, so the step ends only after they ran on the update
            // thread.
            dataThread.post(realm -> applyPathDataUpdate(finalLatestAt, dataThread, realm));
        }
    }

    // Takes up to reportBatchSize items not being uploaded and sends them only when the batch
    // reaches reportPendingThreshold or force is set. Items are marked uploading in the same
    // transaction that selects them, so a later call does not send them again; the response
    // handlers then delete or release them.
    private void uploadAnalytics(boolean force) {
        if (uploading) {
            return;
        }
        // lastUploadTime -1 means no wait is applied.
        if (lastUploadTime != -1L && SystemClock.elapsedRealtime() - lastUploadTime < reportWaitSec * 1000L) {
            return;
        }
        uploading = true;
        if (uploadCount == 0) {
            resetUploadingTrackingItems();
        }
        uploadCount++;
        trimExpiredTrackingItems();

        List<TrackingItem> items;
        boolean shouldUpload;
        try (Realm realm = openRealm()) {
            realm.beginTransaction();
            RealmResults<TrackingItem> results = realm.where(TrackingItem.class).equalTo("isUploading", false)
                    .limit(reportBatchSize).findAll();
            items = realm.copyFromRealm(results);
            // With a threshold of 10, a batch of 4 waits unless forced; an empty batch is never
            // sent.
            shouldUpload = items.size() != 0 && (items.size() >= reportPendingThreshold || force);
            if (shouldUpload) {
                for (TrackingItem item : results) {
                    item.realmSet$isUploading(true);
                }
            }
            realm.commitTransaction();
        }
        if (!shouldUpload) {
            uploading = false;
            return;
        }

        Analytics analytics = new Analytics();
        analytics.os = "android";
        analytics.osVersion = Build.VERSION.RELEASE;
        analytics.manufacturer = Build.MANUFACTURER;
        analytics.model = Build.MODEL;
        analytics.packageName = packageName();
        analytics.packageVersion = appVersion();
        analytics.appId = getUniqueID();
        analytics.signageId = signageId;
        analytics.refUserId = refUserId;
        analytics.data = items;
        Log.d("DataApi", String.format("%s: Upload %d events", ANALYTIC_EVENT_NAME, items.size()));
        // No subscribeOn here; the request runs from the io thread aggregateReport chose, the only
        // caller of this method.
        venueDataApi.uploadAnalytics(analyticsPath, analytics)
                .subscribe(response -> onUploadResponse(response), e -> onUploadFailed(e));
    }

    // Writes one batch of 1000 routes; skipped if the update has ended.
    private void saveRouteBatch(List<NodeToNodeRoute> routes, Realm realm) {
        synchronized (lock) {
            if (status == DataStatus.UPDATING) {
                realm.insertOrUpdate(routes);
            }
        }
    }

    private static final String ANALYTIC_EVENT = "AnalyticEvent";
    private long lastUploadFailedAt = -1L;

    // Pairs the node used for routing with the object it was resolved from, which may be a parent
    // POI instead of the one asked for.
    static class NodeTarget {
        final NodeInPath node;
        final Object target;

        NodeTarget(NodeInPath node, Object target) {
            this.node = node;
            this.target = target;
        }
    }

    // Streams the section list, where each entry gives code, zone code, four wsen values,
    // category, translated name and a bounding polygon. Reading stops once latest_at is read; on
    // success saveSections is posted, on error the update fails.
    private void parseSections(ResponseBody response, Info info, DataUpdateThread thread) {
        JsonReader jsonReader = new JsonReader(new InputStreamReader(response.byteStream()));
        long ifUnModifiedSince = -1;
        List<Section> sectionList = new LinkedList<>();
        Exception error = null;
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                switch (jsonReader.nextName()) {
                    case "latest_at":
                        ifUnModifiedSince = jsonReader.nextLong();
                        break;
                    case "data":
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            Section section = new Section();
                            jsonReader.beginObject();
                            while (jsonReader.hasNext()) {
                                switch (jsonReader.nextName()) {
                                    case "code":
                                        section.setCode(jsonReader.nextString());
                                        break;
                                    case "zone_code":
                                        section.setZoneCode(jsonReader.nextString());
                                        break;
                                    case "wsen": {
                                        RealmList<Double> wsen = new RealmList<>();
                                        jsonReader.beginArray();
                                        wsen.add(jsonReader.nextDouble());
                                        wsen.add(jsonReader.nextDouble());
                                        wsen.add(jsonReader.nextDouble());
                                        wsen.add(jsonReader.nextDouble());
                                        jsonReader.endArray();
                                        section.setWsen(wsen);
                                    }
                                    break;
                                    case "category":
                                        section.setCategory(jsonReader.nextString());
                                        break;
                                    case "name":
                                        section.setName(parseTranslatable(jsonReader));
                                        break;
                                    case "bounding":
                                        Bounding bounding = new Bounding();
                                        jsonReader.beginObject();
                                        while (jsonReader.hasNext()) {
                                            switch (jsonReader.nextName()) {
                                                case "type":
                                                    bounding.setType(jsonReader.nextString());
                                                    break;
                                                // Polygon rings [[[x, y], ...], ...] are flattened
                                                // into one list of alternating values, so ring
                                                // boundaries are not kept.
                                                case "coordinates":
                                                    RealmList<Double> coordinate = new RealmList<>();
                                                    jsonReader.beginArray();
                                                    while (jsonReader.hasNext()) {
                                                        jsonReader.beginArray();
                                                        while (jsonReader.hasNext()) {
                                                            jsonReader.beginArray();
                                                            coordinate.add(jsonReader.nextDouble());
                                                            coordinate.add(jsonReader.nextDouble());
                                                            jsonReader.endArray();
                                                        }
                                                        jsonReader.endArray();
                                                    }
                                                    bounding.setCoordinates(coordinate);
                                                    jsonReader.endArray();
                                                    break;
                                                default:
                                                    jsonReader.skipValue();
                                                    break;
                                            }
                                        }
                                        jsonReader.endObject();
                                        section.setBounding(bounding);
                                        break;
                                    default:
                                        jsonReader.skipValue();
                                }
                            }
                            jsonReader.endObject();
                            sectionList.add(section);
                        }
                        jsonReader.endArray();
                        break;
                    default:
                        jsonReader.skipValue();
                }
                // latest_at means the stored sections are still valid, so the rest of the body is
                // not read.
                if (ifUnModifiedSince != -1) {
                    break;
                }
            }
        } catch (Exception e) {
            error = e;
        }
        try {
            jsonReader.close();
        } catch (Exception ignored) {
        }
        if (error != null) {
            Log.e("DataApi", "Section API: Error processing data");
            error.printStackTrace();
            failUpdate(info, thread);
        } else {
            if (ifUnModifiedSince != -1) {
                Log.i("DataApi", "Section API: Old data is still valid");
            }
            final long valueToSave = ifUnModifiedSince;
            final DataUpdateThread updateThread = thread;
            thread.post(realm -> DataApi.this.saveSections(valueToSave, sectionList, updateThread, realm));
        }
    }

    // Reads {nodeId: {"anchor": [lat, lng], "section_id": "zone|level", "part": n}}; anchor is
    // latitude first, the opposite of the route points.
    private void parseNodePaths(final JsonReader reader, final DataUpdateThread thread) throws Exception {
        reader.beginObject();
        List<NodeInPath> nodeInPaths = new LinkedList<>();
        while (reader.hasNext()) {
            NodeInPath nodeInPath = new NodeInPath();
            nodeInPath.realmSet$id(reader.nextName());
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "anchor":
                        reader.beginArray();
                        nodeInPath.realmSet$latitude(reader.nextDouble());
                        nodeInPath.realmSet$longitude(reader.nextDouble());
                        reader.endArray();
                        break;
                    case "section_id":
                        nodeInPath.realmSet$section(reader.nextString());
                        break;
                    case "part":
                        nodeInPath.realmSet$part(reader.nextInt());
                        break;
                    default:
                        reader.skipValue();
                }
            }
            reader.endObject();
            nodeInPaths.add(nodeInPath);
        }
        reader.endObject();
        thread.post(realm -> saveNodePaths(nodeInPaths, realm));
    }

    // Replaces all nodes at once inside the update's open transaction; skipped if the update has
    // ended.
    private void saveNodePaths(final List<NodeInPath> nodeInPaths,
                               final Realm realm) {
        synchronized (lock) {
            if (status == DataStatus.UPDATING) {
                realm.delete(NodeInPath.class);
                realm.insertOrUpdate(nodeInPaths);
            }
        }
    }

    // -1 means new sections arrived, so they replace the stored ones; otherwise only the tracker
    // time changes.
    private void saveSections(long valueToSave, List<Section> sectionList, DataUpdateThread thread, Realm realm) {
        synchronized (lock) {
            saveUpdateTracker("GET_SECTIONS", valueToSave, realm);
            if (valueToSave == -1) {
                realm.delete(Section.class);
                realm.insertOrUpdate(sectionList);
            }
            finishStep("GET_SECTIONS", realm, thread);
        }
    }

    // Any result other than "success" releases the batch for a retry, just like a failed request.
    private void onUploadResponse(SyncResponse response) throws Exception {
        if (!"success".equals(response.getResult())) {
            Log.e("DataApi", String.format("%s: Error uploading. Server not return success status", ANALYTIC_EVENT));
            resetUploadingItems();
        } else {
            Log.d("DataApi", String.format("%s: Upload succeeded", ANALYTIC_EVENT));
            clearUploadingItems();
        }
    }

    /**
     * Once every parallel task has reported, the POI icon step is finished.
     */
    private void onTaskDone(boolean success, DataUpdateThread thread) {
        // Called from download threads, so the atomic counter decides which call saw the last
        // download, and exactly that call posts the step end; expectedCount is set before the
        // downloads start.
        if (completedCount.incrementAndGet() == expectedCount) {
            thread.post(realm -> updatePoiIcons(thread, realm));
        }
    }

    // Ends the POI icon step on the update thread while holding lock.
    private void updatePoiIcons(DataUpdateThread thread, Realm realm) {
        synchronized (lock) {
            finishStep(POI_ICONS_KEY, realm, thread);
        }
    }

    // A failed request releases the batch like a failed response.
    private void onUploadFailed(Throwable error) throws Exception {
        Log.e("DataApi", String.format("%s: Fail to upload", ANALYTIC_EVENT), error);
        resetUploadingItems();
    }

    private TrackingItem createTrackingItem(String type) {
        return createTrackingItem(type, null, null, null);
    }

    // Writes keys such as "origin.object_slug" or "destination.object_type", then "org" or "dest"
    // with a code: the POI code, tenant code, node id, or "current-location" for a null origin.
    // Other objects, such as a VenueLocation, add no object fields and an empty code.
    private void addEndpointContent(TrackingItem item, Object target, boolean isOrigin) {
        Map<String, Object> content = new HashMap<>();
        String code;
        if (target == null && isOrigin) {
            code = "current-location";
            content.put("object_type", "current-location");
        } else if (target instanceof Poi) {
            Poi poi = (Poi) target;
            content.put("object_type", "poi");
            content.put("object_slug", poi.getCode());
            content.put("object_name_en", LocaleHelper.getNameByLanguage(poi.getName(), "en"));
            code = poi.getCode();
        } else if (target instanceof Tenant) {
            Tenant tenant = (Tenant) target;
            content.put("object_type", "tenant");
            content.put("object_id", tenant.getId());
            content.put("object_slug", tenant.getSlug());
            content.put("object_name_en", LocaleHelper.getNameByLanguage(tenant.getName(), "en"));
            code = tenant.getCode();
        } else if (target instanceof NodeInPath) {
            NodeInPath nodeInPath = (NodeInPath) target;
            content.put("object_type", "node");
            content.put("object_num", nodeInPath.realmGet$id());
            code = nodeInPath.realmGet$id();
        } else {
            code = "";
        }
        String prefix = isOrigin ? "origin." : "destination.";
        for (Map.Entry<String, Object> entry : content.entrySet()) {
            // The cast holds because every value put above is a String.
            TrackingContentKeyValue.addtoList(item.realmGet$content(), prefix + entry.getKey(),
                    (String) entry.getValue());
        }
        String codeKey = isOrigin ? "org" : "dest";
        TrackingContentKeyValue.addtoList(item.realmGet$content(), codeKey, code);
    }

    // Only disabledPath is recorded; the other options are not.
    private void addOptionsContent(TrackingItem item, NodeSearchOptions options) {
        if (options == null) {
            return;
        }
        TrackingContentKeyValue.addtoList(item.realmGet$content(), "options.disabled_path",
                String.valueOf(options.disabledPath));
    }

    /**
     * Releases items that were being uploaded so they are retried later.
     */
    private void resetUploadingItems() {
        // Releases the batch and raises each item's retry count by one; trimExpiredTrackingItems
        // deletes items once the count reaches maxUploadRetries.
        try (Realm realm = openRealm()) {
            realm.beginTransaction();
            for (TrackingItem item : realm.where(TrackingItem.class).equalTo("isUploading", Boolean.TRUE).findAll()) {
                item.realmSet$isUploading(false);
                item.realmSet$uploadRetryCount(item.realmGet$uploadRetryCount() + 1);
            }
            realm.commitTransaction();
        }
        lastUploadFailedAt = SystemClock.elapsedRealtime();
        uploading = false;
    }

    // Resolves the origin's node first, then the destination's node, using the origin node's
    // location to pick the nearest tenant node. The pathing event is stored even when routing
    // fails, and any failure is logged and returns null.
    List<NavigationPath> buildNavigationPaths(Object origin, Object destination, NodeSearchOptions options) {
        if (origin == null) {
            throw new IllegalArgumentException("origin must not be null");
        }
        if (destination == null) {
            throw new IllegalArgumentException("destination must not be null");
        }
        reportPathing(origin, destination, options);
        try {
            // The origin may be a VenueLocation, so its node is found within
            // nodeSearchRadiusMeter; the node's section then gives zone and level for the
            // destination search.
            NodeInPath originNode = findNode(origin, true, null, options.useParentNode, options.nodeSearchRadiusMeter, null).node;
            String[] parts = originNode.realmGet$section().split("\\|");
            String zone = parts[0];
            int level = Integer.parseInt(parts[1]);
            VenueLocation originLocation = new VenueLocation(originNode.realmGet$latitude(),
                    originNode.realmGet$longitude(), level, zone);
            return getNodeToNodePath(originNode,
                    findNode(destination, false, originNode, options.useParentNode, options.nodeSearchRadiusMeter,
                            originLocation).node,
                    options.disabledPath);
        } catch (Exception e) {
            Log.e("DataApi", "Error getNavigationPath: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resolves a code, slug or node id to the matching POI, tenant or node.
     */
    Object resolveObject(Object target) {
        if (!(target instanceof Poi) && !(target instanceof Tenant) && !(target instanceof VenueLocation)
                && !(target instanceof NodeInPath)) {
            if (!(target instanceof String)) {
                return null;
            }
            String code = (String) target;
            try (Realm realm = openRealm()) {
                Poi poi = realm.where(Poi.class).equalTo("code", code).findFirst();
                if (poi != null) {
                    return realm.copyFromRealm(poi);
                }
                Tenant tenant = realm.where(Tenant.class).equalTo("slug", code).findFirst();
                if (tenant != null) {
                    return realm.copyFromRealm(tenant);
                }
                NodeInPath nodeInPath = realm.where(NodeInPath.class).equalTo("id", code).findFirst();
                if (nodeInPath == null) {
                    return null;
                }
                return realm.copyFromRealm(nodeInPath);
            }
        }
        return target;
    }

    // Finds the routing node for a resolved target. A POI uses its node, or its parent's when
    // useParent is set and the origin is in another zone; a tenant uses a listed node or the one
    // closest to the origin; a location uses the nearest node on its level within maxDistance; a
    // node is used as is.
    NodeTarget findNode(Object target, boolean isOrigin, NodeInPath originNode, boolean useParent,
                        double maxDistance, VenueLocation originLocation) throws Exception {
        Object resolved = resolveObject(target);
        String description = describe(resolved, isOrigin);
        if (resolved == null) {
            throw new Exception("Unknown " + (isOrigin ? "origin" : "destination"));
        }
        try (Realm realm = openRealm()) {
            if (resolved instanceof Poi) {
                Poi poi = (Poi) resolved;
                RealmModel model = poi;
                boolean fromRealm = false;
                // Use the parent POI when it lies in another zone than the origin node
                if (useParent && poi.getParentId() != null) {
                    String[] parts;
                    String originZone;
                    // Without an origin node the zone is "", so the parent replaces the POI
                    // whenever the POI's zone code is not empty.
                    if (originNode != null && originNode.realmGet$section() != null
                            && (parts = originNode.realmGet$section().split("\\|")).length > 0) {
                        originZone = parts[0];
                    } else {
                        originZone = "";
                    }
                    if (!originZone.equals(poi.getZoneCode())) {
                        Poi parent = realm.where(Poi.class).equalTo("code", poi.getParentId()).findFirst();
                        if (parent != null) {
                            poi = parent;
                            model = poi;
                            // The parent is managed by this Realm, so it is copied before
                            // returning; the resolved POI is already a detached copy.
                            fromRealm = true;
                        }
                    }
                }
                String node = poi.getNode();
                if (node == null) {
                    throw new Exception(description + " is not associated with any node");
                }
                NodeInPath nodeInPath = realm.where(NodeInPath.class).equalTo("id", node).findFirst();
                if (nodeInPath == null) {
                    throw new Exception(description + " is not associated with any node");
                }
                return new NodeTarget(realm.copyFromRealm(nodeInPath),
                        fromRealm ? realm.copyFromRealm(model) : model);
            }
            if (resolved instanceof Tenant) {
                Tenant tenant = (Tenant) resolved;
                NodeInPath nearest = null;
                // Without an origin location, as when the origin itself is resolved, the first id
                // in nodeList is used, then node.
                if (originLocation == null) {
                    String nodeId = null;
                    List nodeList = tenant.getNodeList();
                    if (nodeList != null && nodeList.size() > 0) {
                        nodeId = (String) nodeList.get(0);
                    }
                    if (nodeId == null && tenant.getNode() != null) {
                        nodeId = tenant.getNode();
                    }
                    if (nodeId == null) {
                        throw new Exception(description + " is not associated with any node");
                    }
                    nearest = realm.where(NodeInPath.class).equalTo("id", nodeId).findFirst();
                } else {
                    // Pick the tenant node closest to the origin
                    List<String> nodeIds = new ArrayList<>();
                    // Candidates are every id in nodeList plus node; ids that do not resolve or
                    // whose level is not a number are skipped.
                    if (tenant.getNodeList() != null) {
                        nodeIds.addAll(tenant.getNodeList());
                    }
                    if (tenant.getNode() != null) {
                        nodeIds.add(tenant.getNode());
                    }
                    Iterator<String> iterator = nodeIds.iterator();
                    double nearestDistance = 0.0;
                    while (iterator.hasNext()) {
                        String nodeId = iterator.next();
                        NodeInPath candidate = realm.where(NodeInPath.class).equalTo("id", nodeId).findFirst();
                        if (candidate != null && candidate.realmGet$section() != null) {
                            String[] parts = candidate.realmGet$section().split("\\|");
                            if (parts.length >= 2) {
                                int level;
                                try {
                                    level = Integer.parseInt(parts[1]);
                                } catch (Exception e) {
                                    continue;
                                }
                                double distance = GeometryUtil.distance(originLocation.latitude,
                                        originLocation.longitude, originLocation.level, candidate.realmGet$latitude(),
                                        candidate.realmGet$longitude(), level);
                                if (nearest == null || distance < nearestDistance) {
                                    nearestDistance = distance;
                                    nearest = candidate;
                                }
                            }
                        }
                    }
                }
                if (nearest == null) {
                    throw new Exception(description + " is not associated with any node");
                }
                return new NodeTarget(realm.copyFromRealm(nearest), resolved);
            }
            if (resolved instanceof VenueLocation) {
                // Nearest node on the same level within the allowed distance
                VenueLocation location = (VenueLocation) resolved;
                // GeometryUtil.getActualLevel turns the location's level into the value compared
                // against node sections; nodes whose section contains "|" plus that value are the
                // candidates.
                Point turfPoint = location.getTurfPoint();
                int actualLevel = GeometryUtil.getActualLevel(location.level);
                NodeInPath nearest = null;
                double nearestDistance = -1.0;
                for (NodeInPath candidate : realm.where(NodeInPath.class).contains("section", "|" + actualLevel)
                        .findAll()) {
                    double distance = TurfMeasurement.distance(turfPoint,
                            Point.fromLngLat(candidate.realmGet$longitude(), candidate.realmGet$latitude()),
                            "meters");
                    // A candidate is skipped when beyond maxDistance or not strictly closer than
                    // the best so far.
                    if (distance > maxDistance || nearest != null && !(distance < nearestDistance)) {
                        continue;
                    }
                    nearest = candidate;
                    nearestDistance = distance;
                }
                return new NodeTarget(realm.copyFromRealm(nearest), resolved);
            }
            if (!(resolved instanceof NodeInPath)) {
                return null;
            }
            return new NodeTarget((NodeInPath) resolved, resolved);
        }
    }

    // Builds words such as "destination tenant" for the exception messages of findNode.
    private String describe(Object target, boolean isOrigin) {
        String description;
        if (isOrigin) {
            description = "origin";
        } else {
            description = "destination";
        }
        if (target instanceof Poi) {
            description = description + " POI";
        } else if (target instanceof Tenant) {
            description = description + " tenant";
        } else if (target instanceof NodeInPath) {
            description = description + " node";
        } else if (target instanceof VenueLocation) {
            description = description + " location";
        }
        return description;
    }

    // Runs with its own thread's Realm, so it opens and commits its own transaction, then closes
    // the Realm and quits the thread before reporting success.
    private static void saveDeviceAndFinish(String device, DataUpdateThread thread,
                                            SingleDataUpdateCallback callback, Realm realm) {
        KeyValueTracker tracker = new KeyValueTracker();
        tracker.setKey("GET_DEVICE");
        tracker.setValue(device);
        realm.beginTransaction();
        realm.insertOrUpdate(tracker);
        realm.commitTransaction();
        realm.close();
        thread.quitSafely();
        callback.onFinished();
    }

    // A disabled filter accepts any level; otherwise the integer levels must be equal.
    private boolean matchesLevel(boolean filter, VenueLocation location, int level) {
        if (!filter) {
            return true;
        }
        return location.level == level;
    }

    // A disabled filter accepts any zone; the location's zone must be non-null when the filter is
    // on.
    private boolean matchesZone(boolean filter, VenueLocation location, String zone) {
        if (!filter) {
            return true;
        }
        return location.zone.equals(zone);
    }

    // An empty list excludes nothing; otherwise one shared slug is enough to exclude.
    private boolean containsAnyCategory(List<String> slugs, List<Category> categories) {
        if (slugs.isEmpty()) {
            return false;
        }
        for (Category category : categories) {
            if (slugs.contains(category.getSlug())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts updating all data from the API.
     */
    private void startUpdate(final Info info) {
        final DataUpdateThread updateThread = new DataUpdateThread();
        updateThread.start();
        // This first action opens the transaction that every later step of the update writes into.
        updateThread.post(realm -> beginUpdate(updateThread, info, realm));
    }

    // Begins the long transaction on the update thread's Realm; every write until
    // finishStepCounted commits or finishFailedUpdate cancels becomes visible at once, so readers
    // never see half an update. If it cannot begin, the update fails.
    private void beginUpdate(DataUpdateThread thread, Info info, Realm realm) {
        boolean success = false;
        try {
            realm.beginTransaction();
            success = true;
        } catch (Exception ignored) {
        }
        if (success) {
            fetchInfo(thread, info, 0);
        } else {
            failUpdate(info, thread);
        }
    }

    // Applying Info is posted so it runs inside the open transaction on the update thread.
    private void syncInfo(DataUpdateThread thread, Info prev, Info update) throws Exception {
        thread.post(realm -> updateInfo(prev, update, thread, realm));
    }

    private String previousCategoryIconDirName;
    private String previousPoiIconDirName;

    // Decides whether stored data can be kept, stores the new Info, then starts every request and
    // adds up their steps in pendingCount. Responses are posted back to this thread and run after
    // this action returns, so pendingCount is complete before any step can finish.
    private void updateInfo(Info currentInfo, Info update, DataUpdateThread bkg, Realm realm) {

        synchronized (lock) {
            if (this.status != DataStatus.UPDATING) return;

            String currentDataset = null;

            String currentVersion = currentInfo == null ? null : currentInfo.getGeodataVersion();

            String latestVersion = update.getGeodataVersion();

            if (currentInfo != null) {
                currentDataset = currentInfo.getDataset();
            }

            String latestDataset = update.getDataset();

            // Drop all cached venue data when the geodata version or the dataset changed
            if (currentInfo == null || !currentVersion.equals(latestVersion) ||
                    ((currentDataset != null || latestDataset != null) &&
                            (currentDataset == null || latestDataset == null || !currentDataset.equals(latestDataset)))) {

                // Datasets are compared with null as a value of its own: null and null match,
                // while null and "x" differ, as do "x" and "y".
                realm.delete(Info.class);
                realm.delete(Level.class);
                realm.delete(Section.class);
                realm.delete(Category.class);
                realm.delete(Poi.class);
                realm.delete(NodeInPath.class);
                realm.delete(NodeConvey.class);
                realm.delete(NodeToNodeRoute.class);
                realm.delete(UpdateTracker.class);
                realm.delete(Notification.class);
                realm.delete(Device.class);
                realm.delete(DeviceSlug.class);
                realm.delete(Tenant.class);
                realm.delete(Building.class);
            }

            // Host and venue are stored so initialize can later tell whether this data belongs to
            // the current configuration.
            update.setBaseHostUrl(this.baseHostUrl);
            update.setVenueCode(this.venueCode);
            realm.insertOrUpdate(update);

        }

        synchronized (lock) {
            // Counters restart for this update; each request below adds the steps it will finish.
            this.pendingCount = 0;
            this.loadedItemCount = 0;
            this.failedCount = 0;

            this.pendingCount += fetchGeoJson(
                    bkg,
                    currentInfo,
                    0
            );
            this.pendingCount += triggerLevels(
                    bkg,
                    currentInfo,
                    0
            );
            this.pendingCount += triggerCategories(
                    bkg,
                    currentInfo,
                    update.getDataset(),
                    0
            );
            this.pendingCount += triggerSectionApi(
                    bkg,
                    currentInfo,
                    0
            );
            this.pendingCount += triggerPathApi(
                    bkg,
                    currentInfo,
                    update.getDataset(),
                    0
            );
            this.pendingCount += triggerNotifications(
                    bkg,
                    currentInfo,
                    0
            );
            this.pendingCount += fetchDeviceList(
                    bkg,
                    currentInfo,
                    0
            );
            // Device details are requested only after setDevice has stored a slug.
            KeyValueTracker kvt = realm.where(KeyValueTracker.class).equalTo("key","GET_DEVICE").findFirst();

            if (kvt != null) {
                this.pendingCount += triggerDevices(
                        bkg,
                        currentInfo,
                        kvt.getValue(),
                        0
                );
            }
            this.pendingCount += triggerDeals(
                    bkg,
                    currentInfo,
                    0
            );

        }
    }

    // Applying categories is posted so it runs inside the update's transaction.
    private void syncCategories(DataUpdateThread bkg, Info currentInfo, String latestVersion, Categories cat) throws Exception {
        bkg.post((realm)->applyCategories(cat, bkg, currentInfo, latestVersion, realm));
    }

    // Replaces categories when the response is full, keeps them when latestAt is set, and in both
    // cases builds a slug to managed Category map for the POI and tenant requests, which start
    // only after the categories are written. Icons go into a new timestamped folder whose name is
    // stored at once.
    private void applyCategories(Categories cat, DataUpdateThread bkg, Info currentInfo, String latestVersion, Realm realm) {
        Map<String, Category> categories=new HashMap<>();

        synchronized (lock) {
            if (this.status != DataStatus.UPDATING) return;
            if (cat.getLatestAt() == null) {
                this.saveUpdateTracker(CATEGORIES_KEY, -1, realm);
                realm.delete(Category.class);
            } else {
                this.saveUpdateTracker(CATEGORIES_KEY, cat.getLatestAt(), realm);
            }
            Categories.Data data = cat.getData();
            if (data != null) {
                // The timestamp gives each update its own icon folder, so the folder in use is not
                // overwritten while new icons download.
                this.categoryIconDirName = "category_icon_" + Calendar.getInstance().getTimeInMillis();
                File file = new File(this.dataDir, this.categoryIconDirName);
                file.mkdir();
                KeyValueTracker kvt = realm.where(KeyValueTracker.class).equalTo("key", CATEGORY_ICONS_KEY).findFirst();
                if (kvt != null) {
                    this.previousCategoryIconDirName = kvt.getValue();
                }
                kvt = new KeyValueTracker();
                kvt.setKey(CATEGORY_ICONS_KEY);
                kvt.setValue(categoryIconDirName);
                realm.insertOrUpdate(kvt);
                List<Category> categoryList = new LinkedList<>();
                Map<String, String> categoryLogoMap = new HashMap<>();
                this.categoryIconCount = 0;
                if(data.getAmenityCategories()!=null) {
                    for (Category category : data.getAmenityCategories()) {
                        category.setType("amenity");
                        categoryList.add(category);
                        String slug = category.getSlug();
                        String logoUrl = category.getLogoUrl();
                        if (logoUrl != null) {
                            categoryLogoMap.put(slug, logoUrl);
                        }
                    }
                }
                if(data.getOccupantCategories()!=null) {
                    for (Category category : data.getOccupantCategories()) {
                        category.setType("occupant");
                        categoryList.add(category);
                        String slug = category.getSlug();
                        String logoUrl = category.getLogoUrl();
                        if (logoUrl != null) {
                            categoryLogoMap.put(slug, logoUrl);
                        }
                    }
                }
                this.categoryIconCount = categoryLogoMap.size();

                // No logo URLs means no downloads, so the icon step ends at once; otherwise
                // checkAllStepsDone ends it after the last download.
                if (this.categoryIconCount == 0) {
                    finishStep(CATEGORY_ICONS_KEY, realm, bkg);
                } else {
                    this.activeTaskCount.set(0);
                    for (Map.Entry<String, String> e : categoryLogoMap.entrySet()) {
                        downloadCategoryIcon(e.getKey(), e.getValue(), file, bkg);
                    }
                }
                // copyToRealmOrUpdate returns managed objects, which the later apply methods put
                // into the category lists of POIs and tenants.
                for(Category category:realm.copyToRealmOrUpdate(categoryList)) {
                    categories.put(category.getSlug(), category);
                }
            }else{
                // Without data no icons are needed, and the stored rows fill the map.
                finishStep(CATEGORY_ICONS_KEY, realm, bkg);
                RealmResults<Category> categoryList=realm.where(Category.class).findAll();
                for(Category c:categoryList){
                    categories.put(c.getSlug(),c);
                }
            }

            finishStep(CATEGORIES_KEY, realm, bkg);
        }
        // Started outside the lock; their steps were already counted by triggerCategories, so
        // their return values are not needed.
        this.triggerPois(bkg, currentInfo, latestVersion, categories, 0);
        this.triggerLandmark(bkg,currentInfo,categories,0);
        this.triggerOffice(bkg,currentInfo,categories,0);
        this.triggerHotelApi(bkg,currentInfo,categories,0);
        this.triggerService(bkg,currentInfo,categories,0);
        this.triggerSpecial(bkg, currentInfo, categories,0);
    }

    // Category retries resend through runCategories; past maxRetries the update fails.
    private void handleCategoriesError(int retryCount, Info currentInfo, DataUpdateThread bkg, String latestVersion, Throwable t) throws Exception {
        Log.e("DataApi", "Category API: Cannot trigger");

        t.printStackTrace();

        int nextRetry = retryCount + 1;
        if (nextRetry > this.maxRetries) {
            Log.e("DataApi", "Category API: Reach maximum retry. Abort");

            this.failUpdate(currentInfo, bkg);
        } else {
            int secont = nextRetryDelay();
            Log.i("DataApi", String.format("Category API: Retry in %d second", secont));

            Schedulers.io().scheduleDirect(()->runCategories(
                    bkg,
                    currentInfo,
                    latestVersion,
                    nextRetry
            ), secont, TimeUnit.SECONDS);

        }
    }

    private void runCategories(DataUpdateThread bkg, Info currentInfo, String latestVersion, int retryCount) {
        this.triggerCategories(
                bkg,
                currentInfo,
                latestVersion,
                retryCount
        );
    }

    // Each download runs on an io thread; the result goes to saveCategoryIcon or
    // handleCategoryIconError, and both count the download.
    private void downloadCategoryIcon(String slug, String url, File targetDir, DataUpdateThread bkg) {
        Log.i("DataApi", String.format("Category icon: Download slug=%s", slug));
        this.venueDataApi.download(url)
                .subscribeOn(Schedulers.io())
                .subscribe((x)->saveCategoryIcon(targetDir,slug,bkg,x),
                        (ex)->handleCategoryIconError(slug, bkg, ex));
    }

    // Scales the downloaded image so its shorter side is 64 pixels and stores it as PNG named by
    // the slug; an image that cannot be decoded counts as a failed download.
    private void saveCategoryIcon(File targetDir, String slug, DataUpdateThread bkg, ResponseBody resp) throws Exception {
        synchronized (this.lock) {
            if (this.status != DataStatus.UPDATING) return;
        }

        try {
            File iconFile = resolveInDir(targetDir, slug);
            InputStream inm=resp.byteStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inm);
            if(bitmap==null)throw new RuntimeException();
            // Scale so that the shorter side becomes 64 px
            int maxSize = 64;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int newWidth = 64;
            int newHeight = 64;
            // 128×512 gives q = 0.5 and a 64×256 icon; 256×128 gives 128×64.
            if (width < height) {
                float q = (float)maxSize / (float)bitmap.getWidth();
                newHeight=(int) (bitmap.getHeight() * q);
                newWidth = maxSize;
            } else {
                float q = (float)maxSize / (float)bitmap.getHeight();
                newWidth=(int) (bitmap.getWidth() * q);
                newHeight = maxSize;
            }
            bitmap=Bitmap.createScaledBitmap(bitmap,newWidth, newHeight, true);
            bitmap.compress(Bitmap.CompressFormat.PNG,100,new FileOutputStream(iconFile));
            // Success and failure both count toward categoryIconCount, so the icon step always
            // ends.
            this.checkAllStepsDone(true, bkg);
        } catch (Exception ex) {
            Log.e("DataApi", String.format("Category icon: Error downloading slug=%s", slug));
            ex.printStackTrace();
            this.checkAllStepsDone(false, bkg);
        }
    }

    // Rejects names whose canonical path leaves dir, such as "../x"; icon names come from response
    // data.
    private static File resolveInDir(File dir, String name) throws IOException {
        File target = new File(dir, name);
        String base = dir.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(base)) {
            throw new IOException("Icon file name resolves outside its directory: " + name);
        }
        return target;
    }

    private void handleCategoryIconError(String slug, DataUpdateThread bkg, Throwable t) throws Exception {
        Log.e("DataApi", String.format("Category icon: Error downloading slug=%s", slug));
        t.printStackTrace();

        this.checkAllStepsDone(false, bkg);

    }

    private void syncLevels(DataUpdateThread bkg, Levels levels) throws Exception {
        bkg.post((realm)->applyLevels(levels,bkg,realm));
    }

    // Same replace-or-keep rule as the tenant methods, for levels.
    private void applyLevels(Levels levels, DataUpdateThread bkg, Realm realm) {
        synchronized (this.lock) {
            if (this.status != DataStatus.UPDATING) return;

            if (levels.getLatestAt() == null) {
                this.saveUpdateTracker(LEVELS_KEY, -1, realm);
                realm.delete(Level.class);
                realm.insertOrUpdate(levels.getLevels());
            } else {
                this.saveUpdateTracker(LEVELS_KEY, levels.getLatestAt(), realm);
            }

            finishStep(LEVELS_KEY, realm, bkg);

        }
    }

    private void syncPois(DataUpdateThread bkg, Map categories, Pois pois) throws Exception {
        bkg.post((realm)->applyPois(pois,categories,bkg,realm));
    }
    // A full response replaces POIs, swaps their categories for managed ones, creates a new icon
    // folder and downloads each POI's map icon. When latestAt is set, the icon step ends at once
    // without downloads.
    private void applyPois(Pois pois, Map categories, DataUpdateThread bkg, Realm realm) {
        synchronized (this.lock) {
            if (this.status != DataStatus.UPDATING) return;
            if (pois.getLatestAt() == null) {
                this.saveUpdateTracker(POIS_KEY, -1, realm);
                realm.delete(Poi.class);
                for(Poi poi:pois.getPoi()){
                    RealmList<Category> occupantCategories=new RealmList<>();
                    RealmList<Category> amenityCategories=new RealmList<>();
                    RealmList<Category> originOccupantCategories=poi.getOccupantCategories();
                    RealmList<Category> originAmenityCategories=poi.getAmenityCategories();
                    if(originOccupantCategories!=null) {
                        for (Category category : originOccupantCategories) {
                            String slug = category.getSlug();
                            if (slug != null && categories.containsKey(slug)) {
                                occupantCategories.add((Category) categories.get(slug));
                            }
                        }
                    }
                    if(originAmenityCategories!=null) {
                        for (Category category : originAmenityCategories) {
                            String slug = category.getSlug();
                            if (slug != null && categories.containsKey(slug)) {
                                amenityCategories.add((Category) categories.get(slug));
                            }
                        }
                    }
                    if (DiacriticUtils.containsAccent(poi.getName().getEn())) {
                        poi.setEnFrenchName(DiacriticUtils.stripDiacritics(poi.getName().getEn()));
                    }
                    // Marks when this copy was written to the database.
                    poi.setLocalDBUpdatedAt(System.currentTimeMillis());
                    poi.setOccupantCategories(occupantCategories);
                    poi.setAmenityCategories(amenityCategories);
                }
                realm.insertOrUpdate(pois.getPoi());
                this.iconFileName = "poi_icon_" + Calendar.getInstance().getTimeInMillis();
                File file = new File(this.dataDir, this.iconFileName);
                file.mkdir();
                KeyValueTracker kvt = realm.where(KeyValueTracker.class).equalTo("key", "GET_POI_ICONS").findFirst();
                if (kvt != null) {
                    this.previousPoiIconDirName = kvt.getValue();
                }
                kvt = new KeyValueTracker();
                kvt.setKey("GET_POI_ICONS");
                kvt.setValue(this.iconFileName);
                realm.insertOrUpdate(kvt);
                List<Poi> pois_list = pois.getPoi();

                // Keyed by POI code, so a code appearing twice downloads once.
                Map<String, String> categoryLogoMap = new HashMap<>();

                for (Poi poi : pois_list) {
                    String mapIconUrl = poi.getMapIconUrl();
                    String poiCode = poi.getCode();
                    if (mapIconUrl != null) {
                        categoryLogoMap.put(poiCode, mapIconUrl);
                    }
                }

                this.expectedCount = categoryLogoMap.size();

                if (this.expectedCount == 0) {
                    finishStep("GET_POI_ICONS", realm, bkg);
                } else {
                    // Reset before the downloads start, so onTaskDone compares against this
                    // update's count.
                    this.completedCount.set(0);
                    for (Map.Entry<String, String> e : categoryLogoMap.entrySet()) {
                        downloadPoiIcon(e.getKey(), e.getValue(), file, bkg);
                    }
                }
            } else {
                this.saveUpdateTracker(POIS_KEY, pois.getLatestAt(), realm);
                finishStep("GET_POI_ICONS", realm, bkg);
            }
            // The POI step ends here; the icon step ends separately, at once or after its
            // downloads.
            finishStep(POIS_KEY, realm, bkg);
        }
    }

    // POI retries resend through runPois with the same category map; past maxRetries the update
    // fails.
    private void handlePoisError(int retryCount, Info currentInfo, DataUpdateThread bkg, String latestVersion, Map categories, Throwable t) throws Exception {
        Log.e("DataApi", "POI API: Cannot trigger");

        t.printStackTrace();

        int nextRetry = retryCount + 1;
        if (nextRetry > this.maxRetries) {
            Log.e("DataApi", "POI API: Reach maximum retry. Abort");

            this.failUpdate(currentInfo, bkg);
        } else {
            int secont = this.nextRetryDelay();
            Log.i("DataApi", String.format("POI API: Retry in %d second", secont));
            Schedulers.io().scheduleDirect(()->runPois(bkg, currentInfo, latestVersion, categories, nextRetry),  secont, TimeUnit.SECONDS);
        }
    }

    private void runPois(DataUpdateThread bkg, Info currentInfo, String latestVersion, Map categories, int nextRetry) {
        this.triggerPois(bkg, currentInfo, latestVersion, categories, nextRetry);
    }

    // The response is written to a new timestamped file before parsing, so the file in use stays
    // until the update succeeds.
    private void saveGeoJson(Info latestInfo, DataUpdateThread bkg, ResponseBody resp) throws Exception {
        String filename = "current_geojson_" + Calendar.getInstance().getTimeInMillis();
        new FileOutputStream(new File(this.dataDir, filename));

        try {
            InputStream inm=resp.byteStream();
            copyStream(inm, new File(this.dataDir, filename));
            this.processGeoJsonFile(filename, latestInfo, bkg);
        } catch (Exception ex) {
            this.failUpdate(latestInfo, bkg);
        }
    }

    private void syncDeviceList(DataUpdateThread bkg, DeviceList deviceList) throws Exception {
        bkg.post((realm)->applyDeviceList(deviceList,bkg,realm));
    }

    // Same replace-or-keep rule, for device slugs.
    private void applyDeviceList(DeviceList deviceList, DataUpdateThread bkg, Realm realm) {
        synchronized (this.lock) {
            if (this.status != DataStatus.UPDATING) return;
            if (deviceList.getLatestAt() == null) {
                this.saveUpdateTracker(DEVICE_LIST_KEY, -1, realm);
                realm.delete(DeviceSlug.class);
                realm.insertOrUpdate(deviceList.getDevices());
            } else {
                this.saveUpdateTracker(DEVICE_LIST_KEY, deviceList.getLatestAt(), realm);
            }

            this.finishStep(DEVICE_LIST_KEY, realm, bkg);
        }
    }

    // Device list retries resend through fetchDeviceList; past maxRetries the step ends instead of
    // the update failing, as the comment below says.
    private void handleDeviceListError(int retryCount, DataUpdateThread bkg, Info latestInfo, Throwable t) throws Exception {
        Log.e("DataApi", "Device List API: Cannot trigger");

        t.printStackTrace();

        int nextRetry = retryCount + 1;
        if (nextRetry > this.maxRetries) {
            Log.e("DataApi", "Device List API: Reaches maximum retry. Abort");
            // When retries run out, the device list does not fail the whole update. Instead
            // completeDeviceListStep is posted to the background thread.
            bkg.post((realm)->this.completeDeviceListStep(bkg, realm));
        } else {
            int secont = this.nextRetryDelay();
            Log.i("DataApi", String.format("Device List API: Retry in %d second", secont));
            Schedulers.io().scheduleDirect(()->this.fetchDeviceList(bkg, latestInfo, nextRetry), secont, TimeUnit.SECONDS);
        }
    }

    private void syncDevices(DataUpdateThread bkg, Devices devices) throws Exception {
        bkg.post((realm)->applyDevices(devices,bkg,realm));
    }

    // Same replace-or-keep rule, for devices; the step is counted through the failed counter.
    private void applyDevices(Devices devices, DataUpdateThread bkg, Realm realm) {
        synchronized (this.lock) {
            if (this.status != DataStatus.UPDATING) return;
            if (devices.getLatestAt() == null) {
                this.saveUpdateTracker("GET_DEVICE", -1, realm);
                realm.delete(Device.class);
                realm.insertOrUpdate(devices.getDevice());
            } else {
                this.saveUpdateTracker("GET_DEVICE", devices.getLatestAt(), realm);
            }
            this.finishStepCounted("GET_DEVICE", realm, bkg, true);

        }
    }

    private void syncTenants(DataUpdateThread bkg, Map categories, Tenants tenants) throws Exception {
        bkg.post((realm)->applyTenants(tenants,categories,bkg,realm));
    }

    // Same replace-or-keep rule, for tenants of type "hotel".
    private void applyTenants(Tenants tenants, Map categories, DataUpdateThread bkg, Realm realm) {
        synchronized (this.lock) {
            if (this.status != DataStatus.UPDATING) return;
            if (tenants.getLatestAt() == null) {
                this.saveUpdateTracker(HOTEL_KEY, -1, realm);
                realm.where(Tenant.class).equalTo("type", "hotel").findAll().deleteAllFromRealm();
                List<Tenant> tl = tenants.getTenants();
                this.assignOccupantCategories(tl, categories);
                realm.insertOrUpdate(tl);
            } else {
                this.saveUpdateTracker(HOTEL_KEY, tenants.getLatestAt(), realm);
            }

            this.finishStep(HOTEL_KEY, realm, bkg);

        }
    }

    private void handleTenantsError(int retryCount, Info latestInfo, DataUpdateThread bkg, Map categories, Throwable t) throws Exception {
        Log.e("DataApi", "Hotel API: Cannot trigger");

        t.printStackTrace();

        int nextRetry = retryCount + 1;
        if (nextRetry > this.maxRetries) {
            Log.e("DataApi", "Hotel API: Reach maximum retry. Abort");

            this.failUpdate(latestInfo, bkg);
        } else {
            int secont = this.nextRetryDelay();
            Log.i("DataApi", String.format("Hotel API: Retry in %d second", secont));
            Schedulers.io().scheduleDirect(()->this.runTenants(bkg, latestInfo, categories, nextRetry), secont, TimeUnit.SECONDS);

        }
    }

    private void runTenants(DataUpdateThread bkg, Info latestInfo, Map categories, int nextRetry) {
        this.triggerHotelApi(bkg, latestInfo, categories, nextRetry);
    }

    // Tenants without categories are left unchanged; the others keep only categories whose slug is
    // in the map.
    private void assignOccupantCategories(List<Tenant> tl,Map<String,Category> categories){
        for(Tenant tenant:tl){
            if(tenant.getOccupantCategories()==null)continue;
            RealmList<Category> occupantCategories=new RealmList<>();
            for(Category category:tenant.getOccupantCategories()){
                String slug=category.getSlug();
                if(slug!=null&&categories.containsKey(slug)){
                    occupantCategories.add(categories.get(slug));
                }
            }
            tenant.setOccupantCategories(occupantCategories);
        }
    }

    private void syncDeals(DataUpdateThread bkg, Deals deals) throws Exception {
        bkg.post((realm)->applyDeals(deals,bkg,realm));
    }

    // Same replace-or-keep rule, for deals; the step is counted through the failed counter.
    private void applyDeals(Deals deals, DataUpdateThread bkg, Realm realm) {
        synchronized (this.lock) {
            if (this.status != DataStatus.UPDATING) return;
            if (deals.getLatestAt() == null) {
                this.saveUpdateTracker("GET_DEAL", -1, realm);
                realm.delete(Deal.class);
                realm.insertOrUpdate(deals.getDealList());
            } else {
                this.saveUpdateTracker("GET_DEAL", deals.getLatestAt(), realm);
            }
            this.finishStepCounted("GET_DEAL", realm, bkg, true);

        }
    }

    private void handleDealsError(int retryCount, Info latestInfo, DataUpdateThread bkg, Throwable t) throws Exception {
        Log.e("DataApi", "Deal API: Cannot trigger");

        t.printStackTrace();

        int nextRetry = retryCount + 1;
        if (nextRetry > this.maxRetries) {
            Log.e("DataApi", "Deal API: Reach maximum retry. Abort");

            this.failUpdate(latestInfo, bkg);
        } else {
            int secont = this.nextRetryDelay();
            Log.i("DataApi", String.format("Deal API: Retry in %d second", secont));
            Schedulers.io().scheduleDirect(()->this.runDeals(bkg, latestInfo, nextRetry), secont, TimeUnit.SECONDS);

        }
    }

    private void runDeals(DataUpdateThread bkg, Info latestInfo, int nextRetry) {
        this.triggerDeals(bkg, latestInfo, nextRetry);
    }

    private String levelVersion;//DataUpdateCallback

    // GeoJson Processing ------------------------------------------------------
    private int processGeoJsonFile(String targetFileName, Info response, DataUpdateThread thread) {
        Log.i("DataApi", "GeoJSON API: Process data");
        JsonReader reader = null;
        Exception err = null;
        long latestAt = -1;
        try {
            reader = new JsonReader(new FileReader(new File(dataDir, targetFileName)));
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("latest_at")) {
                    latestAt = reader.nextLong();
                    break;
                } else {
                    reader.skipValue();
                }
            }
            reader.close();
        } catch (Exception e) {
            err = e;
        }
        if (reader != null) {
            try {
                reader.close();
            } catch (Exception e) {
                /* graceful handling / nothing */
            }
        }
        if (err != null) {
            Log.e("DataApi", "GeoJSON API: Error processing data");
            err.printStackTrace();

            // On error this download's file becomes the one finishFailedUpdate deletes.
            geoJsonFileName = targetFileName;

            failUpdate(response, thread);
            return 0;
        }

        long finalLatestAt = latestAt;
        thread.post((Realm lockSafeRealm) -> applyGeoJsonUpdate(finalLatestAt, targetFileName, thread, lockSafeRealm));

        return 1;
    }

    // Records the GeoJSON time and decides which file survives: a new file replaces the tracked
    // one, or the download is discarded when latest_at showed the old file is still valid.
    private void applyGeoJsonUpdate(long latestAt, String targetFileName, DataUpdateThread thread, Realm realm) {
        synchronized (lock) {
            saveUpdateTracker("GET_GEO_JSON", latestAt, realm);

            KeyValueTracker tracker = realm.where(KeyValueTracker.class)
                    .equalTo("key", "GET_GEO_JSON").findFirst();

            if (latestAt == -1) {
                Log.i("DataApi", "GeoJson API: New file available");
                // The replaced file is remembered so finishStepCounted deletes it after commit,
                // and the new one so a failure deletes it instead.
                if (tracker != null) {
                    geoJsonFileName = tracker.getValue();
                }
                newGeoJsonFileName = targetFileName;
                tracker = new KeyValueTracker();
                tracker.setKey("GET_GEO_JSON");
                tracker.setValue(targetFileName);
                realm.insertOrUpdate(tracker);
            } else {
                // The just-downloaded file is not needed, so it is the one deleted on success.
                geoJsonFileName = targetFileName;
                Log.i("DataApi", String.format("GeoJson API: Old file (%s) is still valid. No update needed", tracker.getValue()));
            }

            finishStep("GET_GEO_JSON", realm, thread);
        }
    }

    // Node, conveyor and route writes were posted earlier, so the path step ends after they ran.
    private void applyPathDataUpdate(long latestAt, DataUpdateThread thread, Realm realm) {
        synchronized (lock) {
            saveUpdateTracker(PATH_DATA_KEY, latestAt, realm);

            finishStep(PATH_DATA_KEY, realm, thread);
        }
    }

    // Reads {node: {sectionPart: {"out_node", "in_node", "type"}}}; each inner entry becomes a
    // NodeConvey for that node and section part, the pair getNodeToNodePath queries.
    private void parseConveyors(JsonReader reader, DataUpdateThread thread) throws Exception {
        reader.beginObject();

        List<NodeConvey> conveys = new LinkedList<NodeConvey>();

        while (reader.hasNext()) {
            String node = reader.nextName();
            reader.beginObject();
            while (reader.hasNext()) {
                NodeConvey convey = new NodeConvey();
                convey.realmSet$node(node);
                convey.realmSet$sectionPart(reader.nextName());
                reader.beginObject();
                while (reader.hasNext()) {
                    switch (reader.nextName()) {
                        case "out_node":
                            convey.realmSet$outNode(reader.nextString());
                            break;
                        case "in_node":
                            convey.realmSet$inNode(reader.nextString());
                            break;
                        case "type":
                            convey.realmSet$conveyorType(reader.nextString());
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                // An absent type becomes "", so the path builder can call equals on it.
                if (TextUtils.isEmpty(convey.realmGet$conveyorType())) convey.realmSet$conveyorType("");
                conveys.add(convey);
                reader.endObject();
            }
            reader.endObject();
        }

        reader.endObject();

        // Save conveyors to database
        thread.post((Realm realm) -> saveConveyors(conveys, realm));
    }

    // Replaces all conveyors at once inside the open transaction; skipped if the update has ended.
    private void saveConveyors(List<NodeConvey> conveys, Realm realm) {
        synchronized (lock) {
            if (status == DataStatus.UPDATING) {
                realm.delete(NodeConvey.class);
                realm.insertOrUpdate(conveys);
            }
        }
    }

    // Posted before any route batch, so old routes are removed first.
    private void clearNodeToNodeRoutes(Realm realm) {
        synchronized (lock) {
            if (status == DataStatus.UPDATING) {
                realm.delete(NodeToNodeRoute.class);
            }
        }
    }

    // Notification Processing -------------------------------------------------
    private void processNotificationResponse(ResponseBody response, Info info, DataUpdateThread thread) {
        JsonReader reader = new JsonReader(new InputStreamReader(response.byteStream()));
        List<Notification> notifications = new LinkedList<Notification>();

        Exception err = null;
        long latestAt = -1;

        try {
            reader.beginObject();

            // Reading stops as soon as a latest_at value other than -1 has been read
            while (latestAt == -1 && reader.hasNext()) {
                switch (reader.nextName()) {
                    case "data":
                        reader.beginArray();
                        while (reader.hasNext()) {
                            Notification notification = new Notification();
                            reader.beginObject();
                            while (reader.hasNext()) {
                                switch (reader.nextName()) {
                                    case "related_occupant":
                                        notification.setRelatedOccupant(reader.nextString());
                                        break;
                                    case "coordinates":
                                        RealmList<Double> coordinates = new RealmList<Double>();
                                        reader.beginArray();
                                        while (reader.hasNext()) {
                                            reader.beginArray();
                                            coordinates.add(reader.nextDouble());
                                            coordinates.add(reader.nextDouble());
                                            reader.endArray();
                                        }
                                        reader.endArray();
                                        notification.setCoordinates(coordinates);
                                        break;
                                    case "anchor":
                                        RealmList<Double> anchor = new RealmList<Double>();
                                        reader.beginArray();
                                        anchor.add(reader.nextDouble());
                                        anchor.add(reader.nextDouble());
                                        reader.endArray();
                                        notification.setAnchor(anchor);
                                        break;
                                    case "level":
                                        notification.setLevel(reader.nextInt());
                                        break;
                                    case "eventType":
                                        notification.setEventType(reader.nextString());
                                        break;
                                    case "title":
                                        notification.setTitle(parseTranslatable(reader));
                                        break;
                                    case "content":
                                        notification.setMessage(parseTranslatable(reader));
                                        break;
                                    case "crontab_time":
                                        notification.setShowNotificationTime(reader.nextString());
                                        break;
                                    default:
                                        reader.skipValue();
                                        break;
                                }
                            }
                            reader.endObject();
                            notifications.add(notification);
                        }
                        reader.endArray();
                        break;
                    case "latest_at":
                        latestAt = reader.nextLong();
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
        } catch (Exception e) {
            err = e;
        }

        try {
            reader.close();
        } catch (Exception ignored) { }

        if (err != null) {
            Log.e("DataApi", "Error processing notification data");
            err.printStackTrace();
            failUpdate(info, thread);
        } else {
            if (latestAt != -1) Log.i("DataApi", "Notifications API: Old data is still valid");

            long finalLatestAt = latestAt;
            thread.post((Realm realm) -> applyNotifications(finalLatestAt, notifications, thread, realm));
        }
    }

    // -1 means new notifications arrived, so they replace the stored ones; otherwise only the
    // tracker time changes.
    private void applyNotifications(long latestAt,List<Notification> notifications, DataUpdateThread thread, Realm realm) {
        synchronized (lock) {
            saveUpdateTracker("GET_NOTIFICATION", latestAt, realm);
            if (latestAt == -1) {
                realm.delete(Notification.class);
                realm.insertOrUpdate(notifications);
            }
            finishStepCounted("GET_NOTIFICATION", realm, thread, true);
        }
    }

    // The keys zh_cn, zh_tw and en fill the matching fields; others are skipped, and missing ones
    // stay unset.
    private Translatable parseTranslatable(JsonReader reader) throws IOException {
        Translatable translations = new Translatable();
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "zh_cn":
                    translations.setZhCn(reader.nextString());
                    break;
                case "zh_tw":
                    translations.setZhTw(reader.nextString());
                    break;
                case "en":
                    translations.setEn(reader.nextString());
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return translations;
    }

    // Update Tracking ---------------------------------------------------------
    private void saveUpdateTracker(String apiName, long latestAt, Realm realm) {
        UpdateTracker updateTracker = new UpdateTracker();
        updateTracker.setApiCallDescription(apiName);
        if(latestAt == -1) {
            updateTracker.setLatestAt(Calendar.getInstance().getTimeInMillis());
        } else {
            updateTracker.setLatestAt(latestAt);
        }
        updateTracker.setVersion("");

        realm.insertOrUpdate(updateTracker);
    }

    // Called from download threads, so the atomic counter decides which call was last; only that
    // call posts the end of the category icon step.
    private void checkAllStepsDone(boolean isCached, DataUpdateThread thread) {
        if (activeTaskCount.incrementAndGet() == categoryIconCount) {
            thread.post((Realm lockSafeRealm) -> finishCategoryIcons(thread, lockSafeRealm));
        }
    }

    // Ends the category icon step on the update thread while holding lock.
    private void finishCategoryIcons(DataUpdateThread thread, Realm realm) {
        synchronized (lock) {
            finishStep(CATEGORY_ICONS_KEY, realm, thread);
        }
    }

    // Total finish handling
    private void finishStep(String apiName, Realm lockSafeRealm, DataUpdateThread thread) {
        finishStepCounted(apiName, lockSafeRealm, thread, false);
    }

    // Counts one finished step. The last one commits the transaction, closes the Realm, stops the
    // thread, deletes files replaced by this update and notifies listeners; earlier ones report
    // progress, so 5 of 8 steps gives 62. The apply methods call it while holding lock.
    private void finishStepCounted(String apiName, Realm lockSafeRealm, DataUpdateThread thread, boolean fail) {
        if(fail) {
            failedCount++;
        } else {
            loadedItemCount++;
        }

        Log.i("DataApi", String.format("Finish %s %d/%d", apiName, loadedItemCount + failedCount, pendingCount));
        if (loadedItemCount + failedCount == pendingCount) {
            Log.i("DataApi", "Update success");
            // Commit makes every write of this update visible at once; the thread's Realm is then
            // closed here, on its own thread.
            lockSafeRealm.commitTransaction();
            lockSafeRealm.close();
            thread.quitSafely();
            status = DataStatus.READY_UPDATED;

            if (geoJsonFileName != null) {
                deleteFiles(new File(dataDir, geoJsonFileName));
            }
            if (levelVersion != null) {
                deleteFiles(new File(dataDir, levelVersion));
            }
            if (categoryVersion != null) {
                deleteFiles(new File(dataDir, categoryVersion));
            }

            // Each completed update is followed by a forced analytics upload.
            aggregateReport(true);

            synchronized (callbackLock) {
                for (DataUpdateCallback cb : callbackSnapshot) {
                    cb.onFinished();
                }
            }
        } else {
            int percentage = (int) (((double) (loadedItemCount + failedCount) / pendingCount) * 100);
            synchronized (callbackLock) {
                for (DataUpdateCallback cb : callbackSnapshot) {
                    cb.onProgress(percentage);
                }
            }
        }
    }

    // Error handling
    private void failUpdate(Info response, DataUpdateThread thread) {
        // With a thread, the failure is handled there, because the transaction may only be
        // cancelled on the thread that owns it; without one only status, files and listeners are
        // handled.
        if (thread != null) {
            thread.post((Realm lockSafeRealm) -> failUpdateInTransaction(response, thread, lockSafeRealm));
        } else {
            finishFailedUpdate(response, null);
        }
    }

    private void failUpdateInTransaction(Info response, DataUpdateThread thread, Realm lockSafeRealm) {
        finishFailedUpdate(response, lockSafeRealm);
        thread.quitSafely();
    }

    // Older Info means stored data is still there, so status becomes READY_NOTUPDATED and
    // listeners get onFinished; without it status becomes FAILED and they get onFailed. A call
    // after FAILED does nothing.
    private void finishFailedUpdate(Info response, Realm lockSafeRealm) {
        synchronized (lock) {

            if (status == DataStatus.FAILED) return;

            Log.e("DataApi", "Total download failed");

            if (response != null) {
                status = DataStatus.READY_NOTUPDATED;
            } else {
                status = DataStatus.FAILED;
            }

            if (lockSafeRealm != null) {
                try {
                    lockSafeRealm.cancelTransaction();
                } catch (Exception e) {
                    status = DataStatus.FAILED;
                    Log.e("DataApi", "Update failed, unable to cancel Realm transaction");
                    e.printStackTrace();
                } finally {
                    lockSafeRealm.close();
                }
            }
        }

        // Deletes this update's new GeoJSON file when there is one, else the file marked for
        // deletion, and this update's icon folders; files stored before the update remain.
        if (newGeoJsonFileName != null) {
            deleteFiles(new File(dataDir, newGeoJsonFileName));
        } else if (geoJsonFileName != null) {
            deleteFiles(new File(dataDir, geoJsonFileName));
        }

        if (categoryIconDirName != null) {
            deleteFiles(new File(dataDir, categoryIconDirName));
        }

        if (iconFileName != null) {
            deleteFiles(new File(dataDir, iconFileName));
        }

        synchronized (callbackLock) {
            if (status == DataStatus.READY_NOTUPDATED) {
                for (DataUpdateCallback cb : callbackSnapshot) {
                    cb.onFinished();
                }
            } else {
                for (DataUpdateCallback cb : callbackSnapshot) {
                    cb.onFailed();
                }
            }
        }

    }

    // Fingerprint Processing --------------------------------------------------

    private void onFingerprintFinished(String tag) {
        // Called once per fingerprint step; the second call decides the result from whether a
        // fingerprint file is recorded, so an older file counts as success even when this download
        // failed.
        synchronized (callbackLock2) {
            errorCount++;
            Log.i("DataApi", String.format("Finish %s %d/%d", tag, errorCount, 2));

            if (errorCount < 2) {
                return;
            }

            try (Realm realm = openRealm()) {
                boolean loaded = realm.where(KeyValueTracker.class).equalTo("key", "GET_FINGERPRINT_DATA").count() != 0;

                if (loaded) {
                    fingerprintStatus = DataStatus.READY_UPDATED;
                } else {
                    fingerprintStatus = DataStatus.FAILED;
                }

                synchronized (callbacks) {
                    for (DataUpdateCallback callback : callbackSnapshot2) {
                        if (loaded) {
                            callback.onFinished();
                        } else {
                            callback.onFailed();
                        }
                    }
                }
            }
        }
    }

    // Picks the nearest node in the location's zone and level within maxDistance, comparing every
    // node's section prefix as findAllNearestNodes does; returns null when none qualifies.
    private NodeInPath findNearestNodeInPath(VenueLocation location, double maxDistance, Realm lockSafeRealm) {
        String sectionQuery = location.zone + "|" + location.level;
        Point myLocation = location.getTurfPoint();

        double min = 1E9;
        NodeInPath nearestNode = null;

        RealmResults<NodeInPath> allNodes =  lockSafeRealm.where(NodeInPath.class).findAll();
        for (NodeInPath candidate : allNodes) {
            if (candidate.realmGet$section().startsWith(sectionQuery)) {
                double distance = TurfMeasurement.distance(Point.fromLngLat(candidate.realmGet$longitude(), candidate.realmGet$latitude()), myLocation, "meters");
                if (distance <= maxDistance && (nearestNode == null || distance < min)) {
                    nearestNode = candidate;
                    min = distance;
                }
            }

        }

        return nearestNode;
    }

    // Looks the POI up again by code so the node comes from the stored row; throws on a null POI,
    // a null code or a code not in the database. argumentName only labels the messages.
    private NodeInPath findNodeForPoi(Poi poi, Realm lockSafeRealm, String argumentName) {
        if (poi == null) {
            throw new NullPointerException(argumentName + " is null");
        }

        String code = poi.getCode();
        if (code == null) {
            throw new IllegalArgumentException(argumentName + ".getCode() returns null");
        }

        Poi sourcePoi = lockSafeRealm.where(Poi.class).equalTo("code", code).findFirst();
        if (sourcePoi == null) {
            throw new IllegalArgumentException(String.format("POI %s (code=%s) does not exist in database", argumentName, code));
        }

        return lockSafeRealm.where(NodeInPath.class).equalTo("id", sourcePoi.getNode()).findFirst();
    }

    // Throws NullPointerException on a null id; an unknown id gives null.
    private NodeInPath findNodeById(String nodeId, Realm lockSafeRealm) {
        if (nodeId == null) {
            throw new NullPointerException(nodeId + " is null");
        }

        return lockSafeRealm.where(NodeInPath.class).equalTo("id", nodeId).findFirst();
    }

    // The list is passed as getNearby returns it.
    private static void notifyNearby(NearbyCallback callback, Nearbys sortedNearbys) throws Exception {
        callback.onFinished(null, sortedNearbys.getNearby());
    }

    private static void notifyNearbyError(NearbyCallback callback, Throwable error) throws Exception {
        Log.e("DataApi", "Nearby API error");
        error.printStackTrace();
        callback.onFinished((Exception) error, null);
    }

    // Tracking API ------------------------------------------------------------

    private TrackingItem createTrackingItem(String type, String customPackageName, String customPackageVersionName, String customPackageVersionCode) {
        boolean tryUsingCustomPackageDetails = customPackageName != null && customPackageVersionName != null && customPackageVersionCode !=  null;
        String packageVersion = tryUsingCustomPackageDetails ? String.format("%s (%s)", customPackageVersionName, customPackageVersionCode) : null;

        TrackingItem item = new TrackingItem();

        item.realmSet$id(ObjectId.getAsString());
        item.realmSet$createdAtElapsedMs(SystemClock.elapsedRealtime());
        item.realmSet$createdAtEpochMs(Calendar.getInstance().getTimeInMillis());
        item.realmSet$osVersion(Build.VERSION.RELEASE);
        item.realmSet$sdkVersion(Build.VERSION.SDK_INT);
        item.realmSet$deviceManufacturer(Build.MANUFACTURER);
        item.realmSet$deviceModel(Build.MODEL);

        item.realmSet$packageName(tryUsingCustomPackageDetails ? customPackageName : packageName());
        item.realmSet$packageVersion(tryUsingCustomPackageDetails ? packageVersion : appVersion());
        item.realmSet$cpnSdkVersion(String.format("%s (%d)", "1.16.1", 65L));

        item.realmSet$appId(getUniqueID());
        item.realmSet$signageId(this.signageId);
        item.realmSet$refUserId(this.refUserId);

        item.realmSet$eventName(type);

        return item;
    }

    // Version Control ---------------------------------------------------------
    private long getLatestUpdateTime(String apiName, Info data) {
        if (data == null) {
            return 0;
        }

        try (Realm realm = openRealm()) {
            UpdateTracker latestTimeFetched =
                    realm.where(UpdateTracker.class).equalTo("apiCallDescription", apiName).findFirst();
            return latestTimeFetched.getLatestAt();
        } catch (Exception ignored) { }

        return 0;
    }

    // Utility Methods ---------------------------------------------------------

    private String createNamespacedUuid(String uuid, String packageNamespace) {
        byte[] appNamespacedUuidBytes = String
                .format("%s@%s", packageNamespace, uuid)
                .getBytes();
        UUID appNamespacedUuid = UUID.nameUUIDFromBytes(appNamespacedUuidBytes);
        return appNamespacedUuid.toString();
    }

    // Copies in 1 KB blocks; the input stream is left open for the caller.
    private void copyStream(InputStream in, File output) throws Exception {
        FileOutputStream out = new FileOutputStream(output);
        int read = 0;
        byte[] bytes = new byte[1024];

        while ((read = in.read(bytes)) != -1) {
            out.write(bytes, 0, read);
        }

        out.close();
    }

    // Deletes recursively, children first, because File.delete removes only empty directories;
    // listFiles gives null for a plain file, which ends that branch. Errors are ignored per file.
    private void deleteFiles(File... files) {
        if (files == null) return;
        for (File file : files) {
            try {
                if (file.exists()) {
                    deleteFiles(file.listFiles());
                    file.delete();
                }
            } catch (Exception ignored) { }
        }
    }

    // Pairs a node with the object it was found for.
    static class NavigationTarget {
        final NodeInPath node;
        final Object payload;

        NavigationTarget(NodeInPath node, Object payload) {
            this.node = node;
            this.payload = payload;
        }
    }

    // Defaults: parent nodes used, no disabled path, 10 m radius, keepNavigationOnError off. A
    // value of the wrong type is ignored, and a non-finite radius falls back to 10.
    static class NodeSearchOptions {

        boolean useParentNode = true;
        boolean disabledPath = false;
        double nodeSearchRadiusMeter = 10;
        boolean keepNavigationOnError = false;

        NodeSearchOptions(Map<String, Object> options) {
            if (options == null) return;
            Object v = options.get("useParent");
            if (v != null && v instanceof Boolean) {
                this.useParentNode = (Boolean) v;
            }
            v = options.get("disabledPath");
            if (v != null && v instanceof Boolean) {
                this.disabledPath = (Boolean) v;
            }
            v = options.get("nodeSearchRadiusMeter");
            if (v != null && v instanceof Number) {
                this.nodeSearchRadiusMeter = ((Number) v).doubleValue();
                if (Double.isNaN(this.nodeSearchRadiusMeter)
                        || this.nodeSearchRadiusMeter == Double.NEGATIVE_INFINITY
                        || this.nodeSearchRadiusMeter == Double.POSITIVE_INFINITY) {
                    this.nodeSearchRadiusMeter = 10.0;
                }
            }
            v = options.get("keepNavigationFromCurrentLocationWhenError");
            if (v != null && v instanceof Boolean) {
                this.keepNavigationOnError = (Boolean) v;
            }
        }

    }
}
