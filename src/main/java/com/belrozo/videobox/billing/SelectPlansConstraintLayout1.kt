/*
 * Passes each invoked semantics receiver, with its stored measurer, to z_2.a.
 */
package com.belrozo.videobox.billing

import h3.x_2
import h3.z_2

class SelectPlansConstraintLayout1(private val measurer: x_2) : (q2.x_2) -> Unit {

    override fun invoke(semantics: q2.x_2) {
        z_2.a(semantics, measurer)
    }
}
