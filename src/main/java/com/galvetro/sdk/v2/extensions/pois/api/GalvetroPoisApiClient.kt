/*
 * Builds the Retrofit client for one endpoint's POI-related web API. The init block first creates
 * an OkHttp client with 20-second timeouts and the authentication interceptor for this endpoint.
 * It then creates a Moshi instance with the SDK's custom adapters, and finally binds both to the
 * endpoint's base URL to produce apiInterface. GalvetroSDK.authentication must be usable before
 * construction, because it is read during init.
 */
package com.galvetro.sdk.v2.extensions.pois.api

import okhttp3.OkHttpClient

import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.GalvetroBaseApiClient
import com.galvetro.sdk.v2.core.api.deserializer.BoundingTypeAdapter
import com.galvetro.sdk.v2.core.api.deserializer.ImageInfoTypeAdapter
import com.galvetro.sdk.v2.core.api.deserializer.LatLngTypeAdapter
import com.galvetro.sdk.v2.core.api.deserializer.TranslatableTypeAdapter
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.extensions.pois.api.deserializer.NodeConveyTypeAdapter
import com.galvetro.sdk.v2.extensions.pois.api.deserializer.NodeInPathTypeAdapter
import com.galvetro.sdk.v2.extensions.pois.api.deserializer.NodeToNodeRouteTypeAdapter
import com.squareup.moshi.Moshi

import java.util.concurrent.TimeUnit

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class GalvetroPoisApiClient(override val endPoint: EndPoint) : GalvetroBaseApiClient {
    companion object {
        const val KEY = "pois"

        const val API_AREA = "AREA"
        const val API_CATEGORY = "CATEGORY"
        const val API_POI = "POI"
        const val API_PATH = "PATH"
        const val API_FINGERPRINT = "FINGERPRINT"
        const val API_GEOJSON = "GEOJSON"
        const val API_BEACON_MANIFEST = "BEACONMANIFEST"
        const val API_TAG = "TAG"
        const val API_TENANT = "TENANT"
    }

    /**
     * Assigned once in init, so each client keeps a single interface bound to its endpoint.
     */
    val apiInterface: PoisApiInterface

    init {
        // Every request from apiInterface passes through the interceptor that
        // GalvetroSDK.authentication provides for this endpoint.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(GalvetroSDK.authentication.getInterceptor(endPoint))
            .build()

        // Moshi consults these added factories before its built-in adapters when decoding
        // responses.
        val moshi = Moshi.Builder()
            .add(TranslatableTypeAdapter.Factory)
            .add(BoundingTypeAdapter.Factory)
            .add(ImageInfoTypeAdapter.Factory)
            .add(LatLngTypeAdapter.Factory)
            .add(NodeInPathTypeAdapter.Factory)
            .add(NodeConveyTypeAdapter.Factory)
            .add(NodeToNodeRouteTypeAdapter.Factory)
            .build()

        // The relative paths in PoisApiInterface are resolved against baseHostUrl. Retrofit
        // rejects a base URL that does not end in '/'.
        apiInterface = Retrofit.Builder()
            .baseUrl(endPoint.baseHostUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(okHttpClient)
            .build()
            .create(PoisApiInterface::class.java)
    }
}
