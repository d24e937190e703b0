/*
 * Wraps a Realm POI and copies its fields into a new PoiWithoutRelations on each call. Nullable
 * strings become empty strings, and each v1 translatable becomes a v2 one. Fields with no v1
 * source are set to null, or to an empty string for areaName.
 */
package app.data

import com.galvetro.sdk.data.db.realm.Poi
import com.galvetro.sdk.v2.core.db.Translatable
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiWithoutRelations

/** A v1 (Realm) POI read into the v2 POI shape, so both kinds of saved location list alike. */
class StoredPoi private constructor(private val poi: Poi) {

    /**
     * Each call reads the wrapped POI's current values into a new object.
     */
    fun toPoiWithoutRelations(): PoiWithoutRelations = PoiWithoutRelations(
        code = poi.code,
        name = text(poi.name),
        type = poi.type ?: "",
        category = poi.category ?: "",
        area = poi.area ?: "",
        areaName = "",
        latLng = poi.latLng,
        imageUrl = poi.imageUrl,
        logo = null,
        image = null,
        imageList = null,
        images = null,
        address = text(poi.displayAddress),
        zoneCode = poi.zoneCode,
        level = poi.level,
        mapIcons = null,
        openingHours = text(poi.officeHours),
        phoneNumber = text(poi.phoneNumber),
        schedule = text(poi.schedule),
        bookmarkOrder = poi.bookmarkOrder,
        refId = poi.refId ?: "",
        parentId = poi.parentId,
        alias = poi.alias,
        fullLocation = text(poi.fullLocation),
        promotionList = null,
        sortOrder = poi.sortOrder,
        amenityDisplay = null
    )

    /**
     * A missing translatable becomes a default Translatable, and each missing language inside one
     * becomes an empty string.
     */
    private fun text(t: com.galvetro.sdk.data.db.realm.Translatable?): Translatable =
        if (t == null) Translatable() else Translatable(t.en ?: "", t.zhTw ?: "", t.zhCn ?: "")

    /**
     * With the constructor private, from() is the way to create an instance.
     */
    companion object {
        @JvmStatic
        fun from(poi: Poi): StoredPoi = StoredPoi(poi)
    }
}
