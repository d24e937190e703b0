/*
 * Room relation result: one tenant row plus every Category whose id is paired with the tenant's id
 * in a TenantOccupantCategoryCrossRef row.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class Tenant(
  @Embedded
  val tenant: TenantWithoutRelations,
  @Relation(
    parentColumn = "id",
    entityColumn = "id",
    associateBy = Junction(
      value = TenantOccupantCategoryCrossRef::class,
      parentColumn = "tenantId",
      entityColumn = "categoryId",
    ),
  )
  val occupantCategories: List<Category>,
)
