// Stand-in for the engine's meeting video renderer (a VideoRenderer bound to one render view and its GL wrapper).
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.video.GLViewWrapper;
import com.belrozo.videobox.view.video.VideoRenderer;

public class ZmVideoRenderer extends VideoRenderer {
    public ZmVideoRenderer(@NonNull ZmAbsRenderView view, @NonNull GLViewWrapper glViewWrapper, @NonNull Type type, int groupIndex) {
        super(type, groupIndex);
    }
}
