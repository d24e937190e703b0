/*
 * Checks that ZmImmersiveGestureHandleView hands a tap to the CustomerGestureModel stored as an
 * extra on a render unit built with the view's own group index. tap sends a down and an up at one
 * point, then advances the main looper by one second so posted or delayed callbacks run before the
 * assertions. The first test taps inside and outside the unit's 100 by 100 size and expects only
 * the inside tap, with its coordinates; the second sends the tap to a laid-out parent FrameLayout
 * and expects it to reach the model as well.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.belrozo.videobox.confapp.meeting.immersive.model.CustomerGestureModel;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZmImmersiveGestureHandleViewTest {

    private static void tap(View view, float x, float y) {
        // Both events share one down time; the up is stamped 50 ms later.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // One second of looper time lets anything the view posted or delayed run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static ZmImmersiveGestureHandleView newView(Context context) {
        // The overridden surface and lifecycle hooks do nothing, so only touch handling is
        // exercised.
        return new ZmImmersiveGestureHandleView(context) {
            @Override
            public void onGLSurfaceFirstAvaliable(int width, int height) {
            }

            @Override
            public void onGLSurfaceSizeChanged(int width, int height) {
            }

            @Override
            public void onRelease() {
            }

            @Override
            public void onStopRunning(boolean recycleBitmap) {
            }
        };
    }

    @Test
    public void aTapGoesToTheGestureModelOfTheUnitUnderIt() {
        Context context = RuntimeEnvironment.getApplication();
        ZmImmersiveGestureHandleView view = newView(context);
        List<String> got = new ArrayList<>();
        // The unit gets the view's group index, which is how a tap on this view is expected to
        // find it.
        ZmBaseRenderUnit unit = new ZmBaseRenderUnit(false, view.getGroupIndex(), 0, 100, 100);
        // The model is attached under this extra key, where the view must look it up for the tap
        // to arrive.
        unit.putExtra("custom_layout_extra_custom_gesture_model", new CustomerGestureModel() {
            @Override
            public String getId() {
                return "stage";
            }

            @Override
            public void onClick(float x, float y) {
                // Coordinates are cut to int so the recorded string can be compared exactly.
                got.add("click " + (int) x + "," + (int) y);
            }

            @Override
            public void onDoubleClick(float x, float y) {
                got.add("double click");
            }
        });
        // release runs in finally so it happens even if a tap throws.
        try {
            tap(view, 30, 40);
            tap(view, 150, 40);
        } finally {
            unit.release();
        }
        // Only the tap at 30,40 is recorded: the tap at x 150 lies beyond the unit's 100 width,
        // and neither produces a double click.
        assertEquals(Collections.singletonList("click 30,40"), got);
    }

    @Test
    public void aTapThroughTheParentLayoutReachesTheModel() {
        Context context = RuntimeEnvironment.getApplication();
        ZmImmersiveGestureHandleView view = newView(context);
        // Measured and laid out at exactly 200 by 200 so the child view has bounds when the touch
        // is dispatched.
        FrameLayout parent = new FrameLayout(context);
        parent.addView(view);
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 200);
        List<String> got = new ArrayList<>();
        ZmBaseRenderUnit unit = new ZmBaseRenderUnit(false, view.getGroupIndex(), 0, 100, 100);
        unit.putExtra("custom_layout_extra_custom_gesture_model", new CustomerGestureModel() {
            @Override
            public String getId() {
                return "stage";
            }

            @Override
            public void onClick(float x, float y) {
                got.add("click");
            }

            @Override
            public void onDoubleClick(float x, float y) {
            }
        });
        try {
            // The tap goes to the parent, which must pass it down to the gesture view.
            tap(parent, 30, 40);
        } finally {
            unit.release();
        }
        assertEquals(Collections.singletonList("click"), got);
    }
}
