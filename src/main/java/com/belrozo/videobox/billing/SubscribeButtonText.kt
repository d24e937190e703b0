/*
 * Renders the subscribe button's label as white, semibold, centred 17sp text, with wording that
 * depends on the chosen billing period. The label reads onUiStateChanged.value during composition,
 * so it recomposes whenever the plan state changes. The annual flag decides which trial-day count
 * is checked.
 */
package com.belrozo.videobox.billing

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import us.zoom.proguard.PlanUiState
import us.zoom.videomeetings.R

@Composable
internal fun SubscribeButtonText(
    isAnnualSelected: Boolean,
    onUiStateChanged: State<PlanUiState>,
) {
    // A trial period for the selected plan switches the label to the free-trial text
    val text = if (isAnnualSelected) {
        // Only a strictly positive count picks the free-trial text. For example, annualTrialDays =
        // 7 gives the free-trial label, while 0 or a negative value falls through to the upgrade
        // label.
        if (onUiStateChanged.value.annualTrialDays > 0) {
            stringResource(R.string.zm_subscription_start_free_trial_501873, *arrayOf<Any>())
        } else {
            stringResource(id = R.string.zm_subscription_upgrade_now_501873)
        }
    } else {
        // This is the monthly branch. It takes the same decision as the annual one, but it is
        // driven only by monthlyTrialDays.
        if (onUiStateChanged.value.monthlyTrialDays > 0) {
            stringResource(R.string.zm_subscription_start_free_trial_501873, *arrayOf<Any>())
        } else {
            stringResource(id = R.string.zm_subscription_upgrade_now_501873)
        }
    }
    Text(
        text = text,
        style = MaterialTheme.typography.bodyLarge,
        color = colorResource(id = R.color.zm_v1_white),
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center
    )
}
