/* Stand-in for the chat engine's name helper: a buddy's screen name, else the contact's, else the buddy's JID. */
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.view.IMAddrBookItem;

import us.zoom.androidlib.utils.ZmStringUtils;

public class BuddyNameUtil {
    public static String getBuddyDisplayName(ZoomBuddy buddy, IMAddrBookItem addrBookItem) {
        String name = buddy == null ? null : buddy.getScreenName();
        if (ZmStringUtils.isEmptyOrNull(name) && addrBookItem != null) {
            name = addrBookItem.getScreenName();
        }
        if (ZmStringUtils.isEmptyOrNull(name) && buddy != null) {
            name = buddy.getJid();
        }
        return name;
    }
}
