/*
 * Reads a localized text object with optional "en", "zh_tw" and "zh_cn" string values into a
 * Translatable, using "" for any value that is missing. Other keys, and values that are not
 * strings, are skipped. The method never returns null: anything other than an object, or an
 * exception during the read, gives Translatable(""). Writing is left to the next adapter in
 * Moshi's chain.
 */
package com.galvetro.sdk.v2.core.api.deserializer

import android.util.Log
import com.galvetro.sdk.v2.core.db.Translatable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

internal class TranslatableTypeAdapter(private val delegate: JsonAdapter<Translatable>) : JsonAdapter<Translatable>() {

    object Factory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            return if (Types.getRawType(type) == Translatable::class.java) {
                val delegate = moshi.nextAdapter<Translatable>(this, type, annotations)
                TranslatableTypeAdapter(delegate)
            } else null
        }
    }

    override fun fromJson(reader: JsonReader): Translatable? {
        var en: String? = null
        var zhTw: String? = null
        var zhCn: String? = null
        // Only an object is parsed; any other token is consumed by skipValue further down.
        if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
            try {
                reader.beginObject()
                while (reader.hasNext()) {
                    val name: String? = reader.nextName()
                    // The value type is checked before the key, so {"en": null} or {"en": 3} skips
                    // the value and en stays "".
                    if (reader.peek() != JsonReader.Token.STRING) {
                        reader.skipValue()
                    } else {
                        when (name) {
                            "en" -> en = reader.nextString()
                            "zh_tw" -> zhTw = reader.nextString()
                            "zh_cn" -> zhCn = reader.nextString()
                            else -> reader.skipValue()
                        }
                    }
                }
                reader.endObject()
                // e.g. {"en": "Sale", "zh_cn": "X"} gives Translatable("Sale", "", "X"), with
                // arguments in the order en, zh_tw, zh_cn.
                return Translatable(en ?: "", zhTw ?: "", zhCn ?: "")
            } catch (e: Exception) {
                Log.i("TEST", "Exception here")
                // An exception is logged and printed, and control falls through to the empty
                // result below.
                e.printStackTrace()
            }
        } else {
            reader.skipValue()
        }
        // A non-object value, or a failed read, gives Translatable(""), never null; a non-object
        // value is skipped.
        return Translatable("")
    }

    override fun toJson(writer: JsonWriter, value: Translatable?) {
        delegate.toJson(writer, value)
    }

}
