/*
 * Describes one image URL with a type tag, stored by Room in the photos table and read from JSON.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonClass

/**
 * A key of 0 lets Room assign the id on insert. type is stored in column screensaver_type and
 * defaults to TYPE_SCREENSAVER.
 */
@androidx.room.Entity(tableName = "photos")
@JsonClass(generateAdapter = true)
data class Photo(
    @androidx.room.PrimaryKey(autoGenerate = true)
    val key: Int = 0,
    var url: String? = null,
    @androidx.room.ColumnInfo(name = "screensaver_type")
    var type: String = TYPE_SCREENSAVER
) {
    /**
     * These are the values used for type.
     */
    companion object {
        const val TYPE_SCREENSAVER = "screensaver"
        const val TYPE_PARKING = "parking"
        const val TYPE_BESPOKE = "bespoke"
        const val TYPE_BANNER = "banner"
        const val TYPE_HEADER = "header"
        const val TYPE_LOCAL = "local"
    }
}
