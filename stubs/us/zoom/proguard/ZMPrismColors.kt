/*
 * Stand-in for us.zoom.proguard.ZMPrismColors: the prism design palette that ZMPrismTheme provides
 * (LocalZMPrismColors) and PrismTheme.colors() reads. Light and dark sets come from
 * LightColorsProvider / DarkColorsProvider.
 */
package us.zoom.proguard

import androidx.compose.ui.graphics.Color

class ZMPrismColors(
    val background: Color = Color(0xFFFFFFFF),
    val textPrimary: Color = Color(0xFF131619),
    val sheetContainerColor: Color = Color(0xFFFFFFFF),
    val topBarContentColor: Color = Color(0xFF131619),
    private val textSecondary: Color = Color(0xFF0E71EB),
    private val textDisabled: Color = Color(0xFF9A9AA5),
    private val textDestructive: Color = Color(0xFFD21F2B),
    private val textOnFill: Color = Color(0xFFFFFFFF),
    private val fillPrimary: Color = Color(0xFF0E71EB),
    private val fillSecondary: Color = Color(0xFFE8EEF9),
    private val fillDisabled: Color = Color(0xFFDCDCE2),
    private val fillDestructive: Color = Color(0xFFD21F2B),
    private val fillHighlight: Color = Color(0xFF1D8A3A),
    private val tipBackground: Color = Color(0xFF2A2A33),
    private val tipText: Color = Color(0xFFFFFFFF),
) {
    fun background() = background
    fun textSecondary() = textSecondary
    fun textDisabled() = textDisabled
    fun textDestructive() = textDestructive
    fun textOnFill() = textOnFill
    fun textLabel() = textPrimary
    fun iconColor() = textPrimary
    fun fillPrimary() = fillPrimary
    fun fillSecondary() = fillSecondary
    fun fillDisabled() = fillDisabled
    fun fillDestructive() = fillDestructive
    fun fillDanger() = fillDestructive
    fun fillHighlight() = fillHighlight
    fun checkedThumbColor() = textOnFill
    fun checkedTrackColor() = fillPrimary
    fun uncheckedThumbColor() = textOnFill
    fun uncheckedTrackColor() = textDisabled
    fun disabledThumbColor() = fillSecondary
    fun disabledTrackColor() = fillDisabled
    fun tipBackground() = tipBackground
    fun tipText() = tipText
}

/** Light prism palette. */
object LightColorsProvider {
    fun colors() = ZMPrismColors()
}

/** Dark prism palette. */
object DarkColorsProvider {
    fun colors() = ZMPrismColors(
        background = Color(0xFF1A1A1F),
        textPrimary = Color(0xFFF4F4F6),
        sheetContainerColor = Color(0xFF24242B),
        topBarContentColor = Color(0xFFF4F4F6),
        textSecondary = Color(0xFF5A9BF5),
        textDisabled = Color(0xFF6E6E78),
        fillSecondary = Color(0xFF2F3A4D),
        fillDisabled = Color(0xFF3A3A42),
        tipBackground = Color(0xFFF4F4F6),
        tipText = Color(0xFF131619),
    )
}
