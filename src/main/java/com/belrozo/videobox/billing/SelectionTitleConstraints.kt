/*
 * Constrains a title to start at a vertical guideline, with a fixed 36dp height and a width sized
 * to its content.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension

private class SelectionTitleConstraints(
    private val centerHorGuideline: VerticalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(centerHorGuideline)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            width = Dimension.wrapContent
            // Because top and bottom link to the parent, the 36dp box is vertically centred rather
            // than filling the parent.
            height = Dimension.value(36.dp)
        }
    }
}
