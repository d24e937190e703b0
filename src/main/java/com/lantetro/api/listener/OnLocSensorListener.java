/*
 * Location sensor callbacks keyed by a string id: position data, signal and connection flags, and
 * a request identified by id and key that carries a CommandCallback.
 */
package com.lantetro.api.listener;

import com.lantetro.api.bean.LocationBean;
import com.lantetro.api.callback.CommandCallback;

public interface OnLocSensorListener {
    void onData(String id, LocationBean data);
    void onCallBack(CommandCallback callback, String id, String key);
    void onSignalChange(String id, boolean signal);
    void onStatusChange(String id, boolean connected);
}
