/*
 * Builds its layout in code as a vertical column of title, host message and leave button. The
 * texts come from the session singleton, but the language choice comes from this activity's own
 * "language" extra. From onCreate until onDestroy it listens for the close broadcast.
 */
package hk.org.ha.hago.zoom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import session.HAGoSessionState;
import us.zoom.sdk.ZoomSDK;

/**
 * The waiting room before a video consultation (started by
 * HAGoBridgeModule.openWaitingRoomReactApp with waiting_room "Y"): the title and host message in
 * the session's language, and a leave button unless waiting_room_disable_leave_button is "Y":
 * leaving the waiting room leaves the meeting, as HAGoBridgeModule.leaveVideoConsultation does.
 * It closes on the "closeWaitingRoom" broadcast (HAGoBridgeModule.leaveVideoConsultation).
 */
public class HAGoZoomCustomWaitingRoomActivity extends Activity {
    /**
     * Senders must use this exact action; the receiver is registered as not exported, so only
     * broadcasts sent from within this app reach it.
     */
    public static final String ACTION_CLOSE = "closeWaitingRoom";

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HAGoSessionState session = HAGoSessionState.getInstance();
        // Only "en" gives the English texts; any other value or a missing extra gives the Chinese
        // ones.
        boolean en = "en".equals(getIntent().getStringExtra("language"));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(en ? session.getWaitingRoomTitleEn() : session.getWaitingRoomTitleChi());
        TextView message = new TextView(this);
        message.setText(en ? session.getWaitingRoomHostMessageEn() : session.getWaitingRoomHostMessageChi());
        Button leave = new Button(this);
        leave.setText(en ? session.getWaitingRoomLeaveButtonEn() : session.getWaitingRoomLeaveButtonChi());
        // GONE also removes the button's space from the column, not just its drawing.
        leave.setVisibility("Y".equals(session.getWaitingRoomDisableLeaveButton()) ? View.GONE : View.VISIBLE);
        leave.setOnClickListener(v -> {
            ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(false);
            finish();
        });
        root.addView(title);
        root.addView(message);
        root.addView(leave);
        setContentView(root);

        // Registered last in onCreate and paired with the unregister in onDestroy; without that
        // pairing the receiver would outlive the activity.
        ContextCompat.registerReceiver(this, closeReceiver, new IntentFilter(ACTION_CLOSE), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        // Must match the registration in onCreate, because unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
