/*
 * Builds the Retrofit service for the sections API for one endpoint. It combines an OkHttp client
 * with 20-second read, write and connect timeouts and the SDK's authentication interceptor, a
 * Moshi parser with the translatable and bounding adapters, and a Retrofit instance rooted at the
 * endpoint's base host URL. The service interface is created once, in the constructor, and exposed
 * for callers such as SectionApi.
 */
package com.galvetro.sdk.v2.extensions.sections.api

import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.GalvetroBaseApiClient
import com.galvetro.sdk.v2.core.api.deserializer.BoundingTypeAdapter
import com.galvetro.sdk.v2.core.api.deserializer.TranslatableTypeAdapter
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class GalvetroSectionsApiClient(override val endPoint: EndPoint): GalvetroBaseApiClient {
    val apiInterface: SectionsApiInterface

    companion object {
        const val KEY = "sections"
        /**
         * Used as the name of each SectionApi object.
         */
        const val API_SECTION = "SECTION"
    }


    init {
        val okHttpClient = OkHttpClient.Builder()
            .apply {
                readTimeout(20, TimeUnit.SECONDS)
                writeTimeout(20, TimeUnit.SECONDS)
                connectTimeout(20, TimeUnit.SECONDS)
                // The interceptor is requested for this client's own endpoint, so each client
                // sends that endpoint's credentials.
                addInterceptor(GalvetroSDK.authentication.getInterceptor(endPoint))
            }.build()

        val moshi = Moshi.Builder()
            .apply {
                add(TranslatableTypeAdapter.Factory)
                add(BoundingTypeAdapter.Factory)
            }
            .build()

        apiInterface = Retrofit.Builder()
            .baseUrl(endPoint.baseHostUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(okHttpClient)
            .build()
            .create(SectionsApiInterface::class.java)
    }
}
