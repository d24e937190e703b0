/*
 * Stores one string value for each unique string key in key_values, in columns k and v.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonClass

@androidx.room.Entity(tableName = "key_values")
@JsonClass(generateAdapter = true)
data class KeyValue(
	@androidx.room.PrimaryKey @androidx.room.ColumnInfo(name = "k") val key:String,
	@androidx.room.ColumnInfo(name = "v") var value:String)
