/*
 * Collects the component's action sheet flow only while the fragment's view lifecycle is at least
 * the given state, restarting collection each time it re-enters that state.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun ZappAppComponent.repeatActionSheetObserver(fragment: Fragment, mainActiveState: Lifecycle.State) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
        collectActionSheetActions()
    }
}

internal suspend fun ZappAppComponent.collectActionSheetActions() {
    // If the view model or its flow is null, this returns at once and nothing is collected.
    actionSheetViewModel()?.actionSheetFlow()?.collect(ActionSheetActionCollector(this))
}
