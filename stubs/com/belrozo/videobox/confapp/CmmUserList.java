/* Stand-in for the meeting engine's user list (native in the product): the users the engine reports, by id. */
package com.belrozo.videobox.confapp;

import androidx.annotation.Nullable;
import java.util.HashMap;
import java.util.Map;

public class CmmUserList {
    private final Map<Long, CmmUser> users = new HashMap<>();

    @Nullable
    public CmmUser getUserById(long userId) {
        return users.get(userId);
    }

    public void addUser(long userId, CmmUser user) {
        users.put(userId, user);
    }
}
