/*
 * Fills in both accessibility labels for a selected item: the content description from
 * annualContentDescription and the state description from stateSelected.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import kotlin.jvm.internal.Lambda

private class SelectPlansBStateDescriptions(
    private val annualContentDescription: String,
    private val stateSelected: String,
) :
    Lambda<Unit>(1),
    Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = annualContentDescription
        // This is the only difference from SelectPlansBClearSemanticsStrings, which writes
        // stateNotSelected here instead.
        semantics.stateDescription = stateSelected
    }
}
