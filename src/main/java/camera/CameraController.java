package camera;

import android.app.Activity;

import us.zoom.sdk.InMeetingVideoController;
import us.zoom.sdk.ZoomSDK;

/** Turns the local camera on and off and keeps the sent video upright. */
public class CameraController {

    public interface CameraControllerListener {
    }

    private final Activity activity;
    private final CameraControllerListener listener;

    public CameraController(Activity activity, CameraControllerListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private InMeetingVideoController videoController() {
        return ZoomSDK.getInstance().getInMeetingService().getInMeetingVideoController();
    }

    public void toggleMute() {
        InMeetingVideoController controller = videoController();
        // Flips the current state: muted video is unmuted, and unmuted video is muted.
        controller.muteMyVideo(!controller.isMyVideoMuted());
    }

    public void refreshCamera(Activity activity) {
        // Passes the display's rotation constant (0 to 3 for 0°, 90°, 180° and 270°), so the sent
        // video follows how the device is turned.
        videoController().rotateMyVideo(activity.getWindowManager().getDefaultDisplay().getRotation());
    }
}
