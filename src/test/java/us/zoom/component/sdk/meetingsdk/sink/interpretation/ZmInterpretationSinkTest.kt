/*
 * Checks that ZmInterpretationSink and ZmSignInterpretationSink forward callbacks to every
 * observer registered with observe and stop once it is removed with unobserve. The observers are
 * proxies from recordingObserver, so each delivered call appears as its method name followed by
 * its arguments.
 */
package us.zoom.component.sdk.meetingsdk.sink.interpretation

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.proguard.InterpretationSinkCallback
import us.zoom.proguard.SignInterpretationSinkCallback
import us.zoom.testutil.recordingObserver

@RunWith(RobolectricTestRunner::class)
class ZmInterpretationSinkTest {
    @Test
    fun interpretationCallbackReachesEachRegisteredObserver() {
        val got = mutableListOf<String>()
        val a = recordingObserver<InterpretationSinkCallback>(got)
        val b = recordingObserver<InterpretationSinkCallback>(got)
        ZmInterpretationSink.observe(a)
        ZmInterpretationSink.observe(b)
        // Both observers append to the same list, so this one callback yields the same entry
        // twice.
        ZmInterpretationSink.OnInterpreterInfoChanged(1, 2, 3L, 4)
        ZmInterpretationSink.unobserve(a)
        ZmInterpretationSink.unobserve(b)
        // Sent after both observers are removed, so it must leave no entry.
        ZmInterpretationSink.OnInterpretationStop(1, 2)
        assertEquals(List(2) { "OnInterpreterInfoChanged[1, 2, 3, 4]" }, got)
    }

    @Test
    fun signInterpretationCallbackReachesTheRegisteredObserver() {
        val got = mutableListOf<String>()
        val observer = recordingObserver<SignInterpretationSinkCallback>(got)
        ZmSignInterpretationSink.observe(observer)
        // Array arguments are recorded element by element, as [7] and [true].
        ZmSignInterpretationSink.OnBatchSignLanguageInterpreterAllowedToTalkStatusChanged(1, 2, longArrayOf(7L), booleanArrayOf(true))
        ZmSignInterpretationSink.unobserve(observer)
        ZmSignInterpretationSink.OnSignLanguageInterpretationStatusChange(1, 2, 0, 1)
        assertEquals(listOf("OnBatchSignLanguageInterpreterAllowedToTalkStatusChanged[1, 2, [7], [true]]"), got)
    }
}
