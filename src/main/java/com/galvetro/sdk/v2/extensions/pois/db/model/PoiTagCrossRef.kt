/*
 * Pairs a point-of-interest id with a tag id as one link.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

data class PoiTagCrossRef(
    val poiId: String,
    val tagId: String
)
