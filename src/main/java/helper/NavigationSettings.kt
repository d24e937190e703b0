package helper

import android.content.Context
import com.galvetro.sdk.SDK
import com.galvetro.sdk.data.model.VenueLocation

/** The native map's navigation settings and the SDK calls it makes on a shown POI and a new location. */
object NavigationSettings {
    /** A landmark farther than this (metres) from the user is not highlighted. */
    @JvmStatic
    val distanceLimit = 20.0

    /** The native map follows the live location (landmark highlighting, spoken guidance). */
    @JvmStatic
    fun isLocationTrackingEnabled() = true

    /** Reports the POI's view to the venue analytics. */
    @JvmStatic
    fun showPoi(context: Context, code: String) {
        val dataApi = SDK.getInstance().dataApi
        // An unknown code reports nothing.
        dataApi.getPoiByCode(code)?.let { dataApi.reportViewPoiEvent(it) }
    }

    /** Hands the map's location to the SDK's location engine, where the voice guidance reads it. */
    @JvmStatic
    fun recordLocation(context: Context, location: VenueLocation) {
        // Every map location goes to the SDK's location engine as a mock location, which the voice
        // guidance reads.
        SDK.getInstance().locationEngine.injectMockLocation(location)
    }
}
