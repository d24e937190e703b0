/*
 * Kinds of UI command; ConfUIRegistry keys its handler lists by these.
 */
package com.belrozo.videobox.conference.model.message;

public enum ZmConfUICmdType {
    CONF_CMD_STATUS_CHANGED,
    CC_MESSAGE_RECEIVED,
    CC_REALTIME_MESSAGE_RECEIVED
}
