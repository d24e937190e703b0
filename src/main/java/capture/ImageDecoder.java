package capture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes JPEG bytes at a size near the given width and height (a power-of-two sample). */
public class ImageDecoder
{
    public static Bitmap decodeScaled(byte[] data, int width, int height)
    {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, o);
        int sample = 1;
        while (width > 0 && height > 0 && o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height) sample *= 2;
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, o);
    }
}
