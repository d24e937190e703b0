/*
 * Gives access to the three path tables, NodeConvey, NodeInPath and NodeToNodeRoute. Each table
 * has a select-all, a bulk insert that replaces conflicting rows, and a delete-all, plus keyed
 * lookups that GalvetroPoisData wraps in blocking calls.
 */
package com.galvetro.sdk.v2.extensions.pois.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.galvetro.sdk.v2.extensions.pois.db.model.NodeConvey
import com.galvetro.sdk.v2.extensions.pois.db.model.NodeInPath
import com.galvetro.sdk.v2.extensions.pois.db.model.NodeToNodeRoute

/**
 * Data Access Object for the NodeConvey, NodeInPath, and NodeToNodeRoute tables.
 */
@Dao
abstract class PathDao {

    @Transaction
    @Query("SELECT * FROM NodeConvey")
    abstract suspend fun getNodeConvey(): List<NodeConvey>

    /**
     * The sectionPart argument is compared against the sectionToNode column, and both conditions
     * must match.
     */
    @Transaction
    @Query("SELECT * FROM NodeConvey WHERE nodeNum = :nodeNum AND sectionToNode = :sectionPart")
    abstract suspend fun getNodeConveyByNodeAndSectionPart(nodeNum: String, sectionPart: String): NodeConvey

    /**
     * REPLACE deletes any row with a conflicting key before inserting, so reloading the same data
     * overwrites it rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertNodeConvey(nodeConvey: List<NodeConvey>)

    @Transaction
    @Query("DELETE FROM NodeConvey")
    abstract suspend fun deleteNodeConvey()

    @Transaction
    @Query("SELECT * FROM NodeInPath")
    abstract suspend fun getNodeInPath(): List<NodeInPath>

    /**
     * '%' is concatenated on both sides, so any nodePair containing the value matches. A '%' or
     * '_' inside the value also acts as a wildcard.
     */
    @Transaction
    @Query("SELECT * FROM NodeInPath WHERE nodePair LIKE '%' || :value || '%'")
    abstract suspend fun getNodeInPathWithSection(value: String): List<NodeInPath>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertNodeInPath(nodeInPath: List<NodeInPath>)

    @Transaction
    @Query("DELETE FROM NodeInPath")
    abstract suspend fun deleteNodeInPath()

    @Transaction
    @Query("SELECT * FROM NodeToNodeRoute")
    abstract suspend fun getNodeToNodeRoute(): List<NodeToNodeRoute>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertNodeToNodeRoute(nodeToNodeRoute: List<NodeToNodeRoute>)

    @Transaction
    @Query("DELETE FROM NodeToNodeRoute")
    abstract suspend fun deleteNodeToNodeRoute()

    /**
     * Exact match on the node column, used by getNodeInPathByNode.
     */
    @Transaction
    @Query("SELECT * FROM NodeInPath WHERE node = :node")
    abstract suspend fun getNodeInPathByNode(node: String): NodeInPath

    @Transaction
    @Query("SELECT * FROM NodeToNodeRoute WHERE nodeToNode = :nodeToNode")
    abstract suspend fun getNodeToNodeRouteByNodeToNode(nodeToNode: String): NodeToNodeRoute
}
