@file:JvmName("GalvetroDealsApiClientKt")

package com.galvetro.sdk.v2.core.api

import android.util.Log

import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.model.DealApi
import com.galvetro.sdk.v2.core.auth.EndPoint

/**
 * Extension method to launch register a deal API.
 */
fun GalvetroApiClient.appendDealApi(
    endPoint: EndPoint
) {
    GalvetroSDK.galvetroApiClient.appendApi(DealApi(endPoint))
}

/**
 * Get a specific GalvetroDealsApiClient from the set.
 * @return a [GalvetroDealsApiClient] if exist or create a new one
 */
fun GalvetroApiClient.getDealsApiClient(endPoint: EndPoint): GalvetroDealsApiClient {
    // Looks up clients by matching endpoint among those already in the set.
    val deals = galvetroApiClientSet.filterIsInstance(GalvetroDealsApiClient::class.java)
        .filter { it.endPoint == endPoint }
    return when {
        deals.size == 1 -> deals.single()
        deals.isEmpty() -> {
            // A new client is returned but not added to the set, so repeated calls keep creating
            // fresh ones until it is registered elsewhere.
            GalvetroDealsApiClient(endPoint)
        }
        else -> {
            Log.e("CompathionData", "getDealsApiClient results: $deals")


            // More than one client for the same endpoint is treated as an error instead of picking
            // one.
            throw Exception(
                "There should not exist multiple Deals ApiClient for EndPoint ${endPoint.baseHostUrl}, venue ${endPoint.venueCode}"
            )
        }
    }
}
