/*
 * Shows the "waiting for share" message and the sharing user's title, with both driven by a
 * ShareInfoLabelProxy. On attach the view registers itself as the proxy's listener and replays any
 * non-null values it already holds. After that, change callbacks update the views only while the
 * view is attached. On detach it unregisters and drops the proxy and all view references, so an
 * instance that is attached again neither listens nor refreshes.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.proxy.ShareInfoLabelProxy
import us.zoom.proguard.LogMessageBuilder
import us.zoom.proguard.ShareInfoLabelListener
import us.zoom.proguard.ZmLog
import us.zoom.videomeetings.R

class ShareInfoLabelPanelView @JvmOverloads constructor(
    private var proxy: ShareInfoLabelProxy?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), ShareInfoLabelListener {

    companion object {

        private const val TAG = "ShareInfoLabelPanelView"
    }

    private var waitingGroup: Group? = null
    private var waitingText: TextView? = null
    private var shareUserText: TextView? = null

    /**
     * Inflates with this panel as parent and attaches the result, so the ids below are found
     * inside this panel.
     */
    init {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.share_info_label_panel_view_layout, this, true)
        waitingGroup = view.findViewById(R.id.panelWaitingShare)
        waitingText = view.findViewById(R.id.txtMsgWaitingShare)
        shareUserText = view.findViewById(R.id.txtSharingTitle)
    }

    /**
     * update share user info
     * @param content null: hide.
     */
    private fun updateShareUserInfoView(content: String?) {
        ZmLog.e(TAG, LogMessageBuilder.concat("[updateShareUserInfoView] content:", content))
        // A null content clears the text and the accessibility description and sets the view to
        // GONE. A non-null string is used for both the text and the description and makes the view
        // VISIBLE.
        if (content == null) {
            shareUserText?.apply {
                text = ""
                contentDescription = ""
                visibility = GONE
            }
        } else {
            shareUserText?.apply {
                text = content
                contentDescription = content
                visibility = VISIBLE
            }
        }
    }

    /**
     * update waiting share info
     * @param content null: hide.
     */
    private fun updateWaitingInfoView(content: String?) {
        ZmLog.e(TAG, LogMessageBuilder.concat("[updateWaitingInfoView] content:", content))
        if (content == null) {
            waitingText?.apply {
                text = ""
                contentDescription = ""
            }
            // Hides the whole group, not just the text, so every view in that group goes with it.
            waitingGroup?.visibility = View.GONE
        } else {
            waitingText?.apply {
                text = content
                contentDescription = content
            }
            waitingGroup?.visibility = View.VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        proxy?.apply {
            addListener(this@ShareInfoLabelPanelView)
            // Only non-null values are replayed. A null leaves the views as inflated, because the
            // hide logic is not run here.
            waitingInfoContent?.let {
                updateWaitingInfoView(it)
            }
            shareUserInfoContent?.let {
                updateShareUserInfoView(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // The listener is removed before the proxy reference is cleared. Afterwards
        // onAttachedToWindow finds proxy null and skips registration.
        proxy?.removeListener(this)
        proxy = null
        waitingGroup = null
        waitingText = null
        shareUserText = null
        super.onDetachedFromWindow()
    }

    /**
     * Changes that arrive while the view is detached are dropped, not queued.
     */
    private fun runIfAttached(runnable: () -> Unit) {
        if (isAttachedToWindow) {
            runnable()
        }
    }

    override fun onWaitingInfoChanged(content: String?) {
        runIfAttached {
            updateWaitingInfoView(content)
        }
    }

    override fun onShareUserInfoChanged(content: String?) {
        runIfAttached {
            updateShareUserInfoView(content)
        }
    }
}
