/*
 * This stub shows only the status name and a Leave button, unlike the SDK's MeetingActivity, which
 * renders the full meeting interface.
 */
package us.zoom.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the closed meeting SDK's own meeting screen (not served): a plain screen with the
 * meeting status and a Leave button. It closes when the meeting ends.
 */
public class MeetingActivity extends Activity implements MeetingServiceListener {
    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        statusView = new TextView(this);
        Button leave = new Button(this);
        leave.setText("Leave");
        leave.setOnClickListener(v -> onClickLeave());
        root.addView(statusView);
        root.addView(leave);
        setContentView(root);
        MeetingService service = ZoomSDK.getInstance().getMeetingService();
        service.addListener(this);
        onMeetingStatusChanged(service.getMeetingStatus(), 0, 0);
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus status, int errorCode, int internalErrorCode) {
        statusView.setText(status.name());
        if (status == MeetingStatus.MEETING_STATUS_IDLE || status == MeetingStatus.MEETING_STATUS_FAILED) finish();
    }

    public void onClickLeave() {
        ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        ZoomSDK.getInstance().getMeetingService().removeListener(this);
        super.onDestroy();
    }
}
