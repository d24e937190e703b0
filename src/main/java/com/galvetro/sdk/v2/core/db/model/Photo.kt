package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Photo(
    val key: Int = 0,
    var url: String? = null,
    var type: String = TYPE_SCREENSAVER
) {
    companion object {
        /**
         * Default for type when the JSON omits it.
         */
        const val TYPE_SCREENSAVER = "screensaver"
        const val TYPE_PARKING = "parking"
        const val TYPE_BESPOKE = "bespoke"
        const val TYPE_BANNER = "banner"
        const val TYPE_HEADER = "header"
        const val TYPE_LOCAL = "local"
    }
}
