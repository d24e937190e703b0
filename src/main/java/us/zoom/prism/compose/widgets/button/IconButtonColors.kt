/*
 * Gives two icon-button color sets from PrismTheme through composable getters passed to
 * IconButtonDefaults.filledIconButtonColors. The class name matches Material3's IconButtonColors,
 * so that type is spelled out in full.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.runtime.Composable
import androidx.compose.material3.IconButtonDefaults
import us.zoom.proguard.PrismTheme
import androidx.compose.ui.graphics.Color

/**
 * Convenience class defining color sets for icon buttons.
 */
sealed class IconButtonColors {

    /**
     * Can be read only from composable code, since each getter calls PrismTheme.colors().
     */
    @get:Composable
    abstract val colors: androidx.compose.material3.IconButtonColors

    /**
     * Same Color.Transparent fill for enabled and disabled, so only the icon color marks the state.
     */
    object Icon : IconButtonColors() {
        override val colors: androidx.compose.material3.IconButtonColors
            @Composable
            get() = IconButtonDefaults.filledIconButtonColors(
                Color.Transparent,
                PrismTheme.colors().iconColor(),
                Color.Transparent,
                PrismTheme.colors().textDisabled()
            )
    }

    /**
     * Filled swaps Icon's roles: iconColor becomes the container and textOnFill the icon, while
     * disabled falls back to fillDisabled and textDisabled.
     */
    object Filled : IconButtonColors() {
        override val colors: androidx.compose.material3.IconButtonColors
            @Composable
            get() = IconButtonDefaults.filledIconButtonColors(
                PrismTheme.colors().iconColor(),
                PrismTheme.colors().textOnFill(),
                PrismTheme.colors().fillDisabled(),
                PrismTheme.colors().textDisabled()
            )
    }

}
