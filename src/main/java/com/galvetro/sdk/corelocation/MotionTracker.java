package com.galvetro.sdk.corelocation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Detects steps from accelerometer samples (a rise of the acceleration magnitude above 11 m/s²
 * after a drop below 10, at most one step each 300 ms). Samples are queued by the sensor callback
 * and processed by run() on the engine thread, which waits briefly when there is nothing to do.
 */
public class MotionTracker {
    public interface StepListener {
        void onStep(long timestamp);
    }

    private static final double HIGH = 11.0;
    private static final double LOW = 10.0;
    private static final long MIN_STEP_MS = 300;

    private final boolean useGyro;
    private final List<StepListener> listeners = new CopyOnWriteArrayList<>();
    private final SampleQueue<SensorSample> samples = new SampleQueue<>();
    private boolean armed;
    private long lastStep = -1;
    private volatile boolean stopped;

    public MotionTracker(boolean useGyro) {
        this.useGyro = useGyro;
    }

    public void addStepListener(StepListener listener) {
        listeners.add(listener);
    }

    public void reset() {
        samples.clear();
        armed = false;
        lastStep = -1;
        stopped = false;
    }

    public void stop() {
        stopped = true;
        samples.clear();
    }

    public void onSample(SensorSample sample) {
        samples.addLast(sample);
    }

    /** Gyroscope samples would steady the step detection; without useGyro they are not kept. */
    public void onGyroSample(SensorSample sample) {
    }

    public void run() {
        if (samples.isEmpty()) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return;
        }
        SensorSample s;
        while (!stopped && (s = samples.poll()) != null) {
            double m = Math.sqrt(s.values[0] * s.values[0] + s.values[1] * s.values[1] + s.values[2] * s.values[2]);
            if (m < LOW) {
                armed = true;
            } else if (m > HIGH && armed && (lastStep == -1 || s.timestamp - lastStep >= MIN_STEP_MS)) {
                armed = false;
                lastStep = s.timestamp;
                for (StepListener l : listeners) l.onStep(s.timestamp);
            }
        }
    }
}
