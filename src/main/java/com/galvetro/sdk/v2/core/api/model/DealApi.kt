/*
 * Syncs one venue's deals from the deals API, asking for changes since the stored tracker
 * timestamp. A response carrying latestAt only refreshes the tracker. Otherwise the tracker is
 * refreshed with -1, and the venue's stored deals are replaced by the response's deals, each
 * tagged with the venue code. Any exception is logged and turns into false.
 */
package com.galvetro.sdk.v2.core.api.model

import android.util.Log

import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.GalvetroBaseApiClient
import com.galvetro.sdk.v2.core.api.GalvetroDealsApiClient
import com.galvetro.sdk.v2.core.api.getDealsApiClient
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.db.GalvetroCoreData

class DealApi(endPoint: EndPoint) : ApiObject(endPoint) {
    override val name: String = "DEAL"
    /**
     * The client is built on first access for this endpoint, not at construction.
     */
    override val galvetroApiClient: GalvetroBaseApiClient by lazy {
        GalvetroSDK.galvetroApiClient.getDealsApiClient(endPoint)
    }
    override suspend fun updateApi(client: GalvetroBaseApiClient): Boolean {
        return try {
            // A client of another type throws here; the catch turns that into false.
            val api = (client as GalvetroDealsApiClient).apiInterface
            val trackerTimeStamp = getUpdateTrackerTimeStamp()
            val apiResponse = api.apiDeals(filterDelta = "all", filterDeltaDt = trackerTimeStamp)
            // A response with a latest timestamp only refreshes the tracker; the stored deals are kept
            apiResponse.latestAt?.let {
                this.refreshUpdateTracker(it)
                return true
            }
            this.refreshUpdateTracker(-1)
            val data = GalvetroSDK.galvetroData.getCoreDatabase(endPoint) as GalvetroCoreData
            val dealDao = data.dealDao()
            // Deleting before inserting means deals missing from this response do not survive.
            dealDao.deleteAllDeals(endPoint.venueCode)
            apiResponse.deals.forEach {
                // Tagging with the venue code lets the next per-venue delete match these rows.
                it.venueId = endPoint.venueCode
            }
            dealDao.addDeals(apiResponse.deals)
            true
        } catch (e: Exception) {
            Log.e(TAG, "${client.endPoint.baseHostUrl} ${client.endPoint.venueCode}: Cannot trigger")
            e.printStackTrace()
            false
        }
    }
}
