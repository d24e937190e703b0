// Stand-in for the engine's camera preview render unit: records the camera it is asked to show while running.
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ZmCameraSubscribingRenderUnit extends ZmBaseRenderUnit {
    @Nullable
    private String mCameraId;

    public ZmCameraSubscribingRenderUnit(boolean keyUnit, int groupIndex, int unitIndex, int viewWidth, int viewHeight) {
        super(keyUnit, groupIndex, unitIndex, viewWidth, viewHeight);
    }

    public void startRunning(@NonNull String cameraId) {
        mCameraId = cameraId;
        setRunning(true);
    }

    @Nullable
    public String getCameraId() {
        return mCameraId;
    }
}
