/*
 * Forwards each q2.x_2 it receives, together with the x_2 captured at construction, to z_2.a;
 * invoke does nothing else.
 */
package com.belrozo.videobox.billing

import h3.x_2
import h3.z_2
import kotlin.jvm.internal.Lambda

class SelectPlansASemantics(private val measurer: x_2) : Lambda<Unit>(1), Function1<q2.x_2, Unit> {

    override fun invoke(semantics: q2.x_2) {
        z_2.a(semantics, measurer)
    }
}
