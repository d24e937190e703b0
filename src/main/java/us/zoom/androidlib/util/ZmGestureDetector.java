/*
 * Turns a raw MotionEvent stream into a small set of gestures (click, double click, long press,
 * drag and pinch zoom) and reports each one to a single IZmOnGestureListener. onTouchEvent runs a
 * pre-pass that records the down point and flags multi-touch. It then hands the event to either
 * the scale detector or the plain gesture detector, depending on that flag and the current mode. A
 * post-pass reports the end of a drag and resets the per-gesture state on up or cancel. The inner
 * detector callbacks share mTouchMode with onTouchEvent, so once one gesture claims a mode the
 * others are held off until the pointers lift.
 */
package us.zoom.androidlib.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;

import us.zoom.proguard.ZmLog;

public class ZmGestureDetector {
    @NonNull
    private final GestureDetector mGestureDetector;
    @NonNull
    private final ScaleGestureDetector mScaleGestureDetector;

    /**
     * Records which gesture currently owns the touch stream. The detector callbacks set it, and it
     * goes back to NONE on up or cancel, or when scaling ends.
     */
    private enum TouchMode {
        NONE,
        DRAG,
        ZOOM,
        LONG_CLICK,
    }

    private static final String TAG = "ZmGestureDetector";

    // 当前模式
    private TouchMode mTouchMode = TouchMode.NONE;
    /**
     * Holds the last fling velocity, which onDragFinished reports. It stays 0 when a drag ends
     * without a fling, because both down and up clear it.
     */
    private float mVelocityX;
    private float mVelocityY;
    /**
     * Holds the raw screen position of the previous onDragging report, so each report can carry
     * the step since the last one.
     */
    private float mLastDragRawX;
    private float mLastDragRawY;
    /**
     * Holds the down point in view coordinates, which onZoomBegan reports as the zoom start.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Set when a second pointer goes down and cleared only on up or cancel, so a gesture stays
     * multi-pointer even after the extra fingers lift.
     */
    private boolean mIsMultiPointer;

    // 事件监听器
    @NonNull
    private IZmOnGestureListener mListener;

    public ZmGestureDetector(@NonNull Context context) {
        mGestureDetector = new GestureDetector(context, new OnGestureListener());
        mScaleGestureDetector = new ScaleGestureDetector(context, new OnScaleGestureListener());

        // The default listener only logs, so callbacks have a listener to call before
        // setOnGestureListener is used.
        mListener = new SimpleZmOnGestureListener();
    }

    /**
     * Runs after both detectors so that onFling, which GestureDetector calls while handling
     * ACTION_UP, has already stored the velocity before onDragFinished reads it.
     */
    private void processEventAfterPassToDetector(@NonNull MotionEvent event) {
        int actionMasked = event.getActionMasked();
        switch (actionMasked) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Only a drag gets a finish callback here: a zoom finishes through onScaleEnd, and
                // a long press has no finish callback.
                if (mTouchMode == TouchMode.DRAG) {
                    mListener.onDragFinished(mVelocityX, mVelocityY);
                }
                mDownX = 0;
                mDownY = 0;
                mVelocityX = 0;
                mVelocityY = 0;
                mIsMultiPointer = false;
                mTouchMode = TouchMode.NONE;
            }

        }
    }

    private void processEventBeforePassToDetector(@NonNull MotionEvent event) {
        int actionMasked = event.getActionMasked();
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = event.getX();
                mDownY = event.getY();
                mVelocityX = 0;
                mVelocityY = 0;
                break;
            }
            // Feeding a copy of the event as ACTION_CANCEL makes the plain detector drop its
            // pending tap, long-press and scroll tracking, so the second finger cannot later
            // complete a click. The copy is recycled because obtain hands out a pooled event.
            case MotionEvent.ACTION_POINTER_DOWN: {
                mIsMultiPointer = true;
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                mGestureDetector.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
                break;
            }
        }
    }

    /**
     * Returns true if whichever detector received the event consumed it. In a two-finger pinch the
     * mode is NONE or ZOOM, so only the scale detector sees the events. A one-finger drag that
     * later adds a finger stays in DRAG, and then neither detector sees further events. At up it
     * finishes with velocity 0, because the fling was never detected.
     */
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        processEventBeforePassToDetector(event);

        boolean result = false;
        if (mIsMultiPointer && mTouchMode != TouchMode.DRAG && mTouchMode != TouchMode.LONG_CLICK) {
            result = mScaleGestureDetector.onTouchEvent(event);
        }
        // 多指或缩放中时不再交给普通手势处理
        if (!mIsMultiPointer && mTouchMode != TouchMode.ZOOM && mGestureDetector.onTouchEvent(event)) {
            result = true;
        }

        processEventAfterPassToDetector(event);
        return result;
    }

    /**
     * Replaces the target of every later callback, including one for a gesture already in
     * progress.
     */
    public void setOnGestureListener(@NonNull IZmOnGestureListener listener) {
        mListener = listener;
    }

    private class OnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Reports the initial down point as the zoom start, not the scale focus.
            mListener.onZoomBegan(mDownX, mDownY);
            mTouchMode = TouchMode.ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // ignore it while event is too small
            float scale = detector.getScaleFactor();
            // Steps within 1% of 1.0 are skipped. Returning false keeps the detector's previous
            // span, so small moves add up. For example, a first move of 1.006 is skipped, and a
            // second one bringing the total to 1.012 is reported as 1.012.
            if (scale >= 1.01f || scale <= 0.99f) {
                mListener.onZooming(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
            return false;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            mListener.onZoomFinished();
            // Only the mode is reset here. mIsMultiPointer stays true, so taps and drags remain
            // blocked until every finger is up.
            mTouchMode = TouchMode.NONE;
        }
    }

    private class OnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
            // The first scroll of a gesture claims DRAG. It reports the down point in view
            // coordinates and seeds the last position from the down point, so the first step's
            // delta equals its total delta.
            if (mTouchMode == TouchMode.NONE) {
                mListener.onDragBegan(downEvent.getX(), downEvent.getY());
                mLastDragRawX = downEvent.getRawX();
                mLastDragRawY = downEvent.getRawY();
                mTouchMode = TouchMode.DRAG;
            }
            if (mTouchMode == TouchMode.DRAG) {
                float beginX = downEvent.getRawX();
                float beginY = downEvent.getRawY();
                float currentX = currentEvent.getRawX();
                float currentY = currentEvent.getRawY();
                // The deltas use raw screen coordinates, which do not shift if the view moves.
                // Example: with down at (100,200), the previous report at (130,200) and the
                // current point at (140,210), the call is onDragging(40, 10, 10, 10).
                mListener.onDragging(currentX - beginX, currentY - beginY, currentX - mLastDragRawX, currentY - mLastDragRawY);
                mLastDragRawX = currentX;
                mLastDragRawY = currentY;
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The fling is only stored here; it is reported by the post-pass that handles up.
            mVelocityX = velocityX;
            mVelocityY = velocityY;
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // LONG_CLICK then keeps the scale detector from starting and makes later scrolls
            // report nothing until up.
            if (!mIsMultiPointer && mTouchMode == TouchMode.NONE) {
                mListener.onLongClick(e.getX(), e.getY());
                mTouchMode = TouchMode.LONG_CLICK;
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!mIsMultiPointer && mTouchMode == TouchMode.NONE) {
                mListener.onDoubleClick(e.getX(), e.getY());
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // GestureDetector confirms a single tap only once the double-tap timeout passes with
            // no second tap, so onClick and onDoubleClick never both fire for one tap sequence.
            if (!mIsMultiPointer && mTouchMode == TouchMode.NONE) {
                mListener.onClick(e.getX(), e.getY());
            }
            return true;
        }
    }

    // 界面可以自行决定是否使用Simple版本
    public static class SimpleZmOnGestureListener implements IZmOnGestureListener {

        /**
         * Every callback in this class only writes a debug log.
         */
        @Override
        public void onDoubleClick(float x, float y) {
            ZmLog.d(TAG, "onDoubleClick() called with: x = [" + x + "], y = [" + y + "]");
        }

        @Override
        public void onClick(float x, float y) {
            ZmLog.d(TAG, "onClick() called with: x = [" + x + "], y = [" + y + "]");
        }

        @Override
        public void onZoomBegan(float startX, float startY) {
            ZmLog.d(TAG, "onZoomBegan() called with: startX = [" + startX + "], startY = [" + startY + "]");
        }

        @Override
        public void onZooming(float scaleFactor, float zoomX, float zoomY) {
            ZmLog.d(TAG, "onZooming() called with: scale = [" + scaleFactor + "], centerX = [" + zoomX + "], centerY = [" + zoomY + "]");
        }

        @Override
        public void onZoomFinished() {
            ZmLog.d(TAG, "onZoomFinished() called");
        }

        @Override
        public void onDragBegan(float startX, float startY) {
            ZmLog.d(TAG, "onDragBegan() called with: startX = [" + startX + "], startY = [" + startY + "]");
        }

        @Override
        public void onDragging(float draggingX, float draggingY, float dxFromLast, float dyFromLast) {
            ZmLog.d(TAG, "onDragging() called with: dxFromBegin = [" + draggingX + "], dyFromBegin = ["
                    + draggingY + "], dxFromLast = [" + dxFromLast + "], dyFromLast = [" + dyFromLast + "]");
        }

        @Override
        public void onDragFinished(float velocityX, float velocityY) {
            ZmLog.d(TAG, "onDragFinished() called with: velocityX = [" + velocityX + "], velocityY = [" + velocityY + "]");
        }

        @Override
        public void onLongClick(float x, float y) {
            ZmLog.d(TAG, "onLongClick() called with: x = [" + x + "], y = [" + y + "]");
        }
    }

    /**
     * Coordinates passed to these callbacks are view-relative, except the onDragging values, which
     * are differences of raw screen coordinates.
     */
    public interface IZmOnGestureListener {
        /**
         * 双击
         *
         * @param x x坐标
         * @param y y坐标
         */
        void onDoubleClick(float x, float y);

        /**
         * 单击
         *
         * @param x x坐标
         * @param y y坐标
         */
        void onClick(float x, float y);

        /**
         * 开始缩放
         *
         * @param zoomX 手势缩放事件的x坐标
         * @param zoomY 手势缩放事件的y坐标
         */
        void onZoomBegan(float zoomX, float zoomY);

        /**
         * 缩放中
         *
         * @param scaleFactor 本次缩放的缩放倍数(可以和1.0f来确认是放大还是缩小)
         * @param zoomX       缩放中心x坐标
         * @param zoomY       缩放中心y坐标
         */
        void onZooming(float scaleFactor, float zoomX, float zoomY);

        /**
         * 结束缩放
         */
        void onZoomFinished();

        /**
         * @param startX 滑动开始x坐标
         * @param startY 滑动开始y坐标
         */
        void onDragBegan(float startX, float startY);

        /**
         * 滑动中
         *
         * @param dxFromBegin 相对本次滑动开始点x方向累积的偏移(如果是往右方向那么更新的则是一正值)
         * @param dyFromBegin 相对本次滑动开始点y方向累积的偏移(如果是往下方向那么更新的则是一正值)
         * @param dxFromLast  相对上次更新x方向新增的偏移
         * @param dyFromLast  相对上次更新y方向新增的偏移
         */
        void onDragging(float dxFromBegin, float dyFromBegin, float dxFromLast, float dyFromLast);

        /**
         * 滑动结束
         *
         * @param velocityX x方向滑动速度
         * @param velocityY y方向滑动速度
         */
        void onDragFinished(float velocityX, float velocityY);

        /**
         * 长按
         * @param x x坐标
         * @param y y坐标
         */
        void onLongClick(float x, float y);
    }
}
