/* Stand-in for the chat engine's shared-space callback hub: the listeners its callbacks reach. */
package us.zoom.zmsg.ptapp.callback

import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.proguard.MessengerInstance

class SharedSpaceHelperUI : MessengerInstance.ListenerList<SharedSpaceHelperUI.SharedSpacesUICallback>() {
    open class SharedSpacesUICallback {
        open fun NotifySharedSpacePropertyUpdate(errorCode: Int, info: IMProtos.SharedSpacesResultInfo?) {}
    }
}
