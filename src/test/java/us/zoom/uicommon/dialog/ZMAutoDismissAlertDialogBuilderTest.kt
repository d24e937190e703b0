/*
 * Checks that a dialog built by ZMAutoDismissAlertDialogBuilder on a ZMActivity is dismissed when
 * the activity goes through pause, stop and destroy.
 */
package us.zoom.uicommon.dialog

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import us.zoom.uicommon.activity.ZMActivity

@RunWith(RobolectricTestRunner::class)
class ZMAutoDismissAlertDialogBuilderTest {
    @Test
    fun dialogIsDismissedWhenItsActivityIsDestroyed() {
        val controller = Robolectric.buildActivity(ZMActivity::class.java).setup()
        // The builder's create() has a nullable result, which is asserted non-null here.
        val dialog = ZMAutoDismissAlertDialogBuilder(controller.get()).setTitle("Leave meeting?").setCancelable(true).create()!!
        dialog.show()
        assertTrue(dialog.isShowing())
        controller.pause().stop().destroy()
        assertFalse(dialog.isShowing())
    }
}
