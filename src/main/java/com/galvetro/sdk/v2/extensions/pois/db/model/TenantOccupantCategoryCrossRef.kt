/*
 * Room join row linking a tenant id to a category id; each pair is stored once.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(primaryKeys = ["tenantId", "categoryId"])
data class TenantOccupantCategoryCrossRef(
  @ColumnInfo(index = true)
  val tenantId: String,
  @ColumnInfo(index = true)
  val categoryId: String,
)
