/* Stand-in for the engine's app delegation: keeps whether the device is in car mode, for the engine. */
package com.belrozo.videobox.ptapp.delegate;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import com.belrozo.videobox.VideoBoxApplication;

public class PTAppDelegation {
    private static final PTAppDelegation instance = new PTAppDelegation();
    private boolean carConnected;

    public static PTAppDelegation getInstance() {
        return instance;
    }

    public void updateCarConnectState() {
        UiModeManager uiModeManager = (UiModeManager) VideoBoxApplication.getGlobalContext().getSystemService(Context.UI_MODE_SERVICE);
        carConnected = uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
    }
}
