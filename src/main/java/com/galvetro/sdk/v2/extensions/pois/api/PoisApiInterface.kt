package com.galvetro.sdk.v2.extensions.pois.api

import c10.f0_2

import com.galvetro.sdk.v2.extensions.pois.db.model.CategoryResponse
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiResponse
import com.galvetro.sdk.v2.extensions.pois.db.model.TenantResponse

import t50.f_2
import t50.s_2
import t50.t_2
import t50.w_2

internal interface PoisApiInterface {

    /**
     * venue_code is substituted unescaped, so the venue code must already be URL-safe.
     */
    @f_2("v2/api/geo_asset/{venue_code}/pois.json")
    suspend fun apiPois(
        @s_2(value = "venue_code", encoded = true) venueCode: String,
        @t_2("filter_delta") filterDelta: String,
        @t_2("filter_delta_dt") filterDeltaDt: Long
    ) : PoiResponse

    @f_2("v2/api/geo_asset/{venue_code}/categories.json")
    suspend fun apiCategories(
        @s_2(value = "venue_code", encoded = true) venueCode: String,
        @t_2("filter_delta") filterDelta: String,
        @t_2("filter_delta_dt") filterDeltaDt: Long,
    ) : CategoryResponse

    /**
     * code_format=slug is fixed in the path template, while the tenant type comes from the caller.
     */
    @f_2("v2/api/tenants/{venue_code}/{tenant_type}?code_format=slug")
    suspend fun apiTenants(
        @s_2(value = "venue_code", encoded = true) venueCode: String,
        @s_2(value = "tenant_type", encoded = true) tenantType: String,
        @t_2("html_format") htmlFormat: String,
        @t_2("filter_delta") filterDelta: String,
        @t_2("filter_delta_dt") filterDeltaDt: Long) : TenantResponse

    /**
     * Zip archives come back as raw response bodies and the streamed annotation avoids buffering
     * the whole file in memory.
     */
    @w_2
    @f_2("v2/api/geo_asset/{venue_code}/geojson.zip?include_empty_unit=1")
    suspend fun apiGeoJson(
        @s_2(value = "venue_code", encoded = true) venueCode: String,
        @t_2("filter_delta") filterDelta: String,
        @t_2("filter_delta_dt") filterDeltaDt: Long,
    ) : f0_2

    @w_2
    @f_2("v2/api/venue/{venue_code}/areas.zip")
    suspend fun apiAreas(
        @s_2(value = "venue_code", encoded = true) venueCode: String,
        @t_2("filter_delta") filterDelta: String,
        @t_2("filter_delta_dt") filterDeltaDt: Long,
    ) : f0_2

    @w_2
    @f_2("v2/api/venue/{venue_code}/paths.zip")
    suspend fun apiPaths(
        @s_2(value = "venue_code", encoded = true) venueCode: String,
        @t_2("filter_delta") filterDelta: String,
        @t_2("filter_delta_dt") filterDeltaDt: Long,
    ) : f0_2

    /**
     * Fingerprint data and beacon manifest take no delta filter and always return the full
     * content.
     */
    @f_2("v2/api/geo_asset/{venue_code}/sitesignals.zip")
    suspend fun apiFingerprintData(@s_2(value = "venue_code", encoded = true) venueCode: String
    ): f0_2

    /**
     * Fetched separately so the stored version can be compared before downloading sitesignals.zip.
     */
    @f_2("v2/api/venue/generated_assets/{venue_code}/offline_data/version.json")
    suspend fun apiFingerprintVersion(@s_2(value = "venue_code", encoded = true) venueCode: String) : Map<String, String>

    @f_2("v2/api/geo_asset/{venue_code}/beacons.json")
    suspend fun apiBeaconManifest(@s_2(value = "venue_code", encoded = true) venueCode: String): f0_2

}
