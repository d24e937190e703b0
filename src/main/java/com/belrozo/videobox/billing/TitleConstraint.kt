/*
 * A constraint lambda that links g() to colTitle.a() with bigMargin24dp, b() to centerHorGuideline
 * with bigMargin, and f() and c() to the receiver's own e() edges with bigMargin. It then makes
 * the same i() and h() calls as the other constraint lambdas.
 */
package com.belrozo.videobox.billing

import h3.a0_2
import h3.e_2
import h3.f_2
import h3.i_2
import h3.t_2
import h3.v_2

import kotlin.jvm.internal.Lambda

internal class TitleConstraint(private val colTitle: f_2, private val bigMargin24dp: Float, private val centerHorGuideline: i_2.b_2, private val bigMargin: Float) : Lambda<Unit>(1), Function1<e_2, Unit> {
    override fun invoke(constrainAs: e_2) {
        v_2.a_2.a(constrainAs.g(), colTitle.a(), bigMargin24dp, 0.0f, 4, null)
        v_2.a_2.a(constrainAs.b(), centerHorGuideline, bigMargin, 0.0f, 4, null)
        a0_2.a_2.a(constrainAs.f(), constrainAs.e().d(), bigMargin, 0.0f, 4, null)
        a0_2.a_2.a(constrainAs.c(), constrainAs.e().b(), bigMargin, 0.0f, 4, null)
        constrainAs.i(t_2.a_5.a())
        constrainAs.h(t_2.a_5.b())
    }
}
