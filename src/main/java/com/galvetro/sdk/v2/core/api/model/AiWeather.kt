/*
 * Models a JSON weather object, read by a Moshi-generated adapter, as a tag string plus a list of
 * warning strings.
 */
package com.galvetro.sdk.v2.core.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiWeather(

    val tag: String, // Possible values [sunny, normal, rainy, stormy, cloudy] AiWeather.TAG_WEATHER_*

    val warning: List<String>
){
    /**
     * Tag is a plain String, so parsing accepts values other than these constants.
     */
    companion object{
        const val TAG_WEATHER_SUNNY = "sunny"
        const val TAG_WEATHER_NORMAL = "normal"
        const val TAG_WEATHER_RAINY = "rainy"
        const val TAG_WEATHER_STORMY = "stormy"
        const val TAG_WEATHER_CLOUDY = "cloudy"
    }
}
