/*
 * Single hook that reports a position change as a floor string.
 */
package com.lantetro.api.listener;

/*位置接口
* */
public interface OnLocationListener {
    void onPositionChange(String floor);
}
