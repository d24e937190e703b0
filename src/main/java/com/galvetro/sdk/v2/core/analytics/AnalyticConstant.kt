/*
 * Shared event names for location, path-finding and POI view analytics events.
 */
package com.galvetro.sdk.v2.core.analytics

class AnalyticConstant {
    companion object {
        const val EVENT_LOCATION = "location"
        const val EVENT_PATH_FINDING = "pathing"
        const val EVENT_VIEW_POI = "view"
    }
}
