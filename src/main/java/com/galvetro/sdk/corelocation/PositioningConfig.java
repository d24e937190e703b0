package com.galvetro.sdk.corelocation;

/**
 * Tuning of the positioning engine, read from the "WiFi" object of the fingerprint's info.json;
 * these are the values used when a key is absent.
 */
public class PositioningConfig {
    public boolean disable5g = true;
    public double cosineThreshold = 0.6;
    public double dbmAcceptanceThreshold = -90;
    public int numberOfSelectedPositionWithTopPotential = 5;
    public int wifiTopCandidateCountMinAccepted = 0;
    public double wifiPfGenRadiusMeter = 5;
    public double bleIncomingRssiMinAccepted = -90;
    public long bleApproxPeriodKeepMs = 5000;
    public long bleApproxContinuityThresholdMs = 2000;
    public int bleApproxSampleCntForAvg = 3;
    public double bleApproxRssiAcceptedThreshold = -80;
    public double bleDistToGroupBeaconMeter = 5;
    public double blePfGenRadiusMeter = 3;
    public long fadeOutFromIndoorLocPeriodMs = 30000;
    public double defaultWalkingSpeedMps = 1.2;
    public double minWalkingSpeedMps = 0.5;
    public double maxWalkingSpeedMps = 2.0;
    public int maxParticles = 1000;
}
