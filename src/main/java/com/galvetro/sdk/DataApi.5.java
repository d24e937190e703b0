package com.galvetro.sdk;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;

import c10.DataResponse;
import com.galvetro.sdk.data.DiacriticUtils;
import com.galvetro.sdk.data.db.realm.Building;
import com.galvetro.sdk.data.db.realm.Category;
import com.galvetro.sdk.data.db.realm.Info;
import com.galvetro.sdk.data.db.realm.Level;
import com.galvetro.sdk.data.db.realm.NodeToNodeRoute;
import com.galvetro.sdk.data.db.realm.Tenant;
import com.galvetro.sdk.data.db.realm.TrackingContentKeyValue;
import com.galvetro.sdk.data.db.realm.TrackingItem;
import com.galvetro.sdk.data.model.Analytics;
import com.galvetro.sdk.data.model.Tenants;
import com.galvetro.sdk.data.model.VenueLocation;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import tw.TaskExecutor;

@SuppressLint({"CheckResult", "LogNotTimber"})
public class DataApi {

    // Common
    private static final String PREFS_NAME = "com.galvetro.sdk.prefs";
    private static final String USER_ID_KEY = "com.galvetro.sdk.userId";
    private static final String REALM_FILE_NAME = "cpnVenueData.realm";

    // Data Update
    private static final String POIS_KEY = "GET_POIS";
    private static final String LEVELS_KEY = "GET_LEVELS";
    private static final String SECTIONS_KEY = "GET_SECTIONS";
    private static final String CATEGORIES_KEY = "GET_CATEGORIES";
    private static final String CATEGORY_ICONS_KEY = "GET_CATEGORY_ICONS";
    private static final String POI_ICONS_KEY = "GET_POI_ICONS";
    private static final String PATH_DATA_KEY = "GET_PATH_DATA";
    private static final String NOTIFICATION_KEY = "GET_NOTIFICATION";
    private static final String DEVICE_CALL = "GET_DEVICE";
    private static final String DEVICE_LIST_KEY = "GET_DEVICE_LIST";
    private static final String HOTEL_KEY = "GET_HOTEL";

    // Analytics
    private static final String ANALYTIC_EVENT_NAME = "AnalyticEvent";

    // Data Update
    private ApiClient apiClient;
    private final int maxRetries;
    private Set<SDKConfig.OptionalApi> optionalApis;

    // Analytics
    private final String analyticsPath;
    private final int reportWaitSec;
    private final int reportBatchSize;
    private final int reportPendingThreshold;
    private boolean uploading = false;
    private int uploadCount = 0;
    private long lastUploadTime = -1L;

    // Common
    private DataStatus status;
    private String venueCode = "";

    // Analytics
    private String signageId;
    private String refUserId;

    private final Object lock = new Object();

    // Background thread that owns the Realm for one data update. All database writes for the
    // update are posted here, so they run one at a time and in the order they were posted.
    private class DataUpdateThread extends HandlerThread {
        Handler handler;
        Realm realm;
        boolean cancelled = false;

        public DataUpdateThread() {
            super("DataUpdateTransaction");
        }

        /**
         * Checked again at run time because quitSafely() may have been called after the action was
         * queued but before it ran.
         */
        private void runIfActive(RealmAction action) {
            if (cancelled) return;
            action.execute(realm);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // Opened on the looper thread itself, because a Realm instance may only be used on the
            // thread that opened it.
            realm = openRealm();
        }

        @Override
        public boolean quitSafely() {
            cancelled = true;
            return super.quitSafely();
        }

        @Override
        public void start() {
            // getLooper() waits until the thread has prepared its looper, so the handler can only
            // be built after super.start().
            super.start();
            this.handler = new Handler(this.getLooper());
        }

        /**
         * Actions posted after cancellation are dropped here and never reach the handler.
         */
        public void post(RealmAction action) {
            if (cancelled) return;
            handler.post(() -> runIfActive(action));
        }
    }

    public enum DataStatus {
        FIRST_LOADED,
        UPDATING,
        READY_UPDATED,
        READY_NOTUPDATED,
        FAILED
    }

    private int triggerSectionApi(DataUpdateThread dataThread, Info updateInfo, int retryTime) {
        Log.i("DataApi", String.format("Section API: Trigger, retry=%d", retryTime));
        apiClient.requestSections(venueCode, "all", getLatestUpdateTime(SECTIONS_KEY, updateInfo))
                .subscribeOn(TaskExecutor.background())
                .subscribe(response -> onSectionResponse(updateInfo, dataThread, response),
                        e -> onSectionError(retryTime, updateInfo, dataThread, e));
        // Returns 1 to mean one request was issued. triggerHotelApi returns 0 when its API is
        // turned off.
        return 1;
    }

    private void syncServices(DataUpdateThread dataThread, Map<String, Category> exCategories, Tenants tenants) throws Exception {
        dataThread.post(realm -> storeServices(tenants, exCategories, dataThread, realm));
    }

    private void storeServices(Tenants response, Map<String, Category> exCategories, DataUpdateThread dataThread, Realm realm) {
        synchronized (lock) {
            // Responses that arrive after the update has stopped are ignored, so a failed or
            // finished update is not written to.
            if (status != DataStatus.UPDATING) return;

            // A null latest_at means the server sent the full list. Services are then replaced
            // outright. Otherwise the stored rows are kept, and only the tracker time is recorded.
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

    private int triggerPathApi(DataUpdateThread dataThread, Info updateInfo, String param, int retryTime) {
        Log.i("DataApi", String.format("Path API: Trigger, retry=%d", retryTime));
        apiClient.requestPathData(venueCode, "all", getLatestUpdateTime(PATH_DATA_KEY, updateInfo), param)
                .subscribeOn(TaskExecutor.background())
                .subscribe(response -> onPathResponse(updateInfo, dataThread, response),
                        e -> onPathError(retryTime, updateInfo, dataThread, param, e));
        return 1;
    }

    private void dispatchSection(DataUpdateThread dataThread, Info updateInfo, int retryTime) {
        fetchGeoJson(dataThread, updateInfo, retryTime);
    }

    // Used as the success callback for the path request.
    private void onPathResponse(Info updateInfo, DataUpdateThread dataThread, DataResponse response) throws Exception {
        parsePathResponse(response, updateInfo, dataThread);
    }

    private void onPathError(int retryTime, Info updateInfo, DataUpdateThread dataThread, String param, Throwable e) throws Exception {
        Log.e("DataApi", "Path API: Cannot trigger");
        e.printStackTrace();
        int nextRetry = retryTime + 1;
        // The first call has retryTime 0, so with maxRetries 3 the request is tried at most four
        // times before the update fails.
        if (nextRetry > maxRetries) {
            Log.e("DataApi", "Path API: Reach maximum retry. Abort");
            failUpdate(updateInfo, dataThread);
        } else {
            int delay = nextRetryDelay();
            Log.i("DataApi", String.format("Path API: Retry in %d second", delay));
            TaskExecutor.background().scheduleDirect(() -> dispatchPath(dataThread, updateInfo, param, nextRetry), delay, TimeUnit.SECONDS);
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
            TaskExecutor.background().scheduleDirect(() -> dispatchSpecial(dataThread, updateInfo, map, nextRetry), delay, TimeUnit.SECONDS);
        }
    }

    private void dispatchPoi(DataUpdateThread dataThread, Info updateInfo, int retryTime) {
        triggerPoiApi(dataThread, updateInfo, retryTime);
    }

    private int triggerHotelApi(DataUpdateThread dataThread, Info updateInfo, Map<String, Category> map, int retryTime) {
        // Only the Hotel API can be turned off here. Disabled calls make no request and return 0.
        if (!optionalApis.contains(SDKConfig.OptionalApi.Hotel)) {
            Log.i("DataApi", "Hotel API: Disabled");
            return 0;
        }

        Log.i("DataApi", String.format("Hotel API: Trigger, retry=%d", retryTime));
        apiClient.requestHotel(venueCode, "hotel", null, "all", getLatestUpdateTime(HOTEL_KEY, updateInfo))
                .subscribeOn(TaskExecutor.background())
                .subscribe(response -> syncTenants(dataThread, map, response),
                e -> handleTenantsError(retryTime, updateInfo, dataThread, map, e));
        return 1;
    }

    private void onPoiIconError(String poiID, DataUpdateThread dataThread, Throwable e) throws Exception {
        Log.e("DataApi", String.format("POI icon: Error downloading code=%s", poiID));
        e.printStackTrace();
        // Icon failures are not retried. The task is reported as done with false, and the update
        // is not failed.
        onTaskDone(false, dataThread);
    }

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
            TaskExecutor.background().scheduleDirect(() -> dispatchSection(dataThread, updateInfo, nextRetry), delay, TimeUnit.SECONDS);
        }
    }

    private void dispatchPath(DataUpdateThread dataThread, Info updateInfo, String param, int retryTime) {
        triggerPathApi(dataThread, updateInfo, param, retryTime);
    }

    private void completeDeviceListStep(DataUpdateThread dataThread, Realm realm) {
        completeStep("GET_DEVICE_LIST", realm, dataThread, true);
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
            TaskExecutor.background().scheduleDirect(() -> dispatchService(dataThread, updateInfo, map, nextRetry), delay, TimeUnit.SECONDS);
        }
    }

    private void dispatchSpecial(DataUpdateThread dataThread, Info updateInfo, Map<String, Category> map, int retryTime) {
        triggerSpecialApi(dataThread, updateInfo, map, retryTime);
    }

    private void storeOffices(Tenants response, Map<String, Category> exCategories, DataUpdateThread dataThread, Realm realm) {
        synchronized (lock) {
            if (status != DataStatus.UPDATING) return;

            // On a full reload, all Building rows are cleared along with office tenants, because
            // buildings come only with the office response.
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

    private void trackLocation(VenueLocation location) {
        TrackingItem item = newTrackingItem("location");
        // Each location is stored three ways: lat, lng, and a "lat|lng" string with 8 decimals,
        // for example "22.30000000|114.20000000".
        TrackingContentKeyValue.addtoList(item.realmGet$content(), "lat", String.valueOf(location.latitude));
        TrackingContentKeyValue.addtoList(item.realmGet$content(), "lng", String.valueOf(location.longitude));
        TrackingContentKeyValue.addtoList(item.realmGet$content(), "latlng",
                String.format("%.8f|%.8f", location.latitude, location.longitude));
        // Level fields are added only when a zone is known. level_code and level_slug both carry
        // the level's code.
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
        addTrackingItem(item);
    }

    private void handleDataResponse(Info updateInfo, DataUpdateThread dataThread, DataResponse response) throws Exception {
        processDataResponse(response, updateInfo, dataThread);
    }

    private void dispatchCategory(DataUpdateThread dataThread, Info updateInfo, int retryTime) {
        triggerCategoryApi(dataThread, updateInfo, retryTime);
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
            TaskExecutor.background().scheduleDirect(() -> dispatchDevice(dataThread, updateInfo, param, nextRetry), delay, TimeUnit.SECONDS);
        }
    }

    private void dispatchService(DataUpdateThread dataThread, Info updateInfo, Map<String, Category> map, int retryTime) {
        triggerServiceApi(dataThread, updateInfo, map, retryTime);
    }

    // Writes the last partial batch, with fewer than 1000 routes, that is left when parsing ends.
    private void saveRemainingRoutes(List<NodeToNodeRoute> routes, Realm realm) {
        synchronized (lock) {
            if (status == DataStatus.UPDATING) {
                realm.insertOrUpdate(routes);
            }
        }
    }

    private void dispatchDevice(DataUpdateThread dataThread, Info updateInfo, String param, int retryTime) {
        triggerDeviceApi(dataThread, updateInfo, param, retryTime);
    }

    private void syncLandmarks(DataUpdateThread dataThread, Map<String, Category> exCategories, Tenants tenants) throws Exception {
        dataThread.post(realm -> storeLandmarks(tenants, exCategories, dataThread, realm));
    }

    private void storeLandmarks(Tenants response, Map<String, Category> exCategories, DataUpdateThread dataThread, Realm realm) {
        synchronized (lock) {
            if (status != DataStatus.UPDATING) return;

            if (response.getLatestAt() == null) {
                saveUpdateTracker("GET_LANDMARK", -1L, realm);
                realm.where(Tenant.class).equalTo("type", "landmark").findAll().deleteAllFromRealm();
                List<Tenant> tenants = response.getTenants();
                // When an English name has accents, a copy without diacritics is stored next to
                // it.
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
            TaskExecutor.background().scheduleDirect(() -> dispatchOffice(dataThread, updateInfo, map, nextRetry), delay, TimeUnit.SECONDS);
        }
    }

    private void dispatchOffice(DataUpdateThread dataThread, Info updateInfo, Map<String, Category> map, int retryTime) {
        triggerOfficeApi(dataThread, updateInfo, map, retryTime);
    }

    private void parseNodeRoutes(JsonReader reader, DataUpdateThread dataThread) throws Exception {
        // Posted before any batch, so the old path data is reset on the update thread before new
        // routes are written there.
        dataThread.post(realm -> resetPathData(realm));
        reader.beginObject();
        List<NodeToNodeRoute> routes = new LinkedList<>();
        while (reader.hasNext()) {
            NodeToNodeRoute route = new NodeToNodeRoute();
            route.realmSet$nodeToNode(reader.nextName());
            reader.beginObject();
            while (reader.hasNext()) {
                if (reader.nextName().equals("routes")) {
                    // Holds points as lng, lat, lng, lat..., so a route with n points has 2n
                    // values.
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
                // The full list is handed to the posted action, and parsing continues in a new
                // list, so the two never share a list across threads.
                List<NodeToNodeRoute> batch = routes;
                routes = new LinkedList<>();
                dataThread.post(realm -> saveRouteBatch(batch, realm));
            }
        }
        reader.endObject();
        // An empty remainder is skipped, so nothing is posted when the total is a multiple of 1000
        // or there are no routes.
        if (routes.size() != 0) {
            List<NodeToNodeRoute> remaining = routes;
            dataThread.post(realm -> saveRemainingRoutes(remaining, realm));
        }
    }

    private void trackEvent(String eventName, String category, String label, int value, Map<String, String> extras) {
        // A value of -1 means "no value" and is stored as null.
        TrackingItem item = newEventItem(eventName, category, label, value != -1 ? String.valueOf(value) : null);
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                TrackingContentKeyValue.addtoList(item.realmGet$content(), entry.getKey(), entry.getValue());
            }
        }
        addTrackingItem(item);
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
            TaskExecutor.background().scheduleDirect(() -> dispatchLandmark(dataThread, updateInfo, map, nextRetry), delay, TimeUnit.SECONDS);
        }
    }

    // Compares against the newest stored item with the same event name.
    private boolean isDuplicate(TrackingItem item) {
        TrackingItem lastItem;
        try (Realm realm = openRealm()) {
            TrackingItem stored = realm.where(TrackingItem.class)
                    .equalTo("eventName", item.realmGet$eventName()).sort("createdAtEpochMs", Sort.DESCENDING)
                    .findFirst();
            if (stored != null) {
                // Copied out so the item can still be read after the Realm closes at the end of
                // this block.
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
        triggerLandmarkApi(dataThread, updateInfo, map, retryTime);
    }

    private void parsePathResponse(DataResponse response, Info updateInfo, DataUpdateThread dataThread) {
        // The body is read as a stream, so large path data is handled without loading it all at
        // once.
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
                        parseNodeGrid(reader, dataThread);
                        break;
                    case "nodeConveys":
                        parseNodeConveys(reader, dataThread);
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
        // The reader is closed whether or not parsing failed. Close errors are ignored.
        try {
            reader.close();
        } catch (Exception ignored) {
        }
        // Any parse error fails the whole update. Batches that were already posted may still run,
        // but they write only while the status is UPDATING.
        if (error != null) {
            Log.e("DataApi", "Path API: Error processing data");
            error.printStackTrace();
            failUpdate(updateInfo, dataThread);
        } else {
            if (latestAt != -1L) {
                Log.i("DataApi", "Path API: Old data is still valid");
            }
            long finalLatestAt = latestAt;
            // Posted last, so it runs after every batch queued during parsing. A value of -1 here
            // means new data was loaded.
            dataThread.post(realm -> finishPathData(finalLatestAt, dataThread, realm));
        }
    }

    private void uploadAnalytics(boolean force) {
        // Only one upload runs at a time. The flag is cleared here when nothing is sent, and
        // otherwise by the upload callbacks.
        if (uploading) {
            return;
        }
        // Uploads are throttled to one per reportWaitSec seconds after the last upload time, even
        // when forced.
        if (lastUploadTime != -1L && SystemClock.elapsedRealtime() - lastUploadTime < reportWaitSec * 1000L) {
            return;
        }
        uploading = true;
        if (uploadCount == 0) {
            onFirstUpload();
        }
        uploadCount++;
        onUploadAttempt();

        List<TrackingItem> items;
        boolean shouldUpload;
        try (Realm realm = openRealm()) {
            // Reading the items and marking them happen in one transaction, so the next batch
            // cannot pick up the same items.
            realm.beginTransaction();
            RealmResults<TrackingItem> results = realm.where(TrackingItem.class).equalTo("isUploading", false)
                    .limit(reportBatchSize).findAll();
            items = realm.copyFromRealm(results);
            // A batch is sent when it reaches reportPendingThreshold, or when forced and not
            // empty. For example, with threshold 10, seven pending items wait unless force is
            // true.
            shouldUpload = items.size() != 0 && (items.size() >= reportPendingThreshold || force);
            if (shouldUpload) {
                // Items are marked in the live results, not in the copies, so the flag is stored
                // in the database.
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
        analytics.packageName = getAppPackageName();
        analytics.packageVersion = getAppVersion();
        analytics.appId = getUniqueID();
        analytics.signageId = signageId;
        analytics.refUserId = refUserId;
        // Sends the detached copies, which stay readable after the Realm is closed.
        analytics.data = items;
        Log.d("DataApi", String.format("%s: Upload %d events", ANALYTIC_EVENT_NAME, items.size()));
        apiClient.uploadAnalytics(analyticsPath, analytics)
                .subscribe(response -> onAnalyticsUploaded(response), e -> onAnalyticsUploadError(e));
    }

    private void saveRouteBatch(List<NodeToNodeRoute> routes, Realm realm) {
        // Batches are skipped once the update is no longer UPDATING, so a failed update writes no
        // further routes.
        synchronized (lock) {
            if (status == DataStatus.UPDATING) {
                realm.insertOrUpdate(routes);
            }
        }
    }
}
