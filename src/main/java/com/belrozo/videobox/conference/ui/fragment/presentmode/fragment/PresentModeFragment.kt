/*
 * Fragment whose view is a FrameLayout holding the label wrapper's panel, when createPanelView
 * returns one. Once the view exists, it binds the label view model from from() to the activity and
 * initializes the wrapper. It then attaches the wrapper's command delegates to the view lifecycle
 * and asks for the share info to be shown.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.ShareInfoLabelWrapper
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.ShareInfoLabelViewModel.Companion.from
import us.zoom.proguard.ShareInfoIntent

/** Present-mode share viewer: hosts the share info label (the shared content itself is drawn by the engine). */
class PresentModeFragment : Fragment() {
    private val shareInfoLabel = ShareInfoLabelWrapper(false) { from() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { shareInfoLabel.createPanelView(context)?.let { addView(it) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // from() may return null; then this bind and the final intent are skipped, while init and
        // attach still run.
        from()?.bindActivity(requireActivity())
        shareInfoLabel.init(this)
        // The view's lifecycle owner is passed, not the fragment's own, so the observers follow
        // the view's lifetime.
        shareInfoLabel.applyToConfCommandDelegate { it.attach(viewLifecycleOwner) }
        from()?.sendIntent(ShareInfoIntent.ShowShareInfo)
    }

    companion object {
        fun newInstance() = PresentModeFragment()
    }
}
