/*
 * Groups a point of interest with its categories and tags.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

data class Poi(
    val poi: PoiWithoutRelations,
    val categories: List<Category>,
    val tags: List<Tag>,
)
