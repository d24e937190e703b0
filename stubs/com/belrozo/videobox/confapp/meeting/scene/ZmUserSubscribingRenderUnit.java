// Stand-in for the engine's user video render unit: records the conference instance and user it is asked to show while running.
package com.belrozo.videobox.confapp.meeting.scene;

public class ZmUserSubscribingRenderUnit extends ZmBaseRenderUnit {
    private int mInstType;
    private long mUserId;

    public ZmUserSubscribingRenderUnit(boolean keyUnit, int groupIndex, int unitIndex, int viewWidth, int viewHeight) {
        super(keyUnit, groupIndex, unitIndex, viewWidth, viewHeight);
    }

    public void startRunning(int instType, long userId) {
        mInstType = instType;
        mUserId = userId;
        setRunning(true);
    }

    public int getInstType() {
        return mInstType;
    }

    public long getUserId() {
        return mUserId;
    }
}
