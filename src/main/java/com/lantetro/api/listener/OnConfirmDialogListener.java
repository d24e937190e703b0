/*
 * Two hooks reporting whether a confirmation dialog was accepted or refused.
 */
package com.lantetro.api.listener;

public interface OnConfirmDialogListener {
    void onConfirm();
    void onRefuse();
}
