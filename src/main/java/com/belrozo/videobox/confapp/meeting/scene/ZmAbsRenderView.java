/*
 * Base FrameLayout that hosts a GL surface and a ZmVideoRenderer and moves them through a status
 * machine. init moves the view from UnInitialize or Released to Initialized, subclasses move it
 * from Initialized to Running, stopRunning drops it back to Initialized, and release ends in
 * Released. init builds a GLViewWrapper with this view as its listener, allocates a group index
 * for the renderer, attaches the surface and installs a rounded-corner outline. Release can come
 * from GL context loss, the GL view detaching, this view detaching, or a conference cleanup event,
 * and the status checks absorb repeated calls. Size callbacks fill mGLViewArea and forward to the
 * subclass hooks.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.ConfEventManager;
import com.belrozo.videobox.view.video.VideoRenderer;
import com.belrozo.videobox.view.video.GLViewWrapper;
import com.belrozo.videobox.view.video.GroupIndexAllocator;
import com.belrozo.videobox.view.video.RenderSurface;

import us.zoom.proguard.ZmLog;

/**
 * 前端渲染视图：持有GL视图和视频渲染器，负责后端渲染单元的初始化、运行与释放。
 * 不同后端渲染类型的具体行为请查看派生类。
 */
public abstract class ZmAbsRenderView extends FrameLayout implements GLViewWrapper.GLViewListener {

    private static final String TAG = "ZmAbsRenderView";
    /**
     * 用于渲染OpenGL的Android显示容器组件
     */
    protected GLViewWrapper mGLViewWrapper;

    /**
     * 视频渲染器，继承自VideoRenderer
     */
    protected ZmVideoRenderer mVideoRenderer;

    /**
     * GL视图的显示区域
     */
    protected ZmRenderUnitArea mGLViewArea = new ZmRenderUnitArea();

    /**
     * Surface的GroupIndex
     */
    protected int mGroupIndex = 0;

    /**
     * Corner radius read by the outline provider installed in init; release resets it to 0, so a
     * re-initialized view starts with square corners.
     */
    private float mRoundRadius = 0;

    /**
     * Last colour passed to setBackgroundColor, reapplied at the end of every init; release does
     * not reset it, so it survives re-initialization.
     */
    private int mBackgroundColor = Color.BLACK;

    /**
     * 当前渲染状态
     */
    protected RenderStatus mRenderStatus = RenderStatus.UnInitialize;


    public ZmAbsRenderView(@NonNull Context context) {
        super(context);
    }


    public ZmAbsRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public ZmAbsRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 增加GLView到FrameLayout中
     */
    private void attachGLView() {
        // Before init or after release there is no wrapper, so there is nothing to attach.
        if (mGLViewWrapper == null) {
            return;
        }
        RenderSurface renderSurface = mGLViewWrapper.getRenderSurface();
        //如果不是View组件，则不做attach处理
        if (!(renderSurface instanceof View)) {
            return;
        }
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        addView((View) renderSurface);
    }


    /**
     * 当环境销毁时（GL上下文销毁），在主线程中释放后端渲染单元。
     */
    private void releaseDueToEnvironmentLost(@NonNull GLViewWrapper glViewWrapper) {
        // Callbacks from a wrapper that is no longer current are ignored, for example one replaced
        // by a later init or cleared by release, so they cannot release the current renderer.
        if (glViewWrapper != mGLViewWrapper) {
            //mismatch. Do nothing
            ZmLog.d(TAG, "releaseDueToEnvironmentLost(), glView mismatch, return. glView=" + glViewWrapper.getRenderSurface() + ", mGlView=" + mGLViewWrapper);
            return;
        }
        // This callback may arrive off the UI thread, which is why the thread id is logged;
        // View.post defers release to the UI thread that owns this view.
        post(new Runnable() {
            @Override
            public void run() {
                release();
            }
        });

    }


    /**
     * GL上下文销毁之前调用，释放该前端显示视图的后端渲染单元。
     */
    @Override
    public void beforeGLContextDestroyed(@NonNull GLViewWrapper glViewWrapper) {
        ZmLog.i(TAG, getClass().getSimpleName() + "->beforeGLContextDestroyed, glView=" + glViewWrapper.getRenderSurface() + ", threadId=" + Thread.currentThread().getId());
        // release its cached resources
        releaseDueToEnvironmentLost(glViewWrapper);
    }


    /**
     * Surface销毁之前调用，这里只记录日志。
     */
    @Override
    public void beforeGLSurfaceDestroyed(@NonNull GLViewWrapper glViewWrapper) {
        ZmLog.i(TAG, getClass().getSimpleName() + "->beforeGLSurfaceDestroyed, glView=" + glViewWrapper.getRenderSurface() + ", threadId=" + Thread.currentThread().getId());
    }


    /**
     * GLView从Window中脱离之前调用，销毁对应的后端渲染单元。
     */
    @Override
    public void beforeGLViewDetachedFromWindow(GLViewWrapper glViewWrapper) {
        // Same guard as for context loss, but here release runs immediately on the calling thread.
        if (glViewWrapper != mGLViewWrapper) {
            return;
        }
        release();
    }


    @NonNull
    public ZmRenderUnitArea getGLViewArea() {
        return mGLViewArea;
    }


    /**
     * 获取当前前端显示视图的组号。具体内容请查看GroupIndexAllocator。
     */
    public int getGroupIndex() {
        return mGroupIndex;
    }


    /**
     * 初始化渲染单元，创建后端渲染单元需要的资源。
     * @param context android context
     * @param rendererType 渲染器类型，请查看 VideoRenderer.Type
     */
    public void init(Context context, VideoRenderer.Type rendererType) {
        // Both flags default to false; the three-argument overload likewise keeps
        // alwaysConstructVideoRenderer false.
        init(context, rendererType, false, false);
    }


    /**
     * @return 为true：代表后端渲染单元已经初始化或正在运行。否则代表后端渲染单元资源没有准备就绪。
     */
    public boolean isInitialized() {
        return mRenderStatus == RenderStatus.Initialized || mRenderStatus == RenderStatus.Running;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered only while the view is attached, so conference cleanup
        // releases only views that are on screen.
        ConfEventManager.getInstance().addListener(mConfEventListener);
    }


    @Override
    protected void onDetachedFromWindow() {
        // Release runs before the listener is removed and before the framework finishes detaching.
        release();
        ConfEventManager.getInstance().removeListener(mConfEventListener);
        super.onDetachedFromWindow();
    }


    public void onGLViewSizeChanged(int width, int height) {
        // Zero or negative sizes are ignored, so the area is only ever set from a usable surface.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The first valid size fixes the origin at 0,0: a 1280x720 surface gives area (0, 0, 1280,
        // 720) and calls the first-available hook. Release resets the area, so the first valid
        // size after a re-init takes this branch again.
        if (mGLViewArea.isNotSet()) {//初始化
            mGLViewArea.setArea(0, 0, width, height);
            ZmLog.i(TAG, getClass().getSimpleName() + "->onGLSurfaceFirstAvaliable. glView=" + (mGLViewWrapper != null ? mGLViewWrapper.getRenderSurface() : "null"));
            onGLSurfaceFirstAvaliable(width, height);
        } else {
            // Later sizes change only width and height and keep the current left and top; rotating
            // to 720x1280 gives (0, 0, 720, 1280) and calls the size-changed hook.
            mGLViewArea.setWidth(width);
            mGLViewArea.setHeight(height);
            ZmLog.i(TAG, getClass().getSimpleName() + "->onGLSurfaceSizeChanged. glView=" + (mGLViewWrapper != null ? mGLViewWrapper.getRenderSurface() : "null"));
            onGLSurfaceSizeChanged(width, height);
        }
    }


    /**
     * 当GLView第一次获得有效大小并设置GL显示区域后执行该函数。需要子类覆写
     * @param width  GLView显示宽度
     * @param height GLView显示高度
     */
    @CallSuper
    public abstract void onGLSurfaceFirstAvaliable(int width, int height);


    /**
     * 当GLView的Surface大小发生改变时自动调用该函数。需要子类覆写
     * @param width  GLView显示宽度
     * @param height GLView显示高度
     */
    @CallSuper
    public abstract void onGLSurfaceSizeChanged(int width, int height);


    /**
     * 释放所有资源，当前的后端渲染单元将不可见，需要重新init后才能重新显示
     */
    public void release() {
        // There is nothing to free before the first init, and a second release does nothing.
        if (mRenderStatus == RenderStatus.UnInitialize) {
            return;
        }
        if (mRenderStatus == RenderStatus.Released) {
            return;
        }

        // Rendering is stopped while mGLViewWrapper is still set, so stopRunning can still call
        // stopRendering on it before the field is cleared.
        if (mRenderStatus == RenderStatus.Running) {
            stopRunning();
        }
        ZmLog.d(TAG, getClass().getSimpleName() + "->release: start. glView=" + (mGLViewWrapper != null ? mGLViewWrapper.getRenderSurface() : "null"));

        //先将GLView设为空
        mGLViewWrapper = null;
        //release View
        onRelease();

        // By this point onRelease has already run with mGLViewWrapper set to null, and the
        // renderer is released only after that subclass hook.
        if (mVideoRenderer != null) {
            mVideoRenderer.release();
            mVideoRenderer = null;
        }
        // The group index and radius go back to their pre-init values, and the area is reset so
        // that the next size callback counts as the first.
        mGroupIndex = 0;
        mRoundRadius = 0;

        mGLViewArea.reset();
        mRenderStatus = RenderStatus.Released;

        ZmLog.d(TAG, getClass().getSimpleName() + "->release: end");
    }


    public abstract void onRelease();

    /**
     * Conference cleanup releases this view in the same way as detaching does.
     */
    private final ConfEventManager.ConfEventListener mConfEventListener = new ConfEventManager.ConfEventListener() {
        @Override
        public void beforeConfCleanedUp() {
            release();
        }
    };

    @Override
    public void setBackgroundColor(int color) {
        // The colour is stored so that init can reapply it after rebuilding the child views.
        mBackgroundColor = color;
        super.setBackgroundColor(color);
    }


    public void setRoundRadius(float radius) {
        // Negative radii are ignored; a radius of 0 gives square corners.
        if (radius < 0) {
            return;
        }
        mRoundRadius = radius;
        // Makes the outline provider run again with the new radius; until init installs the
        // provider, the value is only stored.
        invalidateOutline();
    }


    public void stopRunning() {
        stopRunning(true);
    }


    /**
     * 停止画面渲染
     */
    public void stopRunning(boolean recycleBitmap) {
        // Only a running view is stopped; in any other state this returns without calling
        // onStopRunning.
        if (mRenderStatus != RenderStatus.Running) {
            return;
        }

        ZmLog.d(TAG, getClass().getSimpleName() + "->stopRunning: start. glView=" + (mGLViewWrapper != null ? mGLViewWrapper.getRenderSurface() : "null"));
        // The subclass hook runs first, while the wrapper and renderer are still active; GL
        // rendering and render requests are stopped after it.
        onStopRunning(recycleBitmap);

        if (mGLViewWrapper != null) {
            mGLViewWrapper.stopRendering();
        }
        if (mVideoRenderer != null) {
            mVideoRenderer.stopRequestRender();
        }
        // The status goes back to Initialized, not Released: resources stay allocated, so a
        // subclass startRunning can resume.
        mRenderStatus = RenderStatus.Initialized;
        ZmLog.d(TAG, getClass().getSimpleName() + "->stopRunning: end. glView=" + (mGLViewWrapper != null ? mGLViewWrapper.getRenderSurface() : "null"));
    }


    public abstract void onStopRunning(boolean recycleBitmap);


    public void init(Context context, VideoRenderer.Type rendererType, boolean useIncreaseFrameRenderMode) {
        init(context, rendererType, useIncreaseFrameRenderMode, false);
    }



    public void init(Context context, VideoRenderer.Type rendererType, boolean useIncreaseFrameRenderMode, boolean alwaysConstructVideoRenderer) {
        // Only a fresh or released view is initialized; calling init again while Initialized or
        // Running is ignored and keeps the existing wrapper and renderer.
        if (mRenderStatus != RenderStatus.UnInitialize && mRenderStatus != RenderStatus.Released) {
            return;
        }
        ZmLog.d(TAG, getClass().getSimpleName() + "->init: start");
        //先remove所有视图
        removeAllViews();
        //构造GL前端视图
        mGLViewWrapper = new GLViewWrapper(context, this, useIncreaseFrameRenderMode, alwaysConstructVideoRenderer);
        // A new group index is allocated on every init and passed to the renderer; release only
        // sets the field back to zero.
        mGroupIndex = GroupIndexAllocator.allocate();
        mVideoRenderer = new ZmVideoRenderer(this, mGLViewWrapper, rendererType, mGroupIndex);
        mGLViewWrapper.setRenderer(mVideoRenderer);
        attachGLView();
        //每一个Surface都需要设置圆角和背景色
        this.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline follows the measured size at the moment it is queried, so a 400x300
                // view with radius 16 clips to a 400x300 rectangle with 16-pixel corners.
                Rect rect = new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                outline.setRoundRect(rect, mRoundRadius);
            }
        });
        this.setClipToOutline(true);
        // Reapplies the remembered colour through the override above, so the colour stays
        // recorded.
        this.setBackgroundColor(mBackgroundColor);
        mRenderStatus = RenderStatus.Initialized;
        ZmLog.d(TAG, getClass().getSimpleName() + "->init: end." + " glView=" + mGLViewWrapper.getRenderSurface());

    }

}
