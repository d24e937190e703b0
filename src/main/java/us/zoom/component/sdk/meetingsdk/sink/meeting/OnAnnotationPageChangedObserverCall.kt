/*
 * Records an annotation page change as four values: the current index, the page count, an
 * operation code and a page ID. It replays them into a MeetingUIObserver when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnAnnotationPageChangedObserverCall(
    private val confInstType: Int,
    private val roomID: Int,
    private val curPageIndex: Int,
    private val totalPageNum: Int,
    private val pageOp: Int,
    private val pageID: Int
) : Function1<MeetingUIObserver, Unit> {
    /**
     * All six arguments are Int, so their order here is the only thing that ties each value to its
     * parameter.
     */
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnAnnotationPageChanged(
            confInstType, roomID, curPageIndex, totalPageNum, pageOp, pageID
        )
    }
}
