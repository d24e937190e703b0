package com.galvetro.sdk.v2.extensions.pois.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvetro.sdk.v2.extensions.pois.db.model.Area

/**
 * Data Access Object for the Area table
 */
@Dao
abstract class AreaDao {

    /**
     * Adds a list of areas
     * @param areas The areas to be added
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addAreas(areas: List<Area>)

    /**
     * Deletes all areas
     */
    @Query("DELETE FROM Area")
    abstract suspend fun deleteAllAreas()

    /**
     * Gets an area by its code
     * @param code the code of the area
     * @return Area?
     */
    @Query("SELECT * FROM Area WHERE CODE = :code")
    abstract suspend fun getArea(code: String): Area?

    /**
     * Gets all areas of type 'POI'
     */
    @Query("SELECT * FROM Area WHERE type = 'POI'")
    abstract suspend fun getPoiAreas(): List<Area>
}
