/*
 * Builds a constraint block that places an element bigMargin24dp below colTitle and spans it
 * across the parent's width inside normalMargin insets, with a height that wraps its content.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal fun ConstrainTitle(
    colTitle: ConstrainedLayoutReference,
    bigMargin24dp: Dp,
    normalMargin: Dp,
): ConstrainScope.() -> Unit = {
    top.linkTo(colTitle.bottom, margin = bigMargin24dp)
    start.linkTo(parent.start, margin = normalMargin)
    end.linkTo(parent.end, margin = normalMargin)
    width = Dimension.fillToConstraints
    height = Dimension.wrapContent
}
