/*
 * Requests the venue's GeoJSON data from the POIs endpoint and passes the response to
 * processZipApi, returning true on success and false on any exception.
 */
package com.galvetro.sdk.v2.extensions.pois.api.model

import android.util.Log
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.GalvetroBaseApiClient
import com.galvetro.sdk.v2.core.api.model.ApiObject
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.extensions.pois.api.GalvetroPoisApiClient
import com.galvetro.sdk.v2.extensions.pois.api.getPoisApiClient
import java.io.IOException

internal class GeoJsonApi(endPoint: EndPoint) : ApiObject(endPoint) {

    override val name: String = "GEOJSON"

    override suspend fun updateApi(client: GalvetroBaseApiClient): Boolean {
        return try {
            // A client that is not a GalvetroPoisApiClient makes this cast throw, which the
            // generic Exception branch turns into false.
            val response = (client as GalvetroPoisApiClient).apiInterface.apiGeoJson(
                client.endPoint.venueCode,
                "all",
                getUpdateTrackerTimeStamp()
            )
            processZipApi(response, client.endPoint)
            true
        } catch (e: IOException) {
            Log.e(TAG, client.endPoint.baseHostUrl + " " + client.endPoint.venueCode + ": Error processing data")
            e.printStackTrace()
            false
        } catch (e: Exception) {
            Log.e(TAG, client.endPoint.baseHostUrl + " " + client.endPoint.venueCode + ": Cannot trigger")
            e.printStackTrace()
            false
        }
    }

    override val galvetroApiClient: GalvetroPoisApiClient by lazy {
        // Runs on first access only, and throws if GalvetroSDK.galvetroApiClient is still null
        // then.
        GalvetroSDK.galvetroApiClient!!.getPoisApiClient(endPoint)
    }

    override val zipFilename: String = "geojson.zip"

}
