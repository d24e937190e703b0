package us.zoom.prism.compose.widgets.button

import androidx.compose.runtime.Composable
import c1.q0_2
import c1.r0_2
import us.zoom.proguard.PrismTheme

sealed class FeatureButtonColors {

    @get:Composable
    abstract val colors: q0_2

    /**
     * labelColor is a Long, so it is used as a packed color value rather than a q0_2 set.
     */
    @get:Composable
    abstract val labelColor: Long

    /**
     * Each set passes enabled fill, enabled content, disabled fill, disabled content in that
     * order.
     */
    object Primary : FeatureButtonColors() {
        override val colors: q0_2
            @Composable
            get() = r0_2.e(
                PrismTheme.colors().fillPrimary(),
                PrismTheme.colors().textOnFill(),
                PrismTheme.colors().fillDisabled(),
                PrismTheme.colors().textDisabled()
            )
        /**
         * All three sets use the same label color, so only the fill tells them apart.
         */
        override val labelColor: Long
            @Composable
            get() = PrismTheme.colors().textLabel()
    }

    object Highlight : FeatureButtonColors() {
        override val colors: q0_2
            @Composable
            get() = r0_2.e(
                PrismTheme.colors().fillHighlight(),
                PrismTheme.colors().textOnFill(),
                PrismTheme.colors().fillDisabled(),
                PrismTheme.colors().textDisabled()
            )
        override val labelColor: Long
            @Composable
            get() = PrismTheme.colors().textLabel()
    }

    /**
     * Danger changes only the fill; content and disabled colors match Primary.
     */
    object Danger : FeatureButtonColors() {
        override val colors: q0_2
            @Composable
            get() = r0_2.e(
                PrismTheme.colors().fillDanger(),
                PrismTheme.colors().textOnFill(),
                PrismTheme.colors().fillDisabled(),
                PrismTheme.colors().textDisabled()
            )
        override val labelColor: Long
            @Composable
            get() = PrismTheme.colors().textLabel()
    }

}
