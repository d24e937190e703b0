package com.galvetro.sdk.v2.extensions.pois.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.galvetro.sdk.v2.extensions.pois.db.model.Tenant
import com.galvetro.sdk.v2.extensions.pois.db.model.TenantOccupantCategoryCrossRef
import com.galvetro.sdk.v2.extensions.pois.db.model.TenantWithoutRelations

/**
 * Data Access Object for the Tenant table
 */
@Dao
abstract class TenantDao {

    /**
     * Inserts tenants and their relationships from external databases
     * @param tenants List of Tenants without their relations
     */
    @Transaction
    open suspend fun insertTenants(tenants: List<TenantWithoutRelations>) {
        // Relationships are built before the insert so that tenants are written before the cross
        // references that refer to them.
        val tenantOccupantCategoryCrossRefs = arrayListOf<TenantOccupantCategoryCrossRef>()
        tenants.forEach { tenant ->
            val relationships = tenant.occupantCategories.map { TenantOccupantCategoryCrossRef(tenant.code, it.id) }
            tenantOccupantCategoryCrossRefs.addAll(relationships)
        }
        // Tenants go in first; the cross references to occupant categories follow in a second
        // insert.
        addTenants(tenants)
        addTenantOccupantCategoryRelationships(tenantOccupantCategoryCrossRefs)
    }

    /**
     * Adds tenants
     * @param tenants The tenants to be added
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun addTenants(tenants: List<TenantWithoutRelations>)

    /**
     * Deletes tenants by type
     * @param type the type text to delete by
     */
    @Query("DELETE FROM Tenant WHERE typeTenant = :type")
    abstract suspend fun deleteTenants(type: String)

    /**
     * Adds tenant relationships with occupant and categories
     * @param relationships, The TenantOccupantCategoryCrossRef list
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addTenantOccupantCategoryRelationships(relationships: List<TenantOccupantCategoryCrossRef>)

    /**
     * Gets all tenants
     * @return list of all tenants
     */
    @Transaction
    @Query("SELECT * FROM Tenant")
    abstract suspend fun getTenants(): List<Tenant>

    /**
     * Gets all tenants based on their type
     * @param type The type text to match
     */
    @Transaction
    @Query("SELECT * FROM Tenant WHERE typeTenant = :type")
    abstract suspend fun getTenantsByType(type: String): List<Tenant>

    /**
     * Gets a tenant by its unique code
     * @param code The code text to match for
     * @return Tenant
     */
    @Transaction
    @Query("SELECT * FROM Tenant WHERE code = :code")
    abstract suspend fun getTenantsByCode(code: String): Tenant?
}
