/*
 * Room access to info rows keyed by venue_id: insert or replace one row, read one venue's row, or
 * read several venues at once through the array overload of getInfo.
 */
package com.galvetro.sdk.v2.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvetro.sdk.v2.core.db.model.Info

@Dao
abstract class InfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertInfo(info: Info)

    /**
     * Returns null when the venue has no row.
     */
    @Query("SELECT * FROM info WHERE venue_id = :venueId")
    abstract suspend fun getInfo(venueId: String): Info?

    @Query("SELECT * FROM info WHERE venue_id IN (:venueId)")
    abstract suspend fun getInfo(venueId: Array<String>): List<Info>
}
