/*
 * Room access to update_tracker rows selected by the api_call column: insert or replace a row,
 * read a single row, and delete by api_call.
 */
package com.galvetro.sdk.v2.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvetro.sdk.v2.core.db.model.UpdateTracker

@Dao
abstract class UpdateTrackerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addUpdateTracker(updateTracker: UpdateTracker)

    /**
     * apiCallDescription is compared with the api_call column. Returns null when nothing matches.
     */
    @Query("SELECT * FROM update_tracker where api_call = :apiCallDescription")
    abstract suspend fun getUpdateTracker(apiCallDescription: String): UpdateTracker?

    @Query("DELETE FROM update_tracker where api_call = :apiCallDescription")
    abstract suspend fun deleteUpdateTracker(apiCallDescription: String)

}
