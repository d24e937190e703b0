/*
 * Shows one of two child fragments in a single container, chosen by the share type a view model
 * emits. The view is inflated first; onViewCreated then builds the selector view model through its
 * factory, takes the activity's share source view model, attaches the activity to the selector and
 * only then starts the observers. Two coroutines collect while the view is at least STARTED: one
 * turns each share type into a child fragment swap, the other tells the selector view model
 * whenever the shared source changes.
 */
package com.belrozo.videobox.conference.ui.fragment.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrozo.videobox.conference.ui.fragment.presentmode.fragment.PresentModeFragment
import com.belrozo.videobox.conference.ui.fragment.selector.viewmodel.ShareViewerSelectorViewModelFactor
import kotlinx.coroutines.launch
import us.zoom.ktx.viewLifecycleOwnerOrNull
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel
import us.zoom.proguard.NormalShareFragment
import us.zoom.proguard.ShareType
import us.zoom.proguard.ShareViewerSelectorViewModel
import us.zoom.proguard.ZmLog
import us.zoom.proguard.startSafeTransaction
import us.zoom.videomeetings.R

class ShareViewerSelectorFragment : Fragment() {

    /**
     * Scoped to this fragment through ViewModelProvider, so it outlives configuration changes;
     * null until onViewCreated runs.
     */
    private var viewModel: ShareViewerSelectorViewModel? = null
    private var shareSourceViewModel: ShareSourceViewModel? = null

    companion object {

        private const val TAG = "ShareViewerSelectorFragment"

        fun newInstance(): ShareViewerSelectorFragment {
            return ShareViewerSelectorFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.zm_fragment_present_selector_viewer_layout,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireActivity throws when the fragment is detached, while the activity lookups below
        // just skip their work.
        val factory = ShareViewerSelectorViewModelFactor(requireActivity())
        viewModel = ViewModelProvider(this, factory).get(
            ShareViewerSelectorViewModel::class.java
        )
        // Without an activity the share source view model stays null and its observer collects nothing.
        shareSourceViewModel = activity?.let { ShareSourceViewModel.getInstance(it) }
        activity?.let { viewModel?.attachOwner(it) }
        // Must come after both fields are set, because each collector reads its field when its
        // block starts and collects nothing if it is null.
        initObservers()
    }

    private fun switchNormalShareType(shareType: ShareType) {
        ZmLog.e(TAG, "[switchNormalShareType] type:$shareType")
        // Null on the first call, so the first Normal or Present type always adds a child.
        val fragment = childFragmentManager.findFragmentById(R.id.chosenViewContainer)
        // Example: with a NormalShareFragment shown, Normal yields null and no transaction, while
        // Present yields a new PresentModeFragment; any other type keeps the current child.
        val newFragment = when (shareType) {
            is ShareType.Normal -> {
                if (fragment is NormalShareFragment) null else NormalShareFragment.newInstance()
            }

            is ShareType.Present -> {
                if (fragment is PresentModeFragment) null else PresentModeFragment.newInstance()
            }

            else -> {
                null
            }
        }
        if (newFragment != null) {
            startSafeTransaction {
                // Replaces the old child under the fixed id, so only the newest one is shown and
                // findFragmentById returns it, which decides whether the next switch adds again.
                replace(R.id.chosenViewContainer, newFragment, TAG)
            }
        }
    }

    private fun initObservers() {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch {
            // Collection stops below STARTED and restarts on return; if the flow re-emits then,
            // the type check above prevents a duplicate replace.
            viewLifecycleOwnerOrNull()?.lifecycle?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel?.shareTypeFlow?.collect {
                    // Null share types are ignored and keep the current child.
                    it?.apply {
                        switchNormalShareType(this)
                    }
                }
            }
        }

        // A separate launch is needed because collect suspends until cancelled, so a second
        // collect in the first block would never run.
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch {
            viewLifecycleOwnerOrNull()?.lifecycle?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                shareSourceViewModel?.displayShareSourceStateFlow?.collect {
                    // The emitted value is unused; each emission only asks the selector view model
                    // to re-evaluate.
                    viewModel?.onShareSourceChanged()
                }
            }
        }
    }
}
