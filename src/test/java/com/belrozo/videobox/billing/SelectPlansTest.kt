/*
 * Renders the SelectPlans composable in a plain ComponentActivity and checks its texts and which
 * of its three callbacks each button calls. click finds the Compose root in the view tree,
 * searches its semantics tree for a node with the exact label and a click action, and invokes that
 * action directly, so no touch events are sent. The order of the recorded taps shows which lambda
 * belongs to which button.
 */
package com.belrozo.videobox.billing

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import us.zoom.proguard.SelectPlansUiState
import us.zoom.testutil.composeTexts

@RunWith(RobolectricTestRunner::class)
class SelectPlansTest {
    private fun click(view: View, label: String) {
        // Depth-first over the view tree, returning the first view that is a Compose root, or null
        // if none is found.
        fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Pre-order search: a node matches only if one of its texts equals the label exactly and
        // it has OnClick; otherwise its children are tried in order.
        fun walk(n: SemanticsNode): SemanticsNode? =
            n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true && SemanticsActions.OnClick in it.config }
                ?: n.children.firstNotNullOfOrNull { walk(it) }
        // Throws if no root or no matching node is found, which fails the test.
        walk(find(view)!!.semanticsOwner.rootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun sheetShowsBothPlansAndReportsEachTap() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val state = MutableStateFlow(SelectPlansUiState("$", "$9.99", 0, "$99.99", 7, title = "Choose a billing period"))
        val taps = mutableListOf<String>()
        activity.setContent {
            // The lambdas are passed in annual, monthly, continue order and each records its own
            // name.
            SelectPlans(state.collectAsState(), { taps += "annual" }, { taps += "monthly" }, { taps += "continue" })
        }
        val view = activity.window.decorView
        // The annual price is listed before the monthly one, under the title.
        assertEquals(listOf("Choose a billing period", "$99.99", "$9.99", "Continue"), composeTexts(view))

        click(view, "$9.99")
        click(view, "$99.99")
        click(view, "Continue")
        // Clicking the monthly price first gives monthly first, so the second lambda is the one
        // the monthly button calls.
        assertEquals(listOf("monthly", "annual", "continue"), taps)
    }
}
