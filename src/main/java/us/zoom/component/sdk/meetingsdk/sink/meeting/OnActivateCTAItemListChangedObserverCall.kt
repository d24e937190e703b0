/*
 * Stores the newly activated and newly deactivated CTA item lists as byte arrays, and forwards
 * both to a MeetingUIObserver when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnActivateCTAItemListChangedObserverCall(
    private val confInstType: Int,
    private val roomID: Int,
    private val newActiveItemsBytes: ByteArray,
    private val newDeactiveItemsBytes: ByteArray
) : Function1<MeetingUIObserver, Unit> {
    /**
     * Both arrays are the same instances that were given to the constructor, so every observer
     * that receives this call shares them.
     */
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnActivateCTAItemListChanged(
            confInstType, roomID, newActiveItemsBytes, newDeactiveItemsBytes
        )
    }
}
