/*
 * Guards calls into a native call-recording object identified by handle. The recording calls
 * return false without reaching native code when callId is null or empty or when handle is 0.
 * bindListener connects that object to the shared ICallRecordingListenerUI so recording events
 * reach its listeners.
 */
package com.belrozo.videobox.sip.server

import us.zoom.proguard.SafeStringUtil

class ICallRecordingController(val handle:Long)  {
    fun handleRecording(callId:String?, mode:Int):Boolean{
        if (SafeStringUtil.isEmptyOrNull(callId)){
            return false
        }

        if (handle == 0L){
            return false;
        }

        // Produces a value typed as a non-null String, which the native signature requires.
        val _callId = SafeStringUtil.safeString(callId)
        return handleRecordingImpl(handle, _callId, mode)
    }

    fun handleAutoRecording(callId:String?, mode:Int):Boolean{
        if (SafeStringUtil.isEmptyOrNull(callId)){
            return false
        }

        if (handle == 0L){
            return false;
        }

        val _callId = SafeStringUtil.safeString(callId)
        return handleAutoRecordingImpl(handle, _callId, mode);
    }

    fun bindListener(){
        if (handle == 0L){
            return
        }

        val instance = ICallRecordingListenerUI.instance
        // The shared listener is initialized on the first bind; if init() returns 0, binding stops
        // and reports no error.
        if (!instance.initialized()){
            val ret = instance.init()
            if (ret == 0L){
                return
            }
        }
        setListenerImpl(handle, instance.mNativeHandler)
    }

    private external fun setListenerImpl(handle:Long, handler:Long)

    private external fun handleRecordingImpl(handle:Long, callID: String, mode:Int):Boolean
    private external fun handleAutoRecordingImpl(handle:Long, callID: String, mode:Int):Boolean
}
