/*
 * Syncs one tenant category of a venue from the POIS API into the local POIS database. updateApi
 * sends the stored update-tracker timestamp; a response carrying latestAt only advances the
 * tracker, otherwise the tracker resets to -1 and the category's stored rows are replaced. The
 * client is built lazily from the SDK-wide client.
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

class TenantApi(
    endPoint: EndPoint,
    val tenantType: TenantType
): ApiObject(endPoint) {
    override val name: String = tenantType.name

    override val galvetroApiClient: GalvetroPoisApiClient by lazy {
        // Throws on first access if the SDK-wide client has not been set.
        GalvetroSDK.galvetroApiClient!!.getPoisApiClient(endPoint)
    }

    override suspend fun updateApi(client: GalvetroBaseApiClient): Boolean = with(client) {
        try {
            val poisApiClient = this as GalvetroPoisApiClient

            val ret = this.apiInterface.apiTenants(
                this.endPoint.venueCode,
                name.lowercase(),
                null,
                "all",
                getUpdateTrackerTimeStamp()
            )

            // When the response carries a latest timestamp only the tracker is refreshed
            val latestAt = ret.latestAt
            if (latestAt != null) {
                refreshUpdateTracker(latestAt)
                return true
            }
            // Reached only when latestAt is null; -1 is stored before the database replace, even
            // if that replace then fails.
            refreshUpdateTracker(-1L)

            GalvetroSDK.galvetroData.run {
                this.getPoisDatabase(this@TenantApi.endPoint).tenantDao().run {
                    // Clears only this tenant type's rows (stored as requested, lowercased)
                    // before inserting the fresh list.
                    deleteTenants(name.lowercase())

                    insertTenants(ret.tenants)
                }
            }

            return true
        } catch (e: Exception) {
            Log.e(TAG, "${endPoint.baseHostUrl} ${endPoint.venueCode}: Cannot trigger")
            e.printStackTrace()
            return false
        }
    }
}
