/*
 * Room access to venues: insert or replace one venue, and read every stored venue. No method
 * filters or deletes rows.
 */
package com.galvetro.sdk.v2.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvetro.sdk.v2.core.db.model.Venue

@Dao
abstract class VenueDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addVenue(venue: Venue)

    /**
     * An empty table gives an empty list.
     */
    @Query(value = "SELECT * FROM venues")
    abstract suspend fun getVenues(): List<Venue>?

}
