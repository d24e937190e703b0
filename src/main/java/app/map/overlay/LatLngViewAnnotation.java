/*
 * Pins an Android view to a map coordinate: after setMap supplies a projection, updatePosition
 * converts the LatLng to screen pixels and moves the view's top-left corner there.
 */
package app.map.overlay;

import android.graphics.PointF;
import android.view.View;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.Projection;

public class LatLngViewAnnotation {

    private LatLng latLng;
    private final View view;
    private Projection mapboxMap;

    public LatLngViewAnnotation(LatLng latLng, View view) {
        this.latLng = latLng;
        this.view = view;
    }

    View getView() {
        return view;
    }

    public void setListener(Listener listener) {
    }

    void setMap(Projection mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    /**
     * setMap must have been called first, or mapboxMap is null.
     */
    void updatePosition() {
        PointF point = mapboxMap.toScreenLocation(latLng);
        view.setX(point.x);
        view.setY(point.y);
    }
    public interface Listener {
    }
}
