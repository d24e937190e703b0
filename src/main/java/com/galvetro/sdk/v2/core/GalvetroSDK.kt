/*
 * Keeps process-wide SDK state in one object. initialize must run before any other use, because
 * context, authentication and galvetroData are lateinit and throw if read earlier. It stores the
 * application context first, since database creation reads GalvetroSDK.context, then builds the
 * database registry, the API client and the Authentication. Calling it again replaces each one.
 */
package com.galvetro.sdk.v2.core

import android.content.Context
import com.galvetro.sdk.v2.core.api.GalvetroApiClient
import com.galvetro.sdk.v2.core.auth.Authentication
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.db.GalvetroData

/**
 * The SDK singleton: initialize creates the Authentication (which logs in and stores the
 * EndPoints), the per-endpoint database registry and the batch API client.
 */
object GalvetroSDK {

    lateinit var context: Context
        private set

    lateinit var authentication: Authentication
        private set

    var endPointList: List<EndPoint> = emptyList()

    lateinit var galvetroData: GalvetroData
        private set

    private var apiClient: GalvetroApiClient? = null

    /**
     * Throws a plain Exception before initialize, while getGalvetroApiClient returns null instead.
     */
    val galvetroApiClient: GalvetroApiClient
        get() = apiClient ?: throw Exception("GalvetroSDK.initialize must be called first")

    /**
     * JvmName gives this function a JVM name apart from the property's own getContext getter,
     * which would otherwise clash. The three functions below do the same for their properties.
     */
    @JvmName("getContextOrThrow")
    fun getContext(): Context = context

    @JvmName("getAuthenticationOrThrow")
    fun getAuthentication(): Authentication = authentication

    @JvmName("getGalvetroDataOrThrow")
    fun getGalvetroData(): GalvetroData = galvetroData

    @JvmName("getGalvetroApiClientOrNull")
    fun getGalvetroApiClient(): GalvetroApiClient? = apiClient

    fun galvetroDataIsInitialized(): Boolean = this::galvetroData.isInitialized

    fun initialize(context: Context, baseUrl: String, venueCode: String, username: String, password: String,
                   clientId: String, clientSecret: String, listener: Authentication.OnAuthenticationListener? = null) {
        this.context = context.applicationContext
        galvetroData = GalvetroData()
        apiClient = GalvetroApiClient()
        authentication = Authentication(this.context, baseUrl, venueCode, username, password, clientId, clientSecret, listener)
    }
}
