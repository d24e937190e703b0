/*
 * Centers a wrap-content child horizontally in the parent and keeps it between the parent's top
 * and bottom, each inset by normalMargin.
 */
package com.belrozo.videobox.billing

import gx.Function1
import h3.ConstrainScope
import h3.Dimension
import kotlin.jvm.internal.Lambda

private class NormalMarginEndConstraints(
    private val normalMargin: Float
) : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, normalMargin)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, normalMargin)
        // Start and end links carry no margin, so normalMargin affects only the vertical
        // placement.
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)

        constrainAs.width = Dimension.wrapContent
        constrainAs.height = Dimension.wrapContent
    }
}
