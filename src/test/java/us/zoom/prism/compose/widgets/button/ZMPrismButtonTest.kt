/*
 * Robolectric tests of the Compose button inside its theme wrapper. One test sets content on a
 * plain ComponentActivity and reads the rendered texts from its window. The other captures the
 * theme's background colour under the night qualifier and compares it with the dark palette.
 */
package us.zoom.prism.compose.widgets.button

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.prism.compose.theme.LocalZMPrismColors
import us.zoom.prism.compose.theme.ThemeFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.proguard.DarkColorsProvider
import us.zoom.testutil.composeTexts

@RunWith(RobolectricTestRunner::class)
class ZMPrismButtonTest {
    @Test
    fun buttonsRenderTheirLabelsInTheme() {
        // A plain ComponentActivity is enough to host the Compose content set below.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ZMPrismTheme(ThemeFlavor.DefaultFlavor) {
                ZmBasicButton(size = ButtonSizes.Large, text = "Join meeting", onClick = {})
            }
        }
        // Exactly one text is rendered, and it is the button's label.
        assertEquals(listOf("Join meeting"), composeTexts(activity.window.decorView))
        // Calling setContent again replaces the earlier content; the preview's texts must include
        // Label.
        activity.setContent { PreviewFeatureButton() }
        assertTrue(composeTexts(activity.window.decorView).contains("Label"))
    }

    @Test
    @Config(qualifiers = "night")
    fun defaultFlavorTakesTheDarkPaletteInDarkMode() {
        // Written from inside the composition; it stays Unspecified if the composition never ran.
        var color = Color.Unspecified
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { ZMPrismTheme(ThemeFlavor.DefaultFlavor) { color = LocalZMPrismColors.current.background } }
        // the frame the composition asked for runs here, not in the next test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // In dark mode the default flavor must take the dark palette's background.
        assertEquals(DarkColorsProvider.colors().background, color)
    }
}
