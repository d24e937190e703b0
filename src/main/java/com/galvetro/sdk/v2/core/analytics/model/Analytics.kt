/*
 * The upload envelope that aggregateReport sends: tracking items under "content", device fields
 * taken from Build by default, and app and user fields set after construction.
 */
package com.galvetro.sdk.v2.core.analytics.model

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.galvetro.sdk.v2.core.db.model.TrackingItem
import com.galvetro.sdk.v2.core.utils.CommonUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Analytics(

    @Json(name = "content")
    val data : List<TrackingItem>,
    val os: String="android",
    val model: String=Build.MODEL,
    val manufacturer :String=Build.MANUFACTURER,
    val build : String=Build.VERSION.RELEASE
){
    /**
     * Declared in the body, so the data class's equals, hashCode and copy ignore these five
     * fields.
     */
    @Json(name ="app_id" ) var appId: String? = null
    var packageName :String? =null
    @Json(name ="ref_id" ) var refUserId:String?=null
    @Json(name ="sign_id" ) var signId:String? =null
    var version : String? = null

    /**
     * If the package lookup fails, the version falls back to "00".
     */
    fun setAppRelatedFields(context: Context) {
        appId = CommonUtils.getUniqueAppId()
        version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "00"
        }
        packageName = context.packageName
    }
}
