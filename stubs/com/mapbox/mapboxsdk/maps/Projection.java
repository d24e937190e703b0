// Stand-in for the map renderer's projection (com.mapbox.mapboxsdk.maps.Projection, native in the
// library): the whole world drawn plate carrée over the view, longitude across and latitude down.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Projection {
    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    public PointF toScreenLocation(LatLng latLng) {
        return new PointF((float) ((latLng.getLongitude() + 180) / 360 * mapView.getWidth()),
                (float) ((90 - latLng.getLatitude()) / 180 * mapView.getHeight()));
    }
}
