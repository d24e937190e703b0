/*
 * Stores EndPoints as JSON strings in a private SharedPreferences file, one entry for each
 * standardized host URL and venue code pair. An insert overwrites the entry with the same key, and
 * reads drop any entry that fails to parse. The Moshi built here has no AuthTypeAdapter.Factory,
 * so entries use the field names of EndPointJsonAdapter.
 */
package com.galvetro.sdk.v2.core.auth

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class EndPointDB (context : Context){

    private val ENDPOINT_PREF = "com.galvetro.sdk.v2.core.auth"
    private val jsonAdapter : JsonAdapter<EndPoint>
    init {
        val moshi : Moshi = Moshi.Builder().build()
        jsonAdapter = moshi.adapter(EndPoint::class.java)
    }
    private val sharePrefs : SharedPreferences = context.getSharedPreferences(ENDPOINT_PREF, Context.MODE_PRIVATE)

    /**
     * For example, baseUrl "a" and venue "b" give the key "a|b".
     */
    private fun getEndpointKey(baseUrl: String, venueCode: String) : String {
        return baseUrl + "|" + venueCode
    }

    private fun readEndpoint(key : String) : EndPoint? {
        // A missing key yields "", which the adapter cannot parse; the catch turns that into null,
        // as it does for any corrupt entry.
        val endPointString = sharePrefs.getString(key, "")
        return try {
            jsonAdapter.fromJson(endPointString)
        } catch (e : Exception) {
            null
        }
    }

    fun getEndPointList() : List<EndPoint> {
        val listResult = ArrayList<EndPoint>()
        val all = sharePrefs.all
        for ((key, _) in all) {
            val validEndpoint = readEndpoint(key)
            validEndpoint?.let {
                listResult.add(it)
            }
        }
        return listResult
    }

    fun getSingleEndPoint(baseUrl : String, venueCode: String) : EndPoint?{
        // Standardizing here matches the key that insertEndPoint builds from the already
        // standardized baseHostUrl.
        val baseUrlValue = Authentication.standardizeBaseUrl(baseUrl)
        val key = getEndpointKey(baseUrlValue, venueCode)
        return readEndpoint(key)
    }

    fun insertEndPoint(endPoint: EndPoint) {
        val key = getEndpointKey(endPoint.baseHostUrl, endPoint.venueCode)
        val json = jsonAdapter.toJson(endPoint)
        // apply commits the change in memory at once and writes it to disk in the background.
        sharePrefs.edit().apply {
            putString(key, json)
            apply()
        }
    }

    fun insertEndPoints(endPointList: List<EndPoint>) {
        endPointList.forEach {
            insertEndPoint(it)
        }
    }
}
