/*
 * Embeds a web map page in an Android WebView and links it to device sensors through a JavaScript
 * bridge. Construction reads the sensor flags, builds a SensorManager, sets up WebView settings
 * and registers named bridge handlers. The page calls these handlers to start or stop beacon,
 * geolocation and Wi-Fi searches, to report readiness, to post messages and to ask which handlers
 * exist. The host sets app data, user info, parameters and a user agent, then calls load, which
 * merges them into one JSON query parameter on the page URL. After the page calls mapConfigReady,
 * the public commands wrap typed messages and send them through the page's bindMessage handler,
 * while sensor readings are pushed back with callHandler.
 */
package com.lantetro.api.maps;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lantetro.api.R;
import com.lantetro.api.bean.BeaconBean;
import com.lantetro.api.bean.LocationBean;
import com.lantetro.api.bean.MessageBean;
import com.lantetro.api.bean.WifiBean;
import com.lantetro.api.bridge.CallbackResult;
import com.lantetro.api.bridge.BridgeHandler;
import com.lantetro.api.bridge.BridgeWebView;
import com.lantetro.api.bridge.DefaultHandler;
import com.lantetro.api.callback.CommandCallback;
import com.lantetro.api.enums.JSMessageEnum;
import com.lantetro.api.enums.LocationEnum;
import com.lantetro.api.enums.MessageEnum;
import com.lantetro.api.enums.SourceEnum;
import com.lantetro.api.listener.OnBleSensorListener;
import com.lantetro.api.listener.OnLocSensorListener;
import com.lantetro.api.listener.OnLocationListener;
import com.lantetro.api.listener.OnMapViewListener;
import com.lantetro.api.listener.OnNavigationListener;
import com.lantetro.api.listener.OnSensorRequireListener;
import com.lantetro.api.listener.OnWifiSearchListener;
import com.lantetro.api.sensor.SensorManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapView extends BridgeWebView {
    /**
     * Decides whether initSensor builds a SensorManager with the context or with its no-argument
     * constructor. Set by the first constructor or the enableSensor XML attribute, and read once
     * in init.
     */
    private Boolean enableSensor = true;
    /**
     * Passed to the SensorManager together with the context. Set by the first constructor or the
     * autoCheck XML attribute.
     */
    private Boolean autoCheck = false;
    /**
     * Suffix added to the Lantetro/version/altVersion user agent on each navigateTo; null or empty
     * gives the base string alone.
     */
    private String userAgent = null;
    /**
     * Built by setUserInfo only when all four required fields are non-empty, then sent under the
     * userInfo key of the appData query at load.
     */
    private JSONObject userInfo = null;
    /**
     * Its keys are copied first into the load JSON, so code, params, userInfo, search parameters
     * and href overwrite any key with the same name.
     */
    private JSONObject appData = null;
    /**
     * Pairs from setParameter, copied after params and userInfo, so they override those entries
     * when a key repeats; only href is written after them.
     */
    private Map<String, Object> locationSearchData = new HashMap<>();
    private boolean tipEnable = true;
    /**
     * Scheme plus "://" plus authority of the last URL given to navigateTo. Web permission
     * requests are granted only when their origin matches it, ignoring case. While it is null
     * before the first load, every request is refused.
     */
    private String loadOrigin = null;

    /**
     * Holds map readiness, the page code, the location mode and the location flag. It is restored
     * on each load that carries a code and by restore().
     */
    private MapStore mapStore = new MapStore();

    /**
     * Titles the host has subscribed to; a postMessage from the page reaches the host only when
     * its title is listed. bindMessage keeps it free of duplicates and empty titles.
     */
    private List<String> messageList = new ArrayList<>();

    private SensorManager sensorManager = null;

    private Context mContext;

    private OnMapViewListener mOnMapViewListener = null;
    private OnNavigationListener mOnNavigationListener = null;
    private OnLocationListener mOnLocationListener = null;
    private OnWifiSearchListener mOnWifiSearchListener = null;
    /**
     * Default target of the bridge's sensor commands, passing each callback on to the sensor
     * manager. The null checks matter because destroy and setSensorManager(null) clear the
     * manager.
     */
    private OnSensorRequireListener mOnSensorRequireListener = new OnSensorRequireListener() {
        @Override
        public void onBeacon(CommandCallback callCallback) {
            if (sensorManager != null)
                sensorManager.startBle(callCallback);
        }

        @Override
        public void onLocation(CommandCallback callCallback) {
            if (sensorManager != null)
                sensorManager.startLoc(callCallback);
        }

        @Override
        public void onStopBeacon(CommandCallback callCallback) {
            if (sensorManager != null)
                sensorManager.stopBle(callCallback);
        }

        @Override
        public void onStopLocation(CommandCallback callCallback) {
            if (sensorManager != null)
                sensorManager.stopLoc(callCallback);
        }
    };

    /**
     * Turns beacon sensor events into bridge calls to the page and into toasts.
     */
    private OnBleSensorListener mOnBleSensorListener = new OnBleSensorListener() {
        @Override
        public void onCallBack(CommandCallback callCallback, String successData, String failData) {
            callBackToWebView(callCallback, successData, failData);
        }

        @Override
        public void onData(List<BeaconBean> data) {
            postBeaconDatas(data);
        }

        @Override
        public void onSignalChange(boolean validBleSignal, boolean validSignal) {
            // Checked in order: a lost BLE signal shows the first toast, and the second shows only
            // when BLE is present but the valid signal has dropped.
            if (!validBleSignal) {
                showToast("beacon signal interruption!");
            } else if (!validSignal) {
                showToast("valid beacon signal interruption!");
            }

        }

        @Override
        public void onStatusChange(boolean changOn, boolean isOn) {
            // Only the new state isOn is forwarded; changOn is not used.
            postBleChange(isOn);
        }
    };

    /**
     * Turns location sensor events into bridge calls to the page and into toasts.
     */
    private OnLocSensorListener mOnLocSensorListener = new OnLocSensorListener() {
        @Override
        public void onCallBack(CommandCallback callCallback, String successData, String failData) {
            callBackToWebView(callCallback, successData, failData);
        }

        @Override
        public void onData(String type, LocationBean data) {
            // The source type is not used, so every kind of location goes to the page through
            // onGeoLocationUpdate.
            postLocationData(data);
        }

        @Override
        public void onSignalChange(String type, boolean isValid) {
            if (!isValid) {
                showToast(String.format("the location(%s) signal is invalid!", type));
            }
        }

        @Override
        public void onStatusChange(String type, boolean isOpen) {
            if (!isOpen) {
                showToast(String.format("the location(%s) is closed!", type));
            }
        }
    };

    /**
     * Programmatic construction. The flags must be stored before init, because init reads them to
     * build the sensor manager.
     */
    public MapView(Context context, boolean enableSensor, boolean autoCheck) {
        super(context);
        this.enableSensor = enableSensor;
        this.autoCheck = autoCheck;
        mContext = context;
        init(context);
    }

    /**
     * Defaults to sensors enabled and autoCheck off.
     */
    public MapView(Context context) {
        this(context, true, false);
    }

    /**
     * Used for XML inflation. initAttrs runs before init so the attribute values reach initSensor;
     * missing attributes keep the field defaults of true and false.
     */
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        mContext = context;
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        mContext = context;
        init(context);
    }

        /**
         * Adds a title only when it is non-empty and not already present, so subscribing twice has
         * no extra effect.
         */
        private void bindMessage(String title) {
            if (messageList != null) {
                if (!messageList.contains(title) && !TextUtils.isEmpty(title)) {
                    messageList.add(title);
                }
            }
        }

    /**
     * A non-null successData wins; otherwise failData is wrapped as a failure. For example
     * ("true", null) sends a success and (null, "false") a failure. A null callback is ignored.
     */
    private void callBackToWebView(CommandCallback callCallback, String successData, String failData) {
        if (callCallback != null) {
            callCallback.onResult(successData != null ?
                    CallbackResult.successJson(successData) : CallbackResult.failJson(failData));
        }
    }

    /**
     * Guard used by every map command: it returns false and shows a toast until the page has
     * called mapConfigReady.
     */
    private boolean checkMapReady() {
        if (isMapReady()) {
            return true;
        }
        showToast("map is not ready");
        return false;
    }

    /**
     * Third segment of the user agent built by replaceAgent.
     */
    public static String getAltVersion() {
        String altV = null;
        try {
            altV = "2.19";
        } catch (Exception ignored) {
        } catch (Error ignored) {
        }

        return altV;
    }

    // Falls back to the default map page when no url is given
    private String getLoadUrl(String url) {
        if (url == null || url.isEmpty()) {
            return "https://location.example/mb/prod/index.html";
        }

        return url;
    }

    /**
     * Second segment of the user agent built by replaceAgent.
     */
    public static String getVersion() {
        return "3.0.2.3";
    }

    /**
     * Sensors come first so the listeners exist before any bridge handler can ask for them. The
     * default bridge handler and the named handlers are installed after the WebView settings.
     */
    private void init(Context context) {
        initSensor(context, enableSensor, autoCheck);
        initWebSettings();
        setDefaultHandler(new DefaultHandler());
        registerWebViewHandler();
    }

        /**
         * getIndexCount only counts attributes present in the XML, so absent ones keep their field
         * values. recycle returns the TypedArray to the framework, so it must not be touched
         * afterwards.
         */
        private void initAttrs(Context context, AttributeSet attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MapView);
            int mIndexCount = typedArray.getIndexCount();
            for (int index = 0; index < mIndexCount; index++) {
                int attr = typedArray.getIndex(index);
                if (attr == R.styleable.MapView_enableSensor) {
                    enableSensor = typedArray.getBoolean(attr, true);
                } else if (attr == R.styleable.MapView_autoCheck) {
                    autoCheck = typedArray.getBoolean(attr, false);
                }
            }
            typedArray.recycle();
        }

        /**
         * Both kinds of manager get the same two listeners, so sensor events always reach this
         * view, even when enable is false.
         */
        private void initSensor(Context context, boolean enable, boolean autoCheck) {
            if (enable) {
                sensorManager = new SensorManager(context, autoCheck);
            } else {
                sensorManager = new SensorManager();
            }
            sensorManager.setOnBleSensorListener(mOnBleSensorListener);
            sensorManager.setOnLocSensorListener(mOnLocSensorListener);
        }

    /**
     * JavaScript must be on for the bridge to work. Mixed content compatibility mode lets an HTTPS
     * page load some HTTP resources, and file-URL pages get no cross-file or universal access.
     */
    private void initWebSettings() {
        WebSettings mWebSettings = getSettings();
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setGeolocationEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    // Geolocation is allowed only for the recorded load origin. Passing false as
                    // the third argument keeps the browser from retaining the choice, so it is
                    // asked again next time.
                    callback.invoke(origin, isLoadOrigin(origin == null ? null : Uri.parse(origin)), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Either every requested resource is granted or the whole request is refused;
                // there is no partial grant.
                if (isLoadOrigin(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        });
    }

    private boolean isLoadOrigin(Uri uri) {
        return uri != null && loadOrigin != null
                && loadOrigin.equalsIgnoreCase(uri.getScheme() + "://" + uri.getAuthority());
    }

    /**
     * Copies every key of the first object into the second, overwriting existing keys. A null
     * first object does nothing; the second must not be null.
     */
    private void margeJson(JSONObject firstJsonObj, JSONObject secondJsonObj) throws JSONException {
        if (firstJsonObj != null) {
            Iterator<String> keys = firstJsonObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                secondJsonObj.put(key, firstJsonObj.get(key));
            }
        }
    }

    /**
     * Builds the appData JSON in precedence order (app data, then code, params, userInfo, search
     * parameters, href) and loads the URL with it. Any exception, including an encoding failure,
     * is printed and nothing loads.
     */
    private void navigateTo(SourceEnum sourceType, String loadUrl, String code, Map<String, String> params) {
        try {
            JSONObject jsonObject = new JSONObject();
            margeJson(appData, jsonObject);
            // Only a non-empty code stops the current load and restores the store. A load without
            // a code keeps the readiness and code from the previous page.
            if (code != null && !code.isEmpty()) {
                stopLoading();
                mapStore.restore();
                mapStore.setCode(code);
                jsonObject.put(sourceType.getCode(), code);
            }
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            if (userInfo != null) {
                jsonObject.put("userInfo", userInfo);
            }
            if (locationSearchData != null) {
                for (Map.Entry<String, Object> entry : locationSearchData.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            // Written last, so a parameter named href can never replace the real page URL.
            jsonObject.put("href", loadUrl);
            // The user agent is rebuilt on every load, so a setUserAgent call takes effect at the
            // next load.
            getSettings().setUserAgentString(replaceAgent(userAgent));
            Uri loadUri = Uri.parse(loadUrl);
            // Recorded before loading so permission prompts from the new page already match it.
            loadOrigin = loadUri.getScheme() + "://" + loadUri.getAuthority();
            String loadStr = loadUrl + "?appData=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
            loadUrl(loadStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each name the page may call to native code. Sensor commands go through
     * mOnSensorRequireListener, which answers the callback later through the sensor listeners.
     */
    private void registerWebViewHandler() {
        registerHandler("startBeaconSearch", new BridgeHandler() {
            @Override
            public void handler(String data, CommandCallback callCallback) {
                if (mOnSensorRequireListener != null) {
                    mOnSensorRequireListener.onBeacon(callCallback);
                }
            }
        });

        registerHandler("stopBeaconSearch", new BridgeHandler() {
            @Override
            public void handler(String data, CommandCallback callCallback) {
                if (mOnSensorRequireListener != null) {
                    mOnSensorRequireListener.onStopBeacon(callCallback);
                }
            }

        });

        registerHandler("startGeoLocation", new BridgeHandler() {
            @Override
            public void handler(String data, CommandCallback callCallback) {
                if (mOnSensorRequireListener != null) {
                    mOnSensorRequireListener.onLocation(callCallback);
                }
            }
        });

        registerHandler("stopGeoLocation", new BridgeHandler() {
            @Override
            public void handler(String data, CommandCallback callCallback) {
                if (mOnSensorRequireListener != null) {
                    mOnSensorRequireListener.onStopLocation(callCallback);
                }
            }
        });

        // The callback is not invoked here; the host pushes Wi-Fi results itself through
        // postWifiDatas.
        registerHandler("startWifiSearch", new BridgeHandler() {
            @Override
            public void handler(String data, CommandCallback callCallback) {
                if (mOnWifiSearchListener != null) {
                    mOnWifiSearchListener.onSearch();
                }
            }
        });

        registerHandler("stopWifiSearch", new BridgeHandler() {
            @Override
            public void handler(String data, CommandCallback callCallback) {
                if (mOnWifiSearchListener != null) {
                    mOnWifiSearchListener.onStop();
                }
            }
        });

        registerHandler("mapConfigReady", new BridgeHandler() {

            @Override
            public void handler(String data, CommandCallback callback) {
                // Marks the map ready so the command methods get past checkMapReady. clearHistory
                // empties the back/forward list of the WebView.
                mapStore.setMapReady(true);
                clearHistory();
                if (mOnMapViewListener != null) {
                    mOnMapViewListener.onMapReady();
                }
            }
        });

        registerHandler("navigationDistanceCallBack", new BridgeHandler() {
            @Override
            public void handler(String data, CommandCallback callCallback) {
                if (mOnNavigationListener != null) {
                    // With a listener set, the reply is success even when data is null; with no
                    // listener it is a failure.
                    if (data != null) {
                        mOnNavigationListener.onDistanceChange(data);
                    }
                    callBackToWebView(callCallback, "true", null);
                } else {
                    callBackToWebView(callCallback, null, "false");
                }
            }
        });

        registerHandler("positionStatusCallBack", new BridgeHandler() {
            @Override
            public void handler(String data, CommandCallback callCallback) {
                if (mOnLocationListener != null) {
                    if (data != null) {
                        mOnLocationListener.onPositionChange(data);
                    }
                    callBackToWebView(callCallback, "true", null);
                } else {
                    callBackToWebView(callCallback, null, "false");
                }
            }
        });

        registerHandler("hasNativeMethod", new BridgeHandler() {
            @Override
            public void handler(String data, CommandCallback callCallback) {
                // Answers success only when data is non-empty and isRegisterMethod accepts it as a
                // handler name; otherwise it answers failure.
                if (!TextUtils.isEmpty(data)) {
                    if (isRegisterMethod(data)) {
                        callBackToWebView(callCallback, "true", null);
                    } else {
                        callBackToWebView(callCallback, null, "false");
                    }
                } else {
                    callBackToWebView(callCallback, null, "false");
                }
            }
        });

        // Only forwards messages whose title was subscribed to
        registerHandler("postMessage", new BridgeHandler() {
            @Override
            public void handler(String data, CommandCallback callCallback) {
                if (data != null) {
                    Gson gson = new Gson();
                    // Gson parses the page's JSON into a MessageBean. Messages whose title is not
                    // subscribed get no reply on their callback.
                    MessageBean msg = gson.fromJson(data, MessageBean.class);
                    if (messageList.contains(msg.getTitle())) {
                        if (mOnMapViewListener != null) {
                            mOnMapViewListener.onMessage(msg, callCallback);
                        }
                    }
                }
            }
        });
    }

    private String replaceAgent(String alt) {
        if (TextUtils.isEmpty(alt)) {
            return String.format("%s/%s/%s", "Lantetro", getVersion(), getAltVersion());
        } else {
            return String.format("%s/%s/%s-%s", "Lantetro", getVersion(), getAltVersion(), alt);
        }
    }

    /**
     * Sends {"available":true} or {"available":false} to the page's onBeaconServiceChange handler
     * and ignores the reply.
     */
    private void sendBeaconServiceChangToWebView(boolean beaconChang) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("available", beaconChang);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callHandler("onBeaconServiceChange", jsonObject.toString(), new CommandCallback() {
            @Override
            public void onResult(String data) {

            }
        });
    }

    /**
     * Toasts are suppressed after destroy, which clears mContext, or after setEnableTip(false).
     */
    private void showToast(String msg) {
        if (mContext == null || !tipEnable) {
            return;
        }
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    private void unRegisterWebViewHandler() {
        unregisterAllHandler();
    }

        /**
         * Removes one occurrence of the title; empty titles and titles not in the list leave it
         * unchanged.
         */
        private void unbindMessage(String title) {
            if (messageList != null) {
                if (!TextUtils.isEmpty(title)) {
                    messageList.remove(title);
                }
            }
        }

    /**
     * Returns -1 when the map is not ready, otherwise the result of postMessage. Example: floor
     * "B1" and zone "12" send "type=1&floor=B1&parkingNumber=12" as the Park value.
     */
    public int bookParking(String floor, String zone, CommandCallback callCallback) {
        if (!checkMapReady()) {
            return -1;
        }
        String data = "type=1&floor=" + floor + "&parkingNumber=" + zone;
        return postMessage(JSMessageEnum.Park, data, callCallback);
    }

    public void clearAppData() {
        appData = null;
    }

    public void clearParameter() {
        locationSearchData.clear();
    }

    public void clearUserAgent() {
        userAgent = null;
    }

    public void clearUserInfo() {
        userInfo = null;
    }

    /**
     * Teardown order: the sensors are destroyed, the listeners cleared so late events reach
     * nobody, the handlers unregistered and the view detached. A blank page is then loaded,
     * scripts switched off, and super.destroy runs last because the WebView cannot be used after
     * it.
     */
    @Override
    public void destroy() {
        if (sensorManager != null) {
            sensorManager.destroy();
            sensorManager = null;
        }
        setOnSensorRequireListener(null);
        setOnMapViewListener(null);
        setOnLocationListener(null);
        setOnNavigationListener(null);
        setOnWifiSearchListener(null);
        unRegisterWebViewHandler();
        mContext = null;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        loadUrl("about:blank");
        stopLoading();
        onPause();
        getSettings().setJavaScriptEnabled(false);
        setTag(null);
        clearHistory();
        destroyDrawingCache();
        removeAllViews();
        super.destroy();
    }

    /**
     * The caller's data is sent as the FindCar value without change.
     */
    public int findCar(String data, CommandCallback cb) {
        if (!checkMapReady()) {
            return -1;
        }
        return postMessage(JSMessageEnum.FindCar, data, cb);
    }

    /**
     * Same Park message as bookParking but with type=3, for example
     * "type=3&floor=B1&parkingNumber=12".
     */
    public int findParking(String floor, String zone, CommandCallback triggerCommand) {
        if (!checkMapReady()) {
            return -1;
        }
        String data = "type=3&floor=" + floor + "&parkingNumber=" + zone;
        return postMessage(JSMessageEnum.Park, data, triggerCommand);
    }

    /**
     * Sends a GetPos message with a null value; the position comes back through the callback.
     */
    public int getCurrentPosition(CommandCallback callCallback) {
        if (!checkMapReady()) {
            return -1;
        }
        return postMessage(JSMessageEnum.GetPos, null, callCallback);
    }

    public MapStore getMapStore() {
        return mapStore;
    }

    public SensorManager getSensorManager() {
        return sensorManager;
    }

    /**
     * Reads the flag that the page's mapConfigReady call sets in mapStore.
     */
    public boolean isMapReady() {
        return mapStore.isMapReady();

    }

    /**
     * Loads with SourceEnum.APP as the key for the code; a null or empty url falls back to the
     * default page.
     */
    public void load(String loadUrl, String code, Map<String, String> params) {
        navigateTo(SourceEnum.APP, getLoadUrl(loadUrl), code, params);
    }

    /**
     * Sends {"x","y","z","buildingId","name"} as the NaviToPos value. The floats go to
     * JSONObject.put(double), so a NaN or infinite x or y throws JSONException, which is printed,
     * and -1 is returned.
     */
    public int navigateToPosition(float x, float y, int z, String id, String name, CommandCallback cb) {
        if (!checkMapReady()) {
            return -1;
        }
        JSONObject p = new JSONObject();
        try {
            p.put("x", x);
            p.put("y", y);
            p.put("z", z);
            p.put("buildingId", id);
            p.put("name", name);
            return postMessage(JSMessageEnum.NaviToPos, p.toString(), cb);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return -1;

    }

        @Override
        public void onLoadFinished() {
        }

        @Override
        public void onLoadStart() {
        }

    /**
     * Hands permission results to the sensor manager so it can carry on with any sensor start that
     * was waiting for them.
     */
    public void onPermissionsResult(int i, String[] s, int[] in) {
        if (sensorManager != null) {
            sensorManager.onRequestPermissionsResult(i, s, in);
        }
    }

    /**
     * Only the sensor manager is told about the resume.
     */
    @Override
    public void onResume() {
        if (sensorManager != null) {
            sensorManager.onResume();
        }
    }

    /**
     * Sends the beacons to the page's onBeaconUpdate handler as a Gson JSON array and ignores the
     * reply.
     */
    public void postBeaconDatas(List<BeaconBean> list) {
        callHandler("onBeaconUpdate", new Gson().toJson(list), new CommandCallback() {
            @Override
            public void onResult(String data) {

            }
        });
    }

    /**
     * Tells the page twice: once as a typed BleChange message and once through
     * onBeaconServiceChange. No readiness check is made.
     */
    public void postBleChange(boolean isOn) {
        postMessage(JSMessageEnum.BleChange, isOn, null);
        sendBeaconServiceChangToWebView(isOn);
    }

    @Deprecated
    public int postEtcpMessage(Map<String, String> data, CommandCallback triggerCommand) {
        if (!checkMapReady()) {
            return -1;
        }
        // Joins the entries as key=value pairs separated by "&" in the map's iteration order, then
        // removes the trailing "&". For example {a=1, b=2} gives "a=1&b=2", and an empty map gives
        // "".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return postMessage(JSMessageEnum.Etcp, sb.toString(), triggerCommand);
    }

    public void postLocationData(LocationBean data) {
        callHandler("onGeoLocationUpdate", new Gson().toJson(data), new CommandCallback() {
            @Override
            public void onResult(String data) {

            }
        });
    }

    /**
     * Sends a raw string to the page's bindMessage handler without any readiness check; the typed
     * commands also end up here.
     */
    public void postMessage(String data, CommandCallback callback) {
        callHandler("bindMessage", data, callback);
    }

    public void postWifiDatas(List<WifiBean> list) {
        // An empty list sends nothing, so the page never gets an empty Wi-Fi update.
        if (list.size() > 0) {
            callHandler("onWifiUpdate", new Gson().toJson(list), new CommandCallback() {
                @Override
                public void onResult(String data) {

                }
            });
        }
    }

    /**
     * Clears every setting that load merges into the URL and restores the map store; the sensor
     * manager and the subscriptions are left as they are.
     */
    public void restore() {
        clearUserAgent();
        clearUserInfo();
        clearAppData();
        clearParameter();
        mapStore.restore();
    }

    /**
     * URL-decodes the text and then parses it. If either step fails, temp stays null, and
     * setAppData(JSONObject) ignores null, so the previous app data is kept.
     */
    public void setAppData(String data) {
        JSONObject temp = null;
        try {
            String appData = URLDecoder.decode(data, "utf-8");
            temp = new JSONObject(appData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        setAppData(temp);
    }

        public void setEnableTip(boolean enable) {
            tipEnable = enable;

        }

    /**
     * Stores the mode before sending it, then sends the enum's numeric value as a string.
     */
    public int setLocationMode(LocationEnum locationEnum) {
        if (!checkMapReady()) {
            return -1;
        }
        mapStore.setLocationMode(locationEnum);
        return postMessage(JSMessageEnum.LocationMode, String.valueOf(locationEnum.getValue()), null);
    }

        public void setOnLocationListener(OnLocationListener onLocationListener) {
            mOnLocationListener = onLocationListener;

        }

        public void setOnMapViewListener(OnMapViewListener onMapViewListener) {
            mOnMapViewListener = onMapViewListener;
        }

        public void setOnNavigationListener(OnNavigationListener onNavigationListener) {
            mOnNavigationListener = onNavigationListener;

        }

        /**
         * Replacing the default listener cuts the bridge's sensor commands off from sensorManager;
         * null makes those commands do nothing.
         */
        public void setOnSensorRequireListener(OnSensorRequireListener onSensorRequireListener) {
            mOnSensorRequireListener = onSensorRequireListener;
        }

        public void setOnWifiSearchListener(OnWifiSearchListener onWifiSearchListener) {
            mOnWifiSearchListener = onWifiSearchListener;
        }

        /**
         * A repeated key replaces the earlier value. The values are written into the load JSON at
         * the next load.
         */
        public void setParameter(String key, Object value) {
            locationSearchData.put(key, value);
        }

    public void setSensorDebug(boolean enable) {
        if (sensorManager != null) {
            sensorManager.setBleDebug(enable);
        }
    }

    /**
     * The old manager is destroyed before the new one is adopted, and the new one gets this view's
     * sensor listeners. Passing null leaves the view with no sensors.
     */
    public void setSensorManager(SensorManager manager) {
        if (sensorManager != null) {
            sensorManager.destroy();
            sensorManager = null;
        }
        if (manager != null) {
            manager.setOnBleSensorListener(mOnBleSensorListener);
            manager.setOnLocSensorListener(mOnLocSensorListener);
        }
        sensorManager = manager;
    }

        public void setUserAgent(String newUserAgent) {
            userAgent = newUserAgent;
        }

    /**
     * The four required fields must all be non-empty; nick and avatar are added only when they are
     * non-empty. Otherwise a toast is shown and the previous userInfo is kept.
     */
    public void setUserInfo(String uid, String sourceCode, String cid, String secret, String name, String avatar) {
        if (!TextUtils.isEmpty(uid)
                && !TextUtils.isEmpty(sourceCode)
                && !TextUtils.isEmpty(cid)
                && !TextUtils.isEmpty(secret)) {
            JSONObject userInfoTemp = new JSONObject();
            try {
                userInfoTemp.put("uid", uid);
                userInfoTemp.put("sourceCode", sourceCode);
                userInfoTemp.put("cid", cid);
                userInfoTemp.put("secret", secret);
                if (!TextUtils.isEmpty(name)) {
                    userInfoTemp.put("nick", name);
                }
                if (!TextUtils.isEmpty(avatar)) {
                    userInfoTemp.put("avatar", avatar);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            userInfo = userInfoTemp;
        } else {
            showToast("setUserInfo的参数不能为空");
        }
    }

        /**
         * Records the enabled flag in mapStore, then sends StartLocation with no value and no
         * callback.
         */
        public int startLocation() {
            if (!checkMapReady()) {
                return -1;
            }
            mapStore.setEnableLocation(true);
            return postMessage(JSMessageEnum.StartLocation, null, null);
        }

        /**
         * Records the disabled flag in mapStore, then sends StopLocation with no value and no
         * callback.
         */
        public int stopLocation() {
            if (!checkMapReady()) {
                return -1;
            }
            mapStore.setEnableLocation(false);
            return postMessage(JSMessageEnum.StopLocation, null, null);
        }

        /**
         * Subscribes to the enum's code, so it takes part in the same postMessage title filter as
         * subscribe(String).
         */
        public void subscribe(MessageEnum messageEnum) {
            bindMessage(messageEnum.getCode());
        }

        public void unsubscribe(MessageEnum messageEnum) {
            unbindMessage(messageEnum.getCode());
        }

    // Wraps the value in a typed message and sends it to the page; returns -1 if building it failed
    private int postMessage(JSMessageEnum jsMessageEnum, Object value, CommandCallback callCallback) {
        // The type code is always put first. A nonzero return does not stop the send; it only
        // reports that building the message failed.
        JSONObject msg = new JSONObject();
        int error = 0;
        try {
            msg.put("type", jsMessageEnum.getCode());
            // Enums without an argument name send only the type, and value is dropped; for example
            // StartLocation sends null as its value.
            if (jsMessageEnum.getArg() != null) {
                msg.put(jsMessageEnum.getArg(), value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            error = -1;
        }
        postMessage(msg.toString(), callCallback);

        return error;
    }

    /**
     * Same as the other load, except the code is stored under the key sourceType.getCode() in the
     * appData JSON.
     */
    public void load(SourceEnum sourceType, String loadUrl, String code, Map<String, String> params) {
        navigateTo(sourceType, getLoadUrl(loadUrl), code, params);
    }

    public void subscribe(String title) {
        bindMessage(title);
    }

    public void unsubscribe(String title) {
        unbindMessage(title);
    }

    /**
     * A null argument is ignored, so clearAppData is the only way to remove app data.
     */
    public void setAppData(JSONObject newAppData) {
        if (newAppData != null) {
            appData = newAppData;
        }
    }

    /**
     * The caller's position string is sent as the NaviToPos value without any parsing.
     */
    public int navigateToPosition(String gisPos, CommandCallback cb) {
        if (!checkMapReady()) {
            return -1;
        }
        return postMessage(JSMessageEnum.NaviToPos, gisPos, cb);
    }

    /**
     * Same checks as the six-argument form, with no nick or avatar.
     */
    public void setUserInfo(String uid, String sourceCode, String cid, String secret) {
        setUserInfo(uid, sourceCode, cid, secret, null, null);
    }
}
