package com.galvetro.sdk.v2.modules.mapview.util

/**
 * A POI on the map was selected (the plugin's POI record) or deselected.
 */
interface OnPoiClickListener {
    /**
     * poi is never null here. Deselection arrives through onPoiUnclick instead.
     */
    fun onPoiClick(poi: Any)
    fun onPoiUnclick()
}
