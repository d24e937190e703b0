/*
 * Single shared instance that fits any parameter typed as a zero-argument Unit function.
 */
package com.belrozo.videobox.billing

import kotlin.jvm.internal.Lambda

internal object SelectPlanSmallScreenAAction3 : Lambda<Unit>(0), Function0<Unit> {

    // No-op callback.
    override fun invoke() {}
}
