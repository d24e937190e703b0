/*
 * Singleton entry points for share-manager callbacks: one when sending a share stops and one when
 * the share setting type changes, each keyed by conference instance type and room.
 */
package us.zoom.component.sdk.meetingsdk.sink.share

import androidx.annotation.Keep

@Keep
object ZmASShareMgrSink {
    private const val TAG = "ZmASShareMgrSink"

    fun OnStopSendShare(confInstType: Int, roomID: Int, sharePortID: String) {
    }

    fun OnShareSettingTypeChanged(confInstType: Int, roomID: Int, settingType: Int) {
    }
}
