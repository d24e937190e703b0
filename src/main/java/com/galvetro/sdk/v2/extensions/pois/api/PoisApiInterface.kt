/*
 * Declares the suspend Retrofit calls for one venue's POI, category, tenant, map, path,
 * fingerprint and beacon data. Each call puts the venue code into the path with encoded=true, so
 * Retrofit inserts it without escaping. Most calls also pass filter_delta and filter_delta_dt
 * query values. Calls returning ResponseBody hand back the raw bytes, for example zip archives,
 * and the caller must read and close the body.
 */
package com.galvetro.sdk.v2.extensions.pois.api

import okhttp3.ResponseBody

import com.galvetro.sdk.v2.extensions.pois.db.model.CategoryResponse
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiResponse
import com.galvetro.sdk.v2.extensions.pois.db.model.TenantResponse

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface PoisApiInterface {

    @GET("v2/api/geo_asset/{venue_code}/pois.json")
    suspend fun apiPois(
        @Path(value = "venue_code", encoded = true) venueCode: String,
        @Query("filter_delta") filterDelta: String,
        @Query("filter_delta_dt") filterDeltaDt: Long
    ) : PoiResponse

    @GET("v2/api/geo_asset/{venue_code}/categories.json")
    suspend fun apiCategories(
        @Path(value = "venue_code", encoded = true) venueCode: String,
        @Query("filter_delta") filterDelta: String,
        @Query("filter_delta_dt") filterDeltaDt: Long,
    ) : CategoryResponse

    /**
     * code_format=slug is fixed in the path, and Retrofit omits html_format when htmlFormat is
     * null.
     */
    @GET("v2/api/tenants/{venue_code}/{tenant_type}?code_format=slug")
    suspend fun apiTenants(
        @Path(value = "venue_code", encoded = true) venueCode: String,
        @Path(value = "tenant_type", encoded = true) tenantType: String,
        @Query("html_format") htmlFormat: String?,
        @Query("filter_delta") filterDelta: String,
        @Query("filter_delta_dt") filterDeltaDt: Long) : TenantResponse

    @Streaming
    @GET("v2/api/geo_asset/{venue_code}/geojson.zip?include_empty_unit=1")
    suspend fun apiGeoJson(
        @Path(value = "venue_code", encoded = true) venueCode: String,
        @Query("filter_delta") filterDelta: String,
        @Query("filter_delta_dt") filterDeltaDt: Long,
    ) : ResponseBody

    @Streaming
    @GET("v2/api/venue/{venue_code}/areas.zip")
    suspend fun apiAreas(
        @Path(value = "venue_code", encoded = true) venueCode: String,
        @Query("filter_delta") filterDelta: String,
        @Query("filter_delta_dt") filterDeltaDt: Long,
    ) : ResponseBody

    @Streaming
    @GET("v2/api/venue/{venue_code}/paths.zip")
    suspend fun apiPaths(
        @Path(value = "venue_code", encoded = true) venueCode: String,
        @Query("filter_delta") filterDelta: String,
        @Query("filter_delta_dt") filterDeltaDt: Long,
    ) : ResponseBody

    @GET("v2/api/geo_asset/{venue_code}/sitesignals.zip")
    suspend fun apiFingerprintData(@Path(value = "venue_code", encoded = true) venueCode: String
    ): ResponseBody

    /**
     * The JSON object in the response is decoded by Moshi into string keys and string values.
     */
    @GET("v2/api/venue/generated_assets/{venue_code}/offline_data/version.json")
    suspend fun apiFingerprintVersion(@Path(value = "venue_code", encoded = true) venueCode: String) : Map<String, String>

    /**
     * beacons.json is returned as a raw body instead of being decoded.
     */
    @GET("v2/api/geo_asset/{venue_code}/beacons.json")
    suspend fun apiBeaconManifest(@Path(value = "venue_code", encoded = true) venueCode: String): ResponseBody

}
