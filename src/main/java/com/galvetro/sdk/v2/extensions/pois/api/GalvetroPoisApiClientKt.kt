/*
 * Extension functions on GalvetroApiClient that look up POI API clients and register POI-related
 * API objects for each endpoint. getPoisApiClient searches galvetroApiClientSet for the client
 * matching an endpoint. preparePoisApi registers a fixed set of APIs per endpoint, plus tenant
 * APIs for types previously enabled by addOptionalApi. Because of that, addOptionalApi must run
 * before preparePoisApi or appendTenantApi for tenant types to be registered.
 */
package com.galvetro.sdk.v2.extensions.pois.api

import android.util.Log

import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.GalvetroApiClient
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.extensions.pois.api.model.AreaApi
import com.galvetro.sdk.v2.extensions.pois.api.model.BeaconManifestApi
import com.galvetro.sdk.v2.extensions.pois.api.model.CategoryApi
import com.galvetro.sdk.v2.extensions.pois.api.model.FingerprintApi
import com.galvetro.sdk.v2.extensions.pois.api.model.GeoJsonApi
import com.galvetro.sdk.v2.extensions.pois.api.model.PathApi
import com.galvetro.sdk.v2.extensions.pois.api.model.PoiApi
import com.galvetro.sdk.v2.extensions.pois.api.model.TenantApi
import com.galvetro.sdk.v2.extensions.pois.api.model.TenantType

/**
 * Matches on both type and endpoint equality.
 */
fun GalvetroApiClient.getPoisApiClient(endPoint: EndPoint): GalvetroPoisApiClient {
    val clients = galvetroApiClientSet.filter {
        it is GalvetroPoisApiClient && it.endPoint == endPoint
    }
    // One match returns it, none builds a new client, and more than one logs the matches and
    // throws.
    return if (clients.size == 1) {
        clients.first() as GalvetroPoisApiClient
    } else if (clients.isEmpty()) {
        // A new client built here is returned but not added to galvetroApiClientSet, so
        // repeated calls create separate instances.
        GalvetroPoisApiClient(endPoint)
    } else {
        Log.e("CompathionData", "getPoisApiClient results: ${clients}")
        throw Exception("There should not exist multiple Pois ApiClient for EndPoint ${endPoint.baseHostUrl}, venue ${endPoint.venueCode}")
    } as GalvetroPoisApiClient
}

fun GalvetroApiClient.preparePoisApi(vararg useEndPoints: EndPoint) {
    // An empty argument list falls back to every endpoint in GalvetroSDK.endPointList.
    var endPoints = if(useEndPoints.isEmpty()) GalvetroSDK.endPointList else useEndPoints.toList()

    // BeaconManifestApi is not in this set; it is registered only through appendBeaconManifestApi.
    endPoints.forEach { endPoint ->
        appendApi(CategoryApi(endPoint))
        appendApi(PoiApi(endPoint))
        appendApi(GeoJsonApi(endPoint))
        appendApi(AreaApi(endPoint))
        appendApi(PathApi(endPoint))
        appendApi(FingerprintApi(endPoint))

        // A tenant type is registered only if its enum name was added to enableOptionalApis.
        TenantType.values().forEach { type ->
            if (enableOptionalApis.contains(type.name)) {
                appendApi(TenantApi(endPoint, type))
            }
        }
    }
}

/**
 * This and the other append functions register on GalvetroSDK.galvetroApiClient, whatever receiver
 * they are called on.
 */
fun GalvetroApiClient.appendAreaApi(endPoint: EndPoint) {
    GalvetroSDK.galvetroApiClient.appendApi(AreaApi(endPoint))
}

fun GalvetroApiClient.appendCategoryApi(endPoint: EndPoint) {
    GalvetroSDK.galvetroApiClient.appendApi(CategoryApi(endPoint))
}

fun GalvetroApiClient.appendPoiApi(endPoint: EndPoint) {
    GalvetroSDK.galvetroApiClient.appendApi(PoiApi(endPoint))
}

fun GalvetroApiClient.appendGeoJsonApi(endPoint: EndPoint) {
    GalvetroSDK.galvetroApiClient.appendApi(GeoJsonApi(endPoint))
}

fun GalvetroApiClient.appendPathApi(endPoint: EndPoint) {
    GalvetroSDK.galvetroApiClient.appendApi(PathApi(endPoint))
}

fun GalvetroApiClient.appendFingerprintApi(endPoint: EndPoint) {
    GalvetroSDK.galvetroApiClient.appendApi(FingerprintApi(endPoint))
}

fun GalvetroApiClient.appendBeaconManifestApi(endPoint: EndPoint) {
    GalvetroSDK.galvetroApiClient.appendApi(BeaconManifestApi(endPoint))
}

fun GalvetroApiClient.appendTenantApi(endPoint: EndPoint) {
    // Inside apply, enableOptionalApis is also read from the SDK's client, not from the receiver.
    GalvetroSDK.galvetroApiClient.apply {
        TenantType.values().forEach { type ->
            if (enableOptionalApis.contains(type.name)) {
                appendApi(TenantApi(endPoint, type))
            }
        }
    }
}

/**
 * Stores enum names, which preparePoisApi and appendTenantApi compare against TenantType names.
 */
fun GalvetroApiClient.addOptionalApi(vararg api: TenantType) {
    enableOptionalApis.addAll(api.map { it.name })
}
