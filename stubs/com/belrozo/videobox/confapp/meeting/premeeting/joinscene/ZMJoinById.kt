/* Stand-in for the pre-meeting join by meeting number: hands the join to the engine's meeting side (PTApp.getConfApp). */
package com.belrozo.videobox.confapp.meeting.premeeting.joinscene

import android.app.Activity
import com.belrozo.videobox.ptapp.PTApp

class ZMJoinById(private val meetingNumber: Long, private val password: String, private val screenName: String?) {
    /** 0 once the join is handed to the engine; 1 for a meeting number that is no number. */
    fun startConfrence(activity: Activity): Int {
        if (meetingNumber <= 0) return 1
        PTApp.getInstance().confApp.joinMeetingBySpecialMode(0, meetingNumber, "", password, screenName ?: "", null, "")
        return 0
    }
}
