/*
 * Lets Robolectric tests read a composition without a Compose test rule. It advances the main
 * looper, finds the first Compose root below a view and collects values from that root's unmerged
 * semantics tree in depth-first order.
 */
package us.zoom.testutil

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Texts that the composition under [view] shows (or, with [descriptions], announces), read from its semantics tree. */
@JvmOverloads
fun composeTexts(view: View, descriptions: Boolean = false): List<String> {
    // Moves the main looper's clock forward by 20 ms three times, running what was posted, so
    // pending composition work is done before the tree is read.
    repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    val out = mutableListOf<String>()
    // Depth-first search for the first view that is a Compose root; the !! below throws if none is
    // found.
    fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    fun walk(n: SemanticsNode) {
        if (descriptions) n.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out += it }
        else n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        n.children.forEach { walk(it) }
    }
    walk(find(view)!!.semanticsOwner.unmergedRootSemanticsNode)
    return out
}
