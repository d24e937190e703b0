/*
 * Runs the custom meeting activity under Robolectric, driving it through its own views and through
 * remote methods on the meeting service. Those methods play the other participants: a host
 * joining, mute and video requests, chat, sharing and lowering all hands. joinMeeting opens the
 * meeting through MeetingTestSupport and follows the launch to the activity. It then lets a moment
 * pass before taking the in-meeting service, and leaveMeeting closes the meeting after each test.
 * Most effects reach the UI through the main looper, so tests idle it after each step before
 * asserting. Dialog answers go through clickDialogButton, which presses a button on the latest
 * alert dialog.
 */
package hk.org.ha.hago.zoom.customizedmeetingui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.meeting.audio.MeetingAudioController;
import connectivity.ConnectivityMonitor;
import hk.org.ha.hago.R;
import hk.org.ha.hago.zoom.MeetingTestSupport;
import session.HAGoSessionState;
import us.zoom.sdk.InMeetingChatMessage;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingUserInfo;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

@RunWith(RobolectricTestRunner.class)
public class MyMeetingActivityTest {
    /**
     * Owns the meeting opened for each test; leaveMeeting closes it.
     */
    private MeetingTestSupport consultation;
    private MyMeetingActivity activity;
    private InMeetingService meeting;

    @Before
    public void joinMeeting() {
        consultation = new MeetingTestSupport();
        // English is requested, and the text assertions below depend on the English strings.
        consultation.openZoom("en", MeetingTestSupport.authInfo(), MeetingTestSupport.push("987654321", "pw", "OP_CONSULT"));
        // The MyMeetingActivity that opening the meeting leads to.
        activity = consultation.follow(MyMeetingActivity.class);
        // Lets pending work run before the service is read, so the first assertions see the joined
        // meeting.
        MeetingTestSupport.aMomentLater();
        meeting = ZoomSDK.getInstance().getInMeetingService();
    }

    @After
    public void leaveMeeting() {
        consultation.close();
    }

    /**
     * Runs whatever on the main looper is due now; delayed posts need idleFor, as the network test
     * uses.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses a button on the latest alert dialog and idles, returning the dialog so the caller
     * can still read its buttons or state; it throws if no dialog has been shown.
     */
    private AlertDialog clickDialogButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * The drawable resource the avatar image was created from, which tells the muted and unmuted
     * mic icons apart.
     */
    private int micIcon() {
        ImageView avatar = activity.findViewById(R.id.avatarView);
        return shadowOf(avatar.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void muteAndUnmute() {
        assertTrue(meeting.getInMeetingAudioController().isAudioConnected());
        // Mutes through a MeetingAudioController built on the activity's audio listener rather
        // than through a view.
        new MeetingAudioController(activity.audioListener).toggleMute();
        idle();
        assertTrue(meeting.getInMeetingAudioController().isMyAudioMuted());
        assertEquals(R.drawable.user_mic_muted, micIcon());

        // The host asks with false here, and videoOnAndOff passes true; the dialog's positive
        // button reads Unmute, and accepting it unmutes.
        meeting.remoteHostAsks(false);
        idle();
        AlertDialog dialog = clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Unmute", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(meeting.getInMeetingAudioController().isMyAudioMuted());
        assertEquals(R.drawable.user_mic_unmuted, micIcon());
    }

    @Test
    public void muteWaitsForTheMicrophonePermission() {
        // Without RECORD_AUDIO, toggleMute cannot go through yet.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        new MeetingAudioController(activity.audioListener).toggleMute();
        idle();
        // Still unmuted: the mute waits for the permission.
        assertFalse(meeting.getInMeetingAudioController().isMyAudioMuted());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The grant arrives as a permission result under code 1011, and only after it does the
        // held-back mute complete.
        activity.onRequestPermissionsResult(1011, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(meeting.getInMeetingAudioController().isMyAudioMuted());
    }

    @Test
    public void videoOnAndOff() {
        View camera = activity.findViewById(R.id.cameraButton);
        // The first click turns video off and the second turns it back on.
        camera.performClick();
        idle();
        assertTrue(meeting.getInMeetingVideoController().isMyVideoMuted());
        camera.performClick();
        idle();
        assertFalse(meeting.getInMeetingVideoController().isMyVideoMuted());

        camera.performClick();
        idle();
        meeting.remoteHostAsks(true);
        idle();
        // With video off, accepting the host's request turns video on again.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertFalse(meeting.getInMeetingVideoController().isMyVideoMuted());
    }

    @Test
    public void hostJoinsThenTheLayoutSwitchesToTheParticipantList() {
        TextView noHost = activity.findViewById(R.id.waitingRoomView);
        assertEquals(View.VISIBLE, noHost.getVisibility());
        // Before any host joins, the waiting text is shown.
        assertEquals("Please wait for the doctor", noHost.getText().toString());

        meeting.remoteUserJoin("[D] Dr Wong", InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST);
        idle();
        // A participant joining with the host role hides the waiting text.
        assertEquals(View.GONE, noHost.getVisibility());

        View toggle = activity.findViewById(R.id.viewToggleButton);
        RecyclerView participants = activity.findViewById(R.id.participatsView);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        toggle.performClick();
        idle();
        assertEquals(View.VISIBLE, participants.getVisibility());
        // Two rows with the one remote user joined.
        assertEquals(2, participants.getAdapter().getItemCount());
        toggle.performClick();
        idle();
        assertEquals(View.GONE, participants.getVisibility());
    }

    @Test
    public void raiseAndLowerHand() {
        Button hand = activity.findViewById(R.id.raiseHandButton);
        View label = activity.findViewById(R.id.raiseHandLabel);
        assertEquals("✋ Raise hand", hand.getText().toString());

        hand.performClick();
        idle();
        assertTrue(meeting.isHandRaised(meeting.getMyUserID()));
        assertEquals(View.VISIBLE, label.getVisibility());
        // Raising the hand shows the label and switches the button to Lower hand.
        assertEquals("✋ Lower hand", hand.getText().toString());

        hand.performClick();
        idle();
        assertFalse(meeting.isHandRaised(meeting.getMyUserID()));
        assertEquals(View.GONE, label.getVisibility());
        assertEquals("✋ Raise hand", hand.getText().toString());

        hand.performClick();
        idle();
        meeting.remoteLowerAllHands();
        idle();
        // The host lowering all hands resets the label and button just as a local lower does.
        assertEquals(View.GONE, label.getVisibility());
        assertEquals("✋ Raise hand", hand.getText().toString());
    }

    @Test
    public void privateChatGetsTheReply() {
        long doctor = meeting.remoteUserJoin("[D] Dr Wong", InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST);
        idle();
        meeting.remoteSendChat(doctor, "Please show your wound");
        idle();
        // A private chat from the host brings up a dialog; accepting it answers the sender.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);

        List<InMeetingChatMessage> sent = meeting.remoteReceivedMessages();
        assertEquals(1, sent.size());
        assertEquals(doctor, sent.get(0).getReceiverUserId());
        // Exactly one reply, addressed to the host's id, with a fixed text.
        assertEquals("OK, received", sent.get(0).getContent());
    }

    @Test
    public void shareStartAndStop() {
        long doctor = meeting.remoteUserJoin("[D] Dr Wong", InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST);
        idle();
        meeting.remoteShare(doctor);
        idle();
        View toggle = activity.findViewById(R.id.viewToggleButton);
        // While the host shares, the layout toggle is disabled.
        assertFalse(toggle.isEnabled());
        meeting.remoteShare(0);
        idle();
        // After remoteShare(0) the toggle is enabled again.
        assertTrue(toggle.isEnabled());

        ShadowSettings.setCanDrawOverlays(true);
        // With overlays allowed, a successful result under code 1001 starts sharing out.
        activity.onActivityResult(1001, Activity.RESULT_OK, new Intent());
        idle();
        assertTrue(meeting.getInMeetingShareController().isSharingOut());
        activity.findViewById(R.id.leaveButton).performClick();
        idle();
        // Pressing Leave while sharing stops the share; no dialog is answered here.
        assertFalse(meeting.getInMeetingShareController().isSharingOut());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void contentPickedFromStorageIsShownInTheShareView() throws Exception {
        java.io.File picked = new java.io.File(activity.getCacheDir(), "picked.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            // A 4 by 4 PNG in the cache directory stands as the file picked from storage.
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picked file comes back under code 5501 as a file URI in the intent data.
        activity.onActivityResult(5501, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        idle();
        android.view.ViewGroup shareView = activity.findViewById(R.id.shareView);
        assertEquals(View.VISIBLE, shareView.getVisibility());
        assertEquals(1, shareView.getChildCount());
        // The share view holds one child, an ImageView with a loaded drawable.
        assertTrue(((ImageView) shareView.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void networkLabelFollowsTheConnection() {
        TextView label = activity.findViewById(R.id.network_label);
        assertEquals(View.GONE, label.getVisibility());

        ConnectivityMonitor.getInstance().notifyConnectivity(false);
        // The offline label is checked only after advancing the clock three seconds, while hiding
        // it below needs only idle.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertTrue(label.getText().toString().startsWith("Currently there is no internet connection"));

        ConnectivityMonitor.getInstance().notifyConnectivity(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, label.getVisibility());
    }

    @Test
    public void offlineAtStartShowsTheLabel() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // A second activity is built with the same intent after the active network is set to
        // disconnected Wi-Fi, so the label is visible from creation.
        MyMeetingActivity offline = Robolectric.buildActivity(MyMeetingActivity.class, activity.getIntent()).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.network_label).getVisibility());
    }

    @Test
    public void leaveByBackAndByButton() {
        activity.onBackPressed();
        idle();
        AlertDialog dialog = clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // Answering the back-press dialog with the negative button closes it and keeps the meeting
        // running.
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());

        Button leave = activity.findViewById(R.id.leaveButton);
        assertEquals("Leave", leave.getText().toString());
        leave.performClick();
        idle();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        // Confirming Leave ends the meeting and finishes the activity.
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenCaptureBlockedUnlessAllowed() {
        // The window starts with FLAG_SECURE set.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        HAGoSessionState.getInstance().setEnableScreenCaptureAndroid("Y");
        MyMeetingActivity allowed = Robolectric.buildActivity(MyMeetingActivity.class, activity.getIntent()).setup().get();
        // A second activity, built after the session setting is changed to Y, starts without
        // FLAG_SECURE.
        assertEquals(0, allowed.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }
}
