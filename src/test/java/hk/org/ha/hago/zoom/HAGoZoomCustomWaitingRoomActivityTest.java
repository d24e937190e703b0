/*
 * Tests the custom waiting-room screen that JS opens through the bridge while a consultation sits
 * in the meeting service's waiting room. Setup holds a meeting, joins it through the custom
 * meeting screen, calls openWaitingRoomReactApp and follows the waiting-room activity. It keeps
 * the first child of that activity's content view. The tests read that layout's children by
 * position: title, message, then the leave button. So reordering the layout breaks them.
 */
package hk.org.ha.hago.zoom;

import static hk.org.ha.hago.zoom.MeetingTestSupport.authInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.org.ha.hago.zoom.customizedmeetingui.MyMeetingActivity;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

@RunWith(RobolectricTestRunner.class)
public class HAGoZoomCustomWaitingRoomActivityTest {
    private MeetingTestSupport consultation;
    private MeetingService service;
    private MyMeetingActivity meetingScreen;
    private Activity waitingRoom;
    private ViewGroup screen;

    @Before
    public void openTheWaitingRoom() {
        consultation = new MeetingTestSupport();
        service = ZoomSDK.getInstance().getMeetingService();
        // Holding the meeting this way makes the join land in the waiting room, as the first test
        // asserts with IN_WAITING_ROOM.
        service.holdMeeting("30000001", "pw", true, true);
        consultation.openZoom("en", authInfo(), MeetingTestSupport.push("30000001", "pw", "OP_CONSULT"));
        meetingScreen = consultation.follow(MyMeetingActivity.class);
        MeetingTestSupport.aMomentLater();
        consultation.bridge.openWaitingRoomReactApp("hagotele", "en", "M", authInfo(), "");
        waitingRoom = consultation.follow(HAGoZoomCustomWaitingRoomActivity.class);
        screen = (ViewGroup) ((ViewGroup) waitingRoom.findViewById(android.R.id.content)).getChildAt(0);
    }

    @After
    public void leave() {
        consultation.close();
    }

    @Test
    public void showsTheWaitingRoomAndClosesWhenJsLeavesTheConsultation() {
        assertEquals(MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM, service.getMeetingStatus());
        assertEquals("Waiting room", ((TextView) screen.getChildAt(0)).getText().toString());
        assertEquals("The doctor will admit you soon", ((TextView) screen.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, screen.getChildAt(2).getVisibility());
        assertFalse(waitingRoom.isFinishing());

        // When JS leaves the consultation through the bridge, the waiting room finishes and the
        // status returns to IDLE after the main looper runs.
        consultation.bridge.leaveVideoConsultation();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waitingRoom.isFinishing());
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, service.getMeetingStatus());
    }

    @Test
    public void leavingTheWaitingRoomLeavesTheMeeting() {
        assertEquals("Leave the waiting room", ((TextView) screen.getChildAt(2)).getText().toString());
        // Tapping the leave button leaves the whole meeting, so the meeting screen finishes along
        // with the waiting room.
        screen.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(waitingRoom.isFinishing());
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, service.getMeetingStatus());
        assertTrue(meetingScreen.isFinishing());
    }
}
