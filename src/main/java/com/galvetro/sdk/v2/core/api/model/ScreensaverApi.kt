/*
 * Refreshes the stored screensaver photos for one endpoint. updateApi reads the stored device and
 * asks the core client for screensavers by that device's code. It then swaps the photo rows under
 * the screensaver type. It returns true on success, and false if the device is missing or any step
 * throws.
 */
package com.galvetro.sdk.v2.core.api.model

import android.util.Log
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.GalvetroBaseApiClient
import com.galvetro.sdk.v2.core.api.GalvetroCoreApiClient
import com.galvetro.sdk.v2.core.auth.EndPoint

class ScreensaverApi(
    endPoint: EndPoint
) : ApiObject(endPoint) {

    override val galvetroApiClient: GalvetroBaseApiClient by lazy {
        GalvetroSDK.galvetroApiClient.getCoreApiClient(endPoint)
    }

    override val name: String = "SCREENSAVER"

    override suspend fun updateApi(client: GalvetroBaseApiClient): Boolean {
        Log.i(TAG, "Screensavers API triggered")
        try {
            client as GalvetroCoreApiClient

            val device = GalvetroSDK.galvetroData
                .getCoreDatabase(endPoint)
                .deviceDao()
                .getDevice()
            // Without a stored device there is no code to query, so it gives up before any network
            // call.
            if (device == null) {
                Log.e(TAG, "Screensaver API failed. device not found")
                return false
            }

            val apiPhotos = client
                .apiInterface
                .apiScreensavers(device.code)
            Log.i(TAG, "Screensavers API finished")

            val photoDao = GalvetroSDK.galvetroData
                .getCoreDatabase(endPoint)
                .photoDao()
            // This is reached only after a successful fetch.
            photoDao.deleteByType("screensaver")
            val photos = apiPhotos.photoList
            photoDao.addPhotos(photos)

            return true
        } catch (e: Exception) {
            Log.e(TAG, "Screensavers API failed")
            e.printStackTrace()
            return false
        }
    }
}
