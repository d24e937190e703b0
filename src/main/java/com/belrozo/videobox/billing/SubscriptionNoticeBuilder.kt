package com.belrozo.videobox.billing

import android.content.Context
import us.zoom.videomeetings.R

/**
 * Footer notice of both subscription screens (screen B's decompiled copy names it
 * SubscriptionFooterTextBuilder): how the plan renews, with the free-trial terms when a plan has a
 * trial. The text is handed to the footer TextView (screen B parses it as HTML).
 */
internal object SubscriptionNoticeBuilder {
    /**
     * Only the trial flag chooses between the two texts. Nothing here fills in prices or day
     * counts.
     */
    fun build(context: Context, hasTrial: Boolean): String =
        context.getString(if (hasTrial) R.string.zm_subscription_notice_trial_billing else R.string.zm_subscription_notice_billing)
}
