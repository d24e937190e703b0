/*
 * Reads and writes DeviceResponse as a JSON object with the keys version, latest_at and device
 * through Moshi. fromJson gathers each key into a local and builds the object after endObject.
 * toJson writes the three keys in that order. The child adapters are looked up once at
 * construction and reused by every call.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceResponse>() {
    /**
     * selectName gives a key's index in this list, so this order must match the branches in
     * fromJson: 0 is version, 1 is latest_at and 2 is device.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "latest_at",
            "device")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "version")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "latestAt")

    private val deviceAdapter: JsonAdapter<Device> = moshi.adapter(Device::class.java, emptySet(),
            "device")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DeviceResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceResponse {
        var version: String? = null
        var latestAt: Long? = null
        var device: Device? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> version = nullableStringAdapter.fromJson(reader)
                1 -> latestAt = nullableLongAdapter.fromJson(reader)
                // A JSON null for device throws here, and an absent device throws when the object
                // is built. If a key repeats, its last value wins.
                2 -> device = deviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device",
                        "device", reader)
                -1 -> {
                    // An unknown key needs both skips, first the name and then the value, to reach
                    // the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceResponse(
                version = version,
                latestAt = latestAt,
                device = device ?: throw Util.missingProperty("device", "device", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
            value: DeviceResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        nullableStringAdapter.toJson(writer, value.version)
        writer.name("latest_at")
        nullableLongAdapter.toJson(writer, value.latestAt)
        writer.name("device")
        deviceAdapter.toJson(writer, value.device)
        writer.endObject()
    }
}
