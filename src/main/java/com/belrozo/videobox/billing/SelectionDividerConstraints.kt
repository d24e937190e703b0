/*
 * Constrains a divider to start after a vertical guideline, below the select text and above the
 * parent bottom; pass an instance where a ConstrainScope lambda is expected.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension

private class SelectionDividerConstraints(
    private val centerHorGuideline: VerticalAnchor,
    private val dividerMargin: Dp,
    private val txtSelect: ConstrainedLayoutReference,
    private val normalMargin: Dp,
    private val bigMargin: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(centerHorGuideline, dividerMargin)
            // With both top and bottom linked and a wrapContent height, the divider is centred in
            // the gap between them.
            top.linkTo(txtSelect.bottom, normalMargin)
            bottom.linkTo(parent.bottom, bigMargin)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
