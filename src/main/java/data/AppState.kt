package data

import an.CardInfo

/**
 * The native map's app state: the hospital the saved places belong to, and the map requirements
 * (initial bearing, mock location by map taps). No screen in this tree provides requirements, so
 * the map keeps its defaults.
 */
object AppState {
    class MapSettings(private val bearing: Double) {
        fun bearing() = bearing
    }

    class Requirements(private val mapSettings: MapSettings?, private val mockLocationEnabled: Boolean) {
        fun mapSettings() = mapSettings
        fun isMockLocationEnabled() = mockLocationEnabled
    }

    /**
     * Returns CardInfo's current hospital, read anew at each call.
     */
    @JvmStatic
    fun deviceId(): CardInfo.Hospital = CardInfo.currentHospital

    /**
     * Always null, so callers must cope with having no Requirements.
     */
    @JvmStatic
    fun requirements(): Requirements? = null
}
