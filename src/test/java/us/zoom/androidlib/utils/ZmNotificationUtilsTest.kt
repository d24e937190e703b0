/*
 * Sets the device manufacturer through ShadowBuild and checks the badge setters. With a
 * manufacturer other than the one the dedicated setter targets, that setter returns false. With
 * the targeted one, the general setter returns true and sends one BADGE_COUNT_UPDATE broadcast
 * with the count in badge_count.
 */
package us.zoom.androidlib.utils

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class ZmNotificationUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun badgeCountGoesToTheSamsungLauncherOnlyOnSamsung() {
        ShadowBuild.setManufacturer("Google")
        assertFalse(ZmNotificationUtils.setBadgeNumForSamsung(app, 3))

        ShadowBuild.setManufacturer("samsung")
        assertTrue(ZmNotificationUtils.setNotificationMessageCount(app, null, 3))
        // single() fails if the call sent no broadcast or more than one.
        val sent = shadowOf(app).broadcastIntents.single()
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", sent.action)
        assertEquals(3, sent.getIntExtra("badge_count", -1))
    }
}
