/*
 * Pairs one category with the list of POIs grouped under it.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

public data class CategoryWithPois(
    val category: Category,
    val pois: List<PoiWithoutRelations>
)
