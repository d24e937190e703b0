/*
 * Models a tenant record decoded from JSON by Moshi and resolves it to a graph node and a map
 * location through the POIs database for its endpoint. The endPoint must be set before any node
 * lookup, or the lookup throws. getMapLocation blocks on the no-argument getNode and copies the
 * node's coordinates, level and zone into a MapLocation. The suspend getNode(location) measures
 * every candidate node id against the given location and returns the closest one, falling back to
 * the single-node lookup when the location is null.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.db.ImageInfo
import com.galvetro.sdk.v2.core.db.Translatable
import com.galvetro.sdk.v2.core.model.MapLocation
import com.galvetro.sdk.v2.core.utils.GeometryUtil
import com.galvetro.sdk.v2.extensions.pois.db.getPoisDatabase
import com.galvetro.sdk.v2.extensions.pois.model.Navigation
import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Represents a Tenant without related data.
 */
@JsonClass(generateAdapter = true)
data class TenantWithoutRelations(
    @Json(name = "_id")
    val id: String,
    @Json(name = "tenant_type")
    val type: String,
    val slug: String,
    val code: String,
    val name: Translatable = Translatable(),
    @Json(name = "display_address")
    val displayAddress: Translatable = Translatable(),
    val description: Translatable = Translatable(),
    val fullAddress: String?,
    @Json(name = "building_code")
    val buildingCode: String?,
    @Json(name = "image_url")
    val imageUrl: String?,
    val image: ImageInfo?,
    val logo: ImageInfo?,
    val imageList: List<String>?,
    @Json(name = "anchor")
    val coordinates: LatLng?,
    @Json(name = "tel")
    val phoneNumber: Translatable = Translatable(),
    @Json(name = "office_hour")
    val officeHours: Translatable = Translatable(),
    @Json(name = "level_name")
    val levelName: Translatable = Translatable(),
    @Json(name = "category_name")
    val categoryName: Translatable = Translatable(),
    val shops: List<String>?,
    @Json(name = "node_nums")
    val nodeNumList: List<String>?,
    @Json(name = "promotion_list")
    val promotionList: List<String>?,
    @Json(name = "master_code")
    val masterCode: String?,
    @Json(name = "full_location")
    val fullLocation: Translatable = Translatable(),
    val level: String?,
    @Json(name = "ref_id")
    val refId: String = "",
    @Json(name = "ref_id2")
    val refId2: String?,
    @Json(name = "node_id")
    var nodeNum: String?
) : Navigation() {

    // Chooses which POIs database the lookups query; every getNode variant throws while it is
    // null.
    internal var endPoint: EndPoint? = null

    @Json(name = "sort_order")
    var sortOrder: Int? = 0
        set(value) {
            // A null assignment is stored as 0, so reads return a number even though the type is
            // Int?.
            field = value ?: 0
        }

    @Json(name = "occupant_categories")
    var occupantCategories: List<CategoriesFromPoiApi> = listOf()

    override fun getMapLocation(): MapLocation {

        // This blocks the calling thread, and the !! throws NullPointerException when the database
        // has no node for the chosen id.
        val nodeInPath: NodeInPath = runBlocking(Dispatchers.Default) {
            getNode()!!
        }
        return MapLocation(
            endPoint,
            nodeInPath.latLng.latitude,
            nodeInPath.latLng.longitude,
            nodeInPath.level,
            nodeInPath.zone
        )
    }

    override fun getNode(): NodeInPath? {
        endPoint ?: throw Exception("No endpoint set for Poi")
        // Use the first listed node if it is set, otherwise the single node id
        val nodeContained = nodeNumList?.let {
            // For example, ["", "N2"] yields null here because only the first entry is checked, so
            // nodeNum is used; an empty list also falls back to nodeNum.
            if (it.isNotEmpty() && it[0].isNotEmpty()) it[0] else null
        } ?: nodeNum ?: throw Exception("Tenant ${name.en} ($code) is not associated with any node")

        // The database is fetched inside runBlocking, which blocks the caller; the lookup may
        // return null for an unknown id.
        return runBlocking {
            GalvetroSDK.galvetroData.getPoisDatabase(endPoint!!)
        }.getNodeInPathByNode(nodeContained)
    }

    /**
     * Get the nearest node to the current location
     */
    suspend fun getNode(locationForNearestNodeSearch: MapLocation?): NodeInPath? {
        endPoint ?: throw Exception("No endpoint set for Poi")
        locationForNearestNodeSearch ?: return getNode()

        var nearestNodeInPath: NodeInPath? = null
        // This starting value is never compared, because the null check on nearestNodeInPath wins
        // on the first resolved node.
        var nearestDistance = 0.0
        // Entries are neither filtered nor deduplicated, so a repeated id is simply looked up
        // again.
        val nodeContained = mutableListOf<String>().also {
            nodeNumList?.let { nodeNumList -> it.addAll(nodeNumList) }
            // Every listed node is a candidate, plus the single node id when it is set.
            nodeNum?.let { num -> it.add(num) }
        }

        nodeContained.forEach { nodeNum ->
            val nodeInPath: NodeInPath? =
                GalvetroSDK.galvetroData.getPoisDatabase(endPoint!!).getNodeInPathByNode(nodeNum)
            nodeInPath?.let {
                val level: Int = it.level
                // The search location must carry a level, or the !! throws; both points are passed
                // as longitude, latitude, then level.
                val distance: Double = GeometryUtil.distance(
                    locationForNearestNodeSearch.longitude,
                    locationForNearestNodeSearch.latitude,
                    locationForNearestNodeSearch.level!!,
                    it.latLng.longitude,
                    it.latLng.latitude,
                    level
                )
                // The strict less-than keeps the earliest candidate on ties: for distances 5, 3
                // and 3, the second node wins.
                if (nearestNodeInPath == null || distance < nearestDistance) {
                    nearestNodeInPath = it
                    nearestDistance = distance
                }
            }
        }

        val nearestNodeNum = nearestNodeInPath?.nodeNum
        // The nearest node is fetched again by its nodeNum. If no candidate resolved, for example
        // because the list is empty and nodeNum is null, the method throws.
        return if (nearestNodeNum != null) {
            GalvetroSDK.galvetroData.getPoisDatabase(endPoint!!)
                .getNodeInPathByNode(nearestNodeNum)
        } else {
            throw Exception("Tenant ${name.en} ($code) is not associated with any node")
        }
    }
}
