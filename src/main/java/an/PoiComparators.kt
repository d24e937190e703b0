package an

import data.MapPoi

/**
 * Under compareBy, a null key sorts before any value.
 */
object PoiComparators {
    /** The venue's own order (sortOrder), then the English name. */
    @JvmStatic
    val byDefault: Comparator<MapPoi> = compareBy<MapPoi>({ it.poi.sortOrder }, { it.poi.name.en })
}
