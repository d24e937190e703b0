/*
 * Refreshes one venue's notifications by fetching the full list from the core API with no
 * timestamp filter. It then replaces every stored notification for that venue with the fetched
 * ones, tagged with the venue code. It returns true on success; any exception is logged and gives
 * false.
 */
package com.galvetro.sdk.v2.core.api.model

import android.util.Log

import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.GalvetroBaseApiClient
import com.galvetro.sdk.v2.core.api.GalvetroCoreApiClient
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.db.GalvetroCoreData

class NotificationApi(endPoint: EndPoint) : ApiObject(endPoint) {
    override val name: String = "NOTIFICATION"
    /**
     * The core client is created lazily, on first access.
     */
    override val galvetroApiClient: GalvetroBaseApiClient by lazy {
        GalvetroSDK.galvetroApiClient.getCoreApiClient(endPoint)
    }
    override suspend fun updateApi(client: GalvetroBaseApiClient): Boolean {
        Log.i(TAG, "Notification API triggered")
        return try {
            // A client of another type fails this cast and ends in the catch.
            val api = (client as GalvetroCoreApiClient).apiInterface
            val apiResponse = api.apiNotifications()
            Log.i(TAG, "Notification API finished")
            val data = GalvetroSDK.galvetroData.getCoreDatabase(endPoint) as GalvetroCoreData
            val notificationDao = data.notificationDao()
            // Clearing first leaves only the fetched notifications stored for this venue.
            notificationDao.deleteAllNotifications(endPoint.venueCode)
            apiResponse.notifications.forEach {
                // The venue tag keeps the next per-venue delete scoped to these rows.
                it.venueId = endPoint.venueCode
            }
            notificationDao.addNotifications(apiResponse.notifications)
            true
        } catch (e: Exception) {
            Log.e(TAG, "Notification API failed")
            e.printStackTrace()
            false
        }
    }
}
