package com.galvetro.sdk;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;

import network.ApiResponse;
import com.galvetro.sdk.data.db.realm.Info;
import com.galvetro.sdk.data.db.realm.KeyValueTracker;
import com.galvetro.sdk.data.db.realm.Nearby;
import com.galvetro.sdk.data.db.realm.NodeConvey;
import com.galvetro.sdk.data.db.realm.NodeInPath;
import com.galvetro.sdk.data.db.realm.NodeToNodeRoute;
import com.galvetro.sdk.data.db.realm.Notification;
import com.galvetro.sdk.data.db.realm.Poi;
import com.galvetro.sdk.data.db.realm.TrackingItem;
import com.galvetro.sdk.data.db.realm.Translatable;
import com.galvetro.sdk.data.db.realm.UpdateTracker;
import com.galvetro.sdk.data.model.Nearbys;
import com.galvetro.sdk.data.model.VenueLocation;
import com.mapbox.geojson.Point;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint({"CheckResult", "LogNotTimber"})
public class DataApi {

    private static final String ANALYTIC_EVENT_NAME = "AnalyticEvent";

    private static final String USER_ID_KEY = "com.galvetro.sdk.userId";

    private static final String CATEGORIES_KEY = "GET_CATEGORIES";
    private static final String CATEGORY_ICONS_KEY = "GET_CATEGORY_ICONS";
    private static final String POI_ICONS_KEY = "GET_POI_ICONS";

    private static final String PATH_DATA_KEY = "GET_PATH_DATA";

    private static final String DEVICE_CALL = "GET_DEVICE";
    private static final String HOTEL_KEY = "GET_HOTEL";

    private String signageId = null;
    private String refUserId = null;

    private final Object callbackLock2;

    // General -----------------------------------------------------------------

    private File dataDir = null;

    private DataStatus status;
    private DataStatus fingerprintStatus;

    private final List<DataUpdateCallback> callbacks;//DataUpdateCallback
    private List<DataUpdateCallback> callbackSnapshot2;//DataUpdateCallback

    // Data Updates ------------------------------------------------------------
    private final Object lock = new Object();

    private int pendingCount;
    private int loadedItemCount;
    private int errorCount;
    private int failedCount;

    private AtomicInteger activeTaskCount;
    private int categoryIconCount;

    private String geoJsonFileName;
    private String categoryVersion;
    private String levelVersion;
    private long lastCheckMillis = -1;

    private String categoryIconDirName;
    private String iconFileName;

    private final List<DataUpdateCallback> callbackLock;//DataUpdateCallback
    private List<DataUpdateCallback> callbackSnapshot;//DataUpdateCallback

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
                // Only the top-level latest_at field is read; reading stops as soon as it is
                // found, and the rest of the file is not parsed here.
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

            // The file name is recorded so that failUpdate deletes the downloaded file.
            geoJsonFileName = targetFileName;

            failUpdate(response, thread);
            return 0;
        }

        long finalLatestAt = latestAt;
        // Writing is posted to the update thread because the Realm transaction belongs to that
        // thread; the value is copied into a final local for the lambda.
        thread.post((Realm lockSafeRealm) -> applyGeoJsonUpdate(finalLatestAt, targetFileName, thread, lockSafeRealm));

        return 1;
    }

    private void applyGeoJsonUpdate(long latestAt, String targetFileName, DataUpdateThread thread, Realm realm) {
        synchronized (lock) {
            saveUpdateTracker("GET_GEO_JSON", latestAt, realm);

            KeyValueTracker tracker = realm.where(KeyValueTracker.class)
                    .equalTo("key", "GET_GEO_JSON").findFirst();

            // A latest_at of -1 means the file carried no latest_at, which is treated as new
            // content: the previously stored file name is marked for deletion and the new name is
            // stored.
            if (latestAt == -1) {
                Log.i("DataApi", "GeoJson API: New file available");
                if (tracker != null) {
                    geoJsonFileName = tracker.getValue();
                }
                tracker = new KeyValueTracker();
                tracker.setKey("GET_GEO_JSON");
                tracker.setValue(targetFileName);
                realm.insertOrUpdate(tracker);
            } else {
                // When latest_at is present, the newly downloaded file is the one marked for
                // deletion and the stored file name is kept.
                geoJsonFileName = targetFileName;
                // The tracker is expected to exist here because an earlier update stored it; a
                // missing tracker throws a NullPointerException.
                Log.i("DataApi", String.format("GeoJson API: Old file (%s) is still valid. No update needed", tracker.getValue()));
            }

            finishStep("GET_GEO_JSON", realm, thread);
        }
    }

    private void applyPathDataUpdate(long latestAt, DataUpdateThread thread, Realm realm) {
        synchronized (lock) {
            saveUpdateTracker(PATH_DATA_KEY, latestAt, realm);

            finishStep(PATH_DATA_KEY, realm, thread);
        }
    }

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
                // Missing or empty conveyor types are stored as an empty string rather than null.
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

    private void saveConveyors(List<NodeConvey> conveys, Realm realm) {
        synchronized (lock) {
            // Writes happen only while an update is in progress, so a task arriving after the
            // update finished or failed does not touch the database.
            if (status == DataStatus.UPDATING) {
                // Existing conveyors are replaced entirely rather than merged.
                realm.delete(NodeConvey.class);
                realm.insertOrUpdate(conveys);
            }
        }
    }

    private void clearNodeToNodeRoutes(Realm realm) {
        synchronized (lock) {
            if (status == DataStatus.UPDATING) {
                realm.delete(NodeToNodeRoute.class);
            }
        }
    }

    // Notification Processing -------------------------------------------------
    private void processNotificationResponse(ApiResponse response, Info info, DataUpdateThread thread) {
        JsonReader reader = new JsonReader(new InputStreamReader(response.openStream()));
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
                                            // Each coordinate is a two-element array, flattened
                                            // into consecutive pairs, e.g. [[1,2],[3,4]] becomes
                                            // 1, 2, 3, 4.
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
            // A present latest_at means the server reported no change, so the stored notifications
            // are kept.
            if (latestAt != -1) Log.i("DataApi", "Notifications API: Old data is still valid");

            long finalLatestAt = latestAt;
            thread.post((Realm realm) -> applyNotifications(finalLatestAt, notifications, thread, realm));
        }
    }

    private void applyNotifications(long latestAt,List<Notification> notifications, DataUpdateThread thread, Realm realm) {
        synchronized (lock) {
            saveUpdateTracker("GET_NOTIFICATION", latestAt, realm);
            if (latestAt == -1) {
                // Without latest_at the stored notifications are replaced entirely by the newly
                // parsed list.
                realm.delete(Notification.class);
                realm.insertOrUpdate(notifications);
            }
            // This step is counted in failedCount rather than loadedItemCount because true is
            // passed; both counters count towards completion.
            finishStepCounted("GET_NOTIFICATION", realm, thread, true);
        }
    }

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
        // Without a server timestamp the current device time is stored as the latest update time.
        if(latestAt == -1) {
            updateTracker.setLatestAt(Calendar.getInstance().getTimeInMillis());
        } else {
            updateTracker.setLatestAt(latestAt);
        }
        updateTracker.setVersion("");

        realm.insertOrUpdate(updateTracker);
    }

    private void checkAllStepsDone(boolean isCached, DataUpdateThread thread) {
        // Each category icon task increments the counter; the icon step is finished exactly once,
        // when the count reaches categoryIconCount. If categoryIconCount is zero this never
        // triggers.
        if (activeTaskCount.incrementAndGet() == categoryIconCount) {
            // Finishing is posted to the update thread so that it runs inside that thread's
            // transaction and under the same ordering as other steps.
            thread.post((Realm lockSafeRealm) -> finishCategoryIcons(thread, lockSafeRealm));
        }
    }

    private void finishCategoryIcons(DataUpdateThread thread, Realm realm) {
        synchronized (lock) {
            finishStep(CATEGORY_ICONS_KEY, realm, thread);
        }
    }

    // Total finish handling
    private void finishStep(String apiName, Realm lockSafeRealm, DataUpdateThread thread) {
        finishStepCounted(apiName, lockSafeRealm, thread, false);
    }

    private void finishStepCounted(String apiName, Realm lockSafeRealm, DataUpdateThread thread, boolean fail) {
        if(fail) {
            failedCount++;
        } else {
            loadedItemCount++;
        }

        Log.i("DataApi", String.format("Finish %s %d/%d", apiName, loadedItemCount + failedCount, pendingCount));
        // The update completes only when every pending step has reported, whether loaded or
        // failed; pendingCount must equal the number of finishStep/finishStepCounted calls
        // expected, or the transaction is never committed.
        if (loadedItemCount + failedCount == pendingCount) {
            Log.i("DataApi", "Update success");
            // The whole update runs inside one Realm transaction on the update thread, so the
            // commit here publishes all steps at once and the Realm must be closed on this same
            // thread.
            lockSafeRealm.commitTransaction();
            lockSafeRealm.close();
            // Quitting marks the thread cancelled, so any action still queued after the final step
            // is dropped instead of touching the closed Realm.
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

            aggregateReport(true);

            synchronized (callbackLock) {
                for (DataUpdateCallback cb : callbackSnapshot) {
                    cb.onFinished();
                }
            }
        } else {
            // Integer percentage of steps reported so far, e.g. 3 of 8 steps gives (3 / 8) * 100 =
            // 37.5, truncated to 37.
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
        // With no update thread there is no open transaction to roll back, so failure is finished
        // directly without a Realm.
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

    private void finishFailedUpdate(Info response, Realm lockSafeRealm) {
        synchronized (lock) {

            // A second failure report from another step is ignored once the update has already
            // failed, so callbacks fire at most once per failure.
            if (status == DataStatus.FAILED) return;

            Log.e("DataApi", "Total download failed");

            // With existing Info the previous data stays usable and the status falls back to
            // READY_NOTUPDATED; without it nothing usable is loaded and the status is FAILED.
            if (response != null) {
                status = DataStatus.READY_NOTUPDATED;
            } else {
                status = DataStatus.FAILED;
            }

            if (lockSafeRealm != null) {
                try {
                    // Rolling back discards every step applied so far in this update; if the
                    // rollback itself throws, the stored data is in an unknown state and the
                    // status is forced to FAILED.
                    lockSafeRealm.cancelTransaction();
                } catch (Exception e) {
                    status = DataStatus.FAILED;
                    Log.e("DataApi", "Update failed, unable to cancel Realm transaction");
                    e.printStackTrace();
                } finally {
                    // The Realm is closed even when cancelTransaction throws, so it is never left
                    // open on the update thread.
                    lockSafeRealm.close();
                }
            }
        }

        if (geoJsonFileName != null) {
            deleteFiles(new File(dataDir, geoJsonFileName));
        }

        if (categoryIconDirName != null) {
            deleteFiles(new File(dataDir, categoryIconDirName));
        }

        if (iconFileName != null) {
            deleteFiles(new File(dataDir, iconFileName));
        }

        synchronized (callbackLock) {
            // READY_NOTUPDATED still reports onFinished because older data remains available; only
            // FAILED reports onFailed.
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
        synchronized (callbackLock2) {
            errorCount++;
            Log.i("DataApi", String.format("Finish %s %d/%d", tag, errorCount, 2));

            // Fingerprint completion waits for two reports; the result is decided only on the
            // second and later ones.
            if (errorCount < 2) {
                return;
            }

            try (Realm realm = openRealm()) {
                // Success is judged by whether fingerprint data exists in the database, not by
                // which tasks reported success.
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

    private NodeInPath findNearestNodeInPath(VenueLocation location, double maxDistance, Realm lockSafeRealm) {
        String sectionQuery = location.zone + "|" + location.level;
        Point myLocation = location.getTurfPoint();

        // Sentinel larger than any real distance; the null check below makes the first node within
        // range always win.
        double min = 1E9;
        NodeInPath nearestNode = null;

        RealmResults<NodeInPath> allNodes =  lockSafeRealm.where(NodeInPath.class).findAll();
        for (NodeInPath candidate : allNodes) {
            // Nodes match when their section starts with "zone|level".
            if (candidate.realmGet$section().startsWith(sectionQuery)) {
                double distance = is.TurfDistance.distance(Point.fromLngLat(candidate.realmGet$longitude(), candidate.realmGet$latitude()), myLocation, "meters");
                // Nodes beyond maxDistance are ignored, so null is returned when no node on that
                // zone and level lies within range.
                if (distance <= maxDistance && (nearestNode == null || distance < min)) {
                    nearestNode = candidate;
                    min = distance;
                }
            }

        }

        return nearestNode;
    }

    private NodeInPath findNodeForPoi(Poi poi, Realm lockSafeRealm, String argumentName) {
        if (poi == null) {
            throw new NullPointerException(argumentName + " is null");
        }

        String code = poi.getCode();
        if (code == null) {
            throw new IllegalArgumentException(argumentName + ".getCode() returns null");
        }

        // The Poi is looked up again by code in this Realm, so a Poi object from elsewhere still
        // resolves to the stored node.
        Poi sourcePoi = lockSafeRealm.where(Poi.class).equalTo("code", code).findFirst();
        if (sourcePoi == null) {
            throw new IllegalArgumentException(String.format("POI %s (code=%s) does not exist in database", argumentName, code));
        }

        // Returns null when the Poi's node id has no matching node.
        return lockSafeRealm.where(NodeInPath.class).equalTo("id", sourcePoi.getNode()).findFirst();
    }

    private NodeInPath findNodeById(String nodeId, Realm lockSafeRealm) {
        if (nodeId == null) {
            throw new NullPointerException(nodeId + " is null");
        }

        return lockSafeRealm.where(NodeInPath.class).equalTo("id", nodeId).findFirst();
    }

    // Nearby API --------------------------------------------------------------

    /**
     * Subscription for nearby places
     */
    public interface NearbyCallback {
        void onFinished(Exception err, List<Nearby> sorted);
    }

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
        // Custom package details are used only when all three values are given; otherwise the
        // app's own package name and version are recorded.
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
        // Without loaded Info the latest update time is 0, which forces a full fetch.
        if (data == null) {
            return 0;
        }

        try (Realm realm = openRealm()) {
            UpdateTracker latestTimeFetched =
                    realm.where(UpdateTracker.class).equalTo("apiCallDescription", apiName).findFirst();
            // A missing tracker throws here and is caught below, so the result is 0.
            return latestTimeFetched.getLatestAt();
        } catch (Exception ignored) { }

        return 0;
    }

    // Utility Methods ---------------------------------------------------------

    private String createNamespacedUuid(String uuid, String packageNamespace) {
        // The same uuid and namespace always give the same name-based UUID, e.g. distinct apps
        // with one device uuid get distinct ids.
        byte[] appNamespacedUuidBytes = String
                .format("%s@%s", packageNamespace, uuid)
                .getBytes();
        UUID appNamespacedUuid = UUID.nameUUIDFromBytes(appNamespacedUuidBytes);
        return appNamespacedUuid.toString();
    }

    private void copyStream(InputStream in, File output) throws Exception {
        FileOutputStream out = new FileOutputStream(output);
        int read = 0;
        byte[] bytes = new byte[1024];

        // read returns -1 only at end of stream; a short read writes only the bytes actually read.
        while ((read = in.read(bytes)) != -1) {
            out.write(bytes, 0, read);
        }

        out.close();
    }

    private void deleteFiles(File... files) {
        if (files == null) return;
        for (File file : files) {
            try {
                if (file.exists()) {
                    // Contents are deleted first, since a directory can only be deleted once
                    // empty; listFiles returns null for a plain file, which the null check ends.
                    deleteFiles(file.listFiles());
                    file.delete();
                }
            } catch (Exception ignored) { }
        }
    }

    // Runs all update steps in order on one thread that owns the Realm opened in onLooperPrepared,
    // so all writes share one transaction.
    private class DataUpdateThread extends HandlerThread {

        Handler handler;
        Realm realm;
        boolean cancelled = false;

        public DataUpdateThread() {
            super("DataUpdateTransaction");
        }

        private void runIfActive(RealmAction action) {
            // Queued actions still run after quitSafely is called, so this check drops them once
            // the update has ended.
            if (cancelled) {
                return;
            }
            action.execute(realm);
        }

        @Override
        protected void onLooperPrepared() {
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
            // getLooper waits until the thread has prepared its looper, so the handler is ready
            // before start returns.
            handler = new Handler(this.getLooper());
        }

        public void post(RealmAction action) {
            if (cancelled) return;
            handler.post(() -> runIfActive(action));
        }

    }


    private interface RealmAction {
        void execute(Realm lockSafeRealm);
    }

    // Types -------------------------------------------------------------------

    /**
     * A callback which is fired when a single data update has finished or has failed
     */
    public interface SingleDataUpdateCallback {
        void onFinished();
        void onFailed();
    }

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

    public enum FindOptions {
        FIND_OCCUPANT,
        FIND_AMENITY,
        FIND_TENANT,
        FIND_DEVICE,
        BLACKLIST_CATEGORY,
        WHITELIST_CATEGORY,
        MATCH_AREA, MATCH_LEVEL, MATCH_SECTION
    }

    static class NavigationTarget {
        final NodeInPath node;
        final Object payload;

        NavigationTarget(NodeInPath node, Object payload) {
            this.node = node;
            this.payload = payload;
        }
    }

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
                // Non-finite radii fall back to the default of 10 metres; negative finite values
                // are kept.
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
