/*
 * Holds the string fields of one bridge message; parse copies them from a JSON object into a
 * caller-supplied instance and returns that same instance.
 */
package com.lantetro.api.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge  数据交换的
 */
public final class BridgeMessage {

    public String callbackId, responseId, responseData;

    public String data;
    public String handlerName;

    public static BridgeMessage parse(BridgeMessage base,JSONObject jo) {

        // A key that is absent becomes null. If a read throws JSONException, the trace is printed
        // and the fields not yet read keep their earlier values.
        try {
            base.handlerName = jo.has("handlerName") ? jo.getString("handlerName") : null;
            base.callbackId = jo.has("callbackId") ? jo.getString("callbackId") : null;
            base.responseData = jo.has("responseData") ? jo.getString("responseData") : null;
            base.responseId = jo.has("responseId") ? jo.getString("responseId") : null;
            base.data = jo.has("data") ? jo.getString("data") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return base;
    }
}
