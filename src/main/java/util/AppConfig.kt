package util

import an.CardInfo
import app.model.SdkInitConfig

/**
 * The map screens' settings: the hospital in use and the map this host was started for. The host
 * (HkchActivity) fills mapConfig from its Intent.
 */
object AppConfig {
    /** The venue on the data server whose POIs the map shows. */
    class VenueConfig(val serverVenueCode: String?)

    /**
     * imageHostUrl defaults to null, and PoiUtils.imageUrl then returns relative image paths
     * unchanged.
     */
    class MapConfig(val sdkConfig: SdkInitConfig?, val venueConfig: VenueConfig?, val imageHostUrl: String? = null) {
        /** Forgets what the last map kept (focused POI, last location, route), so a new map starts clean. */
        fun reset() = data.MapLocationHelper.clear()
    }

    /** The hospital the saved places are kept under (the current card's hospital). */
    @JvmStatic
    val userId: CardInfo.Hospital
        get() = CardInfo.currentHospital

    /**
     * Null until the host sets it. Readers such as PoiUtils.imageUrl use safe calls, and the map
     * tests set it to null before each run.
     */
    @JvmStatic
    var mapConfig: MapConfig? = null
}
