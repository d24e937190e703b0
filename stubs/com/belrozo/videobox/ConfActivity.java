/* Stand-in for the meeting library's in-meeting screen (the conference itself runs in the engine). */
package com.belrozo.videobox;

import us.zoom.uicommon.activity.ZMActivity;

public class ConfActivity extends ZMActivity {
}
