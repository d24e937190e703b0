/*
 * Carries one meeting's info and moves that meeting between this device and a paired room through
 * three entry points. doSwitch joins the meeting locally by number and password when the resource
 * type is 2, and otherwise defers to the base item. doConnectAsCompanionMode resolves a password
 * from several sources and joins through joinMeetingBySpecialMode. doSwitchToMyDevice asks the
 * paired node to leave, then returns the UI to the main activity. setResourceTypeEx must be called
 * before doSwitch for the local-join path to be taken.
 */
package com.belrozo.videobox.ptapp.zr;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ZmPairRoomActivity;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import us.zoom.component.blbase.blcore.messenger.messages.meeting.IZmMeetingAwareMessage;
import us.zoom.proguard.ActivityClassProvider;
import us.zoom.proguard.CompanionModeManager;
import us.zoom.proguard.MeetingHelperProvider;
import us.zoom.proguard.MeetingNumberParser;
import us.zoom.proguard.SafeStringUtil;
import us.zoom.proguard.ZmBaseMeetingItem;
import us.zoom.proguard.ZmErrorLogger;
import us.zoom.proguard.ZmLog;
import us.zoom.uicommon.activity.ZMActivity;

public class ZmTransferZRMeetingItem extends ZmBaseMeetingItem {
    private static final String TAG = "ZmTransferZRMeetingItem";
    private PTAppProtos.ZmCMeetingInfo mMeetingInfo;
    /**
     * Stays -1 until setResourceTypeEx is called; any value other than 2 makes doSwitch fall
     * through to the base implementation.
     */
    private int mResourceTypeEx = -1;

    public ZmTransferZRMeetingItem(PTAppProtos.ZmCMeetingInfo zmCMeetingInfo) {
        this.mMeetingInfo = zmCMeetingInfo;
    }

    public void setResourceTypeEx(int resourceTypeEx) {
        this.mResourceTypeEx = resourceTypeEx;
    }

    @Override
    public void doSwitch(FragmentManager fragmentManager) {
        ZmLog.e(TAG, "doSwitch => mResourceTypeEx: " + this.mResourceTypeEx);
        if (this.mResourceTypeEx == 2) {
            ZMActivity frontActivity = ZMActivity.getFrontActivity();
            if (frontActivity == null) {
                ZmErrorLogger.logError("doSwitch activity is null");
                return;
            }
            // The signed-in display name is preferred, and the device user name is used only when
            // that name is empty or null.
            String userName = PTApp.getInstance().getUserApp().getMyDisplayName();
            if (SafeStringUtil.isEmptyOrNull(userName)) {
                userName = PTApp.getInstance().getConfApp().getDeviceUserName();
            }
            // A null password becomes a safe string before the join; a start result of 0 counts as
            // success.
            int startConfrence = new ZMJoinById(MeetingNumberParser.parseMeetingNumber(this.mMeetingInfo.getMeetingNumber()), SafeStringUtil.safeString(this.mMeetingInfo.getMeetingPsw()), userName).startConfrence(frontActivity);
            ZmLog.e(TAG, "doSwitch => ret: " + startConfrence);
            // Only a 0 result sets the switching-from-room flag in ZmZRMgr; any other result is
            // logged above and the method returns without further action.
            if (startConfrence == 0) {
                ZmZRMgr.getInstance().setSwitchingMeetingFromZR(true);
                return;
            }
            return;
        }
        super.doSwitch(fragmentManager);
    }

    @Override
    public void doConnectAsCompanionMode(FragmentManager fragmentManager) {
        String meetingNumber = this.mMeetingInfo.getMeetingNumber();
        String meetingPsw = this.mMeetingInfo.getMeetingPsw();
        ZmLog.e(TAG, "doConnectAsCompanionMode => meetingNumber: " + meetingNumber);
        // Returning here keeps an empty number away from Long.parseLong below, which throws on
        // empty input; the number must be plain decimal digits.
        if (SafeStringUtil.isEmptyOrNull(meetingNumber)) {
            return;
        }
        // Password lookups use the original meeting number when one is present, but the join uses
        // meetingNumber; with number "123" and original "456", the join targets 123 and the
        // lookups use 456.
        String meetingNumber2 = SafeStringUtil.isEmptyOrNull(this.mMeetingInfo.getOriginalMeetingNumber()) ? this.mMeetingInfo.getMeetingNumber() : this.mMeetingInfo.getOriginalMeetingNumber();
        long parseLong = Long.parseLong(meetingNumber);
        // -1 marks "no lookup number", and the > 0 guards below skip both password lookups in that
        // case.
        long parseLong2 = SafeStringUtil.isEmptyOrNull(meetingNumber2) ? -1L : Long.parseLong(meetingNumber2);
        // Password sources are tried in order, each only while the password is still empty: the
        // meeting info itself, then the stored meeting item, then the calendar item.
        if (SafeStringUtil.isEmptyOrNull(meetingPsw) && parseLong2 > 0) {
            MeetingHelper helper = MeetingHelperProvider.getMeetingHelper();
            if (helper != null) {
                MeetingInfoProtos.MeetingInfoProto meetingItemDataByNumber = helper.getMeetingItemDataByNumber(parseLong2, 0L, "");
                if (meetingItemDataByNumber != null) {
                    meetingPsw = meetingItemDataByNumber.getPassword();
                }
            }
        }
        // fall back to the calendar item's password
        if (SafeStringUtil.isEmptyOrNull(meetingPsw) && parseLong2 > 0) {
            MeetingHelper helper = MeetingHelperProvider.getMeetingHelper();
            if (helper != null) {
                meetingPsw = helper.getCalendarItemPasswordByMeetingNo(parseLong2);
            }
        }
        // The password may still be empty or null here; the join goes ahead with it anyway.
        PTApp.getInstance().getConfApp().joinMeetingBySpecialMode(1, parseLong, "", meetingPsw, "", null, "");
    }

    @Override
    public void doSwitchToMyDevice(FragmentManager fragmentManager) {
        long nodeId = CompanionModeManager.getInstance().getNodeId();
        ZmLog.e(TAG, "doSwitchToMyDevice => nodeId: " + nodeId);
        // A node id of 0 means there is no companion node, so nothing is done.
        if (nodeId != 0) {
            boolean notifyZRLeaveMeeting = ZmZRMgr.getInstance().notifyZRLeaveMeeting(nodeId);
            ZmLog.e(TAG, "doSwitchToMyDevice => notifyZRLeaveMeeting success= " + notifyZRLeaveMeeting);
            // The leave-companion message is sent only after the room has accepted the leave
            // notification.
            if (notifyZRLeaveMeeting) {
                CompanionModeManager.getInstance().sendMessage(IZmMeetingAwareMessage.ACTION_LEAVE_COMPANION_MODE.ordinal(), null);
                ZMActivity frontActivity = ZMActivity.getFrontActivity();
                if (frontActivity == null) {
                    ZmErrorLogger.logError("doSwitchToMyDevice activity is null");
                    return;
                }
                // When the pair-room screen is already in front it is left as is; any other front
                // activity is replaced by the main activity.
                if (frontActivity instanceof ZmPairRoomActivity) {
                    return;
                }
                ActivityClassProvider.startMainActivity((Context) frontActivity, false);
            }
        }
    }
}
