package com.galvetro.sdk.corelocation;

/**
 * An indoor positioning engine: once started it reports VenueAwareLocations to its listener until
 * stopped. PositioningEngineFactory makes the venue's engine.
 */
public abstract class PositioningEngine {
    public abstract String getName();

    public abstract boolean isRunning();

    public abstract void setPositioningListener(PositioningListener listener);

    public abstract void start();

    public abstract void stop();

    /** Debug events (scans, particles, estimates) go to the sink while the engine is enabled. */
    public abstract void setEventSink(EventSink eventSink);

    public abstract Object getProperty(String key);

    public abstract void setEnabled(boolean enabled);
}
