/*
 * Holds a child between the parent's top and bottom at normalMargin and starts it bigMargin after
 * monthlyPlan's end.
 */
package com.belrozo.videobox.billing

import gx.Function1
import h3.ConstrainScope
import h3.ConstrainedLayoutReference
import h3.Dimension
import kotlin.jvm.internal.Lambda

private class MonthlyPlanConstraints(
    private val normalMargin: Float,
    private val monthlyPlan: ConstrainedLayoutReference,
    private val bigMargin: Float,
    private val itemHeight: Float
) : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, normalMargin)
        // No end link is set, so the horizontal position comes only from this start link and the
        // wrapped width.
        constrainAs.start.linkTo(monthlyPlan.end, bigMargin)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, normalMargin)
        constrainAs.width = Dimension.wrapContent
        // A fixed itemHeight, unlike fillToConstraints, does not stretch to the vertical links.
        constrainAs.height = Dimension.value(itemHeight)
    }
}
