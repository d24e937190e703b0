package logger;

import android.util.Log;

import com.lantetro.api.enums.LogEnum;

/**
 * Log of the sensor layer; messages below the level are dropped.
 */
public final class SensorLogger {
    private static final String TAG = "LantetroSensor";
    /**
     * Volatile, so a level change made on one thread applies to logging on every thread.
     */
    public static volatile LogEnum level = LogEnum.DEBUG;

    private SensorLogger() {
    }

    public static boolean isLoggable(LogEnum logEnum) {
        // Logged when the level is at or above the threshold.
        return logEnum.getLevel() >= level.getLevel();
    }

    public static void debug(String message) {
        if (isLoggable(LogEnum.DEBUG)) {
            Log.d(TAG, message);
        }
    }
}
