package com.belrozo.videobox.view;

import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;

/** A contact as the chat views show it, made from the messenger's buddy. */
public class IMAddrBookItem {
    private String screenName;

    public static IMAddrBookItem fromZoomBuddy(ZoomBuddy buddy) {
        IMAddrBookItem item = new IMAddrBookItem();
        // The display name is read once; later buddy changes do not update the item.
        item.screenName = BuddyNameUtil.getBuddyDisplayName(buddy, null);
        return item;
    }

    public String getScreenName() {
        return screenName;
    }
}
