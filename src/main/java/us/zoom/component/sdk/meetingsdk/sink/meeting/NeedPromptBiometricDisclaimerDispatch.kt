/*
 * Carries conference type and room ID, and invoking it with an observer calls
 * OnNeedPromptBiometricDisclaimer with those two values.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class NeedPromptBiometricDisclaimerDispatch(
    private val confInstType: Int,
    private val roomID: Int,
) : Function1<MeetingUIObserver, Unit>{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnNeedPromptBiometricDisclaimer(confInstType, roomID)
    }
}
