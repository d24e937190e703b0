/*
 * Builds a ConstraintLayout constraint block that places an element below colDesc, stretches it
 * between the parent's edges inside normalMargin insets, and fixes its height at itemHeight.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal fun ConstrainDescription(
    normalMargin: Dp,
    colDesc: ConstrainedLayoutReference,
    itemHeight: Dp,
): ConstrainScope.() -> Unit = {
    start.linkTo(parent.start, margin = normalMargin)
    top.linkTo(colDesc.bottom, margin = normalMargin)
    end.linkTo(parent.end, margin = normalMargin)
    width = Dimension.fillToConstraints
    height = Dimension.value(itemHeight)
}
