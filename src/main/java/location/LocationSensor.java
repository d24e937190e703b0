/*
 * Wraps the platform LocationManager behind a listener. startLocation picks the best enabled
 * provider for fine accuracy and high power, registers for updates every second on the main
 * looper, and reports success or a reason through the listener's onCallBack. Fixes and provider
 * enable or disable changes are forwarded to the listener while one is set. With no manager,
 * startLocation goes straight to marking the sensor running and reporting success.
 */
package location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.lantetro.api.bean.LocationBean;
import com.lantetro.api.callback.CommandCallback;
import com.lantetro.api.listener.OnLocSensorListener;

/**
 * Location collection through the platform LocationManager, by the criteria's accuracy and power.
 * Without a Context there is no LocationManager: locations are then pushed in from outside
 * (SensorManager.transferLoc) while running.
 */
public class LocationSensor {
    public OnLocSensorListener listener;
    public LocationManager locationManager;
    public boolean running = false;
    public boolean stopped = false;
    /**
     * accuracy and power are read only once, in the constructor; changing them later does not
     * alter the criteria already built.
     */
    public int accuracy = Criteria.ACCURACY_FINE;
    public int power = Criteria.POWER_HIGH;
    public Criteria criteria;

    public final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Fixes that arrive while no listener is set are dropped.
            if (listener != null) {
                listener.onData(location.getProvider(), new LocationBean(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (listener != null) {
                listener.onStatusChange(provider, true);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (listener != null) {
                listener.onStatusChange(provider, false);
            }
        }
    };

    public LocationSensor(Context context) {
        // A null Context leaves locationManager and criteria null; the methods below check the
        // manager before using either.
        if (context != null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            criteria = new Criteria();
            criteria.setAccuracy(accuracy);
            criteria.setPowerRequirement(power);
        }
    }

    public void setListener(OnLocSensorListener listener) {
        this.listener = listener;
    }

    public boolean isLocationEnabled() {
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public void startLocation(CommandCallback callback) {
        if (locationManager != null) {
            String provider = locationManager.getBestProvider(criteria, true);
            // A chosen provider still counts as off while neither GPS nor network is enabled. The
            // off status is always reported under the GPS provider name, whichever provider was
            // picked.
            if (provider == null || !isLocationEnabled()) {
                if (listener != null) {
                    listener.onStatusChange(LocationManager.GPS_PROVIDER, false);
                    if (callback != null) {
                        // The failure reason is delivered only when both a listener and a callback
                        // exist.
                        listener.onCallBack(callback, null, "Location service is off");
                    }
                }
                return;
            }
            try {
                // Requests updates every 1000 ms with no minimum distance, delivered on the main
                // looper, so the calling thread needs no Looper of its own.
                locationManager.requestLocationUpdates(provider, 1000L, 0f, locationListener, Looper.getMainLooper());
            } catch (SecurityException e) {
                if (listener != null && callback != null) {
                    listener.onCallBack(callback, null, "No location permission");
                }
                return;
            }
        }
        // Reached only after a successful request, or when there is no manager.
        running = true;
        stopped = false;
        if (listener != null && callback != null) {
            listener.onCallBack(callback, "Start Location Success!", null);
        }
    }
}
