/*
 * Single render view that shows one camera's video. startRunning starts GL rendering at once, then
 * waits until the renderer is initialized before it requests continuous rendering, passes the
 * camera id to the rendering unit and marks the view Running.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.ZmLog;

public abstract class ZmSingleCameraSubscribingView extends ZmSingleRenderView {
    private static final String TAG = "ZmSingleCameraSubscribi";
    public ZmSingleCameraSubscribingView(@NonNull Context context) {
        super(context);
    }


    public ZmSingleCameraSubscribingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public ZmSingleCameraSubscribingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The id is forwarded only when the current rendering unit is a camera-subscribing unit;
     * otherwise nothing happens.
     */
    public void onStartRunning(@NonNull String cameraId) {
        if (mRenderingUnit instanceof ZmCameraSubscribingRenderUnit) {
            ((ZmCameraSubscribingRenderUnit) mRenderingUnit).startRunning(cameraId);
        }
    }


    /** 开始渲染指定摄像头的画面，渲染器初始化完成后才进入运行状态 */
    public void startRunning(@NonNull String cameraId) {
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
                    onStartRunning(cameraId);
                    // Running is set only here, so until this callback runs the view still reports
                    // Initialized.
                    mRenderStatus = RenderStatus.Running;
                    ZmLog.d(TAG, ZmSingleCameraSubscribingView.this.getClass().getSimpleName() + "->startRunning: end (runOnRendererInited)");
                }
            });
        }
    }
}
