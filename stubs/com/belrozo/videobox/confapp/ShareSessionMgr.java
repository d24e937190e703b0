// Stand-in for the meeting engine's share session renderer (native in the product): draws nothing; it keeps each renderer-info handle with its size, destination area, background colour and the pictures placed on its layers.
package com.belrozo.videobox.confapp;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;

import java.util.HashMap;
import java.util.Map;

public class ShareSessionMgr {

    private static final class RendererInfo {
        boolean prepared;
        int width;
        int height;
        final Rect destArea = new Rect();
        int backgroundColor;
        /** Picture id and place, by layer and data type. */
        final Map<Long, long[]> pics = new HashMap<>();
    }

    private final Map<Long, RendererInfo> mInfos = new HashMap<>();
    private long mLastHandle;

    private static long picKey(int level, int type) {
        return ((long) level << 32) | (type & 0xffffffffL);
    }

    public long nativeCreateRendererInfo(boolean keyUnit, int groupIndex, int viewWidth, int viewHeight, ZmRenderUnitArea area, int unitIndex) {
        RendererInfo info = new RendererInfo();
        mInfos.put(++mLastHandle, info);
        nativeUpdateRendererInfo(mLastHandle, viewWidth, viewHeight, area);
        return mLastHandle;
    }

    public boolean nativePrepareRenderer(long renderInfo) {
        RendererInfo info = mInfos.get(renderInfo);
        if (info == null) {
            return false;
        }
        info.prepared = true;
        return true;
    }

    public void nativeUpdateRendererInfo(long renderInfo, int viewWidth, int viewHeight, ZmRenderUnitArea area) {
        glViewSizeChanged(renderInfo, viewWidth, viewHeight);
        destAreaChanged(renderInfo, area.getLeft(), area.getTop(), area.getWidth(), area.getHeight());
    }

    public void glViewSizeChanged(long renderInfo, int width, int height) {
        RendererInfo info = mInfos.get(renderInfo);
        if (info != null) {
            info.width = width;
            info.height = height;
        }
    }

    public void destAreaChanged(long renderInfo, int left, int top, int width, int height) {
        RendererInfo info = mInfos.get(renderInfo);
        if (info != null) {
            info.destArea.set(left, top, left + width, top + height);
        }
    }

    public void setRendererBackgroudColor(long renderInfo, int color) {
        RendererInfo info = mInfos.get(renderInfo);
        if (info != null) {
            info.backgroundColor = color;
        }
    }

    public long addPic(long renderInfo, int level, Bitmap bitmap, int alpha, int rotation, int left, int top, int right, int bottom, int type) {
        RendererInfo info = mInfos.get(renderInfo);
        if (info == null || !info.prepared) {
            return 0;
        }
        long picId = ++mLastHandle;
        info.pics.put(picKey(level, type), new long[]{picId, left, top, right, bottom});
        return picId;
    }

    public boolean removePic(long renderInfo, int level, int type) {
        RendererInfo info = mInfos.get(renderInfo);
        return info != null && info.pics.remove(picKey(level, type)) != null;
    }

    public long movePic2(long renderInfo, int level, int left, int top, int right, int bottom) {
        RendererInfo info = mInfos.get(renderInfo);
        if (info == null) {
            return 0;
        }
        for (Map.Entry<Long, long[]> pic : info.pics.entrySet()) {
            if ((pic.getKey() >> 32) == level) {
                long[] place = pic.getValue();
                place[1] = left;
                place[2] = top;
                place[3] = right;
                place[4] = bottom;
                return place[0];
            }
        }
        return 0;
    }

    public void clearRenderer(long renderInfo) {
        RendererInfo info = mInfos.get(renderInfo);
        if (info != null) {
            info.pics.clear();
        }
    }

    public void nativeDestroyRenderer(long renderInfo) {
        RendererInfo info = mInfos.get(renderInfo);
        if (info != null) {
            info.prepared = false;
        }
    }

    public void nativeDestroyRendererInfo(long renderInfo) {
        mInfos.remove(renderInfo);
    }
}
