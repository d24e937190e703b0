/*
 * Checks that ZmRaiseHandUniversalUISink passes OnRaiseHandIndexArrayChanged to an observer while
 * it is registered. The second call, made after unobserve, is dropped.
 */
package us.zoom.component.sdk.meetingsdk.sink.universalui

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.proguard.IRaiseHandUniversalUISink
import us.zoom.testutil.recordingObserver

@RunWith(RobolectricTestRunner::class)
class ZmRaiseHandUniversalUISinkTest {
    @Test
    fun raiseHandCallbackReachesTheRegisteredObserver() {
        val got = mutableListOf<String>()
        val observer = recordingObserver<IRaiseHandUniversalUISink>(got)
        ZmRaiseHandUniversalUISink.observe(observer)
        ZmRaiseHandUniversalUISink.OnRaiseHandIndexArrayChanged(1, 2)
        ZmRaiseHandUniversalUISink.unobserve(observer)
        // Arguments 3 and 4 would add a second entry if the observer were still attached.
        ZmRaiseHandUniversalUISink.OnRaiseHandIndexArrayChanged(3, 4)
        assertEquals(listOf("OnRaiseHandIndexArrayChanged[1, 2]"), got)
    }
}
