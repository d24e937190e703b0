/* Stand-in for the meeting engine's app facade (native in the product): its conference and SDK parts with the values the engine reports. */
package com.belrozo.videobox.ptapp;

public class ZmPTApp {
    private static final ZmPTApp instance = new ZmPTApp();
    private final ConfApp confApp = new ConfApp();
    private final SdkApp sdkApp = new SdkApp();

    public static ZmPTApp getInstance() {
        return instance;
    }

    public ConfApp getConfApp() {
        return confApp;
    }

    public SdkApp getSdkApp() {
        return sdkApp;
    }

    public static class ConfApp {
        private String giftUpgradeUrl = "";

        public String getGiftUpgradeUrl() {
            return giftUpgradeUrl;
        }
    }

    public static class SdkApp {
        private int sdkAuthResult;

        public int getSdkAuthResult() {
            return sdkAuthResult;
        }
    }
}
