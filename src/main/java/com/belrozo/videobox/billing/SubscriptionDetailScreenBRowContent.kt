/*
 * Shows a progress ring centred in a column that fills the available height, coloured with the
 * theme's outline colour. The caller's modifier is applied first, then fillMaxHeight.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
internal fun SubscriptionDetailScreenBRowContent(
    modifier: Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Progress is fixed at 0.5f, so this determinate indicator is drawn half full and does not
        // animate.
        CircularProgressIndicator(
            progress = 0.5f,
            color = MaterialTheme.colorScheme.outline,
        )
    }
}
