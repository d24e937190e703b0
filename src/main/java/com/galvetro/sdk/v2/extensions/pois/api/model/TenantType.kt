/*
 * Tenant categories; TenantApi sends each name lowercased in requests.
 */
package com.galvetro.sdk.v2.extensions.pois.api.model

enum class TenantType {
    LANDMARK,
    OFFICE,
    HOTEL,
    SERVICE,
    SPECIAL
}
