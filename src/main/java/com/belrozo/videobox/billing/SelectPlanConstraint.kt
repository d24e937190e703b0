/*
 * A constraint lambda that links g() to centerHorGuideline offset by dividerMargin, f() to the
 * receiver's own e().d() with bigMargin, and c() to txtSelect.d() with normalMargin. It then makes
 * the same i() and h() calls as the other constraint lambdas here.
 */
package com.belrozo.videobox.billing

import h3.a0_2
import h3.e_2
import h3.f_2
import h3.i_2
import h3.t_2
import h3.v_2

import kotlin.jvm.internal.Lambda

internal class SelectPlanConstraint(private val centerHorGuideline: i_2.b_2, private val dividerMargin: Float, private val bigMargin: Float, private val txtSelect: f_2, private val normalMargin: Float) : Lambda<Unit>(1), Function1<e_2, Unit> {
    override fun invoke(constrainAs: e_2) {
        v_2.a_2.a(constrainAs.g(), centerHorGuideline, dividerMargin, 0.0f, 4, null)
        a0_2.a_2.a(constrainAs.f(), constrainAs.e().d(), bigMargin, 0.0f, 4, null)
        a0_2.a_2.a(constrainAs.c(), txtSelect.d(), normalMargin, 0.0f, 4, null)
        constrainAs.i(t_2.a_5.a())
        constrainAs.h(t_2.a_5.b())
    }
}
