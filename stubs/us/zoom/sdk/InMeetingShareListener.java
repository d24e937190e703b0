package us.zoom.sdk;

/** Stand-in for the closed meeting SDK (not served): who shares now (0: nobody). */
public interface InMeetingShareListener {
    void onShareActiveUser(long userId);
    void onShareUserReceivingStatus(long userId);
}
