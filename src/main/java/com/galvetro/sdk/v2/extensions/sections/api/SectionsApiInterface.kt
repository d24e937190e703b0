/*
 * Retrofit declaration of a suspending GET that fetches a venue's sections in lnglat format,
 * filtered by delta mode and a since-timestamp. The venue code is inserted into the path
 * unencoded.
 */
package com.galvetro.sdk.v2.extensions.sections.api

import com.galvetro.sdk.v2.extensions.sections.db.model.SectionResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SectionsApiInterface {
    @GET("v2/api/geo_asset/{venue_code}/sections.json?geo_format=lnglat")
    suspend fun apiSections(
        @Path("venue_code", encoded = true) venueCode: String,
        @Query("filter_delta") filterDelta: String,
        @Query("filter_delta_dt") filterDeltaDt: Long,
    ): SectionResponse
}
