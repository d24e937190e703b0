/*
 * Abstract base that ties one render unit to subclass code for surface and layer work: starting
 * and releasing rendering, adding, updating and removing image layers, background color, aspect
 * mode and surface size. Subclasses define what the long and boolean results mean.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

/** Carries out a render unit's drawing operations on the session that renders it. */
public abstract class ZmAbsSessionDelegate {

    /**
     * Final, so a delegate serves the same unit for its whole life.
     */
    @NonNull
    protected final ZmBaseRenderUnit mRenderUnit;

    public ZmAbsSessionDelegate(@NonNull ZmBaseRenderUnit renderUnit) {
        mRenderUnit = renderUnit;
    }

    public abstract long addRenderImage(Bitmap b, Rect r, int level, int type);

    public abstract void associatedSurfaceSizeChanged(int width, int height);

    public abstract long initRender();

    public abstract boolean releaseRender();

    public abstract boolean removeRenderImage(int layerIndex, int aitDataType);

    public abstract void setRenderBGColor(int color);

    public abstract boolean setAspectMode(int mode);

    public abstract long updateRenderImage(int layerIndex, Rect rect);

    public abstract void updateRenderInfo();
}
