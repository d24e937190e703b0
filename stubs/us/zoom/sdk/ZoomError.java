package us.zoom.sdk;

/** Stand-in for the closed meeting SDK (not served): results of initialize. */
public final class ZoomError {
    public static final int ZOOM_ERROR_SUCCESS = 0;
    public static final int ZOOM_ERROR_INVALID_ARGUMENTS = 1;

    private ZoomError() {
    }
}
