/* Stand-in for the process-state hook that ZmActivityLifecycleMgr tells when the process moves to the front or the background, and of user interaction. */
package us.zoom.androidlib.app.model;

import android.app.Activity;

public interface IProcessStateImpl {
    void notifyMoveToFrontInStable(Activity activity);

    void onProcessMoveToBackground(Activity activity);

    void onProcessMoveToFront(Activity activity);

    void onUserInteraction();
}
