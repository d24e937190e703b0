/*
 * Exposes the Alipay SDK to React Native JavaScript under the module name RCTAlipay. getVersion
 * reports the SDK version. pay parses a JSON string of order fields, builds a quoted key="value"
 * string joined by &, and passes it to PayTask.payV2 on a new thread. pay then resolves the
 * promise with the SDK's result map, converted for JS by getWritableMap. Both methods create a
 * PayTask bound to the current activity.
 */
package hk.org.ha.hago.alipay;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public AlipayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * Map: 传递给js时，将一个String Map 转换为 WritableMap
     *
     * @param map 要转换的 Map
     */
    private WritableMap getWritableMap(Map<String, String> map) {
        // Copies each entry as a string field under the same key, so a result like {resultStatus:
        // "9000"} reaches JS as an object with the same string property.
        WritableMap writableMap = Arguments.createMap();
        Iterator iterator = map.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            writableMap.putString((String) entry.getKey(), (String) entry.getValue());
        }

        return writableMap;
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this name in NativeModules, so changing it breaks
        // every JS caller.
        return "RCTAlipay";
    }

    /**
     * getVersion: 获取支付宝SDK版本号
     *
     * @param promise promise
     */
    @ReactMethod
    public void getVersion(final Promise promise) {
        // Needs no order data and resolves on the calling bridge thread, unlike pay.
        PayTask alipay = new PayTask(getCurrentActivity());
        promise.resolve(alipay.getVersion());
    }

    /**
     * pay: 调用支付
     *
     * @param payInfo orderInfo
     * @param promise promise
     */
    @ReactMethod
    public void pay(final String payInfo, final Promise promise) {
        // payV2 blocks until the payment flow finishes, so it runs off the bridge thread, and the
        // promise is resolved later from this worker thread.
        Runnable payRunnable =  new Runnable() {

            @Override
            public void run() {
                try
                {
                    // Throws JSONException when payInfo is not a JSON object text; the catch below
                    // turns that into a null result.
                    JSONObject jsonObj = new JSONObject(payInfo);
                    String orderInfo="";
                    // optString yields an empty string for a missing key, so each of these fixed
                    // fields is always emitted, e.g. a missing currency gives &currency="". Values
                    // are put inside double quotes without escaping, and the key order here is the
                    // order sent to payV2.
                    orderInfo = "_input_charset=\""+jsonObj.optString("_input_charset")+"\"";
                    orderInfo = orderInfo + "&app_id=\""+jsonObj.optString("app_id")+"\"";
                    orderInfo = orderInfo + "&body=\""+jsonObj.optString("body")+"\"";
                    orderInfo = orderInfo + "&currency=\""+jsonObj.optString("currency")+"\"";
                    orderInfo = orderInfo + "&forex_biz=\""+jsonObj.optString("forex_biz")+"\"";
                    orderInfo = orderInfo + "&it_b_pay=\""+jsonObj.optString("it_b_pay")+"\"";
                    orderInfo = orderInfo + "&notify_url=\""+jsonObj.optString("notify_url")+"\"";
                    orderInfo = orderInfo + "&out_trade_no=\""+jsonObj.optString("out_trade_no")+"\"";
                    orderInfo = orderInfo + "&partner=\""+jsonObj.optString("partner")+"\"";
                    orderInfo = orderInfo + "&payment_inst=\""+jsonObj.optString("payment_inst")+"\"";
                    orderInfo = orderInfo + "&payment_type=\""+jsonObj.optString("payment_type")+"\"";
                    orderInfo = orderInfo + "&product_code=\""+jsonObj.optString("product_code")+"\"";

                    // These four optional fields are appended only when they have a non-empty
                    // value, between product_code and seller_id. For example, return_url "x" adds
                    // &return_url="x", while a missing or "" return_url adds nothing.
                    if(!jsonObj.optString("return_url").equals("")) {
                        orderInfo = orderInfo + "&return_url=\""+jsonObj.optString("return_url")+"\"";
                    }
                    if(!jsonObj.optString("secondary_merchant_id").equals("")) {
                        orderInfo = orderInfo + "&secondary_merchant_id=\""+jsonObj.optString("secondary_merchant_id")+"\"";
                    }
                    if(!jsonObj.optString("secondary_merchant_industry").equals("")) {
                        orderInfo = orderInfo + "&secondary_merchant_industry=\""+jsonObj.optString("secondary_merchant_industry")+"\"";
                    }
                    if(!jsonObj.optString("secondary_merchant_name").equals("")) {
                        orderInfo = orderInfo + "&secondary_merchant_name=\""+jsonObj.optString("secondary_merchant_name")+"\"";
                    }

                    orderInfo = orderInfo + "&seller_id=\""+jsonObj.optString("seller_id")+"\"";
                    orderInfo = orderInfo + "&service=\""+jsonObj.optString("service")+"\"";
                    orderInfo = orderInfo + "&subject=\""+jsonObj.optString("subject")+"\"";
                    orderInfo = orderInfo + "&total_fee=\""+jsonObj.optString("total_fee")+"\"";
                    // sign and sign_type are copied from the JSON like the other fields; nothing
                    // here computes a signature, so the caller must supply one matching this exact
                    // field order and quoting.
                    orderInfo = orderInfo + "&sign=\""+jsonObj.optString("sign")+"\"";
                    orderInfo = orderInfo + "&sign_type=\""+jsonObj.optString("sign_type")+"\"";

                    PayTask alipay = new PayTask(getCurrentActivity());
                    // The returned map is handed to JS unchanged, converted field by field into
                    // strings.
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    promise.resolve(getWritableMap(result));
                }
                catch (JSONException e){
                    // Malformed JSON resolves with null instead of rejecting, so JS callers must
                    // check for a null result rather than rely on catch.
                    promise.resolve(null);
                }

            }
        };
        // Each pay call starts its own thread, so overlapping calls run their payment flows
        // independently.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
