/*
 * Fetches the venue's points of interest through the pois API client, sending the update tracker
 * timestamp with the request. When the response has no latestAt, it replaces the pois and tags
 * stored in the local pois database with the returned list. updateApi returns true after a replace
 * or a tracker-only refresh, and false on any exception.
 */
package com.galvetro.sdk.v2.extensions.pois.api.model

import android.util.Log

import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.GalvetroBaseApiClient
import com.galvetro.sdk.v2.core.api.model.ApiObject
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.extensions.pois.api.GalvetroPoisApiClient
import com.galvetro.sdk.v2.extensions.pois.api.getPoisApiClient
import com.galvetro.sdk.v2.extensions.pois.db.getPoisDatabase

internal class PoiApi(endPoint: EndPoint): ApiObject (endPoint){

    /**
     * Resolved on first access; the !! throws if GalvetroSDK has no client yet.
     */
    override val galvetroApiClient: GalvetroPoisApiClient by lazy {
        GalvetroSDK.galvetroApiClient!!.getPoisApiClient(endPoint)
    }


    override val name: String = "POI"

    override suspend fun updateApi(client: GalvetroBaseApiClient): Boolean {

        try {
            val poisApiVo = (client as GalvetroPoisApiClient).apiInterface.apiPois(client.endPoint.venueCode, "all", getUpdateTrackerTimeStamp())

            // With latestAt set only the update tracker is refreshed; the stored pois stay as they are
            poisApiVo.latestAt?.let {
                refreshUpdateTracker(it)
                return true
            } ?: run {
                // Without latestAt the tracker is set to -1 and the full replace below runs.
                refreshUpdateTracker(-1)
            }

            val poiDb = GalvetroSDK.galvetroData.getPoisDatabase(client.endPoint)

            poiDb.poiDao().let { poiDao ->
                poiDb.tagDao().let { tagDao ->
                    poiDao.deleteAllPois()
                    // Both tables are cleared, but only pois are inserted afterwards.
                    tagDao.deleteAllTags()
                }
                for(poi in poisApiVo.pois){
                    // Logos are given the endpoint's base host URL before storage.
                    poi.logo?.addHostUrl(client.endPoint.baseHostUrl)
                }
                poiDao.insertPois(poisApiVo.pois)
            }

        } catch (e: Exception) {
            // Any failure, including a failed cast of client, ends here and yields false.
            Log.e(TAG, "${client.endPoint.baseHostUrl} ${client.endPoint.venueCode}: Cannot trigger")
            e.printStackTrace()
            return false
        }

        return true
    }
}
