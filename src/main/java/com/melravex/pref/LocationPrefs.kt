package com.melravex.pref

import android.content.Context
import app.model.SavedLocation
import app.model.SavedLocationV2

/** Saves a location in the store of its kind (v1 or v2). */
object LocationPrefs {
    @JvmStatic
    fun save(context: Context, location: SavedLocation) = SavedLocationPref.addSavedLocation(context, location)

    @JvmStatic
    fun save(context: Context, location: SavedLocationV2) = SavedLocationV2Pref.addSavedLocation(context, location)
}
