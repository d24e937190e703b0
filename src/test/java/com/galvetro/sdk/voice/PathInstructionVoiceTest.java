/*
 * Builds spoken navigation instructions from paths the v1 SDK computes after a full sync with the
 * test venue server. The first test checks the instruction list for a two-level route. It then
 * sets traditional Chinese, starts text-to-speech, places the device at the first instruction's
 * origin, and checks what is spoken. The second splits one level's line into two touching paths on
 * the same level and zone and checks that instructions are still produced.
 */
package com.galvetro.sdk.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.galvetro.sdk.DataApi;
import com.galvetro.sdk.LocaleHelper;
import com.galvetro.sdk.NavigationPath;
import com.galvetro.sdk.SDK;
import com.galvetro.sdk.VenueTestSupport;
import com.galvetro.sdk.data.model.Instruction;
import com.galvetro.sdk.data.model.VenueLocation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import venueserver.V1VenueServer;

@RunWith(RobolectricTestRunner.class)
public class PathInstructionVoiceTest {
    private V1VenueServer server;
    private DataApi api;

    @Before
    public void setUp() throws Exception {
        server = VenueTestSupport.startServer();
        api = VenueTestSupport.initSdk(server);
        // Paths and POIs come from the synced data, so the sync must have finished, not failed.
        assertTrue(VenueTestSupport.sync(api));
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void twoLevelPathGivesInstructionsAndSpeaksFromAPosition() {
        Context context = RuntimeEnvironment.getApplication();
        // The route from P1 to P3 spans two levels, and its last instruction is on level 2.
        List<NavigationPath> path = api.getPoiToPoiPath(api.getPoiByCode("P1"), api.getPoiByCode("P3"));
        PathInstructionVoice voice = new PathInstructionVoice(context, path);

        List<Instruction> instructions = voice.getInstructionList();
        StringBuilder all = new StringBuilder();
        // All English messages joined with | become the assertion message, so a failure shows the
        // whole list.
        for (Instruction i : instructions) all.append(i.getMessage().getEn()).append('|');
        assertTrue(all.toString(), all.toString().contains("lift"));
        Instruction last = instructions.get(instructions.size() - 1);
        assertTrue(last.getMessage().getEn().endsWith("to your destination."));
        assertTrue(last.getMessage().getZhTw().contains("目的地"));
        assertEquals(2, last.getLevel());

        // The language is set before text-to-speech starts, so the spoken text uses the zh_tw
        // message.
        LocaleHelper.setLanguageCode(context, "zh-rTW");
        voice.initTextToSpeech(null);
        // Lets the shadow text-to-speech finish initializing on the main looper before anything is
        // spoken.
        ShadowLooper.idleMainLooper();
        Instruction first = instructions.get(0);
        // Puts the device at the first instruction's origin, passing element 1 of its coordinates
        // before element 0.
        SDK.getInstance().getLocationEngine().injectMockLocation(new VenueLocation(
                first.getOriginCoordinates().get(1), first.getOriginCoordinates().get(0), first.getLevel(),
                first.getSectionCode()));

        // From that position the first instruction is spoken and the call returns 0.
        assertEquals(0, voice.doSpeakFromPosition());
        String spoken = Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
        assertEquals(first.getMessage().getZhTw(), spoken);
        // the same position again: nothing new to say
        assertEquals(-1, voice.doSpeakFromPosition());
    }

    @Test
    public void pathsThatKeepTheirLevelAndZoneGiveInstructions() {
        List<NavigationPath> path = api.getPoiToPoiPath(api.getPoiByCode("P1"), api.getPoiByCode("P3"));
        // the first floor's line split at a middle point into two paths on that level and zone
        NavigationPath first = path.get(0);
        // Integer division and then doubling gives an even index, which keeps coordinate pairs
        // aligned; with 10 values, mid is 4.
        int mid = first.lnglats.length / 4 * 2;
        List<Double> before = new ArrayList<>(), after = new ArrayList<>();
        for (int i = 0; i < first.lnglats.length; i++) {
            // before takes indices below mid + 2 and after starts at mid, so both share the pair
            // at mid; with 10 values, before gets 0 to 5 and after gets 4 to 9.
            if (i < mid + 2) before.add(first.lnglats[i]);
            if (i >= mid) after.add(first.lnglats[i]);
        }
        // Both paths have the same zone and level, so no level change lies between them.
        List<NavigationPath> twoPaths = Arrays.asList(new NavigationPath(first.zone, first.level, before, false, null),
                new NavigationPath(first.zone, first.level, after, false, null));
        PathInstructionVoice voice = new PathInstructionVoice(RuntimeEnvironment.getApplication(), twoPaths);
        assertFalse(voice.getInstructionList().isEmpty());
    }
}
