package us.zoom.sdk;

/**
 * Stand-in for the closed meeting SDK (not served): how the SDK's own meeting screen looks. The
 * stand-in engine keeps the options of the current meeting; no_audio and no_video make it join
 * without audio or with the camera off.
 */
public class JoinMeetingOptions {
    public static final int INVITE_DISABLE_ALL = 0;
    public static final int INVITE_VIA_SMS = 1;
    public static final int INVITE_VIA_EMAIL = 2;
    public static final int INVITE_COPY_URL = 4;
    public static final int INVITE_ENABLE_ALL = 0xff;

    public static final int NO_BUTTON_VIDEO = 1;
    public static final int NO_BUTTON_AUDIO = 2;
    public static final int NO_BUTTON_SHARE = 4;
    public static final int NO_BUTTON_PARTICIPANTS = 8;
    public static final int NO_BUTTON_MORE = 16;
    public static final int NO_TEXT_MEETING_ID = 32;
    public static final int NO_TEXT_PASSWORD = 64;
    public static final int NO_BUTTON_LEAVE = 128;
    public static final int NO_BUTTON_SWITCH_CAMERA = 256;
    public static final int NO_BUTTON_SWITCH_AUDIO_SOURCE = 512;

    public boolean no_driving_mode;
    public boolean no_invite;
    public boolean no_meeting_end_message;
    public boolean no_titlebar;
    public boolean no_bottom_toolbar;
    public boolean no_dial_in_via_phone;
    public boolean no_dial_out_to_phone;
    public boolean no_disconnect_audio;
    public boolean no_share;
    public boolean no_audio;
    public boolean no_video;
    public boolean no_meeting_error_message;
    public int invite_options = INVITE_ENABLE_ALL;
    public int meeting_views_options;
}
