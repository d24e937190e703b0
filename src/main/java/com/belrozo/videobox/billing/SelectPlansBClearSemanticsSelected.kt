/*
 * Sets the accessibility state description of the semantics node it receives to stateSelected,
 * replacing any state description set earlier in the same block.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription
import kotlin.jvm.internal.Lambda

private class SelectPlansBClearSemanticsSelected(
    private val stateSelected: String,
) :
    Lambda<Unit>(1),
    Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.stateDescription = stateSelected
    }
}
