/*
 * Decodes DeviceListResponse and handles the default on devices. A bit mask records which
 * parameters were never seen. If devices was read, the primary constructor is used. Otherwise the
 * synthetic Kotlin default-argument constructor is found reflectively, cached in constructorRef,
 * and called with the mask.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class DeviceListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceListResponse>() {
    @Volatile
    private var constructorRef: Constructor<DeviceListResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("version", "latest_at", "devices")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "version"
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "latestAt"
    )

    private val listOfDeviceSlugAdapter: JsonAdapter<List<DeviceSlug>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, DeviceSlug::class.java),
        emptySet(),
        "devices",
    )

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DeviceListResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceListResponse {
        @Suppress("DEPRECATION")
        var version: String? = null
        var latestAt: Long? = null
        var devices: List<DeviceSlug>? = null
        // One bit per constructor parameter, where a set bit means "use the default". Starting at
        // -1 sets every bit, but only bit 2 (devices) has a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    @Suppress("DEPRECATION")
                    version = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    latestAt = nullableLongAdapter.fromJson(reader)
                }
                2 -> {
                    // An explicit null still throws, because the default only covers an absent
                    // key.
                    devices = listOfDeviceSlugAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("devices", "devices", reader)
                    // Clear the bit of the defaulted "devices" parameter
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return when {
            // Null-fill mask
            mask0 == 0xFFFFFFFB.toInt() -> {
                DeviceListResponse(
                    version = version,
                    latestAt = latestAt,
                    devices = devices as List<DeviceSlug>,
                )
            }
            // Default constructor with all args
            else -> {
                // The lookup signature matches Kotlin's synthetic constructor: the three
                // parameters, the Int mask and the marker type.
                val localConstructor: Constructor<DeviceListResponse> = this.constructorRef
                    ?: DeviceListResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        Long::class.javaObjectType,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
                // When devices is absent, null is passed, and the constructor replaces it with
                // emptyList() because bit 2 is set. For example, {"version":"1"} leaves mask0 at
                // -1 and takes this path. The trailing null fills the marker slot.
                localConstructor.newInstance(
                    @Suppress("DEPRECATION")
                    version,
                    latestAt,
                    devices,
                    mask0,
                    null,
                )
            }
        }
    }

    /**
     * Writes all three keys in a fixed order. version and latest_at may be written as null.
     */
    override fun toJson(writer: JsonWriter, value_: DeviceListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.name("latest_at")
        nullableLongAdapter.toJson(writer, value_.latestAt)
        writer.name("devices")
        listOfDeviceSlugAdapter.toJson(writer, value_.devices)
        writer.endObject()
    }
}
