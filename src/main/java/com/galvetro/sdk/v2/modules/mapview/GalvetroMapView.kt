/*
 * Hosts a map plugin chosen at runtime by a map-type string and forwards every MapViewInterface
 * call to it. The constructor inflates a layout holding a container, and initialize then builds
 * the plugin and adds it there. Listeners can be set before or after initialize. They are stored
 * here and also pushed to the plugin once it exists. Until a plugin loads, every forwarded call
 * does nothing and every getter returns null.
 */
package com.galvetro.sdk.v2.modules.mapview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvetro.sdk.v2.core.model.LocationData
import com.galvetro.sdk.v2.modules.location.LocationManagerInterface
import com.galvetro.sdk.v2.modules.mapview.databinding.ViewCompathnionmapBinding
import com.galvetro.sdk.v2.modules.mapview.util.OnLocationManagerListener
import com.galvetro.sdk.v2.modules.mapview.util.OnMapInitializationListener
import com.galvetro.sdk.v2.modules.mapview.util.OnNavigationListener
import com.galvetro.sdk.v2.modules.mapview.util.OnPoiClickListener
import com.galvetro.sdk.v2.plugins.mapview.webskl.CPNWebSKLMapView
import java.util.Locale

class GalvetroMapView: ConstraintLayout, MapViewInterface {
    private val binding: ViewCompathnionmapBinding
    /**
     * Each listener setter below stores its value and forwards it only if a plugin is loaded. The
     * stored value lets setupMapClass apply a listener that was set before initialize.
     */
    private var onMapInitializationListener: OnMapInitializationListener? = null
    override fun getOnMapInitializationListener(): OnMapInitializationListener? = onMapInitializationListener
    override fun setOnMapInitializationListener(onMapInitializationListener: OnMapInitializationListener?) {
            this.onMapInitializationListener = onMapInitializationListener
            mapView?.setOnMapInitializationListener(onMapInitializationListener)
        }
    private var onPoiClickListener: OnPoiClickListener? = null
    override fun getOnPoiClickListener(): OnPoiClickListener? = onPoiClickListener
    override fun setOnPoiClickListener(onPoiClickListener: OnPoiClickListener?) {
            this.onPoiClickListener = onPoiClickListener
            mapView?.setOnPoiClickListener(onPoiClickListener)
        }
    private var onNavigationListener: OnNavigationListener? = null
    override fun getOnNavigationListener(): OnNavigationListener? = onNavigationListener
    override fun setOnNavigationListener(onNavigationListener: OnNavigationListener?) {
            this.onNavigationListener = onNavigationListener
            mapView?.setOnNavigationListener(onNavigationListener)
        }
    private var onLocationManagerListener: OnLocationManagerListener? = null
    override fun getOnLocationManagerListener(): OnLocationManagerListener? = onLocationManagerListener
    override fun setOnLocationManagerListener(onLocationManagerListener: OnLocationManagerListener?) {
            this.onLocationManagerListener = onLocationManagerListener
            mapView?.setOnLocationManagerListener(onLocationManagerListener)
        }
    /**
     * Stays null until setupMapClass gets past its cast to MapViewInterface; the safe calls
     * throughout make earlier calls no-ops.
     */
    private var mapView: MapViewInterface? = null

    /**
     * Set by initialize before setup runs, so it keeps the requested type even when setup then
     * fails.
     */
    private var mapType: String? = null

    constructor(context: Context) : this(context, null, 0, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context, attrs, defStyleAttr, 0
    )

    /**
     * Every other constructor chains here. Inflating with attachToRoot true makes the layout a
     * child of this view, and binding then reads it for the plugin container.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        // Inflate the layout for the custom view
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_compathnionmap, this, true)
        binding = ViewCompathnionmapBinding.bind(view)
    }

    companion object {
        const val TAG = "GalvetroMapView"
        const val MAP_TYPE_NATIVE = "map-type-native"
        const val MAP_TYPE_WEB = "map-type-web"
    }

    /**
     * Sets up the map view for the current map type.
     */
    private fun setupMapClass() {
        Log.i(TAG, "setupMap.")
        try {
            // The native plugin is looked up by class name, so it only has to be on the runtime
            // classpath; if it is absent, Class.forName throws ClassNotFoundException, which the
            // first catch handles. The web plugin is referenced directly. Any other string yields
            // null.
            val mapViewClass = when (mapType) {
                MAP_TYPE_NATIVE -> Class.forName(
                    "com.galvetro.sdk.v2.plugins.mapview.nativemap.CPNNativeMapView"
                )
                MAP_TYPE_WEB -> CPNWebSKLMapView::class.java
                else -> null
            }

            if (mapViewClass == null) {
                // This is caught by the generic catch below, so an invalid type only prints a
                // stack trace and leaves mapView as it was.
                throw java.lang.Exception("Invalid map type, Please set a valid map type.")
            }

            Log.i(TAG, "setupMap. mapType: $mapType")
            // The plugin needs a public constructor taking just a Context; without one,
            // getConstructor throws and the generic catch handles it.
            val newMapView = mapViewClass.getConstructor(Context::class.java).newInstance(context)
            binding.run {
                // The plugin must extend ConstraintLayout to be added. It is added before the
                // MapViewInterface cast, so a view that fails that cast stays in the container
                // while mapView is not set.
                cpnMapView.addView(newMapView as ConstraintLayout)
            }
            mapView = newMapView as MapViewInterface
            // Applies listeners that were set before the plugin existed.
            mapView?.setOnMapInitializationListener(onMapInitializationListener)
            mapView?.setOnPoiClickListener(onPoiClickListener)
            mapView?.setOnNavigationListener(onNavigationListener)
            mapView?.setOnLocationManagerListener(onLocationManagerListener)

        } catch (classNotFound: ClassNotFoundException) {
            Log.e(TAG, "setupMap. map type $mapType class not found, please implement respective plugin.")
            classNotFound.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Initializes the map view with the given map type.
     *
     * @param mapType
     */
    fun initialize(mapType: String) {
        // Calling initialize(MAP_TYPE_WEB) twice builds only one plugin, because the second call
        // matches the stored type and returns here, including when the first setup failed.
        if (this.mapType == mapType) return
        this.mapType = mapType
        Log.i(TAG, "initialize. map: $mapType")
        setupMapClass()
    }


    override fun showUIElements(elements: List<String>) {
        mapView?.showUIElements(elements)
    }

    override fun hideUIElement(elements: List<String>) {
        mapView?.hideUIElement(elements)
    }

    override fun setVenue(venueId: String, params: Map<String, Any?>?) {
        mapView?.setVenue(venueId, params)
    }

    override fun setPoiMarker(poiCode: String) {
        mapView?.setPoiMarker(poiCode)
    }

    /**
     * This is null when no plugin is loaded, as well as when the plugin reports no clicked POI.
     */
    override val clickedPoi: Any?
        get() = mapView?.clickedPoi

    override fun removePoiMarker() {
        mapView?.removePoiMarker()
    }

    override fun startNavigation(origin: String, destination: String, instantStart: Boolean) {
        mapView?.startNavigation(origin, destination, instantStart)
    }

    override fun startNavigationFromCurrentLocation(destination: String, instantStart: Boolean) {
        mapView?.startNavigationFromCurrentLocation(destination, instantStart)
    }

    override fun stopNavigation() {
        mapView?.stopNavigation()
    }

    override fun setThemeColor(color: Int) {
        mapView?.setThemeColor(color)
    }

    override fun setLanguage(locale: Locale) {
        mapView?.setLanguage(locale)
    }

    /**
     * The location manager and options pass straight to the plugin; without a plugin they are
     * dropped and not kept for later.
     */
    override fun activateLocationManager(lmi: LocationManagerInterface?, options: Map<String, Any?>?) {
        mapView?.activateLocationManager(lmi, options)
    }

    override fun deactivateLocationManager() {
        mapView?.deactivateLocationManager()
    }

    /**
     * Null means either that no plugin is loaded or that the plugin has no location; callers
     * cannot tell the two apart.
     */
    override fun getLastKnownLocation(): LocationData? {
        return mapView?.getLastKnownLocation()
    }
}
