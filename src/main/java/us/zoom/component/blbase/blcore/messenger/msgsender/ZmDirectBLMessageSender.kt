/*
 * Delivers messages, actions and queries to one IBLMessageReceiver by running each receiver call
 * inside runInBL with the caller's wait time in milliseconds. Each query and action method returns
 * the receiver's answer, or the caller-supplied default or fallback when runInBL yields null. The
 * two methods returning Unit discard whatever comes back. No state is kept beyond the receiver.
 */
package us.zoom.component.blbase.blcore.messenger.msgsender

import us.zoom.component.blbase.blcore.utils.runInBL
import us.zoom.proguard.IBLMessageReceiver
import us.zoom.proguard.IBLMessageSender

class ZmDirectBLMessageSender(private val blReceiver: IBLMessageReceiver) : IBLMessageSender {
    companion object {
        private const val TAG = "ZmDirectBLMessageSender"
    }

    override fun sendNativeMessageToBL(
        to: Int,
        message: ByteArray,
        timeToWaitInMillis: Int
    ) {
        runInBL(timeToWaitInMillis = timeToWaitInMillis) {
            blReceiver.sendNativeMessage(to, message)
        }
    }

    override fun doActionInBL(
        to: Int,
        requestId: String,
        action: Int,
        param: ByteArray?,
        timeToWaitInMillis: Int
    ): Boolean {
        // A null from runInBL becomes false, so a caller cannot tell an action that returned false
        // from one whose result came back null.
        return runInBL(timeToWaitInMillis = timeToWaitInMillis) {
            blReceiver.doAction(to, requestId, action, param)
        } ?: false
    }

    override fun queryBooleanResultInBL(
        to: Int,
        requestId: String,
        query: Int,
        defaultValue: Boolean,
        param: ByteArray?,
        timeToWaitInMillis: Int
    ): Boolean {
        // With defaultValue true and runInBL yielding null, the method returns true.
        return runInBL(timeToWaitInMillis = timeToWaitInMillis) {
            blReceiver.queryBooleanResult(to, requestId, query, param)
        } ?: defaultValue
    }

    override fun queryLongResultInBL(
        to: Int,
        requestId: String,
        query: Int,
        defaultValue: Long,
        param: ByteArray?,
        timeToWaitInMillis: Int
    ): Long {
        return runInBL(timeToWaitInMillis = timeToWaitInMillis) {
            blReceiver.queryLongResult(to, requestId, query, param)
        } ?: defaultValue
    }


    override fun queryStringResultInBL(
        to: Int,
        requestId: String,
        query: Int,
        fallback: String,
        param: ByteArray?,
        timeToWaitInMillis: Int
    ): String {
        return runInBL(timeToWaitInMillis = timeToWaitInMillis) {
            blReceiver.queryStringResult(to, requestId, query, param)
        } ?: fallback
    }

    override fun queryResultInBL(
        to: Int,
        requestId: String,
        query: Int,
        fallback: ByteArray,
        param: ByteArray?,
        timeToWaitInMillis: Int
    ): ByteArray {
        // The fallback array is returned as is, not copied, so a caller that mutates the result
        // mutates its own fallback.
        return runInBL(timeToWaitInMillis = timeToWaitInMillis) {
            blReceiver.queryResult(to, requestId, query, param)
        } ?: fallback
    }

    override fun responseToBL(
        to: Int,
        requestId: String,
        response: ByteArray?,
        timeToWaitInMillis: Int
    ) {
        // The response may be null and is handed to the receiver unchanged.
        runInBL(timeToWaitInMillis = timeToWaitInMillis) {
            blReceiver.response(to, requestId, response)
        }
    }
}
