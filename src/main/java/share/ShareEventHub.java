/*
 * The hub registers one share listener with the SDK's in-meeting share controller when the
 * singleton is first built, and relays each callback, with its user id, to every listener held in
 * the inherited listeners collection.
 */
package share;

import listeners.ListenerRegistry;
import us.zoom.sdk.InMeetingShareListener;
import us.zoom.sdk.ZoomSDK;

/** Process-wide singleton that relays the SDK's share events to its ShareEventListeners. */
public class ShareEventHub extends ListenerRegistry<ShareEventHub.ShareEventListener> {
    private static ShareEventHub instance;

    public interface ShareEventListener {
        void onShareActiveUser(long userId);
        void onShareUserReceivingStatus(long userId);
    }

    private final InMeetingShareListener listener = new InMeetingShareListener() {
        @Override
        public void onShareActiveUser(long userId) {
            for (ShareEventListener l : listeners) l.onShareActiveUser(userId);
        }

        @Override
        public void onShareUserReceivingStatus(long userId) {
            for (ShareEventListener l : listeners) l.onShareUserReceivingStatus(userId);
        }
    };

    private ShareEventHub() {
        // Registration lives in the constructor, which only getInstance calls, so the SDK gets
        // this listener once per process.
        ZoomSDK.getInstance().getInMeetingService().getInMeetingShareController().addListener(listener);
    }

    /**
     * Synchronized so two first calls can't build two hubs, each registering its own SDK listener.
     */
    public static synchronized ShareEventHub getInstance() {
        if (instance == null) instance = new ShareEventHub();
        return instance;
    }
}
