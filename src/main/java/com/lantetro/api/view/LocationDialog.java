/*
 * Builds the whole dialog in the constructor: a message and a positive and a negative button, each
 * forwarding to the listener when tapped. AlertDialog buttons dismiss the dialog on their own.
 * With no listener set, either button just closes it.
 */
package com.lantetro.api.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lantetro.api.R;
import com.lantetro.api.listener.OnConfirmDialogListener;

/**
 * Shown when the location permission was denied: confirm opens the app's settings, refuse goes
 * back to the panel (both through the listener).
 */
public class LocationDialog extends AlertDialog {
    /**
     * Looked up at tap time, so it may be set any time before the user answers.
     */
    private OnConfirmDialogListener listener;

    public LocationDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.lantetro_location_dialog_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.lantetro_location_dialog_confirm), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.lantetro_location_dialog_refuse), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onRefuse();
                }
            }
        });
    }

    public void setOnConfirmDialogListener(OnConfirmDialogListener listener) {
        this.listener = listener;
    }
}
