/*
 * Builds NodeToNodeRoute records from a JSON object keyed by route name. Each entry's "routes"
 * array of coordinate pairs becomes a list of LatLng points. All other fields in an entry are
 * skipped. Writing is delegated to the next adapter, and the Factory matches only
 * List<NodeToNodeRoute>.
 */
package com.galvetro.sdk.v2.extensions.pois.api.deserializer

import com.galvetro.sdk.v2.extensions.pois.db.model.NodeToNodeRoute
import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

internal class NodeToNodeRouteTypeAdapter(
    private val delegate: JsonAdapter<List<NodeToNodeRoute>>,
) : JsonAdapter<List<NodeToNodeRoute>>() {

    override fun toJson(writer: JsonWriter, value: List<NodeToNodeRoute>?) {
        delegate.toJson(writer, value)
    }

    override fun fromJson(reader: JsonReader): List<NodeToNodeRoute>? {
        val nodeToNodeRoute = mutableListOf<NodeToNodeRoute>()

        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            // Starts empty, so an entry without "routes" still produces a route, with no points.
            var routes = emptyList<List<Double>>()
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "routes" -> routes = reader.readJsonValue() as List<List<Double>>
                    else -> reader.skipValue()
                }
            }
            reader.endObject()

            // Coordinates are stored as [longitude, latitude]
            val latlngs = routes.map { LatLng(it[1], it[0]) }
            // For example, the pair [13.4, 52.5] became LatLng(52.5, 13.4), with latitude first.
            // The outer key becomes the route's name.
            val route = NodeToNodeRoute(name, latlngs)
            nodeToNodeRoute.add(route)
        }
        reader.endObject()

        return nodeToNodeRoute
    }

    object Factory : JsonAdapter.Factory {
        override fun create(
            type: Type,
            annotations: Set<Annotation>,
            moshi: Moshi,
        ): JsonAdapter<*>? {
            if (Types.getRawType(type) != List::class.java) return null

            val nodeToNodeRouteType =
                Types.newParameterizedType(List::class.java, NodeToNodeRoute::class.java)
            return if (type != nodeToNodeRouteType) null
            else NodeToNodeRouteTypeAdapter(
                moshi.nextAdapter(this, type, annotations)
            )
        }
    }
}
