/*
 * Chooses the subscription screen body from the current PlanUiState: a progress indicator while an
 * API call runs, an error message, or the plan content. Reading the State's value inside Content
 * lets Compose recompose when the state changes, and the click callbacks pass through to the plan
 * content unchanged.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import us.zoom.proguard.PlanUiState
import us.zoom.videomeetings.R

internal class SubscriptionStateContent(
    private val onUiStateChanged: State<PlanUiState>,
    private val onCallApi: () -> Unit,
    private val modifier: Modifier,
    private val bigMargin: Dp,
    private val onMonthlyClicked: () -> Unit,
    private val onAnnualClicked: () -> Unit,
    private val onSubscribeClicked: () -> Unit,
) {
    @Composable
    fun Content() {
        when {
            // Checked first, so a state with both isCallingApi and isError set shows the progress
            // indicator, not the error.
            onUiStateChanged.value.isCallingApi -> {
                CallApiContainer(
                    content = {
                        Column(
                            modifier = modifier
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // A fixed progress of 0.5f draws a determinate indicator held at half,
                            // not an indeterminate animation.
                            CircularProgressIndicator(
                                progress = 0.5f,
                                color = MaterialTheme.colorScheme.primary
                            )
                        }
                    },
                    onCallApi = onCallApi
                )
            }
            onUiStateChanged.value.isError -> {
                Column(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(bigMargin),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The error view shows only a fixed string resource, and no detail from the
                    // state is displayed.
                    Text(
                        text = stringResource(id = R.string.zm_subscription_error_message_287238),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            else -> {
                // The whole State is passed rather than its current value, so the plan content
                // reads the state itself.
                SubscriptionPlanContent(
                    onUiStateChanged,
                    onMonthlyClicked,
                    onAnnualClicked,
                    onSubscribeClicked
                )
            }
        }
    }
}
