/*
 * The panel is built entirely in code as a vertical layout holding a title and three Rows. Each
 * Row forwards taps, on the row or on its button, to one listener method. The dialog never checks
 * Bluetooth, location or permission itself. Whoever holds it sets each public row through
 * setOpened and setTouchAndClickable.
 */
package com.lantetro.api.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantetro.api.R;
import com.lantetro.api.listener.OnCommonDialogListener;

/**
 * The permission panel: one row each for Bluetooth, the location service and the location
 * permission, showing whether it is on; tapping a row that is off asks the listener to turn it on.
 */
public class LanteTroDialog extends Dialog {
    /**
     * Public so the owner can update each row's state after checking it.
     */
    public final Row bleRow;
    public final Row locationRow;
    public final Row permissionRow;
    /**
     * Read at tap time, so it can be set after construction; while it is null, taps do nothing.
     */
    private OnCommonDialogListener listener;

    public LanteTroDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, not dp.
        content.setPadding(32, 32, 32, 32);
        content.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText(R.string.lantetro_panel_title);
        title.setTextColor(Color.BLACK);
        content.addView(title);
        bleRow = new Row(context, R.string.lantetro_panel_ble, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBleOpen();
                }
            }
        });
        locationRow = new Row(context, R.string.lantetro_panel_location, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGpsOpen();
                }
            }
        });
        permissionRow = new Row(context, R.string.lantetro_panel_permission, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLocOpen();
                }
            }
        });
        content.addView(bleRow);
        content.addView(locationRow);
        content.addView(permissionRow);
        setContentView(content);
    }

    public void setOnCommonDialogListener(OnCommonDialogListener listener) {
        this.listener = listener;
    }

    /**
     * A label and a state button ("Turn on" in red while off, "On" in green once on).
     */
    public static class Row extends LinearLayout {
        public final Button state;

        Row(Context context, int label, View.OnClickListener onOpen) {
            super(context);
            setOrientation(HORIZONTAL);
            TextView text = new TextView(context);
            text.setText(label);
            text.setTextColor(Color.BLACK);
            // Zero width with weight 1 lets the label take the remaining width and pushes the
            // button to the end.
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            state = new Button(context);
            addView(state);
            // The same listener is on the row and the button, so setTouchAndClickable(false),
            // which touches only the button, still leaves the row forwarding taps.
            setOnClickListener(onOpen);
            state.setOnClickListener(onOpen);
            // Every row starts in the off look until the owner calls setOpened.
            setOpened(false);
        }

        public void setOpened(boolean opened) {
            state.setText(opened ? R.string.lantetro_panel_opened : R.string.lantetro_panel_open);
            // Green is rgb 0,128,0 and red is rgb 192,0,0.
            state.setTextColor(opened ? Color.rgb(0, 128, 0) : Color.rgb(192, 0, 0));
        }

        /**
         * Whether the state button takes taps.
         */
        public void setTouchAndClickable(boolean enabled) {
            state.setEnabled(enabled);
            state.setClickable(enabled);
        }
    }
}
