/*
 * Constrains an element to txtSelect's start edge with a fixed 230dp height, vertically within the
 * parent.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class SelectionTextConstraints(
    private val txtSelect: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(txtSelect.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
            // Top and bottom both link to the parent, so this fixed height is centred between them
            // rather than stretched.
            height = Dimension.value(230.dp)
        }
    }
}
