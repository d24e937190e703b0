/*
 * API object that refreshes the sections of one endpoint. It lazily obtains the shared sections
 * client and requests every change since the stored tracker timestamp. A response carrying
 * latestAt only advances the tracker. A response without it resets the tracker to -1 and replaces
 * the endpoint's stored sections with the returned ones. Any failure is logged and reported as
 * false.
 */
package com.galvetro.sdk.v2.extensions.sections.api.model

import android.util.Log
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.GalvetroBaseApiClient
import com.galvetro.sdk.v2.core.api.model.ApiObject
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.extensions.sections.api.GalvetroSectionsApiClient
import com.galvetro.sdk.v2.extensions.sections.api.getSectionsApiClient
import com.galvetro.sdk.v2.extensions.sections.db.getSectionsDatabase

class SectionApi(endPoint: EndPoint) : ApiObject(endPoint) {
    override val name: String = GalvetroSectionsApiClient.API_SECTION
    /**
     * The client is looked up on first access, and GalvetroSDK.galvetroApiClient must be non-null
     * at that time or the !! throws.
     */
    override val galvetroApiClient: GalvetroSectionsApiClient by lazy {
        GalvetroSDK.galvetroApiClient!!.getSectionsApiClient(endPoint = endPoint)
    }

    /**
     * The client passed in is cast to GalvetroSectionsApiClient, so any other client type ends in
     * the catch block and returns false.
     */
    override suspend fun updateApi(galvetroApiSubClient: GalvetroBaseApiClient): Boolean {
        try {
            val apiSubAssets =
                (galvetroApiSubClient as GalvetroSectionsApiClient).apiInterface
            val response = apiSubAssets.apiSections(
                venueCode = galvetroApiSubClient.endPoint.venueCode,
                filterDelta = "all",
                filterDeltaDt = getUpdateTrackerTimeStamp()
            )

            return if (response.latestAt != null) {
                refreshUpdateTracker(response.latestAt)

                true
            } else {
                refreshUpdateTracker(-1)

                // The delete runs before the insert, so the response's sections replace the old
                // rows instead of adding to them.
                GalvetroSDK.galvetroData.getSectionsDatabase(galvetroApiSubClient.endPoint).sectionDao().apply {
                    deleteAllSections()
                    insertSectionsWithLevel(response.sections)
                }

                true
            }

        } catch (exception: Exception) {
            Log.e(
                TAG,
                "${galvetroApiSubClient.endPoint.baseHostUrl} ${galvetroApiSubClient.endPoint.venueCode}: Cannot trigger"
            )
            exception.printStackTrace()

            return false
        }
    }
}
