package com.galvetro.sdk.v2.core.analytics

import android.util.Log
import com.galvetro.sdk.v2.core.auth.EndPoint
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GalvetroAnalytics {

    companion object {
        const val TAG = "GalvetroAnalytics"
        private const val KEY = "core"

        /**
         * If set to true, analytics tracking will show log information
         */
        var showLog: Boolean = false
    }

    /**
     * Instance accessor that reads and writes the shared companion flag, so setting it on any
     * instance changes logging for all of them.
     */
    var showLog: Boolean
        get() = Companion.showLog
        set(value) {
            Companion.showLog = value
        }


    /**
     * Guards galvetroAnalyticsSet so that two concurrent lookups for the same endPoint cannot
     * both create an instance.
     */
    val analyticsLock = Mutex()
    val galvetroAnalyticsSet = mutableSetOf<GalvetroCoreAnalytics>()

    /**
     * Return the GalvetroCoreAnalytics for the requested endPoint, creating it if none exists yet
     * @param endPoint the end point to look up
     * @return GalvetroCoreAnalytics bound to the given endPoint
     */
    suspend fun getCoreAnalytics(endPoint: EndPoint): GalvetroCoreAnalytics {
        analyticsLock.withLock {
            // Matching uses EndPoint equality, so two endpoints that compare equal share a single
            // analytics instance.
            val analytics = galvetroAnalyticsSet.filter {
                it.endPoint == endPoint
            }.let { result ->
                if (result.size == 1) {
                    result.first()
                } else if (result.isNotEmpty()) {
                    Log.e(TAG, "getCoreAnalyticsbase results: $result")
                    throw Exception("There should not exist multiple Core Analyticsbase for EndPoint ${endPoint.baseHostUrl}, venue ${endPoint.venueCode}")
                } else {
                    // Created and added while the lock is still held, so the next caller finds it
                    // instead of making a duplicate.
                    GalvetroCoreAnalytics(endPoint).apply {
                        galvetroAnalyticsSet.add(this)
                    }
                }
            }
            return analytics
        }
    }
}
