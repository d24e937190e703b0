/*
 * Syncs a venue's point-of-interest categories from the remote API into the local database.
 * updateApi casts the given client to the pois client and requests categories using the stored
 * tracker timestamp. It then either only records the server's latestAt, or replaces every stored
 * category with the fetched occupant and amenity lists. It returns true on success and false after
 * logging any exception.
 */
package com.galvetro.sdk.v2.extensions.pois.api.model

import android.util.Log
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.GalvetroBaseApiClient
import com.galvetro.sdk.v2.core.api.model.ApiObject
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.extensions.pois.api.GalvetroPoisApiClient
import com.galvetro.sdk.v2.extensions.pois.api.getPoisApiClient
import com.galvetro.sdk.v2.extensions.pois.db.getPoisDatabase
import com.galvetro.sdk.v2.extensions.pois.db.model.CategoryType

class CategoryApi(endPoint: EndPoint): ApiObject(endPoint) {

    /**
     * Built lazily on first access, from the endPoint passed to the constructor.
     */
    override val galvetroApiClient: GalvetroPoisApiClient by lazy { GalvetroSDK.galvetroApiClient.getPoisApiClient(endPoint) }
    override val name: String = "CATEGORY"

    override suspend fun updateApi(
        client: GalvetroBaseApiClient,
    ): Boolean {
        try {
            // A client of another type throws here; the catch below turns that into a false
            // result.
            client as GalvetroPoisApiClient

            val apiResponse = client.apiInterface.apiCategories(
                venueCode = client.endPoint.venueCode,
                filterDelta = "all",
                filterDeltaDt = getUpdateTrackerTimeStamp()
            )

            // A response carrying latestAt only refreshes the tracker; the stored categories stay as they are
            if (apiResponse.latestAt != null) {
                refreshUpdateTracker(apiResponse.latestAt!!)
                return true
            }
            else {
                refreshUpdateTracker(-1)
            }

            val categoryDao = GalvetroSDK.galvetroData.getPoisDatabase(client.endPoint).categoryDao()
            // The deletion runs before the null check, so a response without categories leaves the
            // table empty and still returns true.
            categoryDao.deleteAllCategories()
            apiResponse.categories?.let {

                it.occupantCategories.forEach { category ->
                    category.type = CategoryType.TYPE_OCCUPANT
                    category.logo?.addHostUrl(client.endPoint.baseHostUrl)
                }

                it.amenityCategories.forEach { category ->
                    category.type = CategoryType.TYPE_AMENITY
                    category.logo?.addHostUrl(client.endPoint.baseHostUrl)
                }

                // Occupant categories come before amenity categories in the list that is stored.
                val categories = it.occupantCategories + it.amenityCategories

                //Adding Categories to DB
                categoryDao.addCategories(categories)
            }
            return true
        }
        catch (e: Exception) {
            Log.e(TAG, "${client.endPoint.baseHostUrl} ${client.endPoint.venueCode}: Cannot trigger")
            e.printStackTrace()
        }
        return false
    }
}
