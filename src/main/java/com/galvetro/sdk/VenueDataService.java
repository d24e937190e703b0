/*
 * Retrofit interface in which each method maps to one HTTP call on the configured base URL and
 * returns an RxJava Single that emits the parsed body or an error. Venue-scoped routes put the
 * venue code into the path unencoded. Most routes take the filter_delta pair, so DataApi can fetch
 * only the changes since a given time. Large payloads come back as a raw, streamed ResponseBody
 * instead of a parsed model.
 */
package com.galvetro.sdk;

import com.galvetro.sdk.data.db.realm.Info;
import com.galvetro.sdk.data.model.Analytics;
import com.galvetro.sdk.data.model.Categories;
import com.galvetro.sdk.data.model.Deals;
import com.galvetro.sdk.data.model.DeviceList;
import com.galvetro.sdk.data.model.Devices;
import com.galvetro.sdk.data.model.Levels;
import com.galvetro.sdk.data.model.Nearbys;
import com.galvetro.sdk.data.model.Pois;
import com.galvetro.sdk.data.model.SyncResponse;
import com.galvetro.sdk.data.model.Tenants;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The venue data REST API (v1) that DataApi syncs from. filter_delta "all" with filter_delta_dt
 * (epoch ms, 0 for everything) asks for what changed since that time.
 */
public interface VenueDataService {
    /**
     * encoded = true inserts the venue code without percent-escaping, so the code must already be
     * URL-safe; a slash in it would add a path segment.
     */
    @GET("api/geo_asset/{venue_code}/info.json")
    Single<Info> getVenueInfo(@Path(value = "venue_code", encoded = true) String venueCode);

    /**
     * Example: venue "abc" with "all" and 0 requests
     * api/geo_asset/abc/levels.json?filter_delta=all&filter_delta_dt=0.
     */
    @GET("api/geo_asset/{venue_code}/levels.json")
    Single<Levels> getLevels(@Path(value = "venue_code", encoded = true) String venueCode,
                             @Query("filter_delta") String filterDelta, @Query("filter_delta_dt") long since);

    @GET("api/geo_asset/{venue_code}/categories.json")
    Single<Categories> getCategories(@Path(value = "venue_code", encoded = true) String venueCode,
                                     @Query("filter_delta") String filterDelta, @Query("filter_delta_dt") long since);

    @GET("api/geo_asset/{venue_code}/pois.json")
    Single<Pois> getPois(@Path(value = "venue_code", encoded = true) String venueCode,
                         @Query("filter_delta") String filterDelta, @Query("filter_delta_dt") long since,
                         @Query("dataset") String dataset);

    /**
     * getTenants and requestHotel build the same route; only the type segment, which is
     * percent-escaped because encoded is not set, selects the tenant kind.
     */
    @GET("api/tenant/{venue_code}/{type}")
    Single<Tenants> getTenants(@Path(value = "venue_code", encoded = true) String venueCode,
                               @Path("type") String type, @Query("format") String format,
                               @Query("filter_delta") String filterDelta, @Query("filter_delta_dt") long since);

    @GET("api/tenant/{venue_code}/{type}")
    Single<Tenants> requestHotel(@Path(value = "venue_code", encoded = true) String venueCode,
                                 @Path("type") String type, @Query("format") String format,
                                 @Query("filter_delta") String filterDelta, @Query("filter_delta_dt") long since);

    @GET("api/deal/{venue_code}")
    Single<Deals> getDeals(@Path(value = "venue_code", encoded = true) String venueCode,
                           @Query("filter_delta") String filterDelta, @Query("filter_delta_dt") long since);

    /**
     * Keyed by a device slug rather than by the venue code.
     */
    @GET("api/device/{device_slug}")
    Single<Devices> getDevices(@Path(value = "device_slug", encoded = true) String deviceSlug,
                               @Query("filter_delta") String filterDelta, @Query("filter_delta_dt") long since);

    @GET("api/devices/{venue_code}")
    Single<DeviceList> getDeviceList(@Path(value = "venue_code", encoded = true) String venueCode,
                                     @Query("filter_delta") String filterDelta, @Query("filter_delta_dt") long since,
                                     @Query("is_detailed") int detailed);

    @Streaming
    @GET("api/notification/{venue_code}")
    Single<ResponseBody> getNotifications(@Path(value = "venue_code", encoded = true) String venueCode,
                                          @Query("filter_delta") String filterDelta, @Query("filter_delta_dt") long since);

    /**
     * A null customStyle, which is SDKConfig's default, drops the style parameter from the
     * request.
     */
    @Streaming
    @GET("api/geo_asset/{venue_code}/map.geojson")
    Single<ResponseBody> getGeoJson(@Path(value = "venue_code", encoded = true) String venueCode,
                                    @Query("style") String customStyle,
                                    @Query("filter_delta") String filterDelta, @Query("filter_delta_dt") long since);

    @Streaming
    @GET("api/geo_asset/{venue_code}/sections.json")
    Single<ResponseBody> requestSections(@Path(value = "venue_code", encoded = true) String venueCode,
                                         @Query("filter_delta") String filterDelta, @Query("filter_delta_dt") long since);

    @Streaming
    @GET("api/geo_asset/{venue_code}/paths.json")
    Single<ResponseBody> requestPathData(@Path(value = "venue_code", encoded = true) String venueCode,
                                         @Query("filter_delta") String filterDelta, @Query("filter_delta_dt") long since,
                                         @Query("dataset") String dataset);

    @Streaming
    @GET
    Single<ResponseBody> downloadFile(@Url String url);

    @Streaming
    @GET
    Single<ResponseBody> download(@Url String url);

    /**
     * The Retrofit converter serializes the analytics body and parses the reply into SyncResponse.
     */
    @POST("update/batch/{upload_path}")
    Single<SyncResponse> uploadAnalytics(@Path(value = "upload_path", encoded = true) String uploadPath,
                                         @Body Analytics analytics);

    /**
     * Not venue-scoped: type is the only path value, and a null geo, filter or level is left out
     * of the query.
     */
    @GET("api/nearby/{type}")
    Single<Nearbys> fetchNearby(@Path("type") String type, @Query("geo") String latLng,
                                @Query("filter") String filter, @Query("level") String levelCode);
}
