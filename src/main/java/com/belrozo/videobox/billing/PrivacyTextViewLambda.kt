/*
 * Fills a given TextView with an HTML string parsed by HtmlCompat, makes its links respond to
 * taps, and sets its text colour from a colour resource.
 */
package com.belrozo.videobox.billing

import android.text.method.LinkMovementMethod
import android.widget.TextView

import androidx.core.text.HtmlCompat

import kotlin.jvm.internal.Lambda

import us.zoom.videomeetings.R

internal class PrivacyTextViewLambda(private val privacyHtml: String) : Lambda<Unit>(1), Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        it.text = HtmlCompat.fromHtml(privacyHtml, 63)
        // Without LinkMovementMethod, the links in the parsed text would still be drawn but taps
        // on them would do nothing.
        it.movementMethod = LinkMovementMethod.getInstance()
        it.setTextColor(it.resources.getColor(R.color.zm_v2_txt_primary))
    }
}
