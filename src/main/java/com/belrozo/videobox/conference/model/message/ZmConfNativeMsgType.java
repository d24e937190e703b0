/*
 * Kinds of meeting-engine message, used as ConfNativeMsg's type.
 */
package com.belrozo.videobox.conference.model.message;

public enum ZmConfNativeMsgType {
    CONF_CMD_STATUS_CHANGED,
    JB_CONFIRM_MEETING_INFO,
    JB_WEBINAR_NEED_REGISTER
}
