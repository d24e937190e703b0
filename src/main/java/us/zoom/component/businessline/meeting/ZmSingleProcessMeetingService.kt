/*
 * Meeting service that reports a shared process, so it skips the PT connector, never exits the
 * process on destroy, and ignores task removal.
 */
package us.zoom.component.businessline.meeting

import android.content.Intent

class ZmSingleProcessMeetingService : ZmMeetingService() {
    companion object {
        private const val TAG = "ZmSingleProcessMeetingService"
    }

    @Override
    override fun isSeparateProcess(): Boolean {
        return false
    }

    @Override
    override fun terminateMeetingProcess() {
    }

    @Override
    override fun onTaskRemoved(intent: Intent?) {
    }
}
