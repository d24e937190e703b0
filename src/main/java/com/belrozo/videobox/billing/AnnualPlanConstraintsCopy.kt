/*
 * Lays out one child between the end of annualPlan and the start of btnSubscribe, spaced by
 * normalMargin, and spans it vertically across the parent.
 */
package com.belrozo.videobox.billing

import gx.Function1
import h3.ConstrainScope
import h3.ConstrainedLayoutReference
import h3.Dimension
import kotlin.jvm.internal.Lambda

private class AnnualPlanConstraintsCopy(
    private val annualPlan: ConstrainedLayoutReference,
    private val normalMargin: Float,
    private val btnSubscribe: ConstrainedLayoutReference
) : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(annualPlan.end, normalMargin)
        constrainAs.end.linkTo(btnSubscribe.start, normalMargin)
        constrainAs.top.linkTo(constrainAs.parent.top, normalMargin)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, normalMargin)
        constrainAs.width = Dimension.wrapContent
        // The height stretches from the parent top link to the parent bottom link, so removing
        // either link leaves it without a size.
        constrainAs.height = Dimension.fillToConstraints
    }
}
