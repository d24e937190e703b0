/* Stand-in for the meeting's lifecycle manager (the meeting lifecycle runs in the native engine, not here). */
package us.zoom.component.businessline.meeting.lifecycle

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.LifecycleManager
import us.zoom.proguard.MeetingEventBus

class ZmMeetingLifecycleMgr(val context: Context, val scope: CoroutineScope, val eventBus: MeetingEventBus) : LifecycleManager
