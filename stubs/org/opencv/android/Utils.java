// Stand-in for OpenCV for Android's Utils (native on Android): converts between an Android Bitmap
// and an OpenCV Mat in Java, as the real one does: bitmapToMat gives a CV_8UC4 RGBA Mat;
// matToBitmap takes a CV_8UC1 (grey), CV_8UC3 (RGB) or CV_8UC4 (RGBA) Mat of the bitmap's size.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {
  public static void bitmapToMat(Bitmap bmp, Mat mat) {
    bitmapToMat(bmp, mat, false);
  }

  /**
   * Both alpha flags in this stub are ignored: getPixels and setPixels use unpremultiplied
   * colours, unlike OpenCV's native copy of premultiplied bytes.
   */
  public static void bitmapToMat(Bitmap bmp, Mat mat, boolean unPremultiplyAlpha) {
    int width = bmp.getWidth();
    int height = bmp.getHeight();
    int[] pixels = new int[width * height];
    bmp.getPixels(pixels, 0, width, 0, 0, width, height);
    byte[] rgba = new byte[pixels.length * 4];
    for (int i = 0; i < pixels.length; i++) {
      int p = pixels[i];
      rgba[i * 4] = (byte) (p >> 16);
      rgba[i * 4 + 1] = (byte) (p >> 8);
      rgba[i * 4 + 2] = (byte) p;
      rgba[i * 4 + 3] = (byte) (p >>> 24);
    }
    mat.create(height, width, CvType.CV_8UC4);
    mat.put(0, 0, rgba);
  }

  public static void matToBitmap(Mat mat, Bitmap bmp) {
    matToBitmap(mat, bmp, false);
  }

  public static void matToBitmap(Mat mat, Bitmap bmp, boolean premultiplyAlpha) {
    int width = bmp.getWidth();
    int height = bmp.getHeight();
    int channels = mat.channels();
    if (mat.cols() != width || mat.rows() != height || mat.depth() != CvType.CV_8U
        || (channels != 1 && channels != 3 && channels != 4)) {
      throw new IllegalArgumentException("Mat must be CV_8UC1, CV_8UC3 or CV_8UC4 of the bitmap's size");
    }
    byte[] data = new byte[width * height * channels];
    mat.get(0, 0, data);
    int[] pixels = new int[width * height];
    for (int i = 0; i < pixels.length; i++) {
      int r = data[i * channels] & 0xff;
      int g = channels == 1 ? r : data[i * channels + 1] & 0xff;
      int b = channels == 1 ? r : data[i * channels + 2] & 0xff;
      int a = channels == 4 ? data[i * channels + 3] & 0xff : 0xff;
      pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
    }
    bmp.setPixels(pixels, 0, width, 0, 0, width, height);
  }
}
