/*
 * start sets the flag, registers for DataApi's fingerprint callbacks and then asks for an update.
 * onFinished builds the engine once from the downloaded fingerprint file and starts it, and stop
 * unregisters and stops it. The engine reports through onLocationUpdated, which overwrites
 * lastKnownLocation, so an injected location lasts only until the engine's next position update.
 */
package com.galvetro.sdk;

import android.content.Context;
import android.util.Log;
import com.galvetro.sdk.corelocation.PositioningEngine;
import com.galvetro.sdk.corelocation.PositioningEngineFactory;
import com.galvetro.sdk.corelocation.PositioningListener;
import com.galvetro.sdk.corelocation.VenueAwareLocation;
import com.galvetro.sdk.data.model.VenueLocation;

/**
 * The SDK's current venue location: the last one the venue's positioning engine reported, or one
 * injected (a mock location set from the map). While started, it asks DataApi for the venue's
 * fingerprint and, once that is ready, runs the engine on it until stopped.
 */
public class LocationEngine implements DataApi.DataUpdateCallback, PositioningListener {
    private final Context context;
    private final DataApi dataApi;
    /**
     * Read by onFinished so that a download finishing after stop does not start the engine.
     */
    private volatile boolean started;
    private PositioningEngine engine;
    /**
     * Null until the engine reports a position or a location is injected.
     */
    private volatile VenueLocation lastKnownLocation;

    LocationEngine(Context context, DataApi dataApi) {
        this.context = context;
        this.dataApi = dataApi;
    }

    public VenueLocation getLastKnownLocation() {
        return lastKnownLocation;
    }

    public void injectMockLocation(VenueLocation location) {
        lastKnownLocation = location;
    }

    public void start() {
        started = true;
        dataApi.addCallback(this);
        dataApi.scheduleLocationEngineUpdate();
    }

    public void stop() {
        started = false;
        dataApi.removeFingerprintCallback(this);
        // Synchronized with onFinished, so stop cannot run while the engine is being created or
        // started; the engine object is kept and reused on the next start.
        synchronized (this) {
            if (engine != null) engine.stop();
        }
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public synchronized void onFinished() {
        if (!started) return;
        try {
            // Created only on the first finished download; if the factory throws, engine stays
            // null and the next onFinished tries again.
            if (engine == null) {
                PositioningEngineFactory.Options options = new PositioningEngineFactory.Options();
                options.fingerprintFile = dataApi.getFingerprintFile();
                engine = PositioningEngineFactory.createEngine(context, options);
                engine.setPositioningListener(this);
            }
            engine.start();
        } catch (Exception e) {
            Log.e("LocationEngine", "Fail to start the positioning engine", e);
        }
    }

    @Override
    public void onFailed() {
        Log.e("LocationEngine", "No fingerprint for the positioning engine");
    }

    @Override
    public void onLocationUpdated(VenueAwareLocation location) {
        lastKnownLocation = new VenueLocation(location.latitude, location.longitude, location.floor.level,
                location.floor.zone);
    }
}
