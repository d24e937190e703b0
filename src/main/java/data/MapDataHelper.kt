package data

import android.content.Context
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.extensions.pois.db.getPoisDatabase
import com.galvetro.sdk.v2.extensions.pois.db.model.Category
import kotlinx.coroutines.runBlocking
import util.AppConfig
import util.SearchUtils

/**
 * The web map's POI data: the POIs and categories of the venue named by AppConfig (serverVenueCode),
 * read from the SDK's POI database. Without that venue among the SDK's endpoints both lists are empty.
 */
class MapDataHelper private constructor(val pois: List<MapPoi>, val categories: List<Category>) {

    /**
     * The first match wins; null when none matches.
     */
    fun findPoi(code: String?): MapPoi? = pois.firstOrNull { it.poi.code == code }

    fun findCategory(slug: String?): Category? = categories.firstOrNull { it.slug == slug }

    /**
     * Searches the list read at creation; it is not refreshed later.
     */
    fun search(text: String): List<MapPoi> = SearchUtils.search(text, pois)

    companion object {
        @JvmStatic
        fun create(context: Context): MapDataHelper {
            val venueCode = AppConfig.mapConfig?.venueConfig?.serverVenueCode
            val endPoint = GalvetroSDK.endPointList.firstOrNull { it.venueCode == venueCode }
                ?: return MapDataHelper(emptyList(), emptyList())
            // runBlocking holds the calling thread until the database is read, so calling create
            // on the main thread blocks the UI.
            val db = runBlocking { GalvetroSDK.galvetroData.getPoisDatabase(endPoint) }
            // A POI's top-level categories are its categories; the ones with a parent are its subcategories.
            val pois = db.getPois().map { poi ->
                MapPoi(poi.poi, poi.categories.filter { it.parentId.isNullOrBlank() },
                    poi.categories.filter { !it.parentId.isNullOrBlank() })
            }
            return MapDataHelper(pois, db.getCategories())
        }
    }
}
