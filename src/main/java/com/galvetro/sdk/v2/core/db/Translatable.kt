/*
 * Holds a text in English and two Chinese variants, read from the JSON keys "en", "zh_tw" and
 * "zh_cn", and picks one of them by locale. When a stored Chinese variant is empty, the zhTw and
 * zhCn getters fall back to the other Chinese variant and then to English. toString maps a locale
 * to en, zhTw or zhCn.
 */
package com.galvetro.sdk.v2.core.db

import android.content.res.Resources
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class Translatable(
    val en: String = "",

    @Json(name = "zh_tw")
    var serializedZhTw: String = "",

    @Json(name = "zh_cn")
    var serializedZhCn: String = "",
) {
    constructor(en: String) : this(en, "", "")

    // Falls back to the other Chinese variant, then to English, when empty.
    @Transient
    var zhTw: String = ""
        get() = when {
            serializedZhTw.isEmpty() -> when {
                serializedZhCn.isEmpty() -> en
                else -> serializedZhCn
            }
            else -> serializedZhTw
        }
        set(value) {
            field = value
        }

    @Transient
    var zhCn: String = ""
        get() = when {
            serializedZhCn.isEmpty() -> when {
                serializedZhTw.isEmpty() -> en
                else -> serializedZhTw
            }
            else -> serializedZhCn
        }
        set(value) {
            field = value
        }

    fun toString(res: Resources): String {
        // Picks the user's preferred locale that best matches one of the three tags, and falls
        // back to en-US when getFirstMatch returns null.
        val locale = res.configuration.locales.getFirstMatch(arrayOf("en", "zh-Hant", "zh-Hans"))
        return toString(locale ?: Locale("en", "US"))
    }

    fun toString(locale: Locale): String {
        // Only the country picks the Chinese variant: zh-CN gives zhCn, zh-TW or zh-HK gives zhTw,
        // and a zh locale with any other country, or with none, gives en.
        return if (locale.language == "zh") {
            when {
                locale.country == "CN" -> zhCn
                locale.country == "TW" || locale.country == "HK" -> zhTw
                else -> en
            }
        } else {
            en
        }
    }
}
