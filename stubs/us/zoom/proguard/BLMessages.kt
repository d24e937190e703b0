/*
 * Stand-ins for the business-line message contracts: what a sender asks of another business line
 * (IBLMessageSender) and what the receiving business line answers (IBLMessageReceiver).
 */
package us.zoom.proguard

interface IBLMessageReceiver {
    fun sendNativeMessage(to: Int, message: ByteArray)
    fun doAction(to: Int, requestId: String, action: Int, param: ByteArray?): Boolean
    fun queryBooleanResult(to: Int, requestId: String, query: Int, param: ByteArray?): Boolean
    fun queryLongResult(to: Int, requestId: String, query: Int, param: ByteArray?): Long
    fun queryStringResult(to: Int, requestId: String, query: Int, param: ByteArray?): String
    fun queryResult(to: Int, requestId: String, query: Int, param: ByteArray?): ByteArray
    fun response(to: Int, requestId: String, response: ByteArray?)
}

interface IBLMessageSender {
    fun sendNativeMessageToBL(to: Int, message: ByteArray, timeToWaitInMillis: Int)
    fun doActionInBL(to: Int, requestId: String, action: Int, param: ByteArray?, timeToWaitInMillis: Int): Boolean
    fun queryBooleanResultInBL(to: Int, requestId: String, query: Int, defaultValue: Boolean, param: ByteArray?, timeToWaitInMillis: Int): Boolean
    fun queryLongResultInBL(to: Int, requestId: String, query: Int, defaultValue: Long, param: ByteArray?, timeToWaitInMillis: Int): Long
    fun queryStringResultInBL(to: Int, requestId: String, query: Int, fallback: String, param: ByteArray?, timeToWaitInMillis: Int): String
    fun queryResultInBL(to: Int, requestId: String, query: Int, fallback: ByteArray, param: ByteArray?, timeToWaitInMillis: Int): ByteArray
    fun responseToBL(to: Int, requestId: String, response: ByteArray?, timeToWaitInMillis: Int)
}
