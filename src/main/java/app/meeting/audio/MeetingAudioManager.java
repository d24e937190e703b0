/*
 * Shared relay from Zoom SDK meeting events to registered AudioEventListener objects. The first
 * getInstance call builds the instance, whose constructor adds one inner listener to the SDK's
 * InMeetingService, so the SDK must be ready by then. That inner listener forwards four events to
 * every registered listener: permission requests, the local audio source type, user audio status
 * and user audio type. The other callbacks do nothing here.
 */
package app.meeting.audio;

import listeners.ListenerRegistry;
import listeners.MeetingEventListener;

import us.zoom.sdk.IRequestLocalRecordingPrivilegeHandler;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.LocalRecordingRequestPrivilegeStatus;
import us.zoom.sdk.ZoomSDK;

public class MeetingAudioManager extends ListenerRegistry<MeetingAudioManager.AudioEventListener> {

    /**
     * Created lazily by getInstance and not replaced afterwards.
     */
    static MeetingAudioManager instance;

    public interface AudioEventListener extends listeners.AudioEventListener {
        void onUserAudioStatus(long userId);
        void onMyAudioSourceTypeChanged(int AudioSourceType);
        void onPermissionRequested(String[] permissions);
        void onUserAudioTypeChanged(long userId);
    }

    private MeetingAudioManager() {
        super();

        // Field initializers run after super() and before this call, so listener is already set
        // when it is registered.
        registerListener();
    }

    /**
     * The outer check skips locking once the instance exists, and the inner one stops two threads
     * that both saw null from each creating an instance.
     */
    public static MeetingAudioManager getInstance() {
        if (instance == null) {
            synchronized (MeetingAudioManager.class) {
                if (instance == null) {
                    instance = new MeetingAudioManager();
                }
            }
        }
        return instance;
    }

    protected void registerListener() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        InMeetingService inMeetingService = zoomSDK.getInMeetingService();
        inMeetingService.addListener(listener);
    }

    /**
     * Registered with the SDK in the constructor, and each handler below loops over listeners,
     * which is inherited from ListenerRegistry.
     */
    MeetingEventListener listener = new MeetingEventListener() {
        @Override
        public void onRequestLocalRecordingPrivilegeChanged(LocalRecordingRequestPrivilegeStatus status) {

        }

        @Override
        public void onLocalRecordingPrivilegeRequested(IRequestLocalRecordingPrivilegeHandler requestPrivilegeHandler) {

        }

        @Override
        public void onPermissionRequested(String[] permissions) {
            for (AudioEventListener listener : listeners) {
                listener.onPermissionRequested(permissions);
            }
        }

        @Override
        public void onAllowParticipantsRenameNotification(boolean isAllow) {

        }

        @Override
        public void onAllowParticipantsUnmuteSelfNotification(boolean isAllow) {

        }

        @Override
        public void onAllowParticipantsStartVideoNotification(boolean isAllow) {

        }

        @Override
        public void onAllowParticipantsShareWhiteBoardNotification(boolean isAllow) {

        }

        @Override
        public void onSuspendParticipantsActivities() {

        }

        @Override
        public void onMeetingLockStatus(boolean isLocked) {

        }

        @Override
        public void onMyAudioSourceTypeChanged(int type) {
            for (AudioEventListener listener : listeners) {
                listener.onMyAudioSourceTypeChanged(type);
            }
        }

        @Override
        public void onUserAudioStatusChanged(long userId, InMeetingServiceListener.AudioStatus audioStatus) {
            // Only the user id is forwarded, and audioStatus is dropped.
            for (AudioEventListener listener : listeners) {
                listener.onUserAudioStatus(userId);
            }
        }

        @Override
        public void onUserAudioTypeChanged(long userId) {
            for (AudioEventListener listener : listeners) {
                listener.onUserAudioTypeChanged(userId);
            }
        }
    };
}
