// Stand-in for the v1 SDK's native map renderer (a Mapbox map fragment, not to be had here). It
// draws nothing: it keeps the state the map screen reads and calls the callbacks it registers.
// The map is ready once its view is made; a POI marker (addMarkerToPoi) selects the POI and calls
// the POI listener; the camera's level follows goToPosition and calls the level listener; the
// location follows the SDK's location engine (started and checked every second while shown) and
// calls the location listener; navigation asks the SDK's DataApi for the path, starts, reports
// progress on each new location and arrives within a few metres of the destination.
package com.galvetro.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import com.galvetro.sdk.data.db.realm.Poi;
import com.galvetro.sdk.data.db.realm.Tenant;
import com.galvetro.sdk.data.model.VenueLocation;
import java.util.List;
import java.util.Map;

public class CustomMapFragment extends Fragment {
    private static final double ARRIVAL_METERS = 5;

    public interface OnMapInitializationDoneListener {
        void onSuccess();

        void onFailed();
    }

    public interface OnPoiClickListener {
        void onPoiClick(Poi poi);

        void onPoiUnclick();
    }

    public interface OnLevelChangeListener {
        void onLevelChange(int level);
    }

    public interface OnLocationUpdatedListener {
        void onLocationUpdated(VenueLocation location);
    }

    public interface OnMapClickListener {
        boolean onMapClick(VenueLocation location, Poi poi);
    }

    public interface NavigationDemonstrationCallback {
        void onStart(Object origin, Object destination);

        void onArrive();

        void onFailed();

        void onEnd();
    }

    public interface NavigationCallback {
        void onStart(Object destination);

        void onProgress(double locationRatio, boolean headingToDestination, boolean finalDestination);

        void onArrive();

        void onFailed();

        void onEnd();
    }

    private OnMapInitializationDoneListener initializationDoneListener;
    private OnPoiClickListener poiClickListener;
    private OnLevelChangeListener levelChangeListener;
    private OnLocationUpdatedListener locationUpdatedListener;
    private OnMapClickListener mapClickListener;
    private NavigationDemonstrationCallback demonstrationCallback;
    private NavigationCallback navigationCallback;

    private Poi clickedPoi;
    private Tenant highlight;
    private int levelInView;
    private VenueLocation currentLocation;
    private Poi navigationDestination;
    private VenueLocation navigationStart;
    private boolean navigationOngoing;
    private boolean demonstrating;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable followLocation = new Runnable() {
        @Override
        public void run() {
            VenueLocation location = SDK.getInstance().getLocationEngine().getLastKnownLocation();
            if (location != null && location != currentLocation) onLocation(location);
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler.post(() -> {
            if (initializationDoneListener != null) initializationDoneListener.onSuccess();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        SDK.getInstance().getLocationEngine().start();
        handler.post(followLocation);
    }

    @Override
    public void onPause() {
        super.onPause();
        SDK.getInstance().getLocationEngine().stop();
        handler.removeCallbacks(followLocation);
    }

    private void onLocation(VenueLocation location) {
        currentLocation = location;
        if (locationUpdatedListener != null) locationUpdatedListener.onLocationUpdated(location);
        if (!navigationOngoing || demonstrating || navigationCallback == null) return;
        VenueLocation target = navigationDestination.getVenueLocation();
        double left = GeometryUtil.distance(location.longitude, location.latitude, location.level,
                target.longitude, target.latitude, target.level);
        double total = GeometryUtil.distance(navigationStart.longitude, navigationStart.latitude, navigationStart.level,
                target.longitude, target.latitude, target.level);
        navigationCallback.onProgress(total <= 0 ? 1 : Math.max(0, 1 - left / total), false, true);
        if (left <= ARRIVAL_METERS) {
            navigationOngoing = false;
            navigationCallback.onArrive();
        }
    }

    private void setLevel(int level) {
        if (level == levelInView) return;
        levelInView = level;
        if (levelChangeListener != null) levelChangeListener.onLevelChange(level);
    }

    /** Selects the POI of this code, moves the camera to it and calls the POI listener. */
    public void addMarkerToPoi(String code) {
        Poi poi = SDK.getInstance().getDataApi().getPoiByCode(code);
        if (poi == null) return;
        clickedPoi = poi;
        if (poiClickListener != null) poiClickListener.onPoiClick(poi);
    }

    public void removeCurrentPoiMarker() {
        if (clickedPoi == null) return;
        clickedPoi = null;
        if (poiClickListener != null) poiClickListener.onPoiUnclick();
    }

    public void goToPosition(VenueLocation location, Double zoom, Double tilt, Double bearing, double[] padding) {
        if (location == null) return;
        setLevel(location.level);
    }

    public void addHighlight(Tenant tenant) {
        highlight = tenant;
    }

    public void removeHighlight() {
        highlight = null;
    }

    /** The highlighted landmark: what the real renderer would draw. */
    public Tenant getHighlight() {
        return highlight;
    }

    public void navigateFromCurrentLocation(Poi destination, Map<String, Object> options) {
        boolean disabled = Boolean.TRUE.equals(options.get("disabledPath"));
        List<NavigationPath> path = currentLocation == null ? null
                : SDK.getInstance().getDataApi().getLocationToPoiPath(currentLocation, destination, disabled, 10.0);
        if (path == null || path.isEmpty()) {
            if (navigationCallback != null) navigationCallback.onFailed();
            return;
        }
        navigationDestination = destination;
        navigationStart = currentLocation;
        navigationOngoing = true;
        demonstrating = false;
        if (navigationCallback != null) navigationCallback.onStart(destination);
    }

    public void demonstrateNavigation(Poi origin, Poi destination, Map<String, Object> options) {
        boolean disabled = Boolean.TRUE.equals(options.get("disabledPath"));
        List<NavigationPath> path = SDK.getInstance().getDataApi().getPoiToPoiPath(origin, destination, disabled);
        if (path == null || path.isEmpty()) {
            if (demonstrationCallback != null) demonstrationCallback.onFailed();
            return;
        }
        navigationDestination = destination;
        navigationOngoing = true;
        demonstrating = true;
        if (demonstrationCallback != null) demonstrationCallback.onStart(origin, destination);
    }

    public boolean isNavigationOngoing() {
        return navigationOngoing;
    }

    public void endNavigation() {
        if (!navigationOngoing) return;
        navigationOngoing = false;
        if (demonstrating) {
            if (demonstrationCallback != null) demonstrationCallback.onEnd();
        } else if (navigationCallback != null) {
            navigationCallback.onEnd();
        }
    }

    public Poi getClickedPoi() {
        return clickedPoi;
    }

    public int getLevelInView() {
        return levelInView;
    }

    public VenueLocation getCurrentLocation() {
        return currentLocation;
    }

    public void setOnMapInitializationDoneListener(OnMapInitializationDoneListener listener) {
        initializationDoneListener = listener;
    }

    public void setOnPoiClickListener(OnPoiClickListener listener) {
        poiClickListener = listener;
    }

    public void setOnLevelChangeListener(OnLevelChangeListener listener) {
        levelChangeListener = listener;
    }

    public void setOnLocationUpdatedListener(OnLocationUpdatedListener listener) {
        locationUpdatedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setNavigationDemonstrationCallback(NavigationDemonstrationCallback callback) {
        demonstrationCallback = callback;
    }

    public void setNavigationFromCurrentLocationCallback(NavigationCallback callback) {
        navigationCallback = callback;
    }

    // Style and camera settings: the stand-in draws nothing, so it only takes them.
    public void setAutomaticallyMoveCameraToFocus(boolean automatically) {
    }

    public void setNavigationLineBackgroundColor(int color) {
    }

    public void setSubViewTextColor(int color) {
    }

    public void setFocusOnBlueDotAtStart(boolean focus) {
    }

    public void setMinZoom(double zoom) {
    }

    public void setMaxZoom(double zoom) {
    }

    public void setInitialZoom(double zoom) {
    }

    public void setInitialTilt(double tilt) {
    }

    public void setInitialBearing(double bearing) {
    }
}
