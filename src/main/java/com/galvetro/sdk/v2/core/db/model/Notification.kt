/*
 * Notification is a single record that serves both as a Room row in the "notifications" table and
 * as a Moshi JSON type. venueId and createdAt are body properties, not constructor parameters, so
 * they are set after the object is built. When JSON omits crontab_time, showNotificationTime falls
 * back to "* * * * *".
 */
package com.galvetro.sdk.v2.core.db.model

import com.galvetro.sdk.v2.core.db.Translatable
import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@androidx.room.Entity(tableName = "notifications")
@JsonClass(generateAdapter = true)
data class Notification(
    @androidx.room.PrimaryKey
    @param:Json(name = "_id") val id: String,
    val title: Translatable,
    val content: Translatable,
    val anchor: LatLng?,
    val coordinates: List<List<LatLng>>,
    val level: Int,
    val eventType: String,
    @param:Json(name = "related_occupant") val relatedOccupant: String?,
    @param:Json(name = "crontab_time") val showNotificationTime: String = "* * * * *"
) {
    /**
     * Starts empty. It is filled after construction, for example by the JSON adapter when the
     * object carries "venueId".
     */
    @androidx.room.ColumnInfo(name = "venue_id")
    var venueId: String = ""

    /** When the row was stored; the notification list is read newest first by it. */
    @androidx.room.ColumnInfo(name = "created_at")
    var createdAt: Long = System.currentTimeMillis()
}
