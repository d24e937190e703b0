package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Collects ZappUIViewModel page states while the fragment's view lifecycle
 * is at least [mainActiveState]. Nothing is collected if the view model or
 * its page state flow is missing.
 */
internal class InitUIViewModelObserver(
    private val fragment: Fragment,
    private val mainActiveState: Lifecycle.State,
    private val component: ZappAppComponent,
) {
    suspend fun collectPageStates() {
        // The block is cancelled when the view falls below mainActiveState and rerun when it
        // returns, so page states stop while the view is inactive.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
            // The view model is fetched anew on each restart; a null result makes that pass do
            // nothing.
            component.uiViewModel()
                ?.pageStates()
                ?.collect(PageStateCollector(component))
        }
    }
}
