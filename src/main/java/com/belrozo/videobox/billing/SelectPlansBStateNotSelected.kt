/*
 * Sets only the state description of the receiving semantics node to stateNotSelected and leaves
 * its content description as other blocks set it.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription
import kotlin.jvm.internal.Lambda

private class SelectPlansBStateNotSelected(
    private val stateNotSelected: String,
) :
    Lambda<Unit>(1),
    Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.stateDescription = stateNotSelected
    }
}
