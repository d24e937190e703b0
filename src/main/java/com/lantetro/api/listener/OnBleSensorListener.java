/*
 * Sensor callbacks that deliver beacon lists and signal and connection flags, plus an id and key
 * paired with a CommandCallback for returning a string result.
 */
package com.lantetro.api.listener;

import com.lantetro.api.bean.BeaconBean;
import com.lantetro.api.callback.CommandCallback;

import java.util.List;

public interface OnBleSensorListener {
    void onData(List<BeaconBean> data);
    void onCallBack(CommandCallback callback, String id, String key);
    void onSignalChange(boolean change, boolean signal);
    void onStatusChange(boolean change, boolean connected);
}
