package com.belrozo.videobox.billing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import us.zoom.proguard.PlanUiState

/** The plan panel of the subscription screen: loading, error or the plans, by the state. */
@Composable
fun SubscriptionPlanPanel(
    uiState: State<PlanUiState>,
    onCallApi: () -> Unit,
    modifier: Modifier,
    bigMargin: Dp,
    onMonthlyClicked: () -> Unit,
    onAnnualClicked: () -> Unit,
    onSubscribeClicked: () -> Unit,
) = SubscriptionStateContent(uiState, onCallApi, modifier, bigMargin, onMonthlyClicked, onAnnualClicked, onSubscribeClicked).Content()

/** The annual and monthly plans (the picked one marked) and the subscribe button. */
@Composable
internal fun SubscriptionPlanContent(
    onUiStateChanged: State<PlanUiState>,
    onMonthlyClicked: () -> Unit,
    onAnnualClicked: () -> Unit,
    onSubscribeClicked: () -> Unit,
) {
    // Read once per composition, so both rows and the button use the same snapshot of the state.
    val state = onUiStateChanged.value
    // IntrinsicSize.Max makes the column as wide as its widest child. The fillMaxWidth rows and
    // button then stretch to that width.
    Column(Modifier.width(IntrinsicSize.Max)) {
        Row(Modifier.fillMaxWidth().clickable(onClick = onAnnualClicked)) {
            // onClick is null so the whole row is the tap target and the radio button does not
            // handle the tap itself.
            RadioButton(selected = state.isAnnualSelected, onClick = null)
            Text(state.annualPrice)
        }
        Row(Modifier.fillMaxWidth().clickable(onClick = onMonthlyClicked)) {
            // Exactly one row is ever marked, because monthly counts as selected whenever annual
            // is not.
            RadioButton(selected = !state.isAnnualSelected, onClick = null)
            Text(state.monthlyPrice)
        }
        // The action gets the selection as read in this composition. A change of plan recomposes
        // the panel and builds a new action.
        Button(onClick = SubscribeClickAction(onSubscribeClicked, state.isAnnualSelected), modifier = Modifier.fillMaxWidth()) {
            SubscribeButtonText(state.isAnnualSelected, onUiStateChanged)
        }
    }
}
