/*
 * Downloads a venue's beacon manifest from the POIs API into a private directory per host and
 * records the current file name in the key-value store under this object's name. updateApi casts
 * the generic client to the POIs client and hands off to updateBeaconManifestFile. That method
 * writes the new file first, then deletes the previous file and stores the new name, so a failed
 * download leaves the old file and its record untouched. Both methods report errors as false
 * instead of throwing.
 */
package com.galvetro.sdk.v2.extensions.pois.api.model

import android.content.Context
import android.util.Log

import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.GalvetroBaseApiClient
import com.galvetro.sdk.v2.core.api.model.ApiObject
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.db.model.KeyValue
import com.galvetro.sdk.v2.core.utils.CommonUtils
import com.galvetro.sdk.v2.extensions.pois.api.GalvetroPoisApiClient
import com.galvetro.sdk.v2.extensions.pois.api.getPoisApiClient

import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.UUID

internal class BeaconManifestApi(endPoint: EndPoint) : ApiObject(endPoint) {

    override val name: String = "BEACONMANIFEST"

    /**
     * Built on first access; the !! throws if the SDK has no API client at that moment.
     */
    override val galvetroApiClient: GalvetroPoisApiClient by lazy {
        GalvetroSDK.galvetroApiClient!!.getPoisApiClient(endPoint)
    }

    private suspend fun updateBeaconManifestFile(client: GalvetroPoisApiClient): Boolean {
        return try {
            // Each host gets its own private directory, named by a UUID derived from its base URL
            val dirName = UUID.nameUUIDFromBytes(client.endPoint.baseHostUrl.toByteArray(Charsets.UTF_8))
                .toString()
            val destinationDir = GalvetroSDK.context.getDir(
                dirName,
                Context.MODE_PRIVATE
            )
            // The millisecond timestamp gives each download a distinct name, so the new file never
            // overwrites the one it replaces.
            val filename = "beaconManifest_${Calendar.getInstance().time.time}"
            val body = client.apiInterface.apiBeaconManifest(client.endPoint.venueCode)
            val file = FileOutputStream(File(destinationDir, filename))
            try {
                // A null body throws here and is caught, returning false before the stored key is
                // read or changed.
                CommonUtils.writeStreamToFile(body?.byteStream()!!, File(destinationDir, filename))
            } catch (ex: Exception) {
                ex.printStackTrace()
                return false
            }
            val keyValueDao = GalvetroSDK.galvetroData.getCoreDatabase(client.endPoint).keyValueDao()
            // The previous file name is stored under the same key; it is null on the first run, so
            // nothing is deleted then.
            val oldFile = keyValueDao.getKeyValue(this.name)?.value
            oldFile?.let {
                CommonUtils.deleteFiles(File(destinationDir, it))
            }
            val keyValue = KeyValue(this.name, filename)
            addKeyValue(keyValueDao, keyValue)

            true
        } catch (ex: Exception) {
            Log.e(TAG, "${client.endPoint.baseHostUrl} ${client.endPoint.venueCode}: Error getting data")
            ex.printStackTrace()
            false
        }

    }

    override suspend fun updateApi(client: GalvetroBaseApiClient): Boolean {
        return try {
            // Any other client type throws ClassCastException, which the catch below turns into
            // false.
            val pApiClient = client as GalvetroPoisApiClient
            val keyValueDao =
                GalvetroSDK.galvetroData.getCoreDatabase(client.endPoint).keyValueDao()
            val downloaded = updateBeaconManifestFile(pApiClient)
            if (!downloaded) {
                return false
            }
            Log.i(TAG, "${client.endPoint.baseHostUrl} ${client.endPoint.venueCode}: New file available")

            true
        }
        catch (ex: Exception) {
            Log.e(TAG, "${client.endPoint.baseHostUrl} ${client.endPoint.venueCode}: Cannot trigger")
            ex.printStackTrace()
            false
        }
    }

}
