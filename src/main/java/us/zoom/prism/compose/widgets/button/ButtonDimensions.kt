package us.zoom.prism.compose.widgets.button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import u0.g_2
import x1.s4_2
import x2.y_2

/**
 * Convenience class defining various dimensions for buttons.
 */
sealed class ButtonDimensions {

    /**
     * Unlike ButtonSizes, these hold a fixed size plus a smaller minSize, 52 to 26 for Large and
     * 44 to 24 for Medium.
     */
    abstract val textSize: TextUnit
    abstract val iconSize: TextUnit
    /**
     * Dp, not sp, so the gap does not grow with font scaling.
     */
    abstract val spacing: Dp
    abstract val textStyle: y_2
    abstract val size: DpSize
    abstract val minSize: DpSize
    abstract val shape: s4_2

    /**
     * Large and Medium share text, icon, spacing and style, and differ only in size, minimum size
     * and corner radius.
     */
    object Large : ButtonDimensions() {
        override val textSize: TextUnit
            get() = 12.sp
        override val iconSize: TextUnit
            get() = 16.sp
        override val spacing: Dp
            get() = 8.dp
        override val textStyle: y_2
            get() = y_2.d()
        override val size: DpSize
            get() = DpSize(52.dp, 52.dp)
        override val minSize: DpSize
            get() = DpSize(26.dp, 26.dp)
        override val shape: s4_2
            get() = g_2.c(16.dp)
    }

    object Medium : ButtonDimensions() {
        override val textSize: TextUnit
            get() = 12.sp
        override val iconSize: TextUnit
            get() = 16.sp
        override val spacing: Dp
            get() = 8.dp
        override val textStyle: y_2
            get() = y_2.d()
        override val size: DpSize
            get() = DpSize(44.dp, 44.dp)
        override val minSize: DpSize
            get() = DpSize(24.dp, 24.dp)
        override val shape: s4_2
            get() = g_2.c(11.dp)
    }

}
