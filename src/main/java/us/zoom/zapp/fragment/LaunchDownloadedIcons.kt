/*
 * Feeds downloaded icons to a DownloadedIconCollector while the fragment's view lifecycle is at
 * least mainActiveState.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun launchDownloadedIcons(
    fragment: Fragment,
    mainActiveState: Lifecycle.State,
    component: ZappAppComponent,
) {
    // Each time the lifecycle falls below mainActiveState collection is cancelled, and a new
    // DownloadedIconCollector is created on re-entry.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
        component.callBackViewModel?.downloadedIcons
            ?.collect(DownloadedIconCollector(component))
    }
}
