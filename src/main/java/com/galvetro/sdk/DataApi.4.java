package com.galvetro.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import http.ResponseStream;
import tasks.TaskExecutor;
import com.galvetro.sdk.data.db.realm.Category;
import com.galvetro.sdk.data.db.realm.Info;
import com.galvetro.sdk.data.db.realm.KeyValueTracker;
import com.galvetro.sdk.data.db.realm.Poi;
import com.galvetro.sdk.data.db.realm.Tenant;
import com.galvetro.sdk.data.db.realm.TrackingContentKeyValue;
import com.galvetro.sdk.data.db.realm.TrackingItem;
import com.galvetro.sdk.data.model.Tenants;
import com.galvetro.sdk.data.model.VenueLocation;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@SuppressLint({"LogNotTimber", "CheckResult"})
public class DataApi {

    // region Types
    public interface DataUpdateCallback {
        void onProgress(int percent);

        void onFinished();

        void onFailed();
    }

    // Serialises all database work for one update run on a single looper thread, so every posted
    // action uses the same Realm opened on that thread. Once canceled, new posts are ignored and
    // actions already queued become no-ops.
    private class DataUpdateThread extends HandlerThread {

        boolean canceled = false;
        Realm realm;
        Handler handler;

        public DataUpdateThread() {
            super("DataUpdateTransaction");
        }

        private void onPerform(RealmAction func) {
            if (canceled) {
                return;
            }

            func.execute(realm);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // The Realm is opened here, on the looper thread itself, because a Realm instance may
            // only be used on the thread that opened it.
            realm = openRealm();
        }

        @Override
        public boolean quitSafely() {
            // Set before quitting so that actions still queued see the flag in onPerform and skip
            // their work.
            canceled = true;
            return super.quitSafely();
        }

        @Override
        public void start() {
            super.start();
            // getLooper blocks until the thread's looper exists, so the handler is ready before
            // start returns; posting before start would hit a null handler.
            handler = new Handler(getLooper());
        }

        public void post(RealmAction block) {
            if (canceled) {
                return;
            }
            
            handler.post(() -> onPerform(block));
        }
    }

    public enum DataStatus {
        FIRST_LOADED,
        UPDATING,
        READY_UPDATED,
        READY_NOTUPDATED,
        FAILED
    }
    // endregion Types

    // region Constants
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
    private static final String DEVICE_LIST_KEY = "GET_DEVICE_LIST";
    private static final String OFFICE_KEY = "GET_OFFICE";
    private static final String HOTEL_KEY = "GET_HOTEL";

    private static final String ANALYTIC_EVENT_NAME = "AnalyticEvent";
    // endregion Constants

    // region Fields
    // Status
    private DataStatus status;
    private final int maxRetries;
    private final int minRetryDelay;
    private final int retryJitter;

    // Configurations
    private Context context;
    private String venueCode = "";
    private Set<SDKConfig.OptionalApi> optionalApis;
    private ApiClient apiClient;
    private FingerprintApi2 fingerprintApi;
    private RealmConfiguration realmConfig;
    private File dataDir;
    private Random random;
    private String packageName;
    private String appVersion;

    // Callbacks
    private final List<DataUpdateCallback> callbacks;
    private List<DataUpdateCallback> callbackSnapshot2;
    private final Object callbackLock2;
    private DataStatus fingerprintStatus;

    // Tracking
    private boolean uploading = false;
    private long lastCleanupTime = -1;
    private final Object lock = new Object();
    // endregion Fields

    void skipLocationMapping() {
        Log.i("DataApi", "Location Mapping API: Skip");
        onFingerprintFinished("GET_LOCATION_MAPPING");
    }

    public void reportCustomEvent(String action, Map<String, String> labels, String objType, String objId, int value) {
        TaskExecutor.background().execute(() -> trackEvent(action, objType, objId, value, labels));
    }

    // Ignores null and already-registered callbacks. A callback added after fingerprint loading
    // has ended is told the result at once, since it missed the original notification; the
    // snapshot copy lets other code iterate callbacks without holding this lock.
    void addCallback(DataUpdateCallback callback) {
        synchronized (callbacks) {
            if (callback == null) {
                return;
            }

            if (callbacks.indexOf(callback) != -1) {
                return;
            }

            // Lock order is callbacks, then callbackLock2; any other code taking both must use the
            // same order to avoid deadlock.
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

    private Realm openRealm() {
        return Realm.getInstance(realmConfig);
    }

    private int triggerNotifications(DataUpdateThread state, Info info, int attempts) {
        if (!optionalApis.contains(SDKConfig.OptionalApi.Notification)) {
            Log.i("DataApi", "Notifications API: Disabled");
            return 0;
        } else {
            Log.i("DataApi", String.format("Notifications API: Trigger, retry=%d", attempts));
            apiClient.getNotifications(
                    venueCode,
                    "all",
                    getLatestUpdateTime(NOTIFICATION_KEY, info))
                    .subscribeOn(TaskExecutor.background())
                    .subscribe(resp -> processGeoResponse(info, state, resp),
                            err -> onNotificationError(attempts, info, state, err));
        }

        return 1;
    }

    // The useElevator flag is passed as the "disabledPath" option as it stands.
    public List<NavigationPath> getLocationToPoiPath(VenueLocation currentLocation, Poi finalPoi, boolean useElevator, double distancetoNode) {
        Map<String, Object> options = new HashMap<>();
        options.put("nodeSearchRadiusMeter", distancetoNode);
        options.put("disabledPath", useElevator);
        return getNavigationPath(currentLocation, finalPoi, options);
    }

    void triggerFingerprint(String version) {
        Log.i("DataApi", "Fingerprint data API: Trigger");
        fingerprintApi.getFingerprintData(venueCode)
                .subscribeOn(TaskExecutor.background())
                .subscribe(resp -> saveFingerprint(version, resp),
                        this::onFingerprintError);
    }

    private void onFingerprintError(Throwable err) throws Exception {
        Log.e("DataApi", "Fingerprint data API: Error getting data");
        err.printStackTrace();
        onFingerprintFinished("GET_FINGERPRINT_DATA");
    }

    private void triggerSections(DataUpdateThread state, Info info, int attempts) {
        triggerSectionApi(state, info, attempts);
    }

    private int triggerOffice(DataUpdateThread state, Info info, Map<String, Category> categories, int attempts) {
        if (!optionalApis.contains(SDKConfig.OptionalApi.Office)) {
            Log.i("DataApi", "Office API: Disabled");
            return 0;
        } else {
            Log.i("DataApi", String.format("Office API: Trigger, retry=%d", attempts));
            apiClient.getTenants(
                    venueCode,
                    "office",
                    "html",
                    "all",
                    getLatestUpdateTime(OFFICE_KEY, info))
                    .subscribeOn(TaskExecutor.background())
                    .subscribe(resp -> loadOffices(state, categories, resp),
                            err -> onOfficeError(attempts, info, state, categories, err));
        }

        return 1;
    }

    private int triggerSpecial(DataUpdateThread state, Info info, Map<String, Category> categories, int attempts) {
        if (!optionalApis.contains(SDKConfig.OptionalApi.Special)) {
            Log.i("DataApi", "Special API: Disabled");
            return 0;
        } else {
            Log.i("DataApi", String.format("Special API: Trigger, retry=%d", attempts));
            apiClient.getTenants(
                    venueCode,
                    "special",
                    null,
                    "all",
                    getLatestUpdateTime("GET_SPECIAL", info))
                    .subscribeOn(TaskExecutor.background())
                    .subscribe(resp -> saveSpecialTenants(state, categories, resp),
                            err -> onSpecialError(attempts, info, state, categories, err));
        }

        return 1;
    }

    private int triggerLandmark(DataUpdateThread state, Info info, Map<String, Category> categories, int attempts) {
        if (!optionalApis.contains(SDKConfig.OptionalApi.Landmark)) {
            Log.i("DataApi", "Landmark API: Disabled");
            return 0;
        } else {
            Log.i("DataApi", String.format("Landmark API: Trigger, retry=%d", attempts));
            apiClient.getTenants(
                    venueCode,
                    "landmark",
                    null,
                    "all",
                    getLatestUpdateTime("GET_LANDMARK", info))
                    .subscribeOn(TaskExecutor.background())
                    .subscribe(resp -> loadLandmarks(state, categories, resp),
                            err -> onLandmarkError(attempts, info, state, categories, err));
        }

        return 1;
    }

    // Returns a delay in seconds between minRetryDelay and minRetryDelay + retryJitter inclusive;
    // for example a minimum of 5 and jitter of 3 gives 5 to 8. The jitter spreads retries from
    // many devices.
    private int nextRetryDelay() {
        int delay = minRetryDelay + random.nextInt(retryJitter + 1);
        return delay;
    }

    private int triggerService(DataUpdateThread state, Info info, Map<String, Category> categories, int attempts) {
        if (!optionalApis.contains(SDKConfig.OptionalApi.Service)) {
            Log.i("DataApi", "Service API: Disabled");
            return 0;
        } else {
            Log.i("DataApi", String.format("Service API: Trigger, retry=%d", attempts));
            apiClient.getTenants(
                    venueCode,
                    "service",
                    "text",
                    "all",
                    getLatestUpdateTime("GET_SERVICE", info))
                    .subscribeOn(TaskExecutor.background())
                    .subscribe(resp -> loadServices(state, categories, resp),
                            err -> onServiceError(attempts, info, state, categories, err));
        }

        return 1;
    }

    void reportPathing(Object obj1, Object obj2, NodeSearchOptions options) {
        TaskExecutor.background().execute(() -> recordPathing(obj1, obj2, options));
    }

    // Location events are not logged, as they are frequent; other events print their content as
    // quoted key/value pairs.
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

    void reportLocation(VenueLocation location) {
        TaskExecutor.background().execute(() -> trackLocation(location));
    }

    private void storeTrackingItem(TrackingItem item) {
        saveTrackingItem(item);
    }

    // Duplicates are dropped before logging and storing. Each item is written in its own
    // transaction, and aggregateReport runs after the commit so it sees the new item.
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

    private void recordPathing(Object origin, Object destination, NodeSearchOptions options) {
        TrackingItem item = createTrackingItem("pathing");
        addTrackingObject(item, origin, true);
        addTrackingObject(item, destination, false);
        addDisabledPath(item, options);
        saveTrackingItem(item);
    }

    private int triggerDeals(DataUpdateThread state, Info info, int attempts) {
        if (!optionalApis.contains(SDKConfig.OptionalApi.Deal)) {
            Log.i("DataApi", "Deal API: Disabled");
            return 0;
        } else {
            Log.i("DataApi", String.format("Deal API: Trigger, retry=%d", attempts));
            apiClient.getDeals(
                    venueCode,
                    "all",
                    getLatestUpdateTime("GET_DEAL", info))
                    .subscribeOn(TaskExecutor.background())
                    .subscribe(resp -> syncDeals(state, resp),
                            err -> handleDealsError(attempts, info, state, err));
        }

        return 1;
    }

    // Computed on first use and cached; if the package lookup fails the value stays empty and is
    // retried on the next call.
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

    private void triggerLevels(DataUpdateThread state, Info info, int attempts) {
        fetchLevels(state, info, attempts);
    }

    // Only the "data_version" entry matters; if it is absent the fingerprint step is marked
    // finished without downloading. A download happens only when no version is stored or the
    // stored one sorts before the new one as a string, so "10" counts as older than "9".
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

        if (currentVersion == null || currentVersion.compareTo(version) < 0) {
            triggerFingerprint(version);
        } else {
            Log.i("DataApi", "Fingerprint data version API: Current data is already up-to-date");
            onFingerprintFinished("GET_FINGERPRINT_DATA");
        }
    }

    // Deletes items that were marked as being uploaded, then records the cleanup time and clears
    // the uploading flag so the next report can start.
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

    // Retries count from the attempt that failed; once attempts + 1 exceeds maxRetries the whole
    // update fails rather than only this API.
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
            TaskExecutor.background().schedule(() -> dispatchPendingTask(state, info, nextAttempts), delay, TimeUnit.SECONDS);
        }
    }

    private String packageName() {
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }

        return packageName;
    }

    private void triggerInfo(DataUpdateThread state, Info info, int attempts) {
        fetchInfo(state, info, attempts);
    }

    // Returns how many completion steps the caller should expect from this stage: four fixed ones
    // plus one per enabled optional tenant API, so with Landmark and Office enabled the result is
    // 6. Adding a new optional tenant call without counting it here would leave the count wrong.
    private int triggerCategories(DataUpdateThread state, Info info, String venueCode, int attempts) {
        // Expected number of API calls: four fixed ones plus one per enabled optional API
        int expectedCalls = 4;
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

        Log.i("DataApi", String.format("Category API: Trigger, retry=%d", attempts));
        // The request uses the field venueCode while the callbacks get the parameter of the same
        // name, which shadows the field.
        apiClient.getCategories(
                this.venueCode,
                "all",
                getLatestUpdateTime(CATEGORIES_KEY, info))
                .subscribeOn(TaskExecutor.background())
                .subscribe(resp -> syncCategories(state, info, venueCode, resp),
                        err -> handleCategoriesError(attempts, info, state, venueCode, err));

        return expectedCalls;
    }

    // Returns a file per POI that has a map icon URL, keyed by POI code, inside the icon folder
    // recorded under POI_ICONS_KEY. Files may not exist if a download failed. If that key was
    // never stored, findFirst returns null and this throws.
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

    private int triggerDevices(DataUpdateThread state, Info info, String venueCode, int attempts) {
        if (!optionalApis.contains(SDKConfig.OptionalApi.Device)) {
            Log.i("DataApi", "Device API: Disabled");
            return 0;
        } else {
            Log.i("DataApi", String.format("Device API: Trigger, retry=%d", attempts));
            apiClient.getDevices(
                    venueCode,
                    "all",
                    getLatestUpdateTime("GET_DEVICE", info))
                    .subscribeOn(TaskExecutor.background())
                    .subscribe(resp -> syncDevices(state, resp), err -> onDeviceError(attempts, info, state, venueCode, err));
        }

        return 1;
    }

    // An empty slug list matches every POI; otherwise at least one category slug must be in the
    // list.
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

    // As with categories, the field venueCode is sent as the venue and the parameter venueCode is
    // passed as the last request argument and on to the error handler.
    private int triggerPois(DataUpdateThread state, Info info, String venueCode, Map<String, Category> categories, int attempts) {
        Log.i("DataApi", String.format("POI API: Trigger, retry=%d", attempts));
        apiClient.getPois(
                this.venueCode,
                "all",
                getLatestUpdateTime(POIS_KEY, info),
                venueCode)
                .subscribeOn(TaskExecutor.background())
                .subscribe(resp -> syncPois(state, categories, resp), err -> handlePoisError(attempts, info, state, venueCode, categories, err));
        return 1;
    }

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
            TaskExecutor.background().schedule(() -> triggerLevels(state, info, nextAttempts), delay, TimeUnit.SECONDS);
        }
    }

    // The parameter names are swapped relative to their types: "resp" holds the category map and
    // "categories" holds the Tenants response, and they are passed on in the order
    // applySpecialTenants expects.
    private void saveSpecialTenants(DataUpdateThread state, Map<String, Category> resp, Tenants categories) throws Exception {
        state.post(realm -> applySpecialTenants(categories, resp, state, realm));
    }

    // The new file gets a timestamped name and is written before the tracker is touched, so a
    // failed write leaves the previous fingerprint file and version in place.
    private void saveFingerprint(String version, ResponseStream res) throws Exception {
        // Save fingerprint file
        final String newDataFile = "fingerprint_" + Calendar.getInstance().getTimeInMillis();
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
            realm.beginTransaction();

            KeyValueTracker tracker = realm.where(KeyValueTracker.class)
                    .equalTo("key", "GET_FINGERPRINT_DATA")
                    .findFirst();
            if (tracker != null) {
                // The old file is deleted inside the transaction before the tracker points at the
                // new file; both keys are committed together so the stored version always matches
                // the stored data file.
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

    // Runs on the update thread with its Realm. A null latest-at value means a full replacement:
    // all "special" tenants are deleted and the response set is inserted, with the tracker reset
    // to -1. A non-null value only records the new timestamp and leaves stored tenants as they
    // are.
    private void applySpecialTenants(Tenants resp, Map<String, Category> categories, DataUpdateThread state, Realm realm) {
        // Verify that app is on UPDATING state, otherwise disregard anything from APIs.
        synchronized (lock) {
            if (status != DataStatus.UPDATING) {
                return;
            }

            if (resp.getLatestAt() == null) {
                saveUpdateTracker("GET_SPECIAL", -1, realm);
                realm.where(Tenant.class).equalTo("type", "special").findAll().deleteAllFromRealm();
                List<Tenant> tenants = resp.getTenants();
                assignOccupantCategories(tenants, categories);
                realm.insertOrUpdate(tenants);
            } else {
                saveUpdateTracker("GET_SPECIAL", resp.getLatestAt(), realm);
            }

            finishStep("GET_SPECIAL", realm, state);
        }
    }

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
            TaskExecutor.background().schedule(() -> triggerSections(state, info, nextAttempts), delay, TimeUnit.SECONDS);
        }
    }

    private void downloadPoiIcon(String poiCode, String url, File iconsDir, DataUpdateThread state) {
        Log.i("DataApi", String.format("POI icon: Download code=%s", poiCode));
        apiClient.downloadFile(url)
                .subscribeOn(TaskExecutor.background())
                .subscribe(resp -> savePoiIcon(iconsDir, poiCode, state, resp),
                        err -> onPoiIconError(poiCode, state, err));
    }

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
        TaskExecutor.background().schedule(() -> triggerInfo(state, info, nextAttempts), delay, TimeUnit.SECONDS);
    }

    // Any failure, including an undecodable image, reports the task as not done rather than
    // propagating, so the counting of outstanding tasks still advances. A download that arrives
    // after updating stopped is discarded without reporting.
    private void savePoiIcon(File iconsDir, String poiCode, DataUpdateThread state, ResponseStream res) throws Exception {
        try {
            synchronized (lock) {
                // Abort task if app is no longer updating data
                if (status != DataStatus.UPDATING) {
                    return;
                }
            }

            Bitmap bitmap = BitmapFactory.decodeStream(res.byteStream());
            if (bitmap != null) {
                try (FileOutputStream out = new FileOutputStream(new File(iconsDir, poiCode))) {
                    bitmap.compress(
                            Bitmap.CompressFormat.PNG,
                            100,
                            out);
                }
                onTaskDone(true, state);
            } else {
                // decodeStream returns null for data that is not an image; throwing routes this
                // case to the same failure path as an I/O error.
                throw new RuntimeException();
            }
        } catch (Exception exception) {
            Log.e("DataApi", String.format("POI icon: Error downloading code=%s", poiCode));
            exception.printStackTrace();
            onTaskDone(false, state);
        }
    }

    private void saveInfo(Info info, DataUpdateThread state, ResponseStream res) throws Exception {
        parseSections(res, info, state);
    }
}
