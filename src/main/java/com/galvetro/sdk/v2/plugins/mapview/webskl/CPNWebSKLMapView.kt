/*
 * Embeds a web-based indoor map in a ConstraintLayout and drives it by posting JSON commands
 * shaped as {"type", "value"}, reacting to the events the page sends back. setVenue must come
 * first: it stores the options, registers the listener, subscribes to events and loads the page.
 * Each command method returns early until onMapReady sets isMapReady. Positions flow both ways.
 * The page reports its own fixes, labeled Bluetooth or WiFi by whether the custom engine runs.
 * Fixes from a custom location engine are injected into the page, and that engine is switched on
 * when Bluetooth is off or no Bluetooth-labeled fix arrives within 30 s. POI clicks and navigation
 * events are resolved against POI and section databases chosen by the venue's server code, via
 * Coroutines.io and then Coroutines.main.
 */
package com.galvetro.sdk.v2.plugins.mapview.webskl

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.model.LocationData
import com.galvetro.sdk.v2.core.utils.Coroutines
import com.galvetro.sdk.v2.extensions.pois.db.GalvetroPoisData
import com.galvetro.sdk.v2.extensions.pois.db.getPoisDatabase
import com.galvetro.sdk.v2.extensions.sections.db.getSectionsDatabase
import com.galvetro.sdk.v2.extensions.pois.db.model.Poi
import com.galvetro.sdk.v2.extensions.sections.db.GalvetroSectionsData
import com.galvetro.sdk.v2.modules.location.DefaultLocationManager
import com.galvetro.sdk.v2.modules.location.LocationManagerCallback
import com.galvetro.sdk.v2.modules.location.LocationManagerInterface
import com.galvetro.sdk.v2.modules.mapview.MapViewInterface
import com.galvetro.sdk.v2.modules.mapview.util.OnLocationManagerListener
import com.galvetro.sdk.v2.modules.mapview.util.OnMapInitializationListener
import com.galvetro.sdk.v2.modules.mapview.util.OnNavigationListener
import com.galvetro.sdk.v2.modules.mapview.util.OnPoiClickListener
import com.galvetro.sdk.v2.plugins.mapview.webskl.databinding.ViewWebmapBinding
import com.galvetro.sdk.v2.plugins.mapview.webskl.util.BluetoothStateDetector
import com.galvetro.sdk.v2.plugins.mapview.webskl.util.getBoolean
import com.galvetro.sdk.v2.plugins.mapview.webskl.util.getString
import com.lantetro.api.bean.MessageBean
import com.lantetro.api.callback.CommandCallback
import com.lantetro.api.enums.MessageEnum
import com.lantetro.api.enums.SourceEnum
import com.lantetro.api.listener.OnMapViewListener
import com.lantetro.api.maps.MapView
import kotlinx.coroutines.delay
import org.json.JSONObject
import java.util.Locale

@Suppress("JSUnresolvedReference")
class CPNWebSKLMapView : ConstraintLayout, MapViewInterface {

    //
    // Variables
    //

    private val TAG: String = "CPNWebSKLMapView"

    /**
     * Written into the venue options as the OPTION_MAP_LANGUAGE value only when setVenue receives
     * options without that key.
     */
    private val defaultLanguage = "en"

    /**
     * Started on map ready and on re-attach, stopped on detach. Its state callback, set in the
     * constructor, turns the custom location engine off when Bluetooth comes on and on when it
     * goes off.
     */
    private val bluetoothStateDetector: BluetoothStateDetector = BluetoothStateDetector(context)

    /**
     * The custom location engine now running, or null. It is set only by activateLocationManager,
     * which falls back to DefaultLocationManager when given null, and cleared by every
     * deactivation.
     */
    private var locationManager: LocationManagerInterface? = null

    /**
     * Options last handed to activateLocationManager. The automatic activations from the Bluetooth
     * callback, onMapReady and the switcher reuse them; a full deactivation sets them to null.
     */
    private var locManagerOptions: Map<String, Any?>? = null

    /**
     * Latest position reported by the map page, with a provider label. The switcher reads that
     * label, and the navigation header uses the zone and level when no origin POI is known.
     */
    private var lastKnownLocation: LocationData? = null

    /**
     * True from activateLocationManager until any deactivation. It blocks a second activation and
     * decides whether page-reported positions are labeled WiFi or Bluetooth.
     */
    private var isCustomLocationEngineRunning: Boolean = false

    /**
     * Set by the page's "started" action and cleared by arrived, failed, end or stopNavigation. It
     * lets stopNavigation call onEnd only when a navigation was marked as running.
     */
    private var isNavigationOnGoing: Boolean = false

    /**
     * POI from the last map click, or null when the clicked id matched no stored POI. It is
     * exposed through clickedPoi and cleared by removePoiMarker.
     */
    private var curSelectedPoi: Poi? = null

    //
    // Interface variables
    //

    private var onPoiClickListener: OnPoiClickListener? = null

    private var onNavigationListener: OnNavigationListener? = null

    private var onMapInitializationListener: OnMapInitializationListener? = null

    /**
     * Receives each position the page reports. A full deactivateLocationManager sets it to null,
     * so it must be set again after that.
     */
    private var onLocationManagerListener: OnLocationManagerListener? = null

    //
    // Others
    //

    private var mapOptions: Map<String, Any?> = HashMap<String, Any?>()

    /**
     * Bound to the inflated view_webmap layout in the constructor; it holds the MapView and the
     * top navigation header.
     */
    private val binding: ViewWebmapBinding

    /**
     * Stays false until the page calls onMapReady. Every command-sending method returns early
     * while it is false, so calls made before that are dropped, not queued.
     */
    private var isMapReady: Boolean = false

    /**
     * Created once, on the first onMapReady, and reused by later deactivations that restart it.
     */
    private var bluetoothWifiLocationEngineSwitcher: BluetoothWifiLocationEngineSwitcher? = null

    //
    // MapView command constants
    //

    // Existing commands
    private val CMD_NAVIGATION_PLAN = "cpn_toNavigatePlan"

    private val CMD_NAVIGATION_STOP = "cpn_stopNavigation"

    private val CMD_CHANGE_LANGUAGE = "cpn_changeLanguage"

    private val CMD_CHANGE_THEME = "cpn_setThemeColor"

    /**
     * Sent after a navigation plan, and only when an explicit origin is given.
     */
    private val CMD_CHANGE_START_POI = "cpn_changeStartPoi"

    /**
     * Carries a fix from the custom location engine into the page, with the map code and, when a
     * section level matches, its ordinal.
     */
    private val CMD_INJECT_LOCATION = "cpn_setCurrentLocation"

    private val CMD_DESELECT_POI = "cpn_deselectPoi"

    private val CMD_FOR_NEW_SELECT_POI = "cpn_selectPoi"

    //
    // MapView option parameter key
    //
    companion object {

        /**
         * Page address read by setVenue; it is the only option not forwarded through setParameter.
         */
        const val OPTION_MAP_URL = "opt-map-url"

        /**
         * Selects which entry of GalvetroSDK.endPointList the POI and section databases come from;
         * getEndPoint throws when it is missing or unmatched.
         */
        const val OPTION_SERVER_VENUE_CODE = "serverVenueCode"

        /**
         * Also sent inside several commands; handleNavigation, injectLocationData and setPoiMarker
         * do nothing when it is absent.
         */
        const val OPTION_MAP_CODE = "mapCode"

        const val OPTION_MAP_LANGUAGE = "defaultLang"

        const val OPTION_MAP_LANGUAGE_MODE = "langMode"

        /**
         * When it reads true, the navigation header is hidden while AR navigation runs and shown
         * again when it exits.
         */
        const val OPTION_HIDE_NAVIGATION_INFO_VIEW_IN_AR = "hideNavInfoViewInAR"

    }

    //
    // MapView command parameter key
    //

    // Existing commands
    private val PARAM_LANG = "lang"

    private val PARAM_COLOR = "color"

    private val PARAM_POI_ID = "poiId"

    private val PARAM_MAP_CODE = "mapCode"

    private val PARAM_ORIGIN_REF_ID = "originRefId"

    private val PARAM_DESTINATION_REF_ID = "destinationRefId"

    private val PARAM_FOR_DISABLED = "isForDisabled"

    private val PARAM_LONGITUDE = "longitude"

    private val PARAM_LATITUDE = "latitude"

    /**
     * Level index used by the page; handleOnLocationUpdate maps it to a section level by comparing
     * it with each level's ordinal.
     */
    private val PARAM_ORDINAL = "ordinal"

    //
    // MapView event type
    //
    private val EVENT_NAVIGATION = "navigation"

    private val EVENT_ON_LOCATION_CHANGE = "onLocationChange"

    //
    // Internal classes
    //

    private inner class BluetoothWifiLocationEngineSwitcher {

        val TAG: String = "BTWifiLocEngineSwitcher"

        /**
         * Milliseconds the switcher waits for a Bluetooth-labeled position before turning the
         * custom engine on.
         */
        val SWITCH_ENGINE_THRESHOLD_TIME_MSEC = 30000

        /**
         * Starts true so the first start() runs; stop() sets it back, which ends the polling loop
         * at its next check.
         */
        var stopped = true

        /**
         * Time of the last start(), or -1 while stopped.
         */
        var startTimeMsec: Long = -1

        /**
         * Checks once at once, then polls once a second. Example: started at t=0 with no Bluetooth
         * fix, a check at about t=31000 finds more than 30000 ms gone. It stops and activates the
         * engine with the stored manager and options. A Bluetooth-labeled fix at any earlier check
         * only stops the switcher.
         */
        private fun checkAndSwitchToWifiLocation() {
            if (isBluetoothLocationDetected())
                stop()
            else {
                Coroutines.main {
                    while (!stopped) {
                        if (isBluetoothLocationDetected()) {
                            stop()
                            break
                        } else {
                            if (System.currentTimeMillis() - startTimeMsec > SWITCH_ENGINE_THRESHOLD_TIME_MSEC) {
                                stop()
                                Log.d(TAG, "checkAndSwitchToWifiLocation. No Bluetooth location for 30 sec, thus activate custom location engine")
                                activateLocationManager(locationManager, locManagerOptions)
                            }
                        }
                        // Wait between checks; the loop exits at the check after stopped turns
                        // true.
                        delay(1000L)
                    }
                }
            }
        }

        /**
         * A fix counts as Bluetooth only by the label handleOnLocationUpdate gives it, which is
         * Bluetooth whenever the custom engine is not running. A null last location counts as not
         * detected.
         */
        fun isBluetoothLocationDetected(): Boolean {
            val locationData = this@CPNWebSKLMapView.lastKnownLocation;
            val detected = locationData?.provider == LocationData.LOCATION_PROVIDER_BLUETOOTH;
            if (detected) {
                Log.d(TAG, "Bluetooth location detected")
            }
            return detected;
        }

        /**
         * Does nothing while already running, so repeated calls from deactivateLocationManager
         * don't start a second polling loop.
         */
        fun start() {
            if (!stopped) {
                return;
            }
            stopped = false;
            startTimeMsec = System.currentTimeMillis()
            checkAndSwitchToWifiLocation();
        }

        fun stop() {
            if (stopped) {
                return
            }
            stopped = true;
            startTimeMsec = -1;
        }

    }

    /**
     * Forwards each fix from whichever engine is attached into the map page.
     * activateLocationManager attaches it; every deactivation detaches it.
     */
    private val locationManagerCallback = object : LocationManagerCallback {

        override fun onLocationUpdated(location: LocationData) {
            injectLocationData(location)
        }

        override fun onStateChanged(state: String) {
            Log.i(TAG, "onStateChanged. " + state)
        }

    }

    /**
     * Handed to the MapView by setVenue; it receives the page's ready signal and the subscribed
     * messages.
     */
    private val myOnMapViewListener = object: OnMapViewListener {

        val TAG_PREFIX = "onMapViewListener_"

        // The switcher is created and started only the first time. isMapReady is set before the
        // initialization listener is told, so commands sent from its onMapReady are accepted.
        override fun onMapReady() {
            if (bluetoothWifiLocationEngineSwitcher == null) {
                bluetoothWifiLocationEngineSwitcher = BluetoothWifiLocationEngineSwitcher();
                bluetoothWifiLocationEngineSwitcher?.start()
            }

            bluetoothStateDetector.start()
            if (!bluetoothStateDetector.getBluetoothOnState()) {
                // Start manual location engine on startup if Bluetooth is off
                Log.d(TAG, "Bluetooth is off, thus activate custom location engine")
                activateLocationManager(locationManager, locManagerOptions)
            }

            isMapReady = true

            onMapInitializationListener?.onMapReady();
        }

        // POI clicks are matched by message type, navigation and location events by title; any
        // other message is only logged.
        override fun onMessage(messageBean: MessageBean?, commandCallback: CommandCallback?) {
            val TAG_VALUE = TAG_PREFIX + "onMessage";

            val ordinal = messageBean?.type;
            Log.d(TAG, "$TAG_VALUE. MessageTitle=${messageBean?.title}. MessageValue=${messageBean?.value}. Callback=$commandCallback")

            if (ordinal == MessageEnum.PoiData) {
                try {
                    val json = JSONObject(messageBean?.value);
                    Log.d(TAG, json.toString())
                    // The page's id is compared with each stored POI's refId. An id matching
                    // nothing still clears curSelectedPoi but calls no listener.
                    val poiRefId = json.getString("id")

                    // The database lookup runs in Coroutines.io, and the selection and listener
                    // call are applied in Coroutines.main.
                    Coroutines.io {
                        val pois = getPoiDatabase();
                        val clickedPoi = pois.getPois().firstOrNull { it.poi.refId == poiRefId }

                        Coroutines.main {
                            curSelectedPoi = clickedPoi;
                            if (clickedPoi != null)
                                onPoiClickListener?.onPoiClick(clickedPoi);
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (messageBean?.title == EVENT_NAVIGATION) {
                val jsonString = messageBean.value;
                handleNavigationCallback(jsonString)
            } else if (messageBean?.title == EVENT_ON_LOCATION_CHANGE) {
                val jsonString = messageBean.value;
                handleOnLocationUpdate(jsonString)
            }
        }

    }

    //
    // Constructor
    //

    constructor(context: Context) : this(context, null) {
        // Do nothing, use the next one
    }

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0) {
        // Do nothing, use the next one
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): this(context, attrs, defStyleAttr, 0)

    /**
     * All shorter constructors delegate here, so the layout and the Bluetooth callback are set up
     * however the view is created. The layout is inflated with this view as parent.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.view_webmap, this, true)
        binding = ViewWebmapBinding.bind(v)
        @Suppress("SYNTHETIC_PROPERTY_WITHOUT_JAVA_ORIGIN")
        bluetoothStateDetector.setStateChangeCallback { onOff ->
            if (onOff) { // Bluetooth On
                // A full deactivation: besides stopping the engine, it clears the location
                // listener and stored options and restarts the switcher.
                deactivateLocationManager(false)
            }
            else { // Bluetooth Off
                // Uses the manager and options stored by the last activation. After a full
                // deactivation both are null, so a DefaultLocationManager with null options
                // starts.
                activateLocationManager(locationManager, locManagerOptions)
            }
        }
    }

    // The Bluetooth receiver is held only while the view is attached; it is registered again when
    // a view whose map was ready returns.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isMapReady) bluetoothStateDetector.start()
    }

    override fun onDetachedFromWindow() {
        bluetoothStateDetector.stop()
        super.onDetachedFromWindow()
    }

    //
    // Private functions
    //

    @SuppressWarnings("SameParameterValue")
    private fun getEndPoint(): EndPoint {
        // Throws when the server code option is absent or matches no endpoint, so every database
        // lookup below fails the same way in that case.
        val targetServerCode = getString(mapOptions, OPTION_SERVER_VENUE_CODE) ?: throw Exception("OPTION_SERVER_VENUE_CODE is missing to access server data.")
        return GalvetroSDK.endPointList.firstOrNull { it.venueCode == targetServerCode } ?: throw Exception("No such server available with OPTION_SERVER_VENUE_CODE: ${targetServerCode}")
    }

    /**
     * Both database getters resolve the endpoint again on each call, from whatever mapOptions
     * holds at that moment.
     */
    @SuppressWarnings("SameParameterValue")
    private suspend fun getPoiDatabase(): GalvetroPoisData {
        return GalvetroSDK.galvetroData.getPoisDatabase(getEndPoint())
    }

    private fun getMapView(): MapView {
        return binding.mapView;
    }

    @SuppressWarnings("SameParameterValue")
    private suspend fun getSectionDatabase(): GalvetroSectionsData {
        return GalvetroSDK.galvetroData.getSectionsDatabase(getEndPoint())
    }

    /**
     * Sends a plan command, then, only for an explicit origin, a second command that moves the
     * start POI there. Example: startNavigation("A","B",false) posts {type:cpn_toNavigatePlan,
     * value:{originRefId:A, destinationRefId:B, isForDisabled:false, mapCode}} and then
     * {type:cpn_changeStartPoi, value:{originRefId:A, mapCode}}. From the current location, only
     * the first is sent, with no originRefId. TAG_VALUE only labels the log lines.
     */
    private fun handleNavigation(srcRefId: String?, dstRefId: String, isAccessibility: Boolean, TAG_VALUE: String) {
        if (!isMapReady)
            return

        val mapCode = getString(mapOptions, OPTION_MAP_CODE)
        if (mapCode == null){
            Log.e(TAG, TAG_VALUE + ". OPTION_MAP_CODE not set, thus ignore")
            return
        }
        try {
            val firstJson = JSONObject()
            srcRefId?.let { firstJson.put(PARAM_ORIGIN_REF_ID, it) }
            firstJson.put(PARAM_DESTINATION_REF_ID, dstRefId)
            firstJson.put(PARAM_FOR_DISABLED, isAccessibility)
            firstJson.put(PARAM_MAP_CODE, mapCode)
            val jsonCommand = JSONObject()
            jsonCommand.put("type", CMD_NAVIGATION_PLAN)
            jsonCommand.put("value", firstJson)
            getMapView().postMessage(jsonCommand.toString()) { result ->
                Log.d(TAG, "$TAG_VALUE. Result=$result")
            }

            if (srcRefId != null) {
                val secondJson = JSONObject()
                secondJson.put(PARAM_ORIGIN_REF_ID, srcRefId)
                secondJson.put(PARAM_MAP_CODE, mapCode)
                val secondJsonCommand = JSONObject()
                secondJsonCommand.put("type", CMD_CHANGE_START_POI)
                secondJsonCommand.put("value", secondJson)
                getMapView().postMessage(secondJsonCommand.toString(), null)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Turns a page location event into a LocationData. The ordinal is matched against the section
     * levels to get zone code and level, which stay null when no level matches. A missing
     * latitude, longitude, ordinal or mapcode key makes JSONObject throw, and the event is
     * dropped.
     */
    private fun handleOnLocationUpdate(jsonString: String) {
        try {
            val json = JSONObject(jsonString)
            val latitude = json.getDouble("latitude")
            val longitude = json.getDouble("longitude")
            val levelOrdinal = json.getInt("ordinal")
            json.getString("mapcode")

            Coroutines.io {
                val levels = getSectionDatabase().getLevels()
                val target = levels.firstOrNull { it.ordinal == levelOrdinal }
                Coroutines.main {
                    val locationData = LocationData(System.currentTimeMillis(), latitude, longitude, target?.zoneCode, target?.level);
                    // The label depends only on whether the custom engine runs when the event
                    // arrives, not on how the page got the position; the switcher relies on it.
                    locationData.provider =
                        if (isCustomLocationEngineRunning)
                            LocationData.LOCATION_PROVIDER_WIFI
                        else
                            LocationData.LOCATION_PROVIDER_BLUETOOTH
                    lastKnownLocation = locationData;

                    onLocationManagerListener?.onLocationUpdated(locationData)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts on the page's action string, and unknown actions are ignored. Started, arrived, failed
     * and end update isNavigationOnGoing and the header; the AR actions touch the header only when
     * the hide option is set. A missing action key throws and the event is dropped.
     */
    private fun handleNavigationCallback(jsonString: String) {
        try {
            val json = JSONObject(jsonString);
            val action = json.getString("action") ?: return

            when (action) {
                "started" -> {
                    val srcId = if (json.has(PARAM_ORIGIN_REF_ID)) json.getString(PARAM_ORIGIN_REF_ID) else null
                    val dstId = if (json.has(PARAM_DESTINATION_REF_ID)) json.getString(PARAM_DESTINATION_REF_ID) else null

                    // With neither id, the listener gets two nulls right away, and the header is
                    // left as it was.
                    if (srcId == null && dstId == null) {
                        isNavigationOnGoing = true
                        onNavigationListener?.onStart(null, null);
                    } else {
                        Coroutines.io {
                            val pois = getPoiDatabase()
                            // An id that matches no stored POI gives null, and a null destination
                            // hides the header.
                            val origin = srcId?.let { id -> pois.getPois().firstOrNull { poi -> poi.poi.refId == id } }
                            val destination = dstId?.let { id -> pois.getPois().firstOrNull { poi -> poi.poi.refId == id } }

                            Coroutines.main {
                                isNavigationOnGoing = true
                                onNavigationListener?.onStart(origin, destination)

                                if (destination == null)
                                    binding.topNavigationView.root.visibility = View.GONE
                                else {
                                    binding.topNavigationView.root.visibility = View.VISIBLE

                                    // With no origin POI, the current-location string is shown as
                                    // the origin name.
                                    val originName: String? = origin?.poi?.name?.toString(this.resources) ?: this.resources.getString(R.string.cpn_navigation_current_location)

                                    val lastKnownLocation = this.lastKnownLocation
                                    // Example: zone "B1" and level 2 give "B1|2". With neither
                                    // known, the bare "|" is blanked on the next line.
                                    val originAddress: String? = origin?.poi?.address?.toString(this.resources) ?: ((lastKnownLocation?.zoneCode?:"") + "|" + (lastKnownLocation?.levelInt?:""))
                                    val originAddress1 = if (originAddress == "|") "" else originAddress

                                    binding.topNavigationView.txtFrom.text = this.resources.getString(R.string.cpn_navigation_origin_label)
                                    binding.topNavigationView.txtTo.text = this.resources.getString(R.string.cpn_navigation_destination_label)
                                    binding.topNavigationView.txtOriginName.text = originName
                                    binding.topNavigationView.txtOriginAddress.text = originAddress1
                                    binding.topNavigationView.txtDestinationName.text = destination.poi.name.toString(this.resources)
                                    binding.topNavigationView.txtDestinationAddress.text = destination.poi.address.toString(this.resources)
                                }
                            }
                        }
                    }
                }
                "arrived" -> {
                    isNavigationOnGoing = false
                    onNavigationListener?.onArrive()
                    binding.topNavigationView.root.visibility = View.GONE
                }
                "failed" -> {
                    isNavigationOnGoing = false

                    // A failure without a message reaches the listener as onFailed(null).
                    val message = if (json.has("message")) json.getString("message") else null
                    val exception = if (message != null) Exception(message) else null
                    onNavigationListener?.onFailed(exception)
                    binding.topNavigationView.root.visibility = View.GONE
                }
                "ar_navigation_start" -> {
                    onNavigationListener?.onArNavigation(true)
                    if (getBoolean(mapOptions, OPTION_HIDE_NAVIGATION_INFO_VIEW_IN_AR)) binding.topNavigationView.root.visibility = View.GONE
                }
                "ar_navigation_exit" -> {
                    onNavigationListener?.onArNavigation(false)
                    if (getBoolean(mapOptions, OPTION_HIDE_NAVIGATION_INFO_VIEW_IN_AR)) binding.topNavigationView.root.visibility = View.VISIBLE
                }
                "end" -> {
                    isNavigationOnGoing = false
                    onNavigationListener?.onEnd()
                    binding.topNavigationView.root.visibility = View.GONE
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dropped before the map is ready, without a map code, or when the fix has no zone code or
     * level. The section level is looked up by zone and level to get the page's ordinal. When none
     * matches, the position is sent without an ordinal.
     */
    private fun injectLocationData(locationData: LocationData) {
        if (!isMapReady)
            return;

        val mapCode = getString(mapOptions, OPTION_MAP_CODE)
        if (mapCode == null) {
            Log.e(TAG, "injectLocationData" + ". OPTION_MAP_CODE not set, thus ignore")
            return
        }

        val zoneCode = locationData.zoneCode
        if (zoneCode == null)
            return
        val level = locationData.levelInt
        if (level == null)
            return

        Coroutines.io {
            val section = getSectionDatabase()
            val sectionLevel = section.getLevelByZoneAndLevel(zoneCode, level)

            Coroutines.main {
                try {
                    val firstJson = JSONObject();
                    firstJson.put(PARAM_LONGITUDE, locationData.longitude)
                    firstJson.put(PARAM_LATITUDE, locationData.latitude)
                    firstJson.put(PARAM_MAP_CODE, mapCode)
                    if (sectionLevel?.ordinal != null)
                        firstJson.put(PARAM_ORDINAL, sectionLevel.ordinal)

                    val jsonCommand = JSONObject();
                    jsonCommand.put("type", CMD_INJECT_LOCATION)
                    jsonCommand.put("value", firstJson)

                    getMapView().postMessage(jsonCommand.toString()) { result ->
                        Log.d(TAG, "injectLocationData. Result=$result");
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * On O and above, wraps the MapView's current chrome client: geolocation and permission
     * prompts pass through to it, while JS alerts are confirmed at once. setVenue calls this each
     * time, so each call wraps the client set by the previous one.
     */
    private fun setupMapViewWebChromeClient() {
        // Remote debugging of the page is switched on only for builds flagged debuggable.
        if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            WebView.setWebContentsDebuggingEnabled(true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;

        Log.d(TAG, "setupMapViewWebChromeClient")
        val webClient = getMapView().getWebChromeClient();
        val myWebChromeClient = object : WebChromeClient() {

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                Log.d(TAG, "myWebChromeClient_onGeolocationPermissionsShowPrompt");
                webClient?.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                Log.d(TAG, "myWebChromeClient_onJsAlert");
                // Returning true tells WebView the alert is handled, so the page's alert call
                // returns without any dialog.
                result?.confirm()
                return true;
            }

            override fun onPermissionRequest(request: PermissionRequest?) {
                Log.d(TAG, "myWebChromeClient_onPermissionRequest");
                webClient?.onPermissionRequest(request);
            }

        }

        getMapView().setWebChromeClient(myWebChromeClient);
    }

    /**
     * Always stops and detaches the engine. Only when clearOptions is false does it also drop the
     * location listener and stored options and restart the switcher. The switcher may then, after
     * 30 s without a Bluetooth fix, start a DefaultLocationManager, since the stored manager is
     * now null. activateLocationManager passes true, so switching engines keeps the listener and
     * options.
     */
    private fun deactivateLocationManager(clearOptions: Boolean) {
        Log.d(TAG, "deactivateLocationManager.")

        isCustomLocationEngineRunning = false;
        locationManager?.stop();
        locationManager?.setCallback(null);
        locationManager = null;

        if (!clearOptions) {
            setOnLocationManagerListener(null);
            locManagerOptions = null;
            // Null until the first onMapReady, so an early deactivation restarts nothing.
            bluetoothWifiLocationEngineSwitcher?.start();
        }
    }

    //
    // MapViewInterface override functions
    //

    override fun activateLocationManager(locationManager: LocationManagerInterface?, locManagerOptions: Map<String, Any?>?) {
        // A running engine is never replaced here; a caller must deactivate first. The callback is
        // attached before start(), so fixes produced as soon as the engine starts reach
        // injectLocationData.
        if (isCustomLocationEngineRunning) {
            Log.d(TAG, "activateLocationManager" + ". Custom location engine is already activated")
            return;
        }

        // Force stopping of previous engine, without removing onLocationManagerListener
        deactivateLocationManager(true)

        // The manager passed in is used, not the stored one; null gives a new
        // DefaultLocationManager.
        val actualManager = if (locationManager != null) locationManager else DefaultLocationManager(context);

        Log.d(TAG, "activateLocationManager" + ". Start")

        isCustomLocationEngineRunning = true
        actualManager.setCallback(locationManagerCallback)
        // Stored so that automatic re-activations from the Bluetooth callback and the switcher
        // reuse them.
        this.locManagerOptions = locManagerOptions;
        this.locationManager = actualManager;
        actualManager.start()
    }

    /**
     * The public form is the full deactivation, clearing listener and options and restarting the
     * switcher.
     */
    override fun deactivateLocationManager() {
        deactivateLocationManager(false);
    }

    /**
     * The POI from the last map click, or null after removePoiMarker or an unmatched click.
     */
    override val clickedPoi: Any?
        get() = curSelectedPoi

    /**
     * Returns null while no custom engine runs; otherwise whatever the engine reports. The
     * page-reported lastKnownLocation field is not consulted.
     */
    override fun getLastKnownLocation(): LocationData? {
        return locationManager?.getLastLocation()
    }

    override fun getOnLocationManagerListener(): OnLocationManagerListener? {
        return onLocationManagerListener
    }

    override fun getOnMapInitializationListener(): OnMapInitializationListener? {
        return onMapInitializationListener
    }

    override fun getOnNavigationListener(): OnNavigationListener? {
        return onNavigationListener
    }

    override fun getOnPoiClickListener(): OnPoiClickListener? {
        return onPoiClickListener
    }

    /**
     * MapUIElements builds the whole command; the false flag is what sets it apart from
     * showUIElements.
     */
    override fun hideUIElement(elements: List<String>) {
        if (!isMapReady)
            return;

        try {
            val jsonCommand = MapUIElements.getAsJSONObject(elements, false);
            getMapView().postMessage(jsonCommand.toString()) { result ->
                Log.d(TAG, "hideUIElement. Result=$result");
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends an empty deselect command, then calls onPoiUnclick only if a POI was selected, so two
     * calls in a row notify once.
     */
    override fun removePoiMarker() {
        if (!isMapReady)
            return;

        try {
            val firstJson = JSONObject();

            val jsonCommand = JSONObject();
            jsonCommand.put("type", CMD_DESELECT_POI)
            jsonCommand.put("value", firstJson)

            getMapView().postMessage(jsonCommand.toString()) { result ->
                Log.d(TAG, "removePoiMarker. Result=$result");
            }

            val clickedPoi = curSelectedPoi;
            curSelectedPoi = null;

            if (clickedPoi != null)
                onPoiClickListener?.onPoiUnclick();
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Example: Locale("zh","TW") sends "zhtw", Locale("fr") sends "fr", and Locale("en","US")
     * sends "en", because English never gets a country suffix.
     */
    override fun setLanguage(locale: Locale) {
        if (!isMapReady)
            return;

        try {
            var language = locale.language.lowercase()
            if (language != "en" && locale.country.isNotEmpty()) {
                val country = locale.country.lowercase()
                language = language + country
            }

            val firstJson = JSONObject();
            firstJson.put(PARAM_LANG, language)

            val jsonCommand = JSONObject();
            jsonCommand.put("type", CMD_CHANGE_LANGUAGE)
            jsonCommand.put("value", firstJson)

            getMapView().postMessage(jsonCommand.toString()) { result ->
                Log.d(TAG, "setLanguage. Result=$result");
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setOnLocationManagerListener(onLocationManagerListener: OnLocationManagerListener?) {
        this.onLocationManagerListener = onLocationManagerListener;
    }

    override fun setOnMapInitializationListener(onMapInitializationListener: OnMapInitializationListener?) {
        this.onMapInitializationListener = onMapInitializationListener;
    }

    override fun setOnNavigationListener(onNavigationListener: OnNavigationListener?) {
        this.onNavigationListener = onNavigationListener;
    }

    override fun setOnPoiClickListener(onPoiClickListener: OnPoiClickListener?) {
        this.onPoiClickListener = onPoiClickListener;
    }

    /**
     * poiCode is sent as poiId. curSelectedPoi and the click listener are left alone; they change
     * only when the page reports a click.
     */
    override fun setPoiMarker(poiCode: String) {
        if (!isMapReady)
            return;

        val mapCode = getString(mapOptions, OPTION_MAP_CODE)
        if (mapCode == null) {
            Log.e(TAG, "setPoiMarker" + ". OPTION_MAP_CODE not set, thus ignore")
            return
        }

        try {
            val firstJson = JSONObject();
            firstJson.put(PARAM_POI_ID, poiCode)
            firstJson.put(PARAM_MAP_CODE, mapCode)

            val jsonCommand = JSONObject();
            jsonCommand.put("type", CMD_FOR_NEW_SELECT_POI)
            jsonCommand.put("value", firstJson)

            getMapView().postMessage(jsonCommand.toString()) { result ->
                Log.d(TAG, "setPoiMarker. Result=$result");
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The alpha byte is masked off before formatting. Example: 0xFF3366CC becomes 0x3366CC and is
     * sent as "#3366cc".
     */
    override fun setThemeColor(resource: Int) {
        if (!isMapReady)
            return;

        try {
            val color = ContextCompat.getColor(context, resource) and 0x00FFFFFF
            val strColor = String.format("#%06x", color)

            val firstJson = JSONObject();
            firstJson.put(PARAM_COLOR, strColor);

            val jsonCommand = JSONObject();
            jsonCommand.put("type", CMD_CHANGE_THEME)
            jsonCommand.put("value", firstJson)

            getMapView().postMessage(jsonCommand.toString()) { result ->
                Log.d(TAG, "setThemeColor. Result=$result");
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setVenue(venueId: String, mapOptions: Map<String, Any?>?) {
        // The options are copied into a mutable map because a default language may be written into
        // them. A null map makes the call do nothing.
        val venueOptions = mapOptions?.toMutableMap() ?: return
        // Without a map URL nothing is loaded and no state changes.
        val mapUrl = venueOptions[OPTION_MAP_URL] as? String;
        if (mapUrl == null) {
            Log.e(TAG, "setVenue" + ". Insufficient parameter, thus ignore")
            return;
        }

        Log.i(TAG, "setVenue. " + venueId)

        setupMapViewWebChromeClient();

        // Registered before load(), so the page's ready signal and messages reach
        // myOnMapViewListener.
        getMapView().setOnMapViewListener(myOnMapViewListener);

        if (!venueOptions.containsKey(OPTION_MAP_LANGUAGE)) {
            venueOptions[OPTION_MAP_LANGUAGE] = defaultLanguage
        }

        // Stored before loading because getEndPoint and the map-code checks read this map.
        this.mapOptions = venueOptions;

        for (key in venueOptions.keys) {
            if (key == OPTION_MAP_URL)
                continue

            // Each remaining option, the default language included, goes to the page as a
            // parameter.
            getMapView().setParameter(key, venueOptions[key])
        }

        // These three subscriptions match the cases onMessage handles.
        getMapView().subscribe(EVENT_NAVIGATION)
        getMapView().subscribe(EVENT_ON_LOCATION_CHANGE)
        getMapView().subscribe(MessageEnum.PoiData)

        getMapView().load(SourceEnum.PROJECT, mapUrl, venueId, null)
    }

    override fun showUIElements(elements: List<String>) {
        if (!isMapReady)
            return;

        try {
            val jsonCommand = MapUIElements.getAsJSONObject(elements, true);
            getMapView().postMessage(jsonCommand.toString()) { result ->
                Log.d(TAG, "showUIElements. Result=$result");
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both entry points share handleNavigation; only this one sends an origin and the follow-up
     * start-POI command.
     */
    override fun startNavigation(origin: String, destination: String, isAccessibility: Boolean) {
        handleNavigation(origin, destination, isAccessibility, "startNavigation");
    }

    override fun startNavigationFromCurrentLocation(destination: String, isAccessibility: Boolean) {
        handleNavigation(null, destination, isAccessibility, "startNavigationFromCurrentLocation")
    }

    /**
     * Hides the header at once and calls onEnd only when a navigation was marked as running.
     */
    override fun stopNavigation() {
        if (!isMapReady)
            return;

        try {
            val jsonCommand = JSONObject();
            jsonCommand.put("type", CMD_NAVIGATION_STOP)
            jsonCommand.put("value", JSONObject())

            getMapView().postMessage(jsonCommand.toString()) { result ->
                Log.d(TAG, "stopNavigation. Result=$result");
            }

            binding.topNavigationView.root.visibility = View.GONE;

            if (isNavigationOnGoing) {
                isNavigationOnGoing = false
                onNavigationListener?.onEnd()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
