/*
 * Single render view that shows one user's video. startRunning starts GL rendering at once, then
 * waits until the renderer is initialized before it requests continuous rendering, passes the
 * instance type and user id to the rendering unit and marks the view Running.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.ZmLog;

public abstract class ZmSingleUserSubscribingView extends ZmSingleRenderView {
    private static final String TAG = "ZmSingleUserSubscribing";

    public ZmSingleUserSubscribingView(@NonNull Context context) {
        super(context);
    }


    public ZmSingleUserSubscribingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public ZmSingleUserSubscribingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Both values are forwarded only when the current rendering unit is a user-subscribing unit;
     * otherwise nothing happens.
     */
    public void onStartRunning(int instType, long userId) {
        if (mRenderingUnit instanceof ZmUserSubscribingRenderUnit) {
            ((ZmUserSubscribingRenderUnit) mRenderingUnit).startRunning(instType, userId);
        }
    }


    /** 开始渲染指定用户的画面，渲染器初始化完成后才进入运行状态 */
    public void startRunning(final int instType, final long userId) {
        // Only an initialized view that is not yet running can start; before init, while running
        // or after release this returns.
        if (mRenderStatus != RenderStatus.Initialized) {
            return;
        }
        ZmLog.d(TAG, getClass().getSimpleName() + "->startRunning: start");
        if (mGLViewWrapper != null) {
            mGLViewWrapper.startRendering();
        }
        if (mVideoRenderer != null) {
            mVideoRenderer.runOnRendererInited(new Runnable() {
                @Override
                public void run() {
                    // By the time this runs, release may have cleared the renderer or the surface
                    // may not be ready; in either case the status stays Initialized and nothing
                    // starts.
                    if (mVideoRenderer == null || !mVideoRenderer.isSurfaceReady()) {
                        return;
                    }
                    mVideoRenderer.requestRenderContinuously();
                    onStartRunning(instType, userId);
                    // Running is set only here, so until this callback runs the view still reports
                    // Initialized.
                    mRenderStatus = RenderStatus.Running;
                    ZmLog.d(TAG, ZmSingleUserSubscribingView.this.getClass().getSimpleName() + "->startRunning: end (runOnRendererInited)");
                }
            });
        }
    }
}
