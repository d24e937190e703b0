/*
 * A sealed set of three theme flavors, each resolving its color palette in a getter, so every read
 * of colors calls its provider or constructor again rather than returning a stored instance.
 */
package us.zoom.prism.compose.theme

import us.zoom.proguard.LightColorsProvider
import us.zoom.proguard.DarkColorsProvider
import us.zoom.proguard.ZMPrismColors

sealed class ThemeFlavor {
    object SystemFlavor : ThemeFlavor() {
        override val colors: ZMPrismColors
            get() = LightColorsProvider.colors()
    }

    object DefaultFlavor : ThemeFlavor() {
        override val colors: ZMPrismColors
            get() = ZMPrismColors()
    }

    object AlternateFlavor : ThemeFlavor() {
        override val colors: ZMPrismColors
            get() = DarkColorsProvider.colors()
    }

    abstract val colors: ZMPrismColors
}
