/*
 * Feeds open requests to an OpenRequestCollector while the fragment's view lifecycle is at least
 * mainActiveState.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun launchOpenRequestCollection(
    fragment: Fragment,
    mainActiveState: Lifecycle.State,
    component: ZappAppComponent,
) {
    // The call returns only once the view lifecycle reaches DESTROYED, so it should run in its own
    // coroutine.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
        component.callBackViewModel?.openRequests
            ?.collect(OpenRequestCollector(component))
    }
}
