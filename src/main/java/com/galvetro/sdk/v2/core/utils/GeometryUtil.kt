/*
 * Computes distances in meters between geographic points and from a point to a polygon's edges.
 * The level-aware distance overloads measure the horizontal distance with Turf and add a fixed
 * height for each floor of difference. distancePointToPolygon walks each ring's consecutive vertex
 * pairs and keeps the smallest result of distancePointToSegment. That function projects the point
 * onto the segment in raw longitude/latitude degrees, then measures the geodesic distance to the
 * chosen point.
 */
package com.galvetro.sdk.v2.core.utils

import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.turf.TurfJoins
import com.mapbox.turf.TurfMeasurement
import kotlin.math.abs

internal object GeometryUtil {
    /**
     * Meters added per floor of level difference: 50 m horizontally between levels 1 and 3 gives
     * 50 + 2 * 13 = 76.
     */
    private const val FLOOR_HEIGHT_DISTANCE_METER = 13
    private val TAG = "GalvetroLocationEngine"

    /**
     * Calculate distance between two lat-lng based points,
     * adding a fixed height for each floor of difference.
     */
    fun distance(lngA: Double, latA: Double, levelA: Int, lngB: Double, latB: Double, levelB: Int) =
        distance(
            Point.fromLngLat(lngA, latA),
            levelA,
            Point.fromLngLat(lngB, latB),
            levelB
        )

    /**
     * If outsideBoundary is true and the point is inside, the result is 0. Otherwise the result is
     * the distance to the nearest edge of any ring, holes included. A polygon with no coordinates
     * yields POSITIVE_INFINITY.
     */
    fun distancePointToPolygon(p: Point, polygon: Polygon, outsideBoundary: Boolean = true): Double {
        if (outsideBoundary && TurfJoins.inside(p, polygon)) {
            return 0.0
        }

        // The outer fold carries the running minimum from ring to ring, and each inner fold starts
        // from it.
        return polygon.coordinates().fold(
            initial = Double.POSITIVE_INFINITY,
            operation = { distance, points ->
                var previousPoint : Point? = null
                points.fold(
                    initial = distance,
                    operation = { distanceToPoint, point ->
                        val start = previousPoint
                        previousPoint = point
                        if (start != null && point != null) {
                            // Each vertex is paired with the one before it, so a ring's first
                            // vertex only primes previousPoint. Because GeoJSON rings repeat their
                            // first vertex at the end, the last pair covers the closing edge.
                            kotlin.math.min(
                                distanceToPoint,
                                distancePointToSegment(p, start, point)
                            )
                        } else {
                            distanceToPoint
                        }
                    }
                )
            }
        )
    }

    /**
     * Clamped projection done in degree space rather than meters. Example: a=(0,0), b=(2,0),
     * p=(1,1) gives ABAP=2 and |AB|²=4, so ratio=0.5 and C=(1,0).
     */
    fun distancePointToSegment(p: Point, a: Point, b: Point) : Double {
        val ABx = b.longitude() - a.longitude()
        val ABy = b.latitude() - a.latitude()
        val APx = p.longitude() - a.longitude()
        val APy = p.latitude() - a.latitude()
        val ABAP = dot(APx, APy, ABx, ABy)

        return when {
            ABAP <= 0.0 -> {
                TurfMeasurement.distance(p, a, "meters")
            }
            // Projection lands beyond b. A zero-length segment (a == b) gives ABAP=0 and takes the
            // first branch, so the division below never sees 0.
            ABAP >= dot(ABx, ABy, ABx, ABy) -> {
                TurfMeasurement.distance(p, b, "meters")
            }
            else -> {
                val ratio = ABAP / dot(ABx, ABy, ABx, ABy)
                val pointC = Point.fromLngLat(a.longitude() + ABx * ratio, a.latitude() + ABy * ratio)
                TurfMeasurement.distance(p, pointC, "meters")
            }
        }
    }

    private fun dot(uLng: Double, uLat: Double, vLng: Double, vLat: Double) : Double {
        return uLng * vLng + uLat * vLat
    }


    /**
     * Calculate distance between two points,
     * adding a fixed height for each floor of difference when both levels are known.
     */
    fun distance(pointA: Point?, levelA: Int?, pointB: Point?, levelB: Int?): Double {
        // A null point throws NullPointerException here. Only the levels may be null.
        var d = TurfMeasurement.distance(pointA!!, pointB!!, "meters")
        // If either level is null, only the horizontal distance is returned.
        if (levelA != null && levelB != null) {
            // Account for a floor difference by adding to the horizontal distance a metric equivalent to the distance between floors
            d += (abs(levelA - levelB)) * FLOOR_HEIGHT_DISTANCE_METER
        }
        return d
    }
}
