/*
 * Converts Deal objects to and from JSON with Moshi, mapping JSON keys such as _id, excerpt,
 * dealType, details_url and area_name onto differently named Kotlin properties. fromJson reads
 * each key into a local and throws on explicit nulls for required fields. It then builds the Deal
 * through its primary constructor, or, when devices was absent, through Kotlin's default-argument
 * constructor, which it finds by reflection and caches in constructorRef. Properties outside the
 * constructor are assigned on the built object afterwards. toJson writes every property back under
 * the same JSON keys, so its output can be read again by fromJson.
 */
package com.galvetro.sdk.v2.core.db.model

import com.galvetro.sdk.v2.core.db.Translatable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.internal.Util

/**
 * Child adapters are fetched once from the Moshi instance given here and reused for every read and
 * write.
 */
class DealJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Deal>() {

    /**
     * The when branches in fromJson match on indices into this list, so inserting or reordering a
     * key shifts every later branch. The first eleven keys feed constructor parameters and the
     * rest feed properties set after construction.
     */
    private val options = JsonReader.Options.of(
        "_id",  // "id"
        "slug", // "slug"
        "name", // "name"
        "excerpt", // "description"
        "dealType", // "type"
        "start", // "start"
        "end", // "end"
        "status", // "status"
        "details_url", // "url"
        "devices", // "devices"
        "area_name", // "areaName"

        "bannerImageUrl", // "bannerImageUrl"
        "endActivity", // "endActivity"
        "iconImageUrl", // "iconImageUrl"
        "imageUrl", // "imageUrl"
        "occupantId", // "occupantId"
        "posterImageUrl", // "posterImageUrl"
        "startActivity", // "startActivity"
        "venueId" // "venueId"
    )

    /**
     * Serves required string fields. It can return null for a JSON null, so each caller turns that
     * null into an exception itself.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * Reads name and description, whose null results are rejected by the caller as with strings.
     */
    private val translatableAdapter: JsonAdapter<Translatable?> = moshi.adapter(
        Translatable::class.java,
        emptySet(),
        "name"
    )

    /**
     * Reads the devices array as a list of strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet(),
        "devices"
    )

    /**
     * Used for properties where a JSON null is kept as a value rather than treated as an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "bannerImageUrl"
    )

    @Volatile
    private var constructorRef: Constructor<Deal>? = null

    override fun toString(): String {
        return buildString(26) {
            append("GeneratedJsonAdapter(").append("Deal").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Deal? {
        reader.beginObject()
        // A set bit means the matching constructor parameter should take its default. The mask
        // starts with all 32 bits set, and only bit 9, for devices, is ever cleared.
        var mask = -1

        // setter only properties
        var bannerImageUrl: String? = null
        var endActivity: String? = null
        var iconImageUrl: String? = null
        var occupantId: String? = null
        var posterImageUrl: String? = null
        var startActivity: String? = null

        // setter only booleans
        var bannerImageUrl_set = false
        // Each flag records that its key appeared. A JSON null can then overwrite the property,
        // while an absent key leaves Deal's own value untouched.
        var endActivity_set = false
        var iconImageUrl_set = false
        var occupantId_set = false
        var posterImageUrl_set = false
        var startActivity_set = false

        // non-null properties
        var id: String? = null
        // Required fields start as null so that a key missing from the JSON can be detected after
        // the loop.
        var slug: String? = null
        var name: Translatable? = null
        var description: Translatable? = null
        var type: String? = null
        var start: String? = null
        var end: String? = null
        var status: String? = null
        var url: String? = null
        var devices: List<String>? = null
        var areaName: String? = null
        var imageUrl: String? = null
        var venueId: String? = null

        while (reader.hasNext()) {

            // Returns the index of the matching key in options, or -1 for any other key.
            val i = reader.selectName(options)

            when (i) {
                -1 -> {
                    // On no match selectName leaves the name unread, so both the name and its
                    // value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws via unexpectedNull, naming both the property
                    // and the JSON key. An absent key is caught later by missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "_id",
                        reader
                    )
                }

                1 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "slug",
                        "slug",
                        reader
                    )
                }

                2 -> {
                    name = translatableAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                }

                3 -> {
                    description = translatableAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description",
                        "excerpt",
                        reader
                    )
                }

                4 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "dealType",
                        reader
                    )
                }

                5 -> {
                    start = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "start",
                        "start",
                        reader
                    )
                }

                6 -> {
                    end = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "end",
                        "end",
                        reader
                    )
                }

                7 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status",
                        "status",
                        reader
                    )
                }

                8 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "url",
                        "details_url",
                        reader
                    )
                }

                9 -> {
                    devices = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "devices",
                        "devices",
                        reader
                    )
                    // Clearing bit 9 (0x200) records that devices was supplied and need not be
                    // defaulted. This only runs after a non-null list was read.
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    areaName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "areaName",
                        "area_name",
                        reader
                    )
                }

                11 -> {
                    // A JSON null is stored as it is here, and the flag marks the key as present.
                    bannerImageUrl = nullableStringAdapter.fromJson(reader)
                    bannerImageUrl_set = true
                }

                12 -> {
                    endActivity = nullableStringAdapter.fromJson(reader)
                    endActivity_set = true
                }

                13 -> {
                    iconImageUrl = nullableStringAdapter.fromJson(reader)
                    iconImageUrl_set = true
                }

                14 -> {
                    // Unlike the neighbouring keys, imageUrl rejects an explicit null and has no
                    // flag. Its absence shows as the local still being null.
                    imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "imageUrl",
                        "imageUrl",
                        reader
                    )
                }

                15 -> {
                    occupantId = nullableStringAdapter.fromJson(reader)
                    occupantId_set = true
                }

                16 -> {
                    posterImageUrl = nullableStringAdapter.fromJson(reader)
                    posterImageUrl_set = true
                }

                17 -> {
                    startActivity = nullableStringAdapter.fromJson(reader)
                    startActivity_set = true
                }

                18 -> {
                    venueId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "venueId",
                        "venueId",
                        reader
                    )
                }
            }
        }
        reader.endObject()

        // Example: -1 is 0xFFFFFFFF, and clearing 0x200 gives 0xFFFFFDFF, which is -513. This
        // branch therefore means devices was read and the primary constructor can be called
        // directly; otherwise the default-argument path below supplies devices.
        if (mask == -513) {
            // Any required key that never appeared throws via missingProperty. devices!! cannot
            // fail because the mask check proves devices was read.
            val result = Deal(
                id = id ?: throw Util.missingProperty("id", "_id", reader),
                slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description ?: throw Util.missingProperty(
                    "description",
                    "excerpt",
                    reader
                ),
                type = type ?: throw Util.missingProperty("type", "dealType", reader),
                start = start ?: throw Util.missingProperty("start", "start", reader),
                end = end ?: throw Util.missingProperty("end", "end", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                url = url ?: throw Util.missingProperty("url", "details_url", reader),
                devices = devices!!,
                areaName = areaName ?: throw Util.missingProperty("areaName", "area_name", reader)
            )

            // Setter-only properties are applied after construction, and only when their key
            // appeared, so an absent key keeps the value Deal gives them.
            if (bannerImageUrl_set) {
                result.bannerImageUrl = bannerImageUrl
            }
            if (endActivity_set) {
                result.endActivity = endActivity
            }
            if (iconImageUrl_set) {
                result.iconImageUrl = iconImageUrl
            }
            // An absent imageUrl leaves the local null, so the property keeps the value it had
            // after construction. venueId below follows the same rule.
            result.imageUrl = imageUrl ?: result.imageUrl
            if (occupantId_set) {
                result.occupantId = occupantId
            }
            if (posterImageUrl_set) {
                result.posterImageUrl = posterImageUrl
            }
            if (startActivity_set) {
                result.startActivity = startActivity
            }
            result.venueId = venueId ?: result.venueId
            return result
        } else {
            // The lookup signature is the eleven constructor parameter types followed by an int
            // mask and DefaultConstructorMarker, matching Kotlin's default-argument constructor.
            // MutableList::class.java stands for java.util.List here.
            val localConstructor: Constructor<Deal> = this.constructorRef ?: Deal::class.java
                .getDeclaredConstructor(
                    *arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java,
                        Translatable::class.java,
                        Translatable::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        MutableList::class.java,
                        String::class.java,
                        Int::class.java,
                        DefaultConstructorMarker::class.java
                    )
                ).also {
                    // Cached so that later calls skip the reflective lookup.
                    this.constructorRef = it
                }

            // Thirteen slots: eleven constructor arguments, then the mask, then the marker.
            val args = arrayOfNulls<Any>(13)

            args[0] = id ?: throw Util.missingProperty("id", "_id", reader)
            args[1] = slug ?: throw Util.missingProperty("slug", "slug", reader)
            args[2] = name ?: throw Util.missingProperty("name", "name", reader)
            args[3] = description ?: throw Util.missingProperty("description", "excerpt", reader)
            args[4] = type ?: throw Util.missingProperty("type", "dealType", reader)
            args[5] = start ?: throw Util.missingProperty("start", "start", reader)
            args[6] = end ?: throw Util.missingProperty("end", "end", reader)
            args[7] = status ?: throw Util.missingProperty("status", "status", reader)
            args[8] = url ?: throw Util.missingProperty("url", "details_url", reader)
            // Null whenever this branch runs, since devices was absent. The still-set bit 9 in
            // mask makes the constructor use its default instead.
            args[9] = devices
            args[10] = areaName ?: throw Util.missingProperty("areaName", "area_name", reader)
            args[11] = mask
            // The marker argument is always passed as null.
            args[12] = null

            // A reflective call, so an exception thrown inside Deal's constructor arrives wrapped
            // in InvocationTargetException.
            val result = localConstructor.newInstance(*args)

            // These are the same post-construction steps as in the direct branch above, and any
            // change must be made in both places.
            if (bannerImageUrl_set) {
                result.bannerImageUrl = bannerImageUrl
            }
            if (endActivity_set) {
                result.endActivity = endActivity
            }
            if (iconImageUrl_set) {
                result.iconImageUrl = iconImageUrl
            }
            result.imageUrl = imageUrl ?: result.imageUrl
            if (occupantId_set) {
                result.occupantId = occupantId
            }
            if (posterImageUrl_set) {
                result.posterImageUrl = posterImageUrl
            }
            if (startActivity_set) {
                result.startActivity = startActivity
            }
            result.venueId = venueId ?: result.venueId
            return result
        }
    }

    /**
     * Writes every property in a fixed order under its JSON key, using the same child adapters as
     * fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: Deal?) {
        if (value_ == null) {
            // Rejects a null Deal; callers that need nulls wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id") // "id"
        stringAdapter.toJson(writer, value_.id)
        writer.name("slug") // "slug"
        stringAdapter.toJson(writer, value_.slug)
        writer.name("name") // "name"
        translatableAdapter.toJson(writer, value_.name)
        writer.name("excerpt") // "description"
        translatableAdapter.toJson(writer, value_.description)
        writer.name("dealType") // "type"
        stringAdapter.toJson(writer, value_.type)
        writer.name("start") // "start"
        stringAdapter.toJson(writer, value_.start)
        writer.name("end") // "end"
        stringAdapter.toJson(writer, value_.end)
        writer.name("status") // "status"
        stringAdapter.toJson(writer, value_.status)
        writer.name("details_url") // "url"
        stringAdapter.toJson(writer, value_.url)
        writer.name("devices") // "devices"
        listOfStringAdapter.toJson(writer, value_.devices)
        writer.name("area_name") // "areaName"
        stringAdapter.toJson(writer, value_.areaName)

        // These may write null values. Whether a null keeps its key in the output depends on the
        // writer's serializeNulls setting.
        writer.name("bannerImageUrl") // "bannerImageUrl"
        nullableStringAdapter.toJson(writer, value_.bannerImageUrl)
        writer.name("endActivity") // "endActivity"
        nullableStringAdapter.toJson(writer, value_.endActivity)
        writer.name("iconImageUrl") // "iconImageUrl"
        nullableStringAdapter.toJson(writer, value_.iconImageUrl)
        writer.name("imageUrl") // "imageUrl"
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("occupantId") // "occupantId"
        nullableStringAdapter.toJson(writer, value_.occupantId)
        writer.name("posterImageUrl") // "posterImageUrl"
        nullableStringAdapter.toJson(writer, value_.posterImageUrl)
        writer.name("startActivity") // "startActivity"
        nullableStringAdapter.toJson(writer, value_.startActivity)
        writer.name("venueId") // "venueId"
        stringAdapter.toJson(writer, value_.venueId)
        writer.endObject()
    }
}
