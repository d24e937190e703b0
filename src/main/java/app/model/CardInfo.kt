package app.model

/**
 * A bookmark card of a map screen's hotspot sheet: a category or a POI, placed by its order. The
 * native map uses v1 (Realm) types; the web map's PoiSortItem is the same card over v2 types.
 */
class CardInfo<C, P>(val order: Int) {
    /**
     * Both start null; the holder fills in category or poi.
     */
    var category: C? = null
    var poi: P? = null
}
