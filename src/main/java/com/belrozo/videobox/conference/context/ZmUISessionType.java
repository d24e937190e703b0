/*
 * Kinds of UI session, of which View is the only one.
 */
package com.belrozo.videobox.conference.context;

public enum ZmUISessionType {
    View
}
