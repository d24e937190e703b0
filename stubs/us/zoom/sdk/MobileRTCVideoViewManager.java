package us.zoom.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the closed meeting SDK's renderer (native, not served): keeps which video units a
 * view shows (the active speaker, one user, or one user's share). Nothing is drawn.
 */
public class MobileRTCVideoViewManager {
    final List<String> units = new ArrayList<>();

    public void removeAllVideoUnits() {
        units.clear();
    }

    public boolean addActiveVideoUnit(MobileRTCVideoUnitRenderInfo info) {
        units.add("active");
        return true;
    }

    public boolean addAttendeeVideoUnit(long userId, MobileRTCVideoUnitRenderInfo info) {
        if (ZoomSDK.getInstance().getInMeetingService().getUserInfoById(userId) == null) return false;
        units.add("user:" + userId);
        return true;
    }

    public boolean addShareVideoUnit(long userId, MobileRTCRenderInfo info) {
        if (ZoomSDK.getInstance().getInMeetingService().activeShareUserID() != userId) return false;
        units.add("share:" + userId);
        return true;
    }
}
