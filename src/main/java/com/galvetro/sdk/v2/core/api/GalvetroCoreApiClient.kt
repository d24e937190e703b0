package com.galvetro.sdk.v2.core.api

import okhttp3.ResponseBody

import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.model.NotificationApi
import com.galvetro.sdk.v2.core.api.model.PhotoApi
import com.galvetro.sdk.v2.core.api.model.ScreensaverApi
import com.galvetro.sdk.v2.core.auth.EndPoint

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Extension method to launch register a notification API.
 */
fun GalvetroApiClient.appendNotificationApi(
    endPoint: EndPoint
) {
    GalvetroSDK.galvetroApiClient.appendApi(NotificationApi(endPoint))
}

/**
 * Extension method to launch register a screensaver API.
 */
fun GalvetroApiClient.appendScreensaverApi(
    endPoint: EndPoint
) {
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
    GalvetroSDK.galvetroApiClient.appendApi(PhotoApi(endPoint, type, code))
}

/**
 * Joins every line of the body with line breaks removed, so "a\nb" becomes "ab".
 */
internal fun ResponseBody.processStringStream(): String {
    val builder = StringBuilder()
    var inputStream: InputStream? = null
    try {
        // The stream is closed in finally even if reading fails; the exception still propagates.
        inputStream = this.a()
        // InputStreamReader without a charset decodes with the platform default.
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        bufferedReader.forEachLine { line ->
            builder.append(line)
        }
    } finally {
        inputStream?.close()
    }
    return builder.toString()
}
