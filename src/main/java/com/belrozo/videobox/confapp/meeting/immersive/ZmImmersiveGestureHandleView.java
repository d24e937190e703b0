/*
 * A render view that turns raw touches into click and double-click actions on the render unit
 * under the finger. Each constructor creates a ZmGestureDetector and attaches the inner listener,
 * and onTouchEvent passes every event to that detector. For a click or double-click, the listener
 * finds the top focusable render unit at that point within this view's group index. It then
 * forwards the same coordinates to the CustomerGestureModel stored on that unit as an extra.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belrozo.videobox.confapp.meeting.immersive.model.CustomerGestureModel;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmMultipleRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitController;

import us.zoom.proguard.ZmLog;
import us.zoom.androidlib.util.ZmGestureDetector;

public abstract class ZmImmersiveGestureHandleView extends ZmMultipleRenderView {

    /**
     * Set by initGestureDetector in every constructor, so it is non-null before the first touch
     * event can arrive.
     */
    private ZmGestureDetector mGestureDetector;

    private static final String TAG = "ZmImmersiveGestureHandleView";

    public ZmImmersiveGestureHandleView(Context context) {
        super(context);
        initGestureDetector(context);
    }

    public ZmImmersiveGestureHandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector(context);
    }

    public ZmImmersiveGestureHandleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector(context);
    }

    /**
     * Runs right after super in each constructor. The listener is an inner class, so its callbacks
     * can use this view's getGroupIndex.
     */
    private void initGestureDetector(Context context) {
        mGestureDetector = new ZmGestureDetector(context);
        mGestureDetector.setOnGestureListener(new OnGestureListener());
    }

    /**
     * Always returns true, so the whole touch sequence reaches the gesture detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's own return value is ignored. Consuming every event keeps later events of
        // the sequence, such as the second tap of a double-click, coming to this view.
        mGestureDetector.onTouchEvent(event);
        return true;
    }


    private class OnGestureListener extends ZmGestureDetector.SimpleZmOnGestureListener {

        /**
         * Resolves a touch point to a gesture model. The float coordinates are truncated to int,
         * so x = 10.7 is looked up as 10. The lookup is limited to this view's group. It returns
         * null when no unit contains the point. If the stored extra is of another type, the cast
         * throws ClassCastException.
         */
        private CustomerGestureModel findTargetModel(float x, float y) {
            ZmBaseRenderUnit target =
                    ZmRenderUnitController.getInstance().getTopFocusableUnitContainsPoint((int) x,
                            (int) y, getGroupIndex());
            if (target == null) {
                return null;
            }
            return (CustomerGestureModel) target.getExtra("custom_layout_extra_custom_gesture_model");
        }


        @Override
        public void onClick(float x, float y) {
            ZmLog.d(TAG, "onClick() called with: x = [" + x + "], y = [" + y + "]");
            // A touch outside every focusable unit, or on a unit without a model, is dropped after
            // the log line.
            CustomerGestureModel targetModel = findTargetModel(x, y);
            if (targetModel != null) {
                ZmLog.d(TAG, "onClick() targetModel = [" + targetModel.getId() + "]");
                targetModel.onClick(x, y);
            }
        }

        @Override
        public void onDoubleClick(float x, float y) {
            ZmLog.d(TAG, "onDoubleClick() called with: x = [" + x + "], y = [" + y + "]");
            // Resolved the same way as a single click, so only the top focusable unit at the point
            // receives the double-click.
            CustomerGestureModel targetModel = findTargetModel(x, y);
            if (targetModel != null) {
                ZmLog.d(TAG, "onDoubleClick() targetModel = [" + targetModel.getId() + "]");
                targetModel.onDoubleClick(x, y);
            }
        }

        @Override
        public void onDragBegan(float x, float y) {
            ZmImmersiveMgr.getInstance().isSceneController();
        }

        @Override
        public void onDragging(float x, float y, float dx, float dy) {
            ZmImmersiveMgr.getInstance().isSceneController();
        }

        @Override
        public void onDragFinished(float x, float y) {
            ZmImmersiveMgr.getInstance().isSceneController();
        }

        @Override
        public void onZoomBegan(float x, float y) {
            ZmImmersiveMgr.getInstance().isSceneController();
        }

        @Override
        public void onZooming(float x, float y, float scrollSpan) {
            ZmImmersiveMgr.getInstance().isSceneController();
        }

        @Override
        public void onZoomFinished() {
            ZmImmersiveMgr.getInstance().isSceneController();
        }
    }
}
