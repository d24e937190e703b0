/*
 * Moshi adapter that converts Notification to and from JSON, passing each field to a typed adapter
 * built once per Moshi instance. fromJson collects values by name into locals and rejects null or
 * missing required fields. It then builds the object with the primary constructor when
 * crontab_time was present, or with a reflectively found default-argument constructor so Kotlin
 * supplies the default schedule. venueId is applied afterwards because the constructor does not
 * take it. toJson writes every field, including venueId, under the same names fromJson reads.
 */
package com.galvetro.sdk.v2.core.db.model

import com.galvetro.sdk.v2.core.db.Translatable
import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Notification>() {
    /**
     * The position of each name is the index returned by selectName and matched in fromJson's
     * when. Reordering or inserting names shifts every case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id",
            "title", "content", "anchor", "coordinates", "level", "eventType",
            "related_occupant", "crontab_time", "venueId")

    /**
     * Shared by id, eventType, crontab_time and venueId. It is non-null, so a JSON null for any of
     * these comes back as null and fromJson throws on it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val translatableAdapter: JsonAdapter<Translatable> =
            moshi.adapter(Translatable::class.java, emptySet(), "title")

    /**
     * Nullable adapter, so a JSON null anchor is kept as null rather than rejected.
     */
    private val nullableLatLngAdapter: JsonAdapter<LatLng?> = moshi.adapter(LatLng::class.java,
            emptySet(), "anchor")

    /**
     * Builds the nested List<List<LatLng>> type so Moshi can find the element adapters for the
     * polygon-like coordinates.
     */
    private val listOfListOfLatLngAdapter: JsonAdapter<List<List<LatLng>>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
                    LatLng::class.java)),
            emptySet(), "coordinates")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "level")

    /**
     * Used only for related_occupant, which may be null in both directions.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "relatedOccupant")

    @Volatile
    private var constructorRef: Constructor<Notification>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Notification").append(')')
    }

    override fun fromJson(reader: JsonReader): Notification {
        reader.beginObject()
        // Every bit starts set, meaning "use the default". Bit 8 (0x100) stands for
        // showNotificationTime, the ninth constructor parameter. -1 and 0xfffffeff gives
        // 0xfffffeff once crontab_time is read.
        var mask = -1
        var id: String? = null
        var title: Translatable? = null
        var content: Translatable? = null
        var anchor: LatLng? = null
        var coordinates: List<List<LatLng>>? = null
        var level: Int? = null
        var eventType: String? = null
        var relatedOccupant: String? = null
        var crontabTime: String? = null
        var venueId: String? = null
        // A name repeated in the JSON is read again, and the later value overwrites the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown names are skipped together with their whole value, so nested objects
                    // or arrays do not break parsing.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here at once, and the error names both the
                    // Kotlin property and the JSON key.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id",
                            reader)
                }
                1 -> {
                    title = translatableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                2 -> {
                    content = translatableAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("content", "content", reader)
                }
                3 -> {
                    anchor = nullableLatLngAdapter.fromJson(reader)
                    // This is an optional field - don't throw
                }
                4 -> {
                    coordinates = listOfListOfLatLngAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("coordinates", "coordinates", reader)
                }
                5 -> {
                    level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level",
                            reader)
                }
                6 -> {
                    eventType = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("eventType", "eventType", reader)
                }
                7 -> {
                    relatedOccupant = nullableStringAdapter.fromJson(reader)
                    // This is an optional field - don't throw
                }
                8 -> {
                    // The error uses the property name showNotificationTime, while the JSON key is
                    // crontab_time.
                    crontabTime = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("showNotificationTime", "crontab_time", reader)
                    // Mark the value as present so the default is not used
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    // JSON null is rejected here even though the property itself defaults to "".
                    venueId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("venueId", "venueId", reader)
                }
                else -> Unit
            }
        }
        reader.endObject()
        // Equality holds only when bit 8 was cleared, which means crontab_time was read with a
        // non-null value.
        if (mask == 0xfffffeff.toInt()) {
            // Required fields that never appeared throw missingProperty only here, after the whole
            // object is consumed. crontabTime!! is safe in this branch because of the mask check.
            return Notification(
                    id = id ?: throw Util.missingProperty("id", "_id", reader),
                    title = title ?: throw Util.missingProperty("title", "title", reader),
                    content = content ?: throw Util.missingProperty("content", "content", reader),
                    anchor = anchor,
                    coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader),
                    level = level ?: throw Util.missingProperty("level", "level", reader),
                    eventType = eventType ?: throw Util.missingProperty("eventType", "eventType", reader),
                    relatedOccupant = relatedOccupant,
                    showNotificationTime = crontabTime!!
            ).apply {
                // Keeps the "" default when venueId was absent from the JSON.
                this.venueId = venueId ?: this.venueId
            }
        } else {
            // The synthetic default-argument constructor takes the nine declared parameters plus
            // an Int mask and a marker. Its parameter types must match the primary constructor
            // exactly, or the lookup fails.
            val localConstructor = constructorRef ?: Notification::class.java.getDeclaredConstructor(String::class.java, Translatable::class.java,
                Translatable::class.java, LatLng::class.java, List::class.java, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Passes a null crontabTime with bit 8 still set in mask, so the constructor
            // substitutes "* * * * *".
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "_id", reader),
                    title ?: throw Util.missingProperty("title", "title", reader),
                    content ?: throw Util.missingProperty("content", "content", reader),
                    anchor,
                    coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader),
                    level ?: throw Util.missingProperty("level", "level", reader),
                    eventType ?: throw Util.missingProperty("eventType", "eventType", reader),
                    relatedOccupant,
                    crontabTime,
                    mask,
                    null
            ).apply {
                this.venueId = venueId ?: this.venueId
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Notification?) {
        // A top-level null is refused; nullSafe() is the wrapper that handles null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        translatableAdapter.toJson(writer, value_.title)
        writer.name("content")
        translatableAdapter.toJson(writer, value_.content)
        writer.name("anchor")
        nullableLatLngAdapter.toJson(writer, value_.anchor)
        writer.name("coordinates")
        listOfListOfLatLngAdapter.toJson(writer, value_.coordinates)
        writer.name("level")
        intAdapter.toJson(writer, value_.level)
        writer.name("eventType")
        stringAdapter.toJson(writer, value_.eventType)
        writer.name("related_occupant")
        nullableStringAdapter.toJson(writer, value_.relatedOccupant)
        writer.name("crontab_time")
        stringAdapter.toJson(writer, value_.showNotificationTime)
        writer.name("venueId")
        // Always written, even as "", so a round trip through fromJson restores it.
        stringAdapter.toJson(writer, value_.venueId)
        writer.endObject()
    }
}
