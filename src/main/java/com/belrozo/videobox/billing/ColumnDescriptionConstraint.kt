/*
 * A constraint lambda for one layout reference. Its b() anchor links to colDesc.e(), while g(),
 * f() and c() link to edges of the receiver's own e() reference, all with zero margin, and it ends
 * with the i() and h() calls.
 */
package com.belrozo.videobox.billing

import h3.a0_2
import h3.e_2
import h3.f_2
import h3.t_2
import h3.v_2

import kotlin.jvm.internal.Lambda

internal class ColumnDescriptionConstraint(private val colDesc: f_2) : Lambda<Unit>(1), Function1<e_2, Unit> {
    override fun invoke(constrainAs: e_2) {
        v_2.a_2.a(constrainAs.g(), constrainAs.e().e(), 0.0f, 0.0f, 6, null)
        v_2.a_2.a(constrainAs.b(), colDesc.e(), 0.0f, 0.0f, 6, null)
        a0_2.a_2.a(constrainAs.f(), constrainAs.e().d(), 0.0f, 0.0f, 6, null)
        a0_2.a_2.a(constrainAs.c(), constrainAs.e().b(), 0.0f, 0.0f, 6, null)
        constrainAs.i(t_2.a_5.a())
        constrainAs.h(t_2.a_5.b())
    }
}
