/*
 * Builds the text and the show/hide decisions for the label displayed while content is being
 * shared. It finds the sharing user by instance type and user id and puts that user's screen name
 * into a localized message. It also asks the share settings whether that user's content has
 * arrived, and asks the meeting service whether the toolbar is showing or an edit is in progress.
 * Each call reads live state and nothing is cached. The text methods return null if getActivity()
 * gives no activity.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.datasource

import androidx.fragment.app.FragmentActivity

import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper

import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.proguard.ZmLog
import us.zoom.proguard.ShareSourceHelper
import us.zoom.proguard.ShareSourceSubscription.DesktopShareSubscription
import us.zoom.proguard.ModuleServiceLocator
import us.zoom.uicommon.datasource.BaseLifecycleDataSource
import us.zoom.videomeetings.R

class ShareInfoLabelDataSource(activity: FragmentActivity) : BaseLifecycleDataSource<FragmentActivity>(activity) {
    companion object {
        private const val TAG = "ShareInfoLabelDataSource"
    }
    /**
     * Returns null when the user is missing from that instance's list or the name is blank (for
     * example "  "), so no message is built around an empty name.
     */
    fun getShareUserInfoContent(shareSource: DesktopShareSubscription): String? {
        val shareUser = ZmVideoMultiInstHelper.getUserListByInstType(shareSource.instType).getUserById(shareSource.userId)
        val userName = shareUser?.screenName
        if (userName.isNullOrBlank()) {
            ZmLog.w(TAG, "[getShareUserInfoContent] screen name is null or blank")
            return null
        }
        val result = getActivity()?.getString(R.string.zm_msg_sharing, userName)
        ZmLog.i(TAG, "[getShareUserInfoContent] result:$result")
        return result
    }

    /**
     * Uses the same lookup and null rules as getShareUserInfoContent; the only difference is the
     * string resource the name is formatted into.
     */
    fun getWaitingInfoContent(shareSource: DesktopShareSubscription): String? {
        val shareUser = ZmVideoMultiInstHelper.getUserListByInstType(shareSource.instType).getUserById(shareSource.userId)
        val userName = shareUser?.screenName
        if (userName.isNullOrBlank()) {
            ZmLog.w(TAG, "[getWaitingInfoContent] screen name is null or blank")
            return null
        }
        val result = getActivity()?.getString(R.string.zm_msg_waiting_share, userName)
        ZmLog.i(TAG, "[getWaitingInfoContent] result:$result")
        return result
    }

    /**
     * A null source counts as not receiving. Otherwise the answer comes from the share settings
     * for the source's instance type and user id.
     */
    fun isReceivingShare(shareSource: DesktopShareSubscription?): Boolean {
        if (shareSource == null) {
            ZmLog.d(TAG, "[isReceivingShare] share source is null")
            return false
        }
        val result = ZmShareMultiInstHelper.getInstance().getSettingsByInstType().isShareContentReceived(
            shareSource.instType,
            shareSource.userId
        )
        ZmLog.d(TAG, "[isReceivingShare] result:$result")
        return result
    }

    /**
     * The label is allowed only if the meeting service exists, the toolbar is hidden and no edit
     * is in progress. Each check returns false as soon as it fails, so the later checks are
     * skipped.
     */
    fun canShowShareUserInfoLabel() : Boolean {
        val meetingServiceProvider =
            ModuleServiceLocator.getInstance().getService(IZmMeetingService ::class.java)
        if (meetingServiceProvider == null) {
            ZmLog.d(TAG,"[canShowShareUserInfoLabel] meetingServiceProvider is null")
            return false
        }
        val mainConfViewModel = meetingServiceProvider.getMainConfViewModel(getActivity())
        if (meetingServiceProvider.isToolbarShowing(mainConfViewModel)) {
            ZmLog.d(TAG,"[canShowShareUserInfoLabel] toolbar is shown")
            return false
        }
        if (meetingServiceProvider.isInEdit(mainConfViewModel)) {
            ZmLog.d(TAG,"[canShowShareUserInfoLabel] is in edit")
            return false
        }
        ZmLog.i(TAG,"[canShowShareUserInfoLabel] can show share user label")
        return true
    }

    fun getCurrentNormalShareUser(): DesktopShareSubscription? {
        // Gives null when there is no normal share source for this activity; otherwise it returns
        // the result of copy() on that source.
        val result =  ShareSourceHelper.getNormalShareSource(getActivity())?.copy()
        ZmLog.i(TAG, "[getCurrentNormalShareUser] result:$result")
        return result
    }
}
