/*
 * A zero-argument callback that does nothing and returns Unit.
 */
package com.belrozo.videobox.billing

import kotlin.jvm.internal.Lambda

internal object SelectPlanSmallScreenBLambda3 :
    Lambda<Unit>(0),
    Function0<Unit> {

    override fun invoke() = Unit
}
