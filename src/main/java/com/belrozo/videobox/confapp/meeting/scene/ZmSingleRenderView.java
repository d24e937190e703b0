package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A render view that shows one render unit over its whole GL surface. The unit is made when the
 * surface first has a size, follows its size, and is stopped and released with the view.
 */
public abstract class ZmSingleRenderView extends ZmAbsRenderView {

    /**
     * Null before the surface first has a size and after release; every use checks for null.
     */
    @Nullable
    protected ZmBaseRenderUnit mRenderingUnit;

    public ZmSingleRenderView(@NonNull Context context) {
        super(context);
    }

    public ZmSingleRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmSingleRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Makes the view's render unit for the surface of this group and size. */
    @NonNull
    protected abstract ZmBaseRenderUnit createRenderingUnit(int groupIndex, int width, int height);

    @Override
    public void onGLSurfaceFirstAvaliable(int width, int height) {
        // Replaces any unit held before.
        mRenderingUnit = createRenderingUnit(mGroupIndex, width, height);
    }

    @Override
    public void onGLSurfaceSizeChanged(int width, int height) {
        if (mRenderingUnit != null) {
            // Size changes before the first surface are dropped; the unit takes its size at
            // creation instead.
            mRenderingUnit.updateViewSize(width, height);
        }
    }

    @Override
    public void onStopRunning(boolean recycleBitmap) {
        if (mRenderingUnit != null) {
            mRenderingUnit.stopRunning(recycleBitmap);
        }
    }

    @Override
    public void onRelease() {
        if (mRenderingUnit != null) {
            mRenderingUnit.release();
            // Cleared so a later stop or release does nothing.
            mRenderingUnit = null;
        }
    }
}
