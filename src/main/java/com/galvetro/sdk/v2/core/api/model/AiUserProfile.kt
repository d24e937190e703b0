/*
 * Describes a person's attributes as read from JSON, renaming four snake_case keys; only
 * closestColor may be null.
 */
package com.galvetro.sdk.v2.core.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiUserProfile(
    val gender: String,
    val age: String,
    val race: String,
    @Json(name = "closest_color") val closestColor: String?,
    @Json(name = "clothe_color") val clothColor: List<Int>,
    @Json(name = "objects_detected") val objectsDetected: List<String>,
    val companions: Int,
    @Json(name = "small_handheld_item") val smallHandheldItem: Boolean
) {
    companion object {
        /**
         * Plain strings that gender can be compared against; nothing here checks that gender holds
         * one of them.
         */
        const val GENDER_MAN = "man"
        const val GENDER_WOMEN = "women"
    }
}
