/*
 * Refreshes the stored areas of a venue from the API. It requests every area changed since the
 * update tracker's timestamp, unpacks the returned zip, and parses its "items" array into Area
 * objects. Moshi does the parsing with a LatLng adapter registered. The parsed areas then replace
 * everything in the pois database's area table. The result is true on success or when no file
 * comes back, and false when any step throws.
 */
package com.galvetro.sdk.v2.extensions.pois.api.model

import android.util.Log
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.GalvetroBaseApiClient
import com.galvetro.sdk.v2.core.api.deserializer.LatLngTypeAdapter
import com.galvetro.sdk.v2.core.api.model.ApiObject
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.utils.CommonUtils
import com.galvetro.sdk.v2.extensions.pois.api.GalvetroPoisApiClient
import com.galvetro.sdk.v2.extensions.pois.api.PoisApiInterface
import com.galvetro.sdk.v2.extensions.pois.api.getPoisApiClient
import com.galvetro.sdk.v2.extensions.pois.db.getPoisDatabase
import com.galvetro.sdk.v2.extensions.pois.db.model.Area
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.json.JSONObject

internal class AreaApi(endPoint: EndPoint) : ApiObject(endPoint) {
    override val name: String = "AREA"
    /**
     * Resolved on first access, and this throws if the SDK's API client has not been set.
     */
    override val galvetroApiClient: GalvetroPoisApiClient by lazy {
        GalvetroSDK.galvetroApiClient!!.getPoisApiClient(endPoint)
    }
    override val zipFilename = "areas.zip"

    override suspend fun updateApi(galvetroApiClient: GalvetroBaseApiClient): Boolean {
        return try {
            // The cast throws for any other client type, and the catch below turns that into
            // false.
            val poisApiClient = galvetroApiClient as GalvetroPoisApiClient
            val poisApiInterface: PoisApiInterface = poisApiClient.apiInterface
            val response = poisApiInterface.apiAreas(
                galvetroApiClient.endPoint.venueCode,
                "all",
                getUpdateTrackerTimeStamp(),
            )

            // When processZipApi yields null, the update ends as successful and the database is
            // left untouched.
            val file = processZipApi(response, galvetroApiClient.endPoint)
                ?: return true
            val jsonArray = JSONObject(readJsonFile(file)).getJSONArray("items")

            val moshi = Moshi.Builder()
                .add(LatLngTypeAdapter.Factory)
                .build()
            val adapter = moshi.adapter<List<Area>>(
                Types.newParameterizedType(
                    List::class.java,
                    Area::class.java
                )
            )
            // The !! throws if the array parses to null, which ends the update with false.
            val items: List<Area> = adapter.fromJson(jsonArray.toString())!!

            val database = GalvetroSDK.galvetroData.getPoisDatabase(
                galvetroApiClient.endPoint
            )
            val areaDao = database.areaDao()
            // Clearing before inserting means areas missing from the new download do not remain.
            areaDao.deleteAllAreas()
            areaDao.addAreas(items)

            // The downloaded file is deleted only after the database write. If an exception occurs
            // earlier, the file is left in place.
            CommonUtils.deleteFiles(file)
            true
        } catch (e: Exception) {
            Log.e(TAG, "${galvetroApiClient.endPoint.baseHostUrl} ${galvetroApiClient.endPoint.venueCode}: Cannot trigger")
            e.printStackTrace()
            false
        }
    }
}
