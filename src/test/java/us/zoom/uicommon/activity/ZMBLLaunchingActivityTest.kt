package us.zoom.uicommon.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.Application

@RunWith(RobolectricTestRunner::class)
class ZMBLLaunchingActivityTest {
    class TargetActivity : Activity()

    private val app = RuntimeEnvironment.getApplication()

    private fun requested(action: String, target: Class<out Activity>? = null): Intent {
        ZMBLLaunchingActivity.requestAction(app, action, null, target)
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun launchActionStartsTheCarriedActivityAndFinishes() {
        val intent = requested(ZMBLLaunchingActivity.ACTION_LAUNCH_BL_ACTIVITY, TargetActivity::class.java)
        assertEquals(ZMBLLaunchingActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ZMBLLaunchingActivity::class.java, intent).setup().get()
        assertEquals(TargetActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun prepareActionShowsThePreparingScreenAndStays() {
        val intent = requested(ZMBLLaunchingActivity.ACTION_SHOW_PREPARE)
        val activity = Robolectric.buildActivity(ZMBLLaunchingActivity::class.java, intent).setup().get()
        assertFalse(activity.isFinishing)
        assertTrue(activity.window.decorView.findViewsWithText("Preparing…"))
    }

    private fun android.view.View.findViewsWithText(text: String): Boolean {
        val found = ArrayList<android.view.View>()
        findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
        return found.any { it is TextView }
    }
}
