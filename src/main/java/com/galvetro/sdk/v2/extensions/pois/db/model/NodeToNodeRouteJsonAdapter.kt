/*
 * Converts NodeToNodeRoute to and from a JSON object with the keys nodeToNode and routes, using
 * one string adapter and one adapter for a list of LatLng obtained from Moshi. Reading accepts
 * keys in any order and skips unknown ones. It throws on a JSON null or a missing key for either
 * field, since both are required. Writing always emits both keys in that order.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NodeToNodeRouteJsonAdapter(moshi: Moshi) : JsonAdapter<NodeToNodeRoute>() {
    /**
     * Index 0 is nodeToNode and index 1 is routes, matching the cases in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("nodeToNode", "routes")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "nodeToNode")

    /**
     * Types.newParameterizedType builds List<LatLng> at runtime so Moshi can supply an adapter
     * that reads each element as LatLng.
     */
    private val listOfLatLngAdapter: JsonAdapter<List<LatLng>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, LatLng::class.java),
        emptySet(),
        "route"
    )


    /**
     * 37 is the length of GeneratedJsonAdapter(NodeToNodeRoute): 21 + 15 + 1 characters.
     */
    override fun toString(): String {
        return StringBuilder(37).append("GeneratedJsonAdapter(").append("NodeToNodeRoute")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): NodeToNodeRoute {
        reader.beginObject()
        var nodeToNode: String? = null
        var route: List<LatLng>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> nodeToNode =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nodeToNode",
                        "nodeToNode",
                        reader,
                    )
                1 -> {
                    route = listOfLatLngAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "route",
                            "routes",
                            reader
                        )
                }
            }
        }
        reader.endObject()
        // Neither field has a fallback, so an object holding only nodeToNode fails with a
        // missing-property error naming routes.
        return NodeToNodeRoute(
            nodeToNode = nodeToNode ?: throw Util.missingProperty(
                "nodeToNode",
                "nodeToNode",
                reader,
            ),
            route = route ?: throw Util.missingProperty(
                "route",
                "routes",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, route: NodeToNodeRoute?) {
        // Null input throws rather than writing JSON null; wrap the adapter with nullSafe() to
        // allow it.
        val refRoute: NodeToNodeRoute = route ?: throw
                NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("nodeToNode")
        stringAdapter.toJson(writer, refRoute.nodeToNode)
        writer.name("routes")
        listOfLatLngAdapter.toJson(writer, refRoute.route)
        writer.endObject()
    }
}
