/*
 * Stand-in for the meeting library's safe fragment transaction: runs the block on a new
 * transaction of the activity's (or the fragment's child) fragment manager and commits it, also
 * after the state was saved; a destroyed manager takes none.
 */
package us.zoom.proguard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

private fun FragmentManager.safeTransaction(block: FragmentTransaction.() -> Unit) {
    if (!isDestroyed) beginTransaction().apply(block).commitAllowingStateLoss()
}

fun FragmentActivity.startSafeTransaction(block: FragmentTransaction.() -> Unit) =
    supportFragmentManager.safeTransaction(block)

fun Fragment.startSafeTransaction(block: FragmentTransaction.() -> Unit) =
    childFragmentManager.safeTransaction(block)
