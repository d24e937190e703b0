/*
 * Receives lists of beacon data and a pair of signal flags.
 */
package com.lantetro.api.listener;

import com.lantetro.api.bean.BeaconBean;

import java.util.List;

public interface OnBeaconListener {
    void onData(List<BeaconBean> data);
    void onSignal(boolean change, boolean signal);
}
