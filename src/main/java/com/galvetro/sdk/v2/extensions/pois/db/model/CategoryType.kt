/*
 * Names the two category kinds, each printing as a short lowercase word through toString.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@Suppress("EnumEntryName")
public enum class CategoryType {
  TYPE_OCCUPANT {
    override fun toString() = "occupant"
  },
  TYPE_AMENITY {
    override fun toString() = "amenity"
  };
}
