/*
 * Defines a Room row for the table batch_positions that Moshi can also read and write. The
 * constructor holds the required identity and time fields, and the class body holds optional
 * readings that start as -1 or null.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonClass

@androidx.room.Entity(tableName = "batch_positions")
@JsonClass(generateAdapter = true)
data class BatchPosition(
    @androidx.room.PrimaryKey(autoGenerate = true)
    @androidx.room.ColumnInfo(name = "position")
    val id: Int = 0,
    var mode: String,
    var trackingIdField: String,
    var trackingId: String,
    var sourceType: String,
    var timestampMsec: Long,
) {
    /**
     * These are declared in the class body, not the constructor, so they are left out of the data
     * class's equals, hashCode, copy and toString.
     */
    var battery: Int = -1 // default value is -1 (= unknown)
    var bodyTemperature: Double? = null
    var heartRate: Int = -1 // default value is -1 (= unknown)
    var latitude: Double? = null
    var levelCode: String? = null
    var longitude: Double? = null
    var sos: Int = -1 // default value is -1 (= unknown) while 0 is no sos and 1 is sos
    var sourceId: String? = null
    var sourceRefId: String? = null

    companion object {
        const val MODE_DEVICE = "device"
        const val MODE_USER = "user"
        const val SOURCE_TYPE_USER = "user"
        const val SOURCE_TYPE_DEVICE = "device"
        const val SOURCE_TYPE_GATEWAY = "gateway"
    }
}
