/*
 * Keeps views pinned to map coordinates as the camera moves. Adding an annotation registers this
 * manager as a camera listener on first use, hands the annotation the map's projection, adds its
 * view to the MapView and places it, and each camera change then repositions every listed
 * annotation. Both add and remove do nothing once the MapView is destroyed.
 */
package app.map.overlay;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

public class ViewAnnotationManager implements MapView.OnCameraDidChangeListener {

    private final MapView mapView;
    private final MapboxMap map;
    private final List<LatLngViewAnnotation> annotations = new ArrayList<>();
    /**
     * Ensures the camera listener is registered only once; it is never cleared, even when the list
     * empties.
     */
    private boolean attached;

    public ViewAnnotationManager(MapView mapView, MapboxMap map) {
        this.mapView = mapView;
        this.map = map;
    }

    private void updateAnnotations() {
        for (LatLngViewAnnotation annotation : annotations) {
            annotation.updatePosition();
        }
    }

    public void addAnnotation(LatLngViewAnnotation annotation) {
        // Ignores the call when mapView.isDestroyed() is true and ignores duplicates, so each view is added
        // once.
        if (mapView.isDestroyed() || annotations.contains(annotation)) {
            return;
        }
        if (!attached) {
            attached = true;
            mapView.addOnCameraDidChangeListener(this);
        }
        // The projection has to be set before updatePosition below reads it.
        annotation.setMap(map.getProjection());
        mapView.addView(annotation.getView());
        annotations.add(annotation);
        annotation.updatePosition();
    }

    public void removeAnnotation(LatLngViewAnnotation annotation) {
        // An annotation that was never added is ignored, so its view is left untouched.
        if (mapView.isDestroyed() || !annotations.contains(annotation)) {
            return;
        }
        mapView.removeView(annotation.getView());
        annotations.remove(annotation);
    }

    @Override
    public void onCameraDidChange(boolean reset) {
        updateAnnotations();
    }
}
