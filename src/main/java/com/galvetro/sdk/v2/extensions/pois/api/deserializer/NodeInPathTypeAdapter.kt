/*
 * Reads a JSON object whose values are each one NodeInPath and returns those values as a list,
 * ignoring the keys. Each value is read as a map and turned back into a JSON string with org.json.
 * Moshi's NodeInPath adapter then parses that string. Writing goes to the next adapter in the
 * chain.
 */
package com.galvetro.sdk.v2.extensions.pois.api.deserializer

import com.galvetro.sdk.v2.extensions.pois.db.model.NodeInPath
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import org.json.JSONObject

internal class NodeInPathTypeAdapter(
    private val delegate: JsonAdapter<List<NodeInPath>>,
    private val moshi: Moshi,
) : JsonAdapter<List<NodeInPath>>() {

    override fun toJson(writer: JsonWriter, value: List<NodeInPath>?) {
        delegate.toJson(writer, value)
    }

    override fun fromJson(reader: JsonReader): List<NodeInPath>? {
        val nodeInPaths = mutableListOf<NodeInPath>()

        val nodeInPathAdapter = moshi.adapter(NodeInPath::class.java)
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()

            // The unchecked cast assumes every value is a JSON object. Re-serializing it lets the
            // standard NodeInPath adapter do the field mapping.
            val json = JSONObject(reader.readJsonValue() as Map<String, Any>).toString()
            val nodeInPath = nodeInPathAdapter.fromJson(json)
            // Values that the adapter parses to null are skipped rather than added.
            nodeInPath?.let(nodeInPaths::add)
        }
        reader.endObject()

        return nodeInPaths
    }

    object Factory : JsonAdapter.Factory {
        override fun create(
            type: Type,
            annotations: Set<Annotation>,
            moshi: Moshi,
        ): JsonAdapter<*>? {
            if (Types.getRawType(type) != List::class.java) return null

            val nodeInPathType = Types.newParameterizedType(List::class.java, NodeInPath::class.java)
            return if (type != nodeInPathType) null
            else NodeInPathTypeAdapter(
                moshi.nextAdapter<List<NodeInPath>>(this, type, annotations).lenient(),
                moshi
            )
        }
    }
}
