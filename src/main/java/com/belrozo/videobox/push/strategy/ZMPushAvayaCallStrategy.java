/*
 * Turns the JSON in a push's "avayaPush" field into call events. An incoming call becomes a
 * NosSIPCallItem, which is shown at once when the main board is initialized and otherwise handed
 * to background handling, with a job scheduled on Android O and later. A cancellation becomes a
 * NosSIPCancelCallItem, which either cancels a known call or is stored for later. Each step is
 * traced with its delay against the push and server timestamps, and the body is saved once parsing
 * reaches the end.
 */
package com.belrozo.videobox.push.strategy;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.PBXJobService;
import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.AppRuntime;
import com.belrozo.videobox.mainboard.ZmMainBoardMgr;
import com.belrozo.videobox.sip.server.CmmAvayaNosManager;
import com.belrozo.videobox.sip.server.NosSIPCallItem;
import com.belrozo.videobox.sip.server.NosSIPCancelCallItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.proguard.CallTraceManager;
import us.zoom.proguard.SafeStringUtil;

public class ZMPushAvayaCallStrategy extends ZMPushBaseStrategy {

    private final static String TAG = "ZMPushPhonePBXCallParseStrategy";
    private final static long serialVersionUID = 1;

    /**
     * Expects content.timeStamp plus content.telephony holding either incomingCall or
     * callCancelled; missing required keys throw JSONException, which is caught at the end.
     */
    private void parseAvayaTelephony(Context context, String content, long timeStamp) {
        if (AppRuntime.isSDKMode()) {
            return;
        }
        ZMFirebaseMessagingService.logger.d(TAG, "parseAvayaTelephony");
        if (TextUtils.isEmpty(content)) {
            ZMFirebaseMessagingService.logger.d(TAG, "parseAvayaTelephony pushBody is empty");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONObject pushContent = jsonObject.optJSONObject("content");
            if (pushContent == null) {
                return;
            }
            // getString throws when "timeStamp" is absent, whereas a missing "content" only
            // returns quietly.
            String pushTime = pushContent.getString("timeStamp");
            JSONObject telephony = pushContent.getJSONObject("telephony");
            long pbxTimestamp = 0;
            // The time is read as UTC in the pattern below and converted to epoch milliseconds; an
            // empty string leaves it at 0, so pbxElapse becomes the full current time. A parse
            // failure throws ParseException and ends the method.
            if (!pushTime.isEmpty()) {
                DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date date = utcFormat.parse(pushTime);
                if (date != null) {
                    pbxTimestamp = date.getTime();
                }
            }
            if (telephony.has("incomingCall")) {
                JSONObject incomingCall = telephony.getJSONObject("incomingCall");
                NosSIPCallItem item = new NosSIPCallItem();
                item.setSid(incomingCall.getString("globalSessionId"));
                item.setTraceId(incomingCall.getString("callId"));
                item.setFromName(incomingCall.optString("callingName"));
                item.setFromExtName(item.getFromName());
                item.setFrom(parseSipNumber(incomingCall.optString("callingNumber")));
                item.setTimestamp(pbxTimestamp);
                // Two delays are traced: time since the server timestamp, and time since the
                // "time" value of the push message passed in as timeStamp.
                long pbxElapse = System.currentTimeMillis() - item.getTimestamp();
                String traceMsg = "[ZMFirebaseMessagingService]parseAvayaTelephony,incoming_call,xmpp:" + timeStamp + ",xmpp elapse:" + (System.currentTimeMillis() - timeStamp) + ", Avaya:" + item.getTimestamp() + ",Avaya elapse:" + pbxElapse;
                CallTraceManager.getInstance().trace(0, item.getSid(), item.getTraceId(), traceMsg, pbxElapse);
                // The trace above is written before validation; a caller that is not a sip: URI
                // gives a null from and the call is dropped here.
                if (TextUtils.isEmpty(item.getFrom()) || TextUtils.isEmpty(item.getSid())) {
                    ZMFirebaseMessagingService.logger.e(TAG, "parseAvayaTelephony with error format");
                    return;
                }
                if (ZmMainBoardMgr.getMainboard() != null && ZmMainBoardMgr.getMainboard().isInitialized()) {
                    CallTraceManager.getInstance().trace(0, item.getSid(), item.getTraceId(), "[ZMFirebaseMessagingService]parseAvayaTelephony,CmmSIPCallManager.isInit()");
                    CmmAvayaNosManager.getInstance().showIncomingCall(item);
                } else {
                    CallTraceManager.getInstance().trace(0, item.getSid(), item.getTraceId(), "[ZMFirebaseMessagingService]parseAvayaTelephony,not CmmSIPCallManager.isInit()");
                    ZMFirebaseMessagingService.logger.d(TAG, "CmmSIPCallManager not init");
                    // Job id 1 is used for incoming calls and id 2 for cancellations, so each kind
                    // of job replaces only its own pending job.
                    if (ZmOsUtils.isAtLeastO()) {
                        scheduleJob(context, 1);
                    }
                    // Pending calls are processed only when background handling accepted the item;
                    // a refusal is traced with level 2.
                    if (CmmAvayaNosManager.getInstance().handleIncomingPushCallInBG(item)) {
                        CmmAvayaNosManager.getInstance().processPendingCall();
                        CallTraceManager.getInstance().trace(0, item.getSid(), item.getTraceId(), "[ZMFirebaseMessagingService]parseAvayaTelephony,handleIncomingPushCallInBG");
                    } else {
                        ZMFirebaseMessagingService.logger.d(TAG, "CmmAvayaNosManager.getInstance().handleIncomingPushCallInBG is false , sid:" + item.getSid());
                        CallTraceManager.getInstance().trace(2, item.getSid(), item.getTraceId(), "[ZMFirebaseMessagingService]parseAvayaTelephony,handleIncomingPushCallInBG");
                    }
                }
                ZMFirebaseMessagingService.logger.d(TAG, String.format("parseAvayaTelephony , show incoming call from:%s", item.getFrom()));
            } else if (telephony.has("callCancelled")) {
                JSONObject callCancelled = telephony.getJSONObject("callCancelled");
                NosSIPCancelCallItem item = (new NosSIPCancelCallItem());
                item.setTimestamp(pbxTimestamp);
                item.setCallId(callCancelled.getString("callId"));
                // The cancel push carries only a call id, so the session id is looked up from
                // calls that are already known.
                item.setSid(CmmAvayaNosManager.getInstance().getSidByCallId(item.getCallId()));
                long pbxElapse = System.currentTimeMillis() - item.getTimestamp();
                long now = System.currentTimeMillis();
                String traceMsg = "[ZMFirebaseMessagingService]parseAvayaTelephony,cancel_call,reason:" + item.getReason() + ",xmpp:" + timeStamp + ",xmpp elapse:" + (now - timeStamp) + ",pbx:" + item.getTimestamp() + ",pbx elapse:" + pbxElapse;
                CallTraceManager.getInstance().trace(1, item.getSid(), item.getCallId(), traceMsg, pbxElapse);
                CmmAvayaNosManager.getInstance().onCancelCallPush(item.getCallId());
                // A cancel for a call that is not yet cancellable is stored through
                // addCancelCallItem, presumably for use when the call arrives.
                if (CmmAvayaNosManager.getInstance().isCancelNosSIPCall(item)) {
                    CmmAvayaNosManager.getInstance().cancelNosSIPCall(item);
                    CallTraceManager.getInstance().trace(1, item.getSid(), item.getCallId(), "[ZMFirebaseMessagingService]parseAvayaTelephony,CmmAvayaNosManager.getInstance().isCancelNosSIPCall(item)");
                    if (ZmOsUtils.isAtLeastO()) {
                        scheduleJob(context, 2);
                    }
                    ZMFirebaseMessagingService.logger.d(TAG, "parseAvayaTelephony cancelNosSIPCall " + item.getSid());
                } else {
                    CmmAvayaNosManager.getInstance().addCancelCallItem(item);
                    CallTraceManager.getInstance().trace(1, item.getSid(), item.getCallId(), "[ZMFirebaseMessagingService]parseAvayaTelephony, not CmmAvayaNosManager.getInstance().isCancelNosSIPCall(item)");
                }
            }
            // Runs after either branch, and also when telephony has neither key; an exception
            // skips it.
            CmmAvayaNosManager.getInstance().savePushBody(content);
        } catch (Exception e) {
            ZMFirebaseMessagingService.logger.e(TAG, e, "onMessageReceived");
        }
    }

    @Override
    public void execute(Context context, Map<String, String> pushMsg, RemoteMessage remoteMsg) {
        // Parsing happens only when the field mentions "telephony" and a "time" value is present;
        // otherwise only the finish line is logged.
        String avayaPush = pushMsg.get("avayaPush");
        if (!SafeStringUtil.isEmptyOrNull(avayaPush) && avayaPush.contains("telephony")) {
            String timeStamp = pushMsg.get("time");
            if (timeStamp != null) {
                String logMsg = "ZMFirebaseMessagingService Message data payload,messageId: " + remoteMsg.getMessageId() + ", priority:" + remoteMsg.getPriority() + "," + remoteMsg.getOriginalPriority();
                try {
                    CallTraceManager.getInstance().trace(0, SafeStringUtil.safeString(remoteMsg.getMessageId()), SafeStringUtil.safeString(remoteMsg.getMessageId()), logMsg, 0);
                    // A non-numeric "time" throws NumberFormatException here; it is caught below
                    // and logged at debug level.
                    parseAvayaTelephony(context, avayaPush, Long.parseLong(timeStamp));
                } catch (Exception e) {
                    ZMFirebaseMessagingService.logger.d(TAG, e.getMessage());
                }
            }
        }
        ZMFirebaseMessagingService.logger.d(TAG, "execute avayaPush finish");
    }

    @Override
    public String getServerPushTag() {
        return "avayaPush";
    }

    @Override
    protected boolean isNeedRecoveryToAutoLogin() {
        return true;
    }

    /**
     * Takes the user part of a sip: URI and strips the first "+1"; "sip:+15551234@host" gives
     * "5551234", and a string that does not match gives null.
     */
    private String parseSipNumber(String uriString) {
        if (SafeStringUtil.isEmptyOrNull(uriString)) {
            return null;
        }
        Pattern pattern = Pattern.compile("^sip:([^@]+)@.*$");
        Matcher m = pattern.matcher(uriString);
        if (m.find()) {
            String number = m.group(1);
            return number != null ? number.replaceFirst("\\+1", "") : "";
        } else {
            return null;
        }
    }

    /**
     * Schedules PBXJobService under the given id with a 100 ms override deadline; scheduling an id
     * that is already pending replaces that job.
     */
    private void scheduleJob(Context context, int id) {
        if (!ZmOsUtils.isAtLeastO()) {
            return;
        }
        if (context == null) {
            return;
        }
        JobScheduler js = context.getSystemService(JobScheduler.class);
        JobInfo.Builder jobinfobuild = new JobInfo.Builder(id, new ComponentName(context, PBXJobService.class));
        jobinfobuild.setOverrideDeadline(100);
        if (js != null) {
            js.schedule(jobinfobuild.build());
        }
    }

}
