/*
 * Holds one composable lambda that lays out eight ZMSwitch instances for visual preview, two per
 * row across four rows, on a background colour taken from PrismTheme. Each switch gets its own
 * no-op PreviewHandler object, and every checked value is a literal rather than state, so toggling
 * a switch changes nothing. Vertical Spacers separate the rows, and the spacer call separates the
 * two switches within a row; both use the same 30 dp size.
 */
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
 * The lambda is a val on an object, so it is built once when the object is initialized and shared
 * by every caller.
 */
object ComposableSingletonsZMPrismSwitchKt {
    // Shows every combination of checked, showIcon and enabled in a grid of rows.
    val switchPreview: @Composable () -> Unit = {
        val spacerSize = 30f
        Column(
            Modifier.background(
                color = PrismTheme.colors().background()
            )
        ) {
            // Rows run plain enabled, plain disabled, icon enabled, icon disabled; each pairs unchecked with
            // checked.
            Row {
                // Because checked is a literal and the handler discards its Boolean, this switch
                // stays unchecked when clicked.
                ZMSwitch(
                    checked = false,
                    onCheckedChange = PreviewHandler1,
                    showIcon = false,
                    enabled = true
                )
                // spacerSize is a Float, so .dp turns 30f into 30 dp; the same value sets the gap
                // between columns here and the Spacer heights between rows.
                spacer(
                    size = spacerSize.dp,
                    modifier = Modifier
                )
                ZMSwitch(
                    checked = true,
                    onCheckedChange = PreviewHandler2,
                    showIcon = false,
                    enabled = true
                )
            }
            // Column adds no gap between its children by default, so this Spacer alone provides
            // the 30 dp between the first and second rows.
            Spacer(Modifier.height(spacerSize.dp))
            Row {
                ZMSwitch(
                    checked = false,
                    onCheckedChange = PreviewHandler3,
                    showIcon = false,
                    enabled = false
                )
                spacer(
                    size = spacerSize.dp,
                    modifier = Modifier
                )
                ZMSwitch(
                    checked = true,
                    onCheckedChange = PreviewHandler4,
                    showIcon = false,
                    enabled = false
                )
            }
            Spacer(Modifier.height(spacerSize.dp))
            // Icon switches follow the plain ones, so thumb icons appear from row three on.
            Row {
                ZMSwitch(
                    checked = false,
                    onCheckedChange = PreviewHandler5,
                    showIcon = true,
                    enabled = true
                )
                spacer(
                    size = spacerSize.dp,
                    modifier = Modifier
                )
                ZMSwitch(
                    checked = true,
                    onCheckedChange = PreviewHandler6,
                    showIcon = true,
                    enabled = true
                )
            }
            Spacer(Modifier.height(spacerSize.dp))
            Row {
                ZMSwitch(
                    checked = false,
                    onCheckedChange = PreviewHandler7,
                    showIcon = true,
                    enabled = false
                )
                spacer(
                    size = spacerSize.dp,
                    modifier = Modifier
                )
                // No Spacer follows the last row, so the Column ends at this row's bottom edge.
                ZMSwitch(
                    checked = true,
                    onCheckedChange = PreviewHandler8,
                    showIcon = true,
                    enabled = false
                )
            }
        }
    }
}
