/*
 * Runs a custom in-meeting screen on top of the meeting SDK. It gets MeetingService and
 * InMeetingService, registers itself with them and with several event hubs, and redraws the main
 * video area whenever meeting status, sharing, roles or participants change. Most callbacks end in
 * refreshVideoLayout, which asks computeLayoutState for one STATE_ constant, then runs
 * clearLayoutState on the old state and applyLayoutState on the new one. The shared field
 * attendeeUserId holds the host or co-host shown in the main video; callbacks pick, keep or clear
 * it using isVideoEligible and isCoHostOrHost. onCreate must read the meeting type, set up the
 * services and content view, and only then build views, because view setup and eligibility checks
 * read meetingType.
 */
package hk.org.ha.hago.zoom.customizedmeetingui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meeting.audio.MeetingAudioController;
import app.meeting.audio.MeetingAudioManager;
import camera.CameraController;
import camera.CameraEventHub;
import connectivity.ConnectivityMonitor;
import hk.org.ha.hago.R;
import hk.org.ha.hago.zoom.customizedmeetingui.view.ClickableRecyclerView;
import session.HAGoSessionState;
import share.ShareController;
import share.ShareEventHub;
import state.StateEventHub;
import voip.VoipController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.sdk.CameraControlRequestResult;
import us.zoom.sdk.CameraControlRequestType;
import us.zoom.sdk.ChatMessageBuilder;
import us.zoom.sdk.ChatMessageDeleteType;
import us.zoom.sdk.FreeMeetingNeedUpgradeType;
import us.zoom.sdk.ICameraControlRequestHandler;
import us.zoom.sdk.IMeetingArchiveConfirmHandler;
import us.zoom.sdk.IMeetingInputUserInfoHandler;
import us.zoom.sdk.IRequestLocalRecordingPrivilegeHandler;
import us.zoom.sdk.IZoomRetrieveSMSVerificationCodeHandler;
import us.zoom.sdk.IZoomVerifySMSVerificationCodeHandler;
import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingChatController;
import us.zoom.sdk.InMeetingChatMessage;
import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.InMeetingUserInfo;
import us.zoom.sdk.LocalRecordingRequestPrivilegeStatus;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.MobileRTCFocusModeShareType;
import us.zoom.sdk.MobileRTCRenderInfo;
import us.zoom.sdk.MobileRTCSMSVerificationError;
import us.zoom.sdk.MobileRTCShareView;
import us.zoom.sdk.MobileRTCVideoUnitRenderInfo;
import us.zoom.sdk.MobileRTCVideoView;
import us.zoom.sdk.MobileRTCVideoViewManager;
import us.zoom.sdk.ShareSettingType;
import us.zoom.sdk.SmsListener;
import us.zoom.sdk.SmsService;
import us.zoom.sdk.VideoQuality;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKChatMessageType;
import us.zoom.sdk.ZoomSDKCountryCode;
import us.zoom.sdk.ZoomSDKFileReceiver;
import us.zoom.sdk.ZoomSDKFileSender;
import us.zoom.sdk.ZoomSDKFileTransferInfo;

/**
 * In the  activity, we use
 -{@linkplain MeetingService}  that helps us to leave meeting, get meeting status..etc
 -{@linkplain InMeetingService} Provides meeting-related functions after the user joins the meeting- user list, raise hand, chat..etc
 -{@linkplain InMeetingAudioController} Provides the mute state of my audio
 */
public class MyMeetingActivity extends Activity implements View.OnClickListener,
        CameraEventHub.CameraEventListener, MeetingAudioManager.AudioEventListener,
        ShareEventHub.ShareEventListener, InMeetingServiceListener,
        StateEventHub.StateEventListener, ConnectivityMonitor.ConnectivityListener, SmsListener,
        NetworkChecker.NetworkCheckListener {

    /**
     * Toggles own video through cameraHelper.toggleMute when tapped.
     */
    private ImageButton cameraButton;

    private Button leaveButton;

    /**
     * Bottom control panel; hidden together with the self preview while userListOpen is true.
     */
    private RelativeLayout controlBar;

    /**
     * Switches between the main video and the participant grid. In STATE_REMOTE_SHARE it is
     * disabled and drawn at half alpha; clearLayoutState restores it when that state ends.
     */
    private ImageButton viewToggleButton;
    private Button raiseHandButton;
    /**
     * Badge inside the preview layout, shown by raiseMyHand and hidden by lowerMyHand.
     */
    private TextView raiseHandLabel;

    /**
     * Holds mainVideoLayout. It is hidden in the waiting states, while the share view replaces it,
     * and after onMeetingFail.
     */
    private FrameLayout mainVideoContainer;
    private FrameLayout previewContainer;
    private MobileRTCVideoView mainVideoView;
    private MobileRTCVideoView previewVideoView;
    /**
     * Re-read from mainVideoView on each refreshVideoLayout call, so it stays null until the first
     * refresh gets past the camera permission check.
     */
    private MobileRTCVideoViewManager mainVideoManager;
    private MobileRTCVideoViewManager previewVideoManager;
    /**
     * Participant grid. Its visibility gates refreshUserList and refreshUserVideoItem, so the list
     * only tracks the SDK while the grid is shown.
     */
    private ClickableRecyclerView participantsView;
    /**
     * Share intent parked while the user is sent to the overlay permission screen; the 1002 branch
     * of onActivityResult hands it to shareHelper.startShare.
     */
    private Intent pendingIntent;
    /**
     * Handed to shareHelper through shareListener.getShareView and shown for STATE_SHARE_OTHER.
     */
    private MobileRTCShareView shareView;
    private MeetingAudioController audioHelper;
    private CameraController cameraHelper;
    private ShareController shareHelper;
    private MeetingService meetingService;
    private InMeetingService inMeetingService;
    /**
     * May be null when the SDK has no SMS service; both registration and removal check for that.
     */
    private SmsService smsService;
    private View waitingForHostView;

    private View waitingRoomView;
    private ImageView avatarView;
    private View mainVideoLayout;
    /**
     * Session-state singleton that supplies every localized label, the language code and the
     * view-toggle and screen-capture flags read below.
     */
    HAGoSessionState stringProvider = HAGoSessionState.getInstance();

    /**
     * When meetingType equals this value, the view toggle is hidden and isVideoEligible admits
     * only names starting with namePrefixW or namePrefixD.
     */
    private String classTypeValue = "OP_CLASS";
    private String meetingType;
    private String namePrefixW = "[W]";
    private String namePrefixD = "[D]";

    private int defaultState = 0;

    /**
     * -1 matches no STATE_ constant, so the next refreshVideoLayout sees a change and applies a
     * fresh layout; releaseVideoUnits resets it to -1 for the same reason.
     */
    private int currentLayoutState = -1;
    /**
     * Possible results of computeLayoutState. Each one has a branch in applyLayoutState that draws
     * it and one in clearLayoutState that undoes it.
     */
    private final int STATE_NONE = 0;
    private final int STATE_WAITING_FOR_HOST = 1;
    private final int STATE_WAITING_ROOM = 2;
    private final int STATE_SINGLE_USER = 3;
    private final int STATE_LOCAL_SHARE = 4;
    private final int STATE_MULTI_USER = 5;
    private final int STATE_REMOTE_SHARE = 6;
    private final int STATE_SHARE_OTHER = 7;
    private final int STATE_WEBINAR_ATTENDEE = 8;
    WindowManager windowManager;
    private NetworkChecker networkChecker;
    /**
     * True while a tap on the grid or preview overlay has hidden the control bar and self preview.
     */
    private boolean userListOpen = false;
    /**
     * Set by onMeetingFail so the leave and reconnect callbacks do not close the screen; the fail
     * dialog's Ok button then does the finish.
     */
    private boolean meetingFailed = false;
    /**
     * Mirror of own raised-hand state, resynced from onLowOrRaiseHandStatusChanged and read by the
     * raise-hand button to choose between raising and lowering.
     */
    private boolean handRaised = false;
    /**
     * Non-null only while a delayed offline label is pending. It is cleared when connectivity
     * returns, when the delayed task runs, or in unregisterListeners.
     */
    private Handler reconnectHandler;

    // Set once finish() has been called
    boolean finishing;

    /**
     * Shows a non-cancelable prompt when a webinar needs registration. Cancel leaves the meeting
     * through inMeetingService. Ok passes a name and an address built from the current time in
     * milliseconds to handler.setRegisterWebinarInfo; with a null handler Ok only closes the
     * dialog.
     */
    private void showRegisterWebinarDialog(InMeetingEventHandler handler) {
        long defaultScreenName = System.currentTimeMillis();
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MeetingDialogTheme).setCancelable(false).setTitle("Need register to join this webinar meeting ").setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                inMeetingService.leaveCurrentMeeting(true);
            }
        }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (handler != null) {
                    String email =  System.currentTimeMillis() + "@example.com";
                    handler.setRegisterWebinarInfo( "test", email, false);
                }
            }
        }).create();
        alertDialog.show();
    }



    /**
     * Asks each attached grid row to reset its UI before the grid is hidden. Only rows currently
     * laid out are visited, and every child holder is cast to
     * ParticipantAdapter.ParticipantViewHolder, so the adapter must produce only that holder type.
     */
    private void  resetVisibleItemUi() {
        int childCount = participantsView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View childView = participantsView.getChildAt(i);
            ParticipantAdapter.ParticipantViewHolder viewHolder = (ParticipantAdapter.ParticipantViewHolder) participantsView.getChildViewHolder(childView);
            viewHolder.resetUi();
        }
    }
    /**
     * Undoes registerListeners and the inMeetingService and networkChecker registrations. An
     * exception inside the try block skips the removals after it in that block, but the
     * networkChecker removal and handler cleanup after the block still run.
     */
    private void unregisterListeners() {
        try {
            MeetingAudioManager.getInstance().removeListener(this);
            CameraEventHub.getInstance().removeListener(this);
            ShareEventHub.getInstance().removeListener(this);
            StateEventHub.getInstance().removeListener(this);
            ConnectivityMonitor.getInstance().removeListener(this);
            if (smsService != null) {
                smsService.removeListener(this);
            }
            inMeetingService.removeListener(this);
        } catch (Exception e) {
        }
        networkChecker.removeListener(this);
        if (reconnectHandler != null) {
            // Dropping pending callbacks stops the delayed offline-label task from touching views
            // after the activity is destroyed.
            reconnectHandler.removeCallbacksAndMessages(null);
            reconnectHandler = null;
        }
    }
    /**
     * Draws the given layout state; clearLayoutState must already have undone the previous one.
     * The waiting states hide the video container, STATE_NONE draws nothing, and the single, multi
     * and webinar-attendee states share one path. Remote share shows the self preview and share
     * unit, hides the grid, makes both overlays clickable and disables the toggle.
     */
    private void applyLayoutState(int state) {
        if (state == STATE_WAITING_FOR_HOST) {
            // Removes any units first so no video renders behind the waiting-for-host view.
            mainVideoManager.removeAllVideoUnits();
            waitingForHostView.setVisibility(View.VISIBLE);
            mainVideoContainer.setVisibility(View.GONE);
        }
        else if (state == STATE_WAITING_ROOM) {
            waitingRoomView.setVisibility(View.VISIBLE);
            mainVideoContainer.setVisibility(View.GONE);
        }
        else if (state == STATE_NONE)
        {
        }
        else if (state == STATE_LOCAL_SHARE)
        {
            showShareVideo();
        }

        else if (state == STATE_SHARE_OTHER)
        {
            showShareView();
        }
        else if (state == STATE_MULTI_USER)
        {
            showAttendeeVideo();
            showSelfPreview();
        }
        else if (state == STATE_SINGLE_USER)
        {
            showAttendeeVideo();
            showSelfPreview();
        }
        else if (state == STATE_WEBINAR_ATTENDEE)
        {
            showAttendeeVideo();
            showSelfPreview();
        }
        else if (state == STATE_REMOTE_SHARE)
        {
            showSelfPreview();
            showShareVideoUnit();
            resetVisibleItemUi();
            // The shared screen takes the main area, so the grid is reset and hidden. The overlays
            // become clickable the same way the toggle does it when it hides the grid.
            participantsView.setVisibility(View.GONE);
            ((RelativeLayout)findViewById(R.id.preview_disable_overlay_layout)).setClickable(true);
            ((FrameLayout)findViewById(R.id.own_profile_disable_overlay_layout)).setClickable(true);
            viewToggleButton.setEnabled(false);
            viewToggleButton.setAlpha(0.5f);
        }

    }
    /**
     * Reverses what applyLayoutState did for the given state. With -1 no branch matches, so the
     * first layout has nothing to clear. Most states just remove the main video units, the waiting
     * and share-other states swap container visibility back, and multi-user and remote-share also
     * turn the gesture detector off.
     */
    private void clearLayoutState(int state) {
        if (state == STATE_WAITING_FOR_HOST) {
            this.waitingForHostView.setVisibility(View.GONE);
            mainVideoContainer.setVisibility(View.VISIBLE);
        }
        else if (state == STATE_WAITING_ROOM) {
            this.waitingRoomView.setVisibility(View.GONE);
            mainVideoContainer.setVisibility(View.VISIBLE);
        }
        else if (state == STATE_NONE)
        {
            mainVideoManager.removeAllVideoUnits();
        }
        else if (state == STATE_SINGLE_USER || state == STATE_WEBINAR_ATTENDEE)
        {
            mainVideoManager.removeAllVideoUnits();
        }
        else if (state == STATE_LOCAL_SHARE)
        {
            mainVideoManager.removeAllVideoUnits();
        }
        else if (state == STATE_MULTI_USER)
        {
            mainVideoManager.removeAllVideoUnits();
            // showShareVideoUnit turns the detector on for remote share; it is switched off here
            // so it does not carry into the next layout.
            mainVideoView.setGestureDetectorEnabled(false);
        }
        else if (state == STATE_SHARE_OTHER)
        {
            shareView.setVisibility(View.GONE);
            mainVideoContainer.setVisibility(View.VISIBLE);
        }
        else if (state == STATE_REMOTE_SHARE)
        {
            mainVideoManager.removeAllVideoUnits();
            mainVideoView.setGestureDetectorEnabled(false);
        }
        // Kept outside the chain above so the toggle button is re-enabled whenever the
        // remote-share state is left.
        if (state == STATE_REMOTE_SHARE)
        {
            viewToggleButton.setEnabled(true);
            viewToggleButton.setAlpha(1.0f);
        }

    }

    /**
     * Asks each attached grid row to refresh itself. It is used after audio and active-video
     * changes; rows off screen get current data when they are bound again.
     */
    private void refreshVisibleItems() {
        int childCount = participantsView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View childView = participantsView.getChildAt(i);
            ParticipantAdapter.ParticipantViewHolder viewHolder = (ParticipantAdapter.ParticipantViewHolder) participantsView.getChildViewHolder(childView);
            viewHolder.refresh();
        }
    }

    /**
     * Updates one grid row and does nothing while the grid is hidden. The row position is the
     * user's index in meetingUserIds, which only refreshUserList refills.
     */
    private void refreshUserVideoItem(long userId) {
        if (participantsView.getVisibility() != View.VISIBLE) return;
        int indexUser = meetingUserIds.indexOf(userId);
        participantAdapter.notifyItemChanged(indexUser);
    }

    /**
     * Recomputes the layout state and redraws it. It returns early while camera permission is
     * missing, after requesting it; a grant comes back through onRequestPermissionsResult, which
     * calls this again. Example: in STATE_SINGLE_USER a second user joins, so computeLayoutState
     * gives STATE_MULTI_USER, clearLayoutState removes the units, and applyLayoutState adds the
     * active and attendee units plus the self preview.
     */
    private void refreshVideoLayout(boolean force) {
        if( !checkCameraPermission()) return;
        mainVideoManager = mainVideoView.getVideoViewManager();
        if (mainVideoManager == null) return;

        int state = computeLayoutState();
        // Redraws on a state change, on force, or whenever the state is STATE_WEBINAR_ATTENDEE, so
        // a webinar attendee's host video is rebuilt on every refresh even if the state is
        // unchanged.
        if (currentLayoutState != state || state == STATE_WEBINAR_ATTENDEE || force) {
            clearLayoutState(currentLayoutState);
            currentLayoutState = state;
            applyLayoutState(state);
        }
    }
    /*
     * Refreshing user list to display the data
     */
    private void refreshUserList() {
        // Rebuilds meetingUserIds from the SDK list only while the grid is visible. A null list
        // leaves the grid empty. The adapter shares this same list, so notifyDataSetChanged is
        // enough to show the new contents.
        if (participantsView.getVisibility() != View.VISIBLE) return;
        meetingUserIds.clear();
        List<Long> users = inMeetingService.getInMeetingUserList();
        if (users != null) {
            meetingUserIds.addAll(users);
        }
        participantAdapter.notifyDataSetChanged();
    }
    /**
     * Returns true only when CAMERA is granted. Otherwise it requests the permission with code
     * 1010 and returns false; callers skip their work until the result arrives.
     */
    private boolean checkCameraPermission() {
        int perm = checkSelfPermission(Manifest.permission.CAMERA);
        if (perm != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    1010);
            return false;
        } else {
            return true;
        }
    }
    /*
     * Clears the main video units and resets the layout state
     */
    private void releaseVideoUnits() {
        if (mainVideoManager != null) {
            mainVideoManager.removeAllVideoUnits();
        }

        if (inMeetingService != null) {
            inMeetingService.getInMeetingUserList();
        }
        currentLayoutState = -1;
    }

    /**
     * Picks the layout in fixed priority: waiting for host, waiting room, own webinar-attendee
     * role, remote share, other sharing, then a user count. Earlier checks win, so a waiting-room
     * user never gets a share layout. In a webinar with more than one user, attendee-role users
     * are not counted. Example: host, panelist and 3 attendees gives 5 − 3 = 2, so
     * STATE_MULTI_USER; a null user list counts as 0, so STATE_NONE.
     */
    private int computeLayoutState() {
        if (meetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_WAITINGFORHOST) {
            return STATE_WAITING_FOR_HOST;
        } else if (meetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM){
            return STATE_WAITING_ROOM;
        }
        else if (inMeetingService.isWebinarMeeting() && isAttendeeInWebinar()) {
            return STATE_WEBINAR_ATTENDEE;
        }
        else if (shareHelper.isRemoteSharing()) {
            return STATE_REMOTE_SHARE;
        }
        else if (shareHelper.isSharing() && !shareHelper.isLocalSharing()) {

            return STATE_SHARE_OTHER;
        }
        else {
            int inMeetingUserCount = 0;
            List<Long> users =  inMeetingService.getInMeetingUserList();
            if (users != null) {
                inMeetingUserCount = users.size();
            }
            // Attendees are subtracted only when there is more than one user, so a single attendee
            // still yields STATE_SINGLE_USER.
            if ( inMeetingUserCount > 1) {
                int compareUserCount = inMeetingUserCount;
                for (int i = 0; i < inMeetingUserCount; ++i) {
                    long userId = (long)users.get(i);
                    InMeetingUserInfo userInfo = inMeetingService.getUserInfoById(userId);
                    if (inMeetingService.isWebinarMeeting()
                            && userInfo != null
                            && userInfo.getInMeetingUserRole() == InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE) {
                        --compareUserCount;
                    }
                }
                inMeetingUserCount = compareUserCount;
            }
            if (1 == inMeetingUserCount)
            {
                return STATE_SINGLE_USER;
            }
            else if (0 == inMeetingUserCount)
            {
                return STATE_NONE;
            }
            return STATE_MULTI_USER;
        }
    }

    /**
     * Passed to CameraController; it overrides none of that listener's methods.
     */
    CameraController.CameraControllerListener cameraListener = new CameraController.CameraControllerListener() {
    };

    /**
     * Audio hooks for audioHelper. isAudioReady returns false and requests RECORD_AUDIO with code
     * 1011 when it is missing; a grant in onRequestPermissionsResult then calls
     * audioHelper.toggleMute.
     */
    MeetingAudioController.AudioCallback audioListener = new MeetingAudioController.AudioCallback() {
        @Override
        public boolean isAudioReady() {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MyMeetingActivity.this, new String[]{ Manifest.permission.RECORD_AUDIO },1011);
                return false;
            }
            return true;

        }

        @Override
        public void onAudioRequired() {
            audioHelper.connectAudio();
            // Mute state is read right after connectAudio so the preview avatar shows the mic icon
            // that matches the new connection.
            int mutedMyAudio = inMeetingService.getInMeetingAudioController().isMyAudioMuted() ? R.drawable.user_mic_muted : R.drawable.user_mic_unmuted;
            avatarView.setImageResource(mutedMyAudio);
        }
    };

    /**
     * Share hooks for shareHelper: supplies the share view and checks storage permission. A
     * missing permission is requested with code 1012, and a grant is passed back through
     * shareHelper.onStoragePermissionGranted.
     */
    ShareController.ShareControllerListener shareListener = new ShareController.ShareControllerListener() {
        @Override
        public MobileRTCShareView getShareView() {
            return shareView;
        }

        @Override
        public boolean ensureStoragePermission() {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MyMeetingActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1012);
                return false;
            }
            return true;
        }
    };

    /**
     * Null or empty permission names return PERMISSION_DENIED without asking the system. Otherwise
     * it checks this process's pid and uid, and any Throwable from that check is also reported as
     * denied.
     */
    @Override
    public int checkSelfPermission(String permission) {
        if (permission == null) {
            return PackageManager.PERMISSION_DENIED;
        }
        if (permission.length() == 0) {
            return PackageManager.PERMISSION_DENIED;
        }
        try {
            return checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        } catch (Throwable r) {
            return PackageManager.PERMISSION_DENIED;
        }
    }

    /**
     * Preview
     */
    private View previewLayout;

    // User id of the host or co-host shown in the main video
    private long attendeeUserId;
    /**
     * Save the latest status of video
     */
    private HashMap<String, InMeetingServiceListener.VideoStatus> videoStatusMap = new HashMap<>();

    /**
     * Check the status of video
     *
     * @param userId
     * @param status On or off status of a video
     */
    @Override
    public void onUserVideoStatusChanged(long userId, InMeetingServiceListener.VideoStatus status) {
        // Keys are user ids as strings. A row is refreshed only on a user's first report or a real
        // change. Example: user 42 reports OFF, so it is stored and refreshed; OFF again is
        // ignored; then ON is stored and refreshed.
        if (videoStatusMap.containsKey(String.valueOf(userId))) {
            if (videoStatusMap.get(String.valueOf(userId)) != status) {
                videoStatusMap.put(String.valueOf(userId), status);
                refreshUserVideoItem(userId);
            }
        } else {
            videoStatusMap.put(String.valueOf(userId), status);
            refreshUserVideoItem(userId);
        }
    }

    /**
     * Asks the local user whether to unmute at the host's request. Confirm unmutes through
     * audioHelper and cancel does nothing. Failures while building or showing the dialog are
     * caught and printed.
     */
    @Override
    public void onHostAskUnMute(long requestId) {
        try {
            // Only the language code "en" selects English text; any other value, null included,
            // selects the other set.
            String title = "en".equals(stringProvider.getLanguage()) ? stringProvider.getUnmuteTitleEn() : stringProvider.getUnmuteTitleZh();
            String strPositive = "en".equals(stringProvider.getLanguage()) ? stringProvider.getUnmuteConfirmEn() : stringProvider.getUnmuteConfirmZh();
            String strNegative = "en".equals(stringProvider.getLanguage()) ? stringProvider.getUnmuteCancelEn() : stringProvider.getUnmuteCancelZh();
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MeetingDialogTheme).setTitle(title);
            builder.setPositiveButton(strPositive, (dialog, which) -> {
                audioHelper.setMuted(false);
            });
            builder.setNegativeButton(strNegative, null);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            //do nothing when window not attached exception
        }
    }

    /**
     * Same dialog pattern as the unmute request; confirm starts own video through the video
     * controller's muteMyVideo(false).
     */
    @Override
    public void onHostAskStartVideo(long requestId) {
        try {
            String title = "en".equals(stringProvider.getLanguage()) ? stringProvider.getStartVideoTitleEn() : stringProvider.getStartVideoTitleZh();
            String strPositive = "en".equals(stringProvider.getLanguage()) ? stringProvider.getStartVideoConfirmEn() : stringProvider.getStartVideoConfirmZh();
            String strNegative = "en".equals(stringProvider.getLanguage()) ? stringProvider.getStartVideoCancelEn() : stringProvider.getStartVideoCancelZh();
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MeetingDialogTheme).setTitle(title);
            builder.setPositiveButton(strPositive, (dialog, which) -> {
                inMeetingService.getInMeetingVideoController().muteMyVideo(false);
            });
            builder.setNegativeButton(strNegative, null);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            //do nothing when window not attached exception
        }
    }

    /**
     * Reacts only to the local user. It stores the new state and then calls raiseMyHand or
     * lowerMyHand, which also update the button text and the preview badge.
     */
    @Override
    public void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand) {

        if (inMeetingService.isMyself(userId)) {
            handRaised = isRaiseHand;
            if (isRaiseHand)
            {
                raiseMyHand();
            }else
            {
                lowerMyHand();
            }
        }
    }
    /**
     * Forwards the new audio source to audioHelper, then redraws visible rows so mic indicators
     * follow it.
     */
    @Override
    public void onMyAudioSourceTypeChanged(int type) {
        audioHelper.onAudioSourceChanged(type);
        refreshVisibleItems();
    }

    @Override
    public void onWebinarNeedRegister(String registerUrl) {

    }

    @Override
    public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler) {
        // Registration prompt; its Ok button fills the handler with generated details.
        showRegisterWebinarDialog(handler);

    }

    @Override
    public void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler) {

    }

    @Override
    public void onWebinarNeedInputScreenName(InMeetingEventHandler handler) {

    }

    @Override
    public void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error) {

    }

    @Override
    public void onUserAudioStatusChanged(long userId, InMeetingServiceListener.AudioStatus audioStatus) {

    }

    @Override
    public void onHostVideoOrderUpdated(List<Long> orderList) {

    }

    @Override
    public void onFollowHostVideoOrderChanged(boolean isFollow) {

    }

    @Override
    public void onCloudRecordingStorageFull(long gracePeriodDate) {

    }

    @Override
    public void onSinkMeetingVideoQualityChanged(VideoQuality videoQuality, long userId) {

    }

    @Override
    public void onUserConfirmToStartArchive(IMeetingArchiveConfirmHandler handler) {

    }

    @Override
    public void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler handler) {

    }

    @Override
    public void onJoinMeetingNeedUserInfo(IMeetingInputUserInfoHandler handler) {

    }

    @Override
    public void onSinkAllowAttendeeChatNotification(int nSpecialAttendee) {

    }

    @Override
    public void onSinkAttendeeChatPriviledgeChanged(int nPrivilege) {

    }

    @Override
    public void onAllowParticipantsRenameNotification(boolean allowRename) {

    }

    @Override
    public void onAllowParticipantsUnmuteSelfNotification(boolean allowUnmute) {

    }

    @Override
    public void onAllowParticipantsStartVideoNotification(boolean allow) {

    }

    @Override
    public void onAllowParticipantsShareWhiteBoardNotification(boolean allowShareWhiteboard) {

    }

    @Override
    public void onInvalidReclaimHostkey() {

    }

    @Override
    public void onSinkJoin3rdPartyTelephonyAudio(String s) {

    }

    @Override
    public void onVideoAlphaChannelStatusChanged(boolean b) {

    }

    @Override
    public void onLocalVideoOrderUpdated(List<Long> list) {

    }

    @Override
    public void onUVCCameraStatusChange(String camera, InMeetingServiceListener.UVCCameraStatus status) {

    }

    @Override
    public void onAICompanionActiveChangeNotice(boolean isActive) {

    }

    @Override
    public void onLocalRecordingPrivilegeRequested(IRequestLocalRecordingPrivilegeHandler handler) {

    }

    @Override
    public void onRequestLocalRecordingPrivilegeChanged(LocalRecordingRequestPrivilegeStatus status) {

    }

    @Override
    public void onMeetingUserUpdated(long userId) {

    }

    @Override
    public void onMuteOnEntryStatusChange(boolean enable) {

    }

    @Override
    public void onSinkPanelistChatPrivilegeChanged(InMeetingChatController.MobileRTCWebinarPanelistChatPrivilege privilege) {

    }


    /**
     * @param activeUserId Updates for the active video user
     */
    @Override
    public void onActiveVideoUserChanged(long activeUserId) {
        // Moves the main video to the new active user only if that user differs from the current
        // one, has an eligible name and is host or co-host; other active users leave the main
        // video alone. The grid list is refreshed in every case.
        boolean needRefresh = false;
        if (activeUserId != attendeeUserId && isVideoEligible(activeUserId) && isCoHostOrHost(activeUserId)) {

            attendeeUserId = activeUserId;
            needRefresh = true;
        }
        if (needRefresh) refreshVideoLayout(true);
        refreshUserList();
    }

    @Override
    public void onSilentModeChanged(boolean inSilentMode) {
        // Sharing is stopped on entering silent mode; leaving it does not restart sharing.
        if (inSilentMode)
            shareHelper.stopSharing();
    }

    @Override
    public void onActiveSpeakerVideoUserChanged(long l) {

    }

    /**
     * User ids shown in the participant list
     */
    private ArrayList<Long> meetingUserIds;
    /**
     * Built over meetingUserIds in initViews, so changes to that list appear after a notify call.
     */
    ParticipantAdapter participantAdapter;
    /**
     * Fed every touch from dispatchTouchEvent. Its result is ignored there, so taps still reach
     * the views.
     */
    private GestureDetector gestureDetector;

    /**
     * Tap listener for the activity's gesture detector
     */
    class GestureTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }
    /**
     * Read the meeting type from the intent extras
     */
    private void readMeetingType() {
        // Needs an extra named "type" on the launching intent. It runs first in onCreate because
        // initViews and isVideoEligible compare meetingType with classTypeValue.
        meetingType = getIntent().getExtras().getString("type");

    }


    private void initPreviewManager() {
        // Needs previewVideoView, which initViews inflates, so it must run after initViews.
        previewVideoManager = previewVideoView.getVideoViewManager();
    }


    /**
     * Initialize and configuring the control of user interface
     */

    private void initViews() {
        // Finds and inflates every view, wires the click handlers, sets the toggle's visibility
        // from the meeting type and flag, and builds the participant grid and adapter. It relies
        // on setContentView having run and on meetingType already being read.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        gestureDetector = new GestureDetector(new GestureTapListener());
        mainVideoContainer = (FrameLayout) findViewById(R.id.videoContainer);
        shareView = (MobileRTCShareView) findViewById(R.id.shareView);

        /** Views shown before the meeting starts */
        waitingForHostView = findViewById(R.id.waitingForHostView);
        waitingRoomView = findViewById(R.id.waitingRoomView);


        // meeting control options
        cameraButton = (ImageButton) findViewById(R.id.cameraButton);
        viewToggleButton = (ImageButton) findViewById(R.id.viewToggleButton);
        raiseHandButton = (Button) findViewById(R.id.raiseHandButton);
        controlBar = (RelativeLayout) findViewById(R.id.controlPanel);


        participantsView = (ClickableRecyclerView) findViewById(R.id.participatsView);
        previewContainer = (FrameLayout) findViewById(R.id.previewContainer);

        /**
         * Control the display of the video spot
         */
        LayoutInflater inflater = getLayoutInflater();

        // Both layouts are inflated without a parent and attached by hand: the main one to
        // mainVideoContainer here, the preview one by showSelfPreview.
        mainVideoLayout = inflater.inflate(R.layout.zm_video_main_layout, null);
        mainVideoView = mainVideoLayout.findViewById(R.id.mainVideoView);

        previewLayout = inflater.inflate(R.layout.zm_video_preview_item, null);
        previewVideoView = previewLayout.findViewById(R.id.previewVideoView);
        // Places the preview's video surface above the main video surface so the small self view
        // is not hidden behind it.
        previewVideoView.setZOrderMediaOverlay(true);
        avatarView = previewLayout.findViewById(R.id.avatarView);
        raiseHandLabel = previewLayout.findViewById(R.id.raiseHandLabel);


        // -1, -1 is MATCH_PARENT for both sides, so the main layout fills its container.
        mainVideoContainer.addView(mainVideoLayout, new FrameLayout.LayoutParams(-1, -1));

        leaveButton = (Button) findViewById(R.id.leaveButton);

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraHelper.toggleMute();
            }
        });

        viewToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Grid to video: force a layout redraw, reset and hide the grid, and make the
                // overlays clickable. Video to grid: remove the main units, show the grid, reload
                // it, and make the overlays unclickable so taps reach the grid.
                if (participantsView.getVisibility() == View.VISIBLE) {
                    refreshVideoLayout(true);
                    resetVisibleItemUi();
                    participantsView.setVisibility(View.GONE);
                    ((RelativeLayout)findViewById(R.id.preview_disable_overlay_layout)).setClickable(true);
                    ((FrameLayout)findViewById(R.id.own_profile_disable_overlay_layout)).setClickable(true);
                } else {
                    mainVideoManager.removeAllVideoUnits();
                    participantsView.setVisibility(View.VISIBLE);
                    refreshUserList();
                    ((RelativeLayout)findViewById(R.id.preview_disable_overlay_layout)).setClickable(false);
                    ((FrameLayout)findViewById(R.id.own_profile_disable_overlay_layout)).setClickable(false);

                }
            }
        });

        // Class meetings force "N", so the toggle is hidden there regardless of the flag; other
        // meetings show it only when getViewToggleFlag returns "Y".
        if ("Y".equals(meetingType.equals(classTypeValue) ? "N" : stringProvider.getViewToggleFlag())) {
            viewToggleButton.setVisibility(View.VISIBLE);
            this.findViewById(R.id.view_toggle_label).setVisibility(View.VISIBLE);
        }
        else
        {
            viewToggleButton.setVisibility(View.GONE);
            this.findViewById(R.id.view_toggle_label).setVisibility(View.GONE);
        }

        leaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLeaveDialog(true);
            }
        });
        /**
         * Raise hand and lower hand Button
         */
        raiseHandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The handRaised field decides which action runs: lower when it is set, raise
                // otherwise. onLowOrRaiseHandStatusChanged later resyncs the field from the SDK.
                if (handRaised)
                {
                    handRaised = true;
                    lowerMyHand();
                }
                else
                {
                    handRaised = false;
                    raiseMyHand();

                }
            }
        });



        /**
         * User list window click event binding
         */
        participantsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the grid flips userListOpen, either hiding the control bar and self
                // preview to leave the grid alone or bringing them back through showSelfPreview.
                if (userListOpen) {
                    userListOpen = false;
                    controlBar.setVisibility(View.VISIBLE);
                    previewVideoView.setVisibility(View.VISIBLE);
                    previewContainer.setVisibility(View.VISIBLE);
                    showSelfPreview();
                } else {
                    userListOpen = true;
                    previewVideoView.setVisibility(View.INVISIBLE);
                    controlBar.setVisibility(View.INVISIBLE);
                    previewContainer.setVisibility(View.INVISIBLE);
                    hidePreview();
                }
            }
        });

        // This overlay only takes taps while the grid is hidden, as set by the toggle and by
        // remote share; a tap hides the control bar and preview like opening the list.
        RelativeLayout root = (RelativeLayout) findViewById(R.id.preview_disable_overlay_layout);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userListOpen = true;
                previewVideoView.setVisibility(View.INVISIBLE);
                controlBar.setVisibility(View.INVISIBLE);
                previewContainer.setVisibility(View.INVISIBLE);
                hidePreview();
            }
        });

        // Counterpart overlay: a tap restores the control bar and self preview and clears
        // userListOpen.
        FrameLayout profileRoot = (FrameLayout) findViewById(R.id.own_profile_disable_overlay_layout);
        profileRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userListOpen = false;
                controlBar.setVisibility(View.VISIBLE);
                previewVideoView.setVisibility(View.VISIBLE);
                previewContainer.setVisibility(View.VISIBLE);
                showSelfPreview();
            }
        });

        updateRaiseHandLabel();

        updateLeaveButtonText();
        // The list must exist before the adapter is built over it, and the grid layout manager is
        // set before the adapter.
        meetingUserIds = new ArrayList<>();
        int orientation = getResources().getConfiguration().orientation;
        updateGridLayout(orientation);

        participantAdapter = new ParticipantAdapter(this, meetingUserIds);
        participantsView.setAdapter(participantAdapter);
    }

    /**
     * Instance the implement of relative interfaces that we use frequently
     */
    private void initMeetingServices() {
        // Keeps the display on while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        meetingService = ZoomSDK.getInstance().getMeetingService();
        inMeetingService = ZoomSDK.getInstance().getInMeetingService();
        // Without both services nothing else here can work; the lifecycle methods check both
        // fields for null before touching meeting state.
        if (meetingService == null || inMeetingService == null) {
            finish();
            return;
        }
        inMeetingService.addListener(this);

        audioHelper = new MeetingAudioController(audioListener);
        cameraHelper = new CameraController(this, cameraListener);
        shareHelper = new ShareController(this, shareListener);
        registerListeners();
        // Audio is joined over VoIP as soon as the helpers and listeners are in place.
        inMeetingService.getInMeetingAudioController().connectAudioWithVoIP();
    }


    /**
     * True only in a webinar when the local user's role is attendee; a null own user info gives
     * false.
     */
    private boolean isAttendeeInWebinar() {
        InMeetingUserInfo me = inMeetingService.getMyUserInfo();
        return me!= null && inMeetingService.isWebinarMeeting() && me.getInMeetingUserRole() == InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE;
    }
    /**
     * Stops any active share before the prompt appears, even if the user then cancels. Confirm
     * leaves through meetingService when it is present and then closes the screen. Failures while
     * showing the dialog are caught and printed.
     */
    private void showLeaveDialog(boolean promptShow) {
        if (shareHelper.isSharing()) {
            shareHelper.stopSharing();
        }
        try {
            String strTitle = "en".equals(stringProvider.getLanguage()) ? stringProvider.getLeaveTitleEn() : stringProvider.getLeaveTitleZh();
            String strPositive = "en".equals(stringProvider.getLanguage()) ? stringProvider.getLeaveConfirmEn() : stringProvider.getLeaveConfirmZh();
            String strNegative = "en".equals(stringProvider.getLanguage()) ? stringProvider.getLeaveCancelEn() : stringProvider.getLeaveCancelZh();
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MeetingDialogTheme).setTitle(strTitle);
            builder.setPositiveButton(strPositive, (dialog, which) -> {
                if (meetingService != null) {
                    meetingService.leaveCurrentMeeting(false);
                }
                finish();
            });
            builder.setNegativeButton(strNegative, null);
            builder.show();

        } catch (Exception e) {
            e.printStackTrace();
            //do nothing when window not attached exception
        }
    }


    /**
     * Register listeners
     */
    private void registerListeners() {
        // SMS registration happens only when the SDK returns a service; unregisterListeners
        // removes each listener added here.
        smsService = ZoomSDK.getInstance().getSmsService();
        if (smsService != null) {
            smsService.addListener(this);
        }
        MeetingAudioManager.getInstance().addListener(this);
        CameraEventHub.getInstance().addListener(this);
        ShareEventHub.getInstance().addListener(this);
        StateEventHub.getInstance().addListener(this);
        ConnectivityMonitor.getInstance().addListener(this);
    }

    @Override
    public void onSpotlightVideoChanged(List<Long> list) {

    }

    @Override
    public void onChatMsgDeleteNotification(String msgID, ChatMessageDeleteType deleteByType) {

    }

    @Override
    public void onUserNamesChanged(List<Long> list) {

    }

    @Override
    public void onCameraControlRequestReceived(long userId, CameraControlRequestType type, ICameraControlRequestHandler handler) {

    }

    @Override
    public void onClosedCaptionReceived(String text, long userId) {

    }

    @Override
    public void onRecordingStatus(InMeetingServiceListener.RecordingStatus status) {

    }

    @Override
    public void onLocalRecordingStatus(long userId, InMeetingServiceListener.RecordingStatus status) {

    }

    @Override
    public void onUserAudioTypeChanged(long userId) {
        // Audio type changes go to audioHelper first, then visible rows redraw to show the result.
        audioHelper.onUserAudioTypeChanged(userId);
        refreshVisibleItems();
    }

    @Override
    public void onCameraControlRequestResult(long userId, boolean isApproved) {

    }

    @Override
    public void onCameraControlRequestResult(long userId, CameraControlRequestResult result) {

    }

    @Override
    public void onShareSettingTypeChanged(ShareSettingType type) {

    }

    @Override
    public void onFocusModeShareTypeChanged(MobileRTCFocusModeShareType type) {

    }

    @Override
    public void onFocusModeStateChanged(boolean inFocusModel) {

    }

    @Override
    public void onFreeMeetingReminder(boolean isOrignalHost, boolean canUpgrade, boolean isFirstGift) {

    }

    @Override
    public void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType type, String gifUrl) {

    }

    @Override
    public void onFreeMeetingUpgradeToGiftFreeTrialStart() {

    }

    @Override
    public void onFreeMeetingUpgradeToGiftFreeTrialStop() {

    }

    @Override
    public void onFreeMeetingUpgradeToProMeeting() {

    }

    @Override
    public void onUserAudioChanged(long userId) {
        // Same flow as onUserAudioTypeChanged, for general audio changes of a user.
        audioHelper.onUserAudioChanged(userId);
        refreshVisibleItems();
    }

    /**
     * Control the  displays of the preview
     */
    public void hidePreview() {
        // Removes the preview units as well as hiding the layout, so own video is not rendered
        // while hidden; showSelfPreview adds them again.
        previewLayout.setVisibility(View.GONE);
        previewVideoManager.removeAllVideoUnits();
    }

    @Override

    public void onClick(View v) {
    }

    /**
     * Static, so it outlives this activity instance. -1 means no share has been seen, and it is
     * passed as the previous sharer to changeShareUser.
     */
    public static long sharingUserId = -1;

    /**
     * @param userId sharer ID
     */
    @Override
    public void onShareActiveUser(long userId) {
        // The old sharer is handed over before the field changes, then a forced redraw picks up
        // the new share layout.
        shareHelper.changeShareUser(sharingUserId, userId);
        sharingUserId = userId;
        refreshVideoLayout(true);
    }

    /**
     * @param userId  join in ID
     */
    @Override
    public void onMeetingUserJoin(List<Long> userId) {
        // Redraws only while no main user is chosen, so showAttendeeVideo can look for a newly
        // joined host or co-host.
        if (attendeeUserId == 0) refreshVideoLayout(true);
        refreshUserList();
    }

    /**
     * @param userId  leave in ID
     */
    @Override
    public void onMeetingUserLeave(List<Long> userId) {
        // If the chosen main user is among those leaving, the choice is cleared to 0 and a forced
        // redraw lets showAttendeeVideo pick a replacement.
        boolean needRefresh = false;
        for (int i = 0; i < userId.size(); i++) {
            if (attendeeUserId == userId.get(i)) {
                attendeeUserId = 0;
                needRefresh = true;
            }
        }
        if (needRefresh) refreshVideoLayout(true);
        refreshUserList();
    }

    /**
     * @param userId  user Id
     */
    @Override
    public void onUserAudioStatus(long userId) {
    }

    /**
     * @param hostId  new host Id
     */
    @Override
    public void onMeetingHostChanged(long hostId) {
        // A new host is adopted only when no main user is chosen and the host passes both checks;
        // an existing choice is kept.
        boolean needRefresh = false;
        if (attendeeUserId == 0 && isVideoEligible(hostId) && isCoHostOrHost(hostId)) {
            attendeeUserId = hostId;
            needRefresh = true;
        }
        if (needRefresh) refreshVideoLayout(true);
    }

    /**
     * @param userId  userID
     */
    @Override
    public void onMeetingCoHostChange(long userId, boolean isCoHost) {
        // A demoted main user is cleared. A newly promoted co-host is adopted only when no main
        // user is chosen. Example: main user 7 loses co-host, so the field becomes 0 and the
        // layout is redrawn.
        boolean needRefresh = false;
        if (attendeeUserId == userId && !isCoHost) {
            attendeeUserId = 0;
            needRefresh = true;
        }
        if (isCoHost && attendeeUserId == 0 && isVideoEligible(userId) && isCoHostOrHost(userId)) {
            attendeeUserId = userId;
            needRefresh = true;
        }
        if (needRefresh) refreshVideoLayout(true);
    }

    @Override
    public void onMeetingLockStatus(boolean locked) {
    }

    @Override
    public void onMeetingTopicChanged(String topic) {

    }

    @Override
    public void onInMeetingUserAvatarPathUpdated(long userId) {

    }

    @Override
    public void onFileSendStart(ZoomSDKFileSender fileSender) {

    }

    @Override
    public void onFileReceived(ZoomSDKFileReceiver fileReceiver) {

    }

    @Override
    public void onFileTransferProgress(ZoomSDKFileTransferInfo info) {

    }

    @Override
    public void onChatMessageReceived(InMeetingChatMessage chatMessage) {

        // Exceptions while building or showing the reply dialog are caught and printed.
        try {
            // Only messages addressed to the local user by someone else get a dialog; own messages
            // and messages for other receivers are ignored.
            if(( chatMessage.getSenderUserId() == inMeetingService.getMyUserID()) ||
                    (chatMessage.getReceiverUserId() != inMeetingService.getMyUserID()))
            {
                return;
            }
            String strPositive = "en".equals(stringProvider.getLanguage()) ? stringProvider.getChatReplyButtonEn() : stringProvider.getChatReplyButtonZh();
            String strPositiveReply = "en".equals(stringProvider.getLanguage()) ? stringProvider.getChatReplyTextEn() : stringProvider.getChatReplyTextZh();
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MeetingDialogTheme);
            builder.setMessage(chatMessage.getContent());
            builder.setPositiveButton(strPositive, (dialog, which) -> {


                // The reply is fixed localized text sent privately back to the original sender,
                // whose id is narrowed to int for the builder.
                InMeetingChatMessage messReply = new ChatMessageBuilder()
                        .setMessageType(ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_Individual)  //set the type of message.
                        .setContent(strPositiveReply)    //set the message Content.
                        .setReceiver(Math.toIntExact(chatMessage.getSenderUserId()))  //set the message receiver.
                        .build();  //build the message.
                inMeetingService.getInMeetingChatController().sendChatMsgTo(messReply);
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Landscape uses one horizontal row of square items sized to the view height minus bottom
     * padding; portrait uses two columns of squares each half the view width. Paddings convert dp
     * to px with +0.5 rounding. Example at density 2.0: 60dp gives 120.5, cast to 120px, and 200dp
     * gives 400px.
     */
    private void updateGridLayout(int orientation) {
        int spacingInPixels;
        float density;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 檢測到橫屏時，使用1行的GridLayoutManager(水平佈局)
            participantsView.setLayoutManager(new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                    // checkLayoutParams is overridden to resize each item's params to a square
                    // whenever the manager checks them.
                    int perRowWidth = getHeight() - participantsView.getPaddingBottom();
                    lp.width  = perRowWidth ;
                    lp.height = perRowWidth;
                    return true;
                }
            });
            // 設置添加空格
            density = getResources().getDisplayMetrics().density;
            spacingInPixels = (int) ((60 * density) + 0.5f);
            int spacingInPixelsRight = (int) ((160 * density) + 0.5f);
            int spacingInPixelsBottom = (int) ((80 * density) + 0.5f);
            participantsView.setPadding(spacingInPixels, 0, spacingInPixelsRight, spacingInPixelsBottom);
        } else {
            // 其他情況，使用2列的GridLayoutManager(垂直佈局)
            participantsView.setLayoutManager(new GridLayoutManager(this, 2) {
                @Override
                public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                    // Set 2 items per row
                    int perRowWidth = getWidth() / 2;
                    lp.width = perRowWidth;
                    lp.height = perRowWidth;
                    return true;
                }
            });
            // 設置添加空格
            density = getResources().getDisplayMetrics().density;
            spacingInPixels = (int) ((200 * density) + 0.5f);
            int spacingInPixelsBottom = (int) ((80 * density) + 0.5f);
            participantsView.setPadding(0, spacingInPixels, 0, spacingInPixelsBottom);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // After a rotation the camera is refreshed, the video is redrawn only while the grid is
        // hidden, and the grid manager and padding are rebuilt for the new orientation.
        super.onConfigurationChanged(newConfig);
        cameraHelper.refreshCamera(this);
        if(participantsView.getVisibility() == View.GONE)
        {
            refreshVideoLayout(true);
        }
        updateGridLayout(newConfig.orientation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: meetingType is needed by initViews, the services must exist before views
        // wire their handlers, and the preview manager needs the inflated preview view.
        super.onCreate(savedInstanceState);
        readMeetingType();
        initMeetingServices();

        setContentView(R.layout.zm_meeting_in);
        initViews();
        initPreviewManager();
        // Set localized waiting label
        ((TextView)findViewById(R.id.waitingRoomView)).setText("en".equals(stringProvider.getLanguage()) ? stringProvider.getWaitingTextEn() : stringProvider.getWaitingTextZh());
        // Unless the screen-capture flag is "Y", FLAG_SECURE blocks screenshots and screen
        // recording of this window.
        if (!"Y".equals(stringProvider.getScreenCaptureFlag()))
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        networkChecker = new NetworkChecker(this);
        // Shows the offline label at once if the first check fails; later changes arrive through
        // onConnectivityChanged.
        if (networkChecker.checkNetwork(this)) {
            TextView netWorkLabel = (TextView) findViewById(R.id.network_label);
            netWorkLabel.setVisibility(View.GONE);
        } else {
            TextView liveView = (TextView) findViewById(R.id.network_label);
            String strLabel = "en".equals(stringProvider.getLanguage())
                    ? "Currently there is no internet connection. Please connect to stable Wi-Fi/cellular data and enter teleconsultation room again."
                    : "\u66ab\u6642\u627e\u4e0d\u5230\u7db2\u7d61\u670d\u52d9\uff0c\u8acb\u9023\u63a5\u81f3\u7a69\u5b9a\u7684\u7121\u7dda\u6216\u6d41\u52d5\u6578\u64da\u7db2\u7d61\uff0c\u4e26\u91cd\u65b0\u9032\u5165\u8996\u50cf\u6703\u8a3a\u5ba4\u3002";
            liveView.setText(strLabel);
            liveView.setVisibility(View.VISIBLE);
        }
        networkChecker.addListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removes every registration made in onCreate and initMeetingServices.
        super.onDestroy();
        unregisterListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen; it shows the leave prompt.
        requestLeave();

    }

    private void requestLeave() {

        showLeaveDialog(true);

    }

    @Override
    public void onMeetingNeedEndOtherMeeting(InMeetingEventHandler handler) {
        showMeetingAlertDialog(handler);
    }

    /**
     * Non-cancelable. End Other Meeting asks the handler to end the other meeting; Leave closes
     * this screen and leaves the current meeting.
     */
    private void showMeetingAlertDialog(InMeetingEventHandler handler) {
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MeetingDialogTheme).setCancelable(false).setTitle("Meeting Alert").setMessage("You have a meeting that is currently in-progress. Please end it to start a new meeting.").setPositiveButton("End Other Meeting", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.endOtherMeeting();
            }
        }).setNeutralButton("Leave", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                inMeetingService.leaveCurrentMeeting(true);
            }
        }).create();
        alertDialog.show();
    }


    /**
     * Show the failed dialog when the meeting failed
     *
     * @param errorCode error code
     */
    private void showMeetingFailDialog(int errorCode) {
        // Non-cancelable, so the screen stays until Ok finishes the activity.
        new AlertDialog.Builder(this, R.style.MeetingDialogTheme)
                .setCancelable(false)
                .setTitle("Meeting Fail")
                .setMessage("Error:" + errorCode)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * With a null intent nothing happens. Without overlay permission, the intent is parked in
     * pendingIntent and the settings screen opens with code 1002; otherwise the share starts at
     * once.
     */
    @SuppressLint("NewApi")
    protected void requestOverlayPermission(Intent intent) {
        if(intent == null) return;

        if (!Settings.canDrawOverlays(this)) {
            Intent rrt = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            pendingIntent = intent;
            startActivityForResult(rrt, 1002);
        } else {
            shareHelper.startShare(intent);
        }
    }

    @Override
    public void onSuspendParticipantsActivities() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 with RESULT_OK goes through the overlay check and then starts sharing; 1002 starts
        // the parked share; 1003 with any result other than OK shows the leave prompt; 5501 is
        // forwarded to shareHelper.
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    requestOverlayPermission(data);
                }
                break;
            case 1002:
                shareHelper.startShare(pendingIntent);
                break;
            case 1003:
                if (resultCode != RESULT_OK) {
                    requestLeave();
                }
                break;
            case 5501:
                shareHelper.handleActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onPermissionRequested(String[] permissions) {
        // Code 1004 marks these requests so the result handler forwards them to the SDK's
        // updatePermissions.
        ActivityCompat.requestPermissions(this, permissions,
                1004);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions != null && grantResults != null) {
            // Each granted permission resumes the work that was waiting for it: audio toggles
            // mute, camera redraws the video layout, storage tells shareHelper.
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        audioHelper.toggleMute();
                    }
                } else if (Manifest.permission.CAMERA.equals(permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        refreshVideoLayout(false);
                    }
                } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    shareHelper.onStoragePermissionGranted();
                }
            }
            if (requestCode == 1004) {
                ZoomSDK.getInstance().getInMeetingService().updatePermissions(permissions, grantResults);
            }
        }
    }

    /**
     * System lifecycle events(start, stop, resume, paused etc.)
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the VoIP flag and redraws; after onStop reset the state to -1, this redraw
        // rebuilds the layout. Then the camera and main video view are resumed.
        if (meetingService != null && inMeetingService != null) {
            VoipController.getInstance().setVoipActive(false);
            refreshVideoLayout(false);
            cameraHelper.refreshCamera(this);
            mainVideoView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (meetingService != null && inMeetingService != null) {
            // Frees the main video units while hidden; onResume rebuilds them.
            releaseVideoUnits();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        /*
         * only when the meeting services are available
         */
        if (meetingService != null && inMeetingService != null) {
            // Pauses main video rendering; onResume calls the matching onResume.
            mainVideoView.onPause();
        }
    }

    public void updateLeaveButtonText() {
        // Language choice follows the same "en" rule as the dialogs.
        String buttonText = "en".equals(stringProvider.getLanguage()) ? stringProvider.getLeaveButtonEn() : stringProvider.getLeaveButtonZh();
        leaveButton.setText(buttonText);


    }

    public void updateLowerHandLabel() {
        // Button text shown while the hand is up; both languages get the same hand prefix.
        String buttonText = "en".equals(stringProvider.getLanguage()) ? "✋ " + stringProvider.getLowerHandEn() : "✋ " + stringProvider.getLowerHandZh();
        raiseHandButton.setText(buttonText);
    }

    public void updateRaiseHandLabel() {
        String buttonText = "en".equals(stringProvider.getLanguage()) ? "✋ " + stringProvider.getRaiseHandEn() : "✋ " + stringProvider.getRaiseHandZh();
        raiseHandButton.setText(buttonText);

    }

    public void lowerMyHand() {
        // Lowers by own user id, resets the button text and hides the preview badge.
        inMeetingService.lowerHand(inMeetingService.getMyUserID());
        updateRaiseHandLabel();
        raiseHandLabel.setVisibility(View.GONE);
    }

    public void raiseMyHand() {
        // Raises in the SDK, switches the button to lower-hand text and shows the badge.
        inMeetingService.raiseMyHand();
        updateLowerHandLabel();
        raiseHandLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRetrieveSMSVerificationCodeResultNotification(MobileRTCSMSVerificationError error, IZoomVerifySMSVerificationCodeHandler verifySMSVerificationCodeHandler) {

    }

    @Override
    public void onVerifySMSVerificationCodeResultNotification(MobileRTCSMSVerificationError error) {

    }

    @Override
    public void onNeedRealNameAuthMeetingNotification(List<ZoomSDKCountryCode> countryCodeList, String firstCellPhoneNumberWithoutCountryCode, IZoomRetrieveSMSVerificationCodeHandler retrieveSMSVerificationCodeHandler) {

    }

    @Override
    public void onAllHandsLowered() {
        // A host's lower-all request is treated as lowering own hand, resetting the label and
        // badge.
        lowerMyHand();
    }

    @Override
    public void onAllowParticipantsRequestCloudRecording(boolean allowParticipantRequestCloudRecording) {

    }

    /**
     * Callback for screen-sharing receiving status
     */
    @Override
    public void onShareUserReceivingStatus(long userId)
    {
    }

    @Override
    public void onShareMeetingChatStatusChanged(boolean isMute) {

    }

    @Override
    public void onParticipantProfilePictureStatusChange(boolean isPictureStatusOn)
    {
    }

    /**
     * Show the share view instead of the video container
     */
    private void showShareView() {
        // For a share type value of 5 the views are left unchanged.
        if (shareHelper.getShareType() == 5) {
            return;
        }
        mainVideoContainer.setVisibility(View.GONE);
        shareView.setVisibility(View.VISIBLE);
    }

    /**
     * Show the active video unit
     */
    private void showShareVideo() {
        // Adds one active-video unit at 0, 0 with size 100, 100, the same full-view box used by
        // the other units here.
        mainVideoView.setVisibility(View.VISIBLE);

        /** Create a VideoUnit **/
        MobileRTCVideoUnitRenderInfo videoUnit = new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100);
        /** Add a VideoUnit to view **/
        mainVideoManager.addActiveVideoUnit(videoUnit);
    }

    /**
     * Show the video attendance unit
     */
    private void showAttendeeVideo() {
        // Adds the active-video unit, then the chosen main user's unit. When none is chosen, it
        // scans the user list, keeps the last eligible host and the last eligible host or co-host,
        // and prefers the host. Example: A co-host and B host, both eligible, gives B. If nobody
        // qualifies, the waiting label stays visible.
        mainVideoView.setVisibility(View.VISIBLE);
        /** Create a VideoUnit **/
        MobileRTCVideoUnitRenderInfo videoUnit = new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100);
        /** Set the modes of aspect ratio   **/
        videoUnit.aspect_mode = 3;
        /** Add a VideoUnit to view **/
        mainVideoManager.addActiveVideoUnit(videoUnit);

        if (attendeeUserId != 0) {
            // The same videoUnit object is reused for the attendee unit.
            mainVideoManager.addAttendeeVideoUnit(attendeeUserId, videoUnit);
            TextView webinar = (TextView) findViewById(R.id.waitingRoomView);
            webinar.setVisibility(View.GONE);

        } else {
            long host_userId = 0,cohost_userId = 0;
            for(int i=0; i<= inMeetingService.getInMeetingUserList().size() -1 ;i++){

                if(isVideoEligible(inMeetingService.getInMeetingUserList().get(i)) && isCoHostOrHost(inMeetingService.getInMeetingUserList().get(i))){
                    cohost_userId = inMeetingService.getInMeetingUserList().get(i);
                }
                if(isVideoEligible(inMeetingService.getInMeetingUserList().get(i)) && isHost(inMeetingService.getInMeetingUserList().get(i))){
                    host_userId = inMeetingService.getInMeetingUserList().get(i);
                }
            }
            attendeeUserId = host_userId != 0 ? host_userId : cohost_userId != 0 ? cohost_userId : 0;
            if (attendeeUserId != 0) {
                mainVideoManager.addAttendeeVideoUnit(attendeeUserId, videoUnit);
                TextView webinar = (TextView) findViewById(R.id.waitingRoomView);
                webinar.setVisibility(View.GONE);

            } else {

                TextView webinar = (TextView) findViewById(R.id.waitingRoomView);

                webinar.setVisibility(View.VISIBLE);
            }
        }

    }

    private void showShareVideoUnit() {


        // In both branches the main view shows the active sharer's screen only when that sharer
        // has an eligible name and is host or co-host; otherwise no share unit is added.
        if(!isAttendeeInWebinar()) {
            mainVideoView.setVisibility(View.VISIBLE);
            mainVideoView.setOnClickListener(null);
            // The gesture detector is enabled for the share; clearLayoutState turns it off when
            // this state ends.
            mainVideoView.setGestureDetectorEnabled(true);
            /** 获取当前共享用户ID   **/
            long shareUserId = inMeetingService.activeShareUserID();


            if(isVideoEligible(shareUserId) && isCoHostOrHost(shareUserId))
            {
                /** Create a VideoUnit **/
                MobileRTCRenderInfo info = new MobileRTCRenderInfo(0, 0, 100, 100);
                /** Add a VideoUnit to view **/
                mainVideoManager.addShareVideoUnit(shareUserId, info);
            }

        }else{
            mainVideoView.setVisibility(View.VISIBLE);
            mainVideoView.setOnClickListener(null);
            mainVideoView.setGestureDetectorEnabled(true);
            /** 获取当前共享用户ID   **/
            long shareUserId = inMeetingService.activeShareUserID();


            if(isVideoEligible(shareUserId) && isCoHostOrHost(shareUserId))
            {
                /** Create a VideoUnit **/
                MobileRTCRenderInfo info = new MobileRTCRenderInfo(0, 0, 100, 100);
                /** Add a VideoUnit to view **/
                mainVideoManager.addShareVideoUnit(shareUserId, info);
            }

        }


    }

    /**
     * Show the video unit of self-portrait
     */
    public void showSelfPreview() {

        // previewLayout can have only one parent, so the container is emptied before the layout is
        // added again.
        previewContainer.removeAllViews();

        /** Create a VideoUnit **/
        MobileRTCVideoUnitRenderInfo videoUnit = new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100);
        /** Set the modes of aspect ratio   **/
        videoUnit.aspect_mode = 3;
        /** Add your preview to view **/
        previewLayout.setVisibility(View.VISIBLE);

        // Old preview units are dropped before own user's unit is added, so repeated calls do not
        // stack units.
        previewVideoManager.removeAllVideoUnits();
        previewVideoManager.addAttendeeVideoUnit(inMeetingService.getMyUserID(), videoUnit);
        previewLayout.setPadding(0, 0, 0, 0);
        previewContainer.addView(previewLayout, new FrameLayout.LayoutParams(-1, -1));

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches are shown to the gesture detector first and then dispatched normally; the
        // detector never consumes them.
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onMeetingFail(int errorCode, int status) {
        // Marks the failure first so later leave or reconnect callbacks do not close the screen
        // before the dialog is answered.
        meetingFailed = true;
        mainVideoContainer.setVisibility(View.GONE);
        showMeetingFailDialog(errorCode);
    }

    @Override
    public void onMeetingActiveVideo(long userId) {
        refreshVisibleItems();
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus status, int errorCode, int internalErrorCode) {
        // Every status change forces a redraw. On reconnecting, sharing stops and the screen
        // closes unless a failure dialog is pending.
        refreshVideoLayout(true);
        if (status == MeetingStatus.MEETING_STATUS_RECONNECTING) {
            shareHelper.stopSharing();
            if (!meetingFailed) finish();
        }

    }

    @Override
    public void onMeetingLeaveComplete(long ret) {

        // Stops any share; the screen closes unless onMeetingFail already took over.
        shareHelper.stopSharing();
        if (!meetingFailed) finish();
    }

    @Override
    public void finish() {
        // Records that closing has begun before the platform finish runs.
        finishing = true;
        super.finish();
    }

    @Override
    public void onConnectivityChanged(Boolean isConnected) {
        Log.d("ConnectionStateMonitor", "MyMeetingActivity onConnectivityChanged" + isConnected);
        // Callbacks may arrive off the main thread, so all view work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isConnected) {
                    TextView liveView = (TextView) findViewById(R.id.network_label);
                    liveView.setVisibility(View.GONE);
                    if (reconnectHandler != null) {
                        reconnectHandler.removeCallbacksAndMessages(null);
                        reconnectHandler = null;
                    }
                } else {
                    // Going offline replaces any pending task with a new one that shows the label
                    // after 3000 ms. Example: drop at 0 s and recovery at 2 s cancels it, so the
                    // label never appears.
                    if (reconnectHandler != null) {
                        reconnectHandler.removeCallbacksAndMessages(null);
                    }
                    reconnectHandler = new Handler();
                    reconnectHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String strLabel = "en".equals(stringProvider.getLanguage())
                                    ? "Currently there is no internet connection. Please connect to stable Wi-Fi/cellular data and enter teleconsultation room again."
                                    : "\u66ab\u6642\u627e\u4e0d\u5230\u7db2\u7d61\u670d\u52d9\uff0c\u8acb\u9023\u63a5\u81f3\u7a69\u5b9a\u7684\u7121\u7dda\u6216\u6d41\u52d5\u6578\u64da\u7db2\u7d61\uff0c\u4e26\u91cd\u65b0\u9032\u5165\u8996\u50cf\u6703\u8a3a\u5ba4\u3002";
                            TextView liveView = (TextView) findViewById(R.id.network_label);
                            liveView.setText(strLabel);
                            liveView.setVisibility(View.VISIBLE);
                            // The task clears its own handler once the label is shown, so the next
                            // drop starts a new one.
                            reconnectHandler.removeCallbacksAndMessages(null);
                            reconnectHandler = null;
                        }
                    }, 3000);

                }
            }
        });
    }

    /* Checks whether the passed user's video may be shown.
     * In class meetings only users whose names start with [W] or [D] qualify;
     * in other meetings every known user qualifies. */
    public Boolean isVideoEligible(long userId) {

        // An unknown user gives false. In class meetings a null name also gives false.
        InMeetingUserInfo userInfo = inMeetingService.getUserInfoById(userId);

        if(userInfo != null){
            String userName = userInfo.getUserName();
            if (meetingType.equals(classTypeValue))
                return ((userName != null) && (userName.startsWith(namePrefixW) || (userName.startsWith(namePrefixD))) ) ? true : false;
            else
                return true;
        }else{
            return false;
        }
    }

    public Boolean isCoHostOrHost(long userId) {

        // Calls getUserInfoById without a null check, so callers put isVideoEligible first with
        // &&; it returns false for unknown users, and the && then skips this call.
        boolean isHost = inMeetingService.getUserInfoById(userId).getInMeetingUserRole() == InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST ?  true : false;
        boolean isCoHost = inMeetingService.getUserInfoById(userId).getInMeetingUserRole() == InMeetingUserInfo.InMeetingUserRole.USERROLE_COHOST ?  true : false;

        if(isHost || isCoHost ){
            return true;
        }else{
            return false;
        }
    }
    public Boolean isHost(long userId) {

        // Same precondition as isCoHostOrHost: showAttendeeVideo calls isVideoEligible first, so a
        // user without info never reaches this.
        boolean isHost = inMeetingService.getUserInfoById(userId).getInMeetingUserRole() == InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST ?  true : false;

        if(isHost){
            return true;
        }else{
            return false;
        }
    }
}
