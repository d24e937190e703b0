/*
 * The entries are one JSON array string under a single key. Each operation reads the whole array,
 * changes it and writes it all back. An entry is identified by its hospital name and POI code
 * together. getSavedLocations resolves codes through the v1 SDK's dataApi.
 */
package com.melravex.pref

import an.CardInfo
import android.content.Context
import app.model.SavedLocation
import com.galvetro.sdk.SDK
import org.json.JSONArray
import org.json.JSONObject

/**
 * The saved v1 locations: hospital and POI code per entry, in SharedPreferences; the POI is read
 * back from the v1 SDK's data, and an entry whose POI it no longer holds is not listed.
 */
object SavedLocationPref {
    private const val PREFS = "saved_locations"
    private const val KEY = "items"

    /**
     * A missing key reads as "[]", an empty array.
     */
    private fun entries(context: Context) =
        JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "[]"))

    @JvmStatic
    fun getSavedLocations(context: Context): ArrayList<SavedLocation> {
        val list = ArrayList<SavedLocation>()
        val array = entries(context)
        // Returns before SDK.getInstance, so an empty store is read without touching the SDK.
        if (array.length() == 0) return list
        val dataApi = SDK.getInstance().dataApi
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            // A skipped entry stays stored and is listed again once the SDK holds that code.
            val poi = dataApi.getPoiByCode(item.getString("code")) ?: continue
            // The hospital is stored by enum name; valueOf throws for a name the enum does not
            // have.
            list.add(SavedLocation(CardInfo.Hospital.valueOf(item.getString("hospital")), poi))
        }
        return list
    }

    @JvmStatic
    fun addSavedLocation(context: Context, location: SavedLocation) {
        val array = entries(context)
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            // If the same hospital and code pair is already stored, it returns without writing.
            if (item.getString("hospital") == location.hospital.name && item.getString("code") == location.poi.code) return
        }
        array.put(JSONObject().put("hospital", location.hospital.name).put("code", location.poi.code))
        write(context, array)
    }

    @JvmStatic
    fun removeSavedLocation(context: Context, location: SavedLocation) {
        val array = entries(context)
        val kept = JSONArray()
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            // An item is dropped only when both fields match, so the same code under another
            // hospital is kept.
            if (item.getString("hospital") != location.hospital.name || item.getString("code") != location.poi.code) kept.put(item)
        }
        write(context, kept)
    }

    private fun write(context: Context, array: JSONArray) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, array.toString()).apply()
    }
}
