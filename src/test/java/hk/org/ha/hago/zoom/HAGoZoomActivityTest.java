package hk.org.ha.hago.zoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import hk.org.ha.hago.zoom.customizedmeetingui.MyMeetingActivity;
import session.HAGoSessionState;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

@RunWith(RobolectricTestRunner.class)
public class HAGoZoomActivityTest {

    /** The extras HAGoBridgeModule.openZoom puts on its Intent (app_config present). */
    static Intent openZoomIntent(String key, String secret, String token, String meetingId, String type) {
        Bundle extras = new Bundle();
        extras.putString("language", "en");
        extras.putString("sdk_key", key);
        extras.putString("sdk_secret", secret);
        extras.putString("sdk_token", token);
        extras.putString("first_name", "Tai Man");
        extras.putString("last_name", "CHAN");
        extras.putString("zoom_username", "");
        extras.putString("type", type);
        extras.putString("meeting_id", meetingId);
        extras.putString("meeting_pw", "pw");
        extras.putString("opt_no_video", "Y");
        extras.putString("opt_no_invite", "Y");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HAGoZoomActivity.class);
        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @After
    public void leave() {
        ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(false);
    }

    @Test
    public void joinsWithKeyAndSecretAndOpensTheSdkMeetingScreen() {
        Activity activity = Robolectric.buildActivity(HAGoZoomActivity.class,
                openZoomIntent("key", "secret", "", "987654321", "")).setup().get();

        InMeetingService meeting = ZoomSDK.getInstance().getInMeetingService();
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());
        assertEquals("Tai Man CHAN", meeting.getMyUserInfo().getUserName());
        assertTrue(meeting.getInMeetingVideoController().isMyVideoMuted());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HAGoZoomMeetingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void joinsWithTokenAndOpensTheCustomScreenWithTheType() {
        Activity activity = Robolectric.buildActivity(HAGoZoomActivity.class,
                openZoomIntent("", "", "jwt-token", "987654321", "OP_CLASS")).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyMeetingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("OP_CLASS", next.getStringExtra("type"));
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());
    }

    @Test
    public void missingMeetingIdClosesWithoutJoining() {
        Activity activity = Robolectric.buildActivity(HAGoZoomActivity.class,
                openZoomIntent("key", "secret", "", "", "")).setup().get();

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());
    }

    @Test
    public void sdkMeetingScreenBlocksCaptureUnlessAllowedAndBackLeaves() {
        Robolectric.buildActivity(HAGoZoomActivity.class, openZoomIntent("key", "secret", "", "987654321", "")).setup();
        HAGoSessionState session = HAGoSessionState.getInstance();
        session.setEnableScreenCaptureAndroid("N");
        ActivityController<HAGoZoomMeetingActivity> blocked = Robolectric.buildActivity(HAGoZoomMeetingActivity.class).setup();
        assertTrue((blocked.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        session.setEnableScreenCaptureAndroid("Y");
        ActivityController<HAGoZoomMeetingActivity> allowed = Robolectric.buildActivity(HAGoZoomMeetingActivity.class).setup();
        assertEquals(0, allowed.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        allowed.get().onBackPressed();
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());
        assertTrue(allowed.get().isFinishing());
    }
}
