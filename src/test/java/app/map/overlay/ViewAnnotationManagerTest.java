/*
 * Builds a MapView laid out at 360 by 180, a MapboxMap on it and a ViewAnnotationManager over
 * both, then adds one LatLng annotation twice. The expected screen point is read from the map's
 * own projection rather than hard-coded.
 */
package app.map.overlay;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.view.View;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An annotation's view is added over the map once, at its position's screen point, and removed again. */
@RunWith(RobolectricTestRunner.class)
public class ViewAnnotationManagerTest {
    @Test
    public void pinsViewAtPositionAndRemovesIt() {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        // Gives the view its size before the map is built and before any position is read from it.
        mapView.layout(0, 0, 360, 180);
        MapboxMap map = new MapboxMap(mapView);
        ViewAnnotationManager manager = new ViewAnnotationManager(mapView, map);
        LatLng position = new LatLng(22.3, 114.2);
        LatLngViewAnnotation annotation = new LatLngViewAnnotation(position, new View(mapView.getContext()));

        manager.addAnnotation(annotation);
        // The second add of the same annotation must not add a second child, as the child count
        // check below requires.
        manager.addAnnotation(annotation);
        // Read after the adds, from the same map instance the manager was given.
        PointF point = map.getProjection().toScreenLocation(position);
        assertEquals(1, mapView.getChildCount());
        // Compared with a 0.01 pixel tolerance because screen positions are floats.
        assertEquals(point.x, annotation.getView().getX(), 0.01f);
        assertEquals(point.y, annotation.getView().getY(), 0.01f);

        // Removal must take the annotation's view back off the MapView, leaving it with no
        // children.
        manager.removeAnnotation(annotation);
        assertEquals(0, mapView.getChildCount());
    }
}
