/*
 * Builds a new, unconfigured TextView from the supplied Context each time it is invoked.
 */
package com.belrozo.videobox.billing

import android.content.Context
import android.widget.TextView
import kotlin.jvm.internal.Lambda

internal object SubscriptionDetailScreenBTextViewFactory :
    Lambda<TextView>(1),
    Function1<Context, TextView> {

    override fun invoke(context: Context): TextView {
        return TextView(context)
    }
}
