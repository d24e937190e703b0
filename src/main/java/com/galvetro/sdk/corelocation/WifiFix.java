package com.galvetro.sdk.corelocation;

import java.util.List;

/** The reference points a Wi-Fi scan matches best, with their weights (summing to 1). */
public class WifiFix {
    public final long timestamp;
    public final List<WeightedFingerprint> weightedFingerprints;

    public WifiFix(long timestamp, List<WeightedFingerprint> weightedFingerprints) {
        this.timestamp = timestamp;
        this.weightedFingerprints = weightedFingerprints;
    }
}
