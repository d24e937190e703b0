/*
 * Feeds callback events to a CloseZappCollector while the fragment's view lifecycle is at least
 * mainActiveState.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun launchCallBackEventCollection(
    fragment: Fragment,
    mainActiveState: Lifecycle.State,
    component: ZappAppComponent,
) {
    // Suspends until the view lifecycle is destroyed, restarting collection on each return to
    // mainActiveState and cancelling it below that state.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
        // A null view model or flow leaves that pass empty.
        component.callBackViewModel?.callBackEvents
            ?.collect(CloseZappCollector(component))
    }
}
