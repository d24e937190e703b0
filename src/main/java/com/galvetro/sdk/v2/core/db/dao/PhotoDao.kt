/*
 * Room access to photos grouped by screensaver_type: insert or replace one photo or a list, read
 * all photos or one type, and delete one type or everything. Calling deleteByType then addPhotos
 * swaps one type's set and leaves the other types untouched.
 */
package com.galvetro.sdk.v2.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvetro.sdk.v2.core.db.model.Photo

@Dao
abstract class PhotoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addPhoto(photo: Photo)

    /**
     * No filter is applied. An empty table gives an empty list.
     */
    @Query("SELECT * FROM photos")
    abstract suspend fun getPhotos(): List<Photo>?

    @Query("SELECT * FROM photos WHERE screensaver_type = :screensaverType")
    abstract suspend fun getByType(screensaverType: String): List<Photo>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addPhotos(photos: List<Photo>)

    /**
     * Removes only rows of the given type.
     */
    @Query("DELETE FROM photos WHERE screensaver_type = :screensaverType")
    abstract suspend fun deleteByType(screensaverType: String)

    /**
     * Clears photos of every type.
     */
    @Query("DELETE FROM photos")
    abstract suspend fun deleteAll()

}
