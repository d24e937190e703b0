package us.zoom.sdk;

/** Stand-in for the closed meeting SDK (not served): the handle a callback gets to answer the engine. */
public interface InMeetingEventHandler {
    boolean setRegisterWebinarInfo(String name, String email, boolean rememberMe);
    boolean endOtherMeeting();
}
