/*
 * Stand-in for the app engine's facade (native in the product): hands out the chat messenger,
 * which lives in memory here.
 */
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class PTApp {
    private static final PTApp instance = new PTApp();
    private final ZoomMessenger zoomMessenger = new ZoomMessenger();

    public static PTApp getInstance() {
        return instance;
    }

    public ZoomMessenger getZoomMessenger() {
        return zoomMessenger;
    }
}
