/*
 * Tests two variants of the subscription detail screen against one MutableStateFlow of
 * PlanUiState: each test sets content once, then swaps the flow's value and reads back all
 * composed texts after each change. Both screens must call the load callback once on first show,
 * show an error line or the prices as the state says, show Start free trial where a trial applies,
 * and on subscribe call the callback and add one entry to
 * TrialSubscriptionAwsMonitor.subscribeClicks. onMonthly and onAnnual write the selection back
 * into the flow, so a click recomposes the screen.
 */
package com.belrozo.videobox.billing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import us.zoom.proguard.PlanUiState
import us.zoom.proguard.TrialSubscriptionAwsMonitor
import us.zoom.testutil.composeTexts

@RunWith(RobolectricTestRunner::class)
class SubscriptionDetailScreensTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own activity, flow and call
     * list.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * A getter, so each use reads the activity's current decor view.
     */
    private val view get() = activity.window.decorView
    /**
     * Starts as loading; the screen B test replaces it before setting content.
     */
    private val state = MutableStateFlow(PlanUiState(isCallingApi = true))
    private val calls = mutableListOf<String>()
    /**
     * Prices with a 7-day monthly trial, reused by both tests; screen B adds annual trial days on
     * a copy.
     */
    private val plans = PlanUiState(annualPrice = "$99.99", monthlyPrice = "$9.99", monthlyTrialDays = 7)
    /**
     * Selection changes only update the flow, which the screen reads through collectAsState.
     */
    private val onMonthly = { state.update { it.copy(isAnnualSelected = false) } }
    private val onAnnual = { state.update { it.copy(isAnnualSelected = true) } }
    private val onSubscribe = { calls += "subscribe" }

    /**
     * subscribeClicks is static and shared, so it is emptied before each test to keep the final
     * list checks exact.
     */
    @Before
    fun clearClicks() = TrialSubscriptionAwsMonitor.subscribeClicks.clear()

    /**
     * Depth-first over the view tree for the first Compose root, or null if none.
     */
    private fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    /**
     * Same exact-label, has-OnClick search as the helper in SelectPlansTest; throws if nothing
     * matches.
     */
    private fun click(label: String) {
        fun walk(n: SemanticsNode): SemanticsNode? =
            n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true && SemanticsActions.OnClick in it.config }
                ?: n.children.firstNotNullOfOrNull { walk(it) }
        walk(find(view)!!.semanticsOwner.rootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Depth-first from the Compose root's view, returning the text of the first TextView found, or
     * null if there is none.
     */
    private fun footer(v: View = find(view)!!.view): String? = (v as? TextView)?.text?.toString()
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { footer(g.getChildAt(it)) } }

    @Test
    fun screenAAsksForThePlansThenShowsErrorOrPlansAndReportsTheSubscribeClick() {
        activity.setContent {
            // The load lambda records api, so the assertions show the screen asks for plans on
            // first show even while isCallingApi is true.
            SubscriptionDetailScreenA(Modifier, state.collectAsState(), 800, 780, 24.dp, 24.dp, 16.dp, { calls += "api" }, onMonthly, onAnnual, onSubscribe)
        }
        val features = listOf("Upgrade your plan", "The paid plan includes", "Longer meetings", "More participants", "Cloud recording", "Meeting transcripts", "Select a plan")
        assertEquals(features, composeTexts(view))
        assertEquals(listOf("api"), calls)

        state.value = PlanUiState(isError = true)
        // On screen A the error line is appended after the fixed feature texts.
        assertEquals(features + "The plans could not be loaded. Please try again later.", composeTexts(view))

        state.value = plans
        // With plans loaded the annual price comes first, and before any selection the button
        // reads Upgrade now.
        assertEquals(features + listOf("$99.99", "$9.99", "Upgrade now"), composeTexts(view))
        // The footer text must equal the trial billing notice string resource.
        assertEquals(activity.getString(us.zoom.videomeetings.R.string.zm_subscription_notice_trial_billing), footer())

        click("$9.99")
        // After choosing the monthly plan, which has 7 trial days, the button reads Start free
        // trial.
        assertEquals(features + listOf("$99.99", "$9.99", "Start free trial"), composeTexts(view))
        click("Start free trial")
        assertEquals(listOf("api", "subscribe"), calls)
        // Screen A records false for its subscribe click; screen B below records true.
        assertEquals(listOf(false), TrialSubscriptionAwsMonitor.subscribeClicks)
    }

    @Test
    fun screenBAsksAgainOnAClosedPageThenShowsErrorOrPlansAndReportsTheSubscribeClick() {
        // Set before content, so screen B first composes with a closed page and still calls the
        // load lambda.
        state.value = PlanUiState(isClosePage = true)
        activity.setContent {
            SubscriptionDetailScreenB(Modifier, state.collectAsState(), 16.dp, 24.dp, 24.dp, { calls += "api" }, onMonthly, onAnnual, onSubscribe)
        }
        val body = listOf("Get the paid plan", "With the paid plan you get", "Longer meetings", "More participants", "Cloud recording", "Meeting transcripts", "More whiteboards")
        assertEquals(body, composeTexts(view))
        assertEquals(listOf("api"), calls)

        state.value = PlanUiState(isCallingApi = true)
        // The loading state adds no text to screen B.
        assertEquals(body, composeTexts(view))
        state.value = PlanUiState(isError = true)
        // On screen B the error line comes before the body rather than after it.
        assertEquals(listOf("The plans could not be loaded. Please try again later.") + body, composeTexts(view))

        state.value = plans.copy(annualTrialDays = 14)
        // With 14 annual trial days the button reads Start free trial without any click, and a
        // trial heading replaces the first body line.
        assertEquals(listOf("$99.99", "$9.99", "Start free trial", "Try the paid plan free") + body.drop(1), composeTexts(view))
        click("Start free trial")
        assertEquals(listOf("api", "subscribe"), calls)
        assertEquals(listOf(true), TrialSubscriptionAwsMonitor.subscribeClicks)
    }
}
