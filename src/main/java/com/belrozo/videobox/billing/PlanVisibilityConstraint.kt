/*
 * A constraint lambda whose placement depends on two heights fixed at construction. Both branches
 * link f() and c() to the receiver's e() edges with bigMargin and end with the same i() and h()
 * calls. Only the third link differs: either g() goes to vwSelectPlan.a() with no margin, or b()
 * goes to e().a() with normalMargin.
 */
package com.belrozo.videobox.billing

import h3.a0_2
import h3.e_2
import h3.f_2
import h3.t_2
import h3.v_2

import kotlin.jvm.internal.Lambda

internal class PlanVisibilityConstraint(private val deviceScreenHeight: Int, private val uiScreenHeight: Int, private val bigMargin: Float, private val vwSelectPlan: f_2, private val normalMargin: Float) : Lambda<Unit>(1), Function1<e_2, Unit> {
    override fun invoke(constrainAs: e_2) {
        // On short screens the view follows the plan selector; otherwise it sticks to the bottom
        if (deviceScreenHeight < uiScreenHeight) {
            a0_2.a_2.a(constrainAs.f(), constrainAs.e().d(), bigMargin, 0.0f, 4, null)
            a0_2.a_2.a(constrainAs.c(), constrainAs.e().b(), bigMargin, 0.0f, 4, null)
            v_2.a_2.a(constrainAs.g(), vwSelectPlan.a(), 0.0f, 0.0f, 6, null)
            constrainAs.i(t_2.a_5.a())
            constrainAs.h(t_2.a_5.b())
        } else {
            a0_2.a_2.a(constrainAs.f(), constrainAs.e().d(), bigMargin, 0.0f, 4, null)
            a0_2.a_2.a(constrainAs.c(), constrainAs.e().b(), bigMargin, 0.0f, 4, null)
            v_2.a_2.a(constrainAs.b(), constrainAs.e().a(), normalMargin, 0.0f, 4, null)
            constrainAs.i(t_2.a_5.a())
            constrainAs.h(t_2.a_5.b())
        }
    }
}
