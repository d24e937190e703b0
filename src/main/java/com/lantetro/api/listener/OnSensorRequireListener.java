/*
 * Start and stop requests for location and beacon work; each gets a CommandCallback through which
 * to report the outcome as a string.
 */
package com.lantetro.api.listener;

import com.lantetro.api.callback.CommandCallback;

public interface OnSensorRequireListener {
    void onLocation(CommandCallback callback);
    void onStopLocation(CommandCallback callback);
    void onBeacon(CommandCallback callback);
    void onStopBeacon(CommandCallback callback);
}
