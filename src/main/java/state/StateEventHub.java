/*
 * The hub turns the SDK's meeting status callbacks into three events for the listeners held in the
 * inherited listeners collection. Every status change goes to all of them first. A status of
 * FAILED then also raises onMeetingFail. A move into IDLE from any other status raises
 * onMeetingLeaveComplete. lastStatus is the only state kept, and it is what tells a real leave
 * apart from a repeated IDLE.
 */
package state;

import listeners.ListenerRegistry;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/**
 * Process-wide singleton that relays the meeting's status to its StateEventListeners, and tells
 * them when the meeting failed or was left.
 */
public class StateEventHub extends ListenerRegistry<StateEventHub.StateEventListener> {
    private static StateEventHub instance;

    public interface StateEventListener {
        void onMeetingStatusChanged(MeetingStatus status, int errorCode, int internalErrorCode);
        void onMeetingFail(int errorCode, int internalErrorCode);
        void onMeetingLeaveComplete(long ret);
    }

    /**
     * This default is replaced in the constructor with the SDK's actual status.
     */
    private MeetingStatus lastStatus = MeetingStatus.MEETING_STATUS_IDLE;

    private final MeetingServiceListener listener = new MeetingServiceListener() {
        @Override
        public void onMeetingStatusChanged(MeetingStatus status, int errorCode, int internalErrorCode) {
            // The previous value is read before lastStatus is overwritten, because the leave check
            // below needs it.
            MeetingStatus previous = lastStatus;
            lastStatus = status;
            for (StateEventListener l : listeners) {
                l.onMeetingStatusChanged(status, errorCode, internalErrorCode);
            }
            if (status == MeetingStatus.MEETING_STATUS_FAILED) {
                for (StateEventListener l : listeners) l.onMeetingFail(errorCode, internalErrorCode);
            } else if (status == MeetingStatus.MEETING_STATUS_IDLE && previous != MeetingStatus.MEETING_STATUS_IDLE) {
                // The int errorCode is widened to the long ret.
                for (StateEventListener l : listeners) l.onMeetingLeaveComplete(errorCode);
            }
        }
    };

    private StateEventHub() {
        ZoomSDK.getInstance().getMeetingService().addListener(listener);
        // Seeding lastStatus from the SDK means a hub built mid-meeting still reports a later IDLE
        // as a leave.
        lastStatus = ZoomSDK.getInstance().getMeetingService().getMeetingStatus();
    }

    public static synchronized StateEventHub getInstance() {
        if (instance == null) instance = new StateEventHub();
        return instance;
    }
}
