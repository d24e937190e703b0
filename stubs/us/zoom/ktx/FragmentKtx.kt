/* Stand-in for the meeting library's fragment extension: the view's lifecycle owner, or null while the fragment has no view. */
package us.zoom.ktx

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

fun Fragment.viewLifecycleOwnerOrNull(): LifecycleOwner? = viewLifecycleOwnerLiveData.value
