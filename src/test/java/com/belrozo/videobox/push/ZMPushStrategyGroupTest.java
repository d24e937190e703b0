/*
 * Drives the push strategy groups with hand-built data maps wrapped in a RemoteMessage. For the
 * chat group, a push that carries only a badge sets the badge count and stamps the last push time.
 * A badge mixed with other keys leaves the count alone. ZMPushAvayaStrategyGroup turns an
 * incoming-call payload into one pending call, resets the last push time and leaves a job with id
 * 1 in the scheduler. A later cancel payload for the same call id then empties both the pending
 * and the shown calls.
 */
package com.belrozo.videobox.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.sip.server.CmmAvayaNosManager;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import us.zoom.proguard.BadgeManager;

@RunWith(RobolectricTestRunner.class)
public class ZMPushStrategyGroupTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Wraps the data map with a fixed message id, passing high priority for both priority
     * arguments.
     */
    private static RemoteMessage message(Map<String, String> data) {
        return new RemoteMessage(data, "m1", RemoteMessage.PRIORITY_HIGH, RemoteMessage.PRIORITY_HIGH);
    }

    @Test
    public void badgeOnlyPushUpdatesBadgeAndStops() {
        Map<String, String> data = new HashMap<>();
        data.put("badge", "7");
        // Zeroed first, so a non-zero value afterwards shows the badge-only push stamped the time.
        ZMFirebaseMessagingService.setLastPushTime(0);
        new ZMPushChatStrategyGroup().handlePush(context, data, message(data));
        assertEquals(7, BadgeManager.getCount());
        assertNotEquals(0, ZMFirebaseMessagingService.getLastPushTime());
    }

    @Test
    public void badgeWithOtherKeysFallsToChat() {
        Map<String, String> data = new HashMap<>();
        data.put("badge", "3");
        data.put("body", "hi");
        // Resets the badge to 0, so the later check shows the mixed push did not apply its badge
        // of 3.
        BadgeManager.updateBadge(context, null, 0);
        new ZMPushChatStrategyGroup().handlePush(context, data, message(data));
        assertEquals(0, BadgeManager.getCount());
    }

    @Test
    public void avayaIncomingThenCancelledCall() {
        // The telephony object holds one incomingCall with a session id, call id C1, a caller name
        // and a SIP calling number.
        String incoming = "{\"content\":{\"timeStamp\":\"2026-01-01T00:00:00.000Z\",\"telephony\":{\"incomingCall\":"
                + "{\"globalSessionId\":\"S1\",\"callId\":\"C1\",\"callingName\":\"Ann\",\"callingNumber\":\"sip:+15551234@pbx\"}}}}";
        Map<String, String> data = new HashMap<>();
        data.put("avayaPush", incoming);
        data.put("time", "1700000000000");
        // Set to 5 so that the later zero shows the handler cleared it.
        ZMFirebaseMessagingService.setLastPushTime(5);
        new ZMPushAvayaStrategyGroup().handlePush(context, data, message(data));
        CmmAvayaNosManager nos = CmmAvayaNosManager.getInstance();
        assertEquals(1, nos.getPendingCalls().size());
        // The pending call's sender is expected as a bare digit string cut from the SIP calling
        // number.
        assertEquals("5551234", nos.getPendingCalls().get(0).getFrom());
        assertEquals(0, ZMFirebaseMessagingService.getLastPushTime());
        JobScheduler js = context.getSystemService(JobScheduler.class);
        // The incoming call must leave a pending job with id 1 in the scheduler.
        assertTrue(js.getAllPendingJobs().stream().anyMatch(j -> j.getId() == 1));

        // The cancel names only call id C1 and has an empty time stamp; it reuses the same map, so
        // the time key stays.
        String cancel = "{\"content\":{\"timeStamp\":\"\",\"telephony\":{\"callCancelled\":{\"callId\":\"C1\"}}}}";
        data.put("avayaPush", cancel);
        new ZMPushAvayaStrategyGroup().handlePush(context, data, message(data));
        assertTrue(nos.getPendingCalls().isEmpty());
        assertTrue(nos.getShownCalls().isEmpty());
    }
}
