/* Stand-in for the chat engine's group (native in the product): an id, a name and whether it is a channel (room). */
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;

public class ZoomGroup {
    private final String groupId;
    private final String name;
    private final boolean room;

    public ZoomGroup(String groupId, String name, boolean room) {
        this.groupId = groupId;
        this.name = name;
        this.room = room;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupDisplayName(Context context) {
        return name;
    }

    public boolean isRoom() {
        return room;
    }
}
