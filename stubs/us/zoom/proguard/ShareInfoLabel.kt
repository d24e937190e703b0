/*
 * Stand-ins for the share info label's model of us.zoom.proguard: the label states (the use case
 * names them ...Model, the view model ...State: one class each), the intents the view model answers,
 * the label listener, the repository over the data source, and the log-text helper.
 */
package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.datasource.ShareInfoLabelDataSource
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.intent.IShareInfoLabelIntent

data class ShareUserInfoState(val shareUser: String?)
data class WaitingInfoState(val waitingInfo: String?)
typealias ShareUserInfoModel = ShareUserInfoState
typealias WaitingInfoModel = WaitingInfoState

sealed interface ShareInfoIntent : IShareInfoLabelIntent {
    object ShowShareInfo : ShareInfoIntent
    object HideShareInfo : ShareInfoIntent
}

sealed interface UserInfoIntent : IShareInfoLabelIntent {
    object Refresh : UserInfoIntent
    data class Update(val isShareActive: Boolean) : UserInfoIntent
    object Clear : UserInfoIntent
}

interface ShareInfoLabelListener {
    fun onWaitingInfoChanged(content: String?)
    fun onShareUserInfoChanged(content: String?)
}

interface ToolbarVisibilityListener {
    fun onToolbarVisibilityChanged(visible: Boolean)
}

/** "X is sharing" while X's share is received and the label may show; "waiting for X" before it arrives. */
class ShareInfoLabelRepository(private val dataSource: ShareInfoLabelDataSource) {
    fun attachToActivity(activity: FragmentActivity) = dataSource.attach(activity)

    fun getShareUserInfoContent(): String? {
        val source = dataSource.getCurrentNormalShareUser() ?: return null
        if (!dataSource.isReceivingShare(source) || !dataSource.canShowShareUserInfoLabel()) return null
        return dataSource.getShareUserInfoContent(source)
    }

    fun getWaitingInfoContent(): String? {
        val source = dataSource.getCurrentNormalShareUser() ?: return null
        return if (dataSource.isReceivingShare(source)) null else dataSource.getWaitingInfoContent(source)
    }
}

object LogMessageBuilder {
    @JvmStatic fun concat(vararg parts: Any?): String = parts.joinToString("")
    @JvmStatic fun build(vararg parts: Any?): String = concat(*parts)
}
