/*
 * Restarts external view model event collection each time the view lifecycle re-enters the given
 * state; repeatOnLifecycle cancels it below that state.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun Fragment.repeatExternalViewModelObserver(
    mainActiveState: Lifecycle.State,
    component: ZappLauncherComponent
) {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
        collectExternalViewModel(component)
    }
}
