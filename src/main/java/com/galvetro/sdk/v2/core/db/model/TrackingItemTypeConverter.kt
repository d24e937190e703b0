/*
 * Lets Room store a content map in a single text column by turning it into JSON and back with a
 * plain Moshi instance.
 */
package com.galvetro.sdk.v2.core.db.model

class TrackingItemTypeConverter {
    val moshi: com.squareup.moshi.Moshi = com.squareup.moshi.Moshi.Builder().build()
    /**
     * Built without custom adapters, so values read back use Moshi's generic types, and numbers
     * return as Double.
     */
    val contentMapAdapter: com.squareup.moshi.JsonAdapter<kotlin.collections.Map<kotlin.String, kotlin.Any>> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(kotlin.collections.Map::class.java, kotlin.String::class.java, kotlin.Any::class.java))

    /**
     * 사용자가 입력한 Content를 실제 DB로 들어갈 String으로 변환
     */
    @androidx.room.TypeConverter
    fun contentMapToString(value: kotlin.collections.Map<kotlin.String, kotlin.Any>): String {
        return contentMapAdapter.toJson(value)
    }

    /**
     * DB의 String을 사용자가 만든 Content로 변환
     */
    @androidx.room.TypeConverter
    fun stringToContentMap(value: String): kotlin.collections.Map<kotlin.String, kotlin.Any> {
        // A stored JSON null yields an empty map instead of null.
        return contentMapAdapter.fromJson(value) ?: emptyMap()
    }
}
