package us.zoom.prism.compose.widgets.switches

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import us.zoom.prism.compose.theme.ThemeFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme

/**@param checked whether the switch is checked
 * @param onCheckedChange the callback that will be invoked when the switch state is changed
 * @param showIcon show icon in thumb
 * @param enabled enabled or disabled
 * @param variations variations of the switch
 * @param customSize custom size of the switch, currently not applied
 */
@Composable
public fun ZMSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    showIcon: Boolean = false,
    enabled: Boolean = true,
    variations: ZMSwitchVariations = ZMSwitchVariations.Default,
    customSize: DpSize? = null
) {
    // The size is fixed at 52 by 32 dp for every call; customSize is accepted but never read, so
    // passing it changes nothing.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        colors = variations.colors,
        modifier = Modifier
            .size(DpSize(52.dp, 32.dp)),
        thumbContent = if (showIcon) {
            {
                // The icon swaps with the checked state, so a thumb icon only appears when
                // showIcon is true; otherwise thumbContent is null and the thumb stays plain.
                Icon(
                    imageVector = if (checked) Icons.Default.Check else Icons.Default.Close,
                    contentDescription = "",
                )
            }
        } else null,
        enabled = enabled,
    )
}

@Composable
public fun PreviewSwitch() {
    ZMPrismTheme(
        flavor = ThemeFlavor.DefaultFlavor
    ) {
        // Renders the checked, enabled state with the thumb icon under the default theme flavor,
        // so colors resolve from PrismTheme.
        ZMSwitch(
            checked = true,
            onCheckedChange = {},
            enabled = true,
            showIcon = true
        )
    }
}
