/*
 * Tests the emoji config parser on two JSON files written into a temporary folder: a map from
 * emoji code to entry, and a list of categories. An anonymous subclass points getCommonEmojiDir at
 * that folder. The test checks labels, per-category order, diversity variants, the
 * unicode-to-shortname lookups, and the index of emojis by their first UTF-16 char.
 */
package us.zoom.androidlib.data.emoji

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseEmojiParseHandlerTest {
    @get:Rule val tmp = TemporaryFolder()

    /**
     * Builds one "code": {...} entry as text. A null diversity is written as JSON null, any other
     * value is quoted, and diversities is pasted in as raw array contents.
     */
    private fun emoji(category: String, order: Int, short: String, code: String, diversity: String?, diversities: String) =
        """"$code": {"category": "$category", "order": $order, "name": "$short", "shortname": ":$short:",
           "diversity": ${diversity?.let { "\"$it\"" }}, "diversities": [$diversities], "genders": null,
           "code_points": {"output": "$code", "default_matches": ["$code"]}}"""

    @Test
    fun parseConfigFileFillsCategoriesWithBaseEmojisInOrder() {
        val dir = tmp.newFolder("emoji")
        // The entries are written out of order, so the parser has to sort by the order field:
        // grinning (1) comes before thumbsup (2) in people.
        File(dir, "common_emoji.json").writeText("{" + listOf(
            emoji("people", 2, "thumbsup", "1f44d", null, "\"1f44d-1f3fb\""),
            emoji("people", 3, "thumbsup_tone1", "1f44d-1f3fb", "1f3fb", ""),
            emoji("people", 1, "grinning", "1f600", null, ""),
            emoji("nature", 1, "dog", "1f436", null, ""),
        ).joinToString(",") + "}")
        File(dir, "common_emoji_category.json").writeText(
            """[{"category": "people", "category_label": "People"}, {"category": "nature", "category_label": "Nature"}]""")
        val handler = object : BaseEmojiParseHandler() {
            override fun parseEmoji(url: String?) = false
            override fun getCommonEmojiDir() = dir
        }

        handler.parseConfigFile(RuntimeEnvironment.getApplication())

        assertEquals(listOf("People", "Nature"), handler.emojiCategories.map { it.label })
        // thumbsup_tone1 is missing from these lists because its diversity is set; it is kept as a
        // variant under thumbsup instead, as the next assertion shows.
        assertEquals(listOf(listOf(":grinning:", ":thumbsup:"), listOf(":dog:")),
            handler.emojiCategories.map { c -> c.emojis.map { it.shortName } })
        assertEquals(listOf(":thumbsup_tone1:"), handler.getCommonEmojiByKey("1f44d").diversityEmojis.map { it.shortName })
        assertEquals("thumbsup", handler.unicodeToShortName("\uD83D\uDC4D"))
        assertEquals("\uD83D\uDC4D ok", BaseEmojiParseHandler.shortnameToUnicode(":thumbsup: ok"))
        val match = handler.matchedEmojiOneUnicodes['\uD83D']!!
        assertEquals(4, match.emojis.size)
        assertEquals(4, match.emojiMaxLength)
    }
}
