package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonClass

/**
 * Both key and value are required strings; value is mutable, but key is not.
 */
@JsonClass(generateAdapter = true)
data class KeyValue(
	val key:String,
	var value:String)
