/*
 * Gives three fixed square icon-button sizes as constant getters. Each minSize is half the size
 * (48 to 24, 40 to 20, 32 to 16), and each corner radius is a quarter (12, 10, 8). These are the
 * same heights and radii as the ButtonSizes minimum sizes.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape

/**
 * Convenience class defining various sizes for icon buttons.
 */
sealed class IconButtonSizes {

    /**
     * Holds no padding or text values, only size, minimum size and shape.
     */
    abstract val size: DpSize
    abstract val minSize: DpSize
    abstract val shape: Shape

    object Large : IconButtonSizes() {
        override val size: DpSize
            get() = DpSize(48.dp, 48.dp)
        override val minSize: DpSize
            get() = DpSize(24.dp, 24.dp)
        override val shape: Shape
            get() = RoundedCornerShape(12.dp)
    }

    object Medium : IconButtonSizes() {
        override val size: DpSize
            get() = DpSize(40.dp, 40.dp)
        override val minSize: DpSize
            get() = DpSize(20.dp, 20.dp)
        override val shape: Shape
            get() = RoundedCornerShape(10.dp)
    }

    object Small : IconButtonSizes() {
        override val size: DpSize
            get() = DpSize(32.dp, 32.dp)
        override val minSize: DpSize
            get() = DpSize(16.dp, 16.dp)
        override val shape: Shape
            get() = RoundedCornerShape(8.dp)
    }

}
