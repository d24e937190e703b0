/*
 * Positions one child between the annualPlan reference and the subscribe button, inset by
 * normalMargin on every side. The parent layout applies it by invoking it with that child's
 * ConstrainScope.
 */
package com.belrozo.videobox.billing

import gx.Function1
import h3.ConstrainScope
import h3.ConstrainedLayoutReference
import h3.Dimension
import kotlin.jvm.internal.Lambda

private class AnnualPlanConstraints(
    private val annualPlan: ConstrainedLayoutReference,
    private val normalMargin: Float,
    private val btnSubscribe: ConstrainedLayoutReference
) : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(annualPlan.end, normalMargin)
        constrainAs.end.linkTo(btnSubscribe.start, normalMargin)
        constrainAs.top.linkTo(constrainAs.parent.top, normalMargin)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, normalMargin)
        // With both start and end linked, wrapContent keeps the width to the content and places it
        // between the two anchors.
        constrainAs.width = Dimension.wrapContent
        // fillToConstraints depends on the top and bottom links above, so the height is the parent
        // height minus both margins.
        constrainAs.height = Dimension.fillToConstraints
    }
}
