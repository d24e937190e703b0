/*
 * Gives three fixed button size sets as constant getters, with no theme or composition needed.
 * Unlike ButtonDimensions there is no fixed size, only a minimum size plus content padding. All
 * three use SemiBold; Medium and Small share text and icon sizes and differ in padding, minimum
 * size and corner radius. Each corner radius is a quarter of the minimum height: 48 gives 12, 40
 * gives 10 and 32 gives 8.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight

/**
 * Convenience class defining various sizes for buttons.
 */
sealed class ButtonSizes {

    abstract val textSize: TextUnit
    abstract val iconSize: TextUnit
    /**
     * Built with PaddingValues(horizontal, vertical), so each set pads only left and right; Large
     * has 24dp on each side and 0dp top and bottom.
     */
    abstract val contentPadding: PaddingValues
    abstract val minSize: DpSize
    /**
     * As in ButtonDimensions, textStyle is only a FontWeight.
     */
    abstract val textStyle: FontWeight
    abstract val shape: Shape

    object Large : ButtonSizes() {
        override val textSize: TextUnit
            get() = 16.sp
        override val iconSize: TextUnit
            get() = 24.sp
        override val contentPadding: PaddingValues
            get() = PaddingValues(24.dp, 0.dp)
        override val minSize: DpSize
            get() = DpSize(48.dp, 48.dp)
        override val textStyle: FontWeight
            get() = FontWeight.SemiBold
        override val shape: Shape
            get() = RoundedCornerShape(12.dp)
    }

    object Medium : ButtonSizes() {
        override val textSize: TextUnit
            get() = 14.sp
        override val iconSize: TextUnit
            get() = 20.sp
        override val contentPadding: PaddingValues
            get() = PaddingValues(16.dp, 0.dp)
        override val minSize: DpSize
            get() = DpSize(40.dp, 40.dp)
        override val textStyle: FontWeight
            get() = FontWeight.SemiBold
        override val shape: Shape
            get() = RoundedCornerShape(10.dp)
    }

    /**
     * Small keeps Medium's 14sp text and 20sp icon but narrows the padding to 12dp and the minimum
     * to 32dp.
     */
    object Small : ButtonSizes() {
        override val textSize: TextUnit
            get() = 14.sp
        override val iconSize: TextUnit
            get() = 20.sp
        override val contentPadding: PaddingValues
            get() = PaddingValues(12.dp, 0.dp)
        override val minSize: DpSize
            get() = DpSize(32.dp, 32.dp)
        override val textStyle: FontWeight
            get() = FontWeight.SemiBold
        override val shape: Shape
            get() = RoundedCornerShape(8.dp)
    }

}
