/*
 * Records analytics events and location samples for one EndPoint, stores them in that endpoint's
 * core database, and uploads them in batches through a Retrofit API that is built when the object
 * is created. Each report method builds a content map and passes it to reportCustomEvent, which
 * runs on an IO coroutine: it adds the sign and ref ids and app info, drops repeats, saves a
 * TrackingItem, clears the pending filter data and calls aggregateReport. aggregateReport sends
 * stored items once enough have piled up and deletes them only after a "success" reply. Location
 * samples take a parallel path through reportBatchPosition and aggregateBatchPosition, where the
 * isUploadingLocation flag, guarded by mutex, lets only one run proceed; a sample that arrives
 * while a run is active is dropped, not queued. The addFilteredBy methods gather filter attributes
 * in filterData, which reportRequestFilter sends as one event.
 */
package com.galvetro.sdk.v2.core.analytics

import android.os.Build
import android.util.Log
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.analytics.model.Analytics
import com.galvetro.sdk.v2.core.api.GalvetroApiInterface
import com.galvetro.sdk.v2.core.api.deserializer.BoundingTypeAdapter
import com.galvetro.sdk.v2.core.api.deserializer.ImageInfoTypeAdapter
import com.galvetro.sdk.v2.core.api.deserializer.LatLngTypeAdapter
import com.galvetro.sdk.v2.core.api.deserializer.TranslatableTypeAdapter
import com.galvetro.sdk.v2.core.api.model.Weather
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.db.dao.BatchPositionDao
import com.galvetro.sdk.v2.core.db.dao.TrackingItemDao
import com.galvetro.sdk.v2.core.db.model.BatchPosition
import com.galvetro.sdk.v2.core.db.model.TrackingItem
import com.galvetro.sdk.v2.core.db.model.getJsonForGatewayTrack
import com.galvetro.sdk.v2.core.utils.Coroutines
import com.squareup.moshi.Moshi
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import org.json.JSONArray
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * One instance is bound to one EndPoint; init calls setDataApiInterface, so
 * GalvetroSDK.authentication must be usable before construction.
 */
class GalvetroCoreAnalytics(val endPoint: EndPoint) {

    /**
     * Public keys and values callers use when building content maps, e.g. ENTRY_PAGE_TYPE with
     * PAGE_TYPE_OVERVIEW as reportShowOverviewPage does.
     */
    companion object {
        const val ENTRY_PAGE_NAME = "page_name"
        const val ENTRY_PAGE_TYPE = "page_type"

        const val EVENT_DEPENDENCY_APP_INFO = "report_dependency_app_info"

        const val EVENT_LOAD_PAGE = "page_load"
        const val EVENT_REQUEST_CHANGE_LANGUAGE = "request_change_language"
        const val EVENT_REQUEST_FILTER = "request_filter"
        const val EVENT_REQUEST_DISPLAY_PAGE = "request_display_page"
        const val EVENT_REQUEST_FIND_NEARBY_PLACE = "request_find_nearby_place"
        const val EVENT_REQUEST_GET_DIRECTION = "request_get_direction"
        const val EVENT_REQUEST_SHOW_LOCATION_ON_MAP = "request_show_location_on_map"
        const val EVENT_REQUEST_WEATHER = "weather"

        const val EVENT_SUBMIT_DINE_RESERVATION = "submit_dine_reservation"

        const val EVENT_START_IDLE_MODE = "start_idle_mode"
        const val EVENT_STOP_IDLE_MODE = "stop_idle_mode"

        const val PAGE_NAME_PROMOTION = "promotion"
        const val PAGE_NAME_SHOP = "shop"
        const val PAGE_NAME_NEW_SHOP = "new_shop"
        const val PAGE_NAME_DINE = "dine"
        const val PAGE_NAME_DINE_RESERVATION_OVERVIEW = "dine_reservation_overview"
        const val PAGE_NAME_EVENT = "event"
        const val PAGE_NAME_MOVIE = "movie"
        const val PAGE_NAME_MAP = "map"
        const val PAGE_NAME_FACILITIES = "facilities"
        const val PAGE_NAME_PARKING = "parking"
        const val PAGE_NAME_NEWS = "news"
        const val PAGE_NAME_ABOUT = "about"
        const val PAGE_NAME_HOME = "home"
        const val PAGE_NAME_SEARCH = "search"

        const val PAGE_TYPE_OVERVIEW = "overview"
        const val PAGE_TYPE_DETAILED_INFO = "detailed_info"
        const val PAGE_TYPE_DINE_RESERVATION = "dine_reservation"
    }

    private val TAG = "CpnCoreAnalytics"
    private val ANALYTIC_TAG = "AnalyticEvent"

    private val ENTRY_LNGLAT = "lnglat"
    private val ENTRY_LEVEL_CODE = "level_code"
    private val ENTRY_POI_CODE = "poi_code"
    private val ENTRY_TENANT_CODE = "tenant_code"

    private val ENTRY_ORIGIN = "org"
    private val ENTRY_DESTINATION = "dest"

    private val ENTRY_TEXT = "text"

    /**
     * Read when each TrackingItem is created and again when each Analytics envelope is built, so a
     * change applies to later events and to the next upload.
     */
    var signId : String? = null
    var refUserId: String? = null

    /**
     * Path segment passed to apiPushAnalytics with every report upload.
     */
    var uploadPath: String = "app_sync"

    /**
     * Stored item count that triggers an upload, and also the most items sent in one request; e.g.
     * with 20 and 27 items stored, the first 20 in the DAO's list are sent and 7 stay for a later
     * call.
     */
    var reportItemThresholdPendingForUpload = 20

    /**
     * Assigned in init; calling setDataApiInterface again replaces it with a newly built client.
     */
    private lateinit var dataApiInterface: GalvetroApiInterface

    init {
        setDataApiInterface()
    }

    /**
     * Returns a new map in which every key gets the prefix, e.g. prefix "origin." turns
     * {"object_id": 5} into {"origin.object_id": 5}; the input map is not changed.
     */
    private fun attachKeyWithPrefix(prefix: String, data: Map<String, Any?>) : Map<String, Any?> {
        val result = hashMapOf<String, Any?>()
        data.keys.forEach {
            val newKey = "$prefix$it"
            result[newKey] = data[it]
        }

        return result
    }

    /**
     * Looks the DAO up from the endpoint's core database on every call instead of keeping it.
     */
    private suspend fun getBatchPositionDao(): BatchPositionDao {
        return GalvetroSDK.galvetroData.getCoreDatabase(endPoint).batchPositionDao()
    }

    private lateinit var cachedPackageName: String

    /**
     * Reads the package name from the SDK context on first use and returns the stored value
     * afterward.
     */
    private fun getPackageName(): String {
        if (!this::cachedPackageName.isInitialized) {
            cachedPackageName = GalvetroSDK.context.packageName
        }

        return cachedPackageName
    }

    private lateinit var cachedPackageVersion: String

    /**
     * Built once and stored, in the form "versionName (versionCode)", e.g. "2.1.0 (210)".
     */
    private fun getPackageVersion(): String {
        if (!this::cachedPackageVersion.isInitialized) {
            val sdk = GalvetroSDK
            val pInfo = sdk.context.packageManager.getPackageInfo(
                sdk.context.packageName,
                0
            )

            // longVersionCode exists only from API 28 on; older devices use the deprecated int
            // versionCode.
            val pInfoVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                pInfo.versionCode.toLong()
            }

            cachedPackageVersion = "%s (%d)".format(pInfo.versionName, pInfoVersionCode)
        }

        return cachedPackageVersion
    }

    private suspend fun getTrackingItemDao(): TrackingItemDao {
        val galvetro = GalvetroSDK.galvetroData
        val db = galvetro.getCoreDatabase(endPoint)
        val trackingItemDao = db.trackingItemDao()
        return trackingItemDao
    }

    /**
     * Returns true only when the last stored item of the same event is at most 5 s older (the
     * timestamps are in seconds) and has equal content, so identical repeats within 5 seconds are
     * dropped.
     */
    private suspend fun isEventDuplicated(currentItem: TrackingItem): Boolean {
        val trackingItemDao = getTrackingItemDao()

        // Retrieve the last tracked item of the same event
        val lastTrackedItem = trackingItemDao.getLastTrackedItem(currentItem.event) ?: return false

        // The gap limit is inclusive: with the last item at 100, a matching item at 105 is dropped
        // and one at 106 is kept.
        return if (currentItem.timestamp - lastTrackedItem.timestamp <= 5 && currentItem.contentEquals(lastTrackedItem)) {
            Log.e(TAG, "%s. Event %s is duplicated".format(ANALYTIC_TAG, currentItem.event))
            true
        } else false
    }

    /**
     * "location" events are never logged; any other event is logged at debug level as e.g.
     * AnalyticEvent: view -> {"object_id": "12"}, with every value quoted through its string form
     * whatever its type.
     */
    private fun printLogForAnalyticEvent(item: TrackingItem) {
        if ("location" == item.event) {
            return
        }

        val sb = StringBuilder()
        sb.append(ANALYTIC_TAG)
        sb.append(": ")
        sb.append(item.event)
        sb.append(" -> ")
        sb.append("{")
        // Becomes true after the first entry, so ", " goes only between entries.
        var separated = false
        item.content.entries.forEach {
            if (separated) {
                sb.append(", ")
            }

            sb.append("\"")
            sb.append(it.key)
            sb.append("\"")
            sb.append(": ")
            sb.append("\"")
            sb.append(it.value)
            sb.append("\"")

            separated = true
        }
        sb.append("}")

        Log.d(TAG, sb.toString())
    }

    /**
     * Pending filter attributes for the next reportRequestFilter; it is written from the caller's
     * thread by the add methods and cleared from IO coroutines by reportCustomEvent and
     * aggregateReport.
     */
    private val filterData: MutableMap<String, Any?> = ConcurrentHashMap()

    /**
     * Empty entries are removed and the rest joined with commas, e.g. ["A", "", "B"] stores "A,B";
     * if nothing is left, an earlier value under the key stays.
     */
    fun addFilteredByAlphabets(alphabets: List<String>) {
        if (alphabets.isEmpty()) return

        val value = alphabets
            .filter { it.isNotEmpty() }
            .joinToString(",")

        if (value.isNotEmpty()) {
            filterData["filter_by.alphabets"] = value
        }
    }

    /**
     * Same joining rule as addFilteredByAlphabets, stored under filter_by.categories.
     */
    fun addFilteredByCategories(categorySlugs: List<String>) {
        if (categorySlugs.isEmpty()) return

        val categories = categorySlugs
            .filter { it.isNotEmpty() }
            .joinToString(",")

        if (categories.isNotEmpty()) {
            filterData["filter_by.categories"] = categories
        }
    }

    /**
     * Same joining rule as addFilteredByAlphabets, stored under filter_by.geo_categories.
     */
    fun addFilteredByGeoCategories(geoCategories: List<String>) {
        if (geoCategories.isEmpty()) return

        val geos = geoCategories
            .filter { it.isNotEmpty() }
            .joinToString(",")

        if (geos.isNotEmpty()) {
            filterData["filter_by.geo_categories"] = geos
        }
    }

    /**
     * Same joining rule as addFilteredByAlphabets, stored under filter_by.levels.
     */
    fun addFilteredByLevels(levelSlugs: List<String>) {
        if (levelSlugs.isEmpty()) return

        val levels = levelSlugs
            .filter { it.isNotEmpty() }
            .joinToString(",")

        if (levels.isNotEmpty()) {
            filterData["filter_by.levels"] = levels
        }
    }

    /**
     * Replaces any earlier text query; an empty string leaves the previous value in place.
     */
    fun addFilteredByTextQuery(searchText: String) {
        if (searchText.isEmpty()) return
        filterData["filter_by.text_query"] = searchText
    }

    /**
     * Merges both lists into one value, e.g. zones ["Z1"] and buildings ["B2"] give
     * "Z1,[building]B2"; a null or empty list adds nothing, and if both add nothing an earlier
     * value stays.
     */
    fun addFilteredByZoneCodes(zoneCodes: List<String>?, buildingZoneCodes: List<String>?) {
        val zones = zoneCodes?.let {
            if (it.isEmpty()) ""
            else it
                .filter { it.isNotEmpty() }
                .joinToString(",")
        } ?: ""

        val buildings = buildingZoneCodes?.let {
            if (it.isEmpty()) ""
            else it
                .filter { it.isNotEmpty() }
                .joinToString(",", transform = { data -> "[building]${data}" })
        } ?: ""

        // The joining comma goes in only when both parts are present, so there is never a leading
        // or trailing comma.
        val final = if (zones.isNotEmpty() && buildings.isNotEmpty()) {
            "${zones},${buildings}"
        } else {
            "${zones}${buildings}"
        }

        if (final.isNotEmpty()) {
            filterData["filter_by.zone_codes"] = final
        }
    }

    /**
     * Works like reportItemThresholdPendingForUpload but for stored positions: 10 stored triggers
     * an upload, and at most 10 go in one request.
     */
    var reportBatchPositionItemThresholdPendingForUpload = 10

    /**
     * Set to true by reportBatchPosition when it claims a run and set back to false by the
     * duplicate branch or by aggregateBatchPosition; read and written only while holding mutex.
     */
    private var isUploadingLocation = false

    /**
     * Guards only isUploadingLocation; the database and network calls run outside it.
     */
    private val mutex = Mutex()

    /**
     * Serializes aggregateReport so two coroutines cannot upload and delete the same tracking
     * items.
     */
    private val reportMutex = Mutex()

    /**
     * Uploads when positions are stored and either at least the threshold is reached or
     * forceSubmit is set, e.g. 12 stored with a threshold of 10 sends the first 10 and leaves 2.
     * With skipIfFailed true a non-"success" reply is ignored and the batch is deleted anyway. A
     * failed reply, a caught exception or a finished upload each clear isUploadingLocation before
     * the method returns.
     */
    suspend fun aggregateBatchPosition(forceSubmit: Boolean = false, skipIfFailed: Boolean = false) {
        val subTag = "aggregateBatchPosition"

        val batchPositions = getBatchPositionDao().getAllBatchPositions()
        if (batchPositions.isNotEmpty() && (batchPositions.size >= reportBatchPositionItemThresholdPendingForUpload || forceSubmit)) {
            val toSubmit = batchPositions.subList(0, min(reportBatchPositionItemThresholdPendingForUpload, batchPositions.size))

            try {
                Log.d(TAG, "$subTag.")
                val batchPositionList = JSONArray()
                // Positions whose timestampMsec is later than the device clock are left out of the
                // JSON but stay in toSubmit, so they are deleted along with the rest after a
                // successful upload.
                toSubmit.forEach { singlePosition ->
                    if (singlePosition.timestampMsec > System.currentTimeMillis()) return@forEach

                    batchPositionList.put(singlePosition.getJsonForGatewayTrack())
                }

                // The whole batch goes as one JSON array string; if every selected position was
                // skipped, an empty array is still sent.
                val response = dataApiInterface.apiPushBatchPosition(batchPositionList.toString())

                // The flag has to be cleared here because this early return skips the release at
                // the end.
                if (response.result != "success" && !skipIfFailed) {
                    Log.e(TAG, "$subTag. Upload failed")
                    mutex.withLock {
                        isUploadingLocation = false
                    }
                    return
                }

                try {
                    // Only the fetched items in toSubmit are removed, so positions stored while
                    // the upload ran stay for the next call.
                    getBatchPositionDao().deleteBatchPositions(toSubmit)

                } catch (e: Exception) {
                    Log.e(TAG, "$subTag. Error cleaning up")
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                Log.e(TAG, "$subTag. Error synchronizing")
                e.printStackTrace()
            }
        }

        mutex.withLock {
            isUploadingLocation = false
        }
    }

    /**
     * Returns at once when nothing is stored. Without forceSubmit it waits until
     * reportItemThresholdPendingForUpload items exist; in either case it sends at most that many
     * items. Items are deleted only after a "success" reply, so a failed or thrown upload leaves
     * them in place for the next call.
     */
    suspend fun aggregateReport(forceSubmit: Boolean = false) {
        reportMutex.withLock {
        val trackingItems = getTrackingItemDao().getAllTrackingItems()
        if (trackingItems.isEmpty()) return

        if (trackingItems.size >= reportItemThresholdPendingForUpload || forceSubmit) {
            val toSubmit = trackingItems.subList(0, min(reportItemThresholdPendingForUpload, trackingItems.size))
            // The envelope takes app fields from the SDK context and copies the current signId and
            // refUserId, which may differ from the values stored on each item earlier.
            val analytics = Analytics(toSubmit).apply {
                setAppRelatedFields(GalvetroSDK.context)
                signId = this@GalvetroCoreAnalytics.signId
                refUserId = this@GalvetroCoreAnalytics.refUserId
            }

            try {
                Log.d(TAG, "analytics Extracted: ${analytics}")

                val response = dataApiInterface.apiPushAnalytics(
                    uploadPath,
                    analytics
                )

                // Returning here keeps the items stored, so they are sent again by a later call.
                if (response.result != "success") {
                    Log.e(TAG, "Telemetric data: Upload failed")
                    return
                }

                try {
                    // A successful upload clears filterData as well, dropping any filter values
                    // added since the last event was stored.
                    getTrackingItemDao().deleteTrackingItems(toSubmit)

                    filterData.clear()
                } catch (e: Exception) {
                    Log.e(TAG, "Telemetric data: Error cleaning up")
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Telemetric data: Error synchronizing")
                e.printStackTrace()
            }
        }
        }
    }

    /**
     * Starts an IO coroutine and returns at once. If another run holds the flag, the sample is
     * dropped without being stored; otherwise it is checked for duplication, stored and handed to
     * aggregateBatchPosition.
     */
    fun reportBatchPosition(batchPosition: BatchPosition, forceSubmit: Boolean = false, skipIfFailed: Boolean = false) {
        Coroutines.io {
            // The check and the claim happen inside one withLock, so two concurrent calls cannot
            // both go on.
            mutex.withLock {
                if (isUploadingLocation) {
                    Log.d(TAG, "Another upload ongoing, thus skip")
                    return@io
                }

                isUploadingLocation = true
            }

            val batchPositionDao = getBatchPositionDao()

            val batchPositionLast = batchPositionDao.getLastBatchPosition()
            // With the last stored sample at 10000 ms, an equal sample at 12500 ms is dropped and
            // one at 13500 ms is stored.
            if (batchPositionLast != null && batchPosition.timestampMsec - batchPositionLast.timestampMsec <= 3000 && batchPosition == batchPositionLast) {
                val subTag = "reportBatchPosition"

                Log.e(TAG, "$subTag. Batch position is duplicated ${batchPosition.getJsonForGatewayTrack()}")
                mutex.withLock {
                    isUploadingLocation = false
                }
                return@io
            }

            val subTag = "reportBatchPosition"
            Log.d(TAG, "$subTag. ${batchPosition.getJsonForGatewayTrack()}")

            // The sample is stored before aggregateBatchPosition reads the table, so it counts
            // toward the threshold.
            batchPositionDao.addBatchPosition(batchPosition)
            aggregateBatchPosition(forceSubmit, skipIfFailed)
        }
    }

    /**
     * Used by every report method on this class. Without custom app info, the host app's stored
     * package name and version are used; the item is then checked for duplication, logged, saved,
     * and aggregateReport runs without forceSubmit, so uploading waits for the threshold.
     */
    fun reportCustomEvent(event: String, data: Map<String, Any?>, packageName: String? = null, versionName: String? = null, versionCode: Int? = null) {
        Coroutines.io {
            val item = TrackingItem(event = event, content = data).apply {
                signId = this@GalvetroCoreAnalytics.signId
                refUserId = this@GalvetroCoreAnalytics.refUserId
            }

            // The given app info is used only when all of it is present
            val hasCustomAppInfo = packageName != null && versionName != null && versionCode != null
            // Uses the same format as getPackageVersion, e.g. versionName "1.2" and versionCode 5
            // give "1.2 (5)".
            val appVersion = if (hasCustomAppInfo) "%s (%s)".format(versionName, versionCode) else getPackageVersion()
            val appPackageName = if (hasCustomAppInfo) packageName else getPackageName()
            item.setAppRelatedFields(appPackageName ?: "", appVersion)

            // Check if duplicate
            if (isEventDuplicated(item)) return@io

            // INFO: Print log
            printLogForAnalyticEvent(item)

            // INFO: Add
            getTrackingItemDao().addTrackingItem(item)

            // INFO: Reset
            filterData.clear()

            // Every stored event checks the upload threshold straight away.
            aggregateReport()
        }
    }

    /**
     * Sends empty content, with another app's package and version recorded in place of the host
     * app's.
     */
    fun reportDependencyApp(packageName: String, versionName: String, packageVersionCode: Int) {
        val eventName = EVENT_DEPENDENCY_APP_INFO
        reportCustomEvent(eventName, mutableMapOf(), packageName, versionName, packageVersionCode)
    }

    fun reportRequestChangeLanguage(language: String) {
        val eventName = EVENT_REQUEST_CHANGE_LANGUAGE
        reportCustomEvent(eventName, mutableMapOf(
            "language" to language
        ))
    }

    fun reportRequestFilter() {
        val eventName = EVENT_REQUEST_FILTER
        // Passes a copy of filterData, and reportCustomEvent clears it after storing the item.
        reportCustomEvent(eventName, filterData.toMap())
    }

    /**
     * Reported only when both maps pass isDataValid; e.g. origin {"object_type": "poi",
     * "object_id": "7"} becomes origin.object_type and origin.object_id.
     */
    fun reportRequestFindNearbyPlace(origin: Map<String, Any?>, categoryId: String, isGeoCategory: Boolean, destination: Map<String, Any?>) {
        if (origin.isDataValid() && destination.isDataValid()) {
            val eventName = EVENT_REQUEST_FIND_NEARBY_PLACE
            val item = mutableMapOf<String, Any?>()
            item.putAll(attachKeyWithPrefix("origin.", origin))
            item.putAll(attachKeyWithPrefix("destination.", destination))
            // Written after the prefixed maps, so it replaces any destination key of the same
            // name.
            item[if (isGeoCategory) "destination.geo_categories" else "destination.category_slugs"] = categoryId
            reportCustomEvent(eventName, item)
        }
    }

    /**
     * Uses the same validity check and key prefixes as reportRequestFindNearbyPlace.
     */
    fun reportRequestGetDirection(origin: Map<String, Any?>, destination: Map<String, Any?>, respectAccessibility: Boolean = false) {
        if (origin.isDataValid() && destination.isDataValid()) {
            val eventName = EVENT_REQUEST_GET_DIRECTION
            val item = mutableMapOf<String, Any?>()
            item.putAll(attachKeyWithPrefix("origin.", origin))
            item.putAll(attachKeyWithPrefix("destination.", destination))
            // Stored as a Boolean, not as a string.
            item["properties.disabled_path"] = respectAccessibility
            reportCustomEvent(eventName, item)
        }
    }

    /**
     * Sends the map unchanged once it passes isDataValid.
     */
    fun reportRequestShowLocationOnMap(analytic: Map<String, Any?>) {
        if (!analytic.isDataValid()) return

        val eventName = EVENT_REQUEST_SHOW_LOCATION_ON_MAP
        reportCustomEvent(eventName, analytic)
    }

    /**
     * The map must pass isDataValid, and the page type is set to detailed_info.
     */
    fun reportShowDetailPage(analytic: Map<String, Any?>) {
        if (!analytic.isDataValid()) return

        val eventName = EVENT_REQUEST_DISPLAY_PAGE
        val item = hashMapOf<String, Any?>()
        item[GalvetroCoreAnalytics.ENTRY_PAGE_TYPE] = GalvetroCoreAnalytics.PAGE_TYPE_DETAILED_INFO
        // putAll runs after page_type is set, so a page_type key in analytic replaces
        // detailed_info.
        item.putAll(analytic)
        reportCustomEvent(eventName, item)
    }

    /**
     * pageSlug becomes page_name and the page type is overview; no isDataValid check is made.
     */
    fun reportShowOverviewPage(pageSlug: String, extraAttributes: Map<String, String>? = null) {
        val eventName = EVENT_REQUEST_DISPLAY_PAGE
        val item = hashMapOf<String, Any?>()
        item[GalvetroCoreAnalytics.ENTRY_PAGE_TYPE] = GalvetroCoreAnalytics.PAGE_TYPE_OVERVIEW
        item[GalvetroCoreAnalytics.ENTRY_PAGE_NAME] = pageSlug
        // Added last, so extra attributes can replace page_type or page_name.
        extraAttributes?.let { item.putAll(it) }
        reportCustomEvent(eventName, item)
    }

    fun reportStartIdleMode() {
        val eventName = EVENT_START_IDLE_MODE
        reportCustomEvent(eventName, mutableMapOf())
    }

    fun reportStopIdleMode() {
        val eventName = EVENT_STOP_IDLE_MODE
        reportCustomEvent(eventName, mutableMapOf())
    }

    /**
     * No isDataValid check is made; place keys get the "restaurant." prefix.
     */
    fun reportSubmitDineReservation(place: Map<String, Any?>, pax: String, analytic: Map<String, String>? = null) {
        val eventName = EVENT_SUBMIT_DINE_RESERVATION
        val item = mutableMapOf<String, Any?>()
        item.putAll(attachKeyWithPrefix("restaurant.", place))
        item["pax"] = pax

        // Added after pax, so these entries can replace pax or any restaurant.* key.
        analytic?.let { item.putAll(it) }

        reportCustomEvent(eventName, item)
    }

    /**
     * The event name is the same string as AnalyticConstant.EVENT_VIEW_POI.
     */
    fun reportViewPoiEvent(poiAnalytics: Map<String, Any?>) {
        if (!poiAnalytics.isDataValid()) return

        val eventName = "view"

        reportCustomEvent(eventName, poiAnalytics)
    }

    /**
     * Temperature and humidity are sent as strings through templates.
     */
    fun reportWeatherBackwardCompat(weather: Weather) {
        val eventName = EVENT_REQUEST_WEATHER
        val attribute = hashMapOf<String, Any?>()
        attribute["temperature"] = "${weather.temperature}"
        attribute["humidity"] = "${weather.humidity}"
        // Warnings are added only when present, and only their code is sent.
        weather.cycloneWarning?.let { attribute["cyclone_warning"] = it.code }
        weather.rainstormWarning?.let { attribute["rainstorm_warning"] = it.code }
        reportCustomEvent(eventName, attribute)
    }

    /**
     * Builds the upload client rooted at endPoint.baseHostUrl, with 20 s connect, read and write
     * timeouts, this endpoint's auth interceptor, and Moshi set up with the SDK's type adapters.
     */
    fun setDataApiInterface() {
        val auth = GalvetroSDK.authentication

        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(auth.getInterceptor(endPoint))
            .build()

        val moshi = Moshi.Builder()
            .add(ImageInfoTypeAdapter.Factory)
            .add(TranslatableTypeAdapter.Factory)
            .add(BoundingTypeAdapter.Factory)
            .add(LatLngTypeAdapter.Factory)
            .build()

        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(
                endPoint.baseHostUrl
            )
            .addConverterFactory(
                MoshiConverterFactory.create(moshi)
            )
            .client(okHttpClient)
            .build()

        dataApiInterface = retrofit.create(GalvetroApiInterface::class.java)
    }
}

/**
 * Only keys are checked, so null values still pass; e.g. {"object_type": "poi", "object_slug":
 * "cafe"} passes, while {"object_id": "3"} fails.
 */
internal fun Map<String, Any?>.isDataValid(): Boolean =
    this.containsKey("object_type") && (this.containsKey("object_id") || this.containsKey("object_slug"))
