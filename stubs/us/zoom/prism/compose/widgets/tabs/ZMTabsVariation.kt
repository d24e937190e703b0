/* Stand-in for the prism tabs colour set ZMTabsVariation: label, indicator and divider colours from the prism palette. */
package us.zoom.prism.compose.widgets.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.PrismTheme

sealed class ZMTabsVariation {
    @get:Composable abstract val selectedTextColor: Color
    @get:Composable abstract val unselectedTextColor: Color
    @get:Composable abstract val indicatorColor: Color
    @get:Composable abstract val dividerColor: Color

    object Default : ZMTabsVariation() {
        override val selectedTextColor: Color @Composable get() = PrismTheme.colors().textSecondary()
        override val unselectedTextColor: Color @Composable get() = PrismTheme.colors().textPrimary
        override val indicatorColor: Color @Composable get() = PrismTheme.colors().fillPrimary()
        override val dividerColor: Color @Composable get() = PrismTheme.colors().fillDisabled()
    }
}
