/*
 * Tells whether text is null, empty or made only of whitespace.
 */
package zz

object TextUtils {
    @JvmStatic
    fun isBlankText(text: String?): Boolean = text.isNullOrBlank()
}
