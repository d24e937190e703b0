/*
 * Receives Wi-Fi data as a list of WifiBean entries.
 */
package com.lantetro.api.listener;

import com.lantetro.api.bean.WifiBean;

import java.util.List;

public interface OnWifiDataListener {
    void onData(List<WifiBean> data);
}
