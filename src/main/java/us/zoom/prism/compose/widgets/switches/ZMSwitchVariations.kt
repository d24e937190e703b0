/*
 * Supplies the Material 3 switch color sets for the Prism switch, one per variation, built from
 * the current PrismTheme colors. ZMSwitch reads the chosen variation's colors during composition
 * and passes them to the Material Switch.
 */
package us.zoom.prism.compose.widgets.switches

import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import us.zoom.proguard.PrismTheme

/**
 * Being sealed, all subclasses live in this module and each must provide colors.
 */
@Stable
public sealed class ZMSwitchVariations {

    /**
     * Default prism switch variations. Needs to be used with
     * [ZMSwitch]
     */
    object Default : ZMSwitchVariations() {
        /**
         * No backing field: the getter runs on every read within composition, so the colors follow
         * whichever PrismTheme is active.
         */
        override val colors: SwitchColors
            /**
             * Checked border equals checked track, so no separate outline shows. Disabled states
             * swap the roles: a checked switch has a disabledThumb thumb on a disabledTrack track,
             * while an unchecked one has the reverse.
             */
            @Composable get() = SwitchDefaults.colors(
                checkedThumbColor = PrismTheme.colors().checkedThumbColor(),
                checkedTrackColor = PrismTheme.colors().checkedTrackColor(),
                checkedBorderColor = PrismTheme.colors().checkedTrackColor(),
                checkedIconColor = PrismTheme.colors().uncheckedThumbColor(),
                uncheckedThumbColor = PrismTheme.colors().uncheckedThumbColor(),
                uncheckedTrackColor = PrismTheme.colors().uncheckedTrackColor(),
                uncheckedBorderColor = PrismTheme.colors().uncheckedThumbColor(),
                uncheckedIconColor = PrismTheme.colors().uncheckedTrackColor(),
                disabledCheckedThumbColor = PrismTheme.colors().disabledThumbColor(),
                disabledCheckedTrackColor = PrismTheme.colors().disabledTrackColor(),
                disabledCheckedBorderColor = PrismTheme.colors().disabledTrackColor(),
                disabledCheckedIconColor = PrismTheme.colors().disabledTrackColor(),
                disabledUncheckedThumbColor = PrismTheme.colors().disabledTrackColor(),
                disabledUncheckedTrackColor = PrismTheme.colors().disabledThumbColor(),
                disabledUncheckedBorderColor = PrismTheme.colors().disabledTrackColor(),
                disabledUncheckedIconColor = PrismTheme.colors().disabledThumbColor()
            )
    }


    /**
     * Contains colors for different states of the Prism switch
     */
    @get:Composable
    abstract val colors: SwitchColors

}
