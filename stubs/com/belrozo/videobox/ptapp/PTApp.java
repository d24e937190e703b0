/*
 * Stand-in for the app engine's facade (native in the product): hands out the chat messenger,
 * which lives in memory here, the signed-in user's side, the SDK side and the meeting side, which records the
 * joins it is asked for (the code also names this facade ZmPTApp).
 */
package com.belrozo.videobox.ptapp;

import android.os.Build;
import androidx.annotation.Nullable;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import java.util.ArrayList;
import java.util.List;

public class PTApp {
    private static final PTApp instance = new PTApp();
    private final ZoomMessenger zoomMessenger = new ZoomMessenger();
    private final UserApp userApp = new UserApp();
    private final ConfApp confApp = new ConfApp();
    private final SdkApp sdkApp = new SdkApp();

    public static PTApp getInstance() {
        return instance;
    }

    public ZoomMessenger getZoomMessenger() {
        return zoomMessenger;
    }

    public UserApp getUserApp() {
        return userApp;
    }

    public ConfApp getConfApp() {
        return confApp;
    }

    public SdkApp getSdkApp() {
        return sdkApp;
    }

    /** The signed-in user; nobody signs in here, so there is no display name. */
    public static class UserApp {
        @Nullable
        public String getMyDisplayName() {
            return null;
        }
    }

    /** The meeting side: a join asked of it is recorded in {@link #joins}, in order. */
    public static class ConfApp {
        public final List<Join> joins = new ArrayList<>();

        private String giftUpgradeUrl = "";

        public String getGiftUpgradeUrl() {
            return giftUpgradeUrl;
        }

        public String getDeviceUserName() {
            return Build.MODEL;
        }

        public void joinMeetingBySpecialMode(int mode, long meetingNumber, String vanityId,
                @Nullable String password, String screenName, @Nullable Object extra, String zc) {
            joins.add(new Join(mode, meetingNumber, password, screenName));
        }
    }

    /** The SDK side: the engine's authentication result (0 until the engine reports one). */
    public static class SdkApp {
        private int sdkAuthResult;

        public int getSdkAuthResult() {
            return sdkAuthResult;
        }
    }

    public static class Join {
        public final int mode;
        public final long meetingNumber;
        @Nullable
        public final String password;
        public final String screenName;

        Join(int mode, long meetingNumber, @Nullable String password, String screenName) {
            this.mode = mode;
            this.meetingNumber = meetingNumber;
            this.password = password;
            this.screenName = screenName;
        }
    }
}
