/* Stand-in for the listener that ZmActivityLifecycleMgr tells when the app's UI goes to the background or comes to the front. */
package us.zoom.androidlib.app.model;

import android.app.Activity;

public interface IUIStateListener {
    void onUIMoveToBackgroundInStable();

    void onUIMoveToForegroundInStable(Activity activity);
}
