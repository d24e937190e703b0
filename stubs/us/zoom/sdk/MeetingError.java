package us.zoom.sdk;

/** Stand-in for the closed meeting SDK (not served): results of joining a meeting (the status's error code when joining fails). */
public final class MeetingError {
    public static final int MEETING_ERROR_SUCCESS = 0;
    public static final int MEETING_ERROR_INVALID_ARGUMENTS = 1;
    public static final int MEETING_ERROR_SDK_NOT_INITIALIZED = 2;
    public static final int MEETING_ERROR_INCORRECT_MEETING_NUMBER = 3;
    public static final int MEETING_ERROR_INCORRECT_PASSWORD = 4;

    private MeetingError() {
    }
}
