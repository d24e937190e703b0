package data

import com.galvetro.sdk.v2.extensions.pois.db.model.Category
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiWithoutRelations

/** A v2 POI as the map screens list it: the POI, its categories and its subcategories. */
data class MapPoi(
    val poi: PoiWithoutRelations,
    val categories: List<Category>?,
    val subcategories: List<Category>?,
)
