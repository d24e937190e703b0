/* Plain stand-in for the meeting activity base (the meeting screen itself is not here); ZmSingleProcessMeetingActivity extends it. */
package us.zoom.component.businessline.meeting

import androidx.fragment.app.FragmentActivity

open class ZmMainMeetingActivity : FragmentActivity()
