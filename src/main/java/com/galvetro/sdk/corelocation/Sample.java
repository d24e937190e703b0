package com.galvetro.sdk.corelocation;

/**
 * An anchor that particles are spread around: a position (image coordinates) on a floor.
 */
public class Sample {
    public final double x;
    public final double y;
    public final double weight;
    public final Floor floor;
    public final long timestamp;

    public Sample(double x, double y, double weight, Floor floor, long timestamp) {
        this.x = x;
        this.y = y;
        this.weight = weight;
        this.floor = floor;
        this.timestamp = timestamp;
    }
}
