package com.belrozo.videobox.billing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** Shows [content] and asks for the plans once when it first appears. */
@Composable
internal fun CallApiContainer(content: @Composable () -> Unit, onCallApi: () -> Unit) {
    // Keyed on Unit, so the call runs when the content first enters composition, not on each
    // recomposition. Leaving composition and coming back runs it again.
    LaunchedEffect(Unit) { onCallApi() }
    content()
}
