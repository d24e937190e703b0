/*
 * A stateless singleton function that returns a new, unconfigured TextView for each Context it
 * receives, leaving its text, colour and links to be set elsewhere.
 */
package com.belrozo.videobox.billing

import android.content.Context
import android.widget.TextView

import kotlin.jvm.internal.Lambda

internal object SubscriptionTextViewFactory : Lambda<TextView>(1), Function1<Context, TextView> {
    override fun invoke(context: Context): TextView {
        return TextView(context)
    }
}
