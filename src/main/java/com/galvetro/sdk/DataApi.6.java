package com.galvetro.sdk;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.JsonReader;
import android.util.Log;

import c10.f0_2;

import com.galvetro.sdk.data.db.realm.Bounding;
import com.galvetro.sdk.data.db.realm.Category;
import com.galvetro.sdk.data.db.realm.Info;
import com.galvetro.sdk.data.db.realm.KeyValueTracker;
import com.galvetro.sdk.data.db.realm.NodeInPath;
import com.galvetro.sdk.data.db.realm.Poi;
import com.galvetro.sdk.data.db.realm.Section;
import com.galvetro.sdk.data.db.realm.Tenant;
import com.galvetro.sdk.data.db.realm.TrackingContentKeyValue;
import com.galvetro.sdk.data.db.realm.TrackingItem;
import com.galvetro.sdk.data.model.SyncResponse;
import com.galvetro.sdk.data.model.VenueLocation;
import com.mapbox.geojson.Point;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint({"CheckResult", "LogNotTimber"})
public class DataApi {
    private static final String ANALYTIC_EVENT = "AnalyticEvent";
    private static final String USER_ID_KEY = "com.galvetro.sdk.userId";
    private static final String CATEGORIES_KEY = "GET_CATEGORIES";
    private static final String POI_ICONS_KEY = "GET_POI_ICONS";
    private static final String PATH_DATA_KEY = "GET_PATH_DATA";
    private static final String HOTEL_KEY = "GET_HOTEL";

    private boolean uploading = false;
    private long lastUploadFailedAt = -1L;
    private final Object lock = new Object();
    private DataStatus status;
    private int expectedCount;
    private AtomicInteger completedCount;

    private static final String REALM_FILE_NAME = "cpnVenueData.realm";

    /**
     * Runs realm operations on a dedicated handler thread.
     */
    private class DataUpdateThread extends HandlerThread {
        Handler handler;
        Realm realm;
        boolean cancelled = false;

        public DataUpdateThread() {
            super("DataUpdateTransaction");
        }

        private void runAction(RealmAction action) {
            if (cancelled)
                return;
            action.execute(realm);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // The Realm is opened on the looper thread itself, because a Realm instance may only
            // be used on the thread that opened it.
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
            // getLooper blocks until the thread has prepared its looper, so the handler exists as
            // soon as start returns.
            handler = new Handler(getLooper());
        }

        /**
         * Queues an action to run on this thread's realm.
         */
        public void handle(RealmAction action) {
            if (cancelled)
                return;
            // The action is checked for cancellation twice, once when posted and again when it
            // runs, so work queued before quitSafely is skipped instead of touching a closed
            // Realm.
            handler.post(() -> runAction(action));
        }
    }

    public interface SingleDataUpdateCallback {
        void onFailed();

        void onFinished();
    }

    static class NodeTarget {
        final NodeInPath node;
        final Object target;

        NodeTarget(NodeInPath node, Object target) {
            this.node = node;
            this.target = target;
        }
    }

    public enum DataStatus {
        FIRST_LOADED,
        UPDATING,
        READY_UPDATED,
        READY_NOTUPDATED,
        FAILED
    }

    private void parseSections(f0_2 response, Info info, DataUpdateThread thread) {
        JsonReader jsonReader = new JsonReader(new InputStreamReader(response.a()));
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
                // Stops reading the top-level object once "latest_at" has been read, so any "data"
                // that follows it is never parsed; a value of -1 means the field has not been seen
                // yet.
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
            // A "latest_at" value means the stored sections are kept; saveSections still records
            // that value in the update tracker.
            if (ifUnModifiedSince != -1) {
                Log.i("DataApi", "Section API: Old data is still valid");
            }
            final long valueToSave = ifUnModifiedSince;
            final DataUpdateThread updateThread = thread;
            // Parsing runs off the update thread, but every write is queued onto it so the Realm
            // is only used on the thread that opened it.
            thread.handle(realm -> DataApi.this.saveSections(valueToSave, sectionList, updateThread, realm));
        }
    }

    private void parseNodePaths(final JsonReader reader, final DataUpdateThread thread) throws Exception {
        reader.beginObject();
        List<NodeInPath> nodeInPaths = new LinkedList<>();
        while (reader.hasNext()) {
            NodeInPath nodeInPath = new NodeInPath();
            // Each key of the top-level object is the node id, and its value is an object with
            // that node's fields.
            nodeInPath.realmSet$id(reader.nextName());
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "anchor":
                        // "anchor" holds latitude first, then longitude, which is the reverse of
                        // the GeoJSON order used in Point.fromLngLat.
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
        thread.handle(realm -> saveNodePaths(nodeInPaths, realm));
    }

    private void saveNodePaths(final List<NodeInPath> nodeInPaths,
                               final Realm realm) {
        synchronized (lock) {
            // Node paths are written only while an update is still in progress; if the status has
            // already moved on, for example after a failure, the parsed nodes are dropped.
            if (status == DataStatus.UPDATING) {
                // Every stored node is deleted before the new list is inserted, so the table ends
                // up holding exactly the nodes in this response.
                realm.delete(NodeInPath.class);
                realm.insertOrUpdate(nodeInPaths);
            }
        }
    }

    private void saveSections(long valueToSave, List<Section> sectionList, DataUpdateThread thread, Realm realm) {
        synchronized (lock) {
            saveUpdateTracker("GET_SECTIONS", valueToSave, realm);
            // Sections are replaced only when no "latest_at" was received, and then all old rows
            // are deleted first so sections left out of the response do not survive.
            if (valueToSave == -1) {
                realm.delete(Section.class);
                realm.insertOrUpdate(sectionList);
            }
            // finishStep runs whether or not the sections changed, so the step is still counted
            // when the old data is kept.
            finishStep("GET_SECTIONS", realm, thread);
        }
    }

    private void onUploadResponse(SyncResponse response) throws Exception {
        if (!"success".equals(response.getResult())) {
            Log.e("DataApi", String.format("%s: Error uploading. Server not return success status", ANALYTIC_EVENT));
            resetUploadingItems();
        } else {
            Log.d("DataApi", String.format("%s: Upload succeeded", ANALYTIC_EVENT));
            onUploadSucceeded();
        }
    }

    /**
     * Once every parallel task has reported, the POI icon step is finished.
     */
    private void onTaskDone(boolean success, DataUpdateThread thread) {
        // Only the call that brings the count exactly up to expectedCount queues the finish step,
        // so it runs once however the tasks interleave; the success flag does not change this.
        if (completedCount.incrementAndGet() == expectedCount) {
            thread.handle(realm -> updatePoiIcons(thread, realm));
        }
    }

    private void updatePoiIcons(DataUpdateThread thread, Realm realm) {
        synchronized (lock) {
            finishStep(POI_ICONS_KEY, realm, thread);
        }
    }

    private void onUploadFailed(Throwable error) throws Exception {
        Log.e("DataApi", String.format("%s: Fail to upload", ANALYTIC_EVENT), error);
        resetUploadingItems();
    }

    private TrackingItem createTrackingItem(String type) {
        return createTrackingItem(type, null, null, null);
    }

    private void addEndpointContent(TrackingItem item, Object target, boolean isOrigin) {
        Map<String, Object> content = new HashMap<>();
        String code;
        // A null origin stands for the user's current location; a null destination falls through
        // to the last branch and gets an empty code.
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
            // Every value here is a String; any non-String value put into content would throw a
            // ClassCastException at this cast.
            TrackingContentKeyValue.addtoList(item.realmGet$content(), prefix + entry.getKey(),
                    (String) entry.getValue());
        }
        String codeKey = isOrigin ? "org" : "dest";
        // The short "org" or "dest" key is always added, even when the target type is not
        // recognised, in which case it holds an empty code.
        TrackingContentKeyValue.addtoList(item.realmGet$content(), codeKey, code);
    }

    private void addOptionsContent(TrackingItem item, NavigationOptions options) {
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
        try (Realm realm = openRealm()) {
            realm.beginTransaction();
            // Every item still marked as uploading is released and its retry count goes up by one,
            // so after a failure the whole batch is retried, not only part of it.
            for (TrackingItem item : realm.where(TrackingItem.class).equalTo("isUploading", Boolean.TRUE).findAll()) {
                item.realmSet$isUploading(false);
                item.realmSet$uploadRetryCount(item.realmGet$uploadRetryCount() + 1);
            }
            realm.commitTransaction();
        }
        // Records when the failure happened using elapsedRealtime, which keeps counting during
        // deep sleep and does not jump when the wall clock is changed.
        lastUploadFailedAt = SystemClock.elapsedRealtime();
        uploading = false;
    }

    List<NavigationPath> getNavigationPath(Object origin, Object destination, NavigationOptions options) {
        if (origin == null) {
            throw new IllegalArgumentException("origin must not be null");
        }
        if (destination == null) {
            throw new IllegalArgumentException("destination must not be null");
        }
        try {
            // options is dereferenced without a null check; a null options is caught below and the
            // method returns null.
            NodeInPath originNode = findNode(origin, true, null, options.useParent, options.maxDistance, null).node;
            // A section is expected to look like "zone|level", for example "A|2" giving zone "A"
            // and level 2; a value with no "|" or a level that is not a number ends up in the
            // catch block and returns null.
            String[] parts = originNode.realmGet$section().split("\\|");
            String zone = parts[0];
            int level = Integer.parseInt(parts[1]);
            VenueLocation originLocation = new VenueLocation(originNode.realmGet$latitude(),
                    originNode.realmGet$longitude(), level, zone);
            return getNodeToNodePath(originNode,
                    findNode(destination, false, originNode, options.useParent, options.maxDistance,
                            originLocation).node,
                    options.disabledPath);
        } catch (Exception e) {
            Log.e("DataApi", "Error getNavigationPath: " + e.getMessage());
            e.printStackTrace();
            // Any failure, including an unknown origin or destination, gives null rather than an
            // exception.
            return null;
        }
    }

    /**
     * Resolves a code, slug or node id to the matching POI, tenant or node.
     */
    Object resolveObject(Object target) {
        // Objects that are already a POI, tenant, location or node are returned unchanged; only a
        // String is looked up.
        if (!(target instanceof Poi) && !(target instanceof Tenant) && !(target instanceof VenueLocation)
                && !(target instanceof NodeInPath)) {
            if (!(target instanceof String)) {
                return null;
            }
            String code = (String) target;
            try (Realm realm = openRealm()) {
                // The lookup order is POI by code, then tenant by slug, then node by id, so if a
                // value matches more than one, the earlier match wins.
                Poi poi = realm.where(Poi.class).equalTo("code", code).findFirst();
                if (poi != null) {
                    // The result is copied out of the Realm because the Realm is closed when this
                    // block ends.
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

    NodeTarget findNode(Object target, boolean isOrigin, NodeInPath originNode, boolean useParent,
                        double maxDistance, VenueLocation originLocation) throws Exception {
        Object resolved = resolveObject(target);
        // The description is built before the null check; for an unresolved target it is simply
        // "origin" or "destination".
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
                    if (originNode != null && originNode.realmGet$section() != null
                            && (parts = originNode.realmGet$section().split("\\|")).length > 0) {
                        originZone = parts[0];
                    } else {
                        // When the origin node has no section, its zone is taken as empty, so any
                        // POI with a parent will normally switch to that parent.
                        originZone = "";
                    }
                    if (!originZone.equals(poi.getZoneCode())) {
                        Poi parent = realm.where(Poi.class).equalTo("code", poi.getParentId()).findFirst();
                        if (parent != null) {
                            poi = parent;
                            model = poi;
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
                if (originLocation == null) {
                    String nodeId = null;
                    List nodeList = tenant.getNodeList();
                    if (nodeList != null && nodeList.size() > 0) {
                        // With no origin, the first entry of the node list is used, and the single
                        // node field is only a fallback.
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
                                    // A candidate whose level part is not a number is skipped
                                    // instead of failing the whole search.
                                    continue;
                                }
                                double distance = GeometryUtil.distance(originLocation.latitude,
                                        originLocation.longitude, originLocation.level, candidate.realmGet$latitude(),
                                        candidate.realmGet$longitude(), level);
                                // A tie keeps the earlier candidate, and nodes from the node list
                                // are checked before the single node field.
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
                Point turfPoint = location.getTurfPoint();
                int actualLevel = GeometryUtil.getActualLevel(location.level);
                NodeInPath nearest = null;
                double nearestDistance = -1.0;
                // contains matches "|level" anywhere in the section string, so for example level 1
                // also matches a section such as "A|12".
                for (NodeInPath candidate : realm.where(NodeInPath.class).contains("section", "|" + actualLevel)
                        .findAll()) {
                    double distance = is.c_2.m(turfPoint,
                            Point.fromLngLat(candidate.realmGet$longitude(), candidate.realmGet$latitude()),
                            "meters");
                    // A candidate is skipped if it is farther than maxDistance, or not strictly
                    // closer than the current best, so the first of equally close nodes wins.
                    if (distance > maxDistance || nearest != null && !(distance < nearestDistance)) {
                        continue;
                    }
                    nearest = candidate;
                    nearestDistance = distance;
                }
                // If no node lies within maxDistance, nearest stays null and it is passed to
                // copyFromRealm as null.
                return new NodeTarget(realm.copyFromRealm(nearest), resolved);
            }
            if (!(resolved instanceof NodeInPath)) {
                return null;
            }
            // A node that is given directly is used as it is, without checking that it exists in
            // the Realm.
            return new NodeTarget((NodeInPath) resolved, resolved);
        }
    }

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

    private static void saveDeviceAndFinish(String device, DataUpdateThread thread,
                                            SingleDataUpdateCallback callback, Realm realm) {
        KeyValueTracker tracker = new KeyValueTracker();
        tracker.setKey("GET_DEVICE");
        tracker.setValue(device);
        realm.beginTransaction();
        realm.insertOrUpdate(tracker);
        realm.commitTransaction();
        // This method closes the thread's Realm and stops the thread itself, so nothing can be
        // queued on the thread after it has run.
        realm.close();
        thread.quitSafely();
        callback.onFinished();
    }

    private boolean matchesLevel(boolean filter, VenueLocation location, int level) {
        if (!filter) {
            return true;
        }
        return location.level == level;
    }

    private boolean matchesZone(boolean filter, VenueLocation location, String zone) {
        if (!filter) {
            return true;
        }
        return location.zone.equals(zone);
    }

    private boolean containsAnyCategory(List<String> slugs, List<Category> categories) {
        // An empty filter matches nothing; it does not mean "any category".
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
        updateThread.handle(realm -> beginUpdate(updateThread, info, realm));
    }

    private void beginUpdate(DataUpdateThread thread, Info info, Realm realm) {
        boolean success = false;
        try {
            // The transaction opened here stays open across the following steps; if it cannot be
            // opened, the update fails at once.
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

    private void syncInfo(DataUpdateThread thread, Info prev, Info update) throws Exception {
        thread.handle(realm -> updateInfo(prev, update, thread, realm));
    }
}
