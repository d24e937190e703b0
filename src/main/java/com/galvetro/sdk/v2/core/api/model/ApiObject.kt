/*
 * Defines an abstract base for API objects that fetch data in the background, move through an
 * ordered state and keep the downloaded file on disk. startApi runs updateApi on the IO
 * dispatcher, sets the state to UPDATING and then to SUCCESS or FAILED, and then calls concludeApi
 * on the shared client. processZipApi handles the response body in one of two ways: it unpacks a
 * zip body into a timestamped .json file, or it reads latest_at from a JSON body. It then
 * refreshes the update tracker and stores the current file name in the key-value store under this
 * object's name. Construction throws unless GalvetroData and the API client are already
 * initialized.
 */
package com.galvetro.sdk.v2.core.api.model

import android.content.Context
import android.util.JsonReader
import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody

import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.GalvetroApiClient
import com.galvetro.sdk.v2.core.api.GalvetroBaseApiClient
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.db.GalvetroData
import com.galvetro.sdk.v2.core.db.dao.KeyValueDao
import com.galvetro.sdk.v2.core.db.model.KeyValue
import com.galvetro.sdk.v2.core.utils.CommonUtils

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.util.Calendar
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

abstract class ApiObject(val endPoint: EndPoint) {
    /**
     * Resolved on first access, not at construction.
     */
    internal val galvetroData: GalvetroData by lazy { GalvetroSDK.getGalvetroData() }

    abstract val name: String
    abstract val galvetroApiClient: GalvetroBaseApiClient

    internal open val tenantValue: String? = null

    /**
     * Logs only on a real change, so assigning the current value again is silent.
     */
    open var isMandatory: Boolean = false
        set (value) {
            if (field != value) {
                field = value
                Log.i(TAG, "$name update to " + if (isMandatory) "mandatory" else "optional")
            }
        }

    /**
     * The extracted name comes from this name by replacing ".zip": for example, "file.zip" becomes
     * "file_<millis>.json".
     */
    protected open val zipFilename = "file.zip"

    protected suspend fun addKeyValue(keyValueDao: KeyValueDao, keyValue: KeyValue) {
        keyValueDao.addKeyValue(keyValue)
    }

    abstract suspend fun updateApi(galvetroApiClient: GalvetroBaseApiClient): Boolean

    open val TAG: String
        get() = this::class.java.simpleName

    protected suspend fun getUpdateTrackerTimeStamp() : Long {
        val galvetroApiClient = GalvetroSDK.getGalvetroApiClient()
        // Throws a NullPointerException if the SDK no longer returns a client.
        return galvetroApiClient!!.getUpdateTrackerTimeStamp(this)
    }

    protected suspend fun refreshUpdateTracker(timestamp: Long) {
        val galvetroApiClient = GalvetroSDK.getGalvetroApiClient()
        galvetroApiClient!!.refreshUpdateTracker(this, timestamp)
    }

    protected suspend fun processZipApi(responseBody: ResponseBody, endPoint: EndPoint): File? {
        var latestAt: Long = -1
        var zipFile: File? = null
        var file: File? = null

        // A name-based UUID of the host URL, so the same host always maps to the same private
        // directory.
        val rootDir =
            UUID.nameUUIDFromBytes(endPoint.baseHostUrl.toByteArray()).toString()

        val dir = GalvetroSDK.getContext().getDir(rootDir, Context.MODE_PRIVATE)

        var oldKeyValue: KeyValue?
        if(responseBody.contentType() == "application/zip".toMediaType()) {
            zipFile = File(dir, zipFilename)
            // Both streams are closed by use once the body is copied to disk in 4096-byte chunks.
            zipFile.outputStream().use { outstream ->
                responseBody.byteStream().use { instream ->
                    instream.copyTo(outstream, bufferSize = 4096)
                }
                outstream.flush()
            }

            // Each extracted entry is written next to the zip file under a timestamped .json name
            ZipInputStream(BufferedInputStream(FileInputStream(zipFile))).use { zin ->
                var entry: ZipEntry?
                val buffer = ByteArray(8192)
                entry = zin.nextEntry
                // A path is built for every entry, so file ends up referring to the path built for
                // the last entry.
                while (entry != null) {
                    val extractedFileName = zipFile.parent + File.separator +
                        zipFile.name.replace(".zip", "_" + Calendar.getInstance().time.time + ".json")
                    file = File(extractedFileName)

                    // Directory entries still set file, but nothing is written to it.
                    if (!entry.isDirectory) {
                        file.outputStream().use { outstream ->
                            zin.copyTo(outstream, buffer.size)
                        }
                    }

                    entry = zin.nextEntry
                }
            }
            // Only the extracted .json files remain after this.
            CommonUtils.deleteFiles(zipFile)
        } else {
            // Scans the top-level keys until latest_at is found and skips the others; if the key
            // is absent, latestAt stays -1.
            JsonReader(responseBody.charStream()).use { reader ->
                reader.beginObject()
                while (reader.hasNext()) {
                    val name = reader.nextName()
                    if (name == "latest_at") {
                        latestAt = reader.nextLong()
                        break
                    } else {
                        reader.skipValue()
                    }
                }
            }
        }

        // In the zip branch latestAt is never set, so the tracker is refreshed with -1.
        refreshUpdateTracker(latestAt)

        oldKeyValue = galvetroData.getCoreDatabase(endPoint).keyValueDao().getKeyValue(name)

        // If the body carried latest_at, no new file arrived; file is still null here, because
        // only the zip branch assigns it.
        if(latestAt != (-1).toLong()) {
            Log.i(TAG, "Old file (${oldKeyValue?.value}) is still valid. No updated needed.")
            return file
        } else {
            Log.i(TAG, "New file available")
        }

        // The previous file named in the stored value is deleted and the record is pointed at the
        // new name; file!! depends on the zip branch having produced a file.
        if(oldKeyValue != null) {
            val oldFile = File(dir, oldKeyValue.value)
            CommonUtils.deleteFiles(oldFile)
            oldKeyValue.value = file!!.name
        } else {
            oldKeyValue = KeyValue(name, file!!.name)
        }
        galvetroData.getCoreDatabase(endPoint).keyValueDao().addKeyValue(oldKeyValue)

        return file
    }

    /**
     * Every line is followed by a newline, so the result ends with one even when the file does
     * not.
     */
    protected fun readJsonFile(file: File): String {
        val bufferReader = BufferedReader(FileReader(file))
        val sb = StringBuilder()

        bufferReader.forEachLine {
            sb.appendLine(it)
        }

        return sb.toString()
    }

    open var state: GalvetroApiClient.ApiState = GalvetroApiClient.ApiState.START
        set(value) {
            // State may only stay the same or move to a higher order; moving back, for example
            // from SUCCESS to UPDATING, throws.
            if (field.order <= value.order) {
                field = value
            } else {
                throw java.lang.Exception("$name set $value failed. $name is already at state $field")
            }
        }

    fun startApi() {
        Log.i(TAG, "Api Start")
        // startApi returns at once; concludeApi runs only after the final state is set.
        CoroutineScope(Dispatchers.IO).launch {
            state = GalvetroApiClient.ApiState.UPDATING
            if(updateApi(galvetroApiClient = galvetroApiClient)) {
                state = GalvetroApiClient.ApiState.SUCCESS
            } else {
                state = GalvetroApiClient.ApiState.FAILED
            }
            GalvetroSDK.getGalvetroApiClient()!!.concludeApi()
        }
    }

    init {
        // Stays empty when both dependencies are present.
        var exceptionText = ""
        // GalvetroData is checked before the API client, so only the first missing dependency
        // is named in the exception.
        if (!GalvetroSDK.galvetroDataIsInitialized()) {
            exceptionText = "GalvetroData"
        } else if (GalvetroSDK.getGalvetroApiClient() == null) {
            exceptionText = "GalvetroApiClient"
        }

        if(exceptionText.isNotEmpty()) {
            throw Exception("$exceptionText needs to be initalized before creating Api objects")
        }
    }
}
