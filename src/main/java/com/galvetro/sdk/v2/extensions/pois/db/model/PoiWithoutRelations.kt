/*
 * Holds one point of interest parsed from JSON by a Moshi-generated adapter, with JSON keys mapped
 * through the @Json names and absent translatable text falling back to an empty Translatable. As a
 * Navigation it resolves its own position: getNode finds the closest path node through the POI
 * database for its endpoint, and getMapLocation wraps the coordinates. The endpoint is not a
 * constructor value, so endPoint must be assigned before getNode is called.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.db.ImageInfo
import com.galvetro.sdk.v2.core.db.Translatable
import com.galvetro.sdk.v2.core.model.MapLocation
import com.galvetro.sdk.v2.core.utils.GeometryUtil
import com.galvetro.sdk.v2.extensions.pois.db.GalvetroPoisData
import com.galvetro.sdk.v2.extensions.pois.db.getPoisDatabase
import com.galvetro.sdk.v2.extensions.pois.model.Navigation
import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

@JsonClass(generateAdapter = true)
data class PoiWithoutRelations(
  val code:String,
  val name:Translatable = Translatable(),
  val type: String,
  val category: String,
  val area: String,
  @Json(name = "area_name") val areaName: String,
  @Json(name = "coordinates") val latLng: LatLng,
  @Json(name = "image_url") val imageUrl: String?,
  val logo: ImageInfo?,
  val image: ImageInfo?,
  val imageList: List<String>?,
  val images: List<String>?,
  @Json(name = "display_address") val address: Translatable = Translatable(),
  @Json(name = "zone_code") val zoneCode: String?,
  val level: Int?,
  @Json(name = "icons") val mapIcons: List<ImageInfo>?,
  val description: Translatable = Translatable(),
  @Json(name = "office_hour") val openingHours: Translatable = Translatable(),
  @Json(name = "tel") val phoneNumber: Translatable = Translatable(),
  val schedule: Translatable = Translatable(),
  @Json(name = "bookmark_order") val bookmarkOrder: Int,
  val website: Translatable = Translatable(),
  @Json(name = "isBrandNew") val brandNew: Boolean = false,
  @Json(name = "ref_id") val refId: String = "",
  @Json(name = "ref_id2") val refId2: String = "",
  @Json(name = "parent") val parentId: String?,
  val alias: List<String>?,
  @Json(name = "full_location") val fullLocation: Translatable = Translatable(),
  @Json(name = "is_parent") val parent: Boolean = false,
  @Json(name = "promotion_list") val promotionList: List<String>?,
  @Json(name = "sort_order") val sortOrder: Int,
  @Json(name = "is_display_name") val amenityDisplay: Boolean?
) : Navigation() {

  // These lists are mutable properties outside the constructor with empty defaults, so JSON
  // lacking them leaves them empty rather than null.
  @Json(name = "occupant_categories")
  var occupantCategories: List<CategoriesFromPoiApi> = emptyList()

  @Json(name = "tags")
  var tagList: List<Tag> = emptyList()

  @Json(name = "amenity_categories")
  var amenityCategories: List<CategoriesFromPoiApi> = emptyList()

  // Picks the node on the POI's zone and level that lies closest to the POI's area polygon
  override fun getNode(): NodeInPath {
    // Without an endpoint there is no database to query, so the call fails before any lookup.
    val endPoint = endPoint ?: throw Exception("No endpoint set for Poi")

    // runBlocking holds the calling thread until the database is obtained on the IO dispatcher.
    val poisData: GalvetroPoisData = runBlocking(Dispatchers.IO) {
      GalvetroSDK.galvetroData.getPoisDatabase(
        endPoint
      )
    }
    // The !! turns an unknown area code into a NullPointerException rather than the descriptive
    // exception below.
    val area = poisData.getAreaByCode(area)!!
    val nodesInPath = poisData.getNodeInPath()
    val polygon = area.polygon

    // Zone and level must match exactly, so a null zoneCode or level only matches nodes holding
    // the same null; among matches the smallest polygon distance wins, ties going to the first in
    // list order.
    val nodeAssociated = nodesInPath
      .filter { nap ->
        nap.zone == zoneCode && nap.level == level
      }
      .minByOrNull { nip -> GeometryUtil.distancePointToPolygon(nip.point, polygon) }

    // No matching node makes minByOrNull return null, reported here with the English name and
    // code.
    return nodeAssociated ?: throw Exception("POI ${name.en} ($code) is not associated with any node")
  }

  internal var endPoint : EndPoint? = null

  // The map is rebuilt on every read.
  val analyticObject : Map<String, Any>
    get() = mutableMapOf<String, Any>().apply {
      put("object_type", "poi")
      put("object_slug", code)
      put("object_name_en", name.en)
    }

  // endPoint, level and zoneCode are passed on even when null.
  override fun getMapLocation(): MapLocation =
    latLng.run {
      MapLocation(
        endPoint,
        latitude,
        longitude,
        level,
        zoneCode
      )
    }

  // Null is stored as "", so the backing field stays non-null.
  var nickname: String? = ""
    set(value) {
      if (value != null)
        field = value
      else
        field = ""
    }

  // Entries are split on CRLF; an empty nickname yields a one-element list holding "", not an
  // empty list.
  val nicknames: List<String>
    get() = nickname?.split("\r\n") ?: emptyList()
}
