/*
 * Places one composable in a ConstraintLayout inside a box bounded by the parent's start, the top
 * edge of colPlans and a horizontal guideline, and stretches it to fill that box.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

private class SelectPlansBColumnConstraint(
    private val normalMargin: Dp,
    private val colPlans: ConstrainedLayoutReference,
    private val bigMargin: Dp,
    private val centerVerGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
) :
    Lambda<Unit>(1),
    Function1<ConstrainScope, Unit> {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(
            anchor = constrainAs.parent.start,
            margin = normalMargin,
        )
        // Linked to colPlans.top rather than colPlans.bottom, so the item starts bigMargin below
        // the top edge of colPlans.
        constrainAs.top.linkTo(
            anchor = colPlans.top,
            margin = bigMargin,
        )
        constrainAs.bottom.linkTo(
            anchor = centerVerGuideline,
            margin = bigMargin,
        )
        constrainAs.width = Dimension.fillToConstraints
        // Height is the gap from colPlans.top plus bigMargin down to the guideline minus
        // bigMargin: a 200.dp gap with bigMargin 16.dp leaves 168.dp.
        constrainAs.height = Dimension.fillToConstraints
    }
}
