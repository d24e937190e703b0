/*
 * Decodes, rotates, watermarks, compresses and exports photos, and converts bitmaps to and from
 * Base64 JPEG text. A typical path is loadBitmapWithExif or rotateByOrientation, each calling
 * rotate and optionally drawWatermark, then saveCompressed. saveCompressed writes a JPEG whose
 * quality falls as the pixel count rises, rewrites it at quality 20 up to twice while it exceeds
 * 500 KiB, and ends by calling exportToStorage to copy the file to external storage. drawWatermark
 * also reapplies the app language from the shared HospitalDirectory settings before it loads the
 * watermark resource. decodeSampledFile and calculateInSampleSize are static and need no instance.
 */
package app.mbooking.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.resources.ids.HospitalDirectory;
import app.resources.ids.ImageResources;
import app.resources.ids.StringIds;

public class ImageHelper {
  final int thumbnailSize = 256;
  private Context context;
  private String storagePath = "/data";
  HospitalDirectory settings = HospitalDirectory.getInstance();

  public ImageHelper (Context context) {
    this.context = context;
  }

  /**
   * Returns a decode divisor taken from one side only: the height ratio for landscape images, the
   * width ratio otherwise, rounded to nearest. Example: a 4000x3000 image asked for at 1200x1920
   * is landscape, and 3000/1920 = 1.5625 rounds to 2. A result of 0, which happens when the chosen
   * side is under half its target, is treated as 1 by BitmapFactory.
   */
  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    final int height = options.outHeight;
    final int width = options.outWidth;
    int inSampleSize = 1;
    if (height <= reqHeight && width <= reqWidth) {
      inSampleSize = 1;
    } else {
      if (width > height) {
        inSampleSize = Math.round((float)height / (float)reqHeight);
      }
      else {
        inSampleSize = Math.round((float)width / (float)reqWidth);
      }
    }
    return inSampleSize;
  }

  public static Bitmap decodeSampledFile(String filePath, int reqWidth, int reqHeight) {
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass reads only the image bounds into options, so the sample size can be computed
    // without allocating pixels. The second pass then decodes for real.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filePath, options);
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(filePath, options);
  }

  /**
   * Scales and center-crops to a square of thumbnailSize, 256 by 256.
   */
  public Bitmap createThumbnail(Bitmap bitmap) {
    return ThumbnailUtils.extractThumbnail(bitmap, thumbnailSize, thumbnailSize);
  }

  /**
   * Takes a raw orientation code, not degrees: 0 turns the image 90 degrees and 3 turns it 180.
   * Any other value leaves the image unrotated but still places the watermark with the 180-degree
   * offsets; without a watermark it returns the input bitmap itself. Any Throwable, including
   * running out of memory, gives null.
   */
  public Bitmap rotateByOrientation(Bitmap bitmap, int exifOrientation, boolean drawWatermark) {
    Bitmap photo = bitmap;
    try {
      if (exifOrientation == 0) {
        photo = rotate(bitmap, 90);
        if (drawWatermark) {
          photo = drawWatermark(photo, 90);
        }
      } else if (exifOrientation == 3) {
        photo = rotate(bitmap, 180);
        if (drawWatermark) {
          photo = drawWatermark(photo, 180);
        }
      } else {
        if (drawWatermark) {
          photo = drawWatermark(bitmap, 180);
        }
      }
    }
    catch (Throwable e) {
      photo = null;
    }
    return photo;
  }

  /**
   * Base64 text that decodes to bytes that are not an image makes BitmapFactory return null.
   */
  public Bitmap decodeBase64Bitmap(String base64String) {
    byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
  }

  protected int pixelCount (Bitmap bitmap) {
    return bitmap.getWidth() * bitmap.getHeight();
  }

  /**
   * Encodes as JPEG at quality 40. The DEFAULT flag makes the Base64 output wrap with line breaks.
   */
  public String encodeBase64(Bitmap bitmap) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
    byte[] bytes = baos.toByteArray();
    return Base64.encodeToString(bytes, Base64.DEFAULT);
  }

  /**
   * Decodes the full-size file, then rotates by the angle that the EXIF orientation tag gives; a
   * missing tag counts as normal. The same angle is passed to drawWatermark to pick its offsets.
   * Flipped or transposed orientations fall to the default branch and are not rotated. An
   * unreadable file or a failed decode ends in the catch and returns null.
   */
  public Bitmap loadBitmapWithExif(String imagePath, boolean drawWatermark) {
    Bitmap photo;
    try {
      ExifInterface exif = new ExifInterface(imagePath);
      int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
      switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          photo = rotate(bitmap, 90);
          if (drawWatermark) {
            photo = drawWatermark(photo, 90);
          }
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          photo = rotate(bitmap, 180);
          if (drawWatermark) {
            photo = drawWatermark(photo, 180);
          }
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          photo = rotate(bitmap, 270);
          if (drawWatermark) {
            photo = drawWatermark(photo, 270);
          }
          break;
        default:
          photo = rotate(bitmap, 0);
          if (drawWatermark) {
            photo = drawWatermark(photo, 0);
          }
          break;
      }
    }
    catch (Throwable e) {
      photo = null;
    }
    return photo;
  }

  public Bitmap rotate(Bitmap bitmap, int degrees) {
    int h = bitmap.getHeight();
    int w = bitmap.getWidth();
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    // The rotation is about the origin and createBitmap shifts the result into view, so 90 and 270
    // swap width and height. The filter flag smooths the resampling.
    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    return rotatedBitmap;
  }

  /**
   * Draws on an 800x600 canvas: a black fill, then a white filled rectangle inset 5 px so a black
   * border remains, then black 28 px text. The title string sits at baseline (20, 80) and the
   * given text is wrapped to 790 px starting at (20, 140).
   */
  public Bitmap createTextImage(String t) {
    Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
    Canvas drawCanvas = new Canvas(bitmap);
    drawCanvas.drawBitmap(bitmap, 0, 0, null);

    drawCanvas.drawColor(Color.BLACK);
    TextPaint textPaint = new TextPaint();
    textPaint.setColor(Color.WHITE);
    textPaint.setAntiAlias(true);
    textPaint.setStrokeWidth(3);
    drawCanvas.drawRect(5, 5, 795, 595, textPaint);
    textPaint.setStrokeWidth(0);
    textPaint.setColor(Color.BLACK);
    textPaint.setTextSize(28);
    StaticLayout layout = new StaticLayout(t, textPaint, 790, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
    // save and restore wrap the translate, so only the wrapped body text is shifted.
    drawCanvas.save();
    drawCanvas.drawText(context.getString(StringIds.text_image_title), 20, 80, textPaint);
    drawCanvas.translate(20, 140);
    layout.draw(drawCanvas);
    drawCanvas.restore();
    return bitmap;
  }

  /**
   * Copies the input into a new mutable bitmap of the same size and draws the watermark onto the
   * copy, so the input bitmap is not drawn on.
   */
  public Bitmap drawWatermark(Bitmap bitmap, int rotation) {
    float xAxis = 0;
    float yAxis = 0;
    int h = bitmap.getHeight();
    int w = bitmap.getWidth();
    Bitmap result = Bitmap.createBitmap(w , h, Bitmap.Config.ARGB_8888);
    Canvas drawCanvas = new Canvas(result);
    drawCanvas.drawBitmap(bitmap, 0, 0, null);
    Bitmap watermark;
    // The canvas is turned 30 degrees around its center before drawing, so the watermark appears
    // tilted and the offsets below apply in that rotated frame.
    drawCanvas.rotate(30, w / 2.0f, h / 2.0f);
    switch (rotation) {
      case 90:
        yAxis = 500;
        break;
      case 270:
        yAxis = 500;
        break;
      case 0:
        xAxis = (float) (w / 2.5);
        // h / (1.8*h) is about 0.56 for any nonzero height, so y is under one pixel. x is 40% of
        // the width, for example 1200 for a 3000 px wide photo. Rotations other than 0, 90, 180
        // and 270 leave the watermark at (0, 0).
        yAxis = (float) (h / (1.8*h));
        break;
      case 180:
        xAxis = (float) (w / 2.5);
        yAxis = (float) (h / (1.8*h));
        break;
      default:
        break;
    }
    // Applies the language stored in settings to the context's resources before decoding, so the
    // watermark drawable is resolved under that locale. The mode is then written back as the EN or
    // CHI code that LanguageManager reports. setLanguage also saves the language to shared
    // preferences.
    LanguageManager languageManager = new LanguageManager(context);
    languageManager.setLanguage(settings.getMode());
    settings.setMode(languageManager.getLanguageCode());
    watermark = BitmapFactory.decodeResource(context.getResources(), ImageResources.watermark);
    drawCanvas.drawBitmap(watermark, xAxis, yAxis, null);

    return result;
  }

  /**
   * Picks the base directory by API level, using the app-specific external Pictures directory on
   * newer levels, then saves under its "/data" subfolder. The file name comes from ImageStorage,
   * mapped from the part of the source name before the first dot; for example, "/x/3.jpg" gives
   * the key "3". A failed copy is only printed.
   */
  public void exportToStorage(String sourceFilePath) {
    File fileDir;
    File storageDir;
    if (Build.VERSION.SDK_INT <= 29)
      fileDir = Environment.getExternalStoragePublicDirectory(context.getDir("mbooking", Context.MODE_PRIVATE).getAbsolutePath());
    else {
      fileDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }
    String[] parts = sourceFilePath.split("/");
    String fileName = parts[parts.length-1];
    String[] fileNameComponents = fileName.split("\\.");
    String key = fileNameComponents[0];
    ImageStorage imageStorage = new ImageStorage();
    fileName = imageStorage.getFileNameForKey(key);
    storageDir = new File(fileDir.getAbsolutePath() + storagePath);
    storageDir.mkdirs();
    File dstFile = new File(storageDir, fileName);
    BitmapFactory.decodeFile(sourceFilePath);
    try {
      imageStorage.copyFile(new File(sourceFilePath), dstFile);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void saveCompressed(Bitmap bitmap, String filePath) {
    FileOutputStream fos;
    fos = null;
    try {
      fos = new FileOutputStream(filePath);
    } catch (FileNotFoundException fnfe) {
      fnfe.printStackTrace();
    }

    // larger images get a lower JPEG quality
    int pixelCount = pixelCount(bitmap);
    // Example: a 4000x3000 photo has 12,000,000 pixels, which is at least 11,904,192, so it is
    // written at quality 25. Anything under 7,990,272 pixels gets quality 40.
    if (pixelCount >= 15872256)
      bitmap.compress(Bitmap.CompressFormat.JPEG, 20, fos);
    else if (pixelCount >= 11904192)
      bitmap.compress(Bitmap.CompressFormat.JPEG, 25, fos);
    else if (pixelCount >= 8856576)
      bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
    else if (pixelCount >= 7990272)
      bitmap.compress(Bitmap.CompressFormat.JPEG, 35, fos);
    else
      bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);

    File file = new File(filePath);
    // If the file is over 500 KiB after the first write, it is decoded again and rewritten at
    // quality 20. The requested size equals the bitmap's own size, so the sample size is 1: only
    // the quality drops, not the resolution.
    if (file.length() > 500L * 1024L) {
      Bitmap srcPhoto = decodeSampledFile(filePath, bitmap.getWidth(), bitmap.getHeight());
      FileOutputStream resizedFos = null;
      try {
        resizedFos = new FileOutputStream(filePath);
      } catch (FileNotFoundException fnfe) {
        fnfe.printStackTrace();
      }
      srcPhoto.compress(Bitmap.CompressFormat.JPEG, 20, resizedFos);

      try {
        resizedFos.flush();
        resizedFos.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // The same check runs again on the rewritten file, because the File object reads the current
    // length on each call. At most two extra rewrites happen.
    if (file.length() > 500*1024) {
      Bitmap srcPhoto = ImageHelper.decodeSampledFile(filePath, bitmap.getWidth(), bitmap.getHeight());
      FileOutputStream resizedFos = null;
      try {
        resizedFos = new FileOutputStream(filePath);
      } catch (FileNotFoundException fnfe) {
        fnfe.printStackTrace();
      }
      srcPhoto.compress(Bitmap.CompressFormat.JPEG, 20, resizedFos);
      try {
        resizedFos.flush();
        resizedFos.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    try {
      fos.flush();
      fos.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // The export runs after the first stream is closed, so the copy reads the file as last
    // written.
    exportToStorage(filePath);
  }
}
