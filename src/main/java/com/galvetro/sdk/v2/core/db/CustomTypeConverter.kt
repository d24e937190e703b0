/*
 * Converts field values to and from strings for storage. Lists of numbers, strings and image URLs
 * become comma-joined text. LatLng values, LatLng lists and nested LatLng lists become JSON
 * through Moshi with LatLngTypeAdapter.Factory, and maps become JSON objects through org.json.
 * Each to-string method pairs with a from-string method that reverses it, but the comma forms
 * round-trip only when no element contains a comma. The two map methods print the error and return
 * null when a conversion fails, while the others let parse exceptions escape.
 */
package com.galvetro.sdk.v2.core.db

import com.galvetro.sdk.v2.core.api.deserializer.LatLngTypeAdapter
import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.json.JSONObject

class CustomTypeConverter {

    val moshi: Moshi =
        Moshi.Builder()
            .add(LatLngTypeAdapter.Factory)
            .build()

    val latLngAdapter: JsonAdapter<LatLng> =
        moshi.adapter(LatLng::class.java)

    val latLngListAdapter: JsonAdapter<List<LatLng>> =
        moshi.adapter<List<LatLng>>(Types.newParameterizedType(List::class.java, LatLng::class.java))

    /**
     * Stored as a nested JSON array, with one inner array of LatLng per inner list.
     */
    val polygonAdapter: JsonAdapter<List<List<LatLng>>> =
        moshi.adapter<List<List<LatLng>>>(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, LatLng::class.java)))


    fun doubleListToString(value: List<Double>?): String? {
        return value?.joinToString(",")
    }

    fun imageInfoListToString(value: List<ImageInfo>?): String? {
        // Only url is kept, so reading back yields ImageInfo objects holding just that url; an
        // empty list becomes "", which stringToImageInfoList turns back into an empty list.
        return value?.joinToString(",") { it.url }
    }

    fun latLngListToString(value: List<LatLng>): String {
        return latLngListAdapter.toJson(value)
    }

    fun latLngToString(value: LatLng?): String? {
        return latLngAdapter.toJson(value)
    }

    fun mapToString(value: Map<String, Any?>?): String? {
        if (value == null) {
            return null
        }
        return try {
            // Entries with null values are dropped, so {"a":1,"b":null} is stored as {"a":1} and
            // reads back with no "b" key.
            val sanitizedMap = mutableMapOf<String, Any>()
            value.forEach { (key, entryValue) ->
                if (entryValue != null) {
                    sanitizedMap[key] = entryValue
                }
            }
            val json = JSONObject(sanitizedMap)
            return json.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun polygonToString(value: List<List<LatLng>>): String {
        return polygonAdapter.toJson(value)
    }

    fun stringListToString(value: List<String>?): String? {
        return value?.joinToString(",")
    }

    fun stringToDoubleList(value: String?): List<Double>? {
        // Throws NumberFormatException on a non-numeric piece; "" is the stored empty list.
        return if (value == "") emptyList() else value?.split(",")?.map { it.toDouble() }
    }

    fun stringToImageInfoList(value: String?): List<ImageInfo>? {
        // "" is the stored empty list, not one ImageInfo with url "".
        return if (value == "") emptyList() else value?.split(",")?.map { ImageInfo(url = it) }?.toList()
    }

    fun stringToLatLng(value: String?): LatLng? {
        return value?.let { latLngAdapter.fromJson(it) }
    }

    /**
     * The JSON literal "null" gives null here rather than an empty list.
     */
    fun stringToLatLngList(value: String): List<LatLng>? {
        return latLngListAdapter.fromJson(value)
    }

    fun stringToMap(value: String?): Map<String, Any>? {
        if (value == null) {
            return null
        }
        val map = mutableMapOf<String, Any>()
        return try {
            val json = JSONObject(value)
            json.keys().forEach { key ->
                if (json.has(key)) {
                    // Values come back as org.json types, so nested objects and arrays stay
                    // JSONObject and JSONArray instead of Map and List.
                    map[key] = json[key]
                }
            }
            map
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun stringToPolygon(value: String): List<List<LatLng>> {
        // The JSON literal "null" makes fromJson return null, and !! then throws
        // NullPointerException.
        return polygonAdapter.fromJson(value)!!
    }

    fun stringToStringList(value: String?): List<String>? {
        // "" is the stored empty list, not [""].
        return if (value == "") emptyList() else value?.split(",")
    }
}
