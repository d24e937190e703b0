/* Stand-in for the subscription-page analytics monitor: keeps the subscribe clicks it is told of (no upload). */
package us.zoom.proguard

object TrialSubscriptionAwsMonitor {
    @JvmStatic val subscribeClicks: MutableList<Boolean> = mutableListOf()

    @JvmStatic fun trackSubscribeClick(isAnnual: Boolean) {
        subscribeClicks.add(isAnnual)
    }
}
