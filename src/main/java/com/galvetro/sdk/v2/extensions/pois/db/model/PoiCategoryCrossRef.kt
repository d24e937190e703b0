/*
 * Pairs a point-of-interest id with a category id as one link.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

data class PoiCategoryCrossRef(
    val poiId: String,
    val categoryId: String
)
