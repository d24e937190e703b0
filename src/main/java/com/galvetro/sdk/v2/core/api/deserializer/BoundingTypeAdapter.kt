/*
 * Turns a polygon object of the form {"type": ..., "coordinates": [[[lng, lat], ...]]} into a
 * Bounding holding the type string and a list of LatLng points. The Factory claims only the
 * Bounding raw type, and writing is handed to the adapter Moshi would otherwise use. Any exception
 * while reading is printed and gives null.
 */
package com.galvetro.sdk.v2.core.api.deserializer

import com.galvetro.sdk.v2.core.db.Bounding
import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

internal class BoundingTypeAdapter(private val delegate: JsonAdapter<Bounding>) : JsonAdapter<Bounding>() {

    object Factory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            return if (Types.getRawType(type) == Bounding::class.java) {
                // nextAdapter looks past this factory, so the delegate is never this adapter
                // itself.
                val delegate = moshi.nextAdapter<Bounding>(this, type, annotations)
                BoundingTypeAdapter(delegate)
            } else null
        }
    }

    override fun fromJson(reader: JsonReader): Bounding? {
        return try {
            // readJsonValue consumes the whole value, so the reader has moved past it even when
            // its shape does not match and null is returned.
            val json = reader.readJsonValue() as? Map<*, *>
            val type = json?.get("type") as? String
            val coordinates = json?.get("coordinates") as? List<List<List<Double?>>>
            if ((type != null) && (coordinates != null)) {
                // Only the outer ring is used; points are stored as [longitude, latitude]
                val coordinate = coordinates[0] as List<List<Double?>>
                // Each point swaps its order, e.g. [121.5, 25.0] becomes LatLng(25.0, 121.5); a
                // null entry or a point with fewer than two numbers throws and is caught below.
                Bounding(type, coordinate.map { LatLng(it[1]!!, it[0]!!) })
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun toJson(writer: JsonWriter, value: Bounding?) {
        delegate.toJson(writer, value)
    }

}
