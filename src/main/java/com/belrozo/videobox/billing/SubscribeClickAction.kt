/*
 * Builds a click handler that runs onSubscribeClicked first and then reports the click together
 * with the annual-selection flag.
 */
package com.belrozo.videobox.billing

import us.zoom.proguard.TrialSubscriptionAwsMonitor

internal fun SubscribeClickAction(
    onSubscribeClicked: () -> Unit,
    isAnnualSelected: Boolean,
): () -> Unit = {
    onSubscribeClicked()
    TrialSubscriptionAwsMonitor.trackSubscribeClick(isAnnualSelected)
}
