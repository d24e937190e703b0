package com.galvetro.sdk.corelocation;

/**
 * The one JTS geometry factory the engine builds its points and constraint polygons with.
 */
final class GeometryFactory {
    static final org.locationtech.jts.geom.GeometryFactory instance = new org.locationtech.jts.geom.GeometryFactory();

    private GeometryFactory() {
    }
}
