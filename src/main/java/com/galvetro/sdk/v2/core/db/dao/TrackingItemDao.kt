/*
 * Room access to tracking_items: insert or replace one item, read the newest item for an event,
 * read all items, and delete all items or a given list. Reading all items and then deleting that
 * same list removes only those rows, keeping any items inserted in between.
 */
package com.galvetro.sdk.v2.core.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvetro.sdk.v2.core.db.model.TrackingItem

@Dao
abstract class TrackingItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addTrackingItem(trackingItem: TrackingItem)

    /**
     * Newest by created_at for that event. Returns null when the event has no items.
     */
    @Query("SELECT * FROM tracking_items where event = :event order by created_at desc LIMIT 1")
    abstract suspend fun getLastTrackedItem(event: String): TrackingItem?

    @Query("SELECT * FROM tracking_items")
    abstract suspend fun getAllTrackingItems(): List<TrackingItem>

    /**
     * Also removes items inserted after any earlier read.
     */
    @Query("DELETE FROM tracking_items")
    abstract suspend fun deleteAllTrackingItems()

    /**
     * Matches each item by its primary key.
     */
    @Delete
    abstract suspend fun deleteTrackingItems(items: List<TrackingItem>)
}
