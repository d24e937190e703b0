/*
 * Holds the active speaker item list as raw bytes. When invoked, it hands that same array to
 * OnActivateSpeakerItemListChanged on the MeetingUIObserver.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnActivateSpeakerItemListChangedObserverCall(
    private val confInstType: Int,
    private val roomID: Int,
    private val activeItemsBytes: ByteArray
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnActivateSpeakerItemListChanged(confInstType, roomID, activeItemsBytes)
    }
}
