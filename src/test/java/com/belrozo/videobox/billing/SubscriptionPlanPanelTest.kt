package com.belrozo.videobox.billing

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import us.zoom.proguard.PlanUiState
import us.zoom.proguard.TrialSubscriptionAwsMonitor
import us.zoom.testutil.composeTexts

@RunWith(RobolectricTestRunner::class)
class SubscriptionPlanPanelTest {
    private fun click(view: View, label: String) {
        fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        fun walk(n: SemanticsNode): SemanticsNode? =
            n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true && SemanticsActions.OnClick in it.config }
                ?: n.children.firstNotNullOfOrNull { walk(it) }
        walk(find(view)!!.semanticsOwner.rootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun panelShowsLoadingThenErrorThenPlansAndAPickedPlanDrivesTheSubscribeButton() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val state = MutableStateFlow(PlanUiState(isCallingApi = true))
        val calls = mutableListOf<String>()
        val subscribed = mutableListOf<Boolean>()
        TrialSubscriptionAwsMonitor.subscribeClicks.clear()
        activity.setContent {
            SubscriptionPlanPanel(
                state.collectAsState(), { calls += "api" }, Modifier, 24.dp,
                { state.update { it.copy(isAnnualSelected = false) } },
                { state.update { it.copy(isAnnualSelected = true) } },
                { subscribed += state.value.isAnnualSelected },
            )
        }
        val view = activity.window.decorView
        assertEquals(emptyList<String>(), composeTexts(view))
        assertEquals(listOf("api"), calls)

        state.value = PlanUiState(isError = true)
        assertEquals(listOf("The plans could not be loaded. Please try again later."), composeTexts(view))

        state.value = PlanUiState(annualPrice = "$99.99", annualTrialDays = 0, monthlyPrice = "$9.99", monthlyTrialDays = 7)
        assertEquals(listOf("$99.99", "$9.99", "Upgrade now"), composeTexts(view))

        click(view, "$9.99")
        assertEquals(listOf("$99.99", "$9.99", "Start free trial"), composeTexts(view))
        click(view, "Start free trial")
        assertEquals(listOf(false), subscribed)
        assertEquals(listOf(false), TrialSubscriptionAwsMonitor.subscribeClicks)
    }
}
