/*
 * Stand-in for the meeting library's module service locator: each module's service is registered
 * under its interface and callers look it up (null when absent). The meeting module's service is
 * there from the start and answers from the conference UI state: the toolbar is showing while
 * ON_TOOLBAR_VISIBILITY last said so; annotation editing is not part of this build, so nothing is
 * in edit; the video and thumbnail requests reach no engine here.
 */
package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType
import us.zoom.module.api.meeting.IZmMeetingService

class ModuleServiceLocator private constructor() {
    private val services = HashMap<Class<*>, Any>()

    init {
        services[IZmMeetingService::class.java] = object : IZmMeetingService {
            override fun getMainConfViewModel(activity: FragmentActivity?): Any? = activity
            override fun isToolbarShowing(mainConfViewModel: Any?) =
                ConfLiveDataRegistry.liveData(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY).value == true
            override fun isInEdit(mainConfViewModel: Any?) = false
            override fun openOrCloseVideo(open: Boolean) {}
            override fun hideThumbnail() {}
        }
    }

    fun <T : Any> register(type: Class<T>, service: T?) {
        if (service == null) services.remove(type) else services[type] = service
    }

    fun <T> getService(type: Class<T>): T? = type.cast(services[type])

    companion object {
        private val instance = ModuleServiceLocator()
        @JvmStatic fun getInstance() = instance
    }
}
