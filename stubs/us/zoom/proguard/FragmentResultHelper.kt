/* Stand-in for the fragment result helper: keeps each registered result target by its id while the fragment lives. */
package us.zoom.proguard

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object FragmentResultHelper {
    private val targets = mutableMapOf<String, Fragment>()

    fun registerResultTarget(fragment: Fragment, targetId: String) {
        targets[targetId] = fragment
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                targets.remove(targetId)
            }
        })
    }

    fun register(fragment: Fragment, targetId: String) = registerResultTarget(fragment, targetId)

    fun getResultTarget(targetId: String): Fragment? = targets[targetId]
}
