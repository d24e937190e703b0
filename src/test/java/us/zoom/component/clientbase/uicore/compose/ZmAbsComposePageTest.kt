/*
 * Runs a ZmAbsComposePage inside a real Compose composition in a Robolectric FragmentActivity and
 * records the order of its controller's lifecycle hooks. Composing the page should prepare, load
 * and activate the controller. clear() on its own does not finish it. Deactivate, unload and clear
 * follow, in that order, only once the page leaves the composition.
 */
package us.zoom.component.clientbase.uicore.compose

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import us.zoom.proguard.PageHost
import us.zoom.testutil.composeTexts

@RunWith(RobolectricTestRunner::class)
class ZmAbsComposePageTest {
    /**
     * Records each lifecycle hook by name, so the exact call order can be compared.
     */
    private class Controller(override val context: Context) : ZmAbsComposePageController() {
        val events = mutableListOf<String>()
        override fun onPrepare() { events += "prepare" }
        override fun onLoad() { events += "load" }
        override fun onActivate() { events += "activate" }
        override fun onDeactivate() { events += "deactivate" }
        override fun onUnload() { events += "unload" }
        override fun onClear() { events += "clear" }
    }

    @Test
    fun compositionActivatesAndClearWaitsForDeactivation() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val controller = Controller(activity)
        val page = object : ZmAbsComposePage(controller, object : PageHost {
            override val attachedActivity: FragmentActivity = activity
        }, null) {}
        activity.setContent { page.MainPage() }
        // Called for its main-looper idling, which lets the composition run; the texts it returns
        // are ignored.
        composeTexts(activity.window.decorView)
        assertEquals(listOf("prepare", "load", "activate"), controller.events)
        page.clear()
        // Still three events: while the page is composed, clear() does not tear the controller
        // down.
        assertEquals(3, controller.events.size)
        (activity as ComponentActivity).setContent { }
        composeTexts(activity.window.decorView)
        assertEquals(listOf("prepare", "load", "activate", "deactivate", "unload", "clear"), controller.events)
    }
}
