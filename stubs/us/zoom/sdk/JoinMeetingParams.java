package us.zoom.sdk;

/** Stand-in for the closed meeting SDK (not served): which meeting to join and as whom. */
public class JoinMeetingParams {
    public String meetingNo;
    public String password;
    public String displayName;
}
