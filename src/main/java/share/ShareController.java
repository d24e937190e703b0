/*
 * Tracks two kinds of local share: an SDK screen share, and picked content that this class draws
 * into the listener's share view and flags with viewSharing. A picker result waits in
 * pendingContent until storage permission is confirmed, either at once through
 * ensureStoragePermission or by a later onStoragePermissionGranted call. stopSharing, or another
 * user taking over the share, takes the content view down again. The query methods combine
 * viewSharing with the SDK's own sharing flags.
 */
package share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import us.zoom.sdk.InMeetingShareController;
import us.zoom.sdk.MobileRTCShareView;
import us.zoom.sdk.ZoomSDK;

/**
 * Starts and stops the local screen share and tells who shares: the local user, or another user
 * whose share is shown.
 */
public class ShareController {
    public static final int SHARE_TYPE_NONE = 0;
    public static final int SHARE_TYPE_SCREEN = 1;
    public static final int SHARE_TYPE_REMOTE = 2;
    /** Content picked from storage (request 5501), shown in the local share view. */
    public static final int SHARE_TYPE_VIEW = 5;

    /**
     * A false from ensureStoragePermission leaves the content pending until
     * onStoragePermissionGranted is called.
     */
    public interface ShareControllerListener {
        MobileRTCShareView getShareView();
        boolean ensureStoragePermission();
    }

    private final Activity activity;
    private final ShareControllerListener listener;
    private Intent pendingContent;
    private boolean viewSharing;

    public ShareController(Activity activity, ShareControllerListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private InMeetingShareController controller() {
        return ZoomSDK.getInstance().getInMeetingService().getInMeetingShareController();
    }

    public boolean isLocalSharing() {
        return controller().isSharingOut() || viewSharing;
    }

    public boolean isRemoteSharing() {
        return controller().isOtherSharing();
    }

    public boolean isSharing() {
        return isLocalSharing() || isRemoteSharing();
    }

    /**
     * View sharing is checked first, so it is reported even while an SDK screen share also runs.
     */
    public int getShareType() {
        if (viewSharing) return SHARE_TYPE_VIEW;
        if (controller().isSharingOut()) return SHARE_TYPE_SCREEN;
        return isRemoteSharing() ? SHARE_TYPE_REMOTE : SHARE_TYPE_NONE;
    }

    /** data is the screen-capture permission result. */
    public void startShare(Intent data) {
        controller().startShareScreenSession(data);
    }

    /**
     * The SDK screen share is stopped in every case, so one call ends either kind of local share.
     */
    public void stopSharing() {
        if (viewSharing) {
            viewSharing = false;
            listener.getShareView().setVisibility(View.GONE);
        }
        controller().stopShareScreen();
    }

    /** The sharer changed from oldUserId to newUserId (0: nobody); a remote share ends a local view share. */
    public void changeShareUser(long oldUserId, long newUserId) {
        // A new sharer of 0, or the local user, leaves the content up; any other user's ID hides
        // it.
        if (newUserId != 0 && !ZoomSDK.getInstance().getInMeetingService().isMyself(newUserId) && viewSharing) {
            viewSharing = false;
            listener.getShareView().setVisibility(View.GONE);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) return;
        pendingContent = data;
        if (listener.ensureStoragePermission()) onStoragePermissionGranted();
    }

    public void onStoragePermissionGranted() {
        // While another user shares, the content stays pending instead of being dropped.
        if (pendingContent == null || isRemoteSharing()) return;
        ImageView content = new ImageView(activity);
        content.setImageURI(pendingContent.getData());
        pendingContent = null;
        viewSharing = true;
        MobileRTCShareView shareView = listener.getShareView();
        // Clearing the share view first keeps exactly one content view in it.
        shareView.removeAllViews();
        shareView.addView(content);
        shareView.setVisibility(View.VISIBLE);
    }
}
