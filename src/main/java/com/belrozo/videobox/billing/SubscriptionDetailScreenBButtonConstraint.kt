/*
 * Positions one composable after btnSubscribe in a ConstraintLayout: it is inset bigMargin from
 * the parent's top and bottom and from the button's end, with width from its content and height
 * filling the space between.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

private class SubscriptionDetailScreenBButtonConstraint(
    private val bigMargin: Dp,
    private val btnSubscribe: ConstrainedLayoutReference,
) :
    Lambda<Unit>(1),
    Function1<ConstrainScope, Unit> {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(
            anchor = constrainAs.parent.top,
            margin = bigMargin,
        )
        constrainAs.bottom.linkTo(
            anchor = constrainAs.parent.bottom,
            margin = bigMargin,
        )
        // Chained to btnSubscribe.end, so this item shifts whenever the button's width or position
        // changes; btnSubscribe must be a reference from the same ConstraintLayout.
        constrainAs.start.linkTo(
            anchor = btnSubscribe.end,
            margin = bigMargin,
        )
        constrainAs.width = Dimension.wrapContent
        // With a 120.dp tall parent and bigMargin 16.dp, the height resolves to 88.dp.
        constrainAs.height = Dimension.fillToConstraints
    }
}
