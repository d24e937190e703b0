package us.zoom.prism.compose.widgets.button

import androidx.compose.runtime.Composable
import c1.q0_2
import c1.r0_2
import us.zoom.proguard.PrismTheme
import x1.t1_2

/**
 * Convenience class defining color sets for icon buttons.
 */
sealed class IconButtonColors {

    @get:Composable
    abstract val colors: q0_2

    /**
     * Same t1_2.g() fill for enabled and disabled, so only the icon color marks the state.
     */
    object Icon : IconButtonColors() {
        override val colors: q0_2
            @Composable
            get() = r0_2.e(
                t1_2.g(),
                PrismTheme.colors().iconColor(),
                t1_2.g(),
                PrismTheme.colors().textDisabled()
            )
    }

    /**
     * The icon color is used as the fill here, with textOnFill drawn on top.
     */
    object Filled : IconButtonColors() {
        override val colors: q0_2
            @Composable
            get() = r0_2.e(
                PrismTheme.colors().iconColor(),
                PrismTheme.colors().textOnFill(),
                PrismTheme.colors().fillDisabled(),
                PrismTheme.colors().textDisabled()
            )
    }

}
