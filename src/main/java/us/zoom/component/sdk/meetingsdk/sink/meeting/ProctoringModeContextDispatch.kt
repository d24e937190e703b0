/*
 * Carries one proctoring-context change to an observer; contextBytes is held and passed on as
 * given, so every invocation hands over the same array.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ProctoringModeContextDispatch(private val confInstType: Int, private val roomID: Int, private val contextBytes: ByteArray):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnProctoringModeContextChanged(confInstType, roomID, contextBytes)
    }
}
