/* Stand-in for the meeting library's start (sign-in) screen: a plain screen that the logout path opens. */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import us.zoom.uicommon.activity.ZMActivity;

public class WelcomeActivity extends ZMActivity {
    public static void show(Context context, boolean clearTop, boolean fromLogout) {
        Intent intent = new Intent(context, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
