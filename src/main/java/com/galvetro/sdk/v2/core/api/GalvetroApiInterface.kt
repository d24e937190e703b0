/*
 * Declares the Retrofit service contract for the SDK's HTTP calls: device lookup and update,
 * notifications, weather, deals, posts, analytics uploads, photo albums, and AI chat calls,
 * including a streamed answer and image uploads. Every method is a suspend function, so Retrofit
 * sends the request and decodes the body with the converter the creating client registered,
 * throwing on failure rather than returning null. Paths that start with "/" replace any path in
 * the base URL, while the others resolve relative to it.
 */
package com.galvetro.sdk.v2.core.api

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import com.galvetro.sdk.v2.core.analytics.model.Analytics
import com.galvetro.sdk.v2.core.api.model.AiChatResponse
import com.galvetro.sdk.v2.core.api.model.AiIsEndingConversation
import com.galvetro.sdk.v2.core.api.model.AiIsUserLooking
import com.galvetro.sdk.v2.core.api.model.AiUserProfile
import com.galvetro.sdk.v2.core.api.model.AiWeather
import com.galvetro.sdk.v2.core.api.model.WeatherResponse
import com.galvetro.sdk.v2.core.db.model.DealResponse
import com.galvetro.sdk.v2.core.db.model.DeviceListResponse
import com.galvetro.sdk.v2.core.db.model.DeviceResponse
import com.galvetro.sdk.v2.core.db.model.NotificationResponse
import com.galvetro.sdk.v2.core.db.model.Photos
import com.galvetro.sdk.v2.core.db.model.PostInfoResponse
import com.galvetro.sdk.v2.core.db.model.SyncResponse

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface GalvetroApiInterface {
    /**
     * With encoded = true the slug is inserted without URL-escaping, so a "/" inside it adds extra
     * path segments.
     */
    @GET("/v2/api/device/{device_slug}")
    suspend fun apiDevice(@Path(value = "device_slug", encoded = true) deviceSlug: String): DeviceResponse

    /**
     * fetchDeviceSlugs passes is_detailed as 1 when detailed data is wanted and 0 otherwise.
     */
    @GET("/v2/api/devices/{venue_code}/{device_type}")
    suspend fun apiDeviceList(
        @Path(value = "venue_code", encoded = true) venueCode: String,
        @Path(value = "device_type", encoded = true) deviceType: String,
        @Query(value = "is_detailed") detailed: Int
    ): DeviceListResponse

    /**
     * The map is sent as a JSON object, and updateDevice always sets its "device_id" entry.
     */
    @POST("/v2/api/device/update")
    suspend fun apiUpdateDevice(@Body data: Map<String, String>): SyncResponse

    @GET("v2/api/notification/list")
    suspend fun apiNotifications(): NotificationResponse

    @GET("v2/api/weather/info")
    suspend fun apiWeather(): WeatherResponse

    /**
     * Retrofit leaves a null filterDelta out of the query string, while filterDeltaDt is always
     * sent.
     */
    @GET("v2/api/deal/list")
    suspend fun apiDeals(
        @Query(value = "filter_delta") filterDelta: String?,
        @Query(value = "filter_delta_dt") filterDeltaDt: Long
    ): DealResponse

    @GET("v2/api/post/list")
    suspend fun apiPostInfo(@Query(value = "key") key: String): PostInfoResponse

    /**
     * The upload path is inserted unescaped, so it may span several segments.
     */
    @POST("update/batch/{upload_path}")
    suspend fun apiPushAnalytics(
        @Path(value = "upload_path", encoded = true) uploadPath: String,
        @Body analytics: Analytics
    ): SyncResponse

    /**
     * Sends a single form field, named "content", in a form-encoded body.
     */
    @FormUrlEncoded
    @POST("update/gateway/batch_position")
    suspend fun apiPushBatchPosition(@Field("content") content: String): SyncResponse

    @GET("v2/api/album/{type}/{code}")
    suspend fun apiPhotos(@Path("type") type: String, @Path("code") code: String): Photos

    @GET("v2/api/album/screensavers")
    suspend fun apiScreensavers(@Query(value = "device_ids") deviceIds: String): Photos

    // Ai
    @GET("endpoint/statistic/external/get?data_set=weather")
    suspend fun apiAiWeather(): AiWeather

    @GET("endpoint/aichat/ask")
    @Streaming
    suspend fun apiAiChatStream(
        @Query("query") query: String,
        @Query("lang") lang: String,
        @Query("session_id") sessionId: String
    ): ResponseBody

    @GET("endpoint/aichat/query")
    suspend fun apiAiChat(
        @Query("query") query: String,
        @Query("lang") lang: String,
        @Query("session_id") sessionId: String
    ): AiChatResponse

    /**
     * Unlike the two chat calls above, this one takes no language parameter.
     */
    @GET("endpoint/aichat/is_ending_conversation")
    suspend fun apiAiIsEndingConversation(
        @Query("query") query: String,
        @Query("session_id") sessionId: String
    ): AiIsEndingConversation

    /**
     * The part is built by the caller, and GalvetroCoreApiClient names it "input_image".
     */
    @Multipart
    @POST("endpoint/aichat/is_user_looking")
    suspend fun apiAiIsUserLooking(@Part inputImage: MultipartBody.Part): AiIsUserLooking

    @Multipart
    @POST("endpoint/aichat/get_user_profile")
    suspend fun apiAiUserProfile(@Part inputImage: MultipartBody.Part): AiUserProfile
}
