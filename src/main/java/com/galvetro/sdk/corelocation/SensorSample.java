package com.galvetro.sdk.corelocation;

/** A sensor reading: elapsed-ms time and its values (as Android's SensorEvent gives them). */
public class SensorSample {
    public final long timestamp;
    public final float[] values;

    public SensorSample(long timestamp, float[] values) {
        this.timestamp = timestamp;
        this.values = values;
    }
}
