/*
 * Gives two fixed button dimension sets as constant getters that need no theme or composition.
 * Large and Medium share text size, icon size, spacing and font weight. They differ only in size,
 * minimum size and corner radius.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight

/**
 * Convenience class defining various dimensions for buttons.
 */
sealed class ButtonDimensions {

    abstract val textSize: TextUnit
    /**
     * iconSize is a TextUnit in sp, not a Dp.
     */
    abstract val iconSize: TextUnit
    abstract val spacing: Dp
    /**
     * textStyle holds only a FontWeight, not a full text style.
     */
    abstract val textStyle: FontWeight
    abstract val size: DpSize
    /**
     * For Large, minSize is half of size (26 of 52); for Medium it is 24 of 44, which is not half.
     */
    abstract val minSize: DpSize
    abstract val shape: Shape

    object Large : ButtonDimensions() {
        override val textSize: TextUnit
            get() = 12.sp
        override val iconSize: TextUnit
            get() = 16.sp
        override val spacing: Dp
            get() = 8.dp
        override val textStyle: FontWeight
            get() = FontWeight.Medium
        override val size: DpSize
            get() = DpSize(52.dp, 52.dp)
        override val minSize: DpSize
            get() = DpSize(26.dp, 26.dp)
        /**
         * 16dp corners on a 52dp square, against 11dp on Medium's 44dp square.
         */
        override val shape: Shape
            get() = RoundedCornerShape(16.dp)
    }

    object Medium : ButtonDimensions() {
        override val textSize: TextUnit
            get() = 12.sp
        override val iconSize: TextUnit
            get() = 16.sp
        override val spacing: Dp
            get() = 8.dp
        override val textStyle: FontWeight
            get() = FontWeight.Medium
        override val size: DpSize
            get() = DpSize(44.dp, 44.dp)
        override val minSize: DpSize
            get() = DpSize(24.dp, 24.dp)
        override val shape: Shape
            get() = RoundedCornerShape(11.dp)
    }

}
