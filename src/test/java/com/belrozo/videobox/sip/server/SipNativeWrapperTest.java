/*
 * Covers two parts of the SIP wrapper layer. First, a listener UI singleton passes one recording
 * callback on to each listener added to it, in the order they were added. Second, wrappers built
 * with a native handle of 0 answer with false, null or 0. The second test also checks that calling
 * setListener or bindListener on such a wrapper leaves the matching listener UI singleton
 * uninitialized.
 */
package com.belrozo.videobox.sip.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.proguard.PeerCallData;

@RunWith(RobolectricTestRunner.class)
public class SipNativeWrapperTest {

    @Test
    public void aRecordingCallbackReachesEveryRegisteredListener() {
        List<String> got = new ArrayList<>();
        ICallRecordingListenerUI ui = ICallRecordingListenerUI.getInstance();
        // The adapter subclasses override only the recording result and record the call id and
        // result with a prefix that tells the two listeners apart.
        ICallRecordingListenerUI.ICallRecordingListener first = new ICallRecordingListenerUI.ICallRecordingListenerAdapter() {
            @Override
            public void onCallRecordingResult(String callId, int result, int error) {
                got.add("first " + callId + " " + result);
            }
        };
        ICallRecordingListenerUI.ICallRecordingListener second = new ICallRecordingListenerUI.ICallRecordingListenerAdapter() {
            @Override
            public void onCallRecordingResult(String callId, int result, int error) {
                got.add("second " + callId + " " + result);
            }
        };
        ui.addListener(first);
        ui.addListener(second);
        // The listeners are removed in finally so the shared singleton does not keep them, even if
        // dispatch throws.
        try {
            ui.OnCallRecordingResult("call-1", 3, 0);
        } finally {
            ui.removeListener(first);
            ui.removeListener(second);
        }
        // The list order shows that first was called before second, matching the add order; the
        // error argument is not recorded.
        assertEquals(Arrays.asList("first call-1 3", "second call-1 3"), got);
    }

    @Test
    public void wrappersWithoutANativeObjectAnswerWithoutCallingNatives() {
        IAvayaWebService webService = new IAvayaWebService(0);
        webService.setListener();
        assertFalse(webService.isCallHistoryAvailable());
        assertFalse(IAvayaWebServiceListenerUI.getInstance().initialized());

        ICallRecordingController recording = new ICallRecordingController(0);
        recording.bindListener();
        // With handle 0, a recording request for a non-empty call id still reports false.
        assertFalse(recording.handleRecording("call-1", 1));
        assertFalse(ICallRecordingListenerUI.getInstance().initialized());
        // An empty call id is refused before the native object is reached.
        assertFalse(new ICallRecordingController(7).handleRecording("", 1));

        IPBXCallService service = new IPBXCallService(0);
        // The same 0 handle gives a null recording controller, false from callPeer and 0 for a
        // call item lookup.
        assertNull(service.getRecordingController());
        assertFalse(service.callPeer(new PeerCallData("sip:100@pbx", "Desk")));
        assertEquals(0L, service.getCallItemByCallId("call-1"));
    }
}
