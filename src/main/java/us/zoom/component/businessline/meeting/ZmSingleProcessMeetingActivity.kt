/*
 * Subclasses ZmMainMeetingActivity with nothing else but a private tag constant.
 */
package us.zoom.component.businessline.meeting

class ZmSingleProcessMeetingActivity : ZmMainMeetingActivity() {
    companion object {
        private const val TAG = "ZmSingleProcessMeetingActivity"
    }
}
