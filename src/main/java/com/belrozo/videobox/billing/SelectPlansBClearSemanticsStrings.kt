/*
 * Writes both accessibility labels of a semantics node: the content description from
 * annualContentDescription and the state description from stateNotSelected.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import kotlin.jvm.internal.Lambda

private class SelectPlansBClearSemanticsStrings(
    private val annualContentDescription: String,
    private val stateNotSelected: String,
) :
    Lambda<Unit>(1),
    Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
        clearAndSetSemantics.contentDescription = annualContentDescription
        // Setting both in one block lets a screen reader announce the label together with its
        // not-selected state.
        clearAndSetSemantics.stateDescription = stateNotSelected
    }
}
