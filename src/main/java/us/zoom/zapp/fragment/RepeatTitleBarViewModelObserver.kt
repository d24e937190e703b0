/*
 * Restarts title bar action collection whenever the view lifecycle re-enters the given state, and
 * stops it below that state.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun Fragment.repeatTitleBarViewModelObserver(
    mainActiveState: Lifecycle.State,
    component: ZappLauncherComponent
) {
    // Tied to the view lifecycle, so collection ends when the view is destroyed even if the
    // fragment survives.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
        collectTitleBarViewModel(component)
    }
}
