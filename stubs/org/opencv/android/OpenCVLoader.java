// Stand-in for OpenCV for Android's OpenCVLoader (its Android libraries cannot load on a JVM):
// initLocal loads the JVM build of OpenCV's native library that org.openpnp:opencv ships.
package org.opencv.android;

public class OpenCVLoader {
  public static boolean initLocal() {
    try {
      nu.pattern.OpenCV.loadLocally();
      return true;
    } catch (Throwable e) {
      return false;
    }
  }
}
