/*
 * Builds three static preview galleries of button widgets, each a composable lambda that stacks
 * rows of buttons in a Column painted with the background color from PrismTheme.colors(). The
 * first lambda covers ZmBasicButton color variations, sizes, disabled state and a full-width
 * button, the second covers ZmIconButton variations, sizes and disabled state, and the third
 * covers ZmFeatureButton variations at two sizes. Every button gets a no-op onClick and fixed
 * content, so nothing here keeps state, and the three lambdas do not depend on one another or on
 * the order in which they are shown.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.background
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Star
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import us.zoom.proguard.HorizontalSpacer
import us.zoom.proguard.PrismTheme
import us.zoom.proguard.VerticalSpacer

/**
 * The lambdas are vals of an object, so each lambda instance is created once, when the object is
 * first used, and then shared by every reader; the object holds no mutable state.
 */
object ComposableSingletons {

    /**
     * Read top to bottom, the first two rows vary only the color variation at Large size, the next
     * two vary only the size (enabled, then disabled), and the last row shows width stretching;
     * every button shows the text "Label".
     */
    val lambda1: @Composable () -> Unit = {

        Column(modifier = Modifier.background(PrismTheme.colors().background)) {
            // This Row sets no verticalAlignment, so it uses the Compose default Alignment.Top,
            // which is harmless here because all three buttons share the Large size.
            Row {
                ZmBasicButton(
                    modifier = Modifier,
                    variation = BasicButtonColors.Primary,
                    size = ButtonSizes.Large,
                    text = "Label",
                    onClick = {},
                )
                // Every gap between neighbouring buttons in all three lambdas uses this same
                // HorizontalSpacer(10f) call, so changing the spacing means changing each call.
                HorizontalSpacer(10f)

                ZmBasicButton(
                    modifier = Modifier,
                    variation = BasicButtonColors.Secondary,
                    size = ButtonSizes.Large,
                    text = "Label",
                    onClick = {},
                )
                HorizontalSpacer(10f)

                ZmBasicButton(
                    modifier = Modifier,
                    variation = BasicButtonColors.Tertiary,
                    size = ButtonSizes.Large,
                    text = "Label",
                    onClick = {},
                )
            }
            // Between rows this lambda uses a foundation Spacer of 10.dp height, while the gap
            // before the full-width button uses VerticalSpacer(10f) instead.
            Spacer(modifier = Modifier.height(10.dp))
            // The destructive variations come in the same order as the row above (primary,
            // secondary, tertiary), so each button sits directly under its non-destructive
            // counterpart.
            Row {
                ZmBasicButton(
                    modifier = Modifier,
                    variation = BasicButtonColors.DestructivePrimary,
                    size = ButtonSizes.Large,
                    text = "Label",
                    onClick = {},
                )
                HorizontalSpacer(10f)

                ZmBasicButton(
                    modifier = Modifier,
                    variation = BasicButtonColors.DestructiveSecondary,
                    size = ButtonSizes.Large,
                    text = "Label",
                    onClick = {},
                )
                HorizontalSpacer(10f)

                ZmBasicButton(
                    modifier = Modifier,
                    variation = BasicButtonColors.DestructiveTertiary,
                    size = ButtonSizes.Large,
                    text = "Label",
                    onClick = {},
                )
            }

            Spacer(modifier = Modifier.height(10.dp))
            // Here Primary stays fixed and only size changes, Large to Small left to right; since
            // this Row is top-aligned, the shorter Medium and Small buttons line up on their top
            // edges, not their centers.
            Row {
                ZmBasicButton(
                    modifier = Modifier,
                    variation = BasicButtonColors.Primary,
                    size = ButtonSizes.Large,
                    text = "Label",
                    onClick = {},
                )
                HorizontalSpacer(10f)
                ZmBasicButton(
                    modifier = Modifier,
                    variation = BasicButtonColors.Primary,
                    size = ButtonSizes.Medium,
                    text = "Label",
                    onClick = {},
                )
                HorizontalSpacer(10f)
                ZmBasicButton(
                    modifier = Modifier,
                    variation = BasicButtonColors.Primary,
                    size = ButtonSizes.Small,
                    text = "Label",
                    onClick = {},
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Same three sizes as the row above but with enabled = false, so each disabled button
            // sits under its enabled twin for direct comparison.
            Row {
                ZmBasicButton(
                    modifier = Modifier,
                    variation = BasicButtonColors.Primary,
                    size = ButtonSizes.Large,
                    enabled = false,
                    text = "Label",
                    onClick = {},
                )

                HorizontalSpacer(10f)

                ZmBasicButton(
                    modifier = Modifier,
                    variation = BasicButtonColors.Primary,
                    size = ButtonSizes.Medium,
                    enabled = false,
                    text = "Label",
                    onClick = {},
                )

                HorizontalSpacer(10f)

                ZmBasicButton(
                    modifier = Modifier,
                    variation = BasicButtonColors.Primary,
                    size = ButtonSizes.Small,
                    enabled = false,
                    text = "Label",
                    onClick = {},
                )
            }
            VerticalSpacer(10f)
            // The Column has no width modifier, so this fillMaxWidth child makes the Column as
            // wide as its incoming constraints allow, and the themed background stretches with it.
            ZmBasicButton(
                variation = BasicButtonColors.Primary,
                size = ButtonSizes.Large,
                text = "Label",
                onClick = {},
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    /**
     * Four rows, each with the sizes Large, Medium and Small and the Icons.Filled.Add icon and no
     * text: Filled enabled, Filled disabled, Icon enabled, Icon disabled.
     */
    val lambda2: @Composable () -> Unit = {

        Column(modifier = Modifier.background(PrismTheme.colors().background)) {
            // CenterVertically lines up the differently sized icon buttons on their centers,
            // unlike the top-aligned size rows in lambda1.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                ZmIconButton(
                    modifier = Modifier,
                    variation = IconButtonColors.Filled,
                    size = IconButtonSizes.Large,
                    icon = Icons.Filled.Add,
                    onClick = {},
                )

                HorizontalSpacer(10f)

                ZmIconButton(
                    modifier = Modifier,
                    variation = IconButtonColors.Filled,
                    size = IconButtonSizes.Medium,
                    icon = Icons.Filled.Add,
                    onClick = {},
                )

                HorizontalSpacer(10f)

                ZmIconButton(
                    modifier = Modifier,
                    variation = IconButtonColors.Filled,
                    size = IconButtonSizes.Small,
                    icon = Icons.Filled.Add,
                    onClick = {},
                )
            }
            // Rows in this lambda are separated by VerticalSpacer(10f) rather than the 10.dp
            // Spacer used in lambda1.
            VerticalSpacer(10f)
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Same Filled variation and sizes as the first row, only with enabled = false, so
                // each disabled button sits under its enabled twin.
                ZmIconButton(
                    modifier = Modifier,
                    variation = IconButtonColors.Filled,
                    size = IconButtonSizes.Large,
                    enabled = false,
                    icon = Icons.Filled.Add,
                    onClick = {},
                )

                HorizontalSpacer(10f)

                ZmIconButton(
                    modifier = Modifier,
                    variation = IconButtonColors.Filled,
                    size = IconButtonSizes.Medium,
                    enabled = false,
                    icon = Icons.Filled.Add,
                    onClick = {},
                )

                HorizontalSpacer(10f)

                ZmIconButton(
                    modifier = Modifier,
                    variation = IconButtonColors.Filled,
                    size = IconButtonSizes.Small,
                    enabled = false,
                    icon = Icons.Filled.Add,
                    onClick = {},
                )
            }
            VerticalSpacer(10f)
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The Icon variation repeats the Filled layout, so its rows can be compared
                // one-for-one with the two rows above.
                ZmIconButton(
                    modifier = Modifier,
                    variation = IconButtonColors.Icon,
                    size = IconButtonSizes.Large,
                    icon = Icons.Filled.Add,
                    onClick = {},
                )

                HorizontalSpacer(10f)

                ZmIconButton(
                    modifier = Modifier,
                    variation = IconButtonColors.Icon,
                    size = IconButtonSizes.Medium,
                    icon = Icons.Filled.Add,
                    onClick = {},
                )

                HorizontalSpacer(10f)

                ZmIconButton(
                    modifier = Modifier,
                    variation = IconButtonColors.Icon,
                    size = IconButtonSizes.Small,
                    icon = Icons.Filled.Add,
                    onClick = {},
                )
            }

            VerticalSpacer(10f)
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Last row: the Icon variation disabled, which completes the two-by-two set of
                // variation and enabled state.
                ZmIconButton(
                    modifier = Modifier,
                    variation = IconButtonColors.Icon,
                    size = IconButtonSizes.Large,
                    enabled = false,
                    icon = Icons.Filled.Add,
                    onClick = {},
                )

                HorizontalSpacer(10f)

                ZmIconButton(
                    modifier = Modifier,
                    variation = IconButtonColors.Icon,
                    size = IconButtonSizes.Medium,
                    enabled = false,
                    icon = Icons.Filled.Add,
                    onClick = {},
                )

                HorizontalSpacer(10f)

                ZmIconButton(
                    modifier = Modifier,
                    variation = IconButtonColors.Icon,
                    size = IconButtonSizes.Small,
                    enabled = false,
                    icon = Icons.Filled.Add,
                    onClick = {},
                )
            }
        }
    }

    /**
     * Feature buttons take both a text and an icon (Icons.Filled.Star here), and their size comes
     * from ButtonDimensions rather than the ButtonSizes or IconButtonSizes types used above.
     */
    val lambda3: @Composable () -> Unit = {

        Column(modifier = Modifier.background(PrismTheme.colors().background)) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each row runs Highlight, Primary, Danger, then a disabled Danger, keeping size
                // fixed within the row.
                ZmFeatureButton(
                    modifier = Modifier,
                    variation = FeatureButtonColors.Highlight,
                    size = ButtonDimensions.Large,
                    text = "Label",
                    icon = Icons.Filled.Star,
                    onClick = {}
                )
                HorizontalSpacer(10f)
                ZmFeatureButton(
                    modifier = Modifier,
                    variation = FeatureButtonColors.Primary,
                    size = ButtonDimensions.Large,
                    text = "Label",
                    icon = Icons.Filled.Star,
                    onClick = {}
                )
                HorizontalSpacer(10f)
                ZmFeatureButton(
                    modifier = Modifier,
                    variation = FeatureButtonColors.Danger,
                    size = ButtonDimensions.Large,
                    text = "Label",
                    icon = Icons.Filled.Star,
                    onClick = {}
                )
                HorizontalSpacer(10f)
                // Danger is the only variation shown disabled, so this gallery has no disabled
                // Highlight or Primary example.
                ZmFeatureButton(
                    modifier = Modifier,
                    variation = FeatureButtonColors.Danger,
                    size = ButtonDimensions.Large,
                    enabled = false,
                    text = "Label",
                    icon = Icons.Filled.Star,
                    onClick = {}
                )
            }
            // The two rows here are separated by the same VerticalSpacer(10f) as in lambda2.
            VerticalSpacer(10f)
            // The Medium row mirrors the Large row button for button, so each Medium button sits
            // under its Large twin; no Small feature size appears.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                ZmFeatureButton(
                    modifier = Modifier,
                    variation = FeatureButtonColors.Highlight,
                    size = ButtonDimensions.Medium,
                    text = "Label",
                    icon = Icons.Filled.Star,
                    onClick = {}
                )
                HorizontalSpacer(10f)
                ZmFeatureButton(
                    modifier = Modifier,
                    variation = FeatureButtonColors.Primary,
                    size = ButtonDimensions.Medium,
                    text = "Label",
                    icon = Icons.Filled.Star,
                    onClick = {}
                )
                HorizontalSpacer(10f)
                ZmFeatureButton(
                    modifier = Modifier,
                    variation = FeatureButtonColors.Danger,
                    size = ButtonDimensions.Medium,
                    text = "Label",
                    icon = Icons.Filled.Star,
                    onClick = {}
                )
                HorizontalSpacer(10f)
                // Closing button: Danger at Medium with enabled = false, matching the last button
                // of the Large row.
                ZmFeatureButton(
                    modifier = Modifier,
                    variation = FeatureButtonColors.Danger,
                    size = ButtonDimensions.Medium,
                    enabled = false,
                    text = "Label",
                    icon = Icons.Filled.Star,
                    onClick = {}
                )
            }

        }
    }
}
