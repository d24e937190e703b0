/*
 * Builds a Deal by walking the JSON object key by key, and skips any key it does not know. Name
 * and description objects go through TranslatableTypeAdapter. Image-like fields go through
 * getImageUrl, which hands objects to ImageInfoTypeAdapter. Values are collected in local
 * variables and only then passed to the Deal constructor and to properties set after it. Writing
 * is left to the next adapter in Moshi's chain.
 */
package com.galvetro.sdk.v2.core.api.deserializer

import com.galvetro.sdk.v2.core.db.ImageInfo
import com.galvetro.sdk.v2.core.db.Translatable
import com.galvetro.sdk.v2.core.db.model.Deal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

internal class DealTypeAdapter(private val delegate: JsonAdapter<Deal>) : JsonAdapter<Deal>() {
    object Factory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            return if (Types.getRawType(type) == Deal::class.java) {
                val delegate = moshi.nextAdapter<Deal>(this, type, annotations)
                DealTypeAdapter(delegate)
            } else null
        }
    }

    override fun fromJson(reader: JsonReader): Deal? {
        // Both helper adapters are built new on every call, from a fresh Moshi instance rather
        // than the one that created this adapter.
        val defaultTranslatableTypeAdapter = Moshi.Builder().build().adapter(Translatable::class.java)
        val translatableTypeAdapter = TranslatableTypeAdapter(defaultTranslatableTypeAdapter)
        // Stays "" when "occupants" is absent, is empty, or its first element is an object without
        // "slug".
        var occupantId = ""

        // These flat name keys are used only when no "name" object was read.
        var nameEn: String? = null
        var nameZhTw: String? = null
        var nameZhCn: String? = null
        var name: Translatable? = null
        // Defaults to an empty Translatable when the key is absent; the "description" branch's !!
        // cannot fail, because TranslatableTypeAdapter.fromJson never returns null.
        var description: Translatable = Translatable()
        var id: String = ""
        var slug: String = ""
        var type: String = ""
        var image: String = ""
        var startDate: String = ""
        var endDate: String = ""
        var status: String = ""
        var detailUrl: String = ""
        var area: String = ""
        var devices = ArrayList<String>()
        var startActivity: String? = null
        var endActivity: String? = null
        var icon: String? = null
        var banner: String? = null
        var poster: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Plain fields use nextString, which throws on a JSON null. The four date keys peek
            // first, so a null or other non-string date is skipped and the default is kept.
            when (reader.nextName()) {
                "id" -> id = reader.nextString()
                "slug" -> slug = reader.nextString()
                "name" -> name = translatableTypeAdapter.fromJson(reader)
                "name0en" -> nameEn = reader.nextString()
                "name0zh_cn" -> nameZhCn = reader.nextString()
                "name0zh_tw" -> nameZhTw = reader.nextString()
                "description" -> description = translatableTypeAdapter.fromJson(reader)!!
                "deal_type" -> type = reader.nextString()
                "image" -> image = getImageUrl(reader) ?: ""
                "icon" -> icon = getImageUrl(reader)
                "banner" -> banner = getImageUrl(reader)
                "poster" -> poster = getImageUrl(reader)
                "start_effective" -> if (reader.peek() == JsonReader.Token.STRING) startDate = reader.nextString() else reader.skipValue()
                "end_effective" -> if (reader.peek() == JsonReader.Token.STRING) endDate = reader.nextString() else reader.skipValue()
                "start_activity" -> if (reader.peek() == JsonReader.Token.STRING) startActivity = reader.nextString() else reader.skipValue()
                "end_activity" -> if (reader.peek() == JsonReader.Token.STRING) endActivity = reader.nextString() else reader.skipValue()
                "status" -> status = reader.nextString()
                "details_url" -> detailUrl = reader.nextString()
                "area_name" -> area = reader.nextString()
                "occupants" -> {
                    // Only the first occupant is used, given either as a plain id or as an object with a slug
                    reader.beginArray()
                    // An empty array leaves occupantId unchanged.
                    if (reader.hasNext()) {
                        // Any further array elements are skipped below, since only one element
                        // is used.
                        if (reader.peek() == JsonReader.Token.STRING) {
                            // e.g. ["abc", "def"] gives "abc"; "def" is drained below.
                            occupantId = reader.nextString()
                        } else if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                            // Inside the occupant object, a "slug" value must be a string for
                            // nextString.
                            reader.beginObject()
                            // Every key is read; only "slug" is kept and the rest are skipped.
                            while (reader.hasNext()) {
                                if (reader.nextName() == "slug") {
                                    occupantId = reader.nextString()
                                } else {
                                    reader.skipValue()
                                }
                            }
                            reader.endObject()
                        }
                    }
                    // Drains the remaining elements, and also a first element that was neither
                    // string nor object, so endArray finds the closing bracket.
                    while (reader.hasNext()) reader.skipValue()
                    reader.endArray()
                }
                "devices" -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Every device entry is read with nextString, so each must be a string or
                        // number.
                        devices.add(reader.nextString())
                    }
                    reader.endArray()
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // e.g. no "name" but "name0en": "Sale" gives Translatable("Sale", "", ""), with the order
        // en, zh_tw, zh_cn.
        if (name == null)
            name = Translatable(nameEn ?: "", nameZhTw ?: "", nameZhCn ?: "")
        // The constructor takes the core fields; occupant, image URLs and activity dates are
        // mutable properties assigned afterwards.
        return Deal(id, slug, name, description, type, startDate, endDate, status, detailUrl, devices, area).apply {
            this.occupantId = occupantId
            imageUrl = image
            iconImageUrl = icon
            bannerImageUrl = banner
            posterImageUrl = poster
            this.startActivity = startActivity
            this.endActivity = endActivity
        }
    }

    /**
     * An object gives its url, or "" when it has none; a string gives itself; any other token is
     * skipped and gives null. The "image" key then maps null to "", while icon, banner and poster
     * keep null.
     */
    private fun getImageUrl(reader: JsonReader): String? {
        val defaultImageInfoTypeAdapter = Moshi.Builder().build().adapter(ImageInfo::class.java)
        val imageInfoTypeAdapter = ImageInfoTypeAdapter(defaultImageInfoTypeAdapter)
        return if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
            val image = imageInfoTypeAdapter.fromJson(reader)
            // ImageInfoTypeAdapter returns null for an object without "url", and that null becomes
            // "" here, so objects never yield null.
            image?.let { image.url ?: "" } ?: ""
        } else if (reader.peek() == JsonReader.Token.STRING) {
            reader.nextString()
        } else {
            reader.skipValue()
            null
        }
    }

    override fun toJson(writer: JsonWriter, deal: Deal?) {
        delegate.toJson(writer, deal)
    }

}
