/*
 * Holds a WifiFingerprint together with a double weight, both set once in final fields.
 */
package com.galvetro.sdk.corelocation;

public class WeightedFingerprint {

    public final double weight;
    public final WifiFingerprint fingerprint;

    public WeightedFingerprint(double weight, WifiFingerprint fingerprint) {
        this.weight = weight;
        this.fingerprint = fingerprint;
    }
}
