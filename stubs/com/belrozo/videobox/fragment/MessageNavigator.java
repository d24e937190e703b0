/*
 * Stand-in for the chat screens' navigator (the chat screens are not in this tree): showing a
 * message keeps the anchor the chat would open at, the last one asked for.
 */
package com.belrozo.videobox.fragment;

import com.belrozo.videobox.view.mm.MMContentMessageItem;

import us.zoom.androidlib.app.ZMActivity;

public class MessageNavigator {
    private static MMContentMessageItem.MMContentMessageAnchorInfo lastShown;

    public static void showMessage(ZMActivity activity, MMContentMessageItem.MMContentMessageAnchorInfo anchorInfo) {
        lastShown = anchorInfo;
    }

    public static MMContentMessageItem.MMContentMessageAnchorInfo getLastShown() {
        return lastShown;
    }
}
