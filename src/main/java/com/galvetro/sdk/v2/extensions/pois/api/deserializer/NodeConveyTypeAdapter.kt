/*
 * Converts a JSON object keyed by node number, whose values are objects keyed by section part,
 * into one flat list of NodeConvey records. Writing is handed unchanged to the next adapter in
 * Moshi's chain. The Factory installs this adapter only for exactly List<NodeConvey>.
 */
package com.galvetro.sdk.v2.extensions.pois.api.deserializer

import com.galvetro.sdk.v2.extensions.pois.db.model.ConveyorType
import com.galvetro.sdk.v2.extensions.pois.db.model.NodeConvey
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

internal class NodeConveyTypeAdapter(
    private val delegate: JsonAdapter<List<NodeConvey>>,
) : JsonAdapter<List<NodeConvey>>() {

    override fun toJson(writer: JsonWriter, value: List<NodeConvey>?) {
        delegate.toJson(writer, value)
    }

    override fun fromJson(reader: JsonReader): List<NodeConvey>? {
        val nodeConvey = mutableListOf<NodeConvey>()

        // Objects keyed by node number, then by section part
        reader.beginObject()
        while (reader.hasNext()) {
            val nodeNumKey = reader.nextName()

            reader.beginObject()
            while (reader.hasNext()) {
                // The section part defaults to the inner key and the node number to the outer key,
                // but matching fields in the body override them.
                var sectionPart: String? = reader.nextName()
                var type = ConveyorType.CONVEYOR_TYPE_UNKNOWN.value
                var nodeNum: String? = nodeNumKey
                var inNode: String? = null
                var outNode: String? = null

                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "section_part" -> sectionPart = reader.nextString()
                        "node_num" -> nodeNum = reader.nextString()
                        "in_node" -> inNode = reader.nextString()
                        "out_node" -> outNode = reader.nextString()
                        "type" -> type = reader.nextString()
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()

                // Entries without both in_node and out_node are dropped. For example, {"12": {"A":
                // {"in_node": "3", "out_node": "4"}}} yields NodeConvey("12", "A", "3", "4") with
                // the unknown conveyor type value, because the body has no "type".
                if (nodeNum != null && sectionPart != null && inNode != null && outNode != null) {
                    nodeConvey.add(
                        NodeConvey(nodeNum, sectionPart, inNode, outNode, type)
                    )
                }
            }
            reader.endObject()
        }
        reader.endObject()

        return nodeConvey
    }

    object Factory : JsonAdapter.Factory {
        override fun create(
            type: Type,
            annotations: Set<Annotation>,
            moshi: Moshi,
        ): JsonAdapter<*>? {
            // Returning null for any other type lets Moshi try its remaining factories.
            if (Types.getRawType(type) != List::class.java) return null

            val nodeConveyType = Types.newParameterizedType(List::class.java, NodeConvey::class.java)
            // nextAdapter looks up the adapter after this factory, so the delegate cannot resolve
            // back to this class.
            return if (type != nodeConveyType) null
            else NodeConveyTypeAdapter(
                moshi.nextAdapter(this, type, annotations)
            )
        }
    }
}
