package util

import an.PoiSearch
import data.MapPoi

/**
 * search keeps the order of pois and drops those that PoiSearch.matches rejects.
 */
object SearchUtils {
    /** The POIs whose name or alias contains the text. */
    @JvmStatic
    fun search(text: String, pois: List<MapPoi>): List<MapPoi> = pois.filter { PoiSearch.matches(text, it.poi) }
}
