package us.zoom.sdk;

/** Stand-in for the closed meeting SDK (not served): credentials for initialize. */
public class ZoomSDKInitParams {
    public String appKey;
    public String appSecret;
    public String jwtToken;
}
