/*
 * Room entity for the "device" table, keyed by code, which Moshi fills from the JSON key "slug".
 * It also holds the orientation values, the setting-key strings and a small analytics map built
 * from code.
 */
package com.galvetro.sdk.v2.core.db.model

import com.galvetro.sdk.v2.core.db.Translatable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@androidx.room.Entity(tableName = "device")
@JsonClass(generateAdapter = true)
data class Device(
    @androidx.room.PrimaryKey
    @Json(name = "slug") var code: String,
    val name: Translatable,
    @Json(name = "ref_id") val refId: String,
    val node: String?,
    val level: String,
    @Json(name = "zone_code") val zoneCode: String,
    @Json(name = "customize_settings") val customizeSettings: Map<String, Any?>?,
    @Json(name = "anchor") val anchor: List<Double>?
) {
    companion object {
        const val ORIENTATION_LANDSCAPE = "landscape"
        const val ORIENTATION_PORTRAIT = "portrait"
    }

    /**
     * These string constants are not always the same as their names: BEARING is "direction", and
     * STORAGE_SCREENSAVER is "screenSaverFromLocalStorage".
     */
    object SettingKey {
        const val WIDTH = "width"
        const val HEIGHT = "height"
        const val LAYOUT_X = "x"
        const val LAYOUT_Y = "y"
        const val BEARING = "direction"
        const val ZOOM = "zoom"
        const val ORIENTATION = "orientation"
        const val TIMEOUT = "timeout"
        const val SCREENSAVER_INTERVAL = "screensaverInterval"
        const val NOVA_SCREENSAVER = "novaScreensaver"
        const val STORAGE_SCREENSAVER = "screenSaverFromLocalStorage"
    }

    /**
     * Rebuilt on every access, so it follows code if code is reassigned. For example, code
     * "lobby-1" gives object_type=device and object_slug=lobby-1.
     */
    val analyticObject: Map<String, Any>
        get() = mapOf(
            "object_type" to "device",
            "object_slug" to code
        )
}
