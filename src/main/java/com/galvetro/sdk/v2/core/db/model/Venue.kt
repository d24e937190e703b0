/*
 * Room row in the venues table, keyed by venueCode and paired with an infoId.
 */
package com.galvetro.sdk.v2.core.db.model

@com.squareup.moshi.JsonClass(generateAdapter = true)
@androidx.room.Entity(tableName = "venues")
data class Venue(

    @androidx.room.PrimaryKey
    val venueCode: String,

    val infoId: String
)
