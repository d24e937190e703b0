package com.galvetro.sdk;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import http.HttpBody;
import com.galvetro.sdk.data.DiacriticUtils;
import com.galvetro.sdk.data.db.realm.Building;
import com.galvetro.sdk.data.db.realm.Category;
import com.galvetro.sdk.data.db.realm.Deal;
import com.galvetro.sdk.data.db.realm.Device;
import com.galvetro.sdk.data.db.realm.DeviceSlug;
import com.galvetro.sdk.data.db.realm.Info;
import com.galvetro.sdk.data.db.realm.KeyValueTracker;
import com.galvetro.sdk.data.db.realm.Level;
import com.galvetro.sdk.data.db.realm.NodeConvey;
import com.galvetro.sdk.data.db.realm.NodeInPath;
import com.galvetro.sdk.data.db.realm.NodeToNodeRoute;
import com.galvetro.sdk.data.db.realm.Notification;
import com.galvetro.sdk.data.db.realm.Poi;
import com.galvetro.sdk.data.db.realm.Section;
import com.galvetro.sdk.data.db.realm.Tenant;
import com.galvetro.sdk.data.db.realm.UpdateTracker;
import com.galvetro.sdk.data.model.Categories;
import com.galvetro.sdk.data.model.Deals;
import com.galvetro.sdk.data.model.DeviceList;
import com.galvetro.sdk.data.model.Devices;
import com.galvetro.sdk.data.model.Levels;
import com.galvetro.sdk.data.model.Pois;
import com.galvetro.sdk.data.model.Tenants;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import scheduling.TaskExecutor;

/**
 * Keeps the venue data fetched from the backend in a local Realm database and
 * updates it on a background thread.
 */
@SuppressLint({ "CheckResult", "LogNotTimber" })
public class DataApi {
    private static final String ANALYTIC_EVENT = "AnalyticEvent";

    private static final String PREFS_NAME = "com.galvetro.sdk.prefs";
    private static final String USER_ID_KEY = "com.galvetro.sdk.userId";

    private String venueCode = "";
    private String baseHostUrl = "";

    private static final String REALM_FILE_NAME = "cpnVenueData.realm";

    private static final String POIS_KEY = "GET_POIS";
    private static final String LEVELS_KEY = "GET_LEVELS";
    private static final String SECTIONS_KEY = "GET_SECTIONS";
    private static final String CATEGORIES_KEY = "GET_CATEGORIES";
    private static final String CATEGORY_ICONS_KEY = "GET_CATEGORY_ICONS";
    private static final String GEO_JSON_KEY = "GET_GEO_JSON";
    private static final String PATH_DATA_KEY = "GET_PATH_DATA";
    private static final String NOTIFICATION_KEY = "GET_NOTIFICATION";
    private static final String DEVICE_LIST_KEY = "GET_DEVICE_LIST";
    private static final String HOTEL_KEY = "GET_HOTEL";

    private final Object lock = new Object();
    private DataStatus status;
    private int pendingCount;
    private int failedCount;
    private int loadedItemCount;
    private int categoryIconCount;
    private AtomicInteger activeTaskCount;
    private int expectedCount;
    private AtomicInteger completedCount;
    private String previousCategoryIconDirName;
    private String categoryIconDirName;
    private String previousPoiIconDirName;
    private String iconFileName;
    private File dataDir;
    private final int maxRetries;
    private ApiClient apiClient;

    // Background thread that owns one Realm instance. Every database write in this class is posted
    // here so that it runs on the thread that opened the Realm.
    private class DataUpdateThread extends HandlerThread {

        Realm realm;
        Handler handler;
        boolean cancelled = false;

        public DataUpdateThread() {
            super("DataUpdateTransaction");
        }

        /**
         * The cancelled flag is checked again when the action runs. Actions queued before
         * quitSafely are then skipped instead of touching the Realm.
         */
        private void runIfActive(RealmAction action) {

            if (cancelled) {
                return;
            }
            else {
                action.execute(realm);
            }

        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // The Realm is opened in onLooperPrepared so it is created on this thread. Realm
            // instances must be used only on the thread that opened them.
            realm = openRealm();
        }

        @Override
        public boolean quitSafely() {
            // The flag is set before the looper quits. Actions that are already queued and later
            // post calls then become no-ops.
            this.cancelled = true;
            return super.quitSafely();
        }

        @Override
        public void start() {
            super.start();
            // HandlerThread.getLooper blocks until the looper is prepared, so the handler is valid
            // once start returns.
            handler = new Handler(getLooper());
        }

        /**
         * Posting after cancellation is silently dropped, so callers need not check whether the
         * thread is still alive.
         */
        public void post(RealmAction action) {

            if (this.cancelled) {
                return;
            }

            handler.post(()->this.runIfActive(action));

        }
    }

    public enum DataStatus {
        FIRST_LOADED,
        UPDATING,
        READY_UPDATED,
        READY_NOTUPDATED,
        FAILED
    }

    private void updateInfo(Info currentInfo, Info update, DataUpdateThread bkg, Realm realm) {

        synchronized (lock) {
            // Every apply step checks for UPDATING while holding the lock. A response that arrives
            // after the update failed or was stopped is discarded without writing anything.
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

                // This list must name every cached type. A type left out would keep stale rows
                // from the old dataset. Deleting UpdateTracker also drops the stored latestAt
                // markers.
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

            // The host and venue code are stamped on the stored Info, so the cached data records
            // where it came from.
            update.setBaseHostUrl(this.baseHostUrl);
            update.setVenueCode(this.venueCode);
            realm.insertOrUpdate(update);

        }

        // Counters are reset before any step is started. pendingCount then adds up the value each
        // trigger returns.
        synchronized (lock) {
            this.pendingCount = 0;
            this.loadedItemCount = 0;
            this.failedCount = 0;

            this.pendingCount += triggerGeoJson(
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
            this.pendingCount += triggerDeviceList(
                    bkg,
                    currentInfo,
                    0
            );
            // Devices are requested only when an earlier run stored a GET_DEVICE tracker. On a
            // fresh database this step is skipped.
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

    private void syncCategories(DataUpdateThread bkg, Info currentInfo, String latestVersion, Categories cat) throws Exception {
        bkg.post((realm)->applyCategories(cat, bkg, currentInfo, latestVersion, realm));
    }

    private void applyCategories(Categories cat, DataUpdateThread bkg, Info currentInfo, String latestVersion, Realm realm) {
        Map<String, Category> categories=new HashMap<>();

        synchronized (lock) {
            if (this.status != DataStatus.UPDATING) return;
            // A null latestAt means a full dataset. The tracker is set to -1 and the table is
            // cleared first. Otherwise only the tracker is advanced.
            if (cat.getLatestAt() == null) {
                this.saveUpdateTracker(CATEGORIES_KEY, -1, realm);
                realm.delete(Category.class);
            } else {
                this.saveUpdateTracker(CATEGORIES_KEY, cat.getLatestAt(), realm);
            }
            Categories.Data data = cat.getData();
            if (data != null) {
                // Each run writes icons into a new timestamped directory. The previous directory
                // name is kept from the tracker so it can be told apart from the new one.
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
                // Amenity and occupant categories go into one list, distinguished only by the type
                // set on each.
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
                            // The map is keyed by slug. A slug that appears in both groups is
                            // downloaded once, and the later URL wins.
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

                // With no icons to fetch, no download callback will ever close this step, so it is
                // finished here.
                if (this.categoryIconCount == 0) {
                    finishStep(CATEGORY_ICONS_KEY, realm, bkg);
                } else {
                    // The task counter is reset before any download starts, so callbacks from this
                    // batch count from zero.
                    this.activeTaskCount.set(0);
                    for (Map.Entry<String, String> e : categoryLogoMap.entrySet()) {
                        downloadCategoryIcon(e.getKey(), e.getValue(), file, bkg);
                    }
                }
                // copyToRealmOrUpdate returns managed copies. These are the objects that POIs and
                // tenants link to by slug.
                for(Category category:realm.copyToRealmOrUpdate(categoryList)) {
                    categories.put(category.getSlug(), category);
                }
            }else{
                // When no category data came back, the icon step is closed at once. The categories
                // already in the database are used for linking.
                finishStep(CATEGORY_ICONS_KEY, realm, bkg);
                RealmResults<Category> categoryList=realm.where(Category.class).findAll();
                for(Category c:categoryList){
                    categories.put(c.getSlug(),c);
                }
            }

            finishStep(CATEGORIES_KEY, realm, bkg);
        }
        // These steps run after the lock is released and only once the slug map exists, because
        // POIs and tenants are linked through it.
        this.triggerPois(bkg, currentInfo, latestVersion, categories, 0);
        this.triggerLandmark(bkg,currentInfo,categories,0);
        this.triggerOffice(bkg,currentInfo,categories,0);
        this.triggerHotelApi(bkg,currentInfo,categories,0);
        this.triggerService(bkg,currentInfo,categories,0);
        this.triggerSpecial(bkg, currentInfo, categories,0);
    }

    private void handleCategoriesError(int retryCount, Info currentInfo, DataUpdateThread bkg, String latestVersion, Throwable t) throws Exception {
        Log.e("DataApi", "Category API: Cannot trigger");

        t.printStackTrace();

        int nextRetry = retryCount + 1;
        // retryCount starts at 0. With maxRetries 3, the request is made up to 4 times before the
        // update fails.
        if (nextRetry > this.maxRetries) {
            Log.e("DataApi", "Category API: Reach maximum retry. Abort");

            this.failUpdate(currentInfo, bkg);
        } else {
            int secont = nextRetryDelay();
            Log.i("DataApi", String.format("Category API: Retry in %d second", secont));

            TaskExecutor.background().schedule(()->runCategories(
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

    private void downloadCategoryIcon(String slug, String url, File targetDir, DataUpdateThread bkg) {
        Log.i("DataApi", String.format("Category icon: Download slug=%s", slug));
        this.apiClient.download(url)
                .subscribeOn(TaskExecutor.background())
                .subscribe((x)->saveCategoryIcon(targetDir,slug,bkg,x),
                        (ex)->handleCategoryIconError(slug, bkg, ex));
    }

    private void saveCategoryIcon(File targetDir, String slug, DataUpdateThread bkg, HttpBody resp) throws Exception {
        synchronized (this.lock) {
            if (this.status != DataStatus.UPDATING) return;
        }

        try {
            // The slug comes from the server. It is resolved and checked so that a name such as
            // "../x" cannot write outside the icon directory.
            File iconFile = resolveInDir(targetDir, slug);
            InputStream inm=resp.openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inm);
            // BitmapFactory.decodeStream returns null for undecodable data. Throwing sends the
            // icon down the failure path.
            if(bitmap==null)throw new RuntimeException();
            // Scale so that the shorter side becomes 64 px
            int maxSize = 64;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int newWidth = 64;
            int newHeight = 64;
            // Aspect ratio is kept. For example, 200x100 takes this else branch: q = 64/100, so
            // the result is 128x64.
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
            // Each icon reports success or failure once, so the step can tell when the whole batch
            // has come back.
            this.checkAllStepsDone(true, bkg);
        } catch (Exception ex) {
            Log.e("DataApi", String.format("Category icon: Error downloading slug=%s", slug));
            ex.printStackTrace();
            this.checkAllStepsDone(false, bkg);
        }
    }

    private static File resolveInDir(File dir, String name) throws IOException {
        File target = new File(dir, name);
        // The separator is appended so that a sibling such as "icons2" does not pass a prefix
        // check against "icons".
        String base = dir.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(base)) {
            throw new IOException("Icon file name resolves outside its directory: " + name);
        }
        return target;
    }

    private void handleCategoryIconError(String slug, DataUpdateThread bkg, Throwable t) throws Exception {
        Log.e("DataApi", String.format("Category icon: Error downloading slug=%s", slug));
        t.printStackTrace();

        // A failed icon is still reported as done. Otherwise the batch would never reach its
        // completion count.
        this.checkAllStepsDone(false, bkg);

    }

    private void syncLevels(DataUpdateThread bkg, Levels levels) throws Exception {
        bkg.post((realm)->applyLevels(levels,bkg,realm));
    }

    private void applyLevels(Levels levels, DataUpdateThread bkg, Realm realm) {
        synchronized (this.lock) {
            if (this.status != DataStatus.UPDATING) return;

            // A full level list replaces the table. An incremental response only advances the
            // tracker.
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
    private void applyPois(Pois pois, Map categories, DataUpdateThread bkg, Realm realm) {
        synchronized (this.lock) {
            if (this.status != DataStatus.UPDATING) return;
            if (pois.getLatestAt() == null) {
                this.saveUpdateTracker(POIS_KEY, -1, realm);
                realm.delete(Poi.class);
                // Category references in each POI are swapped for the managed objects from the
                // map. Slugs that are missing or unknown are dropped from the POI.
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
                    // When the English name contains accents, an accent-stripped copy is stored in
                    // enFrenchName.
                    if (DiacriticUtils.containsAccent(poi.getName().getEn())) {
                        poi.setEnFrenchName(DiacriticUtils.stripDiacritics(poi.getName().getEn()));
                    }
                    // Records when this POI row was written locally.
                    poi.setLocalDBUpdatedAt(System.currentTimeMillis());
                    poi.setOccupantCategories(occupantCategories);
                    poi.setAmenityCategories(amenityCategories);
                }
                realm.insertOrUpdate(pois.getPoi());
                // POI icons also get a new timestamped directory per full load. The previous name
                // is read from GET_POI_ICONS before it is overwritten.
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

                Map<String, String> categoryLogoMap = new HashMap<>();

                for (Poi poi : pois_list) {
                    String mapIconUrl = poi.getMapIconUrl();
                    String poiCode = poi.getCode();
                    if (mapIconUrl != null) {
                        // Keyed by POI code, so POIs that share a code download a single icon.
                        categoryLogoMap.put(poiCode, mapIconUrl);
                    }
                }

                this.expectedCount = categoryLogoMap.size();

                // With no icon URLs, the icon step is finished at once, because no download will
                // report back.
                if (this.expectedCount == 0) {
                    finishStep("GET_POI_ICONS", realm, bkg);
                } else {
                    this.completedCount.set(0);
                    for (Map.Entry<String, String> e : categoryLogoMap.entrySet()) {
                        downloadPoiIcon(e.getKey(), e.getValue(), file, bkg);
                    }
                }
            } else {
                this.saveUpdateTracker(POIS_KEY, pois.getLatestAt(), realm);
                // On an incremental response no icons are fetched, so the icon step is closed here
                // alongside the POI step.
                finishStep("GET_POI_ICONS", realm, bkg);
            }
            finishStep(POIS_KEY, realm, bkg);
        }
    }

    // categories is passed through so that a retried POI request can still link to the same
    // managed category objects.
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
            TaskExecutor.background().schedule(()->runPois(bkg, currentInfo, latestVersion, categories, nextRetry),  secont, TimeUnit.SECONDS);
        }
    }

    private void runPois(DataUpdateThread bkg, Info currentInfo, String latestVersion, Map categories, int nextRetry) {
        this.triggerPois(bkg, currentInfo, latestVersion, categories, nextRetry);
    }

    private void saveGeoJson(Info latestInfo, DataUpdateThread bkg, HttpBody resp) throws Exception {
        String filename = "current_geojson_" + Calendar.getInstance().getTimeInMillis();
        new FileOutputStream(new File(this.dataDir, filename));

        try {
            InputStream inm=resp.openStream();
            copyStream(inm, new File(this.dataDir, filename));
            this.processGeoJsonFile(filename, latestInfo, bkg);
        } catch (Exception ex) {
            this.failUpdate(latestInfo, bkg);
        }
    }

    private void syncDeviceList(DataUpdateThread bkg, DeviceList deviceList) throws Exception {
        bkg.post((realm)->applyDeviceList(deviceList,bkg,realm));
    }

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

    private void handleDeviceListError(int retryCount, DataUpdateThread bkg, Info latestInfo, Throwable t) throws Exception {
        Log.e("DataApi", "Device List API: Cannot trigger");

        t.printStackTrace();

        int nextRetry = retryCount + 1;
        if (nextRetry > this.maxRetries) {
            Log.e("DataApi", "Device List API: Reaches maximum retry. Abort");
            // When retries run out, the device list does not fail the whole update. Instead
            // requestDeviceList is posted to the background thread.
            bkg.post((realm)->this.requestDeviceList(bkg, realm));
        } else {
            int secont = this.nextRetryDelay();
            Log.i("DataApi", String.format("Device List API: Retry in %d second", secont));
            TaskExecutor.background().schedule(()->this.dispatchDevice(bkg, latestInfo, nextRetry), secont, TimeUnit.SECONDS);
        }
    }

    private void syncDevices(DataUpdateThread bkg, Devices devices) throws Exception {
        bkg.post((realm)->applyDevices(devices,bkg,realm));
    }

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

    private void applyTenants(Tenants tenants, Map categories, DataUpdateThread bkg, Realm realm) {
        synchronized (this.lock) {
            if (this.status != DataStatus.UPDATING) return;
            if (tenants.getLatestAt() == null) {
                this.saveUpdateTracker(HOTEL_KEY, -1, realm);
                // Only tenants of type "hotel" are removed. Tenant rows of other types are kept.
                realm.where(Tenant.class).equalTo("type", "hotel").findAll().deleteAllFromRealm();
                List<Tenant> tl = tenants.getTenants();
                // Categories are relinked before insertion so that stored tenants point at the
                // managed Category rows.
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
            TaskExecutor.background().schedule(()->this.runTenants(bkg, latestInfo, categories, nextRetry), secont, TimeUnit.SECONDS);

        }
    }

    private void runTenants(DataUpdateThread bkg, Info latestInfo, Map categories, int nextRetry) {
        this.triggerHotelApi(bkg, latestInfo, categories, nextRetry);
    }

    // Replaces each tenant's categories with the managed ones from the map, matched by slug.
    // Unknown or null slugs are dropped.
    private void assignOccupantCategories(List<Tenant> tl,Map<String,Category> categories){
        for(Tenant tenant:tl){
            // A tenant with no category list is left unchanged rather than given an empty list.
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

    private void applyDeals(Deals deals, DataUpdateThread bkg, Realm realm) {
        synchronized (this.lock) {
            if (this.status != DataStatus.UPDATING) return;
            // A full deal list clears the Deal table before inserting. An incremental response
            // only stores the new latestAt.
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
            TaskExecutor.background().schedule(()->this.runDeals(bkg, latestInfo, nextRetry), secont, TimeUnit.SECONDS);

        }
    }

    private void runDeals(DataUpdateThread bkg, Info latestInfo, int nextRetry) {
        this.triggerDeals(bkg, latestInfo, nextRetry);
    }
}
