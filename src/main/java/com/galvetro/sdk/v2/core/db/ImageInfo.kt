/*
 * Holds an image URL; addHostUrl prefixes the host unless the URL already contains "http" or the
 * host.
 */
package com.galvetro.sdk.v2.core.db

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageInfo(
    var url: String
) {
    fun addHostUrl(hostUrl: String) {
        if (!(url.contains("http") || url.contains("https") || url.contains(hostUrl))) {
            url = "$hostUrl$url"
        }
    }
}
