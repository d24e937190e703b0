package com.galvetro.sdk.corelocation;

/**
 * One hypothesis of the particle filter: a position in image coordinates on a floor, and its weight.
 */
public class Particle {
    public double x;
    public double y;
    public double weight;
    public final Floor floor;

    public Particle(double x, double y, Floor floor) {
        this.x = x;
        this.y = y;
        this.floor = floor;
    }

    public Particle(Particle other) {
        this.x = other.x;
        this.y = other.y;
        this.weight = other.weight;
        this.floor = other.floor;
    }
}
