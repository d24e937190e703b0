package data

import app.model.TupleCategoryPois
import com.galvetro.sdk.SDK
import com.galvetro.sdk.data.db.realm.Poi

/** The native map's look-ups in the v1 SDK's venue data. */
object PoiLookup {
    /**
     * A null code gives null without calling the SDK.
     */
    @JvmStatic
    fun findPoi(code: String?): Poi? = code?.let { SDK.getInstance().dataApi.getPoiByCode(it) }

    /** The address an image is loaded from; none gives an empty text. */
    @JvmStatic
    fun imageUrl(url: String?): String = url ?: ""

    /** Each category with the POIs listed under it (as amenity or occupant category). */
    @JvmStatic
    fun tupleCategories(): List<TupleCategoryPois> {
        val dataApi = SDK.getInstance().dataApi
        val pois = dataApi.pois
        // A POI under several categories appears under each, and a category without POIs gets an
        // empty list; the work grows as categories times POIs.
        return dataApi.categories.map { category ->
            TupleCategoryPois(category, pois.filter { poi ->
                (poi.amenityCategories.orEmpty() + poi.occupantCategories.orEmpty()).any { it.slug == category.slug }
            })
        }
    }
}
