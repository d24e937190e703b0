/*
 * Reads and writes NodeConvey as JSON through Moshi, and maps in_node, out_node and type onto the
 * Kotlin property names. fromJson gathers each field into a nullable local and uses a bit mask to
 * record whether the defaulted type field was read. If it was read, fromJson calls the primary
 * constructor. If not, it calls a reflective synthetic constructor that fills in the default. That
 * constructor is cached in a volatile field after it is first looked up. toJson writes all five
 * fields in a fixed order.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NodeConveyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NodeConvey>() {
    /**
     * Each name's position here is the branch number that selectName returns in fromJson, so
     * reordering these names would send values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nodeNum",
            "sectionPart", "in_node", "out_node", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "nodeNum")

    /**
     * Volatile so that a constructor cached by one thread is visible to the others; two threads
     * racing only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NodeConvey>? = null

    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("NodeConvey").append(')')
    }

    public override fun fromJson(reader: JsonReader): NodeConvey {
        var nodeNum: String? = null
        var sectionPart: String? = null
        var inNode: String? = null
        var outNode: String? = null
        var conveyorType: String? = null
        // Every bit starts set. Bit 4 is cleared once type is read, and a bit that is still set
        // tells the synthetic constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // input do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here straight away, while an absent key fails
                    // later as a missing property.
                    nodeNum = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("nodeNum", "nodeNum", reader)
                }
                1 -> {
                    sectionPart = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("sectionPart", "sectionPart", reader)
                }
                2 -> {
                    inNode = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("inNode", "in_node", reader)
                }
                3 -> {
                    outNode = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("outNode", "out_node", reader)
                }
                4 -> {
                    conveyorType = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("conveyorType", "type", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // All defaulted properties present: use the primary constructor
        if (mask0 == 0xffffffef.toInt()) {
            return NodeConvey(
                    nodeNum = nodeNum ?: throw Util.missingProperty("nodeNum", "nodeNum", reader),
                    sectionPart = sectionPart ?: throw Util.missingProperty("sectionPart",
                    "sectionPart", reader),
                    inNode = inNode ?: throw Util.missingProperty("inNode", "in_node", reader),
                    outNode = outNode ?: throw Util.missingProperty("outNode", "out_node",
                    reader),
                    conveyorType = conveyorType!!
            )
        } else {
            // The extra Int and marker parameters pick the synthetic constructor. For example,
            // with type absent, mask0 stays -1 and conveyorType is null, so the constructor
            // substitutes the unknown-type default.
            val localConstructorRef = this.constructorRef ?: NodeConvey::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The four required fields are still checked here, and any one that is absent throws a
            // missing-property error naming its JSON key.
            return localConstructorRef.newInstance(nodeNum ?: throw
                    Util.missingProperty("nodeNum", "nodeNum", reader), sectionPart ?: throw
                    Util.missingProperty("sectionPart", "sectionPart", reader), inNode ?: throw
                    Util.missingProperty("inNode", "in_node", reader), outNode ?: throw
                    Util.missingProperty("outNode", "out_node", reader), conveyorType,
                    mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_:
            NodeConvey?) {
        // Nullable values must be written through nullSafe(); this adapter rejects null directly.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nodeNum")
        stringAdapter.toJson(writer, value_.nodeNum)
        writer.name("sectionPart")
        stringAdapter.toJson(writer, value_.sectionPart)
        writer.name("in_node")
        stringAdapter.toJson(writer, value_.inNode)
        writer.name("out_node")
        stringAdapter.toJson(writer, value_.outNode)
        writer.name("type")
        stringAdapter.toJson(writer, value_.conveyorType)
        writer.endObject()
    }
}
