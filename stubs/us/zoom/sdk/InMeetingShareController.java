package us.zoom.sdk;

import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the closed meeting SDK (not served): screen sharing. One user shares at a time;
 * a start or stop is told to the share listeners.
 */
public class InMeetingShareController {
    private final InMeetingService service;
    private final CopyOnWriteArrayList<InMeetingShareListener> listeners = new CopyOnWriteArrayList<>();
    long activeSharer;

    InMeetingShareController(InMeetingService service) {
        this.service = service;
    }

    public void addListener(InMeetingShareListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** data is the screen-capture permission result; false without it, outside a meeting or while another user shares. */
    public boolean startShareScreenSession(Intent data) {
        if (data == null || service.getMyUserInfo() == null || isOtherSharing() || service.options.no_share) return false;
        setSharer(service.getMyUserID());
        return true;
    }

    public boolean stopShareScreen() {
        if (!isSharingOut()) return false;
        setSharer(0);
        return true;
    }

    public boolean isSharingOut() {
        return activeSharer != 0 && activeSharer == service.getMyUserID();
    }

    public boolean isOtherSharing() {
        return activeSharer != 0 && activeSharer != service.getMyUserID();
    }

    void setSharer(long userId) {
        if (activeSharer == userId) return;
        activeSharer = userId;
        InMeetingService.post(() -> {
            for (InMeetingShareListener listener : listeners) {
                listener.onShareActiveUser(userId);
                if (userId != 0) listener.onShareUserReceivingStatus(userId);
            }
        });
    }
}
