/*
 * Converts a JSON object into a BatchPosition and back using Moshi. fromJson matches each key by
 * its index in options and reads it into a local variable. It then builds the object with either
 * the plain constructor or Kotlin's synthetic default-arguments constructor, depending on whether
 * id was present, and assigns the body properties afterwards. toJson writes every property under
 * its own name in a fixed order. The field adapters and the cached constructor are shared by every
 * call on one adapter instance.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BatchPositionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BatchPosition>() {
    /**
     * The order of these names fixes the index that selectName returns, from id as 0 to
     * sourceRefId as 14. The when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "mode",
        "trackingIdField", "trackingId", "sourceType", "timestampMsec",
        "battery", "bodyTemperature", "heartRate", "latitude", "levelCode",
        "longitude", "sos", "sourceId", "sourceRefId")


    /**
     * Each non-null adapter serves several properties, and the name argument only labels it. For
     * example, intAdapter also reads battery, heartRate and sos.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mode")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "timestampMsec")

    /**
     * The nullable adapters pass an explicit JSON null through instead of throwing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.java, emptySet(), "bodyTemperature")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "levelCode")

    @Volatile
    private var constructorRef: Constructor<BatchPosition>? = null

    override fun fromJson(reader: JsonReader): BatchPosition {
        // id starts at 0 so it is non-null even when the key is absent; in that case mask0 tells
        // the constructor to use its default instead.
        var id: Int? = 0
        var mode: String? = null
        var trackingIdField: String? = null
        var trackingId: String? = null
        var sourceType: String? = null
        var timestampMsec: Long? = null
        // For body properties whose default is -1, null here means the key was absent, so the
        // existing value is kept. Nullable properties need a separate Set flag to tell an explicit
        // null apart from a missing key.
        var battery: Int? = null
        var bodyTemperature: Double? = null
        var bodyTemperatureSet = false
        var heartRate: Int? = null
        var latitude: Double? = null
        var latitudeSet = false
        var levelCode: String? = null
        var levelCodeSet = false
        var longitude: Double? = null
        var longitudeSet = false
        var sos: Int? = null
        var sourceId: String? = null
        var sourceIdSet = false
        var sourceRefId: String? = null
        var sourceRefIdSet = false

        // Bit 0 stands for id, the only constructor parameter with a default. With all bits set
        // the default is used, and reading id clears that bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for a non-null property fails here with unexpectedNull. A
                    // missing key fails later with missingProperty instead.
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    // For example, -1 with bit 0 cleared gives -2, the value checked after the
                    // loop.
                    mask0 = (mask0 and 0x01.inv())
                }
                1 -> {
                    mode = stringAdapter.fromJson(reader)
                    if (mode == null) {
                        throw Util.unexpectedNull("mode", "mode", reader)
                    }
                }
                2 -> {
                    trackingIdField = stringAdapter.fromJson(reader)
                    if (trackingIdField == null) {
                        throw Util.unexpectedNull("trackingIdField", "trackingIdField", reader)
                    }
                }
                3 -> {
                    trackingId = stringAdapter.fromJson(reader)
                    if (trackingId == null) {
                        throw Util.unexpectedNull("trackingId", "trackingId", reader)
                    }
                }
                4 -> {
                    sourceType = stringAdapter.fromJson(reader)
                    if (sourceType == null) {
                        throw Util.unexpectedNull("sourceType", "sourceType", reader)
                    }
                }
                5 -> {
                    timestampMsec = longAdapter.fromJson(reader)
                    if (timestampMsec == null) {
                        throw Util.unexpectedNull("timestampMsec", "timestampMsec", reader)
                    }
                }
                6 -> {
                    // battery, heartRate and sos reject a JSON null; only omitting the key keeps
                    // the -1 default.
                    battery = intAdapter.fromJson(reader)
                    if (battery == null) {
                        throw Util.unexpectedNull("battery", "battery", reader)
                    }
                }
                7 -> {
                    bodyTemperature = nullableDoubleAdapter.fromJson(reader)
                    bodyTemperatureSet = true
                }
                8 -> {
                    heartRate = intAdapter.fromJson(reader)
                    if (heartRate == null) {
                        throw Util.unexpectedNull("heartRate", "heartRate", reader)
                    }
                }
                9 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    latitudeSet = true
                }
                10 -> {
                    levelCode = nullableStringAdapter.fromJson(reader)
                    levelCodeSet = true
                }
                11 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    longitudeSet = true
                }
                12 -> {
                    sos = intAdapter.fromJson(reader)
                    if (sos == null) {
                        throw Util.unexpectedNull("sos", "sos", reader)
                    }
                }
                13 -> {
                    sourceId = nullableStringAdapter.fromJson(reader)
                    sourceIdSet = true
                }
                14 -> {
                    sourceRefId = nullableStringAdapter.fromJson(reader)
                    sourceRefIdSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: BatchPosition
        // -0x02 means only bit 0 was cleared, i.e. id appeared in the JSON, so no default is
        // needed and the normal constructor runs.
        if (mask0 == -0x02) {
            // All parameters with defaults are set, invoke the constructor directly
            if (mode == null) {
                throw Util.missingProperty("mode", "mode", reader)
            }
            if (trackingIdField == null) {
                throw Util.missingProperty("trackingIdField", "trackingIdField", reader)
            }
            if (trackingId == null) {
                throw Util.missingProperty("trackingId", "trackingId", reader)
            }
            if (sourceType == null) {
                throw Util.missingProperty("sourceType", "sourceType", reader)
            }
            if (timestampMsec == null) {
                throw Util.missingProperty("timestampMsec", "timestampMsec", reader)
            }

            // id!! cannot fail here: id started at 0, and a null value from the input already
            // threw above.
            result = BatchPosition(
                id!!,
                mode,
                trackingIdField,
                trackingId,
                sourceType,
                timestampMsec
            )
        } else {
            // Reflectively invoke the synthetic constructor for default parameters
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The lookup asks for the six declared parameters, then the Int mask, then the
                // marker type, which is the shape of the synthetic default-arguments constructor.
                localConstructor = BatchPosition::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Long::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            }
            // Passing mask0 with bit 0 still set makes Kotlin substitute the default 0 for id, and
            // the trailing null fills the marker slot. The required strings and the timestamp
            // still throw missingProperty when absent.
            result = localConstructor.newInstance(
                id,
                mode ?: throw Util.missingProperty("mode", "mode", reader),
                trackingIdField ?: throw Util.missingProperty("trackingIdField", "trackingIdField", reader),
                trackingId ?: throw Util.missingProperty("trackingId", "trackingId", reader),
                sourceType ?: throw Util.missingProperty("sourceType", "sourceType", reader),
                timestampMsec ?: throw Util.missingProperty("timestampMsec", "timestampMsec", reader),
                mask0,
                null)
        }

        // Body properties are assigned after construction because they are not constructor
        // parameters; any that were missing keep the values the class body gave them.
        result.apply {
            this.battery = battery ?: this.battery
            if (bodyTemperatureSet) {
                this.bodyTemperature = bodyTemperature
            }
            this.heartRate = heartRate ?: this.heartRate
            if (latitudeSet) {
                this.latitude = latitude
            }
            if (levelCodeSet) {
                this.levelCode = levelCode
            }
            if (longitudeSet) {
                this.longitude = longitude
            }
            this.sos = sos ?: this.sos
            if (sourceIdSet) {
                this.sourceId = sourceId
            }
            if (sourceRefIdSet) {
                this.sourceRefId = sourceRefId
            }
        }

        return result
    }

    /**
     * A null value throws instead of being written as JSON null; wrapping the adapter with
     * nullSafe() changes that.
     */
    override fun toJson(writer: JsonWriter, value: BatchPosition?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written in this fixed order. Null values of nullable properties go through
        // the writer's null handling, so whether those keys appear depends on its serializeNulls
        // setting.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("mode")
        stringAdapter.toJson(writer, value.mode)
        writer.name("trackingIdField")
        stringAdapter.toJson(writer, value.trackingIdField)
        writer.name("trackingId")
        stringAdapter.toJson(writer, value.trackingId)
        writer.name("sourceType")
        stringAdapter.toJson(writer, value.sourceType)
        writer.name("timestampMsec")
        longAdapter.toJson(writer, value.timestampMsec)
        writer.name("battery")
        // An unknown reading of -1 is written out as -1, not dropped.
        intAdapter.toJson(writer, value.battery)
        writer.name("bodyTemperature")
        nullableDoubleAdapter.toJson(writer, value.bodyTemperature)
        writer.name("heartRate")
        intAdapter.toJson(writer, value.heartRate)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value.latitude)
        writer.name("levelCode")
        nullableStringAdapter.toJson(writer, value.levelCode)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value.longitude)
        writer.name("sos")
        intAdapter.toJson(writer, value.sos)
        writer.name("sourceId")
        nullableStringAdapter.toJson(writer, value.sourceId)
        writer.name("sourceRefId")
        nullableStringAdapter.toJson(writer, value.sourceRefId)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("BatchPosition").append(')')
    }
}
