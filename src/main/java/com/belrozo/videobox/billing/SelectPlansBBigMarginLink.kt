/*
 * Pins one composable to the parent's start, top and bottom, all inset by the same bigMargin,
 * sizing its width to content.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

private class SelectPlansBBigMarginLink(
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
        // No end link is set, so horizontal position comes from the start link alone.
        constrainAs.width = Dimension.wrapContent
        // Height stretches between the two vertical links: a 300.dp parent with bigMargin 20.dp
        // gives 260.dp.
        constrainAs.height = Dimension.fillToConstraints
    }
}
