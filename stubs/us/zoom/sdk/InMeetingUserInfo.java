/*
 * This stub exposes only name, role and audio status, while the SDK class also offers getUserId
 * and further getters.
 */
package us.zoom.sdk;

/** Stand-in for the closed meeting SDK (not served): one user of the current meeting. */
public class InMeetingUserInfo {
    public enum InMeetingUserRole { USERROLE_NONE, USERROLE_HOST, USERROLE_COHOST, USERROLE_ATTENDEE }

    final long userId;
    final String userName;
    InMeetingUserRole role;
    InMeetingServiceListener.AudioStatus audioStatus = InMeetingServiceListener.AudioStatus.Audio_None;

    InMeetingUserInfo(long userId, String userName, InMeetingUserRole role) {
        this.userId = userId;
        this.userName = userName;
        this.role = role;
    }

    public String getUserName() {
        return userName;
    }

    public InMeetingUserRole getInMeetingUserRole() {
        return role;
    }

    public InMeetingServiceListener.AudioStatus getAudioStatus() {
        return audioStatus;
    }
}
