// Stand-in for the map renderer's map controller (com.mapbox.mapboxsdk.maps.MapboxMap, native in the
// library): it only hands out the projection of its view.
package com.mapbox.mapboxsdk.maps;

public class MapboxMap {
    private final Projection projection;

    public MapboxMap(MapView mapView) {
        this.projection = new Projection(mapView);
    }

    public Projection getProjection() {
        return projection;
    }
}
