/*
 * Room access to notifications per venue_id: insert or replace a list, read one venue's
 * notifications, and delete all of one venue's notifications.
 */
package com.galvetro.sdk.v2.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvetro.sdk.v2.core.db.model.Notification

@Dao
abstract class NotificationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addNotifications(notifications: List<Notification>)

    /**
     * Newest first by created_at. No match gives an empty list.
     */
    @Query("SELECT * FROM notifications where venue_id = :venueId order by created_at desc")
    abstract suspend fun getNotifications(venueId: String): List<Notification>?

    @Query("delete from notifications where venue_id = :venueId")
    abstract suspend fun deleteAllNotifications(venueId: String)

}
