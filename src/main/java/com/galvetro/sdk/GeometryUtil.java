/*
 * Computes distances in meters between points that may sit on different building levels, and from
 * a point to a line segment or a polygon, using Turf's geodesic distance. A level difference adds
 * a fixed 13 m per level, and distanceToPolygon builds on distancePointToSegment.
 */
package com.galvetro.sdk;

import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;

import java.util.List;

import com.mapbox.turf.TurfJoins;
import com.mapbox.turf.TurfMeasurement;

public class GeometryUtil {
  private static final int METERS_PER_LEVEL = 13;
  
  private static double dot(double x1, double y1, double x2, double y2) {
    return x1 * x2 + y1 * y2;
  }
  
  public static double distance(double longitude1, double latitude1, int level1, double longitude2, double latitude2, int level2) {
    return distance(Point.fromLngLat(longitude1, latitude1), level1, Point.fromLngLat(longitude2, latitude2), level2);
  }
  
  /**
   * Projects the point onto the segment in plain longitude/latitude, then measures geodesic meters
   * to the nearest point on the segment. For example, with p1 (0,0), p2 (2,0) and point (1,1), t =
   * 2 and d = 4, so the nearest point is (1,0). A zero-length segment gives t = 0 and falls to p1.
   */
  public static double distancePointToSegment(Point point, Point p1, Point p2) {
    double A = p2.longitude() - p1.longitude();
    double B = p2.latitude() - p1.latitude();
    double t = dot(point.longitude() - p1.longitude(), point.latitude() - p1.latitude(), A, B);
    if (t <= 0.0D)
      return TurfMeasurement.distance(point, p1, "meters"); 
    double d = dot(A, B, A, B);
    if (d <= t)
      return TurfMeasurement.distance(point, p2, "meters"); 
    t /= d;
    return TurfMeasurement.distance(point, Point.fromLngLat(p1.longitude() + t * A, p1.latitude() + t * B), "meters");
  }
  
  /**
   * Maps -999999 to level 0; every other value passes through unchanged.
   */
  public static int getActualLevel(int lvl) {
    return (lvl == -999999) ? 0 : lvl;
  }
  
  /**
   * Returns zero when TurfJoins.inside reports the point as inside. Otherwise it takes the minimum
   * over each pair of consecutive points in every ring; a null point breaks the chain, and a
   * polygon with no usable segment gives positive infinity.
   */
  static double distanceToPolygon(Point point, Polygon polygon) {
    if (TurfJoins.inside(point, polygon))
      return 0.0D; 
    double minDis = Double.POSITIVE_INFINITY;
    for (List<Point> ring : polygon.coordinates()) {
      Point p0 = null;
      for (Point p1 : ring) {
        if (p0 != null && p1 != null) {
          double d = distancePointToSegment(point, p0, p1);
          minDis = Math.min(minDis, d);
        } 
        p0 = p1;
      } 
    } 
    return minDis;
  }
  
  /**
   * For example, levels 2 and -1 add 3 * 13 = 39 m to the ground distance, and a level of -999999
   * counts as 0.
   */
  public static double distance(Point point1, int level1, Point point2, int level2) {
    int lvl1 = getActualLevel(level1);
    int lvl2 = getActualLevel(level2);
    return TurfMeasurement.distance(point1, point2, "meters") + Math.abs(lvl1 - lvl2) * 13;
  }
}
