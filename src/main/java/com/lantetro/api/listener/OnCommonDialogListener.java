/*
 * Three no-argument hooks for a dialog's Ble, GPS and location open actions.
 */
package com.lantetro.api.listener;

public interface OnCommonDialogListener {
    void onBleOpen();
    void onGpsOpen();
    void onLocOpen();
}
