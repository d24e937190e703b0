package data

import android.content.Context
import android.location.Location
import com.galvetro.sdk.data.model.VenueLocation
import com.galvetro.sdk.v2.extensions.pois.db.model.Poi

/**
 * What the web map keeps between its callbacks: the POI in focus, the last location reported, and
 * the distance left to the navigation destination.
 */
object MapLocationHelper {
    /**
     * Process-wide state that outlives the screens; only clear() resets all of it.
     */
    @JvmStatic
    var focusedPoiCode: String? = null
        private set

    @JvmStatic
    var lastLocation: VenueLocation? = null
        private set

    /** Metres from the last location to the destination, while a route is followed; null otherwise. */
    @JvmStatic
    var remainingDistance: Float? = null
        private set

    @JvmStatic
    fun focusPoi(context: Context, poiCode: String) {
        focusedPoiCode = poiCode
    }

    @JvmStatic
    fun updateLocation(context: Context, location: VenueLocation) {
        lastLocation = location
    }

    @JvmStatic
    fun refreshNavigation(context: Context, location: VenueLocation, origin: Poi?, destination: Poi) {
        // distanceBetween writes the metres into result[0], so one slot is enough.
        val result = FloatArray(1)
        Location.distanceBetween(location.latitude, location.longitude,
            destination.poi.latLng.latitude, destination.poi.latLng.longitude, result)
        // Straight-line distance on the WGS84 ellipsoid, not the length along the route.
        remainingDistance = result[0]
    }

    @JvmStatic
    fun clearNavigationCache(context: Context) {
        remainingDistance = null
    }

    /** Forgets all three (a new map). */
    @JvmStatic
    fun clear() {
        focusedPoiCode = null
        lastLocation = null
        remainingDistance = null
    }
}
