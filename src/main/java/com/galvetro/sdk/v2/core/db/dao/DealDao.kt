/*
 * Room access to deals scoped by venue_id: insert or replace a list, read one venue's deals,
 * delete one venue's deals. Deals missing from a new list stay stored unless deleteAllDeals runs
 * first.
 */
package com.galvetro.sdk.v2.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvetro.sdk.v2.core.db.model.Deal

@Dao
abstract class DealDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addDeals(deals: List<Deal>)

    /**
     * When no deal matches, Room returns an empty list.
     */
    @Query("SELECT * FROM deals where venue_id = :venueId")
    abstract suspend fun getDeals(venueId: String): List<Deal>?

    @Query("delete from deals where venue_id = :venueId")
    abstract suspend fun deleteAllDeals(venueId: String)
}
