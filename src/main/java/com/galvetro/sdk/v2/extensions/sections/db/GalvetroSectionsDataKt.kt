/*
 * Returns the single sections database for an end point, creating and registering it on the first
 * request. The shared lock keeps concurrent callers from each creating one.
 */
@file:JvmName("GalvetroSectionsDataKt")

package com.galvetro.sdk.v2.extensions.sections.db

import android.util.Log
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.db.GalvetroBaseDatabase
import com.galvetro.sdk.v2.core.db.GalvetroData
import kotlinx.coroutines.sync.withLock

suspend fun GalvetroData.getSectionsDatabase(endPoint: EndPoint): GalvetroSectionsData {
    databaseLock.withLock {
        val databases = galvetroDataSet.filter { it is GalvetroSectionsData && it.endPoint == endPoint }
        // Exactly one match is reused. More than one breaks the one-per-end-point rule and is
        // reported as an error instead of picking either.
        if (databases.size == 1) {
            return databases.first() as GalvetroSectionsData
        } else if (databases.isNotEmpty()) {
            Log.e("CompathionData", "getSectionsDatabase results: $databases")
            throw Exception("There should not exist multiple Sections Database for EndPoint ${endPoint.baseHostUrl}, venue ${endPoint.venueCode}")
        } else {
            return GalvetroSectionsData.initialize(endPoint).also {
                galvetroDataSet.add(it)
            }
        }
    }
}
