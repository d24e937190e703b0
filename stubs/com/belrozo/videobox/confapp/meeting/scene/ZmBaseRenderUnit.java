// Stand-in for the engine's render unit (drawn natively in the product): one rectangle of a GL surface; it keeps its place, the extras the UI hangs on it and whether it runs, and is listed in ZmRenderUnitController while alive. The render-info handle is a counter.
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class ZmBaseRenderUnit {
    private static final AtomicLong sLastRenderInfo = new AtomicLong();

    private final long mRenderInfo = sLastRenderInfo.incrementAndGet();
    private final boolean mKeyUnit;
    private final int mGroupIndex;
    private final int mUnitIndex;
    private int mViewWidth;
    private int mViewHeight;
    private final ZmRenderUnitArea mRenderUnitArea = new ZmRenderUnitArea();
    private final Map<String, Object> mExtras = new HashMap<>();
    private boolean mRunning;

    public ZmBaseRenderUnit(boolean keyUnit, int groupIndex, int unitIndex, int viewWidth, int viewHeight) {
        mKeyUnit = keyUnit;
        mGroupIndex = groupIndex;
        mUnitIndex = unitIndex;
        updateViewSize(viewWidth, viewHeight);
        ZmRenderUnitController.getInstance().add(this);
    }

    public long getRenderInfo() {
        return mRenderInfo;
    }

    public boolean isKeyUnit() {
        return mKeyUnit;
    }

    public int getGroupIndex() {
        return mGroupIndex;
    }

    public int getUnitIndex() {
        return mUnitIndex;
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    @NonNull
    public ZmRenderUnitArea getRenderUnitArea() {
        return mRenderUnitArea;
    }

    /** The unit fills a surface of the new size. */
    public void updateViewSize(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
        mRenderUnitArea.setArea(0, 0, width, height);
    }

    public void putExtra(@NonNull String key, @Nullable Object value) {
        mExtras.put(key, value);
    }

    @Nullable
    public Object getExtra(@NonNull String key) {
        return mExtras.get(key);
    }

    public boolean isRunning() {
        return mRunning;
    }

    protected void setRunning(boolean running) {
        mRunning = running;
    }

    public void stopRunning(boolean recycleBitmap) {
        mRunning = false;
    }

    public void release() {
        mRunning = false;
        ZmRenderUnitController.getInstance().remove(this);
    }
}
