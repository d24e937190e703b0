package us.zoom.prism.compose.widgets.button

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import us.zoom.prism.compose.theme.ThemeFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.testutil.composeTexts

@RunWith(RobolectricTestRunner::class)
class ZMPrismButtonTest {
    @Test
    fun buttonsRenderTheirLabelsInTheme() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ZMPrismTheme(ThemeFlavor.DefaultFlavor) {
                ZmBasicButton(size = ButtonSizes.Large, text = "Join meeting", onClick = {})
            }
        }
        assertEquals(listOf("Join meeting"), composeTexts(activity.window.decorView))
        // This second setContent replaces the first composition; contains is used because the
        // preview may show other texts.
        activity.setContent { PreviewFeatureButton() }
        assertTrue(composeTexts(activity.window.decorView).contains("Label"))
    }
}
