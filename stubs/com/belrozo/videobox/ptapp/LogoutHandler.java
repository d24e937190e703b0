/*
 * Stand-in for the sign-in engine's logout (native in the product): runs the caller's callback, then
 * the engine reports the logout as app event 1 through PTUI.
 */
package com.belrozo.videobox.ptapp;

import android.app.Activity;
import androidx.annotation.Nullable;

public class LogoutHandler {
    public static final int EVENT_LOGOUT = 1;
    private static final LogoutHandler instance = new LogoutHandler();

    public static LogoutHandler getInstance() {
        return instance;
    }

    public void startLogout(@Nullable Activity activity, Runnable onStarted, int reason) {
        onStarted.run();
        PTUI.getInstance().dispatchOnPTAppEvent(EVENT_LOGOUT, reason);
    }
}
