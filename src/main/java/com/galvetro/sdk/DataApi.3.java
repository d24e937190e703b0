package com.galvetro.sdk;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.JsonReader;
import android.util.Log;
import com.galvetro.sdk.data.db.realm.Building;
import com.galvetro.sdk.data.db.realm.Category;
import com.galvetro.sdk.data.db.realm.Device;
import com.galvetro.sdk.data.db.realm.DeviceSlug;
import com.galvetro.sdk.data.db.realm.Info;
import com.galvetro.sdk.data.db.realm.KeyValueTracker;
import com.galvetro.sdk.data.db.realm.Level;
import com.galvetro.sdk.data.db.realm.LocationEngineInfo;
import com.galvetro.sdk.data.db.realm.LocationMapping;
import com.galvetro.sdk.data.db.realm.NodeConvey;
import com.galvetro.sdk.data.db.realm.NodeInPath;
import com.galvetro.sdk.data.db.realm.NodeToNodeRoute;
import com.galvetro.sdk.data.db.realm.Notification;
import com.galvetro.sdk.data.db.realm.Poi;
import com.galvetro.sdk.data.db.realm.Section;
import com.galvetro.sdk.data.db.realm.Tenant;
import com.galvetro.sdk.data.db.realm.TrackingContentKeyValue;
import com.galvetro.sdk.data.db.realm.TrackingItem;
import com.galvetro.sdk.data.db.realm.UpdateTracker;
import com.galvetro.sdk.data.model.VenueLocation;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import reactive.SingleTask;
import scheduling.TaskExecutor;

@SuppressLint({"CheckResult", "LogNotTimber"})
public class DataApi {
    private static final String PREFS_NAME = "com.galvetro.sdk.prefs";
    private static final String USER_ID_KEY = "com.galvetro.sdk.userId";

    private static final String REALM_FILE_NAME = "cpnVenueData.realm";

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

    private static final String ANALYTIC_EVENT_NAME = "AnalyticEvent";
    private String signageId;

    private String refUserId;
    private Set<SDKConfig.OptionalApi> optionalApis;
    private String venueCode = "";
    private String baseHostUrl = "";
    private String customStyleUrl = null;

    private File dataDir;
    private final Object lock = new Object();
    private final List<DataUpdateCallback> callbackLock;
    private List<DataUpdateCallback> callbackSnapshot;
    private DataStatus status;
    private DataStatus fingerprintStatus;
    private int loadedItemCount;
    private int errorCount;
    private String geoJsonFileName;
    private String categoryIconDirName;
    private String iconFileName;
    private final Object callbackLock2;

    private final List<DataUpdateCallback> callbacks;
    private List<DataUpdateCallback> callbackSnapshot2;
    private long lastCheckMillis = -1L;
    private ApiClient apiClient;
    private FingerprintApi2 fingerprintApi;

    private final int maxUploadRetries;
    private final int reportCleanupPeriodSec;
    private final int expiryWindowSeconds;

    // Worker thread that owns one Realm instance for a single data update. Every action posted to
    // it runs on this thread's looper against that Realm.
    private class DataUpdateThread extends HandlerThread {
        Handler handler;
        Realm realm;
        boolean cancelled = false;

        public DataUpdateThread() {
            super("DataUpdateTransaction");
        }

        /**
         * The cancelled flag is checked again here because actions already queued before
         * quitSafely() would otherwise still run against the Realm.
         */
        private void runIfActive(RealmAction actionToRun) {
            if (cancelled) {
                return;
            }
            actionToRun.execute(realm);
        }

        @Override
        protected void onLooperPrepared() {
            // The Realm is opened on this thread because a Realm instance may only be used on the
            // thread that opened it.
            super.onLooperPrepared();
            realm = openRealm();
        }

        @Override
        public boolean quitSafely() {
            cancelled = true;
            return super.quitSafely();
        }

        @Override
        public void start() {
            super.start();
            handler = new Handler(getLooper());
        }

        public void post(RealmAction actionToRun) {
            if (cancelled) {
                return;
            }
            handler.post(() -> runIfActive(actionToRun));
        }
    }

    public interface SingleDataUpdateCallback {
        void onFinished();
        void onFailed();
    }

    public interface DataUpdateCallback {
        void onProgress(int progress);
        void onFinished();
        void onFailed();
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

    public enum DataStatus {
        FIRST_LOADED,
        UPDATING,
        READY_UPDATED,
        READY_NOTUPDATED,
        FAILED
    }

    public void initialize() {
        // Only one data update runs at a time. A new one starts only from FIRST_LOADED or FAILED,
        // and any other status returns at once. The per-run counters and file names are reset
        // before anything else.
        synchronized (lock) {
            if (status == DataStatus.FIRST_LOADED || status == DataStatus.FAILED) {
                status = DataStatus.UPDATING;
                loadedItemCount = 0;
                geoJsonFileName = null;
                categoryIconDirName = null;
                iconFileName = null;
            } else {
                return;
            }
            Info currentInfo = null;
            try (Realm realm = openRealm()) {
                Info info = realm.where(Info.class).findFirst();
                if (info != null) {
                    // The Info is copied out of Realm so it stays usable after this Realm is
                    // closed and can be handed to startUpdate.
                    currentInfo = realm.copyFromRealm(info);
                }
            } catch (Exception e) {
                status = DataStatus.FAILED;
                return;
            }
            // With no stored Info there is nothing to reuse, so a full update runs with a null
            // Info.
            if (currentInfo == null) {
                startUpdate(null);
                return;
            }
            // Stored data from another host or venue is dropped as a whole. The GeoJSON and icon
            // files are deleted first, because their names are only recorded in the
            // KeyValueTracker rows. Then the tables are cleared in one transaction, and a full
            // update runs from scratch.
            if (!currentInfo.getBaseHostUrl().equals(baseHostUrl) || !currentInfo.getVenueCode().equals(venueCode)) {
                Log.i("DataApi", "Old data is irrelevant. Trigger complete removal");
                try (Realm realm = openRealm()) {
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

    public void removeDataUpdateCallback(DataUpdateCallback callback) {
        // The snapshot is rebuilt under the lock so callers can iterate it without holding the
        // lock. A null callback is ignored.
        synchronized (callbackLock) {
            if (callback == null) return;
            callbackLock.remove(callback);
            callbackSnapshot = new ArrayList<>(callbackLock);
        }
    }

    public void reportCustomEvent(String name, Map<String, String> eventTags) {
        // The default overload passes null for both optional values and -1 for the number.
        reportCustomEvent(name, eventTags, null, null, -1);
    }

    public void reportViewPoiEvent(Poi poi) {
        TrackingItem item = createTrackingItem("view");
        TrackingContentKeyValue.addtoList(item.realmGet$content(), "object_type", "poi");
        TrackingContentKeyValue.addtoList(item.realmGet$content(), "object_slug", poi.getCode());
        TrackingContentKeyValue.addtoList(item.realmGet$content(), "object_name_en", poi.getName().getEn());
        TrackingContentKeyValue.addtoList(item.realmGet$content(), "poi_code", poi.getCode());
        TaskExecutor.background().execute(() -> storeTrackingItem(item));
    }

    public void setDevice(String slug, SingleDataUpdateCallback callback) {
        // Any exception while starting the worker thread is reported through onFailed instead of
        // being thrown.
        try {
            DataUpdateThread dataUpdateThread = new DataUpdateThread();
            dataUpdateThread.start();
            dataUpdateThread.post(realm -> saveDeviceTracker(slug, dataUpdateThread, callback, realm));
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

    private int fetchDeviceList(DataUpdateThread threadHandler, Info info, int startingJobCount) {
        // Each fetch returns how many jobs it started: 0 when the device API is not enabled,
        // otherwise 1. Results and errors arrive asynchronously on the background executor.
        if (!optionalApis.contains(SDKConfig.OptionalApi.Device)) {
            Log.i("DataApi", "Device List API: Disabled");
            return 0;
        }
        Log.i("DataApi", String.format("Device List API: Trigger, retry=%d", startingJobCount));
        apiClient.getDeviceList(venueCode, "all", getLatestUpdateTime("GET_DEVICE_LIST", info), 1)
                .subscribeOn(TaskExecutor.background())
                .subscribe(slugDtos -> syncDeviceList(threadHandler, slugDtos),
                        throwable -> handleDeviceListError(startingJobCount, threadHandler, info, throwable));
        return 1;
    }

    private int fetchGeoJson(DataUpdateThread threadHandler, Info info, int startingJobCount) {
        Log.i("DataApi", String.format("GeoJson API: Trigger, retry=%d", startingJobCount));
        apiClient.getGeoJson(venueCode, customStyleUrl, "all", getLatestUpdateTime("GET_GEO_JSON", info))
                .subscribeOn(TaskExecutor.background())
                .subscribe(json -> saveGeoJson(info, threadHandler, json),
                        throwable -> onGeoJsonError(startingJobCount, info, threadHandler, throwable));
        return 1;
    }

    private void fetchInfo(final DataUpdateThread dataUpdateThread, final Info info, final int startingJobCount) {
        Log.i("DataApi", String.format("Info API: Trigger, retry=%d", startingJobCount));
        apiClient.getVenueInfo(venueCode)
                .subscribeOn(TaskExecutor.background())
                .subscribe(infoDto -> syncInfo(dataUpdateThread, info, infoDto),
                        throwable -> onInfoError(startingJobCount, info, dataUpdateThread, throwable));
    }

    private int fetchLevels(final DataUpdateThread dataUpdateThread, final Info info, final int startingJobCount){
        Log.i("DataApi", String.format("Level API: Trigger, retry=%d", startingJobCount));
        apiClient.getLevels(venueCode, "all", getLatestUpdateTime("GET_LEVELS", info))
                .subscribeOn(TaskExecutor.background())
                .subscribe(array -> syncLevels(dataUpdateThread, array),
                        throwable -> onLevelError(startingJobCount, info, dataUpdateThread, throwable));
        return 1;
    }


    private Boolean updateLocationEngine() throws Exception {
        // Same gating as initialize(): only one location engine update at a time. It always
        // returns true, including when an update is already in progress.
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

    private void trimExpiredTrackingItems() {
        // Runs at most once per reportCleanupPeriodSec. The interval is measured with
        // elapsedRealtime so wall-clock changes do not affect it. For example, a period of 3600 s
        // means calls within 3,600,000 ms of the last run return early. A value of -1 means no run
        // yet.
        long currentCheckMillis = SystemClock.elapsedRealtime();
        if ((lastCheckMillis != -1L) && (currentCheckMillis - lastCheckMillis < (long) reportCleanupPeriodSec * 1000L)) {
            return;
        }
        lastCheckMillis = currentCheckMillis;
        try (Realm realm = openRealm()) {
            realm.beginTransaction();
            // Age is measured on the wall clock against createdAtEpochMs. With a 86400 s window,
            // anything created more than 86,400,000 ms ago is expired.
            long expiryTimeMillis = Calendar.getInstance().getTimeInMillis() - (long) expiryWindowSeconds * 1000L;
            // Items currently marked as uploading are never removed here. Others go if they are
            // too old or have reached maxUploadRetries.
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

    private void resetUploadingTrackingItems() {
        // Clears every isUploading flag so those items can be picked up again and become eligible
        // for trimming.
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

    void removeFingerprintCallback(DataUpdateCallback callback) {
        // Same snapshot scheme as the data update callbacks, for the fingerprint listeners.
        synchronized (callbacks) {
            if (callback == null) return;
            callbacks.remove(callback);
            callbackSnapshot2 = new ArrayList<>(callbacks);
        }
    }

    // Returns null when no fingerprint data has been recorded. The file itself may not exist.
    File getFingerprintFile() {
        try (Realm realm = openRealm()) {
            KeyValueTracker tracker = realm.where(KeyValueTracker.class).equalTo("key", "GET_FINGERPRINT_DATA").findFirst();
            if (tracker == null) {
                return null;
            }
            return new File(dataDir, tracker.getValue());
        }
    }
    // Reads the whole GeoJSON file named by the tracker into a string. Any failure, including a
    // missing tracker row, yields an empty string.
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

    // Returns the points of the top-level "bounding" object's "coordinates" array, flattened in
    // order. For example, [[1.0,2.0],[3.0,4.0]] gives [1.0, 2.0, 3.0, 4.0]. Returns null if the
    // key is absent, the tracker is missing or parsing fails.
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
                                // Each coordinate is expected to be a two-number array. Only its
                                // first two values are read.
                                reader.beginArray();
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

    public Poi findNearestAmenity(VenueLocation location, double range, Map<FindOptions, Object> constraints) {
        // The find* methods mark which kind of item to look for by adding its option key with a
        // null value. A non-null map passed in is modified in place, and an existing entry for
        // that key is kept.
        if (constraints == null) {
            constraints = new HashMap<>();
        }
        if (!constraints.containsKey(FindOptions.FIND_AMENITY)) {
            constraints.put(FindOptions.FIND_AMENITY, null);
        }
        return (Poi) findNearestItem(location, range, constraints);
    }

    public DeviceSlug findNearestDevice(VenueLocation location, double range, Map<FindOptions, Object> constraints){
        if (constraints == null) {
            constraints = new HashMap<>();
        }
        if (!constraints.containsKey(FindOptions.FIND_DEVICE)) {
            constraints.put(FindOptions.FIND_DEVICE, null);
        }
        return (DeviceSlug) findNearestItem(location, range, constraints);
    }
    public Poi findNearestOccupant(VenueLocation location, double range, Map<FindOptions, Object> constraints) {
        if (constraints == null) {
            constraints = new HashMap<>();
        }
        if (!constraints.containsKey(FindOptions.FIND_OCCUPANT)) {
            constraints.put(FindOptions.FIND_OCCUPANT, null);
        }
        return (Poi) findNearestItem(location, range, constraints);
    }

    public Tenant findNearestTenant(VenueLocation location, double range, Map<FindOptions, Object> constraints) {
        if (constraints == null) {
            constraints = new HashMap<>();
        }
        if (!constraints.containsKey(FindOptions.FIND_TENANT)) {
            constraints.put(FindOptions.FIND_TENANT, null);
        }
        return (Tenant) findNearestItem(location, range, constraints);
    }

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
        // Kept as a wrapper that passes the disabled flag as the "disabledPath" navigation
        // parameter.
        Map<String, Object> params = new HashMap<>();
        params.put("disabledPath", disabled);
        return getNavigationPath(source, destination, params);
    }

    public List<Tenant> getTenantsBySearch(String key, String masterCode, String type) {
        List<Tenant> results;
        // "restaurant" is searched under the master code "dining".
        if (masterCode != null && masterCode.equals("restaurant")) {
            masterCode = "dining";
        }
        try (Realm realm = openRealm()) {
            // The key is wrapped in wildcards so the like filters match it anywhere in the
            // English, both Chinese and French names, ignoring case.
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
            // Results are copied out so they remain valid after the Realm closes. The same applies
            // to getInfo and getLocationMappings.
            results = realm.copyFromRealm(searchResult);
        }
        return results;
    }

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

    // The update runs on the background executor, and its result is not observed.
    void scheduleLocationEngineUpdate() {
        SingleTask.fromCallable(this::updateLocationEngine)
                .subscribeOn(TaskExecutor.background())
                .subscribe();
    }

    void fetchFingerprintVersion() {
        Log.i("DataApi", "Fingerprint data version API: Trigger");
        fingerprintApi.getFingerprintVersion(venueCode)
                .subscribeOn(TaskExecutor.background())
                .subscribe(this::handleFingerprintVersion,
                        this::onFingerprintVersionError);
    }

    // A version lookup failure still completes the fingerprint data step, so listeners are not
    // left waiting.
    private void onFingerprintVersionError(Throwable throwable) throws Exception {
        Log.e("DataApi", "Fingerprint data version API: Error getting version");
        throwable.printStackTrace();
        onFingerprintFinished("GET_FINGERPRINT_DATA");
    }
}
