/*
 * Checks that ZmLTTTextSink forwards OnStartLTTRequestReceived with all its arguments to a
 * registered observer. OnStatusUpdated, sent after unobserve, is not recorded.
 */
package us.zoom.component.sdk.meetingsdk.sink.ltt

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.proguard.LTTTextSinkObserver
import us.zoom.testutil.recordingObserver

@RunWith(RobolectricTestRunner::class)
class ZmLTTTextSinkTest {
    @Test
    fun captionCallbackReachesTheRegisteredObserver() {
        val got = mutableListOf<String>()
        // The proxy records each call as its name followed by its arguments.
        val observer = recordingObserver<LTTTextSinkObserver>(got)
        ZmLTTTextSink.observe(observer)
        ZmLTTTextSink.OnStartLTTRequestReceived(1, 2, 9L, true)
        ZmLTTTextSink.unobserve(observer)
        ZmLTTTextSink.OnStatusUpdated(1, 2, 3)
        assertEquals(listOf("OnStartLTTRequestReceived[1, 2, 9, true]"), got)
    }
}
