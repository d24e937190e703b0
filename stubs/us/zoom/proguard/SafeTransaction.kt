/*
 * Stand-in for the meeting library's safe fragment transaction: runs the block on a new
 * transaction of the activity's fragment manager and commits it, also after the state was saved;
 * a destroyed manager takes none. (The fragment form is in ShareViewerSelector.kt.)
 */
package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

private fun FragmentManager.safeTransaction(block: FragmentTransaction.() -> Unit) {
    if (!isDestroyed) beginTransaction().apply(block).commitAllowingStateLoss()
}

fun FragmentActivity.startSafeTransaction(block: FragmentTransaction.() -> Unit) =
    supportFragmentManager.safeTransaction(block)
