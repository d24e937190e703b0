/* Stand-in for the meeting module's service contract: the parts of the conference UI state that the share label reads. */
package us.zoom.module.api.meeting

import androidx.fragment.app.FragmentActivity

interface IZmMeetingService {
    fun getMainConfViewModel(activity: FragmentActivity?): Any?
    fun isToolbarShowing(mainConfViewModel: Any?): Boolean
    fun isInEdit(mainConfViewModel: Any?): Boolean
}
