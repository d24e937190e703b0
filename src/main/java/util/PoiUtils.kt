package util

import android.content.Context
import app.model.TupleCategoryPoisV2
import data.MapDataHelper
import data.MapPoi

/** POI look-ups of the web map over the venue's POI data (MapDataHelper). */
object PoiUtils {
    @JvmStatic
    fun findPoi(code: String?, context: Context): MapPoi? = MapDataHelper.create(context).findPoi(code)

    /** A relative image path gets the image host in front (as ImageInfo.addHostUrl does); null stays null. */
    @JvmStatic
    fun imageUrl(url: String?): String? {
        val host = AppConfig.mapConfig?.imageHostUrl
        return if (url == null || host == null || url.startsWith("http")) url else host + url
    }

    /** Each category with the POIs filed under it (as category or subcategory); empty categories are left out. */
    @JvmStatic
    fun loadCategories(context: Context): List<TupleCategoryPoisV2> {
        val helper = MapDataHelper.create(context)
        // Every category scans all POIs, so the cost is categories times POIs. A POI filed under
        // several categories appears in each of them.
        return helper.categories.map { category ->
            TupleCategoryPoisV2(category, helper.pois.filter { poi ->
                (poi.categories.orEmpty() + poi.subcategories.orEmpty()).any { it.slug == category.slug }
            })
        }.filter { it.pois.isNotEmpty() }
    }
}
