/*
 * Keeps a child normalMargin above the parent's bottom and centered horizontally, with no top
 * link.
 */
package com.belrozo.videobox.billing

import gx.Function1
import h3.ConstrainScope
import h3.Dimension
import kotlin.jvm.internal.Lambda

private class NormalMarginStartConstraints(
    private val normalMargin: Float
) : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, normalMargin)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)

        // normalMargin also sets the width, so a margin of 16f gives a child exactly 16 wide.
        constrainAs.width = Dimension.value(normalMargin)
        constrainAs.height = Dimension.wrapContent
    }
}
