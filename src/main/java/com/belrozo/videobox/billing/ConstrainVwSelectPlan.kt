/*
 * Builds a constraint block that pins an element between the bottom of vwSelectPlan and the top of
 * colDesc with no vertical margin, filling the parent's width inside normalMargin insets; with
 * wrapContent height it sits centred in that gap.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal fun ConstrainVwSelectPlan(
    vwSelectPlan: ConstrainedLayoutReference,
    colDesc: ConstrainedLayoutReference,
    normalMargin: Dp,
): ConstrainScope.() -> Unit = {
    top.linkTo(vwSelectPlan.bottom)
    bottom.linkTo(colDesc.top)
    start.linkTo(parent.start, margin = normalMargin)
    end.linkTo(parent.end, margin = normalMargin)
    width = Dimension.fillToConstraints
    height = Dimension.wrapContent
}
