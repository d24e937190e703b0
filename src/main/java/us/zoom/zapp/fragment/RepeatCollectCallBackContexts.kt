/*
 * Restarts context collection each time the fragment's view lifecycle reaches the given state, and
 * cancels it when the lifecycle drops below that state.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun ZappLauncherComponent.repeatCollectCallBackContexts(fragment: Fragment, state: Lifecycle.State) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        collectCallBackContexts()
    }
}
