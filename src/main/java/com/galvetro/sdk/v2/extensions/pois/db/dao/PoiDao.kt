package com.galvetro.sdk.v2.extensions.pois.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.galvetro.sdk.v2.extensions.pois.db.model.Poi
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiCategoryCrossRef
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiTagCrossRef
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiWithoutRelations

/**
 * Data Access Object for working with POIs list
 */
@Dao
abstract class PoiDao {

    /**
     * Inserts pois and their relationships from external databases like Category and Tag
     * @param pois List of Pois without their relations
     */
    @Transaction
    open suspend fun insertPois(pois : List<PoiWithoutRelations>) {
        // Cross references are collected first so all POI rows exist before any relationship row
        // that points at them is inserted.
        val categoryCrossRefs = arrayListOf<PoiCategoryCrossRef>()
        val tagCrossRefs = arrayListOf<PoiTagCrossRef>()
        pois.forEach { poi ->
            val occupantRelationships = poi.occupantCategories.map { PoiCategoryCrossRef(poi.code, it.id) }
            categoryCrossRefs.addAll(occupantRelationships)
            val amenityRelationships = poi.amenityCategories.map { PoiCategoryCrossRef(poi.code, it.id) }
            categoryCrossRefs.addAll(amenityRelationships)
            val tagRelationships = poi.tagList.map { PoiTagCrossRef(poi.code, it.slug) }
            tagCrossRefs.addAll(tagRelationships)
        }
        // With REPLACE, re-inserting a POI replaces its row, but stale cross references from an
        // earlier insert are not removed here.
        addPois(pois)
        addPoiCategoryRelationships(categoryCrossRefs)
        addPoiTagRelationships(tagCrossRefs)
    }

    /**
     * Adds Pois
     * @param pois The pois to be added
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun addPois(pois : List<PoiWithoutRelations>)

    /**
     * Adds category relationships with Pois
     * @param relationships The PoiCategoryCrossRef list
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun addPoiCategoryRelationships(relationships: List<PoiCategoryCrossRef>)

    /**
     * Adds tag relationships with Pois
     * @param relationships The PoiTagCrossRef list
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun addPoiTagRelationships(relationships: List<PoiTagCrossRef>)

    /**
     * Delete all points of interest from POI table
     */
    @Query("DELETE FROM POI")
    abstract suspend fun deleteAllPois()

    /**
     * Gets all POIs
     * @return list of POIs
     */
    @Transaction
    @Query("SELECT * FROM POI")
    abstract suspend fun getPois(): List<Poi>

    /**
     * Gets all POIs by the category identifier
     * @param category The category id
     * @return list of POIs
     */
    @Transaction
    @Query("SELECT * FROM POI where :category in (select id from POI_CATEGORY where poi_categories_code = code)")
    abstract suspend fun getPoisByCategory(category: String): List<Poi>

    /**
     * Gets a POI that has a specific code text
     * @param code The code text to match
     * @return Poi
     */
    @Transaction
    @Query("SELECT * FROM POI WHERE code = :code")
    abstract suspend fun getPoiByCode(code: String): Poi?
}
