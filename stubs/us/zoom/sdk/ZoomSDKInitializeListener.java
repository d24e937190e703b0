package us.zoom.sdk;

/** Stand-in for the closed meeting SDK (not served): the answer to initialize. */
public interface ZoomSDKInitializeListener {
    void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);
}
