/*
 * Wraps GalvetroApiInterface for one EndPoint, whose init block builds an OkHttp client with
 * 20-second timeouts and that endpoint's authentication interceptor, a Moshi instance and a
 * Retrofit proxy rooted at the endpoint's base host URL. Each fetch method logs when it starts,
 * calls one interface method, and catches every Exception, so callers get null or false instead of
 * a throw. The device and post-info fetches also replace the stored rows in the endpoint's core
 * database. Top-level extensions register notification, screensaver and photo APIs with the SDK's
 * shared client, and processStringStream turns a streamed body into one string.
 */
package com.galvetro.sdk.v2.core.api

import android.annotation.SuppressLint
import android.util.Log
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.deserializer.LatLngTypeAdapter
import com.galvetro.sdk.v2.core.api.model.AiChatResponse
import com.galvetro.sdk.v2.core.api.model.AiIsEndingConversation
import com.galvetro.sdk.v2.core.api.model.AiIsUserLooking
import com.galvetro.sdk.v2.core.api.model.AiUserProfile
import com.galvetro.sdk.v2.core.api.model.AiWeather
import com.galvetro.sdk.v2.core.api.model.Weather
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.db.GalvetroCoreData
import com.galvetro.sdk.v2.core.db.model.DeviceSlug
import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.InputStream
import java.util.HashMap
import okhttp3.ResponseBody
import com.galvetro.sdk.v2.core.api.model.NotificationApi
import com.galvetro.sdk.v2.core.api.model.PhotoApi
import com.galvetro.sdk.v2.core.api.model.ScreensaverApi
import java.io.BufferedReader
import java.io.InputStreamReader

@SuppressLint("LongLogTag")
class GalvetroCoreApiClient(override val endPoint: EndPoint): GalvetroBaseApiClient {
    val apiInterface: GalvetroApiInterface

    init {
        // The interceptor is requested for this endPoint, so each endpoint's client gets its own
        // authentication.
        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(20L, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(20L, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(20L, java.util.concurrent.TimeUnit.SECONDS)
            .addInterceptor(GalvetroSDK.getAuthentication().getInterceptor(endPoint))
            .build()
        // Only the LatLng adapter factory is added here, so the deal-specific adapters of
        // GalvetroDealsApiClient are not available to this client.
        val moshi: Moshi =
            Moshi.Builder()
                .add(LatLngTypeAdapter.Factory)
                .build()

        // Every path in GalvetroApiInterface resolves against this endPoint's base host URL.
        val retrofit: Retrofit =
            Retrofit.Builder()
                .baseUrl(endPoint.baseHostUrl)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(okHttpClient)
                .build()
        // Created once per client and shared by every method below.
        apiInterface = retrofit.create(GalvetroApiInterface::class.java)
    }

    /**
     * Returns null on any network or decoding failure; the exception is printed and not rethrown.
     */
    suspend fun fetchQueryFromAi(question: String, language: String, sessionId: String): AiChatResponse? {
        var result: AiChatResponse? = null
        val tag = "AI chat API"
        try {
            Log.i(TAG, "$tag triggered")
            result = apiInterface.apiAiChat(question, language, sessionId)
            Log.i(TAG, "$tag finished")
        }
        catch(e: Exception)
        {
            Log.e(TAG, "$tag failed")
            e.printStackTrace()
        }
        return result
    }

    /**
     * Returns the whole streamed answer as one string, or null if either the request or the
     * reading of the body throws, since processStringStream runs inside the try.
     */
    suspend fun fetchStreamQueryFromAi(question: String, language: String, sessionId: String): String? {
        val tag = "AI ask stream API"
        try {
            Log.i(TAG, "$tag triggered")
            val responseBody = apiInterface.apiAiChatStream(question, language, sessionId)
            Log.i(TAG, "$tag finished")
            return responseBody.processStringStream()
        }
        catch(e: Exception)
        {
            Log.e(TAG, "$tag failed")
            e.printStackTrace()
        }

        return null
    }

    suspend fun fetchWeatherFromAi(): AiWeather? {
        var result: AiWeather? = null
        val tag = "AI weather API"
        try {
            Log.i(TAG, "$tag triggered")
            result = apiInterface.apiAiWeather()
            Log.i(TAG, "$tag finished")
        }
        catch(e: Exception)
        {
            Log.e(TAG, "$tag failed")
            e.printStackTrace()
        }
        return result
    }

    /**
     * mimiType is parsed with toMediaTypeOrNull, so an unparseable value such as "jpeg" gives a
     * part with no content type instead of an error.
     */
    suspend fun fetchIsUserLookingFromAi(inputStream: InputStream, mimiType: String): AiIsUserLooking? {
        var result: AiIsUserLooking? = null
        val tag = "AI user looking API"
        try {
            Log.i(TAG, "$tag triggered")
            // The stream is not read here; InputStreamRequestBody copies and closes it when OkHttp
            // writes the request, so it can serve only one call.
            val inputImage: MultipartBody.Part = MultipartBody.Part.createFormData(
                "input_image", "image", InputStreamRequestBody(mimiType.toMediaTypeOrNull(), inputStream))
            result = apiInterface.apiAiIsUserLooking(inputImage)
            Log.i(TAG, "$tag finished")
        }
        catch(e: Exception)
        {
            Log.e(TAG, "$tag failed")
            e.printStackTrace()
        }
        return result
    }

    /**
     * Builds the same "input_image" part as fetchIsUserLookingFromAi but posts it to the
     * user-profile endpoint.
     */
    suspend fun fetchUserProfileFromAi(inputStream: InputStream, mimiType: String): AiUserProfile? {
        var result: AiUserProfile? = null
        val tag = "AI user profile API"
        try {
            Log.i(TAG, "$tag triggered")
            val inputImage: MultipartBody.Part = MultipartBody.Part.createFormData(
                "input_image", "image", InputStreamRequestBody(mimiType.toMediaTypeOrNull(), inputStream))
            result = apiInterface.apiAiUserProfile(inputImage)
            Log.i(TAG, "$tag finished")
        }
        catch(e: Exception)
        {
            Log.e(TAG, "$tag failed")
            e.printStackTrace()
        }
        return result
    }

    suspend fun fetchIsUserEndingConversationFromAi(question: String, sessionId: String): AiIsEndingConversation? {
        var result: AiIsEndingConversation? = null
        val tag = "AI ending conversation API"
        try {
            Log.i(TAG, "$tag triggered")
            result = apiInterface.apiAiIsEndingConversation(question, sessionId)
            Log.i(TAG, "$tag finished")
        }
        catch(e: Exception)
        {
            Log.e(TAG, "$tag failed")
            e.printStackTrace()
        }
        return result
    }

    /**
     * Returns true only when both the request and the database update succeed; isDetailed becomes
     * the query value 1 or 0, and deviceType defaults to "signage".
     */
    suspend fun fetchDeviceSlugs(isDetailed: Boolean, deviceType: String = "signage"): Boolean {
        var result: Boolean
        var tag = "fetchDeviceSlugs"
        var message = "$tag. Triggered. deviceType=$deviceType"
        try {
            Log.i(TAG, message)
            val responseDeviceSlugs = apiInterface.apiDeviceList(endPoint.venueCode, deviceType, if(isDetailed) 1 else 0)
            message = "$tag. Finished. deviceType=$deviceType"
            Log.i(TAG, message)

            // If the endpoint's database is not a GalvetroCoreData, the cast throws and is caught,
            // so the method returns false.
            val coreDatabase = GalvetroSDK.getGalvetroData().getCoreDatabase(endPoint) as GalvetroCoreData
            val deviceDao = coreDatabase.deviceDao()
            // Stored devices are deleted before the new list is inserted, so afterwards the table
            // holds only the latest response's devices.
            deviceDao.deleteAllDevices()
            deviceDao.insertAllDevices(responseDeviceSlugs.devices)
            result = true
        } catch (e: Exception) {
            message = "$tag. Failed. deviceType=$deviceType"
            Log.e(TAG, message, e)
            result = false
        }
        return result
    }

    /**
     * Replaces all stored post info with the list returned for infoKey, returning true on success
     * and false if anything throws.
     */
    suspend fun fetchPostInfo(infoKey: String): Boolean{
        var result: Boolean
        val tag = "Post Info API"
        var message = "$tag triggered for $infoKey"
        try {
            Log.i(TAG, message)
            val responsePostInfo = apiInterface.apiPostInfo(infoKey)
            message = "$tag finished for $infoKey"
            Log.i(TAG, message)

            val coreDatabase = GalvetroSDK.getGalvetroData().getCoreDatabase(endPoint) as GalvetroCoreData
            val postInfoDao = coreDatabase.postInfoDao()
            // Deletion comes first, so entries from an earlier key do not remain next to the new
            // ones.
            postInfoDao.deleteAllPostInfo()
            postInfoDao.addPostInfoList(responsePostInfo.data)
            result = true
        } catch (e: Exception) {
            message = "$tag failed for $infoKey"
            Log.e(TAG, message, e)
            e.printStackTrace()
            result = false
        }
        return result
    }

    /**
     * Unwraps the response's data field, so callers get the Weather itself, or null on failure.
     */
    suspend fun fetchWeather(): Weather? {
        val tag = "Weather API"
        try {
            Log.i(TAG, "$tag triggered")
            val result: Weather = apiInterface.apiWeather().data
            Log.i(TAG, "$tag finished")
            return result
        }
        catch(e: Exception)
        {
            Log.e(TAG, "$tag failed")
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns false without any request when the slug has no objId; otherwise it returns true only
     * when the response's result equals "success".
     */
    suspend fun updateDevice(deviceSlug: DeviceSlug, data: Map<String, String>): Boolean{
        var result = false
        val tag = "Update Device API"
        var message = "$tag triggered"
        Log.i(TAG, message)
        try {
            // The early return leaves result at its initial false.
            val deviceId = deviceSlug.objId ?: return result

            // The caller's map is copied, so it is never modified. For example
            // {"name":"A","device_id":"x"} with objId "42" is sent as
            // {"name":"A","device_id":"42"}.
            val sendingData = HashMap<String, String>()
            sendingData.putAll(data)
            if(sendingData.contains("device_id")) sendingData.remove("device_id")
            sendingData.put("device_id", deviceId)

            val responseUpdateDevice = apiInterface.apiUpdateDevice(sendingData)
            message = "$tag finished"
            Log.i(TAG, message)
            result = responseUpdateDevice.result == "success"
        } catch (e: Exception) {
            message = "$tag failed"
            Log.e(TAG, message)
            e.printStackTrace()
            result = false
        }
        return result
    }

    /**
     * Uses deviceSlug.id in the request path and replaces the single stored device with the
     * response's device.
     */
    suspend fun fetchDeviceBySlug(deviceSlug: DeviceSlug): Boolean{
        var result: Boolean
        val tag = "Device ${deviceSlug.id}"
        var message = "$tag API triggered"
        try {
            Log.i(TAG, message)
            val responseDevice = apiInterface.apiDevice(deviceSlug.id)
            message = "$tag API finished"
            Log.i(TAG, message)

            val coreDatabase = GalvetroSDK.getGalvetroData().getCoreDatabase(endPoint) as GalvetroCoreData
            val deviceDao = coreDatabase.deviceDao()
            // deleteDevice takes no argument, so the stored device is cleared whatever its id
            // before the new one is inserted.
            deviceDao.deleteDevice()
            deviceDao.insertDevice(responseDevice.device)
            result = true
        } catch (e: Exception) {
            message = "$tag API failed"
            Log.e(TAG, message)
            e.printStackTrace()
            result = false
        }
        return result
    }

    companion object
    {
        // Shared log tag for every call in this class.
        const val TAG = "GalvetroCoreApiClient"
    }
}

/**
 * Extension method to launch register a notification API.
 */
fun GalvetroApiClient.appendNotificationApi(
    endPoint: EndPoint
) {
    // The receiver is not used; the NotificationApi is appended to GalvetroSDK.galvetroApiClient
    // for the given endpoint.
    GalvetroSDK.galvetroApiClient.appendApi(NotificationApi(endPoint))
}

/**
 * Extension method to launch register a screensaver API.
 */
fun GalvetroApiClient.appendScreensaverApi(
    endPoint: EndPoint
) {
    // Appends a ScreensaverApi for the endpoint to the SDK's shared client.
    GalvetroSDK.galvetroApiClient.appendApi(ScreensaverApi(endPoint))
}

/**
 * Extension method to launch register a photo API.
 */
fun GalvetroApiClient.appendPhotoApi(
    endPoint: EndPoint,
    type: String,
    code: String
) {
    // type and code are passed unchanged to PhotoApi.
    GalvetroSDK.galvetroApiClient.appendApi(PhotoApi(endPoint, type, code))
}

/**
 * Reads the body line by line, and forEachLine drops line breaks, so "Hel\nlo" becomes "Hello".
 * Bytes are decoded with InputStreamReader's default charset.
 */
internal fun ResponseBody.processStringStream(): String {
    val builder = StringBuilder()
    var inputStream: InputStream? = null
    try {
        inputStream = this.byteStream()
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        bufferedReader.forEachLine { line ->
            builder.append(line)
        }
    } finally {
        // Runs even when reading throws, so the stream is always closed before the exception
        // propagates.
        inputStream?.close()
    }
    return builder.toString()
}
