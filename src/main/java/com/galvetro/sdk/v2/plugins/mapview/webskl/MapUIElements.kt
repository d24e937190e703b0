package com.galvetro.sdk.v2.plugins.mapview.webskl

import org.json.JSONArray
import org.json.JSONObject

/**
 * The web map command that shows or hides UI elements of the page by name.
 */
object MapUIElements {

    private const val CMD_SET_UI_ELEMENTS = "cpn_setUIElements"

    /**
     * For ["a","b"] and false, this builds
     * {"type":"cpn_setUIElements","value":{"elements":["a","b"],"show":false}}. An empty list
     * sends an empty elements array.
     */
    fun getAsJSONObject(elements: List<String>, show: Boolean): JSONObject {
        val value = JSONObject()
        value.put("elements", JSONArray(elements))
        value.put("show", show)
        val command = JSONObject()
        command.put("type", CMD_SET_UI_ELEMENTS)
        command.put("value", value)
        return command
    }
}
