/*
 * Extension functions on GalvetroApiClient that manage sections clients and API objects.
 * getSectionsApiClient searches the shared client set for a GalvetroSectionsApiClient whose
 * endpoint equals the given one, and creates and registers one if none is found, so repeated calls
 * reuse the same client. prepareSectionsApi appends a SectionApi for each endpoint passed in, or
 * for every endpoint in GalvetroSDK.endPointList when none are given.
 */
@file:JvmName("GalvetroSectionsApiClientKt")

package com.galvetro.sdk.v2.extensions.sections.api

import android.util.Log
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.GalvetroApiClient
import com.galvetro.sdk.v2.core.api.GalvetroBaseApiClient
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.extensions.sections.api.model.SectionApi

fun GalvetroApiClient.getSectionsApiClient(endPoint: EndPoint): GalvetroSectionsApiClient {
    return this.galvetroApiClientSet
        .let { set ->
            buildList<GalvetroBaseApiClient> {
                set.forEach { apiClient ->
                    if (apiClient is GalvetroSectionsApiClient && apiClient.endPoint == endPoint) {
                        add(apiClient)
                    }
                }
            }
        }.let { results ->
            if (results.size == 1) results.first() as GalvetroSectionsApiClient else if (results.isEmpty()) {
                GalvetroSectionsApiClient(endPoint = endPoint).also { galvetroSectionsApiClient ->
                    this.galvetroApiClientSet.add(galvetroSectionsApiClient)
                }
            } else {
                Log.e("CompathionData", "getSectionsApiClient results: $results")
                throw Exception("There should not exist multiple Sections ApiClient for EndPoint ${endPoint.baseHostUrl}, venue ${endPoint.venueCode}")
            }
        }
}

fun GalvetroApiClient.prepareSectionsApi(vararg useEndPoints: EndPoint) {
    val list = if (useEndPoints.isEmpty()) GalvetroSDK.endPointList else useEndPoints.toList()
    list.forEach { endPoint ->
        appendApi(SectionApi(endPoint))
    }
}
