/*
 * Stores a device slug as a row of device_slugs and maps it to JSON. The JSON key code fills id,
 * the primary key, while the JSON key id fills objId.
 */
package com.galvetro.sdk.v2.core.db.model

import com.galvetro.sdk.v2.core.db.Translatable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@androidx.room.Entity(tableName = "device_slugs")
@JsonClass(generateAdapter = true)
data class DeviceSlug(
	@androidx.room.PrimaryKey
	@Json(name = "code") var id:String,
	@Json(name = "name") val name: Translatable,
	@Json(name = "short_name") val shortName: Translatable,
	@Json(name = "node") val node: String?,
	@Json(name = "ref_id") val refId: String,
	@Json(name = "is_button_on") val isButtonOn:Boolean?,
	@Json(name = "id") var objId:String?,
)
