/*
 * Checks ZMBLLaunchingActivity, which requestAction starts with an action and an optional target
 * class. A show-prepare request shows a "Preparing…" screen that stays open. A later launch
 * request, delivered as a new intent, starts the target and finishes the activity. A launch
 * request at creation does the same at once, and one without a class starts nothing but still
 * finishes.
 */
package us.zoom.uicommon.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZMBLLaunchingActivityTest {
    class TargetActivity : Activity()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Calls requestAction from the application and returns the intent it started, which
     * Robolectric records instead of launching.
     */
    private fun requested(action: String, target: Class<out Activity>? = null): Intent {
        ZMBLLaunchingActivity.requestAction(app, action, null, target)
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun showsThePreparingScreenThenLaunchesTheCarriedActivityAndFinishes() {
        val prepare = requested(ZMBLLaunchingActivity.ACTION_SHOW_PREPARE)
        assertEquals(ZMBLLaunchingActivity::class.java.name, prepare.component?.className)
        val controller = Robolectric.buildActivity(ZMBLLaunchingActivity::class.java, prepare).setup()
        val activity = controller.get()
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, "Preparing…", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, found.size)
        assertFalse(activity.isFinishing)

        // The second request reaches the running activity as a new intent, delivered between pause
        // and resume.
        controller.pause().newIntent(requested(ZMBLLaunchingActivity.ACTION_LAUNCH_BL_ACTIVITY, TargetActivity::class.java)).resume()
        assertEquals(TargetActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLaunchRequestFinishesAtOnceAndOneWithoutAClassStartsNothing() {
        val launch = ZMBLLaunchingActivity.ACTION_LAUNCH_BL_ACTIVITY
        val activity = Robolectric.buildActivity(ZMBLLaunchingActivity::class.java, requested(launch, TargetActivity::class.java)).setup().get()
        assertEquals(TargetActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
        val empty = Robolectric.buildActivity(ZMBLLaunchingActivity::class.java, requested(launch)).setup().get()
        assertNull(shadowOf(empty).nextStartedActivity)
        assertTrue(empty.isFinishing)
    }
}
