/*
 * Checks that the single-camera and single-user subscribing views create their render unit on
 * startRunning, pass it the camera id or the instance type and user id, and stop it again. Each
 * view is subclassed so createRenderingUnit returns a concrete unit that the test reads back
 * through mRenderingUnit. The camera view is stopped by release; the user view, attached to an
 * activity window, is stopped only by ConfEventManager's before-cleanup notice.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import org.robolectric.RuntimeEnvironment;

import com.belrozo.videobox.util.ConfEventManager;
import com.belrozo.videobox.view.video.VideoRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZmSubscribingViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Exact 200 by 200 measure and layout, so the view has a size before startRunning.
     */
    private static void layOut(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 200, 200);
    }

    @Test
    public void cameraViewRunsItsUnitOnTheCameraAndReleaseStopsIt() {
        ZmSingleCameraSubscribingView view = new ZmSingleCameraSubscribingView(context) {
            @NonNull
            @Override
            protected ZmBaseRenderUnit createRenderingUnit(int groupIndex, int width, int height) {
                // The unit is built with the group index and size the view passes in.
                return new ZmCameraSubscribingRenderUnit(true, groupIndex, 0, width, height);
            }
        };
        // init comes before layout and startRunning in both tests.
        view.init(context, VideoRenderer.Type.VideoScene);
        layOut(view);
        view.startRunning("front");
        // Read after startRunning, the point at which the test expects the unit to exist.
        ZmCameraSubscribingRenderUnit unit = (ZmCameraSubscribingRenderUnit) view.mRenderingUnit;

        assertEquals("front", unit.getCameraId());
        assertTrue(unit.isRunning());
        view.release();
        assertFalse(unit.isRunning());
        // release must also leave the view uninitialised.
        assertFalse(view.isInitialized());
    }

    @Test
    public void userViewRunsItsUnitOnTheUserUntilTheConferenceIsCleanedUp() {
        ZmSingleUserSubscribingView view = new ZmSingleUserSubscribingView(context) {
            @NonNull
            @Override
            protected ZmBaseRenderUnit createRenderingUnit(int groupIndex, int width, int height) {
                return new ZmUserSubscribingRenderUnit(false, groupIndex, 0, width, height);
            }
        };
        view.init(context, VideoRenderer.Type.VideoScene);
        // Attached to an activity window and idled before layout and startRunning.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        layOut(view);
        // 2 must come back as the unit's instance type and 42 as its user id.
        view.startRunning(2, 42L);
        ZmUserSubscribingRenderUnit unit = (ZmUserSubscribingRenderUnit) view.mRenderingUnit;

        assertEquals(2, unit.getInstType());
        assertEquals(42L, unit.getUserId());
        assertTrue(unit.isRunning());
        // No release call here: the cleanup notice alone must stop the unit and leave the view
        // uninitialised.
        ConfEventManager.getInstance().notifyBeforeConfCleanedUp();
        assertFalse(unit.isRunning());
        assertFalse(view.isInitialized());
    }
}
