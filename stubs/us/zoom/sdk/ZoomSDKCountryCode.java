package us.zoom.sdk;

/** Stand-in for the closed meeting SDK (not served): a parameter type of an SMS callback; no member is called. */
public class ZoomSDKCountryCode {
}
