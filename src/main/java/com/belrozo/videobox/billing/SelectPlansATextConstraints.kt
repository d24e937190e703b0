/*
 * Applies fixed anchor links and equal sizes to the e_2 given to invoke, linking it only to its
 * own e() anchors.
 */
package com.belrozo.videobox.billing

import h3.a0_2
import h3.e_2
import h3.t_2
import h3.v_2
import kotlin.jvm.internal.Lambda

internal class SelectPlansATextConstraints(private val normalMargin: Float) : Lambda<Unit>(1), Function1<e_2, Unit> {

    override fun invoke(constrainAs: e_2) {
        // Only c() gets an offset, normalMargin; g() and b() link with zero margin.
        a0_2.a_2.a(constrainAs.c(), constrainAs.e().b(), normalMargin, 0.0f, 4, null)
        v_2.a_2.a(constrainAs.g(), constrainAs.e().e(), 0.0f, 0.0f, 6, null)
        v_2.a_2.a(constrainAs.b(), constrainAs.e().a(), 0.0f, 0.0f, 6, null)
        val sizes = t_2.a_5
        constrainAs.i(sizes.b())
        constrainAs.h(sizes.b())
    }
}
