package app.map.overlay;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.n_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps annotation views placed over the map view, repositioning all of them on each callback.
 */
public class ViewAnnotationManager implements MapView.l_2 {

    private final MapView mapView;
    private final n_2 map;
    private final List<LatLngViewAnnotation> annotations = new ArrayList<>();
    private boolean attached;

    public ViewAnnotationManager(MapView mapView, n_2 map) {
        this.mapView = mapView;
        this.map = map;
    }

    private void updateAnnotations() {
        for (LatLngViewAnnotation annotation : annotations) {
            annotation.updatePosition();
        }
    }

    public void addAnnotation(LatLngViewAnnotation annotation) {
        // Ignores the call when mapView.y() is true and ignores duplicates, so each view is added
        // once.
        if (mapView.y() || annotations.contains(annotation)) {
            return;
        }
        // The callback is registered once, on the first successful add, and never unregistered.
        if (!attached) {
            attached = true;
            mapView.i(this);
        }
        // The map must be set before updatePosition runs below.
        annotation.setMap(map.z());
        mapView.addView(annotation.getView());
        annotations.add(annotation);
        // Positions the view immediately instead of waiting for the next callback.
        annotation.updatePosition();
    }

    public void removeAnnotation(LatLngViewAnnotation annotation) {
        if (mapView.y() || !annotations.contains(annotation)) {
            return;
        }
        mapView.removeView(annotation.getView());
        annotations.remove(annotation);
    }

    @Override
    public void e(boolean reset) {
        updateAnnotations();
    }
}
