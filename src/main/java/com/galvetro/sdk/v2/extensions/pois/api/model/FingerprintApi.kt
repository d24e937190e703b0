/*
 * Keeps a venue's fingerprint file in step with the server. updateApi fetches the server's
 * fingerprint version and compares it with the version stored in the key-value table. Only when
 * the server's version is newer does it call updateFingerprintData, which downloads the file into
 * a per-host private directory, deletes the file recorded before, then stores the new file name
 * and version. Both methods catch exceptions and report them as false.
 */
package com.galvetro.sdk.v2.extensions.pois.api.model

import android.content.Context
import android.util.Log

import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.GalvetroBaseApiClient
import com.galvetro.sdk.v2.core.api.model.ApiObject
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.db.GalvetroCoreData
import com.galvetro.sdk.v2.core.db.model.KeyValue
import com.galvetro.sdk.v2.core.utils.CommonUtils
import com.galvetro.sdk.v2.extensions.pois.api.GalvetroPoisApiClient
import com.galvetro.sdk.v2.extensions.pois.api.getPoisApiClient

import java.io.File
import java.util.Calendar
import java.util.UUID

class FingerprintApi(endPoint : EndPoint) : ApiObject(endPoint) {

    override val name = "FINGERPRINT"
    /**
     * Built on first access; GalvetroSDK.galvetroApiClient must already be set by then, or the !!
     * throws.
     */
    override val galvetroApiClient : GalvetroPoisApiClient by lazy {
        GalvetroSDK.galvetroApiClient!!.getPoisApiClient(endPoint)
    }

    /**
     * Holds the version last downloaded, while the file name itself is stored under the
     * "FINGERPRINT" key.
     */
    private val FINGERPRINT_VERSION_KEY = "fingerprint_version_key"

    private suspend fun updateFingerprintData(galvetroApiClient : GalvetroPoisApiClient, version : String) : Boolean {
        try {
            // The millisecond timestamp gives each download its own file name, so the older file
            // can still be found and deleted afterwards.
            val name = "fingerprint_${Calendar.getInstance().time.time}"

            val response = galvetroApiClient.apiInterface.apiFingerprintData(galvetroApiClient.endPoint.venueCode)
            // Files are kept in a private directory named after the host
            val fingerDir : File = GalvetroSDK.context.getDir(UUID.nameUUIDFromBytes(galvetroApiClient.endPoint.baseHostUrl.toByteArray(Charsets.UTF_8)).toString(), Context.MODE_PRIVATE)
            val file = File(fingerDir, name)
            file.outputStream()
            try {
                // A null response body makes the !! throw here, which returns false before any
                // key-value entry is changed.
                CommonUtils.writeStreamToFile(response?.byteStream()!!, File(fingerDir, name))
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

            val dao = (GalvetroSDK.galvetroData.getCoreDatabase(galvetroApiClient.endPoint) as GalvetroCoreData).keyValueDao()
            // Remove the previously stored file before recording the new one
            dao.getKeyValue(this.name)?.value?.apply {
                CommonUtils.deleteFiles(File(fingerDir, this))
            }
            // The local name shadows the property, so this.name is the "FINGERPRINT" key and name
            // is the new file's name.
            addKeyValue(dao, KeyValue(this.name, name))
            addKeyValue(dao, KeyValue(FINGERPRINT_VERSION_KEY, version))
            return true
        } catch (error: Exception) {
            Log.e(TAG, "${galvetroApiClient.endPoint.baseHostUrl} ${galvetroApiClient.endPoint.venueCode}: Error getting data")
            error.printStackTrace()
            return false
        }
    }

    override suspend fun updateApi(galvetroApiClient: GalvetroBaseApiClient): Boolean {
        try {
            // A client of another type throws ClassCastException, which the outer catch turns into
            // false.
            galvetroApiClient as GalvetroPoisApiClient
            val dao = (GalvetroSDK.galvetroData.getCoreDatabase(galvetroApiClient.endPoint) as GalvetroCoreData).keyValueDao()
            val info = (galvetroApiClient as GalvetroPoisApiClient).apiInterface.apiFingerprintVersion(galvetroApiClient.endPoint.venueCode)

            // A null response leaves stored data untouched and still returns true.
            if (info != null) {
                var version: Any? = null
                if (info.containsKey("version")) {
                    version = info["version"]
                }
                if (version != null) {
                    // A version that is not a String throws here and ends in false.
                    val newVersion = version as String
                    // Download only when no version is stored or the stored one is older; versions
                    // made only of digits compare as numbers
                    val stored = dao.getKeyValue(FINGERPRINT_VERSION_KEY)?.value
                    // Stored "9" and new "10" are both numeric, so 9 < 10 triggers a download,
                    // where a string comparison would not. If either side is not numeric, strings
                    // compare, so "1.10" is not newer than "1.2". An equal version never
                    // downloads.
                    if (stored == null || (stored.toBigIntegerOrNull()?.let { old -> newVersion.toBigIntegerOrNull()?.let { old < it } } ?: (stored < newVersion))) {
                        if (!updateFingerprintData(galvetroApiClient, newVersion)) {
                            return false
                        }
                        Log.i(TAG, "${galvetroApiClient.endPoint.baseHostUrl} ${galvetroApiClient.endPoint.venueCode}: New file available")
                    } else {
                        Log.i(TAG, "${galvetroApiClient.endPoint.baseHostUrl} ${galvetroApiClient.endPoint.venueCode}: Current data is already up-to-date")
                        return true
                    }
                } else {
                    // A response without a version is only logged, and the method still returns
                    // true.
                    Log.e(TAG, "${galvetroApiClient.endPoint.baseHostUrl} ${galvetroApiClient.endPoint.venueCode}: Error obtaining version from response")
                }
            }

            return true

        } catch (error: Exception) {
            Log.e(TAG, "${galvetroApiClient.endPoint.baseHostUrl} ${galvetroApiClient.endPoint.venueCode}: Cannot trigger")
            error.printStackTrace()
            return false
        }
    }
}
