/*
 * Estimates a device's position with a particle filter whose particles sit in per-floor image
 * coordinates of a venue model. Sensor, step, heading, location, Wi-Fi and beacon inputs arrive on
 * caller threads and are either queued or forwarded to the motion and heading trackers. A single
 * update thread repeatedly takes whichever queued input is oldest and uses it to seed, move or
 * resample particles. Beacon and Wi-Fi estimates seed particles around their candidate points, and
 * steps move every particle with a noisy heading and speed; updates then publish the centroid of
 * the most populated floor. When no indoor fix has arrived for the configured fade period, the
 * last outdoor location fix is published instead and the particles are discarded.
 */
package com.galvetro.sdk.corelocation;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;


public class PositioningEngine2 extends PositioningEngine {
    public static final String TAG = "PFProc";

    public static final String TAG_ENGINE = "PFProc";
    public static final String EVT_WIFI_SCAN_UPDATED = "wifiScanResultUpdated";
    public static final String EVT_BEACON_SCAN_UPDATED = "beaconScanResultUpdated";
    public static final String EVT_SERVICED_LOCATION_UPDATED = "servicedLocationUpdated";
    public static final String EVT_HEADING_UPDATED = "headingUpdated";
    public static final String EVT_STEP_UPDATED = "stepUpdated";
    public static final String EVT_SPEED_UPDATED = "speedUpdated";
    public static final String EVT_PARTICLE_UPDATED = "particleUpdated";
    public static final String EVT_WIFI_ESTIMATION_UPDATED = "wifiEstimationUpdated";
    public static final String EVT_BEACON_APPROX_UPDATED = "beaconApproxUpdated";
    /**
     * Marker for "nothing pending" in processNext; it is larger than the queued timestamps it is
     * compared with, so any input that is really pending wins the <= comparisons there.
     */
    public static final long NO_TIME = 9223372036854775797L;
    public static final int MAX_STEP_WAIT_MS = 3000;
    public static final int HEADING_WINDOW_MS = 120000;
    public static final int SAMPLE_HISTORY_SIZE = 100;
    public static final int MAX_SPEED_DT_MS = 6000;
    public static final double MAX_SPEED_MPS = 5.0D;
    public static final double SAMPLE_SPACING_RATIO = 0.2D;
    public static final double SAMPLE_SPREAD_M = 0.5D;
    public static final double HEADING_NOISE_DEG = 30.0D;
    /**
     * Step times in milliseconds, appended by recordStep and removed one at a time by
     * updateFromSteps.
     */
    public final SampleQueue<Long> stepTimes;
    /**
     * Speeds in metres per second derived in onLocationFix; updateFromSteps drops the ones at or
     * before each step it applies.
     */
    public final SampleQueue<TimedValue<Double>> speedSamples;
    /**
     * Headings in degrees, kept to a two-minute window by recordHeading and trimmed up to each
     * applied step by updateFromSteps.
     */
    public final SampleQueue<TimedValue<Double>> headingSamples;
    public final SampleQueue<WifiScanResult> wifiScans;
    public final MotionTracker motionTracker;
    /**
     * Holds a HeadingTracker; it receives step, heading, accelerometer and step-count samples and
     * reports headings through headingListener.
     */
    public final HeadingTracker stepTracker;
    public final MotionTracker.StepListener stepListener;
    public final HeadingTracker.HeadingListener headingListener;
    public VenueFingerprint venueModel;
    public BeaconManifest beaconManifest;
    public WifiEstimator wifiEstimator;
    public boolean enabled;
    public BeaconScanner beaconScanner;
    public PositioningEngine2.UpdateThread updateThread;
    /**
     * Last accepted Wi-Fi estimate; updateFromWifi compares new candidates against its
     * fingerprints so that it seeds only new points.
     */
    public WifiFix wifiFix;
    public BeaconScanner.BeaconEstimate beaconFix;
    /**
     * True from the moment a new beacon estimate is adopted until initFromBeacons consumes it, so
     * each estimate seeds particles at most once.
     */
    public boolean beaconActive;
    public LocationFix lastLocation;
    /**
     * Guards running, updateThread and stoppedThread across start and stop.
     */
    public final Object lock;
    public boolean running;
    public PositioningListener listener;
    public EventSink eventSink;
    public final Random random;
    /**
     * Timestamp of the latest input the update thread applied; publishLocation and emitParticles
     * throttle against it rather than the wall clock.
     */
    public long currentTime;
    /**
     * Particle sets keyed by floor; after start resets them, only the update thread changes them,
     * and a floor's list may stay empty after resampling.
     */
    public final Map<Floor, ArrayList<Particle>> particlesByFloor;
    /**
     * Timestamp of the latest beacon or Wi-Fi fix that seeded particles, or -1 if none has arrived
     * since start; the indoor fade period is measured from it.
     */
    public long lastFixTime;
    public int minUpdateIntervalMs;
    /**
     * Last location handed to the listener, indoor or outdoor; its timestamp throttles further
     * publishing.
     */
    public VenueAwareLocation venueLocation;
    public int minParticleIntervalMs;
    public long lastParticleTime;
    public List<Particle> lastParticles;
    /**
     * Update thread signalled by the latest stop; start waits for it to end.
     */
    private PositioningEngine2.UpdateThread stoppedThread;

    /**
     * Wires the trackers to recordStep and recordHeading before any thread exists. Events stay off
     * until setEnabled(true), and nothing is processed until start.
     */
    public PositioningEngine2(VenueFingerprint venueModel, BeaconManifest beaconManifest, boolean useGyro) {
        this.lock = new Object();
        this.enabled = false;
        this.stepListener = timestamp -> recordStep(timestamp);
        this.headingListener = (timestamp, heading) -> recordHeading(timestamp, heading);
        this.stepTimes = new SampleQueue();
        this.speedSamples = new SampleQueue();
        this.headingSamples = new SampleQueue();
        this.wifiScans = new SampleQueue();
        this.wifiFix = null;
        this.beaconFix = null;
        this.beaconActive = false;
        this.random = new Random();
        this.currentTime = -1L;
        this.particlesByFloor = new HashMap();
        this.lastFixTime = -1L;
        this.minUpdateIntervalMs = 1000;
        this.venueLocation = null;
        this.minParticleIntervalMs = 1000;
        this.lastParticleTime = -1L;
        this.lastParticles = null;
        this.venueModel = venueModel;
        this.beaconManifest = beaconManifest;
        this.wifiEstimator = new WifiEstimator(venueModel);
        this.beaconScanner = new BeaconScanner(beaconManifest, venueModel.getConfig());
        this.motionTracker = new MotionTracker(useGyro);
        this.stepTracker = new HeadingTracker(100, useGyro);
        this.motionTracker.addStepListener(this.stepListener);
        this.stepTracker.addHeadingListener(this.headingListener);
        Log.d("PFProc", String.format("%s. UseGyro=%s. Ver=%s(%d)", "init", useGyro, "1.0.3",
                12L));
    }

    @Override
    public String getName() {
        return "PFProc";
    }

    @Override
    public boolean isRunning() {
        synchronized (this.lock) {
            return this.running;
        }
    }

    @Override
    public void setPositioningListener(PositioningListener listener) {
        this.listener = listener;
    }

    /**
     * Waits for a previously stopped update thread to end before resetting shared state, so the
     * old thread cannot write queues or particles after the reset. The join is skipped when start
     * runs on that old thread itself, because a thread cannot wait for its own end. A call while
     * already running changes nothing.
     */
    @Override
    public void start() {
        Thread previous;
        synchronized (this.lock) {
            previous = this.running ? null : this.stoppedThread;
        }
        if (previous != null && previous != Thread.currentThread()) {
            // Interruptions do not abandon the wait; the flag is restored after the loop so the
            // caller still sees it.
            boolean interrupted = false;
            while (previous.isAlive()) {
                try {
                    previous.join();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (this.lock) {
            // Checked again under the lock because another caller may have started the engine
            // while this one was joining.
            if (this.running) {
                return;
            }

            this.running = true;
            this.stepTimes.clear();
            this.speedSamples.clear();
            this.headingSamples.clear();
            this.wifiScans.clear();
            this.lastLocation = null;
            this.currentTime = -1L;
            this.particlesByFloor.clear();
            this.motionTracker.reset();
            this.stepTracker.reset();
            this.wifiFix = null;
            this.beaconScanner.reset();
            this.beaconFix = null;
            this.beaconActive = false;
            this.venueLocation = null;
            this.lastParticleTime = -1L;
            this.lastParticles = null;
            this.lastFixTime = -1L;
            // A new thread is created on every start, since a Thread object cannot be started
            // twice.
            this.updateThread = new PositioningEngine2.UpdateThread();
            this.updateThread.start();
        }
    }

    /**
     * Only signals the thread: it exits after its current processNext pass, so stop returns before
     * processing has ended, and the next start joins it.
     */
    @Override
    public void stop() {
        synchronized (this.lock) {
            if (!this.running) {
                return;
            }

            this.running = false;
            this.motionTracker.stop();
            this.updateThread.stop2();
            this.stoppedThread = this.updateThread;
            this.updateThread = null;
        }
    }

    /**
     * Samples are forwarded only while running; the other sample methods and onStepCount follow
     * the same rule.
     */
    public void onMotionSample(SensorSample motionSample) {
        if (this.running) {
            this.motionTracker.onSample(motionSample);
        }

    }

    public void onStepSample(SensorSample stepSample) {
        if (this.running) {
            this.stepTracker.onStepSample(stepSample);
        }

    }

    public void onHeadingSample(SensorSample headingSample) {
        if (this.running) {
            this.stepTracker.onHeadingSample(headingSample);
        }

    }

    public void onAccelSample(SensorSample accelSample) {
        if (this.running) {
            this.stepTracker.onAccelSample(accelSample);
        }

    }

    @Override
    public void setEventSink(EventSink eventSink) {
        this.eventSink = eventSink;
    }

    /**
     * Recognises a single key, returning lastFixTime boxed as a Long; null, empty or unknown keys
     * give null, and the emptiness check also keeps a null key out of the switch.
     */
    @Override
    public Object getProperty(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        switch (key) {
            case "lst_ca_usf_sgn_t":
                return this.lastFixTime;
            default:
                return null;
        }
    }

    /**
     * Gates events in dispatchEvent and particle snapshots in emitParticles; positioning itself
     * runs either way.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onGyroSample(SensorSample gyroSample) {
        if (this.running) {
            this.motionTracker.onGyroSample(gyroSample);
        }

    }

    public void onStepCount(int count) {
        if (this.running) {
            this.stepTracker.onStepCount(count);
        }

    }

    /**
     * The fix is dispatched as an event even if it is then ignored. The first fix only seeds
     * lastLocation. A fix that is not newer than the last one is ignored and does not replace it.
     * A newer fix always replaces it, but yields a speed sample only when it is at most 6000 ms
     * and 5 m from the previous fix.
     */
    public void onLocationFix(LocationFix fix) {
        if (this.running) {
            this.dispatchEvent(EVT_SERVICED_LOCATION_UPDATED, fix);
            synchronized (this) {
                if (this.lastLocation == null) {
                    this.lastLocation = fix;
                } else {
                    long elapsedDiff = fix.elapsedTimestamp - this.lastLocation.elapsedTimestamp;
                    if (elapsedDiff <= 0L) {
                        return;
                    }

                    float[] result = new float[2];
                    Location.distanceBetween(this.lastLocation.latitude, this.lastLocation.longitude, fix.latitude,
                            fix.longitude, result);
                    double distance = result[0];
                    // Speed is only derived from close, recent fixes (metres per second).
                    if (elapsedDiff <= 6000L && distance <= 5.0D) {
                        // Timestamps are in milliseconds, hence the factor 1000: 3 m over 2000 ms
                        // gives 1.5 m/s.
                        TimedValue<Double> entry = new TimedValue<>(fix.elapsedTimestamp, distance * 1000.0D / elapsedDiff);
                        this.speedSamples.addLast(entry);
                        this.dispatchEvent(EVT_SPEED_UPDATED, entry);
                    }

                    this.lastLocation = fix;
                }

            }
        }
    }

    /**
     * The scan event is sent even when stopped, but only a running engine queues the scan for
     * updateFromWifi.
     */
    public synchronized void onWifiScan(WifiScanResult scan) {
        if (this.running) {
            this.wifiScans.addLast(scan);
        }

        this.dispatchEvent(EVT_WIFI_SCAN_UPDATED, scan);
    }

    /**
     * Scans of beacons that are not in the manifest, or whose floor the venue model does not know,
     * are neither reported nor recorded.
     */
    public synchronized void onBeaconScan(BeaconScanResult scan) {
        BeaconRecord beacon = this.beaconManifest.lookup(scan.uuid, scan.major, scan.minor);
        if (beacon != null) {
            Floor floor = this.venueModel.findFloor(beacon.venueId, beacon.floorNumber);
            if (floor != null) {
                this.dispatchEvent(EVT_BEACON_SCAN_UPDATED, scan);
                if (this.running) {
                    this.beaconScanner.record(scan);
                }
            }
        }
    }

    /**
     * Reads the listener field once, so a concurrent setPositioningListener(null) cannot take
     * effect between the null check and the call.
     */
    public final void notifyLocation(VenueAwareLocation location) {
        PositioningListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onLocationUpdated(location);
        }

    }

    /**
     * Called through stepListener; the time is queued only while running, but the step event is
     * sent regardless.
     */
    private void recordStep(long timestamp) {
        if (this.running) {
            this.stepTimes.addLast(timestamp);
        }

        this.dispatchEvent(EVT_STEP_UPDATED, timestamp);
    }

    private void recordHeading(long timestamp, double heading) {
        if (this.running) {
            TimedValue<Double> headingSample = new TimedValue<>(timestamp, heading);
            synchronized (this.headingSamples) {
                // Drop headings older than the two-minute window.
                while (true) {
                    TimedValue<Double> first;
                    // Eviction is measured from the new sample's time. With a new heading at
                    // 200000 ms, a queued one at 70000 ms (130000 ms older) is dropped, while one
                    // at 90000 ms is kept and ends the loop.
                    if ((first = this.headingSamples.peekFirst()) == null
                            || timestamp - first.timestamp <= 120000L) {
                        this.headingSamples.addLast(headingSample);
                        break;
                    }

                    this.headingSamples.pollFirst();
                }
            }

            this.dispatchEvent(EVT_HEADING_UPDATED, headingSample);
        }
    }

    /**
     * Draws uniformly from [mean - downRange, mean + upRange): for mean 10 with both ranges 30,
     * the result lies in [-20, 40).
     */
    public final double uniformNoise(double mean, double downRange, double upRange) {
        return (upRange + downRange) * this.random.nextDouble() + mean - downRange;
    }

    /**
     * An event goes out only when a sink is set and enabled is true; the sink is read once into a
     * local.
     */
    public final void dispatchEvent(String event, Object data) {
        EventSink sink = this.eventSink;
        if (sink != null && this.enabled) {
            sink.onEvent(event, data);
        }

    }

    // Reports the centroid of the floor holding the most particles.
    public final void publishLocation() {
        // A new location is produced at most once per minUpdateIntervalMs of input time, measured
        // with currentTime; the first call always proceeds.
        if (this.venueLocation == null
                || (long) this.minUpdateIntervalMs <= this.currentTime - this.venueLocation.elapsedTimestamp) {
            Floor bestFloor = null;
            int bestCount = 0;

            for (Map.Entry<Floor, ArrayList<Particle>> entry : this.particlesByFloor.entrySet()) {
                Floor floor = entry.getKey();
                ArrayList<Particle> particles = entry.getValue();
                // Because the comparison is strict, among floors with equal counts the first one
                // met wins, and HashMap iteration order decides which that is; empty floors are
                // never chosen.
                if (particles.size() != 0 && particles.size() > bestCount) {
                    bestCount = particles.size();
                    bestFloor = floor;
                }
            }

            if (bestFloor == null) {
                return;
            }

            List<Particle> bestParticles = this.particlesByFloor.get(bestFloor);
            double scale = this.venueModel.getScale(bestFloor);
            double sumX = 0.0D;
            double sumY = 0.0D;

            for (Particle particle : bestParticles) {
                sumX += particle.x;
                sumY += particle.y;
            }

            double meanX = sumX / (double) bestCount;
            double meanY = sumY / (double) bestCount;
            // Accuracy is the largest particle distance from the mean, divided by the floor scale
            // (the factor the step update uses to turn metres into image units), but never below
            // 5. With scale 10 and the farthest particle 80 units away, accuracy is 8.
            double accuracy = 5.0D;

            for (Particle particle : bestParticles) {
                double dx = Math.pow(meanX - particle.x, 2.0D);
                double dy = Math.pow(meanY - particle.y, 2.0D);
                accuracy = Math.max(accuracy, Math.sqrt(dy + dx) / scale);
            }

            // imgToLngLat returns longitude first, hence the swapped indices. The centroid is an
            // unweighted mean, so particle weights do not affect it.
            double[] latLng = this.venueModel.imgToLngLat(meanX, meanY, bestFloor);
            this.venueLocation = new VenueAwareLocation(latLng[1], latLng[0], accuracy, bestFloor,
                    this.currentTime);
            this.notifyLocation(this.venueLocation);
        }
    }

    /**
     * Snapshots are built only when events are enabled, and at most once per minParticleIntervalMs
     * of input time. The list is newly built, so later clears of particlesByFloor do not empty
     * lastParticles or the event's list.
     */
    public final void emitParticles() {
        if (this.enabled) {
            if (this.lastParticleTime == -1L
                    || (long) this.minParticleIntervalMs <= this.currentTime - this.lastParticleTime) {
                this.lastParticleTime = this.currentTime;
                ArrayList<Particle> list = new ArrayList();

                for (ArrayList<Particle> array : this.particlesByFloor.values()) {
                    for (Particle pi : array) {
                        list.add(new Particle(pi));
                    }
                }

                this.lastParticles = list;
                this.dispatchEvent(EVT_PARTICLE_UPDATED, new TimedValue<>(this.lastParticleTime, list));
            }
        }
    }

    /**
     * Runs after every update pass. It publishes the last outdoor fix only when no indoor fix has
     * seeded particles since start, or the newest one is at least fadeOutFromIndoorLocPeriodMs
     * older than the outdoor fix. Example: with a fade of 10000 ms, an indoor fix at 50000 and an
     * outdoor fix at 58000, 8000 < 10000, so nothing happens.
     */
    public final void publishOutdoorLocation() {
        LocationFix location = this.lastLocation;
        if (location != null) {
            if (this.venueLocation == null
                    || (long) this.minUpdateIntervalMs <= location.elapsedTimestamp - this.venueLocation.elapsedTimestamp) {
                long fadeMs = this.venueModel.getConfig().fadeOutFromIndoorLocPeriodMs;
                boolean faded = this.lastFixTime == -1L || location.elapsedTimestamp - this.lastFixTime >= fadeMs;
                if (!faded) {
                    return;
                }

                Log.d("PFProc", "Still outdoor, or faded out from indoor. Thus return outdoor location");
                // Switching to outdoor drops pending steps and all particles, so the next beacon
                // or Wi-Fi fix starts the filter afresh; currentTime moves to the outdoor fix
                // time.
                this.stepTimes.clear();
                this.currentTime = location.elapsedTimestamp;
                this.particlesByFloor.clear();
                this.venueLocation = new VenueAwareLocation(location.latitude, location.longitude, location.accuracy, (Floor) null, location.elapsedTimestamp);
                this.notifyLocation(this.venueLocation);
            }
        }
    }

    /**
     * Calls processNext in a loop until stop2; particle updates happen on this thread.
     */
    public class UpdateThread extends Thread {
        /**
         * Volatile so that a flag set by stop2 on another thread is seen by the loop.
         */
        public volatile boolean stopped;

        public UpdateThread() {
            this.stopped = false;
        }

        public void stop2() {
            this.stopped = true;
        }

        @Override
        public void run() {
            while (!this.stopped) {
                this.processNext();
            }

        }

        // Handles whichever pending input (step, beacon or Wi-Fi) is oldest.
        public final void processNext() {
            PositioningEngine2.this.motionTracker.run();
            BeaconScanner.BeaconEstimate beacon = PositioningEngine2.this.beaconScanner.current();
            if (beacon != null) {
                // A beacon estimate is adopted only when its id differs from the current one, so
                // the same estimate polled again does not reseed particles; -1 stands for no
                // estimate yet.
                int beaconId = PositioningEngine2.this.beaconFix == null ? -1 : PositioningEngine2.this.beaconFix.id;
                if (beacon.id != beaconId) {
                    PositioningEngine2.this.beaconFix = beacon;
                    PositioningEngine2.this.beaconActive = true;
                    PositioningEngine2.this.dispatchEvent(PositioningEngine2.EVT_BEACON_APPROX_UPDATED, beacon);
                }
            }

            long nextStepTime = PositioningEngine2.NO_TIME;
            if (!PositioningEngine2.this.stepTimes.isEmpty()) {
                nextStepTime = PositioningEngine2.this.stepTimes.peek();
            }

            long nextWifi = PositioningEngine2.NO_TIME;
            if (!PositioningEngine2.this.wifiScans.isEmpty()) {
                nextWifi = PositioningEngine2.this.wifiScans.peek().timestamp;
            }

            long nextBeaconTime = PositioningEngine2.NO_TIME;
            BeaconScanner.BeaconEstimate currentBeacon = PositioningEngine2.this.beaconFix;
            if (currentBeacon != null && PositioningEngine2.this.beaconActive) {
                nextBeaconTime = currentBeacon.timestamp;
            }

            // Ties go to steps, then beacons, then Wi-Fi. With a step at 1000, a beacon at 1000
            // and a scan at 900, Wi-Fi runs. When nothing is pending, all three are NO_TIME and
            // updateFromWifi returns at once on its empty queue. A step that cannot be applied yet
            // stays queued and is chosen again while it remains the oldest input.
            if (nextStepTime != PositioningEngine2.NO_TIME && nextStepTime <= nextWifi && nextStepTime <= nextBeaconTime) {
                this.updateFromSteps();
                PositioningEngine2.this.publishOutdoorLocation();
            } else if (nextBeaconTime != PositioningEngine2.NO_TIME && nextBeaconTime <= nextStepTime && nextBeaconTime <= nextWifi) {
                this.initFromBeacons();
                PositioningEngine2.this.publishOutdoorLocation();
            } else {
                this.updateFromWifi();
                PositioningEngine2.this.publishOutdoorLocation();
            }

        }

        /**
         * Scales all weights across floors to sum to 1, so resampleParticles can draw against [0,
         * 1). When the sum is within 1e-9 of zero, for example because every particle left the
         * constraints, the weights are left untouched.
         */
        public final void normalizeWeights() {
            double weightSum = 0.0D;

            for (ArrayList<Particle> arr : PositioningEngine2.this.particlesByFloor.values()) {
                for (Particle particle : arr) {
                    weightSum += particle.weight;
                }
            }

            if (Math.abs(weightSum) <= 1.0E-9D) {
                return;
            }

            for (ArrayList<Particle> arr : PositioningEngine2.this.particlesByFloor.values()) {
                for (Particle particle : arr) {
                    particle.weight /= weightSum;
                }
            }
        }

        /**
         * Clearing beaconActive first marks the estimate consumed even if none of its addresses
         * resolve. Each resolved beacon on a known floor becomes a sample at its image position,
         * and particles are generated within blePfGenRadiusMeter of those samples and merged. Both
         * lastFixTime and currentTime then move to the estimate's time.
         */
        public final void initFromBeacons() {
            BeaconScanner.BeaconEstimate fix = PositioningEngine2.this.beaconFix;
            if (fix != null && PositioningEngine2.this.beaconActive) {
                PositioningEngine2.this.beaconActive = false;
                ArrayList<BeaconRecord> beacons = new ArrayList();

                for (String macAddress : fix.macAddresses) {
                    BeaconRecord record = PositioningEngine2.this.beaconManifest.lookup(macAddress);
                    if (record != null) {
                        beacons.add(record);
                    }
                }

                if (!beacons.isEmpty()) {
                    ArrayList<Sample> list = new ArrayList();

                    for (BeaconRecord beacon : beacons) {
                        Floor floor = PositioningEngine2.this.venueModel.findFloor(beacon.venueId, beacon.floorNumber);
                        if (floor != null) {
                            double[] xy = PositioningEngine2.this.venueModel.lngLatToImg(beacon.longitude, beacon.latitude, floor);
                            // Only x, y and floor of a Sample are read by generateParticles; the
                            // other two values are placeholders.
                            list.add(new Sample(xy[0], xy[1], 0.0D, floor, -1L));
                        }
                    }

                    double radius = PositioningEngine2.this.venueModel.getConfig().blePfGenRadiusMeter;
                    Map<Floor, List<Particle>> particles = this.generateParticles(list, radius);
                    this.mergeParticles(particles);
                    PositioningEngine2.this.lastFixTime = PositioningEngine2.this.currentTime = fix.timestamp;
                    PositioningEngine2.this.publishLocation();
                    PositioningEngine2.this.emitParticles();
                }
            }
        }

        // Moves every particle by one noisy step using the heading and speed closest to the step time.
        public final void updateFromSteps() {
            if (!PositioningEngine2.this.stepTimes.isEmpty()) {
                PositioningConfig config = PositioningEngine2.this.venueModel.getConfig();
                long time = PositioningEngine2.this.stepTimes.peekFirst();
                TimedValue<Double> heading = PositioningEngine2.this.headingSamples.peekLast();
                // The oldest step is applied only once a heading at or after its time exists;
                // otherwise this returns with the step still queued, to be retried on a later
                // pass.
                if (heading != null && heading.timestamp >= time) {
                    TimedValue<Double> nearestHeading = null;

                    // Consumes headings up to the step time and keeps the latest of them; if every
                    // remaining heading is newer, the first newer one is used. Headings at 900 and
                    // 1100 with a step at 1000 use 900, removing it, while 1100 stays for the next
                    // step.
                    while (!PositioningEngine2.this.headingSamples.isEmpty() && PositioningEngine2.this.headingSamples.peekFirst().timestamp <= time) {
                        nearestHeading = PositioningEngine2.this.headingSamples.pollFirst();
                    }

                    if (nearestHeading == null) {
                        nearestHeading = PositioningEngine2.this.headingSamples.peekFirst();
                    }

                    TimedValue<Double> speed = null;
                    TimedValue<Double> lastSpeed = PositioningEngine2.this.speedSamples.peekLast();
                    // Speed is picked the same way when a speed sample at or after the step
                    // exists. Otherwise the step waits until the newest step or Wi-Fi scan is more
                    // than 3000 ms past it, then uses defaultWalkingSpeedMps. A step at 10000 with
                    // the newest scan at 13200 gives 3200 > 3000, so the default is used.
                    if (lastSpeed != null && lastSpeed.timestamp >= time) {
                        while (!PositioningEngine2.this.speedSamples.isEmpty() && PositioningEngine2.this.speedSamples.peekFirst().timestamp <= time) {
                            speed = PositioningEngine2.this.speedSamples.pollFirst();
                        }

                        if (speed == null) {
                            speed = PositioningEngine2.this.speedSamples.peekFirst();
                        }
                    } else {
                        long nowTime = PositioningEngine2.this.stepTimes.peekLast();
                        WifiScanResult scan = PositioningEngine2.this.wifiScans.peekLast();
                        if (scan != null && scan.timestamp > nowTime) {
                            nowTime = scan.timestamp;
                        }

                        if (nowTime - time > 3000L) {
                            Log.d("PFProc", "Step: Wait too long. Calculation must happen");
                            speed = new TimedValue<>(time, config.defaultWalkingSpeedMps);
                        }
                    }

                    if (speed == null) {
                        return;
                    }

                    // Clamps the speed into the configured walking range.
                    if (speed.value > config.maxWalkingSpeedMps) {
                        speed = new TimedValue<>(speed.timestamp, config.maxWalkingSpeedMps);
                    } else if (speed.value < config.minWalkingSpeedMps) {
                        speed = new TimedValue<>(speed.timestamp, config.minWalkingSpeedMps);
                    }

                    Log.d("PFProc", String.format("Step: Time=%d. Heading=%.2f (offset %.2f). Speed=%.2f (offset %.2f)", time, nearestHeading.value, ((float) (nearestHeading.timestamp - time)) / 1000.0F, speed.value, ((float) (speed.timestamp - time)) / 1000.0F));
                    // The step is removed only after both heading and speed were found, so every
                    // early return keeps it for a retry.
                    PositioningEngine2.this.stepTimes.pollFirst();

                    for (Map.Entry<Floor, ArrayList<Particle>> entry : PositioningEngine2.this.particlesByFloor.entrySet()) {
                        Floor floor = entry.getKey();
                        double scale = PositioningEngine2.this.venueModel.getScale(floor);

                        for (Particle particle : entry.getValue()) {
                            // Heading noise is uniform within ±30 degrees. Speed noise reaches 0.5
                            // m/s above the speed and at most min(speed, 0.5) below it, so it
                            // never turns negative: a speed of 0.3 gives [0, 0.8).
                            double headingNoise = PositioningEngine2.this.uniformNoise(nearestHeading.value, 30.0D, 30.0D);
                            double speedNoise = PositioningEngine2.this.uniformNoise(speed.value, Math.min(speed.value, 0.5D), 0.5D);
                            double headingRad = Math.toRadians(headingNoise);
                            // Heading 0 moves toward decreasing y and 90 toward increasing x. The
                            // speed value is used as metres moved per step and turned into image
                            // units by the floor scale.
                            double dx = Math.sin(headingRad) * speedNoise * scale;
                            double dy = -Math.cos(headingRad) * speedNoise * scale;
                            double px = particle.x += dx;
                            double py = particle.y += dy;
                            // Particles pushed outside the venue constraints get zero weight, and
                            // resampleParticles then leaves them out.
                            if (!PositioningEngine2.this.venueModel.isWithinConstraints(px, py, floor)) {
                                particle.weight = 0.0D;
                            }
                        }
                    }

                    // Weights must be normalised before resampling draws against them, and
                    // currentTime is set before emitParticles and publishLocation so their
                    // throttles see the step time.
                    this.normalizeWeights();
                    this.resampleParticles();
                    PositioningEngine2.this.currentTime = time;
                    PositioningEngine2.this.emitParticles();
                    PositioningEngine2.this.publishLocation();
                }
            }
        }

        /**
         * The scan is removed before estimation, so a discarded scan is never retried. Estimates
         * with no more than wifiTopCandidateCountMinAccepted candidates are dropped without
         * changing wifiFix.
         */
        public final void updateFromWifi() {
            if (!PositioningEngine2.this.wifiScans.isEmpty()) {
                PositioningConfig config = PositioningEngine2.this.venueModel.getConfig();
                WifiScanResult scan = PositioningEngine2.this.wifiScans.poll();
                WifiFix fix = PositioningEngine2.this.wifiEstimator.estimate(scan);
                PositioningEngine2.this.dispatchEvent(PositioningEngine2.EVT_WIFI_ESTIMATION_UPDATED, fix);
                if (fix.weightedFingerprints.size() <= config.wifiTopCandidateCountMinAccepted) {
                    Log.d("PFProc", "Wi-Fi discarded");
                    return;
                }

                List<WeightedFingerprint> prevFingerprints = PositioningEngine2.this.wifiFix != null ? PositioningEngine2.this.wifiFix.weightedFingerprints : null;
                ArrayList<WeightedFingerprint> wfs = new ArrayList();

                // Keep only fingerprints that were not already part of the previous estimate.
                for (WeightedFingerprint wf : fix.weightedFingerprints) {
                    boolean contain = false;
                    if (prevFingerprints != null) {
                        for (WeightedFingerprint pwf : prevFingerprints) {
                            if (pwf.fingerprint.floor.equals(wf.fingerprint.floor)) {
                                double dx = wf.fingerprint.x - pwf.fingerprint.x;
                                double dy = wf.fingerprint.y - pwf.fingerprint.y;
                                // A candidate within 0.1 image units (squared distance 0.01) of
                                // one on the same floor in the previous estimate counts as already
                                // seeded.
                                if (dy * dy + dx * dx <= 0.01D) {
                                    contain = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (!contain) {
                        wfs.add(wf);
                    }
                }

                ArrayList<Sample> samples = new ArrayList();

                for (WeightedFingerprint wf : wfs) {
                    samples.add(new Sample(wf.fingerprint.x, wf.fingerprint.y, 0.0D, wf.fingerprint.floor, -1L));
                }

                // Replaced before the empty check, so the next scan is compared against this
                // estimate even when it adds no new point.
                PositioningEngine2.this.wifiFix = fix;
                if (wfs.isEmpty()) {
                    Log.d("PFProc", "Wi-Fi discarded. No new point");
                    return;
                }

                Map<Floor, List<Particle>> particles = this.generateParticles(samples, config.wifiPfGenRadiusMeter);
                this.mergeParticles(particles);
                PositioningEngine2.this.lastFixTime = PositioningEngine2.this.currentTime = scan.timestamp;
                PositioningEngine2.this.publishLocation();
                PositioningEngine2.this.emitParticles();
            }
        }

        // Draws a new particle set in proportion to the weights.
        public final void resampleParticles() {
            // Only particles with nonzero weight can be drawn; if none remain, the floor lists are
            // left as they are.
            ArrayList<Particle> oldParticles = new ArrayList();

            for (ArrayList<Particle> arr : PositioningEngine2.this.particlesByFloor.values()) {
                for (Particle particle : arr) {
                    if (particle.weight != 0.0D) {
                        oldParticles.add(particle);
                    }
                }
            }

            if (oldParticles.size() == 0) {
                return;
            }

            Collections.shuffle(oldParticles);
            // acc[i + 1] holds the summed weight of the first i + 1 shuffled particles, so
            // particle i owns the interval (acc[i], acc[i + 1]].
            double[] acc = new double[oldParticles.size() + 1];
            acc[0] = 0.0D;

            for (int i = 0; i < oldParticles.size(); ++i) {
                acc[i + 1] = acc[i] + oldParticles.get(i).weight;
            }

            PositioningConfig config = PositioningEngine2.this.venueModel.getConfig();
            // The new set holds min(surviving count, maxParticles) particles.
            int maxCount = oldParticles.size() > config.maxParticles ? config.maxParticles : oldParticles.size();
            HashMap<Integer, Integer> countMap = new HashMap();
            Particle[] rawResult1 = new Particle[maxCount];

            for (int i = 0; i < maxCount; ++i) {
                double r = PositioningEngine2.this.random.nextDouble();
                int low = 0;
                int high = oldParticles.size();

                // With weights 0.2, 0.5 and 0.3, acc is [0, 0.2, 0.7, 1.0]. For r = 0.6, mid 1
                // (0.2 < 0.6) sets low to 1 and mid 2 (0.7 >= 0.6) sets high to 2. The loop then
                // ends, and high - 1 = 1 picks the 0.5 particle.
                while (low + 1 < high) {
                    int mid = (low + high) / 2;
                    if (r <= acc[mid]) {
                        high = mid;
                    } else {
                        low = mid;
                    }
                }

                --high;
                rawResult1[i] = new Particle(oldParticles.get(high));
                if (!countMap.containsKey(high)) {
                    countMap.put(high, 0);
                }

                countMap.put(high, countMap.get(high) + 1);
            }

            // Lists are cleared rather than removed, so each floor key stays in the map and the
            // get below finds the list for every drawn particle's floor.
            for (ArrayList<Particle> list : PositioningEngine2.this.particlesByFloor.values()) {
                list.clear();
            }

            for (int i = 0; i < maxCount; ++i) {
                Particle particle = rawResult1[i];
                PositioningEngine2.this.particlesByFloor.get(particle.floor).add(particle);
            }
        }

        // Spreads particles on rings around each sample, skipping points near earlier samples of the same floor.
        public final Map<Floor, List<Particle>> generateParticles(List<Sample> samples, double spreadRatio) {
            HashMap<Floor, List<Sample>> samplesByFloor = new HashMap();
            HashMap<Floor, List<Particle>> resultMap = new HashMap();

            for (Sample sample : samples) {
                Floor floor = sample.floor;
                List<Sample> floorSamples;
                if (samplesByFloor.containsKey(floor)) {
                    floorSamples = samplesByFloor.get(floor);
                } else {
                    floorSamples = new ArrayList<>();
                    samplesByFloor.put(floor, floorSamples);
                }

                floorSamples.add(sample);
            }

            for (Map.Entry<Floor, List<Sample>> floorListEntry1 : samplesByFloor.entrySet()) {
                Floor floor = floorListEntry1.getKey();
                List<Sample> samplesInFloor = floorListEntry1.getValue();
                int count = samplesInFloor.size();
                double varScale = PositioningEngine2.this.venueModel.getScale(floor);
                // Rings are 0.2 m apart in image units, and the outer radius is spreadRatio times
                // the scale. Rings start one spacing out, so the sample point itself gets no
                // particle.
                double sample = varScale * 0.2D;
                double varRadius = spreadRatio * varScale;
                List<Particle> particles = new ArrayList<>();

                for (int idx = 0; idx < count; ++idx) {
                    double anchorX = samplesInFloor.get(idx).x;
                    double anchorY = samplesInFloor.get(idx).y;

                    for (double varRadius2 = sample; varRadius2 <= varRadius; varRadius2 += sample) {
                        // The angular step, spacing divided by ring radius, keeps neighbouring
                        // points about one spacing apart along a ring: a ring at 0.4 m uses 0.5
                        // rad steps, giving 13 points from 0 to 6.0 rad. Each ring is also rotated
                        // by a random offset.
                        double step = sample / varRadius2;
                        double angleOffset = PositioningEngine2.this.random.nextDouble() * 3.141592653589793D * 2.0D;

                        for (double angStep = 0.0D; angStep < 6.283185307179586D; angStep += step) {
                            double angle = angStep + angleOffset;
                            double x = Math.sin(angle) * varRadius2 + anchorX;
                            double y = anchorY - Math.cos(angle) * varRadius2;
                            boolean conflict = false;

                            // A point inside the outer radius of any earlier sample on this floor
                            // is skipped, so overlapping discs are filled only once; points
                            // outside the constraints are skipped as well.
                            for (int j = 0; j < idx; ++j) {
                                double otherX = samplesInFloor.get(j).x;
                                double otherY = samplesInFloor.get(j).y;
                                double dx = x - otherX;
                                double dy = y - otherY;
                                if (dy * dy + dx * dx < varRadius * varRadius) {
                                    conflict = true;
                                    break;
                                }
                            }

                            if (!conflict && PositioningEngine2.this.venueModel.isWithinConstraints(x, y, floor)) {
                                Particle particle = new Particle(x, y, floor);
                                particles.add(particle);
                            }
                        }
                    }
                }

                // A floor whose points were all skipped still gets an empty list.
                resultMap.put(floor, particles);
            }

            return resultMap;
        }

        // New particles get a weight above the current maximum; one close to an existing particle boosts that particle instead.
        public final void mergeParticles(Map<Floor, List<Particle>> generatedParticles) {
            double maxWeight = 0.0D;

            for (ArrayList<Particle> list : PositioningEngine2.this.particlesByFloor.values()) {
                for (Particle particle : list) {
                    if (particle.weight > maxWeight) {
                        maxWeight = particle.weight;
                    }
                }
            }

            // An existing maximum of 0.04 gives a new weight of 0.06; with no particles, or all
            // weights zero, the new weight is 1.
            double newWeight = maxWeight == 0.0D ? 1.0D : 1.5D * maxWeight;

            for (Map.Entry<Floor, List<Particle>> entry : generatedParticles.entrySet()) {
                Floor floor = entry.getKey();
                double varScale = PositioningEngine2.this.venueModel.getScale(floor);
                List<Particle> particles = entry.getValue();
                // Missing floor lists are created here, and resampleParticles relies on them when
                // it looks up a drawn particle's floor.
                ArrayList<Particle> list2 = PositioningEngine2.this.particlesByFloor.get(floor);
                if (list2 == null) {
                    list2 = new ArrayList<>();
                    PositioningEngine2.this.particlesByFloor.put(floor, list2);
                }

                // Only particles present before this merge are searched, so new particles from the
                // same batch never merge with each other.
                int list2Size = list2.size();

                for (Particle newParticle : particles) {
                    Particle nearest = null;
                    double nearestD2 = -1.0D;

                    for (int i = 0; i < list2Size; ++i) {
                        Particle existing = list2.get(i);
                        double dx = newParticle.x - existing.x;
                        double dy = newParticle.y - existing.y;
                        double d2 = dy * dy + dx * dx;
                        if (nearest == null || d2 < nearestD2) {
                            nearestD2 = d2;
                            nearest = existing;
                        }
                    }

                    // Near means within 0.2 after the image distance is divided by the floor
                    // scale; the existing particle then takes the new weight and the new particle
                    // is dropped.
                    boolean isNear = nearest != null && Math.sqrt(nearestD2) / varScale <= 0.2D;
                    if (isNear) {
                        nearest.weight = newWeight;
                    } else {
                        newParticle.weight = newWeight;
                        list2.add(newParticle);
                    }
                }
            }

        }
    }
}
