/*
 * Exercises the three ways a transferred room meeting item hands a meeting to this device. Each
 * test builds the item from a ZmCMeetingInfo, calls one of doSwitch, doConnectAsCompanionMode or
 * doSwitchToMyDevice, and then reads what that call left behind. Depending on the call, that is
 * the join list on the conference app, the ZmZRMgr switching flag and leave requests, the
 * CompanionModeManager message log, or the next activity started. setUp empties the join list
 * before each test so the first join is the one made by that test. The tests that set the helper
 * items and the node id put them back afterwards.
 */
package com.belrozo.videobox.ptapp.zr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import hk.org.ha.hago.HAGoReactActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.component.blbase.blcore.messenger.messages.meeting.IZmMeetingAwareMessage;
import us.zoom.proguard.CompanionModeManager;
import us.zoom.proguard.MeetingHelperProvider;
import us.zoom.uicommon.activity.ZMActivity;

@RunWith(RobolectricTestRunner.class)
public class ZmTransferZRMeetingItemTest {
    private ZMActivity activity;

    @Before
    public void setUp() {
        // Joins pile up on the shared conference app across tests, so clearing here keeps index 0
        // pointing at this test's join.
        PTApp.getInstance().getConfApp().joins.clear();
        activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
    }

    @Test
    public void switchJoinsByNumberAndMarksTheSwitch() {
        // Starts from false so the final assertion shows that doSwitch set the flag.
        ZmZRMgr.getInstance().setSwitchingMeetingFromZR(false);
        // The meeting number is given with spaces, and the join is expected to carry it as the
        // number 123456789.
        ZmTransferZRMeetingItem item = new ZmTransferZRMeetingItem(new PTAppProtos.ZmCMeetingInfo("123 456 789", "pw", null));
        item.setResourceTypeEx(2);
        item.doSwitch(activity.getSupportFragmentManager());

        PTApp.Join join = PTApp.getInstance().getConfApp().joins.get(0);
        assertEquals(123456789L, join.meetingNumber);
        assertEquals("pw", join.password);
        // The join's screen name is expected to be the device user name taken from the conference
        // app.
        assertEquals(PTApp.getInstance().getConfApp().getDeviceUserName(), join.screenName);
        assertTrue(ZmZRMgr.getInstance().isSwitchingMeetingFromZR());
    }

    @Test
    public void companionJoinTakesThePasswordStoredUnderTheOriginalNumber() {
        MeetingHelper helper = MeetingHelperProvider.getMeetingHelper();
        // The stored item is keyed by 222, the third ZmCMeetingInfo value, while the meeting
        // itself is 111 with an empty password.
        helper.meetingItems.add(new MeetingInfoProtos.MeetingInfoProto(222L, "secret"));
        new ZmTransferZRMeetingItem(new PTAppProtos.ZmCMeetingInfo("111", "", "222"))
                .doConnectAsCompanionMode(activity.getSupportFragmentManager());
        // Cleared right after the call so the shared helper does not carry the item into later
        // tests.
        helper.meetingItems.clear();

        PTApp.Join join = PTApp.getInstance().getConfApp().joins.get(0);
        // A companion join is expected to record mode 1 together with meeting number 111.
        assertEquals(1, join.mode);
        assertEquals(111L, join.meetingNumber);
        // The password comes from the helper item stored under 222, because the info's own
        // password is empty.
        assertEquals("secret", join.password);
    }

    @Test
    public void switchToMyDeviceLeavesTheRoomAndOpensTheMainActivity() {
        // The node id set here is expected to become the last leave request, and it is put back to
        // 0 after the call.
        CompanionModeManager.getInstance().setNodeId(7L);
        new ZmTransferZRMeetingItem(new PTAppProtos.ZmCMeetingInfo("111", "", null))
                .doSwitchToMyDevice(activity.getSupportFragmentManager());
        CompanionModeManager.getInstance().setNodeId(0L);

        // Only the last entries are checked, because these logs live on singletons that the tests
        // do not clear.
        assertEquals(Long.valueOf(7L), ZmZRMgr.getInstance().leaveRequests.get(ZmZRMgr.getInstance().leaveRequests.size() - 1));
        // The first element of the last sent message must equal the ordinal of
        // ACTION_LEAVE_COMPANION_MODE.
        assertEquals(IZmMeetingAwareMessage.ACTION_LEAVE_COMPANION_MODE.ordinal(),
                (int) CompanionModeManager.getInstance().sentMessages.get(CompanionModeManager.getInstance().sentMessages.size() - 1).getFirst());
        // After leaving, the item is expected to start HAGoReactActivity from the test activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HAGoReactActivity.class.getName(), started.getComponent().getClassName());
    }
}
