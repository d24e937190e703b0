/*
 * Runs the component's callback observer block each time the view lifecycle reaches the given
 * state, cancelling it whenever the lifecycle drops below that state.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun Fragment.repeatCallBackViewModelObserver(
    mainActiveState: Lifecycle.State,
    component: ZappLauncherComponent
) {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
        component.callBackViewModelObserverBlock()
    }
}
