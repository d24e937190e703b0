package com.galvetro.sdk.v2.extensions.pois.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.galvetro.sdk.v2.extensions.pois.db.model.Category
import com.galvetro.sdk.v2.extensions.pois.db.model.CategoryWithPois

/**
 * Data Access Object for the Category table.
 */
@Dao
abstract class CategoryDao {

    /**
     * Adds a list of categories
     * @param categories The categories to be added
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addCategories(categories: List<Category>)

    /**
     * Deletes all categories
     */
    @Query("DELETE FROM Category")
    abstract suspend fun deleteAllCategories()

    /**
     * Gets all categories that are type 'POI' or subtype of 'AMENITY' or 'OCCUPANT'
     * @return The categories
     */
    @Query("SELECT * FROM Category WHERE CasedType = 'POI' OR CasedSubtype = 'AMENITY' OR CasedSubtype = 'OCCUPANT'")
    abstract suspend fun getCategories() : List<Category>

    /**
     * Gets all categories with the associated points of interest (POIs)
     * @return list of CategoryWithPois
     */
    @Transaction
    @Query("SELECT * FROM Category")
    abstract suspend fun getCategoriesWithPois(): List<CategoryWithPois>
}
