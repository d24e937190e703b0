/*
 * Tests that loadLastDraft publishes to lastDraft the draft with text whose second value is
 * highest. Of 10, 30, 5 with empty text, and 20, it must pick "newest" at 30, and this is visible
 * once the main looper has run.
 */
package us.zoom.zmsg.viewmodel

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.proguard.ThreadDraft
import us.zoom.proguard.ThreadDraftsRepository

@RunWith(RobolectricTestRunner::class)
class ThreadDraftViewModelTest {
    @Test
    fun restoresNewestDraftWithText() {
        val repo = object : ThreadDraftsRepository {
            override val isAvailable = true
            override fun loadDrafts(sessionId: String?) = listOf(
                ThreadDraft("older", 10), ThreadDraft("newest", 30), ThreadDraft("", 5), ThreadDraft("middle", 20),
            )
        }
        val vm = ThreadDraftViewModel(repo)
        vm.loadLastDraft("s1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("newest", vm.lastDraft.value)
    }
}
