package us.zoom.sdk;

import android.content.Context;

/**
 * Stand-in for the closed meeting SDK (native, not served): the SDK's entry point. It checks the
 * credentials it is given (an app key and secret, or a JWT token) and hands out the one set of
 * services of the stand-in engine.
 */
public class ZoomSDK {
    private static ZoomSDK instance;

    private final InMeetingService inMeetingService = new InMeetingService();
    private final MeetingService meetingService = new MeetingService(this, inMeetingService);
    private final SmsService smsService = new SmsService();
    private boolean initialized;

    private ZoomSDK() {
    }

    public static synchronized ZoomSDK getInstance() {
        if (instance == null) instance = new ZoomSDK();
        return instance;
    }

    /**
     * Answers on the main thread: ZOOM_ERROR_SUCCESS for a non-empty JWT token or a non-empty key and secret,
     * ZOOM_ERROR_INVALID_ARGUMENTS otherwise.
     */
    public void initialize(Context context, ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        boolean token = params != null && params.jwtToken != null && !params.jwtToken.isEmpty();
        boolean keySecret = params != null && params.appKey != null && !params.appKey.isEmpty()
                && params.appSecret != null && !params.appSecret.isEmpty();
        initialized = context != null && (token || keySecret);
        int result = initialized ? ZoomError.ZOOM_ERROR_SUCCESS : ZoomError.ZOOM_ERROR_INVALID_ARGUMENTS;
        if (listener != null) InMeetingService.post(() -> listener.onZoomSDKInitializeResult(result, 0));
    }

    public boolean isInitialized() {
        return initialized;
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }

    public InMeetingService getInMeetingService() {
        return inMeetingService;
    }

    public SmsService getSmsService() {
        return smsService;
    }
}
