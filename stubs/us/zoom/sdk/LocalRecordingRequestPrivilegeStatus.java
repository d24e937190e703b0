package us.zoom.sdk;

/** Stand-in for the closed meeting SDK (not served): a parameter type of listener callbacks; no constant is used. */
public enum LocalRecordingRequestPrivilegeStatus {
}
