package us.zoom.prism.compose.widgets.button

import androidx.compose.runtime.Composable
import c1.q_2
import c1.r_2
import us.zoom.proguard.PrismTheme
import x1.t1_2

/**
 * Convenience class defining color sets for buttons.
 */
sealed class BasicButtonColors {

    /**
     * Colors come from PrismTheme, so the getter must be read inside composition and follows theme
     * changes.
     */
    @get:Composable
    abstract val colors: q_2

    object Primary : BasicButtonColors() {
        override val colors: q_2
            @Composable
            get() = r_2.b(
                PrismTheme.colors().fillPrimary(),
                PrismTheme.colors().textOnFill(),
                PrismTheme.colors().fillDisabled(),
                PrismTheme.colors().textDisabled()
            )
    }

    object Secondary : BasicButtonColors() {
        override val colors: q_2
            @Composable
            get() = r_2.b(
                PrismTheme.colors().fillSecondary(),
                PrismTheme.colors().textSecondary(),
                PrismTheme.colors().fillDisabled(),
                PrismTheme.colors().textDisabled()
            )
    }

    /**
     * Tertiary uses the same t1_2.g() value for enabled and disabled fill, so only the text color
     * shows the disabled state.
     */
    object Tertiary : BasicButtonColors() {
        override val colors: q_2
            @Composable
            get() = r_2.b(
                t1_2.g(),
                PrismTheme.colors().textSecondary(),
                t1_2.g(),
                PrismTheme.colors().textDisabled()
            )
    }

    object DestructivePrimary : BasicButtonColors() {
        override val colors: q_2
            @Composable
            get() = r_2.b(
                PrismTheme.colors().fillDestructive(),
                PrismTheme.colors().textOnFill(),
                PrismTheme.colors().fillDisabled(),
                PrismTheme.colors().textDisabled()
            )
    }

    /**
     * Shares the secondary fill and changes only the text to the destructive color.
     */
    object DestructiveSecondary : BasicButtonColors() {
        override val colors: q_2
            @Composable
            get() = r_2.b(
                PrismTheme.colors().fillSecondary(),
                PrismTheme.colors().textDestructive(),
                PrismTheme.colors().fillDisabled(),
                PrismTheme.colors().textDisabled()
            )
    }

    /**
     * Destructive counterpart of Tertiary, with the same fill for both states and only the text
     * changing.
     */
    object DestructiveTertiary : BasicButtonColors() {
        override val colors: q_2
            @Composable
            get() = r_2.b(
                t1_2.g(),
                PrismTheme.colors().textDestructive(),
                t1_2.g(),
                PrismTheme.colors().textDisabled()
            )
    }

}
