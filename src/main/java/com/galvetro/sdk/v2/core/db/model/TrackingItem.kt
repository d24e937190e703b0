package com.galvetro.sdk.v2.core.db.model

import android.os.Build
import com.galvetro.sdk.v2.core.utils.CommonUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Defaults are evaluated at construction, so tracked_at is seconds since epoch with a fraction,
 * e.g. 1500 ms gives 1.5.
 */
@androidx.room.Entity(tableName = "tracking_items", primaryKeys = ["created_at", "event"])
@JsonClass(generateAdapter = true)
data class TrackingItem(
    @androidx.room.ColumnInfo(name = "created_at")
    @Json(name = "tracked_at")
    val timestamp: Double = Date().time / 1000.0,
    @Json(name = "event_type")
    val event: String,
    val content: Map<String, Any?> = mapOf(),
    val os: String = "android",
    val model: String = Build.MODEL,
    val manufacturer: String = Build.MANUFACTURER,
    val build: String = Build.VERSION.RELEASE
) {
    /**
    the universal unique app id
     **/
    @Json(name = "app_id")
    var appId: String? = null

    /**
    the name of the package
     **/
    var packageName: String? = null

    /**
     * the current package version
     **/
    var packageVersion: String? = null

    @Json(name = "ref_id")
    var refUserId: String? = null

    @Json(name = "sign_id")
    var signId: String? = null

    // true when the given content is non-empty and every one of its entries is also in this content
    fun contentEquals(givenItem: TrackingItem): Boolean {
        // Starting false makes an empty given content return false rather than true.
        var matched = false
        for (element in givenItem.content) {
            matched = content.any { item ->
                element.key == item.key && element.value == item.value
            }
            // Stops at the first entry with no equal key and value here. Values are compared with
            // equals.
            if (!matched) return matched
        }
        return matched
    }

     // set app related field
    fun setAppRelatedFields(packageName: String, packageVersion: String) {
        // appId comes from CommonUtils rather than the arguments.
        appId = CommonUtils.getUniqueAppId()
        this.packageName = packageName
        this.packageVersion = packageVersion
    }

    /**
     * Later pairs with a repeated key replace earlier ones, following mapOf.
     */
    constructor(event: String, vararg content: Pair<String, Any>) : this(event = event, content = mapOf(*content))
}
