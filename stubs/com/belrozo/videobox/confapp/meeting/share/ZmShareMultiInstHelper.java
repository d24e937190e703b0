/*
 * Stand-in for the share engine's per-meeting-instance settings (native in the product): which
 * users' shared content has arrived, whether present mode is on, and each instance's share session
 * (whether it has completed), as the engine reports them.
 */
package com.belrozo.videobox.confapp.meeting.share;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ZmShareMultiInstHelper {
    private static final ZmShareMultiInstHelper instance = new ZmShareMultiInstHelper();
    private final Settings settings = new Settings();

    public static ZmShareMultiInstHelper getInstance() {
        return instance;
    }

    public Settings getSettingsByInstType() {
        return settings;
    }

    public static class Settings {
        private final Set<String> received = new HashSet<>();
        private final Set<Integer> presentMode = new HashSet<>();
        private final Map<Integer, ShareObj> shareObjs = new HashMap<>();

        /** The instance's share session, or null before the engine has made one. */
        public ShareObj getShareObj(int instType) {
            return shareObjs.get(instType);
        }

        public void setShareSessionCompleted(int instType, boolean completed) {
            ShareObj obj = shareObjs.get(instType);
            if (obj == null) shareObjs.put(instType, obj = new ShareObj());
            obj.completed = completed;
        }

        public boolean isShareContentReceived(int instType, long userId) {
            return received.contains(instType + ":" + userId);
        }

        public void setShareContentReceived(int instType, long userId, boolean arrived) {
            if (arrived) received.add(instType + ":" + userId); else received.remove(instType + ":" + userId);
        }

        public boolean isPresentModeOn(int instType) {
            return presentMode.contains(instType);
        }

        public void setPresentModeOn(int instType, boolean on) {
            if (on) presentMode.add(instType); else presentMode.remove(instType);
        }
    }

    public static class ShareObj {
        private boolean completed;

        public boolean isShareSessionCompleted() {
            return completed;
        }
    }
}
