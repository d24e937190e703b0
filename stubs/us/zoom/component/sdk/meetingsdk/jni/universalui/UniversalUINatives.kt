/* Plain stand-ins for the native live-translation and raise-hand universal-UI wrappers (native engine not here). */
package us.zoom.component.sdk.meetingsdk.jni.universalui

import us.zoom.proguard.ILTTUniversalUI
import us.zoom.proguard.IRaiseHandUniversalUI

class ZmLTTUniversalUINative : ILTTUniversalUI
class ZmRaiseHandUniversalUINative : IRaiseHandUniversalUI
