/*
 * Stand-in for the annotation engine's content renderer (native in the product): while a content
 * view is started it hands each draw operation the engine produces to that view, then the end of
 * the frame.
 */
package com.belrozo.annotate;

import android.os.Bundle;
import android.os.Message;

import androidx.annotation.Nullable;

import com.belrozo.annotate.render.AnnoRenderData;

public class AnnoContentRender {
    public interface IAnnoContentListener {
        void endDraw();

        void sendContentMessage(Message msg);
    }

    private static final AnnoContentRender instance = new AnnoContentRender();
    @Nullable private IAnnoContentListener listener;

    public static AnnoContentRender getInstance() {
        return instance;
    }

    public void startAnnotation(IAnnoContentListener listener) {
        this.listener = listener;
    }

    public void stopAnnotation() {
        listener = null;
    }

    /** The engine draws one operation (message code as the content view reads it). */
    public void render(int what, AnnoRenderData data) {
        if (listener == null) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable(AnnoUtil.BUNDLE_RENDER_DATA, data);
        Message msg = Message.obtain();
        msg.what = what;
        msg.setData(bundle);
        listener.sendContentMessage(msg);
    }

    /** The engine finished a frame. */
    public void frameDone() {
        if (listener != null) listener.endDraw();
    }
}
