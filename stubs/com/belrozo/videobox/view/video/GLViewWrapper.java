// Stand-in for the engine's GL view wrapper: a plain View is the render surface (no GL); it tells its listener the surface size and detach, and tells the renderer when a sized surface is being rendered.
package com.belrozo.videobox.view.video;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

public class GLViewWrapper {

    public interface GLViewListener {
        void beforeGLContextDestroyed(@NonNull GLViewWrapper glViewWrapper);

        void beforeGLSurfaceDestroyed(@NonNull GLViewWrapper glViewWrapper);

        void beforeGLViewDetachedFromWindow(GLViewWrapper glViewWrapper);

        void onGLViewSizeChanged(int width, int height);
    }

    private final GLViewListener mListener;
    private final Surface mSurface;
    private VideoRenderer mRenderer;
    private boolean mRendering;

    public GLViewWrapper(Context context, GLViewListener listener, boolean useIncreaseFrameRenderMode, boolean alwaysConstructVideoRenderer) {
        mListener = listener;
        mSurface = new Surface(context);
    }

    @NonNull
    public RenderSurface getRenderSurface() {
        return mSurface;
    }

    public void setRenderer(VideoRenderer renderer) {
        mRenderer = renderer;
    }

    public void startRendering() {
        mRendering = true;
        if (mRenderer != null) {
            mRenderer.onSurfaceReady(mSurface.getWidth(), mSurface.getHeight());
        }
    }

    public void stopRendering() {
        mRendering = false;
    }

    private class Surface extends View implements RenderSurface {
        Surface(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            mListener.onGLViewSizeChanged(w, h);
            if (mRendering && mRenderer != null) {
                mRenderer.onSurfaceReady(w, h);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            mListener.beforeGLViewDetachedFromWindow(GLViewWrapper.this);
            super.onDetachedFromWindow();
        }
    }
}
