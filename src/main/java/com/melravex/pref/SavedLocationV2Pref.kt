/*
 * Each entry holds the whole POI as Moshi JSON, so reading does not need the SDK's data. add and
 * remove both start from getSavedLocations and rewrite the whole list. An entry whose POI decodes
 * to null is left out of that list and so is not written back.
 */
package com.melravex.pref

import an.CardInfo
import android.content.Context
import app.model.SavedLocationV2
import com.galvetro.sdk.v2.core.api.deserializer.LatLngTypeAdapter
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiWithoutRelations
import com.squareup.moshi.Moshi
import org.json.JSONArray
import org.json.JSONObject

/** The saved v2 locations: hospital and POI (as JSON) per entry, in SharedPreferences. */
object SavedLocationV2Pref {
    private const val PREFS = "saved_locations_v2"
    private const val KEY = "items"
    /**
     * A single adapter, built once, both writes and reads the POI JSON, so stored entries are read
     * with the configuration that wrote them.
     */
    private val poiAdapter = Moshi.Builder().add(LatLngTypeAdapter.Factory).build().adapter(PoiWithoutRelations::class.java)

    @JvmStatic
    fun getSavedLocations(context: Context): ArrayList<SavedLocationV2> {
        val list = ArrayList<SavedLocationV2>()
        val array = JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "[]"))
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            // The POI is a JSON string nested inside the entry object, not a nested object.
            val poi = poiAdapter.fromJson(item.getString("poi")) ?: continue
            list.add(SavedLocationV2(CardInfo.Hospital.valueOf(item.getString("hospital")), poi))
        }
        return list
    }

    @JvmStatic
    fun addSavedLocation(context: Context, location: SavedLocationV2) {
        val list = getSavedLocations(context)
        // When a matching entry exists, the unchanged list is still written back.
        if (list.none { same(it, location) }) list.add(location)
        write(context, list)
    }

    @JvmStatic
    fun removeSavedLocation(context: Context, location: SavedLocationV2) {
        write(context, getSavedLocations(context).filterNot { same(it, location) })
    }

    /**
     * Only hospital and POI code are compared, so saving the same POI again with changed details
     * keeps the stored copy.
     */
    private fun same(a: SavedLocationV2, b: SavedLocationV2) = a.hospital == b.hospital && a.poi.code == b.poi.code

    private fun write(context: Context, list: List<SavedLocationV2>) {
        val array = JSONArray()
        list.forEach { array.put(JSONObject().put("hospital", it.hospital.name).put("poi", poiAdapter.toJson(it.poi))) }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, array.toString()).apply()
    }
}
