package camera;

import listeners.ListenerRegistry;
import listeners.MeetingEventListener;
import us.zoom.sdk.CameraControlRequestResult;
import us.zoom.sdk.CameraControlRequestType;
import us.zoom.sdk.ICameraControlRequestHandler;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.ZoomSDK;

/** Process-wide singleton that relays the SDK's camera events to its CameraEventListeners. */
public class CameraEventHub extends ListenerRegistry<CameraEventHub.CameraEventListener> {
    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static CameraEventHub instance;

    public interface CameraEventListener {
        void onCameraControlRequestReceived(long userId, CameraControlRequestType type, ICameraControlRequestHandler handler);
        void onCameraControlRequestResult(long userId, boolean isApproved);
        void onCameraControlRequestResult(long userId, CameraControlRequestResult result);
        void onUVCCameraStatusChange(String cameraId, InMeetingServiceListener.UVCCameraStatus status);
    }

    /**
     * The hub registers this single listener with the SDK. Each event it receives is passed to
     * every CameraEventListener registered on the hub.
     */
    private final MeetingEventListener listener = new MeetingEventListener() {
        @Override
        public void onCameraControlRequestReceived(long userId, CameraControlRequestType type, ICameraControlRequestHandler handler) {
            for (CameraEventListener l : listeners) l.onCameraControlRequestReceived(userId, type, handler);
        }

        @Override
        public void onCameraControlRequestResult(long userId, boolean isApproved) {
            for (CameraEventListener l : listeners) l.onCameraControlRequestResult(userId, isApproved);
        }

        // The SDK has two result callbacks, one with a plain approval flag and one with a result
        // value. Each is relayed to the matching overload, so listeners must implement both.
        @Override
        public void onCameraControlRequestResult(long userId, CameraControlRequestResult result) {
            for (CameraEventListener l : listeners) l.onCameraControlRequestResult(userId, result);
        }

        @Override
        public void onUVCCameraStatusChange(String cameraId, InMeetingServiceListener.UVCCameraStatus status) {
            for (CameraEventListener l : listeners) l.onUVCCameraStatusChange(cameraId, status);
        }
    };

    /**
     * The listener is registered once, here. This class never removes it, so events keep flowing
     * for as long as the hub lives.
     */
    private CameraEventHub() {
        ZoomSDK.getInstance().getInMeetingService().addListener(listener);
    }

    /**
     * Synchronized so that concurrent first calls build and register only one hub. The meeting SDK
     * has to be set up before the first call, because the constructor uses its meeting service.
     */
    public static synchronized CameraEventHub getInstance() {
        if (instance == null) instance = new CameraEventHub();
        return instance;
    }
}
