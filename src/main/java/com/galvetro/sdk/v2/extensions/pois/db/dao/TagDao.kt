package com.galvetro.sdk.v2.extensions.pois.db.dao

import androidx.room.Dao
import androidx.room.Query

/**
 * Data Access Object for Tag table.
 */
@Dao
abstract class TagDao {

    /**
     * Deletes all tags
     */
    @Query("DELETE FROM Tag")
    abstract suspend fun deleteAllTags()
}
