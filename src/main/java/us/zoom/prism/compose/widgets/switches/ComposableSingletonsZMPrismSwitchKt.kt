package us.zoom.prism.compose.widgets.switches

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import us.zoom.proguard.PrismTheme
import us.zoom.proguard.spacer

/**
 * Holds one preview lambda as a value, so every read returns the same instance.
 */
object ComposableSingletonsZMPrismSwitchKt {
    // Shows every combination of checked, isLarge and isOn in a grid of rows.
    val switchPreview: @Composable () -> Unit = {
        val spacerSize = 30f
        Column(
            Modifier.background(
                color = PrismTheme.colors().background()
            )
        ) {
            // Rows run small on, small off, large on, large off; each pairs unchecked with
            // checked.
            Row {
                // Each switch gets its own no-op handler; they never update checked, so states
                // stay fixed.
                ZMSwitch(
                    checked = false,
                    onCheckedChange = PreviewHandler1,
                    isLarge = false,
                    isOn = true
                )
                // Horizontal gap of 30 dp between the unchecked and checked switch in a row.
                spacer(
                    size = spacerSize.dp,
                    modifier = Modifier
                )
                ZMSwitch(
                    checked = true,
                    onCheckedChange = PreviewHandler2,
                    isLarge = false,
                    isOn = true
                )
            }
            // Vertical gap of the same 30 dp keeps row and column spacing equal.
            Spacer(Modifier.height(spacerSize.dp))
            Row {
                ZMSwitch(
                    checked = false,
                    onCheckedChange = PreviewHandler3,
                    isLarge = false,
                    isOn = false
                )
                spacer(
                    size = spacerSize.dp,
                    modifier = Modifier
                )
                ZMSwitch(
                    checked = true,
                    onCheckedChange = PreviewHandler4,
                    isLarge = false,
                    isOn = false
                )
            }
            Spacer(Modifier.height(spacerSize.dp))
            // Large switches follow the small ones, so size differences show between rows two and
            // three.
            Row {
                ZMSwitch(
                    checked = false,
                    onCheckedChange = PreviewHandler5,
                    isLarge = true,
                    isOn = true
                )
                spacer(
                    size = spacerSize.dp,
                    modifier = Modifier
                )
                ZMSwitch(
                    checked = true,
                    onCheckedChange = PreviewHandler6,
                    isLarge = true,
                    isOn = true
                )
            }
            Spacer(Modifier.height(spacerSize.dp))
            Row {
                ZMSwitch(
                    checked = false,
                    onCheckedChange = PreviewHandler7,
                    isLarge = true,
                    isOn = false
                )
                spacer(
                    size = spacerSize.dp,
                    modifier = Modifier
                )
                ZMSwitch(
                    checked = true,
                    onCheckedChange = PreviewHandler8,
                    isLarge = true,
                    isOn = false
                )
            }
        }
    }
}
