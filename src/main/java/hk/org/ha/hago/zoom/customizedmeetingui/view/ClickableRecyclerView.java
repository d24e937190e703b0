/*
 * Feeds every touch to a GestureDetector before normal dispatch, so a single tap also calls
 * performClick while scrolling and item handling still receive the event.
 */
package hk.org.ha.hago.zoom.customizedmeetingui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView that passes a tap anywhere on it, items included, to its OnClickListener. */
public class ClickableRecyclerView extends RecyclerView {
    private final GestureDetector tapDetector;

    public ClickableRecyclerView(Context context) {
        this(context, null);
    }

    public ClickableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored, so it never consumes an event that the list or its
        // items need.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
