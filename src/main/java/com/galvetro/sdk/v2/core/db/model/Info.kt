/*
 * Holds venue info as a row of the info table, mapped to JSON through Moshi.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@androidx.room.Entity(tableName = "info")
@JsonClass(generateAdapter = true)
data class Info(
	@Json(name = "default_level_slug") val defaultLevelSlug: String?,
	@Json(name = "geodata_version") val geodataVersion: String?,
	@Json(name = "dataset") val dataset: String?
) {
	/**
	 * Set after construction; stored in column venue_id, JSON key venueId.
	 */
	@androidx.room.PrimaryKey @androidx.room.ColumnInfo(name = "venue_id")
	var venueId:String=""
}
