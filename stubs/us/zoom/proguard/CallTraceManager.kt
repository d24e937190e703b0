/* Stand-in for the meeting component's call-trace recorder: writes each trace to the log. */
package us.zoom.proguard

class CallTraceManager private constructor() {
    fun trace(type: Int, sid: String?, callId: String?, msg: String?, elapse: Long) {
        ZmLog.d("CallTrace", "%d %s %s %s %d", type, sid, callId, msg, elapse)
    }

    fun trace(type: Int, sid: String?, callId: String?, msg: String?) = trace(type, sid, callId, msg, 0)

    companion object {
        private val instance = CallTraceManager()
        @JvmStatic fun getInstance() = instance
    }
}
