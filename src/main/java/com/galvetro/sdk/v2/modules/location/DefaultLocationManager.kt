/*
 * Converts fixes from a positioning engine into LocationData objects and runs a small string state
 * machine: INIT, LOADING, RUNNING, FAILED and STOPPED. start() moves INIT, FAILED or STOPPED to
 * LOADING, then createAndStartEngine reads fingerprint and beacon files from the POI database of a
 * single endpoint and starts an engine wired to the listener. Each fix passes through the
 * listener, which converts its timestamp to wall-clock time, resolves its floor through the
 * sections database, then stores it and notifies the callback. The mutex guards only the state
 * field, and callbacks run after the lock is released.
 */
package com.galvetro.sdk.v2.modules.location

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.galvetro.sdk.corelocation.PositioningEngine
import com.galvetro.sdk.corelocation.PositioningEngineFactory
import com.galvetro.sdk.corelocation.PositioningListener
import com.galvetro.sdk.corelocation.VenueAwareLocation
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.model.LocationData
import com.galvetro.sdk.v2.core.utils.Coroutines
import com.galvetro.sdk.v2.extensions.pois.db.getPoisDatabase
import com.galvetro.sdk.v2.extensions.sections.db.getSectionsDatabase
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Construction throws if GalvetroSDK.endPointList is empty, because both databases are looked up
 * by this endpoint.
 */
class DefaultLocationManager(private val context: Context) : LocationManagerInterface {
    private var callback : LocationManagerCallback? = null
    override fun getCallback(): LocationManagerCallback? = callback
    override fun setCallback(callback: LocationManagerCallback?) { this.callback = callback }
    private val endpoint: EndPoint
    private var curPositionEngine: PositioningEngine? = null

    /**
     * Every write to state happens inside mutex.withLock, so a check and its transition form one
     * step.
     */
    var state : String = LOCATION_MANAGER_STATE_INIT
        private set

    //for controlling inter-coroutine mutex
    private val mutex = Mutex()

    private var curLocation : LocationData? = null

    override fun getLastLocation(): LocationData? {
        return curLocation
    }

    private val myPositioningEnginerListener = object : PositioningListener{
        override fun onLocationUpdated(venueLocation: VenueAwareLocation) {
            //translate data
            Coroutines.io {
                val lSectionsDB = GalvetroSDK.getGalvetroData().getSectionsDatabase(endpoint)

                // elapsedTimestamp is on the SystemClock.elapsedRealtime base, so the fix's age is
                // added to the current wall clock. For example, a fix at elapsed 10,000 ms read at
                // elapsed 10,250 ms when currentTimeMillis is 1,000,000 gives 999,750.
                val lMilisecondSinceEpoch =
                    System.currentTimeMillis() +
                        (venueLocation.elapsedTimestamp - SystemClock.elapsedRealtime())
                val lNewLocation : LocationData? = if (venueLocation.floor == null) {
                    LocationData(
                        lMilisecondSinceEpoch,
                        venueLocation.latitude ,
                        venueLocation.longitude,
                        null,
                        null,
                        venueLocation.horizontalAccuracy
                    )
                } else {
                    // The engine's floor id is used as a level code. A fix on a floor with no
                    // matching level is dropped, so no callback is made and curLocation keeps its
                    // previous value.
                    val lZoneId = venueLocation.floor!!.id
                    val lFloor = lSectionsDB.getLevelByCode(lZoneId)
                    if (lFloor == null) {
                        Log.d(TAG, "onLocationUpdated. Fail to find matched level, thus skip")
                        return@io
                    }
                    LocationData(
                        lMilisecondSinceEpoch,
                        venueLocation.latitude,
                        venueLocation.longitude,
                        lFloor.zoneCode,
                        lFloor.level,
                        venueLocation.horizontalAccuracy
                    )
                }
                if (lNewLocation == null)
                    return@io

                //callback
                Coroutines.main {
                    // curLocation is assigned in the same block that notifies the callback, so
                    // getLastLocation returns the last fix that was delivered.
                    curLocation = lNewLocation
                    callback?.onLocationUpdated(lNewLocation)
                }
            }
        }
    }

    init {
        endpoint = GalvetroSDK.endPointList.firstOrNull()
            ?: throw Exception("No EndPoint available for starting the Location Manager.")
    }

    /**
     * The state is set under the lock, but the callback is invoked only after the lock is
     * released.
     */
    private suspend fun announceManagerFailed() {
        mutex.withLock {
            state = LOCATION_MANAGER_STATE_FAILED
        }
        callback?.onStateChanged(LOCATION_MANAGER_STATE_FAILED)
    }

    /**
     * Starts from LOADING. It ends in RUNNING or FAILED, each announced to the callback, unless
     * stop() was called meanwhile, in which case the new engine is stopped again.
     * Fingerprint data is required, while the beacon manifest is optional.
     */
    internal suspend fun createAndStartEngine() {
        //extract files from the database
        val lPoisDatabase = GalvetroSDK.getGalvetroData().getPoisDatabase(endpoint)
        // Without fingerprint data no engine is created, and the manager goes straight to FAILED.
        val lFingerprintFile = lPoisDatabase.getFingerprintData(endpoint)
        if (lFingerprintFile == null) {
            Log.d(TAG, "createAndStartEngine. No fingerprint file, thus failed")
            announceManagerFailed()
            return
        }

        // A null manifest is passed on to the engine options as null.
        val lBeaconManifestFile: File? = lPoisDatabase.getBeaconManifestData(endpoint)
        if (lBeaconManifestFile == null) {
            // carry on without beacons
            Log.w(TAG, "createAndStartEngine. No beacon manifest file. Skip beacon")
        }

        try {
            val lConfig = PositioningEngineFactory.Options()
            lConfig.fingerprintFile = lFingerprintFile
            lConfig.beaconManifestFile = lBeaconManifestFile

        val lEngine = PositioningEngineFactory.createEngine(context, lConfig)
        lEngine.setPositioningListener(myPositioningEnginerListener)

        // The engine is stored before start() is called, so resetVariables can reach it from this
        // point on.
        curPositionEngine = lEngine
        lEngine.start() } catch (e: Exception) {
            Log.e(TAG, "createAndStartEngine. Fail to create", e)
            announceManagerFailed()
            return
        }

        // The check and the RUNNING write share one lock. A stop() cannot therefore land between
        // them and be overwritten by RUNNING.
        val lStillLoading = mutex.withLock {
            if (state == LOCATION_MANAGER_STATE_LOADING) {
                state = LOCATION_MANAGER_STATE_RUNNING
                true
            } else {
                false
            }
        }
        if (!lStillLoading) {
            Log.d(TAG, "createAndStartEngine. Stopped while loading, thus stop engine")
            // No state is announced here, because stop() has already reported STOPPED.
            resetVariables()
            return
        }
        callback?.onStateChanged(LOCATION_MANAGER_STATE_RUNNING)
    }

    /**
     * Stops and clears the current engine. Calling it again does nothing once the engine is null.
     */
    private fun resetVariables () {
        if (curPositionEngine != null) {
            curPositionEngine!!.stop()
            curPositionEngine = null
        }
    }

    override fun start() {
        // Returns at once, since the transition runs asynchronously. A start() while LOADING or
        // RUNNING is rejected and produces no callback.
        GlobalScope.launch {
            mutex.withLock {
                if (state == LOCATION_MANAGER_STATE_INIT ||
                        state == LOCATION_MANAGER_STATE_FAILED ||
                        state == LOCATION_MANAGER_STATE_STOPPED) {
                    state = LOCATION_MANAGER_STATE_LOADING
                } else {
                    Log.d(TAG, "start. Reject to start")
                    return@launch
                }
            }

            Log.d(TAG, "start")
            // LOADING is reported before any engine work starts, so a listener sees LOADING first
            // and then RUNNING, FAILED, or STOPPED from stop().
            callback?.onStateChanged(LOCATION_MANAGER_STATE_LOADING)

            //create and start in background
            Coroutines.io {
                createAndStartEngine()
            }
        }
    }

    /**
     * Any state other than INIT or STOPPED is moved to STOPPED, including LOADING. Engine creation
     * that is still in progress then stops its engine instead of setting RUNNING.
     */
    override fun stop() {
        GlobalScope.launch{
            mutex.withLock {
                if (state == LOCATION_MANAGER_STATE_INIT ||
                        state == LOCATION_MANAGER_STATE_STOPPED) {
                    Log.d(TAG, "stop. Already in proper state")
                    return@launch
                }
                // A manager in FAILED also moves here, and STOPPED is announced even when no
                // engine exists.
                state = LOCATION_MANAGER_STATE_STOPPED
            }

            Log.d(TAG, "stop")
            resetVariables()
            callback?.onStateChanged(LOCATION_MANAGER_STATE_STOPPED)
        }
    }

    companion object {
        private const val TAG = "CPNDefaultWebLocMng"

        /**
         * States are compared as plain strings, and these same values are passed to
         * onStateChanged.
         */
        private const val LOCATION_MANAGER_STATE_INIT : String = "location_manager_init"
        private const val LOCATION_MANAGER_STATE_LOADING : String = "location_manager_loading"
        private const val LOCATION_MANAGER_STATE_FAILED : String = "location_manager_failed"
        private const val LOCATION_MANAGER_STATE_STOPPED : String = "location_manager_stopped"
        private const val LOCATION_MANAGER_STATE_RUNNING : String = "location_manager_running"
        private const val LOCATION_MANAGER_STATE_INTERRUPTED : String = "location_manager_interrupted"
    }
}
