/*
 * Room data access for the batch_positions table: insert or replace one row, read all rows, read
 * the row with the highest position, and delete all rows or a given list. Every method suspends,
 * so callers need a coroutine.
 */
package com.galvetro.sdk.v2.core.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvetro.sdk.v2.core.db.model.BatchPosition

@Dao
abstract class BatchPositionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addBatchPosition(batchPosition: BatchPosition)

    @Query("SELECT * FROM batch_positions")
    abstract suspend fun getAllBatchPositions(): List<BatchPosition>

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM batch_positions ORDER BY position desc LIMIT 1")
    abstract suspend fun getLastBatchPosition(): BatchPosition?

    @Query("DELETE FROM batch_positions")
    abstract suspend fun deleteAllBatchPositions()

    /**
     * Deletes rows matching each item's primary key; rows added after the list was read stay.
     */
    @Delete
    abstract suspend fun deleteBatchPositions(items: List<BatchPosition>)
}
