/*
 * Tests the single-process meeting service's lifecycle in Robolectric. Creating the service clears
 * the "meeting_legal" process flag and puts the service in the foreground with the meeting
 * notification. An init command hands its command line to the controller from
 * MeetingServiceLocator and leaves it running. A release command stops the controller, and the
 * service stops itself. Commands travel as a Bundle under ARGS_EXTRA, with their type in
 * "commandType".
 */
package us.zoom.component.businessline.meeting

import android.content.Intent
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.zoom.proguard.MeetingServiceLocator
import us.zoom.proguard.NotificationIds
import us.zoom.proguard.ProcessFlags

@RunWith(RobolectricTestRunner::class)
class ZmMeetingServiceTest {
    @Test
    fun startsInForegroundAndHandsInitCommandToEngine() {
        val app = RuntimeEnvironment.getApplication()
        // The flag is set before create, so its absence afterwards shows that create cleared it.
        ProcessFlags.setFlag(app, "meeting_legal", "meeting_legal")
        val controller = Robolectric.buildService(ZmSingleProcessMeetingService::class.java).create()
        val service = controller.get()
        assertNull(ProcessFlags.getFlag(app, "meeting_legal"))
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        assertEquals(NotificationIds.meetingNotificationId(), shadowOf(service).lastForegroundNotificationId)
        assertEquals("Meeting in progress", shadowOf(notification).contentText)

        val args = Bundle().apply {
            putString("ARG_COMMAND_LINE", "--join 123")
            putInt("commandType", ZmMeetingCtrl.getDoInit())
        }
        // The second argument is the start id, and each command gets a new one: 1, then 2.
        controller.withIntent(Intent().putExtra("ARGS_EXTRA", args)).startCommand(0, 1)
        assertEquals("--join 123", MeetingServiceLocator.getServiceController().commandLine)
        assertTrue(MeetingServiceLocator.getServiceController().running)

        // The same Bundle is reused with only the command type changed, so the command line is
        // still "--join 123".
        args.putInt("commandType", ZmMeetingCtrl.getRelease())
        controller.withIntent(Intent().putExtra("ARGS_EXTRA", args)).startCommand(0, 2)
        assertFalse(MeetingServiceLocator.getServiceController().running)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
