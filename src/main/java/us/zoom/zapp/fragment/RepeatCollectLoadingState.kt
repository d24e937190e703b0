/*
 * Runs loading-state collection only while the fragment's view lifecycle is at least the given
 * state, restarting it on each return.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun ZappLauncherComponent.repeatCollectLoadingState(fragment: Fragment, state: Lifecycle.State) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        collectLoadingState()
    }
}
