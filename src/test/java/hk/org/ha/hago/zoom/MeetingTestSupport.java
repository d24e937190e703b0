package hk.org.ha.hago.zoom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.JavaOnlyMap;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import hk.org.ha.hago.HAGoBridgeModule;
import hk.org.ha.hago.HAGoReactActivity;
import us.zoom.sdk.ZoomSDK;

/**
 * The video consultation as JS opens it: the launcher starts, JS calls the bridge's openZoom for
 * app hagotele, and each screen the program starts is followed into Robolectric. close() leaves
 * the meeting and destroys the screens.
 */
public class MeetingTestSupport {
    /**
     * Shared with the bridge and the shadows below, so permissions and started screens are all
     * read from this one application.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    public final HAGoBridgeModule bridge;
    /**
     * Only screens built through follow() are kept here; the launcher built in the constructor is
     * never destroyed by close().
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** The user has allowed the camera and the microphone. */
    public MeetingTestSupport() {
        // Granted before any screen starts, so the meeting's permission checks find both granted
        // from the first screen on.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The launcher is set up first because the bridge lookup below reads the current React
        // context.
        Robolectric.buildActivity(HAGoReactActivity.class).setup();
        bridge = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(HAGoBridgeModule.class);
    }

    /** The signed-in user and the hagotele app's app_config, its meeting texts in English. */
    public static JavaOnlyMap authInfo() {
        JavaOnlyMap config = new JavaOnlyMap();
        // Only the "_en" keys are given, so tests must open the meeting with language "en". "N"
        // for screen capture is why meeting screens get FLAG_SECURE by default.
        String[][] texts = {
            {"init_message_en", "Connecting to the consultation"}, {"enable_screen_capture_android", "N"},
            {"enable_gallery_view", "Y"}, {"meeting_room_no_host_label_en", "Please wait for the doctor"},
            {"meeting_room_leave_button_en", "Leave"}, {"meeting_room_leave_message_en", "Leave the consultation?"},
            {"meeting_room_leave_confirm_button_en", "Yes"}, {"meeting_room_leave_cancel_button_en", "No"},
            {"meeting_room_raise_hand_en", "Raise hand"}, {"meeting_room_lower_hand_en", "Lower hand"},
            {"meeting_room_unmute_message_en", "The doctor asks you to unmute"},
            {"meeting_room_unmute_confirm_button_en", "Unmute"},
            {"meeting_room_video_unmute_message_en", "The doctor asks you to start your video"},
            {"meeting_room_video_unmute_confirm_button_en", "Start video"},
            {"meeting_room_chat_ok_button_en", "OK"}, {"meeting_room_chat_ok_reply_message_en", "OK, received"},
            {"waiting_room_title_en", "Waiting room"}, {"waiting_room_host_message_en", "The doctor will admit you soon"},
            {"waiting_room_leave_button_en", "Leave the waiting room"}, {"waiting_room_disable_leave_button", "N"}};
        // Each row is a key and its value; a repeated key would keep the later value.
        for (String[] text : texts) config.putString(text[0], text[1]);
        JavaOnlyMap authInfo = new JavaOnlyMap();
        authInfo.putString("first_name", "Tai Man");
        authInfo.putString("last_name", "CHAN");
        authInfo.putMap("app_config", config);
        return authInfo;
    }

    /** The push content of a consultation: the SDK's JWT, the meeting's number and password, its type. */
    public static String push(String meetingId, String password, String type) {
        // Built by concatenation, so the number and password must not hold quotes or backslashes.
        // The user name is left empty.
        return "{\"zoom_sdk_jwt\":\"jwt\",\"room_id\":\"" + meetingId + "\",\"room_password\":\"" + password
                + "\",\"zoom_username\":\"\",\"type\":\"" + type + "\"}";
    }

    /** JS calls openZoom; returns the launch screen, which has joined and opened the meeting screen. */
    public Activity openZoom(String language, JavaOnlyMap authInfo, String pushContent) {
        bridge.openZoom("hagotele", language, "M", authInfo, pushContent);
        // The launch screen must be the next screen started after openZoom, or follow() fails its
        // assertion.
        return follow(HAGoZoomActivity.class);
    }

    /** The next screen the program started, which must be a type, set up. */
    public <T extends Activity> T follow(Class<T> type) {
        // Each call takes one started Intent off the shadow's list, so a screen can be followed
        // only once.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume, so the returned screen is resumed.
        ActivityController<T> screen = Robolectric.buildActivity(type, next).setup();
        screens.add(screen);
        return screen.get();
    }

    /** A second passes: the meeting service's answers, a round trip away, arrive. */
    public static void aMomentLater() {
        // Moves the looper clock one second ahead, running everything posted up to then; tasks
        // delayed longer stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public void close() {
        // The SDK is reached through a shared instance, so the meeting is left here to keep its
        // state out of the next test.
        ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(false);
        for (ActivityController<? extends Activity> screen : screens) screen.pause().stop().destroy();
    }
}
