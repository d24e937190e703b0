/*
 * Feeds invitation pages to an InvitationPageCollector while the fragment's view lifecycle is at
 * least mainActiveState.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun launchInvitationPages(
    fragment: Fragment,
    mainActiveState: Lifecycle.State,
    component: ZappAppComponent,
) {
    // Uses the view lifecycle, not the fragment's, so collection stops when the view is destroyed
    // even if the fragment survives.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
        component.callBackViewModel?.invitationPages
            ?.collect(InvitationPageCollector(component))
    }
}
