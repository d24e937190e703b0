/*
 * Routes a share render unit's operations to the ShareSessionMgr fetched from
 * AnnotationSessionManager on each call, usually passing the unit's render-info handle. initRender
 * creates and prepares that handle. The other calls use it to manage layered images, sizes, the
 * destination area and the background colour, and releaseRender tears it down. When no manager is
 * available, the methods do nothing and return 0, false or nothing; setAspectMode returns true and
 * never touches the manager.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.sharing.annotation.session.AnnotationSessionManager;

import us.zoom.proguard.ZmLog;

public class ZmShareSessionDelegate extends ZmAbsSessionDelegate {

    private static final String TAG = "ZmShareSessionDelegate";


    public ZmShareSessionDelegate(@NonNull ZmBaseRenderUnit renderUnit) {
        super(renderUnit);
    }

    @Override
    public long addRenderImage(Bitmap b, Rect r, int level, int type) {
        ShareSessionMgr shareSessionMgr = AnnotationSessionManager.getInstance().getShareSessionMgr();
        if (shareSessionMgr == null) {
            return 0;
        }
        // Any image already at this level and type is removed first, so adding replaces it; the
        // rect is passed as left, top, right, bottom.
        shareSessionMgr.removePic(mRenderUnit.getRenderInfo(), level, type);
        long ret = shareSessionMgr.addPic(mRenderUnit.getRenderInfo(), level, b, 255, 0, r.left, r.top, r.right, r.bottom, type);
        // The bitmap is recycled right after it is handed over, so callers must not use it after
        // this call.
        b.recycle();
        return ret;
    }


    @Override
    public void associatedSurfaceSizeChanged(int width, int height) {
        ShareSessionMgr shareSessionMgr = AnnotationSessionManager.getInstance().getShareSessionMgr();
        if (shareSessionMgr == null) {
            return;
        }
        // Forwards the new surface size for this unit's handle only.
        shareSessionMgr.glViewSizeChanged(mRenderUnit.getRenderInfo(), width, height);
    }


    public void changeDestArea(int left, int top, int width, int height) {
        ShareSessionMgr shareSessionMgr = AnnotationSessionManager.getInstance().getShareSessionMgr();
        if (shareSessionMgr == null) {
            return;
        }
        // Takes a width and height, not a right and bottom edge, in the same form updateRenderInfo
        // uses.
        shareSessionMgr.destAreaChanged(mRenderUnit.getRenderInfo(), left, top, width, height);
    }


    @Override
    public long initRender() {
        ShareSessionMgr shareSessionMgr = AnnotationSessionManager.getInstance().getShareSessionMgr();
        if (shareSessionMgr == null) {
            ZmLog.e(ZmShareSessionDelegate.class.getName(), "onInitRender shareSessionMgr is null");
            return 0L;
        }
        // A 0 handle means creation failed. A created handle must also be prepared; if preparing
        // fails, the handle is destroyed and 0 is returned, so the caller never holds a
        // half-prepared handle.
        long renderInfo = shareSessionMgr.nativeCreateRendererInfo(mRenderUnit.isKeyUnit(), mRenderUnit.getGroupIndex(), mRenderUnit.getViewWidth(), mRenderUnit.getViewHeight(), mRenderUnit.getRenderUnitArea(), mRenderUnit.getUnitIndex());
        if (renderInfo != 0) {
            boolean success = shareSessionMgr.nativePrepareRenderer(renderInfo);
            if (!success) {
                shareSessionMgr.nativeDestroyRendererInfo(renderInfo);
                renderInfo = 0L;
            }
        }
        return renderInfo;
    }


    @Override
    public boolean releaseRender() {
        ShareSessionMgr shareSessionMgr = AnnotationSessionManager.getInstance().getShareSessionMgr();
        if (shareSessionMgr == null) {
            ZmLog.e(ZmShareSessionDelegate.class.getName(), "release shareSessionMgr is null");
            return false;
        }
        // Teardown goes in this order: clear the renderer, destroy it, then destroy the render
        // info. The method returns false only when no manager is available.
        shareSessionMgr.clearRenderer(mRenderUnit.getRenderInfo());
        shareSessionMgr.nativeDestroyRenderer(mRenderUnit.getRenderInfo());
        shareSessionMgr.nativeDestroyRendererInfo(mRenderUnit.getRenderInfo());
        return true;
    }


    @Override
    public boolean removeRenderImage(int layerIndex, int aitDataType) {
        ShareSessionMgr shareSessionMgr = AnnotationSessionManager.getInstance().getShareSessionMgr();
        if (shareSessionMgr == null) {
            return false;
        }
        return shareSessionMgr.removePic(mRenderUnit.getRenderInfo(), layerIndex, aitDataType);
    }


    @Override
    public void setRenderBGColor(int color) {
        ShareSessionMgr shareSessionMgr = AnnotationSessionManager.getInstance().getShareSessionMgr();
        if (shareSessionMgr == null) {
            return;
        }
        shareSessionMgr.setRendererBackgroudColor(mRenderUnit.getRenderInfo(), color);
    }

    @Override
    public boolean setAspectMode(int mode) {
        // The aspect mode is not forwarded anywhere; true is returned unconditionally.
        return true;
    }

    @Override
    public long updateRenderImage(int layerIndex, Rect rect) {
        ShareSessionMgr shareSessionMgr = AnnotationSessionManager.getInstance().getShareSessionMgr();
        if (shareSessionMgr == null) {
            return 0;
        }
        // Moves an existing layer to a new rect, given as left, top, right, bottom.
        return shareSessionMgr.movePic2(mRenderUnit.getRenderInfo(), layerIndex, rect.left, rect.top, rect.right, rect.bottom);
    }


    @Override
    public void updateRenderInfo() {
        ShareSessionMgr shareSessionMgr = AnnotationSessionManager.getInstance().getShareSessionMgr();
        if (shareSessionMgr == null) {
            return;
        }
        // Pushes the current view size and unit area, then reports the same area as the
        // destination area in left, top, width, height form.
        shareSessionMgr.nativeUpdateRendererInfo(mRenderUnit.getRenderInfo(), mRenderUnit.getViewWidth(), mRenderUnit.getViewHeight(), mRenderUnit.getRenderUnitArea());
        shareSessionMgr.destAreaChanged(mRenderUnit.getRenderInfo(), mRenderUnit.getRenderUnitArea().getLeft(), mRenderUnit.getRenderUnitArea().getTop(), mRenderUnit.getRenderUnitArea().getWidth(), mRenderUnit.getRenderUnitArea().getHeight());
    }
}
