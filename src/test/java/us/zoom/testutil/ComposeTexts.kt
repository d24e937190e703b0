package us.zoom.testutil

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/** Texts that the composition under [view] shows, read from its semantics tree. */
fun composeTexts(view: View): List<String> {
    shadowOf(Looper.getMainLooper()).idle()
    val out = mutableListOf<String>()
    fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    fun walk(n: SemanticsNode) {
        n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        n.children.forEach { walk(it) }
    }
    walk(find(view)!!.semanticsOwner.unmergedRootSemanticsNode)
    return out
}
