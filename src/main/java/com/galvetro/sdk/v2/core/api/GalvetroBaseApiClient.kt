package com.galvetro.sdk.v2.core.api

import com.galvetro.sdk.v2.core.auth.EndPoint

/**
 * Base Class for all API client.
 */
interface GalvetroBaseApiClient {
    /**
     * The endpoint parameter for which to perform the api calls.
     */
    val endPoint: EndPoint
}
