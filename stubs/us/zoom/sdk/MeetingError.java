package us.zoom.sdk;

/** Stand-in for the closed meeting SDK (not served): results of joining a meeting. */
public final class MeetingError {
    public static final int MEETING_ERROR_SUCCESS = 0;
    public static final int MEETING_ERROR_INVALID_ARGUMENTS = 1;
    public static final int MEETING_ERROR_SDK_NOT_INITIALIZED = 2;
    public static final int MEETING_ERROR_INCORRECT_MEETING_NUMBER = 3;

    private MeetingError() {
    }
}
