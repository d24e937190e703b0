/*
 * Configures a TextView to show privacyHtml as styled text with tappable links, using the primary
 * text colour from the app's resources.
 */
package com.belrozo.videobox.billing

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat
import kotlin.jvm.internal.Lambda
import us.zoom.videomeetings.R

internal class SubscriptionDetailScreenBPrivacyText(
    private val privacyHtml: String,
) :
    Lambda<Unit>(1),
    Function1<TextView, Unit> {

    override fun invoke(textView: TextView) {
        // FROM_HTML_MODE_COMPACT separates block-level elements with single newlines instead of
        // blank lines.
        textView.text = HtmlCompat.fromHtml(
            privacyHtml,
            HtmlCompat.FROM_HTML_MODE_COMPACT,
        )
        // Without a LinkMovementMethod the parsed links are drawn but do not respond to taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setTextColor(
            textView.resources.getColor(R.color.zm_v2_txt_primary),
        )
    }
}
