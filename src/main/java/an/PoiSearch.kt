package an

import com.galvetro.sdk.v2.extensions.pois.db.model.PoiWithoutRelations

/** Text matching of POIs: a filter matches a POI whose name, in any language, or alias contains it. */
object PoiSearch {
    @JvmStatic
    fun matches(filter: String, poi: PoiWithoutRelations): Boolean {
        // Only the filter is trimmed, so a blank filter matches every POI.
        val text = filter.trim()
        // A null alias list adds no names.
        val names = listOf(poi.name.en, poi.name.zhTw, poi.name.zhCn) + (poi.alias ?: emptyList())
        return names.any { it.contains(text, ignoreCase = true) }
    }

    @JvmStatic
    fun matchesAny(filter: String, pois: List<PoiWithoutRelations>): Boolean = pois.any { matches(filter, it) }
}
