/*
 * A semantics block with an empty body; invoking it adds no property to the receiving node.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.internal.Lambda

private object SelectPlansBEmptySemanticsAlt :
    Lambda<Unit>(1),
    Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {}
}
