/*
 * Checks that ZMPrismBottomSheetDialog places the view passed to setContentView directly in its
 * container and is showing after show(). Clicking the toolbar's close button dismisses it.
 */
package us.zoom.prism.bottomsheet

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZMPrismBottomSheetDialogTest {
    @Test
    fun sheetShowsItsContentUnderTheHandleAndClosesFromTheToolbar() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ZMPrismBottomSheetDialog(activity)
        val content = TextView(activity).apply { text = "Sheet content" }
        dialog.setContentView(content)
        dialog.show()
        // Idling the main looper lets showing, and later dismissing, finish before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isShowing)
        assertSame(dialog.container, content.parent)

        dialog.toolbar.btnClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}
