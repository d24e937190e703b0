/*
 * Semantics block that passes the held measurer to setConstraintMeasurer on each receiver it is
 * invoked with. It keeps no other state.
 */
package com.belrozo.videobox.billing

import gx.Function1
import h3.ConstraintLayoutMeasurer
import h3.setConstraintMeasurer
import kotlin.jvm.internal.Lambda
import q2.SemanticsPropertyReceiver

class ConstraintLayoutSemantics(
    private val measurer: ConstraintLayoutMeasurer
) : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.setConstraintMeasurer(measurer)
    }
}
