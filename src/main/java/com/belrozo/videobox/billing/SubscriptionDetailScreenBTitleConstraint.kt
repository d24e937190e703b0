/*
 * Places one composable between the parent's start and colTitle's start, linked to both the
 * parent's top and bottom, with width from its content and a fixed height of 96.dp.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

private class SubscriptionDetailScreenBTitleConstraint(
    private val colTitle: ConstrainedLayoutReference,
) :
    Lambda<Unit>(1),
    Function1<ConstrainScope, Unit> {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(
            anchor = constrainAs.parent.start,
        )
        // Both horizontal ends are linked and the width wraps content, so the item is centred
        // between the parent's start and colTitle's start.
        constrainAs.end.linkTo(
            anchor = colTitle.start,
        )
        constrainAs.top.linkTo(
            anchor = constrainAs.parent.top,
        )
        constrainAs.bottom.linkTo(
            anchor = constrainAs.parent.bottom,
        )
        constrainAs.width = Dimension.wrapContent
        // The fixed height with top and bottom both linked to the parent centres the item
        // vertically: in a 200.dp parent it sits 52.dp from the top.
        constrainAs.height = Dimension.value(96.dp)
    }
}
