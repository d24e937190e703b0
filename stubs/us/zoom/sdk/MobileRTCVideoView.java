package us.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the closed meeting SDK's video surface (native renderer, not served): a plain
 * view with its unit manager. It draws no video.
 */
public class MobileRTCVideoView extends FrameLayout {
    private final MobileRTCVideoViewManager manager = new MobileRTCVideoViewManager();
    private boolean gestureDetectorEnabled;
    private boolean mediaOverlay;

    public MobileRTCVideoView(Context context) {
        super(context);
    }

    public MobileRTCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileRTCVideoViewManager getVideoViewManager() {
        return manager;
    }

    public void setGestureDetectorEnabled(boolean enabled) {
        gestureDetectorEnabled = enabled;
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        mediaOverlay = isMediaOverlay;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
