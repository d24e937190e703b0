package us.zoom.sdk;

/** Stand-in for the closed meeting SDK (not served): meeting status changes. */
public interface MeetingServiceListener {
    void onMeetingStatusChanged(MeetingStatus status, int errorCode, int internalErrorCode);
}
