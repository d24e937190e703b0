/*
 * Each page load gets the page-side script injected in onPageFinished. Messages from the page
 * enter through PageInterface.send, which hops to the main looper before handleMessageFromPage
 * routes them. A message carrying responseId settles a pending callHandler entry in
 * responseCallbacks. Any other message goes to the handler registered under its name, or else to
 * defaultHandler, together with a reply callback. callHandler and the replies both leave through
 * dispatchMessage, which serializes the message and evaluates it in the page.
 */
package com.lantetro.api.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantetro.api.callback.CommandCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a native-JS message bridge (BridgeMessage protocol).
 * Page to native: the page calls window.LantetroNative.send(json) with {handlerName, data, callbackId}
 * (a call of a registered handler, whose answer goes back as {responseId, responseData}) or with
 * {responseId, responseData} (the answer to a callHandler from here).
 * Native to page: callHandler runs LantetroJSBridge._handleMessageFromNative(json) in the page; the
 * page's side of the bridge (BRIDGE_JS) is injected when a page has loaded.
 */
public class BridgeWebView extends WebView implements PageLoadListener {

    /**
     * BRIDGE_JS builds its send function from this constant, so the page-side script and the
     * interface name stay in step.
     */
    public static final String JS_INTERFACE = "LantetroNative";

    /**
     * The early return on an existing window.LantetroJSBridge makes repeated injection harmless.
     * Page-side ids start with "cb_" and native ones with "native_cb_", so the two id spaces
     * cannot collide. Non-string data is JSON-stringified, and page scripts can wait for the
     * LantetroJSBridgeReady event.
     */
    static final String BRIDGE_JS = "(function(){if(window.LantetroJSBridge)return;"
            + "var hs={},cbs={},uid=0;"
            + "function send(m){window." + JS_INTERFACE + ".send(JSON.stringify(m));}"
            + "window.LantetroJSBridge={"
            + "registerHandler:function(n,f){hs[n]=f;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:(typeof d==='string'?d:JSON.stringify(d))};"
            + "if(cb){var id='cb_'+(++uid)+'_'+Date.now();cbs[id]=cb;m.callbackId=id;}send(m);},"
            + "_handleMessageFromNative:function(j){var m=JSON.parse(j);"
            + "if(m.responseId){var f=cbs[m.responseId];if(f){delete cbs[m.responseId];f(m.responseData);}return;}"
            + "var h=hs[m.handlerName];if(h)h(m.data,function(r){if(m.callbackId)send({responseId:m.callbackId,"
            + "responseData:(typeof r==='string'?r:JSON.stringify(r))});});}};"
            + "document.dispatchEvent(new Event('LantetroJSBridgeReady'));})();";

    /**
     * One handler per name; registering the same name again replaces the earlier one.
     */
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * Pending answers to callHandler, keyed by callbackId; an entry is removed on its first
     * answer, so a repeated responseId finds nothing.
     */
    private final Map<String, CommandCallback> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives messages whose name is null or unregistered; after setDefaultHandler(null) such
     * messages are dropped.
     */
    private BridgeHandler defaultHandler = new DefaultHandler();
    /**
     * Incremented for each callHandler with a callback; together with the current time it makes
     * ids such as "native_cb_3_" followed by the milliseconds.
     */
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageInterface(), JS_INTERFACE);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                onLoadStart();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every load, before the onLoadFinished hook.
                evaluateJavascript(BRIDGE_JS, null);
                onLoadFinished();
            }
        });
    }

    /**
     * Empty hooks for subclasses, called by the WebViewClient at the start and end of each page
     * load.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinished() {
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored, so unregisterAllHandler is the only way to remove a
        // registration.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void unregisterAllHandler() {
        messageHandlers.clear();
    }

    public boolean isRegisterMethod(String handlerName) {
        return messageHandlers.containsKey(handlerName);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /**
     * Calls the page's handler; its answer reaches callback (which may be null).
     */
    public void callHandler(String handlerName, String data, CommandCallback callback) {
        BridgeMessage m = new BridgeMessage();
        m.handlerName = handlerName;
        m.data = data;
        if (callback != null) {
            m.callbackId = "native_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(m.callbackId, callback);
        }
        dispatchMessage(m);
    }

    private void dispatchMessage(BridgeMessage m) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("handlerName", m.handlerName);
            // org.json's put with a null value leaves the key out, so a plain call carries no
            // responseId and the page's m.responseId test fails.
            jo.put("callbackId", m.callbackId);
            jo.put("data", m.data);
            jo.put("responseId", m.responseId);
            jo.put("responseData", m.responseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is quoted as a JavaScript string literal, which the page then JSON.parses,
        // so quotes and newlines in the data stay inside the literal.
        evaluateJavascript("LantetroJSBridge._handleMessageFromNative(" + JSONObject.quote(jo.toString()) + ");", null);
    }

    /**
     * A message from the page, on the main thread: an answer to callHandler, or a call of a handler.
     */
    void handleMessageFromPage(String json) {
        BridgeMessage m;
        try {
            m = BridgeMessage.parse(new BridgeMessage(), new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // A responseId with no pending entry, for example one already answered, is dropped.
        if (m.responseId != null) {
            CommandCallback callback = responseCallbacks.remove(m.responseId);
            if (callback != null) {
                callback.onResult(m.responseData);
            }
            return;
        }
        final String callbackId = m.callbackId;
        // The handler answers through this callback; each call sends a response only when the page
        // asked for one with a callbackId.
        CommandCallback reply = new CommandCallback() {
            @Override
            public void onResult(String value) {
                if (callbackId != null) {
                    BridgeMessage r = new BridgeMessage();
                    r.responseId = callbackId;
                    r.responseData = value;
                    dispatchMessage(r);
                }
            }
        };
        BridgeHandler handler = m.handlerName != null ? messageHandlers.get(m.handlerName) : null;
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(m.data, reply);
        }
    }

    /**
     * The object the page sees as window.LantetroNative; its calls come on a JS thread.
     */
    public class PageInterface {
        @JavascriptInterface
        public void send(final String json) {
            // JavascriptInterface methods run on a WebView background thread; posting to the main
            // looper keeps the maps and evaluateJavascript on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessageFromPage(json);
                }
            });
        }
    }
}
