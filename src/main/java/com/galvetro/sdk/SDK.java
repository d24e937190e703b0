package com.galvetro.sdk;

import android.content.Context;

/**
 * The indoor-map SDK (v1): one instance per process, holding the venue data API and the location
 * engine. initialize() must run before getInstance().
 */
public class SDK {
    private static SDK instance;

    private final DataApi dataApi;
    private final LocationEngine locationEngine;

    private SDK(Context context, SDKConfig config) {
        dataApi = new DataApi(context, config);
        locationEngine = new LocationEngine(context, dataApi);
    }

    /**
     * Each call replaces the instance with a new DataApi and LocationEngine. The ones handed out
     * before are not stopped.
     */
    public static synchronized SDK initialize(Context context, SDKConfig config) {
        instance = new SDK(context, config);
        return instance;
    }

    /**
     * The method is synchronized, so it sees an instance set by initialize on another thread.
     */
    public static synchronized SDK getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SDK is not initialized");
        }
        return instance;
    }

    public DataApi getDataApi() {
        return dataApi;
    }

    public LocationEngine getLocationEngine() {
        return locationEngine;
    }
}
