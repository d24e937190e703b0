/*
 * Navigation lifecycle hooks for ready and finish, plus distance updates passed as strings.
 */
package com.lantetro.api.listener;

public interface OnNavigationListener {
    void onReady();
    void onFinish();
    void onDistanceChange(String distance);
}
