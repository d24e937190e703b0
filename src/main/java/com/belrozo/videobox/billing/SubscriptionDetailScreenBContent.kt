/*
 * Chooses what the subscription detail screen shows from the current PlanUiState:
 * SubscriptionPageErrorContent, an inline error message, or the plan body. The checks run in
 * order, so isClosePage wins over isError when both are set, and the body appears only when
 * neither flag is set. Because state.value is read here, the choice recomposes whenever the state
 * changes.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import us.zoom.proguard.PlanUiState
import us.zoom.videomeetings.R

@Composable
internal fun SubscriptionDetailScreenBContent(
    onUiStateChanged: State<PlanUiState>,
    onCallApi: () -> Unit,
    modifier: Modifier,
    normalMargin: Dp,
    onMonthlyClicked: () -> Unit,
    onAnnualClicked: () -> Unit,
    onSubscribeClicked: () -> Unit,
) {
    when {
        onUiStateChanged.value.isClosePage -> {
            // onCallApi is handed to SubscriptionPageErrorContent together with a spacer slot, and
            // that spacer carries the caller's modifier.
            SubscriptionPageErrorContent(
                { Spacer(modifier = modifier) },
                onCallApi
            )
        }
        onUiStateChanged.value.isError -> {
            // Centres the error text in a full-width column with normalMargin on each horizontal
            // side and no vertical padding.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(start = normalMargin, top = 0.dp, end = normalMargin, bottom = 0.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(id = R.string.zm_subscription_error_message_287238),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
        else -> {
            // The body receives only the state and the three click callbacks. Neither modifier nor
            // normalMargin is passed on.
            SubscriptionDetailScreenBBody(
                onUiStateChanged,
                onMonthlyClicked,
                onAnnualClicked,
                onSubscribeClicked
            )
        }
    }
}
