/*
 * Carries one document update, its docID and updateAction code, plus confInstType and roomID, to
 * OnRecvDocumentUpdateMessage each time it is invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class RecvDocumentUpdateDispatch(private val confInstType: Int, private val roomID: Int, private val docID: String, private val updateAction: Int):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnRecvDocumentUpdateMessage(confInstType, roomID, docID, updateAction)
    }
}
