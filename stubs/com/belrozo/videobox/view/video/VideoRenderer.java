// Stand-in for the engine's GL video renderer: draws nothing; it knows whether its surface is ready, whether rendering is requested, and runs the tasks queued until the surface is first ready.
package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class VideoRenderer {

    public enum Type {
        VideoScene,
        ShareScene
    }

    private final List<Runnable> mPending = new ArrayList<>();
    private boolean mInited;
    private boolean mSurfaceReady;
    private boolean mRenderContinuously;

    public VideoRenderer(@NonNull Type type, int groupIndex) {
    }

    /** The wrapper reports a surface of this size that is being rendered. */
    void onSurfaceReady(int width, int height) {
        mSurfaceReady = width > 0 && height > 0;
        if (!mSurfaceReady || mInited) {
            return;
        }
        mInited = true;
        List<Runnable> tasks = new ArrayList<>(mPending);
        mPending.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    public void runOnRendererInited(@NonNull Runnable task) {
        if (mInited) {
            task.run();
        } else {
            mPending.add(task);
        }
    }

    public boolean isSurfaceReady() {
        return mSurfaceReady;
    }

    public void requestRenderContinuously() {
        mRenderContinuously = mSurfaceReady;
    }

    public void stopRequestRender() {
        mRenderContinuously = false;
    }

    public void release() {
        mPending.clear();
        mInited = false;
        mSurfaceReady = false;
        mRenderContinuously = false;
    }
}
