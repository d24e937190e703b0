/*
 * Meeting activity that applies two session settings from HAGoSessionState, blocking screen
 * capture unless it is allowed and changing what the back key does.
 */
package hk.org.ha.hago.zoom;

import android.os.Bundle;
import android.view.WindowManager;

import session.HAGoSessionState;
import us.zoom.sdk.MeetingActivity;

public class HAGoZoomMeetingActivity extends MeetingActivity {
    HAGoSessionState preferences = HAGoSessionState.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Prevent screen capture
        super.onCreate(savedInstanceState);
        // Any value other than "Y", including null, sets FLAG_SECURE.
        if(!"Y".equals(preferences.getScreenCaptureAllowed()))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }


    /**
     * super.onBackPressed is never called: with "Y" back is ignored, and any other value leaves
     * the meeting through onClickLeave.
     */
    @Override
    public void onBackPressed() {
        // Disable back press
        if(!"Y".equals(preferences.getBackPressDisabled()))
            onClickLeave();
    }
}
