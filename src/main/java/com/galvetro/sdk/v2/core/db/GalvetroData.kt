/*
 * Keeps a set of opened databases and hands out the core database for an EndPoint, creating and
 * registering it on the first request. The whole lookup and creation run under one mutex, so
 * callers asking at the same time for one EndPoint get a single instance.
 */
package com.galvetro.sdk.v2.core.db

import android.util.Log
import com.galvetro.sdk.v2.core.auth.EndPoint
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** The registry of the databases opened for each EndPoint (core here, the extensions add theirs). */
class GalvetroData {

    val databaseLock = Mutex()

    val galvetroDataSet: MutableSet<GalvetroBaseDatabase> = LinkedHashSet()

    suspend fun getCoreDatabase(endPoint: EndPoint): GalvetroCoreData {
        databaseLock.withLock {
            val databases = galvetroDataSet.filter { it is GalvetroCoreData && it.endPoint == endPoint }
            // The mutex guards only this method, and the set is public; a duplicate added
            // elsewhere ends here in an exception rather than one match being picked.
            if (databases.size > 1) {
                Log.e("CompathionData", "getCoreDatabase results: $databases")
                throw Exception("There should not exist multiple Core Database for EndPoint ${endPoint.baseHostUrl}, venue ${endPoint.venueCode}")
            }
            return databases.firstOrNull() as GalvetroCoreData? ?: GalvetroCoreData.initialize(endPoint).also {
                galvetroDataSet.add(it)
            }
        }
    }

    companion object {
        var showLog = false
    }
}
