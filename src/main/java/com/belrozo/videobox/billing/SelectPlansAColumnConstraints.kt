/*
 * Applies fixed anchor links and sizes to the e_2 given to invoke, placing it relative to colPlans
 * and offsetting f(), g() and c() by normalMargin.
 */
package com.belrozo.videobox.billing

import h3.a0_2
import h3.e_2
import h3.f_2
import h3.t_2
import h3.v_2
import kotlin.jvm.internal.Lambda

internal class SelectPlansAColumnConstraints(
    private val normalMargin: Float,
    private val colPlans: f_2,
    private val itemHeight: Float
) : Lambda<Unit>(1), Function1<e_2, Unit> {

    override fun invoke(constrainAs: e_2) {
        a0_2.a_2.a(constrainAs.f(), constrainAs.e().d(), normalMargin, 0.0f, 4, null)
        // g() links to colPlans.a() rather than to constrainAs.e(), offset by normalMargin.
        v_2.a_2.a(constrainAs.g(), colPlans.a(), normalMargin, 0.0f, 4, null)
        a0_2.a_2.a(constrainAs.c(), constrainAs.e().b(), normalMargin, 0.0f, 4, null)
        val sizes = t_2.a_5
        constrainAs.i(sizes.a())
        // h comes from sizes.c(itemHeight), so the caller's itemHeight feeds straight into it.
        constrainAs.h(sizes.c(itemHeight))
    }
}
