/*
 * Refreshes the stored photos of one type for one endpoint. updateApi casts the given client to
 * the core client and fetches photos for the type and code. It then replaces that type's rows in
 * the endpoint's core database. Any exception along the way is logged and turned into false.
 */
package com.galvetro.sdk.v2.core.api.model

import android.util.Log
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.GalvetroBaseApiClient
import com.galvetro.sdk.v2.core.api.GalvetroCoreApiClient
import com.galvetro.sdk.v2.core.auth.EndPoint

class PhotoApi(
    endPoint: EndPoint,
    private val type: String,
    private val code: String
) : ApiObject(endPoint) {

    override val galvetroApiClient: GalvetroBaseApiClient by lazy {
        GalvetroSDK.galvetroApiClient.getCoreApiClient(endPoint)
    }

    override val name: String = "PHOTO"

    override suspend fun updateApi(client: GalvetroBaseApiClient): Boolean {
        Log.i(TAG, "Photos API triggered")
        try {
            val apiPhotos = (client as GalvetroCoreApiClient)
                .apiInterface
                .apiPhotos(type, code)
            Log.i(TAG, "Photos API finished")

            val photoDao = GalvetroSDK.galvetroData
                .getCoreDatabase(endPoint)
                .photoDao()
            // This runs only after the fetch has returned, so a failed request leaves the stored
            // photos as they were.
            photoDao.deleteByType(type)
            apiPhotos.photoList.forEach { it.type = type }
            photoDao.addPhotos(apiPhotos.photoList)

            return true
        } catch (e: Exception) {
            Log.e(TAG, "Photos API failed")
            e.printStackTrace()
            return false
        }
    }
}
