/*
 * Builds a Retrofit proxy of GalvetroApiInterface for one EndPoint, set up like the core client
 * with 20-second timeouts and the endpoint's authentication interceptor. Its Moshi instance
 * differs in registering the deal, translatable and image-info adapters, so deal responses are
 * decoded with them. The proxy is created once in init and exposed as apiInterface.
 */
package com.galvetro.sdk.v2.core.api

import okhttp3.OkHttpClient

import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.deserializer.DealTypeAdapter
import com.galvetro.sdk.v2.core.api.deserializer.ImageInfoTypeAdapter
import com.galvetro.sdk.v2.core.api.deserializer.TranslatableTypeAdapter
import com.galvetro.sdk.v2.core.auth.EndPoint

import java.util.concurrent.TimeUnit

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class GalvetroDealsApiClient(override val endPoint: EndPoint) :
    GalvetroBaseApiClient {

    /**
     * KEY and API_DEAL are constants only; nothing in this class reads them.
     */
    companion object {
        const val KEY = "deals"
        const val API_DEAL = "DEAL"
    }

    val apiInterface: GalvetroApiInterface

    init {
        // OkHttp Client
        val okHttpClient = OkHttpClient.Builder().apply {
            connectTimeout(20, TimeUnit.SECONDS)
            readTimeout(20, TimeUnit.SECONDS)
            writeTimeout(20, TimeUnit.SECONDS)
            addInterceptor(GalvetroSDK.authentication.getInterceptor(endPoint))
        }.build()

        // Moshi
        val moshi = com.squareup.moshi.Moshi.Builder().apply {
            // Order matters only if two factories claim the same type, because Moshi asks
            // factories in the order they were added.
            add(DealTypeAdapter.Factory)
            add(TranslatableTypeAdapter.Factory)
            add(ImageInfoTypeAdapter.Factory)
        }.build()

        // Retrofit Client
        apiInterface = Retrofit.Builder().apply {
            baseUrl(endPoint.baseHostUrl)
            addConverterFactory(
                MoshiConverterFactory.create(
                    moshi
                )
            )
            client(okHttpClient)
        }.build().create(GalvetroApiInterface::class.java)
    }
}
