/*
 * Holds the active document item list as raw bytes. When invoked, it hands that same array to
 * OnActivateDocumentItemListChanged on the MeetingUIObserver.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnActivateDocumentItemListChangedObserverCall(
    private val confInstType: Int,
    private val roomID: Int,
    private val activeItemsBytes: ByteArray
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnActivateDocumentItemListChanged(confInstType, roomID, activeItemsBytes)
    }
}
