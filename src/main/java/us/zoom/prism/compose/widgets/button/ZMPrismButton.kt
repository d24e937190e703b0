package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import us.zoom.prism.compose.theme.ThemeFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme

/**
 * Basic button
 *
 * This button is meant for a more pronounced call to an action and is
 * also the more widely use button.
 *
 * @param modifier modifier that will be applied to the button
 * @param enabled boolean used to define whether the button is tappable
 *                and visually enabled
 * @param size size of the button
 * @param variation variation of the colors used
 * @param text the message that needs to be conveyed by the button
 * @param onClick action taken when the button is tapped
 * @param iconStart icon placed at the beginning of the button text. When null, the
 *                   icon is not rendered
 * @param iconEnd icon placed at the end of the button text. When null, the
 *                   icon is not rendered
 * @param customFontWeight custom font weight used to override the default [ButtonSizes] definition
 * @param customTextColor custom text color used to override the default [BasicButtonColors] definition
 * @param customButtonColors custom container and content color definition for the button used to
 * override the default [BasicButtonColors] definition
 */
@Composable
fun ZmBasicButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: ButtonSizes,
    variation: BasicButtonColors = BasicButtonColors.Primary,
    text: String,
    onClick: () -> Unit,
    iconStart: (@Composable () -> Unit)? = null,
    iconEnd: (@Composable () -> Unit)? = null,
    customFontWeight: FontWeight? = null,
    customTextColor: Color? = null,
    customButtonColors: ButtonColors? = null,
) {
    // defaultMinSize only raises a lower bound, so an explicit size in the caller's modifier still
    // wins. customButtonColors replaces the whole variation palette, including the disabled
    // colors.
    Button(
        onClick = onClick,
        modifier =
            modifier.defaultMinSize(
                minWidth = size.minSize.width,
                minHeight = size.minSize.height,
            ),
        enabled = enabled,
        shape = size.shape,
        colors = customButtonColors ?: variation.colors,
        contentPadding = size.contentPadding,
    ) {
        // The spacer sits inside the null check, so no 8dp gap appears when there is no start
        // icon. The label then starts right at the content padding.
        iconStart?.let {
            iconStart()

            Spacer(modifier = Modifier.width(8.dp))
        }

        // The line height is set to the icon size so that the text and the icons share one row
        // height. Color.Unspecified lets the content color from the button colors apply when no
        // custom text color is given.
        Text(
            text = text,
            color = customTextColor ?: Color.Unspecified,
            fontSize = size.textSize,
            fontWeight = customFontWeight ?: size.textStyle,
            textAlign = TextAlign.Center,
            lineHeight = size.iconSize,
        )

        // This mirrors the start icon: the spacer is placed before the icon, and both are skipped
        // when iconEnd is null.
        iconEnd?.let {
            Spacer(modifier = Modifier.width(8.dp))

            iconEnd()
        }
    }
}

/**
 * Icon button
 *
 * This button is meant for conveying a message with an icon.
 *
 * @param modifier modifier that will be applied to the button
 * @param enabled boolean used to define whether the button is tappable
 * @param contentDescription to be read by Talkback when this component is focused
 * @param size size of the button
 * @param variation variation of the colors used
 * @param icon icon displayed in the button
 * @param onClick action taken when the button is tapped
 */
@Composable
fun ZmIconButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentDescription: String? = "",
    size: IconButtonSizes,
    variation: IconButtonColors,
    icon: ImageVector,
    onClick: () -> Unit,
) {
    // The caller's modifier is followed by size(size.size), which fixes the tappable area. The
    // icon inside is drawn at minSize.
    FilledIconButton(
        onClick = onClick,
        modifier =
            modifier.size(size.size),
        enabled = enabled,
        shape = size.shape,
        colors = variation.colors,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(size.minSize),
        )
    }
}

/**
 * Feature button: an icon button with a label below it.
 */
@Composable
fun ZmFeatureButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentDescription: String = "",
    size: ButtonDimensions,
    variation: FeatureButtonColors,
    text: String,
    icon: ImageVector,
    onClick: () -> Unit,
) {
    Column(
        modifier =
            modifier.semantics(mergeDescendants = true) {
                // The merged node carries this description, so it replaces the separate icon and
                // label descriptions for accessibility services. With the default empty string,
                // the node gets an empty description instead of the label text.
                this.contentDescription = contentDescription
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        FilledIconButton(
            onClick = onClick,
            modifier =
                Modifier.size(size.size),
            enabled = enabled,
            shape = size.shape,
            colors = variation.colors,
        ) {
            // This icon receives the same description as the merged Column, so the text given by
            // the caller is the one that gets announced.
            Icon(
                imageVector = icon,
                contentDescription = contentDescription,
                modifier = Modifier.size(size.minSize),
            )
        }
        // The gap between the icon button and its label comes from the dimension set, so it scales
        // together with the button size.
        Spacer(modifier = Modifier.height(size.spacing))
        Text(
            text = text,
            color = variation.labelColor,
            fontSize = size.textSize,
            fontWeight = size.textStyle,
            textAlign = TextAlign.Center,
            lineHeight = size.iconSize,
        )
    }
}

@PrismPreviews
@Composable
fun PreviewBasicButton() {
    // Each preview is wrapped in the default theme flavor so that the colors read from the theme
    // resolve.
    ZMPrismTheme(ThemeFlavor.DefaultFlavor) {
        ComposableSingletons.lambda1()
    }
}

@PrismPreviews
@Composable
fun PreviewIconButton() {
    ZMPrismTheme(ThemeFlavor.DefaultFlavor) {
        ComposableSingletons.lambda2()
    }
}

@PrismPreviews
@Composable
fun PreviewFeatureButton() {
    ZMPrismTheme(ThemeFlavor.DefaultFlavor) {
        ComposableSingletons.lambda3()
    }
}
