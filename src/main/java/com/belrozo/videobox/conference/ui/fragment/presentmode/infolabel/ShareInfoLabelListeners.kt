package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel

import us.zoom.proguard.ShareInfoIntent
import us.zoom.proguard.ShareUIManager
import us.zoom.proguard.ToolbarVisibilityListener
import us.zoom.proguard.UserInfoIntent

/** Toolbar shown or hidden: the label reads again whether it may show. */
class ShareInfoLabelStatusChangedListener(private val wrapper: ShareInfoLabelWrapper) : ToolbarVisibilityListener {
    override fun onToolbarVisibilityChanged(visible: Boolean) {
        // The visible flag is ignored; a refresh re-reads the state.
        wrapper.viewModel?.sendIntent(UserInfoIntent.Refresh)
    }
}

/** Share started or stopped: the label shows or hides the share info. */
class ShareInfoLabelUIListener(private val wrapper: ShareInfoLabelWrapper) : ShareUIManager.ShareUIListener {
    override fun onShareStatusChanged(sharing: Boolean) {
        // With no view model the event is dropped.
        wrapper.viewModel?.sendIntent(if (sharing) ShareInfoIntent.ShowShareInfo else ShareInfoIntent.HideShareInfo)
    }
}
