package com.galvetro.sdk;

import io.reactivex.Single;
import java.util.Map;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

/**
 * The location-engine data API: the version of a venue's fingerprint data ("data_version") and
 * the data itself (the sitesignals zip).
 */
public interface LocationDataService {
    /**
     * With encoded = true the venue code goes into the path as it stands, so a "/" in it adds a
     * path segment.
     */
    @GET("api/location_engine/{venue_code}/version.json")
    Single<Map<String, String>> getFingerprintVersion(@Path(value = "venue_code", encoded = true) String venueCode);

    /**
     * A streamed body is not buffered. The caller must read it and close it.
     */
    @Streaming
    @GET("api/location_engine/{venue_code}/sitesignals.zip")
    Single<ResponseBody> getFingerprintData(@Path(value = "venue_code", encoded = true) String venueCode);
}
