/*
 * Implements pinch zoom by sending every touch to a ScaleGestureDetector. Each scale step is
 * clamped so the total stays between 1x and 4x. The step is then applied as a relative postScale
 * about the pinch focus, on the matrix held in zoom. On the first step the view's current image
 * matrix is copied, so zooming starts from the fitted image. resetZoom clears the matrix and
 * returns the view to FIT_CENTER.
 */
package hk.org.ha.mbooking.utility;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view that zooms with two fingers (1x to 4x); resetZoom goes back to the whole image. */
public class mBookingTouchImageView extends AppCompatImageView
{
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public mBookingTouchImageView(Context context) { this(context, null); }

    public mBookingTouchImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float next = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                // Relative factor from the clamped total. For example, at 3.5x a pinch factor of
                // 1.5 gives next = 4, so f = 4 / 3.5, about 1.14.
                float f = next / scale;
                scale = next;
                if (getScaleType() != ScaleType.MATRIX) zoom.set(getImageMatrix());
                zoom.postScale(f, f, d.getFocusX(), d.getFocusY());
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        detector.onTouchEvent(event);
        // Every touch is consumed, so ordinary click handling on this view never receives it.
        return true;
    }

    public void resetZoom()
    {
        scale = 1f;
        zoom.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }
}
