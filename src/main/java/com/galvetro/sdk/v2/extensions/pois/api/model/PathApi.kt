/*
 * Downloads a venue's path data as a zip, reads the JSON inside and stores its nodes, conveys and
 * routes in the POI database. updateApi takes one pass: API call, zip handling, Moshi parsing,
 * table replacement, then zip deletion. Every step uses the endpoint of the client passed in. Any
 * exception ends the pass with a log entry and a false result.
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
import com.galvetro.sdk.v2.extensions.pois.api.getPoisApiClient
import com.galvetro.sdk.v2.extensions.pois.api.deserializer.NodeConveyTypeAdapter
import com.galvetro.sdk.v2.extensions.pois.api.deserializer.NodeInPathTypeAdapter
import com.galvetro.sdk.v2.extensions.pois.api.deserializer.NodeToNodeRouteTypeAdapter
import com.galvetro.sdk.v2.extensions.pois.db.getPoisDatabase
import com.galvetro.sdk.v2.extensions.pois.db.model.PathResponse
import com.squareup.moshi.Moshi

class PathApi(endPoint: EndPoint) : ApiObject(endPoint) {

    override val name: String = "PATH"

    override val zipFilename: String = "paths.zip"

    override val galvetroApiClient: GalvetroPoisApiClient by lazy {
        // Throws on first access if GalvetroSDK.galvetroApiClient is null.
        GalvetroSDK.galvetroApiClient!!.getPoisApiClient(endPoint)
    }

    /**
     * Returns true only after the download, parse and database writes all finish. A failed cast, a
     * null caught by !! or any other Exception is caught here and yields false.
     */
    override suspend fun updateApi(client: GalvetroBaseApiClient): Boolean {
        try {
            val apiInterface = (client as GalvetroPoisApiClient).apiInterface
            val response = apiInterface.apiPaths(client.endPoint.venueCode, "all", getUpdateTrackerTimeStamp())
            val zipFile = processZipApi(response, client.endPoint)

            // If processZipApi returns null, this throws, and the method returns false without
            // reading anything.
            val jsonFile = readJsonFile(zipFile!!)
            // All four factories must be added before build(), because the PathResponse adapter
            // below is created from this instance.
            val moshi = Moshi.Builder().apply {
                add(LatLngTypeAdapter.Factory)
                add(NodeInPathTypeAdapter.Factory)
                add(NodeConveyTypeAdapter.Factory)
                add(NodeToNodeRouteTypeAdapter.Factory)
            }.build()
            // A null result from fromJson, such as a JSON body of null, throws here and ends the
            // update with false.
            val pathResponse = moshi.adapter(PathResponse::class.java).fromJson(jsonFile)!!

            val pathDao = GalvetroSDK.galvetroData.getPoisDatabase(client.endPoint).pathDao()
            // Each table is only replaced when the response carries data for it
            pathResponse.nodes.let {
                if (it.isNotEmpty()) {
                    pathDao.deleteNodeInPath()
                    pathDao.insertNodeInPath(it)
                }
            }
            pathResponse.conveys.let {
                if (it.isNotEmpty()) {
                    pathDao.deleteNodeConvey()
                    pathDao.insertNodeConvey(it)
                }
            }
            pathResponse.routes.let {
                if (it.isNotEmpty()) {
                    pathDao.deleteNodeToNodeRoute()
                    pathDao.insertNodeToNodeRoute(it)
                }
            }
            // Runs only when every earlier step succeeded, so a failure earlier skips this
            // deletion.
            CommonUtils.deleteFiles(zipFile)
            return true
        } catch (e: Exception) {
            // Only the host and venue code are logged here; the stack trace is printed separately.
            Log.e(
                TAG, "${client.endPoint.baseHostUrl} ${client.endPoint.venueCode}: Cannot trigger"
            )
            e.printStackTrace()
        }
        return false
    }
}
