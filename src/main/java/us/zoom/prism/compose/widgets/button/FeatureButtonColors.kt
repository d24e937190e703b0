/*
 * Defines three filled icon-button color sets, each paired with a label color, all read from
 * PrismTheme through composable getters. Every object passes container, content, disabled
 * container and disabled content colors positionally to IconButtonDefaults.filledIconButtonColors.
 * The styles differ only in the enabled container color. All three use textOnFill content, the
 * same fillDisabled and textDisabled pair, and the same textLabel label color.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.runtime.Composable
import androidx.compose.material3.IconButtonDefaults
import us.zoom.proguard.PrismTheme

sealed class FeatureButtonColors {

    /**
     * The Material3 type is written fully qualified because this package declares its own
     * IconButtonColors class, which the simple name would resolve to.
     */
    @get:Composable
    abstract val colors: androidx.compose.material3.IconButtonColors

    /**
     * labelColor is a single colour for the label text, not an icon-button colour set.
     */
    @get:Composable
    abstract val labelColor: androidx.compose.ui.graphics.Color

    object Primary : FeatureButtonColors() {
        override val colors: androidx.compose.material3.IconButtonColors
            @Composable
            get() = IconButtonDefaults.filledIconButtonColors(
                PrismTheme.colors().fillPrimary(),
                PrismTheme.colors().textOnFill(),
                PrismTheme.colors().fillDisabled(),
                PrismTheme.colors().textDisabled()
            )
        /**
         * labelColor is repeated in each object, so changing it in one style leaves the other two
         * unchanged.
         */
        override val labelColor: androidx.compose.ui.graphics.Color
            @Composable
            get() = PrismTheme.colors().textLabel()
    }

    object Highlight : FeatureButtonColors() {
        override val colors: androidx.compose.material3.IconButtonColors
            @Composable
            get() = IconButtonDefaults.filledIconButtonColors(
                PrismTheme.colors().fillHighlight(),
                PrismTheme.colors().textOnFill(),
                PrismTheme.colors().fillDisabled(),
                PrismTheme.colors().textDisabled()
            )
        override val labelColor: androidx.compose.ui.graphics.Color
            @Composable
            get() = PrismTheme.colors().textLabel()
    }

    /**
     * Danger uses the fillDanger token, not the fillDestructive token used by BasicButtonColors.
     */
    object Danger : FeatureButtonColors() {
        override val colors: androidx.compose.material3.IconButtonColors
            @Composable
            get() = IconButtonDefaults.filledIconButtonColors(
                PrismTheme.colors().fillDanger(),
                PrismTheme.colors().textOnFill(),
                PrismTheme.colors().fillDisabled(),
                PrismTheme.colors().textDisabled()
            )
        override val labelColor: androidx.compose.ui.graphics.Color
            @Composable
            get() = PrismTheme.colors().textLabel()
    }

}
