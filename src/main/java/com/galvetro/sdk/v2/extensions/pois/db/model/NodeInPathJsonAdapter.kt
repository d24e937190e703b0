/*
 * Converts NodeInPath objects to and from JSON objects with the keys node_id, node_num,
 * section_id, part, anchor and endPoint. Each value goes through a Moshi adapter that is built
 * once in the constructor. Reading takes keys in any order, skips unknown ones, and rejects JSON
 * null for required fields. A bit mask records whether node_id and part appeared. If both did, the
 * primary constructor is called; otherwise a reflected defaults constructor fills the gaps, and
 * endPoint is assigned afterwards.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.galvetro.sdk.v2.core.auth.EndPoint
import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class NodeInPathJsonAdapter(moshi: Moshi) : JsonAdapter<NodeInPath>() {
    /**
     * Indexes here match the when branches in fromJson, so reordering these names means
     * renumbering those cases; the anchor key feeds the latLng property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "node_id",
            "node_num",
            "section_id",
            "part",
            "anchor",
            "endPoint"
        )

    /**
     * Shared by node_id and section_id; the last argument only names the property in Moshi's error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "nodeId"
        )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "nodeNum")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "part")
    private val latLngAdapter: JsonAdapter<LatLng> = moshi.adapter(
        LatLng::class.java,
        emptySet(), "latLng"
    )
    private val nullableEndPointAdapter: JsonAdapter<EndPoint?> = moshi.adapter(
        EndPoint::class.java,
        emptySet(), "endPoint"
    )

    /**
     * Reflected defaults constructor, looked up when an object first lacks node_id or part and
     * reused afterwards; volatile so a reference stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<NodeInPath>? =
        null
    /**
     * Capacity 32 is the exact length of GeneratedJsonAdapter(NodeInPath): 21 + 10 + 1 characters.
     */
    override fun toString(): String {
        return StringBuilder(32).append("GeneratedJsonAdapter(").append("NodeInPath")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): NodeInPath {
        var result: NodeInPath
        reader.beginObject()
        var nodeId: String? = null
        var nodeNum: String? = null
        var section: String? = null
        // Starts at 0 rather than null because the reflective path passes it to a primitive int
        // parameter, where null could not be unboxed even though bit 3 tells the constructor to
        // use its default.
        var part: Int? = 0
        var latLng: LatLng? = null
        var endPoint: EndPoint? = null
        // All bits set means every defaultable parameter takes its default; reading node_id clears
        // bit 0 (and -2) and reading part clears bit 3 (and -9).
        var mask0 = -1
        // Tracks presence separately from the value, since a JSON null for endPoint is a valid
        // read that must still be applied.
        var endPointSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, name and value, so the reader stays aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    nodeId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "nodeId",
                            "node_id", reader
                        )
                    mask0 = mask0 and -2
                }

                // node_num is the only constructor value accepted as JSON null.
                1 -> nodeNum = nullableStringAdapter.fromJson(reader)
                2 -> section = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "section",
                        "section_id", reader
                    )
                3 -> {
                    part = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "part",
                            "part", reader
                        )
                    mask0 = mask0 and -9
                }
                4 -> latLng = latLngAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "latLng",
                        "anchor", reader
                    )
                5 -> {
                    endPoint = nullableEndPointAdapter.fromJson(reader)
                    endPointSet = true
                }
            }
        }

        reader.endObject()
        // Only -1 with bits 0 and 3 cleared equals -10, e.g. -1 and -2 gives -2, then -2 and -9
        // gives -10, so this branch runs only when both node_id and part were read.
        if (mask0 == -10) {
            result = NodeInPath(
                nodeId!!, // mask0 is -10, so bit 0 is cleared and nodeId was read
                nodeNum,
                section ?: throw Util.missingProperty(
                    "section",
                    "section_id", reader
                ),
                part!!, // mask0 is -10, so bit 3 is cleared and part was read
                latLng ?: throw Util.missingProperty(
                    "latLng",
                    "anchor", reader
                )
            )
        } else {
            // Copying the volatile field into a local gives a single read, so the null check and
            // the later use see the same reference.
            val localConstructor: Constructor<NodeInPath>? =
                constructorRef
            result = (if (localConstructor == null) {
                // The five property types are followed by the mask int and the marker type that
                // select Kotlin's defaults constructor.
                val constructor = NodeInPath::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    LatLng::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
                constructor
            } else {
                localConstructor
            }).newInstance(
                nodeId,
                nodeNum,
                section ?: throw Util.missingProperty(
                    "section",
                    "section_id", reader
                ),
                part,
                latLng ?: throw Util.missingProperty(
                    "latLng",
                    "anchor", reader
                ),
                mask0,
                null
            )
        }

        // Applied only when the key was present, so an absent endPoint keeps the constructed value
        // while an explicit null clears it.
        if (endPointSet) {
            result.endPoint = endPoint
        }

        return result
    }

    override fun toJson(writer: JsonWriter, path: NodeInPath?) {
        // Null input throws rather than writing JSON null; callers that need null wrap the adapter
        // with nullSafe().
        val value: NodeInPath = path ?: throw
                NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("node_id")
        stringAdapter.toJson(writer, value.nodeId)
        writer.name("node_num")
        nullableStringAdapter.toJson(writer, value.nodeNum)
        writer.name("section_id")
        stringAdapter.toJson(writer, value.section)
        writer.name("part")
        intAdapter.toJson(writer, value.part)
        writer.name("anchor")
        latLngAdapter.toJson(writer, value.latLng)
        writer.name("endPoint")
        nullableEndPointAdapter.toJson(writer, value.endPoint)
        writer.endObject()
    }
}
