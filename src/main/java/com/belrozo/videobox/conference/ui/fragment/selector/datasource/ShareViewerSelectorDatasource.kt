/*
 * Reads the share source subscription that ShareSessionMgr holds for the attached activity and
 * returns it only when it is a desktop share subscription, logging what it found.
 */
package com.belrozo.videobox.conference.ui.fragment.selector.datasource

import androidx.fragment.app.FragmentActivity

import us.zoom.proguard.ShareSessionMgr
import us.zoom.proguard.ShareSourceSubscription
import us.zoom.proguard.ZmLog
import us.zoom.uicommon.datasource.BaseLifecycleDataSource

class ShareViewerSelectorDatasource(activity: FragmentActivity) : BaseLifecycleDataSource<FragmentActivity>(activity) {

    companion object {
        private const val TAG = "ShareViewerSelectorDatasource"
    }

    /**
     * 获取已选中的普通共享源 信息
     */
    fun getSelectedNormalShareSourceInfo(): ShareSourceSubscription.DesktopShareSubscription? {
        // The as? cast yields null both when there is no subscription and when the subscription is
        // of another kind, so callers cannot tell these two cases apart.
        val info = ShareSessionMgr.getShareSourceSubscription(getActivity())?.subscription as? ShareSourceSubscription.DesktopShareSubscription
        ZmLog.info(TAG, "[getSelectedNormalShareSourceInfo] info:$info")
        return info
    }
}
