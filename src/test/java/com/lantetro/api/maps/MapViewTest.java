/*
 * Drives a MapView inside a Robolectric activity from both ends of its JavaScript bridge, and each
 * test gets a fresh view from setUp. The page's side calls the PageInterface object registered
 * under BridgeWebView.JS_INTERFACE. What native code sends back is recovered from the last script
 * the shadow saw evaluated. pageSends idles the main looper after each send, so work the bridge
 * posts has finished before any assert runs. lastToPage unwraps the latest native call into a
 * JSONObject.
 */
package com.lantetro.api.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lantetro.api.bean.MessageBean;
import com.lantetro.api.bridge.BridgeWebView;
import com.lantetro.api.callback.CommandCallback;
import com.lantetro.api.enums.MessageEnum;
import com.lantetro.api.enums.SourceEnum;
import com.lantetro.api.listener.OnMapViewListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The page's part is played through the bridge's own entry point (window.LantetroNative.send); what
 * the native side sends to the page is read from the JavaScript it evaluates.
 */
@RunWith(RobolectricTestRunner.class)
public class MapViewTest {
    private MapView mapView;
    /**
     * Filled by the listener's onMessage, so a test can see which page messages passed the
     * subscription filter.
     */
    private final List<MessageBean> messages = new ArrayList<>();
    /**
     * Counts onMapReady calls, and one mapConfigReady message is expected to raise it to exactly
     * 1.
     */
    private int ready;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mapView = new MapView(activity, false, false);
        // The listener is installed before any page message arrives, so the recorders catch every
        // delivery from the first step of each test.
        mapView.setOnMapViewListener(new OnMapViewListener() {
            @Override
            public void onMessage(MessageBean message, CommandCallback callback) {
                messages.add(message);
            }

            @Override
            public void onMapReady() {
                ready++;
            }
        });
    }

    private void pageSends(String json) {
        // Robolectric's shadow keeps each object added with addJavascriptInterface under its name,
        // so the page's entry point can be called directly with no page script running.
        BridgeWebView.PageInterface page = (BridgeWebView.PageInterface) shadowOf(mapView).getJavascriptInterface(BridgeWebView.JS_INTERFACE);
        page.send(json);
        // Running the posted work here lets callers assert on listener calls and evaluated scripts
        // straight after pageSends returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message the native side last sent to the page. */
    private JSONObject lastToPage() throws Exception {
        // The shadow holds only the latest evaluated script, so this reads just the most recent
        // native-to-page message.
        String js = shadowOf(mapView).getLastEvaluatedJavascript();
        String prefix = "LantetroJSBridge._handleMessageFromNative(";
        assertTrue(js, js.startsWith(prefix));
        // Cutting off the prefix and the last two characters, which close the call, leaves the
        // argument: a quoted JSON string literal such as "{\"responseId\":\"cb_7\",...}".
        String quoted = js.substring(prefix.length(), js.length() - 2);
        // Wrapping the literal as the value of key m lets JSONObject undo its escaping. getString
        // yields the message text, which is then parsed a second time into the message object.
        return new JSONObject(new JSONObject("{\"m\":" + quoted + "}").getString("m"));
    }

    @Test
    public void loadSendsVenueCodeAndParametersInTheUrl() throws Exception {
        // A parameter set before load travels in the URL's appData query value, next to the
        // project code and the page address given as href.
        mapView.setParameter("mapCode", "HOSP1");
        mapView.load(SourceEnum.PROJECT, "https://map.test/index.html", "VENUE1", null);

        String url = shadowOf(mapView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://map.test/index.html?appData="));
        // The text after the first '=' is URL-decoded and parsed as JSON, which relies on the base
        // URL having no '=' before appData.
        JSONObject appData = new JSONObject(URLDecoder.decode(url.substring(url.indexOf('=') + 1), "UTF-8"));
        assertEquals("VENUE1", appData.getString("projectCode"));
        assertEquals("HOSP1", appData.getString("mapCode"));
        assertEquals("https://map.test/index.html", appData.getString("href"));
        // load also stores the venue code in the map store.
        assertEquals("VENUE1", mapView.getMapStore().getCode());
    }

    @Test
    public void pageCallsAHandlerAndGetsTheAnswer() throws Exception {
        // An empty-data mapConfigReady message marks the map ready and fires onMapReady once.
        pageSends("{\"handlerName\":\"mapConfigReady\",\"data\":\"\"}");
        assertEquals(1, ready);
        assertTrue(mapView.isMapReady());

        // The reply echoes the page's callbackId as responseId. Its responseData is itself JSON
        // text, with success as the string "true".
        pageSends("{\"handlerName\":\"hasNativeMethod\",\"callbackId\":\"cb_7\",\"data\":\"postMessage\"}");
        JSONObject answer = lastToPage();
        assertEquals("cb_7", answer.getString("responseId"));
        assertEquals("true", new JSONObject(answer.getString("responseData")).getString("success"));

        // A handler name that was never registered still gets an answer, a fixed text from the
        // default handler.
        pageSends("{\"handlerName\":\"noSuchHandler\",\"callbackId\":\"cb_8\",\"data\":\"x\"}");
        assertEquals("DefaultHandler response data", lastToPage().getString("responseData"));
    }

    @Test
    public void nativeCallReachesThePageAndItsAnswerComesBack() throws Exception {
        // Collects every value the callback receives, so the test can check it fired exactly once.
        final List<String> results = new ArrayList<>();
        mapView.postMessage("{\"type\":\"cpn_selectPoi\"}", new CommandCallback() {
            @Override
            public void onResult(String value) {
                results.add(value);
            }
        });
        // postMessage sends the command as a bindMessage call whose data is the raw command text,
        // with a callbackId the page must echo.
        JSONObject call = lastToPage();
        assertEquals("bindMessage", call.getString("handlerName"));
        assertEquals("{\"type\":\"cpn_selectPoi\"}", call.getString("data"));

        // Replying with that id as responseId routes responseData to the stored CommandCallback.
        pageSends("{\"responseId\":\"" + call.getString("callbackId") + "\",\"responseData\":\"done\"}");
        assertEquals(1, results.size());
        assertEquals("done", results.get(0));
    }

    /**
     * Builds a postMessage call whose data is JSON text holding title and value.
     */
    private void pagePosts(String title, String value) throws Exception {
        String data = new JSONObject().put("title", title).put("value", value).toString();
        pageSends(new JSONObject().put("handlerName", "postMessage").put("data", data).toString());
    }

    @Test
    public void onlySubscribedPageMessagesReachTheListener() throws Exception {
        // Only PoiData is subscribed, so the navigation post must not reach the listener. The
        // getPoiData post does, typed MessageEnum.PoiData with its value passed through as text.
        mapView.subscribe(MessageEnum.PoiData);
        pagePosts("navigation", "{}");
        assertTrue(messages.isEmpty());

        pagePosts("getPoiData", "{\"id\":\"P1\"}");
        assertEquals(1, messages.size());
        assertEquals(MessageEnum.PoiData, messages.get(0).getType());
        assertEquals("{\"id\":\"P1\"}", messages.get(0).getValue());
    }

    @Test
    public void commandsBeforeTheMapIsReadyAreNotSent() {
        // Before mapConfigReady, startLocation returns -1 and evaluates no JavaScript at all.
        assertEquals(-1, mapView.startLocation());
        assertNull(shadowOf(mapView).getLastEvaluatedJavascript());
    }
}
