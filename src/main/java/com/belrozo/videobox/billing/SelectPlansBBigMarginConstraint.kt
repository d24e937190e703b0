/*
 * Constrains one composable to the parent's start, top and bottom edges, each inset by bigMargin,
 * with width taken from its content.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

private class SelectPlansBBigMarginConstraint(
    private val bigMargin: Dp,
) :
    Lambda<Unit>(1),
    Function1<ConstrainScope, Unit> {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(
            anchor = constrainAs.parent.start,
            margin = bigMargin,
        )
        constrainAs.top.linkTo(
            anchor = constrainAs.parent.top,
            margin = bigMargin,
        )
        constrainAs.bottom.linkTo(
            anchor = constrainAs.parent.bottom,
            margin = bigMargin,
        )
        constrainAs.width = Dimension.wrapContent
        // Height follows the top and bottom links: with bigMargin 16.dp the item spans the
        // parent's height minus 32.dp.
        constrainAs.height = Dimension.fillToConstraints
    }
}
