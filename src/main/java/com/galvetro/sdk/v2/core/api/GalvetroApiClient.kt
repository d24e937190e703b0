/*
 * Runs a batch of ApiObjects through a small state machine. appendApi queues objects while PASSIVE
 * or APPENDING, and updateApi starts every queued object still at START. concludeApi then checks
 * the batch under a mutex, reports progress, or, once every object is SUCCESS or FAILED, resets
 * the batch and fires success or fail to a snapshot of the callbacks. The three calls must come in
 * that order, because each one guards on updateState. The class also clamps retry settings, keeps
 * one core client per EndPoint, and reads and writes update-tracker timestamps in that endpoint's
 * database.
 */
package com.galvetro.sdk.v2.core.api

import android.util.Log
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.model.ApiObject
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.db.model.UpdateTracker
import java.util.Calendar
import java.util.Random
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GalvetroApiClient() {

    private val TAG = "GalvetroApiClient"
    private val KEY = "core"
    /**
     * The guards compare these entries by declaration order, PASSIVE < APPENDING < UPDATING <
     * CONCLUDING, so reordering them changes every <= and >= check below.
     */
    enum class UpdateState {
        PASSIVE,
        APPENDING,
        UPDATING,
        CONCLUDING
    }
    /**
     * SUCCESS and FAILED share order 2 because both are terminal states.
     */
    enum class ApiState(val order: Int) {
        START(0),
        UPDATING(1),
        SUCCESS(2),
        FAILED(2)
    }
    companion object {
        const val PHOTO_API = "PHOTO"
        const val SCREENSAVER_API = "SCREENSAVER"
        const val NOTIFICATION_API = "NOTIFICATION"
        const val DEAL_API = "DEAL"
        const val FILTER_DELTA = "all"
    }
    /**
     * Insertion-ordered registry that getCoreApiClient searches and adds to.
     */
    private val clientSet = LinkedHashSet<GalvetroBaseApiClient>()
    /**
     * Null between batches. The first appendApi creates it, and concludeApi clears it when the
     * batch finishes.
     */
    private var apiUpdateState: HashSet<ApiObject>? = null
    val galvetroApiClientSet: MutableSet<GalvetroBaseApiClient>
        get() {
            return clientSet
        }
    private val updateStateLock = Mutex()
    private var updateState: UpdateState = UpdateState.PASSIVE
    private val apiCallbackList = ArrayList<ApiCallback>()
    /**
     * Matches on endPoint and name rather than on set membership, and throws when no queued object
     * matches.
     */
    private fun get(apiObjects: HashSet<ApiObject>, find: ApiObject): ApiObject {
        return apiObjects.firstOrNull { it.endPoint == find.endPoint && it.name == find.name } ?:
            throw Exception("Api Update ApiState doesn't contain ${find.endPoint} ${find.name}")
    }
    /**
     * Throws when no batch exists, so it only works after appendApi has queued something.
     */
    private fun setUpdateMandatory(apiObject: ApiObject, mandatory: Boolean) {
        get(apiUpdateState ?: throw Exception("Api Update ApiState hasn't been initialized yet"),
            apiObject
        ).isMandatory = mandatory
    }
    // Settings
    var forceUpdate: Boolean = false
    var maxVenueApiRetry: Int = 1
        set(value) {
            // Values below 1 become 1, so there is always at least one attempt.
            field = max(value, 1)
        }
    private var fixedWaitBetweenRetrySec: Int = 3
        set(value) {
            // Values below 3 are raised to 3.
            field = max(value, 3)
        }
    private var randomWaitBetweenRetrySec: Int = 0
        set(value) {
            field = max(value, 0)
        }
    private var reportItemThresholdPendingForUpload: Int = 10
        set(value) {
            // Values below 10 are raised to 10.
            field = max(value, 10)
        }
    private val random: Random = Random()
    var enableDevices: Boolean = false
    val enableOptionalApis: HashSet<String> = HashSet()
    fun addCallback(callback: ApiCallback) {
        synchronized(apiCallbackList) {
            // A repeated registration is ignored, so each callback is notified once per event.
            if (!apiCallbackList.contains(callback)) {
                apiCallbackList.add(callback)
            }
        }
    }
    fun removeCallback(callback: ApiCallback) {
        synchronized(apiCallbackList) {
            if (apiCallbackList.contains(callback)) {
                apiCallbackList.remove(callback)
            }
        }
    }
    /**
     * Throws unless a batch is running. Fires onProgress while calls are pending; once all are
     * terminal, clears the callbacks and the batch, returns to PASSIVE, then fires success or fail.
     * Only one call concludes a batch.
     */
    internal fun concludeApi() {
        // Because of enum ordering, this rejects PASSIVE and APPENDING and lets UPDATING and
        // CONCLUDING through to the locked check.
        if (updateState <= UpdateState.APPENDING) {
            throw Exception("concludeApi() should not be called when updateState is passive or appending.")
        }
        // Work runs on a coroutine, so the caller returns before any callback fires.
        CoroutineScope(Dispatchers.Default).launch {
            val isFinished: Boolean
            val allMandatorySucceeded: Boolean
            val successCount: Int
            val batch: HashSet<ApiObject>
            // Snapshot the state of all queued APIs under the lock
            updateStateLock.withLock {
                // Another call has already concluded this batch, or is concluding it.
                batch = apiUpdateState ?: return@launch
                // CONCLUDING means another coroutine has already seen the batch finish; returning
                // here stops success or fail from firing twice.
                if (updateState == UpdateState.CONCLUDING) return@launch
                isFinished = batch.all { it.state==ApiState.SUCCESS||it.state==ApiState.FAILED }
                // Non-mandatory objects may fail without failing the batch; only objects marked
                // isMandatory must reach SUCCESS.
                allMandatorySucceeded = batch.all { !it.isMandatory || it.state==ApiState.SUCCESS }
                successCount = batch.count { it.state==ApiState.SUCCESS }
                // Marking happens inside the lock, so checking and claiming the conclusion is
                // atomic across concurrent calls.
                if (isFinished) updateState = UpdateState.CONCLUDING
            }
            if (isFinished) {
                val callbacks: List<ApiCallback>
                synchronized(apiCallbackList) {
                    // Callbacks are copied before clearing, so they run outside the monitor, and
                    // an add or remove during dispatch cannot alter this loop.
                    callbacks = apiCallbackList.toList()
                    Log.i(TAG, "API finished ${if(allMandatorySucceeded) { "success ${successCount}/${batch.size}" } else { "failed" }}")
                    apiCallbackList.clear()
                }
                // State resets before callbacks run, so a callback can start appending a new batch
                // straight away.
                apiUpdateState = null
                updateState = UpdateState.PASSIVE
                callbacks.forEach {
                    if (allMandatorySucceeded) {
                        it.onSuccess()
                    }else {
                        it.onFail()
                    }
                }
            }else {
                val doneApis = batch.filter { it.state==ApiState.SUCCESS||it.state==ApiState.FAILED }
                // For example, 3 of 4 objects terminal gives 3.0 / 4 * 100 = 75.0.
                val percent = doneApis.size.toDouble()/batch.size*100
                synchronized(apiCallbackList) { apiCallbackList.toList() }.forEach {
                    it.onProgress(percent.toDouble())
                }
            }
        }
    }
    fun appendApi(api: ApiObject) {
        // Only PASSIVE or APPENDING accept objects; once updateApi has run, further appends are
        // logged and dropped.
        if (updateState <= UpdateState.APPENDING) {
            if (updateState == UpdateState.PASSIVE) { updateState = UpdateState.APPENDING }
            if (apiUpdateState == null) {
                apiUpdateState = HashSet()
            }
            if (!apiUpdateState!!.contains(api)) {
                apiUpdateState!!.add(api)
            }
        }else {
            Log.e(TAG, "Cannot append new ApiObject when UpdateState is currently updating or concluding.")
        }
    }
    fun updateApi() {
        if (updateState == UpdateState.PASSIVE) {
            Log.e(TAG, "Cannot update when when no ApiObject has been added to call stack.")
            return
        }
        if (updateState >= UpdateState.UPDATING) {
            Log.e(TAG, "Cannot call update when ApiObjects are currently updating.")
            return
        }
        if (updateState != UpdateState.UPDATING) {
            updateState = UpdateState.UPDATING
        }
        // Only objects still at START are started, so running or finished objects are not
        // restarted.
        apiUpdateState!!.filter { it.state == ApiState.START }
            .forEach {
                if (it.state == ApiState.START) { it.startApi() }
            }
    }
    /**
     * Returns the single existing client for this EndPoint, creates and registers one when none
     * exists, and throws when several match.
     */
    fun getCoreApiClient(endPoint: EndPoint): GalvetroCoreApiClient {
        val endpoints = galvetroApiClientSet.filterIsInstance<GalvetroCoreApiClient>()
            .filter { it.endPoint==endPoint }
        if (endpoints.size == 1) { return endpoints.single() }
        else if (endpoints.isNotEmpty()) {
            Log.e("CompathionData", "getCoreApiClient results: $endpoints")
            throw Exception("There should not exist multiple Core ApiClient for EndPoint ${endPoint.baseHostUrl}, venue ${endPoint.venueCode}")
        }else {
            return GalvetroCoreApiClient(endPoint).also { clientSet.add(it) }
        }
    }
    fun getRetryWaitTime(): Long {
        // nextInt(bound + 1) makes the random part inclusive, and the sum in seconds is converted
        // to milliseconds. For example, fixed 3 and random 2 give 3000 to 5000 ms.
        return (fixedWaitBetweenRetrySec+random.nextInt(randomWaitBetweenRetrySec+1)).toLong()*1000
    }
    suspend fun getUpdateTrackerTimeStamp(apiObject: ApiObject): Long {
        // A forced update, or a missing tracker, returns 0 and marks the object mandatory, so the
        // batch succeeds only if this API succeeds. The object must be in the current batch, or
        // setUpdateMandatory throws.
        if (forceUpdate) { setUpdateMandatory(apiObject, true); return 0 }
        else {
            // The tracker comes from the object's own endpoint database and is keyed by the
            // object's name.
            val dao = GalvetroSDK.galvetroData.getCoreDatabase(apiObject.endPoint).updateTrackerDao()
            val tracker = dao.getUpdateTracker(apiObject.name)
            if (tracker!=null) {
                return tracker.latestAt
            }else { setUpdateMandatory(apiObject, true); return 0 }
        }
    }
    suspend fun refreshUpdateTracker(apiObject: ApiObject, timestamp: Long) {
        // A timestamp of -1 stands for the current time in epoch milliseconds.
        val trackerDate = if (timestamp==-1L) Calendar.getInstance().time.time else timestamp
        val tracker = UpdateTracker(apiObject.name, trackerDate)
        val dao = GalvetroSDK.galvetroData
            .getCoreDatabase(apiObject.endPoint).updateTrackerDao()
        dao.addUpdateTracker(tracker)
    }
}
