/*
 * Bridges Kotlin callers to a native PBX call service, reached through the handle given to the
 * constructor and read back with getNativeHandle(). Each public member first checks that handle
 * against 0. When it is 0, the member returns false, 0, an empty string, null or nothing, and
 * never calls native code. Otherwise the arguments are checked, turned into protobuf messages
 * serialized with toByteArray() or into plain strings, and handed to a matching private external
 * function whose result is returned as is. Controller accessors wrap native sub-object handles in
 * new wrapper objects, and the listener pair registers or unregisters the shared
 * IPBXCallServiceListenerUI.
 */
package com.belrozo.videobox.sip.server

import android.text.TextUtils
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.conference.ISIPConferenceControllerAPI
import us.zoom.proguard.PeerCallData
import us.zoom.proguard.SafeStringUtil
import us.zoom.proguard.ZmLog

class IPBXCallService(
    handle: Long
) : ICallService(handle) {

    companion object {
        /**
         * Widened to Long and returned by the call-item lookups when no lookup is made, the same 0
         * this class treats as "no native object" everywhere else.
         */
        const val NONE = 0
    }

    /**
     * Places a call to the peer described by the bean.
     * @param bean the peer call data.
     * @return true if the native call was started.
     */
    fun callPeer(bean: PeerCallData): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }
        // Peer fields are copied into a CmmCallPeerDataProto. Protobuf-java string setters throw
        // on a null argument, and the nullable bean strings go through SafeStringUtil.safeString
        // before being set.
        val builder = PhoneProtos.CmmCallPeerDataProto.newBuilder()
        builder.setCountryCode(bean.getCountryCode()).setPeerUri(SafeStringUtil.safeString(bean.getPeerUri()))
            .setNumberType(bean.getNumberType()).setPeerName(SafeStringUtil.safeString(bean.getPeerName()))
            .setPushCallActionType(bean.getPushCallActionType())
            .setEmCallType(bean.getEmCallType())
            .setEmCallActionType(bean.getEmCallActionType())
            .setPeerLocation(SafeStringUtil.safeString(bean.getPeerLocation()))
            .setFlags(bean.getFlags())
        // Serialized separately from the peer proto and sent as the third native argument; when
        // the bean has no peer data, null is passed on as is.
        val peerData = bean.getPeerData()?.toByteArray()
        // Message-typed protobuf setters also reject null, so nomadic and CDR info are set only
        // when the bean has them; otherwise those fields stay unset in the serialized proto.
        if (bean.getNomadicInfo() != null) {
            builder.nomadicInfo = bean.getNomadicInfo()
        }
        if (bean.getCdrInfo() != null) {
            builder.cdrInfo = bean.getCdrInfo()
        }
        return callPeerWithDataImpl(getNativeHandle(), builder.build().toByteArray(), peerData)
    }

    /**
     * by the call id to find  the data about this item.
     */
    override fun getCallItemByCallId(callId: String?): Long {
        // TextUtils.isEmpty is true for both null and "", so either one returns NONE as 0L without
        // a native lookup.
        if (TextUtils.isEmpty(callId)) {
            return NONE.toLong()
        }
        if (getNativeHandle() == 0L) {
            return NONE.toLong()
        }
        return getCallItemByCallIDImpl(getNativeHandle(), SafeStringUtil.safeString(callId))
    }

    /**
     * @brief
     *                Switch the call to the carrier.
     */
    fun switchCallToCarrier(callId: String?, pstnNumber: String?): Boolean {
        // Both the call id and the PSTN number must be non-empty; for example,
        // switchCallToCarrier("c1", "") returns false before the native handle is even read.
        if (SafeStringUtil.isEmptyOrNull(callId)) {
            return false
        }
        if (SafeStringUtil.isEmptyOrNull(pstnNumber)) {
            return false
        } else if (getNativeHandle() == 0L) {
            return false
        }
        return switchCallToCarrierImpl(
            getNativeHandle(),
            SafeStringUtil.safeString(callId),
            SafeStringUtil.safeString(pstnNumber)
        )
    }

    /**
     * This method return the  call item by the monitor id
     */
    fun getCallItemByMonitorId(monitorId: String?): Long {
        // An empty or null monitor id gives 0 without reaching native code, the same result as a
        // zero native handle.
        if (SafeStringUtil.isEmptyOrNull(monitorId)) {
            return NONE.toLong()
        }
        if (getNativeHandle() == 0L) {
            return NONE.toLong()
        }
        return getCallItemByMonitorIDImpl(getNativeHandle(), SafeStringUtil.safeString(monitorId))
    }

    /**
     * Checks whether an inbound call push with this sid is a duplicate.
     */
    fun inboundCallPushDuplicateCheck(sid: String?): Boolean {
        // A null or empty sid is reported as not a duplicate (false), the same value returned when
        // the native handle is 0. Callers therefore cannot tell either case from a real negative
        // check.
        if (SafeStringUtil.isEmptyOrNull(sid)) {
            return false
        }
        if (getNativeHandle() == 0L) {
            return false
        }
        return inboundCallPushDuplicateCheckImpl(getNativeHandle(), SafeStringUtil.safeString(sid))
    }

    /**
     * @brief This method is used to request audio voicemail
     */
    fun requestAudioVoicemail(callId: String): Boolean {
        // Unlike the lookups above, callId is not checked for emptiness here; it goes to native
        // unchanged.
        if (getNativeHandle() == 0L) {
            return false
        }
        return requestAudioVoicemailImpl(getNativeHandle(), callId)
    }

    /**
     * remove listener of pbx call service listener
     */
    fun removePBXCallServiceListener() {
        if (getNativeHandle() == 0L) {
            return
        }
        // Removal returns early when the singleton was never initialized.
        // setPBXCallServiceListener initializes it before registering, so an uninitialized
        // listener cannot have been registered by this class.
        val listener = IPBXCallServiceListenerUI.getInstance()
        if (!listener.initialized()) {
            return
        }
        removePBXCallServiceListenerImpl(getNativeHandle(), listener.mNativeHandler)
    }

    /**
     * get call id of meeting which need to be accept
     */
    fun getCallIdForCompliantMeetingAutoCall(): String {
        if (getNativeHandle() == 0L) {
            return ""
        }
        return getCallIDForCompliantMeetingAutoCallImpl(getNativeHandle())
    }

    /**
     * This method returns the recording controller.
     *
     * @return The recording controller
     */
    val recordingController: ICallRecordingController?
        get() {
            // A computed getter, not a cached field. Every read asks native for the controller
            // handle and wraps a non-zero result in a new ICallRecordingController, so two reads
            // give two distinct wrapper objects.
            if (getNativeHandle() == 0L) {
                return null
            }
            val handle = getRecordingControllerImpl(getNativeHandle())
            return if (handle == 0L) {
                null
            } else ICallRecordingController(handle)
        }

    /**
     * This method gets the E2EE controller from native.
     *
     * @return The E2EE Controller
     */
    fun getE2EECallController(): IE2EECallController? {
        // Null comes back in two cases: the service handle is 0, or native returns a 0 controller
        // handle. Otherwise a new wrapper is built on each call.
        if (getNativeHandle() == 0L) {
            return null
        }
        val handle = getE2EECallControllerImpl(getNativeHandle())
        return if (handle == 0L) {
            null
        } else IE2EECallController(handle)
    }

    /**
     * This method returns the handoff call controller.
     *
     * @return The handoff call controller.
     */
    fun getHandoffCallController(): IHandoffCallController? {
        // Same pattern as getE2EECallController: a 0 service handle or a 0 controller handle gives
        // null, and any other handle gets a fresh IHandoffCallController.
        if (getNativeHandle() == 0L) {
            return null
        }
        val handle = getHandoffCallControllerImpl(getNativeHandle())
        return if (handle == 0L) {
            null
        } else IHandoffCallController(handle)
    }

    /**
     * This method returns the conference controller.
     */
    fun getConferenceControllerAPI(): ISIPConferenceControllerAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        // The conference controller handle is wrapped without caching, so each call allocates a
        // new ISIPConferenceControllerAPI around the same native handle.
        val handle = getConferenceControllerAPIImpl(getNativeHandle())
        return if (handle == 0L) {
            null
        } else ISIPConferenceControllerAPI(handle)
    }

    /**
     * get LiveTranscriptionCallController from native
     *
     * @return null or LiveTranscriptionCallController
     */
    val liveTranscriptionCallController: ILiveTranscriptionCallController?
        get() {
            if (getNativeHandle() == 0L) {
                return null
            }
            // Same two-step null result as the other controller getters, evaluated again on every
            // property read.
            val liveTranscriptionCallControllerHandler = getLiveTranscriptionCallControllerImpl(getNativeHandle())
            return if (liveTranscriptionCallControllerHandler == 0L) {
                null
            } else ILiveTranscriptionCallController(liveTranscriptionCallControllerHandler)
        }

    /**
     * Sets a PBX call listener UI.
     */
    fun setPBXCallServiceListener() {
        if (getNativeHandle() == 0L) {
            return
        }
        // On first use, init() sets up the shared listener, and a 0 result stops registration
        // without a native call. Once initialized, its mNativeHandler is passed to native, and a
        // second call simply passes the same handler again.
        val listener = IPBXCallServiceListenerUI.getInstance()
        if (!listener.initialized()) {
            val handle: Long = listener.init()
            if (handle == 0L) {
                return
            }
        }
        setPBXCallServiceListenerImpl(getNativeHandle(), listener.mNativeHandler)
    }


    /**
     * Neither callId nor fileId is checked for emptiness; both go to native as given, and only a
     * zero native handle yields false.
     */
    fun dropVoicemail(callId: String, fileId: String): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }

        return dropVoicemailImpl(getNativeHandle(), callId, fileId)
    }

    /**
     * The park parameters are serialized with toByteArray() before crossing to native, while
     * lineCallId is passed unchanged.
     */
    fun pickupParkedCall(
        lineCallId: String,
        param: PhoneProtos.CmmCallParkParam
    ): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }
        return pickupParkedCallImpl(getNativeHandle(), lineCallId, param.toByteArray())
    }

    /**
     * @brief Get call item by index.
     * @return The native handle of the call item, or 0.
     */
    override fun getCallItemByIndex(index: Int): Long {
        // Negative indexes are rejected before any native call, so getCallItemByIndex(-1) returns
        // 0. Indexes past the end are left to native to handle.
        if (index < 0) {
            return NONE.toLong()
        }
        return if (getNativeHandle() == 0L) {
            NONE.toLong()
        } else getCallItemByIndexImpl(getNativeHandle(), index)
    }


    fun inboundCallPushPickup(
        bean: PeerCallData,
        redirectInfo: NosSIPCallItem.RedirectInfo?,
        sId: String?,
        serverId: String?,
        siplb: String?,
        traceId: String?,
        toSipUri: String?,
        calledNumber: String,
        toLineId: String,
        lineGroupId: Int,
        vdiPortNumber: Int,
        vdiStrLen: Long,
        cdrInfo: PhoneProtos.CmmSIPCallCDRInfoProto?
    ): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }
        // Builds the peer proto like callPeer but without EmCallActionType or Flags, so those
        // fields keep their protobuf defaults. Nomadic and CDR info are not taken from the bean;
        // CDR info comes from the cdrInfo parameter instead.
        val builder: PhoneProtos.CmmCallPeerDataProto.Builder = PhoneProtos.CmmCallPeerDataProto.newBuilder()
        builder.setCountryCode(bean.getCountryCode()).setPeerUri(SafeStringUtil.safeString(bean.getPeerUri()))
            .setNumberType(bean.getNumberType()).setPeerName(SafeStringUtil.safeString(bean.getPeerName()))
            .setPushCallActionType(bean.getPushCallActionType()).setEmCallType(bean.getEmCallType())
            .setPeerLocation(SafeStringUtil.safeString(bean.getPeerLocation()))
        // When redirectInfo is null, an empty array rather than null is sent. With a RedirectInfo,
        // its seven fields (last and end type, number and name, plus end ext id) are copied into a
        // CmmSIPCallRedirectInfoProto.
        var byteRedirect = ByteArray(0)
        if (redirectInfo != null) {
            byteRedirect =
                PhoneProtos.CmmSIPCallRedirectInfoProto.newBuilder().setLastType(redirectInfo.getLastType())
                    .setLastNumber(SafeStringUtil.safeString(redirectInfo.getLastNumber()))
                    .setLastName(SafeStringUtil.safeString(redirectInfo.getLastName()))
                    .setEndType(redirectInfo.getEndType())
                    .setEndNumber(SafeStringUtil.safeString(redirectInfo.getEndNumber()))
                    .setEndName(SafeStringUtil.safeString(redirectInfo.getEndName()))
                    .setEndExtId(SafeStringUtil.safeString(redirectInfo.getEndExtId())).build().toByteArray()
        }
        // Same convention for CDR info: a null cdrInfo becomes ByteArray(0), and a present one is
        // serialized whole.
        var byteCallCDR = ByteArray(0)
        if (cdrInfo != null) {
            byteCallCDR = cdrInfo.toByteArray()
        }
        // calledNumber and toLineId are non-null parameters and go to native without safeString.
        // The other string arguments are passed through safeString.
        return inboundCallPushPickupImpl(
            getNativeHandle(),
            builder.build().toByteArray(),
            byteRedirect,
            SafeStringUtil.safeString(sId),
            SafeStringUtil.safeString(serverId),
            SafeStringUtil.safeString(siplb),
            SafeStringUtil.safeString(traceId),
            SafeStringUtil.safeString(toSipUri),
            calledNumber, toLineId,
            lineGroupId,
            vdiPortNumber,
            vdiStrLen,
            byteCallCDR
        )
    }

    fun inboundCallPushRelease(
        actionType: Int,
        sid: String,
        peerUri: String?,
        serverId: String?,
        siplb: String?,
        traceId: String?,
        cdrInfo: PhoneProtos.CmmSIPCallCDRInfoProto?
    ): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }
        // A null cdrInfo is replaced by the protobuf default instance, because setCdrInfo rejects
        // null. The request therefore always carries a CDR field, with every sub-field unset in
        // that case.
        var finalCdrInfo: PhoneProtos.CmmSIPCallCDRInfoProto? = cdrInfo
        if (finalCdrInfo == null) {
            finalCdrInfo = PhoneProtos.CmmSIPCallCDRInfoProto.getDefaultInstance()
        }
        // Every release field goes into one CmmPushReleaseRequestProto sent as a single byte
        // array. Pickup, by contrast, passes most of its values as separate native arguments.
        val request = PhoneProtos.CmmPushReleaseRequestProto.newBuilder().setPushCallActionType(actionType)
            .setSid(SafeStringUtil.safeString(sid)).setPeerUri(SafeStringUtil.safeString(peerUri))
            .setServerId(SafeStringUtil.safeString(serverId))
            .setSiplb(SafeStringUtil.safeString(siplb)).setTraceId(SafeStringUtil.safeString(traceId))
            .setCdrInfo(finalCdrInfo).build()
        return if (request == null) {
            false
        } else inboundCallPushReleaseImpl(getNativeHandle(), request.toByteArray())
    }

    fun printPushCallLog(
        actionType: Int,
        time: String?,
        sid: String?,
        traceId: String?,
        failReason: String?,
        duration: Long
    ): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }
        // Nullable strings go through safeString, while actionType and duration are forwarded as
        // raw numbers without any range check.
        return printPushCallLogImpl(
            getNativeHandle(),
            actionType,
            SafeStringUtil.safeString(time),
            SafeStringUtil.safeString(sid),
            SafeStringUtil.safeString(traceId),
            SafeStringUtil.safeString(failReason),
            duration
        )
    }

    /**
     * @brief Lock call when picking up a call. You can also call this to unlock the call.
     *                User should make sure the callId is valid.
     */
    fun lockCall(callId: String, isLock: Boolean): Boolean {
        // callId is not validated here, as the doc comment leaves that to the caller; isLock true
        // locks the call and false unlocks it.
        return if (getNativeHandle() == 0L) {
            false
        } else lockCallImpl(getNativeHandle(), callId, isLock)
    }

    /**
     * request sync feedback info
     */
    fun requestSyncCallQualityFeedback(
        callId: String,
        type: Int,
        comment: String
    ): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }
        // callId, type and comment go to native without emptiness or range checks.
        return requestSyncCallQualityFeedbackImpl(getNativeHandle(), callId, type, comment)
    }

    /**
     * This method updates the CDR info to the ICall service.
     * @param callId The id of the call.
     * @param cdrInfo The CDR info to be updated.
     * @return True if the CDR info is updated, or false otherwise.
     */
    fun notifyCDRInfoChange(
        callId: String?,
        cdrInfo: PhoneProtos.CmmSIPCallCDRInfoProto?
    ): Boolean {
        // A null cdrInfo is rejected before the handle check. The log line reads
        // getIsAllowAccessLocation() from the same proto that is then serialized, so it records
        // the value native receives.
        if (cdrInfo == null) {
            return false
        } else if (getNativeHandle() == 0L) {
            return false
        }
        ZmLog.log(
            "ICallService",
            "notifyCDRInfoChange: isallow:" + cdrInfo.getIsAllowAccessLocation()
        )
        return notifyCDRInfoChangeImpl(getNativeHandle(), SafeStringUtil.safeString(callId), cdrInfo.toByteArray())
    }

    /**
     * Notify ipdr info change
     */
    fun notifyIPDRInfoChange(ipdrInfo: PhoneProtos.CmmSIPCallIPDRInfoProto?): Boolean {
        if (ipdrInfo == null) {
            return false
        } else if (getNativeHandle() == 0L) {
            return false
        }
        // Only the serialized IPDR proto is sent; unlike notifyCDRInfoChange, no call id goes with
        // it.
        return notifyIPDRInfoChangeImpl(getNativeHandle(), ipdrInfo.toByteArray())
    }

    fun aiCallSummary(sid: String?, type: Int): Boolean {
        // A null or empty sid is rejected through TextUtils.isEmpty. After that, sid reaches
        // native without safeString, and type is forwarded unchecked.
        if (TextUtils.isEmpty(sid)) {
            return false
        }
        if (getNativeHandle() == 0L) {
            return false
        }
        return aiCallSummaryImpl(getNativeHandle(), sid, type)
    }

    /**
     * The private external functions below are implemented in native code and bound through JNI.
     * Each takes the service handle as its first argument, and their Long results are native
     * object handles that the public members compare against 0.
     */
    private external fun getRecordingControllerImpl(nativeObj: Long): Long

    private external fun getE2EECallControllerImpl(nativeObj: Long): Long

    private external fun getHandoffCallControllerImpl(nativeObj: Long): Long

    private external fun setPBXCallServiceListenerImpl(
        nativeObj: Long,
        listener: Long
    )

    private external fun removePBXCallServiceListenerImpl(
        nativeObj: Long,
        listener: Long
    )

    private external fun switchCallToCarrierImpl(
        nativeObj: Long,
        callId: String,
        pstnNumber: String
    ): Boolean

    private external fun inboundCallPushDuplicateCheckImpl(
        nativeObj: Long,
        sid: String
    ): Boolean

    /**
     * data is the serialized CmmCallPeerDataProto, and peerJson carries the optional peer data
     * bytes from callPeer, which may be null.
     */
    private external fun callPeerWithDataImpl(
        nativeObj: Long,
        data: ByteArray,
        peerJson: ByteArray?
    ): Boolean

    private external fun pickupParkedCallImpl(
        nativeObj: Long,
        lineCallId: String,
        byteArray: ByteArray?
    ): Boolean

    /**
     * data holds the peer proto, while redirectInfo and byteArray hold the redirect and CDR
     * protos; each of these two may be an empty array.
     */
    private external fun inboundCallPushPickupImpl(
        nativeObj: Long,
        data: ByteArray?,
        redirectInfo: ByteArray?,
        sid: String,
        serverId: String,
        siplb: String,
        traceId: String,
        toSipUri: String,
        calledNumber: String,
        toLineId: String,
        lineGroupId: Int,
        vdiPortNumber: Int,
        vdiStrLen: Long,
        byteArray: ByteArray?
    ): Boolean

    /**
     * request is the serialized CmmPushReleaseRequestProto built by inboundCallPushRelease, always
     * carrying a CDR field.
     */
    private external fun inboundCallPushReleaseImpl(
        nativeObj: Long,
        request: ByteArray?
    ): Boolean

    private external fun printPushCallLogImpl(
        nativeObj: Long,
        actionType: Int,
        time: String,
        sid: String,
        traceId: String,
        failReason: String,
        duration: Long
    ): Boolean

    private external fun getCallIDForCompliantMeetingAutoCallImpl(handle: Long): String


    private external fun getCallItemByMonitorIDImpl(
        nativeObj: Long,
        monitorId: String?
    ): Long

    private external fun getConferenceControllerAPIImpl(nativeObj: Long): Long

    private external fun getLiveTranscriptionCallControllerImpl(nativeObj: Long): Long

    private external fun requestAudioVoicemailImpl(
        nativeObj: Long,
        callId: String?
    ): Boolean

    private external fun getCallItemByIndexImpl(
        nativeObj: Long,
        index: Int
    ): Long

    private external fun getCallItemByCallIDImpl(
        nativeObj: Long,
        callId: String
    ): Long

    private external fun lockCallImpl(
        nativeObj: Long,
        callId: String,
        isLock: Boolean
    ): Boolean

    private external fun requestSyncCallQualityFeedbackImpl(
        nativeObj: Long,
        callId: String,
        type: Int,
        comment: String
    ): Boolean

    /**
     * cdrInfo is the serialized CmmSIPCallCDRInfoProto; notifyCDRInfoChange never passes a null
     * array here.
     */
    private external fun notifyCDRInfoChangeImpl(
        nativeObj: Long,
        callId: String?,
        cdrInfo: ByteArray
    ): Boolean

    private external fun notifyIPDRInfoChangeImpl(
        nativeObj: Long,
        ipdrInfo: ByteArray
    ): Boolean

    private external fun aiCallSummaryImpl(nativeObj: Long, sid: String?, type: Int): Boolean

    private external fun dropVoicemailImpl(
        nativeObj: Long,
        callId: String?,
        fileId: String?
    ): Boolean
}
