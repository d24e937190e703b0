/*
 * Keeps an instance type, room ID and settingOption value, and delivers all three to
 * OnSettingStatusChanged on the observer it is applied to.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnSettingStatusChangedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val settingOption: Int,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnSettingStatusChanged(confInstType, roomID, settingOption)
    }
}
