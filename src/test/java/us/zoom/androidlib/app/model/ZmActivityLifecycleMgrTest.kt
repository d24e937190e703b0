/*
 * Tests that the lifecycle manager, once registered for activity callbacks, tells listeners when
 * the UI comes to the front. It also reports the background, but only after a pause that no resume
 * follows within the window. The main looper is advanced by hand, so delayed checks run only when
 * idle or idleFor reaches them.
 */
package us.zoom.androidlib.app.model

import android.app.Activity
import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ZmActivityLifecycleMgrTest {
    @Test
    fun tellsListenersWhenTheUiComesToTheFrontAndSettlesInTheBackground() {
        val mgr = ZmActivityLifecycleMgr.getInstance()
        // The manager gets no activity events until the test adds it to the application here.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(mgr)
        val events = mutableListOf<String>()
        mgr.addUIStateListener(object : IUIStateListener {
            override fun onUIMoveToBackgroundInStable() { events += "background" }
            override fun onUIMoveToForegroundInStable(activity: Activity) { events += "front" }
        })
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        // Idling runs the posted work, after which exactly one front event is expected.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("front"), events)

        // A switch to another activity within the 500 ms window is no trip to the background.
        first.pause()
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        // 600 ms is past the 500 ms window, but the second activity resumed first, so a second
        // front event is recorded and no background event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(listOf("front", "front"), events)

        second.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // With no activity resumed after this pause, the same 600 ms ends in a background event.
        assertEquals("background", events.last())
    }
}
