package com.galvetro.sdk.v2.extensions.pois.db

import android.util.Log
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.db.GalvetroBaseDatabase
import com.galvetro.sdk.v2.core.db.GalvetroData
import kotlinx.coroutines.sync.withLock

/**
 * Extension to get/create the Galvetro Pois database for the given endpoint.
 * @param endPoint The end point of the database.
 */
suspend fun GalvetroData.getPoisDatabase(endPoint: EndPoint) : GalvetroPoisData {
    // The lock makes the lookup and the add one step, so two callers for the same endpoint cannot
    // each create a database.
    databaseLock.withLock {
        val databases = galvetroDataSet.filter {
            it is GalvetroPoisData && it.endPoint == endPoint
        }
        val data : GalvetroBaseDatabase
        if (databases.size == 1) {
            data = databases.first()
        } else if (databases.isNotEmpty()) {
            Log.e("CompathionData","getPoisDatabase results: $databases")
            // More than one match means the set is inconsistent, so this fails loudly rather than
            // picking one.
            throw Exception("There should not exist multiple Pois Database for EndPoint ${endPoint.baseHostUrl}, venue ${endPoint.venueCode}")
        } else {
            data = GalvetroPoisData.initialize(endPoint)
            galvetroDataSet.add(data)
        }

        return data as GalvetroPoisData
    }
}
