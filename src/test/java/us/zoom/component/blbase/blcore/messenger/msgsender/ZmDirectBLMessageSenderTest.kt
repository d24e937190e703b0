/*
 * Checks that the direct sender runs each call to the receiver on a thread named "BL" and returns
 * the receiver's result. A query that runs past its timeout must yield the default the caller
 * passed. The fake receiver records thread names and sleeps in queryLongResult to force that
 * timeout.
 */
package us.zoom.component.blbase.blcore.messenger.msgsender

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.proguard.IBLMessageReceiver

@RunWith(RobolectricTestRunner::class)
class ZmDirectBLMessageSenderTest {
    /**
     * delayMs affects only queryLongResult; the other methods return fixed values shaped by their
     * arguments.
     */
    private class Receiver(private val delayMs: Long) : IBLMessageReceiver {
        val threads = mutableListOf<String>()
        override fun sendNativeMessage(to: Int, message: ByteArray) { threads += Thread.currentThread().name }
        /**
         * Returns true only for action 3, so the doAction assertion also shows that the action
         * number is passed through.
         */
        override fun doAction(to: Int, requestId: String, action: Int, param: ByteArray?) = action == 3
        override fun queryBooleanResult(to: Int, requestId: String, query: Int, param: ByteArray?) = true
        override fun queryLongResult(to: Int, requestId: String, query: Int, param: ByteArray?): Long {
            Thread.sleep(delayMs)
            return 42L
        }
        /**
         * Echoes the query number, so "r7" shows that query 7 arrived unchanged.
         */
        override fun queryStringResult(to: Int, requestId: String, query: Int, param: ByteArray?) = "r$query"
        override fun queryResult(to: Int, requestId: String, query: Int, param: ByteArray?) = byteArrayOf(1, 2)
        override fun response(to: Int, requestId: String, response: ByteArray?) {}
    }

    @Test
    fun callsRunOnBusinessLineThreadAndTimeoutGivesDefault() {
        val receiver = Receiver(delayMs = 500)
        val sender = ZmDirectBLMessageSender(receiver)
        sender.sendNativeMessageToBL(1, byteArrayOf(), 1000)
        assertEquals(listOf("BL"), receiver.threads)
        assertEquals(true, sender.doActionInBL(1, "a", 3, null, 1000))
        assertEquals("r7", sender.queryStringResultInBL(1, "q", 7, "none", null, 1000))
        assertArrayEquals(byteArrayOf(1, 2), sender.queryResultInBL(1, "q", 1, byteArrayOf(), null, 1000))
        // The 500 ms sleep outlasts the timeout of 50, so -1 is the caller's default and not the
        // receiver's 42.
        assertEquals(-1L, sender.queryLongResultInBL(1, "q", 1, -1L, null, 50))
    }
}
