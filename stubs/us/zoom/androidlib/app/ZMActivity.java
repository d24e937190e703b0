/*
 * Stand-in for the meeting library's activity base (androidlib package; the code also names it
 * us.zoom.uicommon.activity.ZMActivity, a subclass of this one): a FragmentActivity that knows
 * the activity in front, whether it is active (resumed) and whether finishing by gesture is off.
 */
package us.zoom.androidlib.app;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class ZMActivity extends FragmentActivity {
    @Nullable
    private static ZMActivity frontActivity;
    private boolean active;
    private boolean finishByGestureDisabled;

    @Nullable
    public static ZMActivity getFrontActivity() {
        return frontActivity;
    }

    public boolean isActive() {
        return active;
    }

    public void disableFinishActivityByGesture(boolean disable) {
        finishByGestureDisabled = disable;
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        frontActivity = this;
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (frontActivity == this) frontActivity = null;
        super.onDestroy();
    }
}
