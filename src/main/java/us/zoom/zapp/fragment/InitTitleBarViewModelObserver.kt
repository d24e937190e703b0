package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Collects ZappTitleBarViewModel actions while the fragment's view lifecycle
 * is at least [mainActiveState]. Nothing is collected if the view model or
 * its action flow is missing.
 */
internal class InitTitleBarViewModelObserver(
    private val fragment: Fragment,
    private val mainActiveState: Lifecycle.State,
    private val component: ZappAppComponent,
) {
    suspend fun collectTitleBarActions() {
        // repeatOnLifecycle suspends until the view lifecycle is destroyed, restarting the block
        // each time it reaches mainActiveState and cancelling it when it drops below, so actions
        // are never collected while the view is inactive.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
            // The view model is looked up again on every restart, so a later non-null result is
            // picked up on the next activation.
            component.titleBarViewModel()
                ?.actions()
                ?.collect(TitleBarActionCollector(component))
        }
    }
}
