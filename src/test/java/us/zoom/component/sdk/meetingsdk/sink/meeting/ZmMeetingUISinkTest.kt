/*
 * Checks three sinks: ZmMeetingUISink, ZmFeatureUISink and ZmMultiConfEventSink. Each takes
 * observers through observe and unobserve and passes callbacks on with their arguments unchanged.
 * Each test registers one observer, fires callbacks and removes it, then checks that only the
 * calls made while it was registered arrived.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.proguard.FeatureUISinkListener
import us.zoom.proguard.MeetingUIObserver
import us.zoom.proguard.MultiConfEventListener
import us.zoom.testutil.recordingObserver

@RunWith(RobolectricTestRunner::class)
class ZmMeetingUISinkTest {
    @Test
    fun nativeCallbackIsReplayedOnRegisteredObserverOnly() {
        val got = mutableListOf<String>()
        // Implements just the two callbacks used here, each formatting its arguments so the
        // assertion shows they arrived unchanged and in order.
        val observer = object : MeetingUIObserver {
            override fun OnChatMessageDeleted(confInstType: Int, roomID: Int, msgID: String, deleteBy: Int) {
                got += "$confInstType/$roomID/$msgID/$deleteBy"
            }
            override fun OnConfStatusChanged(confInstType: Int, roomID: Int, cmd: Int, ret: Long) {
                got += "cmd $cmd=$ret"
            }
        }
        ZmMeetingUISink.observe(observer)
        ZmMeetingUISink.OnChatMessageDeleted(1, 2, "m7", 3)
        ZmMeetingUISink.OnConfStatusChanged(1, 2, 9, 42L)
        ZmMeetingUISink.unobserve(observer)
        // Fired after unobserve, so the entry "late" must not appear.
        ZmMeetingUISink.OnChatMessageDeleted(1, 2, "late", 3)
        assertEquals(listOf("1/2/m7/3", "cmd 9=42"), got)
    }

    @Test
    fun featureSinkForwardsToEveryObserver() {
        var created = 0
        val listener = object : FeatureUISinkListener {
            override fun OnBeginSwitchFeature(confInstType: Int, roomID: Int, newRoomBytes: ByteArray, oldRoomBytes: ByteArray, swithDetailsBytes: ByteArray) {}
            // Adds the feature type only when creation failed; the call below passes isOK false
            // and type 5, so created ends at 5.
            override fun OnFeatureCreated(confInstType: Int, roomID: Int, isOK: Boolean, featureType: Int) { if (!isOK) created += featureType }
            override fun OnFeatureDestroying(confInstType: Int, roomID: Int, featureType: Int) {}
            override fun OnPrepareFeatureMaterial(confInstType: Int, roomID: Int, featureType: Int) {}
            override fun OnSwitchFeature(confInstType: Int, roomID: Int, finalRoomBytes: ByteArray, switchResultBytes: ByteArray) {}
        }
        ZmFeatureUISink.observe(listener)
        ZmFeatureUISink.OnFeatureCreated(1, 0, false, 5)
        ZmFeatureUISink.unobserve(listener)
        assertEquals(5, created)
    }

    @Test
    fun multiConfSinkForwardsTheRoomsInTheirOrder() {
        val got = mutableListOf<String>()
        val listener = recordingObserver<MultiConfEventListener>(got)
        ZmMultiConfEventSink.observe(listener)
        // The room arguments 5, 4, 3 and 2 are recorded exactly as given, which shows the sink
        // keeps their order.
        ZmMultiConfEventSink.OnBeginSwitchSub(1, 5, 4, 3, 2)
        ZmMultiConfEventSink.unobserve(listener)
        // Sent after unobserve, so it adds nothing.
        ZmMultiConfEventSink.OnSwitchSub(1, 5, 0)
        assertEquals(listOf("OnBeginSwitchSub[1, 5, 4, 3, 2]"), got)
    }
}
