/*
 * Runs a video consultation in three steps that share the extras Bundle read once in onCreate.
 * First onCreate shows a placeholder message in the session's language and starts SDK
 * initialisation. Then the init callback calls joinMeeting, which registers this activity as a
 * meeting listener before it joins. Last, status callbacks open the meeting screen, reopen it
 * after a reconnect or close this activity. The field meetingScreenOpened records whether a
 * meeting screen has been started, so a repeated CONNECTING status does not start a second one.
 * Every failure shows a long toast and closes this activity.
 */
package hk.org.ha.hago.zoom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import hk.org.ha.hago.zoom.customizedmeetingui.MyMeetingActivity;
import session.HAGoSessionState;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingError;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomError;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * Started by HAGoBridgeModule.openZoom. Keeps the "language" extra in the session state (as the
 * bridge's openNativeApp does) for the meeting screens, initialises the meeting SDK with sdk_token
 * (a JWT) or else sdk_key and sdk_secret, joins meeting_id with meeting_pw as "first_name
 * last_name" with the opt_* and no_* options, and as the meeting connects opens the meeting
 * screen above itself: the custom MyMeetingActivity for a meeting with a type (its "type" extra is
 * passed on), else the SDK's own screen (HAGoZoomMeetingActivity). MyMeetingActivity closes while
 * the meeting reconnects, and opens again as it connects. It closes when the meeting fails or
 * ends. A flag is on when its extra is "Y".
 */
public class HAGoZoomActivity extends Activity implements ZoomSDKInitializeListener, MeetingServiceListener {
    /**
     * A "type" extra equal to this picks the teleclass audio and video flags in joinMeeting; any
     * other non-empty type still opens MyMeetingActivity.
     */
    static final String CLASS_TYPE = "OP_CLASS";

    private Bundle extras;
    /**
     * Set when a meeting screen is started and cleared on a reconnect of a typed meeting, so the
     * next CONNECTING opens the screen again; while it is set, IDLE closes this activity.
     */
    private boolean meetingScreenOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras become an empty Bundle so every later lookup works, with absent keys
        // reading as null or the given default.
        extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        HAGoSessionState session = HAGoSessionState.getInstance();
        session.setLanguage(extras.getString("language"));
        TextView message = new TextView(this);
        // Only the exact value "en" shows English; any other value, null included, shows the
        // Chinese message.
        message.setText("en".equals(extras.getString("language")) ? session.getInitMessageEn() : session.getInitMessageChi());
        setContentView(message);

        ZoomSDK sdk = ZoomSDK.getInstance();
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        String token = extras.getString("sdk_token", "");
        // A non-empty token wins, and key and secret are read only without one, each defaulting to
        // an empty string.
        if (!token.isEmpty()) {
            params.jwtToken = token;
        } else {
            params.appKey = extras.getString("sdk_key", "");
            params.appSecret = extras.getString("sdk_secret", "");
        }
        // The result arrives in onZoomSDKInitializeResult through the listener passed as the
        // second argument.
        sdk.initialize(this, this, params);
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        if (errorCode != ZoomError.ZOOM_ERROR_SUCCESS) {
            fail("Cannot start the video consultation (" + errorCode + ")");
            return;
        }
        joinMeeting();
    }

    private boolean flag(String key) {
        // Only the exact string "Y" counts; "y", "yes" or a missing key give false.
        return "Y".equals(extras.getString(key));
    }

    private void joinMeeting() {
        JoinMeetingParams params = new JoinMeetingParams();
        params.meetingNo = extras.getString("meeting_id", "");
        params.password = extras.getString("meeting_pw", "");
        // trim drops the joining space when a part is missing: first name "A" with no last name
        // gives "A", not "A ".
        params.displayName = (extras.getString("first_name", "") + " " + extras.getString("last_name", "")).trim();

        boolean teleclass = CLASS_TYPE.equals(extras.getString("type"));
        JoinMeetingOptions options = new JoinMeetingOptions();
        options.no_driving_mode = flag("opt_no_driving_mode");
        options.no_invite = flag("opt_no_invite");
        options.no_meeting_end_message = flag("opt_no_meeting_end_message");
        options.no_titlebar = flag("opt_no_titlebar");
        options.no_bottom_toolbar = flag("opt_no_bottom_toolbar");
        options.no_dial_in_via_phone = flag("opt_no_dial_in_via_phone");
        options.no_dial_out_to_phone = flag("opt_no_dial_out_to_phone");
        options.no_disconnect_audio = flag("opt_no_disconnect_audio");
        options.no_share = flag("opt_no_share");
        options.no_audio = flag(teleclass ? "opt_no_audio_teleclass" : "opt_no_audio");
        options.no_video = flag(teleclass ? "opt_no_video_teleclass" : "opt_no_video");
        options.no_meeting_error_message = flag("opt_no_meeting_error_message");
        // The invite mask is set only when opt_invite_options is on. The three single flags are
        // ORed together, so sms and email give INVITE_VIA_SMS | INVITE_VIA_EMAIL. The enable-all
        // flag and then the disable-all flag overwrite the whole mask, so disable-all wins when
        // both are set.
        if (flag("opt_invite_options")) {
            int invite = 0;
            if (flag("invite_via_sms")) invite |= JoinMeetingOptions.INVITE_VIA_SMS;
            if (flag("invite_via_email")) invite |= JoinMeetingOptions.INVITE_VIA_EMAIL;
            if (flag("invite_copy_url")) invite |= JoinMeetingOptions.INVITE_COPY_URL;
            if (flag("invite_enable_all")) invite = JoinMeetingOptions.INVITE_ENABLE_ALL;
            if (flag("invite_disalbe_all")) invite = JoinMeetingOptions.INVITE_DISABLE_ALL;
            options.invite_options = invite;
        }
        // Each flag ORs in its own bit; without opt_meeting_views_options the field keeps the
        // value JoinMeetingOptions gave it.
        if (flag("opt_meeting_views_options")) {
            int views = 0;
            if (flag("no_button_video")) views |= JoinMeetingOptions.NO_BUTTON_VIDEO;
            if (flag("no_button_audio")) views |= JoinMeetingOptions.NO_BUTTON_AUDIO;
            if (flag("no_button_share")) views |= JoinMeetingOptions.NO_BUTTON_SHARE;
            if (flag("no_button_participants")) views |= JoinMeetingOptions.NO_BUTTON_PARTICIPANTS;
            if (flag("no_button_more")) views |= JoinMeetingOptions.NO_BUTTON_MORE;
            if (flag("no_text_meeting_id")) views |= JoinMeetingOptions.NO_TEXT_MEETING_ID;
            if (flag("no_text_password")) views |= JoinMeetingOptions.NO_TEXT_PASSWORD;
            if (flag("no_button_leave")) views |= JoinMeetingOptions.NO_BUTTON_LEAVE;
            if (flag("no_button_switch_camera")) views |= JoinMeetingOptions.NO_BUTTON_SWITCH_CAMERA;
            if (flag("no_button_switch_audio_source")) views |= JoinMeetingOptions.NO_BUTTON_SWITCH_AUDIO_SOURCE;
            options.meeting_views_options = views;
        }

        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        // The listener goes on before the join call so no status change of this join is missed; it
        // is taken off here if the call is refused, and otherwise in onDestroy.
        meetingService.addListener(this);
        int result = meetingService.joinMeetingWithParams(this, params, options);
        if (result != MeetingError.MEETING_ERROR_SUCCESS) {
            meetingService.removeListener(this);
            fail("Cannot join the video consultation (" + result + ")");
        }
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus status, int errorCode, int internalErrorCode) {
        // The branches are tried in order: FAILED always closes, while IDLE closes only after a
        // screen was opened, so an IDLE that comes before connecting leaves this activity in
        // place.
        if (status == MeetingStatus.MEETING_STATUS_FAILED) {
            fail("Cannot join the video consultation (" + errorCode + ")");
        } else if (status == MeetingStatus.MEETING_STATUS_IDLE && meetingScreenOpened) {
            finish();
        } else if (status == MeetingStatus.MEETING_STATUS_RECONNECTING && !extras.getString("type", "").isEmpty()) {
            meetingScreenOpened = false;
        } else if (!meetingScreenOpened && status == MeetingStatus.MEETING_STATUS_CONNECTING) {
            meetingScreenOpened = true;
            String type = extras.getString("type", "");
            // An empty type picks the SDK's screen, and any other type picks the custom one; the
            // type is passed on in both cases.
            Intent intent = new Intent(this, type.isEmpty() ? HAGoZoomMeetingActivity.class : MyMeetingActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }

    /**
     * Shared by the init, join and status failures; the toast uses this activity as its context
     * and is still shown after finish.
     */
    private void fail(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Also runs after the removal in joinMeeting, so status callbacks stop once this activity
        // is destroyed.
        ZoomSDK.getInstance().getMeetingService().removeListener(this);
        super.onDestroy();
    }
}
