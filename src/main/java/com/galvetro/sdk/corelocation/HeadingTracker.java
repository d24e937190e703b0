package com.galvetro.sdk.corelocation;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Smooths compass headings (degrees from north, values[0] of a heading sample) over the last
 * windowSize samples with a circular mean, and reports the smoothed heading with each heading
 * sample and at each step (step-detector samples and step-counter increases).
 */
public class HeadingTracker {
    public interface HeadingListener {
        void onHeading(long timestamp, double heading);
    }

    private final int windowSize;
    private final boolean useGyro;
    private final List<HeadingListener> listeners = new CopyOnWriteArrayList<>();
    private final ArrayDeque<Double> window = new ArrayDeque<>();
    private long lastTimestamp = -1;
    private int lastStepCount = -1;

    public HeadingTracker(int windowSize, boolean useGyro) {
        this.windowSize = Math.max(1, windowSize);
        this.useGyro = useGyro;
    }

    public void addHeadingListener(HeadingListener listener) {
        listeners.add(listener);
    }

    public synchronized void reset() {
        window.clear();
        lastTimestamp = -1;
        lastStepCount = -1;
    }

    public synchronized void onHeadingSample(SensorSample sample) {
        window.addLast((double) sample.values[0]);
        while (window.size() > windowSize) window.pollFirst();
        lastTimestamp = sample.timestamp;
        emit(sample.timestamp);
    }

    public synchronized void onStepSample(SensorSample sample) {
        emit(sample.timestamp);
    }

    /** Accelerometer samples would tilt-compensate the compass; headings arrive compensated here. */
    public void onAccelSample(SensorSample sample) {
    }

    public synchronized void onStepCount(int count) {
        if (lastStepCount != -1 && count > lastStepCount && lastTimestamp != -1) emit(lastTimestamp);
        lastStepCount = count;
    }

    private void emit(long timestamp) {
        if (window.isEmpty()) return;
        double sin = 0;
        double cos = 0;
        for (double h : window) {
            sin += Math.sin(Math.toRadians(h));
            cos += Math.cos(Math.toRadians(h));
        }
        double heading = (Math.toDegrees(Math.atan2(sin, cos)) + 360) % 360;
        for (HeadingListener l : listeners) l.onHeading(timestamp, heading);
    }
}
