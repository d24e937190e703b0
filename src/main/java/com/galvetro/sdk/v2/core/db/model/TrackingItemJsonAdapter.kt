/*
 * Converts TrackingItem to and from a JSON object that mixes snake_case and camelCase keys, using
 * a Moshi sub-adapter for each value type. fromJson reads keys in any order into local variables
 * and keeps a bit mask of which defaulted constructor parameters arrived. It then builds the item
 * through the normal constructor, or, when some of those parameters are absent, through a defaults
 * constructor found by reflection and cached in constructorRef. The five nullable string
 * properties are not constructor arguments, so they are assigned afterwards and only for keys that
 * appeared. toJson writes all twelve keys in a fixed order.
 */
package com.galvetro.sdk.v2.core.db.model

class TrackingItemJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<TrackingItem>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so 0 is
     * tracked_at and 11 is sign_id; reordering the names means renumbering every branch.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("tracked_at", "event_type", "content", "os", "model", "manufacturer", "build", "app_id", "packageName", "packageVersion", "ref_id", "sign_id")

    private val doubleAdapter: com.squareup.moshi.JsonAdapter<Double> = moshi.adapter(Double::class.java, kotlin.collections.emptySet(),
    "timestamp")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
    "event")

    /**
     * Values typed as Any decode to Moshi's generic forms, so nested objects come back as maps,
     * arrays as lists and JSON numbers as Double.
     */
    private val mapOfStringNullableAnyAdapter:
            com.squareup.moshi.JsonAdapter<Map<String, Any?>> =
        moshi.adapter(com.squareup.moshi.Types.newParameterizedType(kotlin.collections.Map::class.java, kotlin.String::class.java,
            kotlin.Any::class.java), kotlin.collections.emptySet(), "content")

    /**
     * Unlike stringAdapter, this adapter passes a JSON null through as null; it serves all five
     * optional keys.
     */
    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
    "appId")

    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<TrackingItem>? = null

    override fun toString(): kotlin.String {
        // The capacity of 34 is the exact length: 21 characters of "GeneratedJsonAdapter(", 12 of
        // "TrackingItem" and 1 for ')'.
        return kotlin.text.buildString(34) {
            append("GeneratedJsonAdapter(").append("TrackingItem").append(')')
        }
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): TrackingItem {
        // Starts at 0.0 rather than null because the defaults constructor takes a primitive
        // double, which reflection cannot fill from null; when tracked_at is absent, its mask bit
        // tells the constructor to ignore this value.
        var timestamp: Double? = 0.0
        var event: String? = null
        var content: Map<String, Any?>? = null
        var os: String? = null
        var model: String? = null
        var manufacturer: String? = null
        var build: String? = null

        var appId: String? = null
        var packageName: String? = null
        var packageVersion: String? = null
        var refId: String? = null
        var signId: String? = null

        // All bits start set, and each defaulted parameter clears its bit once read: 1 timestamp,
        // 4 content, 8 os, 16 model, 32 manufacturer, 64 build. Bit 2 belongs to the required
        // event and stays set.
        var localMask = -1

        reader.beginObject()

        // These flags tell an absent key apart from one present with a JSON null, since both cases
        // leave the local variable null.
        var appIdSet = false
        var packageNameSet = false
        var packageVersionSet = false
        var refIdSet = false
        var signIdSet = false

        while (reader.hasNext()) {
            when (reader.selectName(this.options))
            {
                -1 ->
                {
                    // An unknown key is dropped together with its whole value, including any
                    // nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                {
                    // A JSON null here is rejected at once instead of falling back to the default.
                    timestamp = this.doubleAdapter.fromJson(reader) ?: throw
                    com.squareup.moshi.internal.Util.unexpectedNull("timestamp", "tracked_at", reader)
                    localMask = localMask and 1.inv()
                }
                1 ->
                {
                    // event clears no bit; if it is absent, missingProperty catches that after the
                    // loop.
                    event = this.stringAdapter.fromJson(reader) ?: throw
                    com.squareup.moshi.internal.Util.unexpectedNull("event", "event_type", reader)
                }
                2 ->
                {
                    content = this.mapOfStringNullableAnyAdapter.fromJson(reader) ?: throw
                    com.squareup.moshi.internal.Util.unexpectedNull("content", "content", reader)
                    localMask = localMask and 4.inv()
                }
                3 ->
                {
                    os = this.stringAdapter.fromJson(reader) ?: throw
                    com.squareup.moshi.internal.Util.unexpectedNull("os", "os", reader)
                    localMask = localMask and 8.inv()
                }
                4 ->
                {
                    model = this.stringAdapter.fromJson(reader) ?: throw
                    com.squareup.moshi.internal.Util.unexpectedNull("model", "model", reader)
                    localMask = localMask and 16.inv()
                }
                5 ->
                {
                    manufacturer = this.stringAdapter.fromJson(reader) ?: throw
                    com.squareup.moshi.internal.Util.unexpectedNull("manufacturer", "manufacturer", reader)
                    localMask = localMask and 32.inv()
                }
                6 ->
                {
                    build = this.stringAdapter.fromJson(reader) ?: throw
                    com.squareup.moshi.internal.Util.unexpectedNull("build", "build", reader)
                    localMask = localMask and 64.inv()
                }
                7 ->
                {
                     appId = this.nullableStringAdapter.fromJson(reader)
                    appIdSet = true
                }
                8 ->
                {
                    packageName = this.nullableStringAdapter.fromJson(reader)
                    packageNameSet = true
                }
                9 ->
                {
                    packageVersion = this.nullableStringAdapter.fromJson(reader)
                    packageVersionSet = true
                }
                10 ->
                {
                    refId = this.nullableStringAdapter.fromJson(reader)
                    refIdSet = true
                }
                11 ->
                {
                    signId = this.nullableStringAdapter.fromJson(reader)
                    signIdSet = true
                }

            }
        }
        reader.endObject()
        val localResult: TrackingItem
        // -126 is -1 with bits 1, 4, 8, 16, 32 and 64 cleared (-1 - 125), so every defaulted field
        // was read. The !! calls below then cannot fail, because each bit is cleared only after a
        // non-null assignment.
        if (localMask == -126)
        {
            // All parameters with defaults are set, invoke the constructor directly
            val result: TrackingItem = TrackingItem(timestamp!!, event ?: throw
            com.squareup.moshi.internal.Util.missingProperty("event", "event_type", reader),content!!, os!!, model!!, manufacturer!!, build!!)
            localResult = result
        }
        else
        {
            // Reflectively invoke the synthetic defaults constructor
            val constructorRef = this.constructorRef ?: TrackingItem::class.java.getDeclaredConstructor(java.lang.Double.TYPE,
                String::class.java, Map::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Integer.TYPE, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Cached so that later calls on this adapter skip the reflective lookup.
                this.constructorRef = it
            }
            // The arguments follow the constructor signature above: seven property values, the
            // mask and a null for the marker parameter. Absent fields stay null here, except
            // timestamp, which stays 0.0. For example, JSON with only tracked_at and event_type
            // gives a mask of -1 & ~1 = -2, so the bits for content through build stay set and the
            // constructor applies their defaults.
            val flags = IntArray(1)
            flags[0] = localMask
            val arguments =kotlin. arrayOfNulls<Any?>(9)
            arguments[0] = timestamp
            arguments[1] = event ?: throw
            com.squareup.moshi.internal.Util.missingProperty("event", "event_type", reader)
            arguments[2] = content
            arguments[3] = os
            arguments[4] = model
            arguments[5] = manufacturer
            arguments[6] = build
            arguments[7] = flags[0]
            arguments[8] = null
            // Reflection wraps any exception thrown inside the constructor in an
            // InvocationTargetException.
            val newInstanceResult = constructorRef.newInstance(*arguments)
            localResult = newInstanceResult
        }

        // This runs after either construction path. An absent key keeps the value TrackingItem
        // gives the property itself, while an explicit JSON null overwrites it with null.
        if (appIdSet)
        {
            localResult.appId = appId
        }
        if (packageNameSet)
        {
            localResult.packageName = packageName
        }
        if (packageVersionSet)
        {
            localResult.packageVersion = packageVersion
        }

        // nullable values from API

        if (refIdSet)
        {
            // The JSON key ref_id maps to the refUserId property.
            localResult.refUserId = refId
        }
        if (signIdSet)
        {
            localResult.signId = signId
        }

        return localResult
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: TrackingItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tracked_at")
        this.doubleAdapter.toJson(writer, value_.timestamp)
        writer.name("event_type")
        this.stringAdapter.toJson(writer, value_.event)
        writer.name("content")
        this.mapOfStringNullableAnyAdapter.toJson(writer, value_.content)
        writer.name("os")
        this.stringAdapter.toJson(writer, value_.os)
        writer.name("model")
        this.stringAdapter.toJson(writer, value_.model)
        writer.name("manufacturer")
        this.stringAdapter.toJson(writer, value_.manufacturer)
        writer.name("build")
        this.stringAdapter.toJson(writer, value_.build)

        // These keys are always named, but when the value is null, Moshi's JsonWriter drops both
        // the name and the value unless serializeNulls is enabled.
        writer.name("app_id")
        this.nullableStringAdapter.toJson(writer, value_.appId)
        writer.name("packageName")
        this.nullableStringAdapter.toJson(writer, value_.packageName)
        writer.name("packageVersion")
        this.nullableStringAdapter.toJson(writer, value_.packageVersion)

        writer.name("ref_id")
        this.nullableStringAdapter.toJson(writer, value_.refUserId)
        writer.name("sign_id")
        this.nullableStringAdapter.toJson(writer, value_.signId)

        writer.endObject()
    }
}
