/*
 * A composable theme wrapper that picks a flavor, publishes its palette through a composition
 * local, and overrides two Material 3 color slots from the same palette before drawing the
 * content.
 */
package us.zoom.prism.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import us.zoom.prism.compose.theme.ThemeFlavor.AlternateFlavor
import us.zoom.prism.compose.theme.ThemeFlavor.DefaultFlavor
import us.zoom.prism.compose.theme.ThemeFlavor.SystemFlavor
import us.zoom.proguard.ZMPrismColors

/**
 * This is a static local, so changing the provided palette recomposes everything below the
 * provider; readers outside any provider get a default-constructed palette.
 */
val LocalZMPrismColors = staticCompositionLocalOf { ZMPrismColors() }

@Composable
fun ZMPrismTheme(
    flavor: ThemeFlavor = AlternateFlavor,
    content: @Composable () -> Unit,
) {
    // DefaultFlavor is never used directly; it resolves to AlternateFlavor in dark mode and
    // SystemFlavor otherwise.
    val realFlavor = if (flavor == DefaultFlavor) {
        if (isSystemInDarkTheme()) AlternateFlavor else SystemFlavor
    } else {
        flavor
    }
    CompositionLocalProvider(
        LocalZMPrismColors provides realFlavor.colors,
    ) {
        // Starts from the enclosing Material color scheme and replaces only the surface and
        // onSurface colors.
        MaterialTheme(
            colorScheme = MaterialTheme.colorScheme.copy(
                surface = realFlavor.colors.sheetContainerColor,
                onSurface = realFlavor.colors.topBarContentColor,
            ),
            content = content,
        )
    }
}
