/*
 * Two hooks that mark the start and the stop of a Wi-Fi search.
 */
package com.lantetro.api.listener;

public interface OnWifiSearchListener {
    void onSearch();
    void onStop();
}
