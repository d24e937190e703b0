/*
 * Stand-in for us.zoom.proguard.PrismTheme: reads the prism palette that the enclosing
 * ZMPrismTheme provides (LocalZMPrismColors), as colours and as the bottom-sheet colour set.
 */
package us.zoom.proguard

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.prism.compose.theme.LocalZMPrismColors

object PrismTheme {
    class BottomSheetColors(
        val containerColor: Color,
        val dragHandleColor: Color,
        val sheetContainerColor: Color,
        val topBarContentColor: Color,
    )

    @Composable
    fun colors(): ZMPrismColors = LocalZMPrismColors.current

    val bottomSheetColors: BottomSheetColors
        @Composable get() = colors().let {
            BottomSheetColors(it.background, it.textDisabled(), it.sheetContainerColor, it.topBarContentColor)
        }
}
