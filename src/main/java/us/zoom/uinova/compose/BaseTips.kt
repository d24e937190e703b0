/*
 * Draws a one-line tip banner: a coloured row with 8dp padding, an optional leading icon and
 * left-aligned 14sp text. ZmNormalTip reads the tip background and text colours from the current
 * ZMPrismColors composition local, then delegates to ZmBaseTip. ZmBaseTip takes the colours as
 * explicit arguments so callers can supply others. The text's accessibility semantics are
 * replaced, so a screen reader reads only the message and announces it when it changes.
 */
package us.zoom.uinova.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.prism.compose.theme.LocalZMPrismColors
import us.zoom.prism.compose.theme.ThemeFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme

@Composable
fun ZmNormalTip(modifier: Modifier = Modifier,
    message: String,
    iconStart: (@Composable () -> Unit)? = null) {
    // The colours come from the enclosing theme at the call site, so the tip follows whatever
    // ZMPrismTheme flavor wraps it.
    ZmBaseTip(modifier, message, LocalZMPrismColors.current.tipBackground(), LocalZMPrismColors.current.tipText(),iconStart)
}

@Composable
fun ZmBaseTip(modifier: Modifier = Modifier,
    message: String,
    containerColor: Color,
    textColor: Color,
    iconStart: (@Composable () -> Unit)? = null) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .background(containerColor)
            .padding(8.dp)
    ) {
        // The 8dp spacer is added only when an icon is supplied, so a tip without an icon has no
        // leading gap.
        iconStart?.let {
            iconStart()
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(
            text = message,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp,
            color = textColor,
            modifier = Modifier.clearAndSetSemantics {
                contentDescription = message
                // A polite live region announces changes to the message without interrupting
                // ongoing speech.
                liveRegion = LiveRegionMode.Polite
            },
            textAlign = TextAlign.Start
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewZmNormalTip() {
    ZMPrismTheme(
        flavor = ThemeFlavor.SystemFlavor
    ) {
    }
}
