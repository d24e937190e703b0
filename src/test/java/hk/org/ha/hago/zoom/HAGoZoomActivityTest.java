/*
 * Drives video consultations end to end under Robolectric through MeetingTestSupport. openZoom
 * starts the launcher with a language, auth info and a meeting payload. follow picks up the screen
 * the launcher opens next, and aMomentLater lets the join settle. The ZoomSDK meeting and
 * in-meeting services are then queried for status, user, audio and video state. The same services
 * script the other side of the call: holding a meeting, the host starting, admitting, and a
 * dropped connection. Each test gets a new support object, which is closed afterwards.
 */
package hk.org.ha.hago.zoom;

import static hk.org.ha.hago.zoom.MeetingTestSupport.aMomentLater;
import static hk.org.ha.hago.zoom.MeetingTestSupport.authInfo;
import static hk.org.ha.hago.zoom.MeetingTestSupport.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import hk.org.ha.hago.R;
import hk.org.ha.hago.zoom.customizedmeetingui.MyMeetingActivity;
import session.HAGoSessionState;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.MeetingError;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

@RunWith(RobolectricTestRunner.class)
public class HAGoZoomActivityTest {
    private MeetingTestSupport consultation;
    private MeetingService service;
    private InMeetingService meeting;

    @Before
    public void startApp() {
        consultation = new MeetingTestSupport();
        service = ZoomSDK.getInstance().getMeetingService();
        meeting = ZoomSDK.getInstance().getInMeetingService();
    }

    @After
    public void leave() {
        consultation.close();
    }

    /**
     * Runs the main-looper tasks that are due, so UI changes posted by meeting callbacks are
     * applied before anything is asserted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void joinsWithKeyAndSecretAndOpensTheSdkMeetingScreen() {
        JavaOnlyMap authInfo = authInfo();
        ((JavaOnlyMap) authInfo.getMap("app_config")).putString("enable_no_video", "Y");
        // A payload that carries sdk_key and sdk_secret leads to the SDK meeting screen,
        // HAGoZoomMeetingActivity, not the custom screen.
        Activity launcher = consultation.openZoom("en", authInfo,
                "{\"sdk_key\":\"key\",\"sdk_secret\":\"secret\",\"room_id\":\"987654321\",\"room_password\":\"pw\",\"zoom_username\":\"\",\"type\":\"\"}");
        consultation.follow(HAGoZoomMeetingActivity.class);
        aMomentLater();

        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, service.getMeetingStatus());
        assertEquals("Tai Man CHAN", meeting.getMyUserInfo().getUserName());
        assertTrue(meeting.getInMeetingVideoController().isMyVideoMuted());
        // Leaving the meeting must also finish the launcher once the posted work has run.
        service.leaveCurrentMeeting(false);
        idle();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void joinsWithTokenAndOpensTheCustomScreenWithTheType() {
        // A payload built by push, with no SDK key, opens the custom screen, which receives the
        // payload's type as the "type" extra.
        consultation.openZoom("en", authInfo(), push("987654321", "pw", "OP_CLASS"));
        MyMeetingActivity screen = consultation.follow(MyMeetingActivity.class);
        aMomentLater();

        assertEquals("OP_CLASS", screen.getIntent().getStringExtra("type"));
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, service.getMeetingStatus());
    }

    @Test
    public void missingMeetingIdClosesWithoutJoining() {
        // An empty meeting id finishes the launcher at once, starts no activity and leaves the
        // status IDLE.
        Activity launcher = consultation.openZoom("en", authInfo(), push("", "pw", ""));

        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, service.getMeetingStatus());
    }

    @Test
    public void sdkMeetingScreenBlocksCaptureUnlessAllowedAndBackLeaves() {
        consultation.openZoom("en", authInfo(), push("987654321", "pw", ""));
        HAGoZoomMeetingActivity blocked = consultation.follow(HAGoZoomMeetingActivity.class);
        aMomentLater();
        // By default the SDK meeting screen sets FLAG_SECURE, which blocks screenshots and
        // recording.
        assertTrue((blocked.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        // The session flag is set before a second screen is built. The flag is expected to take
        // effect when a screen is created, so only the new one is checked for the absence of
        // FLAG_SECURE.
        HAGoSessionState.getInstance().setEnableScreenCaptureAndroid("Y");
        ActivityController<HAGoZoomMeetingActivity> allowed = Robolectric.buildActivity(HAGoZoomMeetingActivity.class).setup();
        assertEquals(0, allowed.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        // Pressing back on the SDK screen leaves the meeting, so the status is IDLE, and finishes
        // the screen.
        allowed.get().onBackPressed();
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, service.getMeetingStatus());
        assertTrue(allowed.get().isFinishing());
    }

    @Test
    public void openZoomInEnglishShowsTheMeetingInEnglish() {
        // With language "en", the custom screen's buttons and waiting text are expected in
        // English.
        consultation.openZoom("en", authInfo(), push("20000001", "pw", "OP_CONSULT"));
        MyMeetingActivity screen = consultation.follow(MyMeetingActivity.class);
        aMomentLater();

        assertEquals("Leave", ((Button) screen.findViewById(R.id.leaveButton)).getText().toString());
        assertEquals("✋ Raise hand", ((Button) screen.findViewById(R.id.raiseHandButton)).getText().toString());
        assertEquals("Please wait for the doctor", ((TextView) screen.findViewById(R.id.waitingRoomView)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheFailDialog() {
        // The meeting is held with password "secret" and joined with "wrong". The fail dialog must
        // show "Error:" followed by the SDK error code. The screen stays open until the positive
        // button is tapped, then finishes and the status returns to IDLE.
        service.holdMeeting("20000002", "secret", true, false);
        consultation.openZoom("en", authInfo(), push("20000002", "wrong", "OP_CONSULT"));
        MyMeetingActivity screen = consultation.follow(MyMeetingActivity.class);
        aMomentLater();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Meeting Fail", shadowOf(dialog).getTitle().toString());
        assertEquals("Error:" + MeetingError.MEETING_ERROR_INCORRECT_PASSWORD, shadowOf(dialog).getMessage().toString());
        assertFalse(screen.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, service.getMeetingStatus());
    }

    @Test
    public void waitsForTheHostThenInTheWaitingRoomUntilAdmittedWhenAudioConnects() {
        // A meeting held this way first reports WAITINGFORHOST when joined: the waiting-for-host
        // view is shown and the video is hidden.
        service.holdMeeting("20000003", "pw", false, true);
        consultation.openZoom("en", authInfo(), push("20000003", "pw", "OP_CONSULT"));
        MyMeetingActivity screen = consultation.follow(MyMeetingActivity.class);
        aMomentLater();
        View waitingForHost = screen.findViewById(R.id.waitingForHostView);
        View waitingRoom = screen.findViewById(R.id.waitingRoomView);
        View video = screen.findViewById(R.id.videoContainer);
        assertEquals(MeetingStatus.MEETING_STATUS_WAITINGFORHOST, service.getMeetingStatus());
        assertEquals(View.VISIBLE, waitingForHost.getVisibility());
        assertEquals(View.GONE, video.getVisibility());

        // When the host starts, the screen switches to the waiting-room view, the video stays
        // hidden and audio is not yet connected.
        service.remoteHostStarts("20000003");
        idle();
        assertEquals(View.GONE, waitingForHost.getVisibility());
        assertEquals(View.VISIBLE, waitingRoom.getVisibility());
        assertEquals(View.GONE, video.getVisibility());
        assertFalse(meeting.getInMeetingAudioController().isAudioConnected());

        // Admission brings INMEETING, shows the video, connects audio and sets the avatar to the
        // unmuted-mic drawable.
        service.remoteAdmit("20000003");
        idle();
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, service.getMeetingStatus());
        assertEquals(View.VISIBLE, video.getVisibility());
        assertTrue(meeting.getInMeetingAudioController().isAudioConnected());
        ImageView mic = screen.findViewById(R.id.avatarView);
        assertEquals(R.drawable.user_mic_unmuted, shadowOf(mic.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aDroppedConnectionShowsReconnectingAndTheMeetingComesBack() {
        Activity launcher = consultation.openZoom("en", authInfo(), push("20000004", "pw", "OP_CONSULT"));
        MyMeetingActivity screen = consultation.follow(MyMeetingActivity.class);
        aMomentLater();
        long me = meeting.getMyUserID();

        // A dropped connection reports RECONNECTING and finishes the meeting screen. The launcher
        // stays open, with a "Connecting" text as the first child of its content view.
        service.connectionDropped();
        idle();
        assertEquals(MeetingStatus.MEETING_STATUS_RECONNECTING, service.getMeetingStatus());
        assertTrue(screen.isFinishing());
        assertFalse(launcher.isFinishing());
        TextView connecting = (TextView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Connecting to the consultation", connecting.getText().toString());

        // Running the next scheduled task, then idling, lets the rejoin complete. A new custom
        // screen opens, and the unchanged user id shows that the same user is back in the meeting.
        shadowOf(Looper.getMainLooper()).runToNextTask();
        idle();
        MyMeetingActivity back = consultation.follow(MyMeetingActivity.class);
        aMomentLater();
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, service.getMeetingStatus());
        assertEquals(me, meeting.getMyUserID());
        assertFalse(back.isFinishing());
        ImageView mic = back.findViewById(R.id.avatarView);
        assertEquals(R.drawable.user_mic_unmuted, shadowOf(mic.getDrawable()).getCreatedFromResId());
    }
}
