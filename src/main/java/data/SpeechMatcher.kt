package data

import com.galvetro.sdk.data.db.realm.Poi

/**
 * Finds the POIs a spoken phrase names: a name in any language or an alias that holds the phrase
 * or is held in it, ignoring case.
 */
object SpeechMatcher {
    @JvmStatic
    fun match(text: String, pois: List<Poi>): List<Poi> {
        val query = text.trim().lowercase()
        if (query.isEmpty()) return emptyList()
        return pois.filter { poi ->
            val names = listOfNotNull(poi.name?.en, poi.name?.zhTw, poi.name?.zhCn) + poi.alias.orEmpty()
            // Containment runs both ways: a "x-ray room" query matches a POI named "x-ray". Blank
            // names are skipped because query.contains("") would match every POI.
            names.any { it.isNotBlank() && (it.lowercase().contains(query) || query.contains(it.lowercase())) }
        }
    }
}
