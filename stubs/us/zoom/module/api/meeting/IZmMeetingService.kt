/* Stand-in for the meeting module's service contract: the conference UI state that the share label reads, and what the mini-app pages ask of the meeting (turn the video on or off, hide the meeting thumbnail). */
package us.zoom.module.api.meeting

import androidx.fragment.app.FragmentActivity

interface IZmMeetingService {
    fun getMainConfViewModel(activity: FragmentActivity?): Any?
    fun isToolbarShowing(mainConfViewModel: Any?): Boolean
    fun isInEdit(mainConfViewModel: Any?): Boolean
    fun openOrCloseVideo(open: Boolean)
    fun hideThumbnail()
}
