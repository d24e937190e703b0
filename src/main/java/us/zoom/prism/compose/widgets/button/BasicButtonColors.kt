/*
 * Maps each basic button style to a Material3 ButtonColors set drawn from the PrismTheme palette.
 * Every object overrides colors with a composable getter that calls ButtonDefaults.buttonColors.
 * It passes four positional arguments: container, content, disabled container and disabled content
 * color, in that order. The getter has no backing field, so the theme is read again on each
 * access, and callers must read colors from inside a composition.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.runtime.Composable
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import us.zoom.proguard.PrismTheme
import androidx.compose.ui.graphics.Color

/**
 * Convenience class defining color sets for buttons.
 */
sealed class BasicButtonColors {

    @get:Composable
    abstract val colors: ButtonColors

    /**
     * Primary and DestructivePrimary both put textOnFill on their fill and share the disabled
     * pair; they differ only in the enabled container color.
     */
    object Primary : BasicButtonColors() {
        override val colors: ButtonColors
            @Composable
            get() = ButtonDefaults.buttonColors(
                PrismTheme.colors().fillPrimary(),
                PrismTheme.colors().textOnFill(),
                PrismTheme.colors().fillDisabled(),
                PrismTheme.colors().textDisabled()
            )
    }

    /**
     * Secondary and DestructiveSecondary share fillSecondary and the fillDisabled and textDisabled
     * pair; only the enabled text color differs.
     */
    object Secondary : BasicButtonColors() {
        override val colors: ButtonColors
            @Composable
            get() = ButtonDefaults.buttonColors(
                PrismTheme.colors().fillSecondary(),
                PrismTheme.colors().textSecondary(),
                PrismTheme.colors().fillDisabled(),
                PrismTheme.colors().textDisabled()
            )
    }

    /**
     * Tertiary uses the same Color.Transparent value for enabled and disabled fill, so only the text color
     * shows the disabled state.
     */
    object Tertiary : BasicButtonColors() {
        override val colors: ButtonColors
            @Composable
            get() = ButtonDefaults.buttonColors(
                Color.Transparent,
                PrismTheme.colors().textSecondary(),
                Color.Transparent,
                PrismTheme.colors().textDisabled()
            )
    }

    object DestructivePrimary : BasicButtonColors() {
        override val colors: ButtonColors
            @Composable
            get() = ButtonDefaults.buttonColors(
                PrismTheme.colors().fillDestructive(),
                PrismTheme.colors().textOnFill(),
                PrismTheme.colors().fillDisabled(),
                PrismTheme.colors().textDisabled()
            )
    }

    object DestructiveSecondary : BasicButtonColors() {
        override val colors: ButtonColors
            @Composable
            get() = ButtonDefaults.buttonColors(
                PrismTheme.colors().fillSecondary(),
                PrismTheme.colors().textDestructive(),
                PrismTheme.colors().fillDisabled(),
                PrismTheme.colors().textDisabled()
            )
    }

    /**
     * Differs from Tertiary only in its enabled content color, which is textDestructive instead of
     * textSecondary.
     */
    object DestructiveTertiary : BasicButtonColors() {
        override val colors: ButtonColors
            @Composable
            get() = ButtonDefaults.buttonColors(
                Color.Transparent,
                PrismTheme.colors().textDestructive(),
                Color.Transparent,
                PrismTheme.colors().textDisabled()
            )
    }

}
