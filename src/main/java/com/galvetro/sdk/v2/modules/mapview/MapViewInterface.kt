package com.galvetro.sdk.v2.modules.mapview

import com.galvetro.sdk.v2.core.model.LocationData
import com.galvetro.sdk.v2.modules.location.LocationManagerInterface
import com.galvetro.sdk.v2.modules.mapview.util.OnLocationManagerListener
import com.galvetro.sdk.v2.modules.mapview.util.OnMapInitializationListener
import com.galvetro.sdk.v2.modules.mapview.util.OnNavigationListener
import com.galvetro.sdk.v2.modules.mapview.util.OnPoiClickListener
import java.util.Locale

/**
 * Contract that each map plugin implements. GalvetroMapView also implements it and forwards
 * every call to the plugin it loads.
 */
interface MapViewInterface {
    /**
     * Show UI Elements from available items
     */
    fun showUIElements(elements: List<String>)

    /**
     * Hide UI Elements from available items
     */
    fun hideUIElement(elements: List<String>)

    /**
     * Set initial venue
     */
    fun setVenue(venueId: String, params: Map<String, Any?>? = null)

    /**
     * Set POI (Point of Interest)
     */
    fun setPoiMarker(poiCode: String)

    /**
     * Returns clicked POI if any
     */
    val clickedPoi: Any?

    /**
     * Remove POI (Point of Interest) marker from map
     */
    fun removePoiMarker()

    /**
     * Start navigation with specified start and end points
     */
    fun startNavigation(origin: String, destination: String, instantStart: Boolean = false)

    /**
     * Start navigation from current location to specified end point
     */
    fun startNavigationFromCurrentLocation(destination: String, instantStart: Boolean = false)

    /**
     * Stop navigation
     */
    fun stopNavigation()

    /**
     * Set theme color of map
     */
    fun setThemeColor(color: Int)

    /**
     * Set UI language of map
     */
    fun setLanguage(locale: Locale)

    /**
     * Map initialization listener
     */
    fun getOnMapInitializationListener(): OnMapInitializationListener?
    fun setOnMapInitializationListener(onMapInitializationListener: OnMapInitializationListener?)

    /**
     * POI click listener
     */
    fun getOnPoiClickListener(): OnPoiClickListener?
    fun setOnPoiClickListener(onPoiClickListener: OnPoiClickListener?)

    /**
     * Navigation event listener
     */
    fun getOnNavigationListener(): OnNavigationListener?
    fun setOnNavigationListener(onNavigationListener: OnNavigationListener?)

    /**
     * Location manager listener, optional
     */
    fun getOnLocationManagerListener(): OnLocationManagerListener?
    fun setOnLocationManagerListener(onLocationManagerListener: OnLocationManagerListener?)

    /**
     * Activate location manager
     */
    fun activateLocationManager(lmi: LocationManagerInterface?, options: Map<String, Any?>? = null)

    /**
     * Deactivate location manager
     */
    fun deactivateLocationManager()

    /**
     * Get the last known location
     * @return LocationData object containing the last known location
     */
    fun getLastKnownLocation(): LocationData?
}
