/*
 * Lets JavaScript check for and launch an external app that handles a fixed intent action.
 * callFpsApp starts that app for a result under request code 11. onActivityResult reports the
 * outcome for code 11 as a "url" device event whose status is success or fail. The module
 * registers itself as an activity event listener in its constructor, which is how results reach
 * it.
 */
package hk.org.ha.hago.fps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Iterator;
import java.util.Map;

public class FpsModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    private final ReactApplicationContext reactContext;

    public FpsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Without this registration, results from the activity started by callFpsApp would never
        // reach onActivityResult.
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return "RCTFps";
    }

    @ReactMethod
    public void checkFpsAvailable(final Promise promise) {
      Context context = getCurrentActivity();
      Intent launchIntent = new Intent();
      launchIntent.setAction("hk.com.hkicl");
      // resolveActivity returns null when no installed app handles the action, which gives false.
      if (launchIntent.resolveActivity(context.getPackageManager()) == null) {
          promise.resolve(false);
      } else {
          promise.resolve(true);
      }
    };

    @ReactMethod
    public void callFpsApp(String encodedUrl) {
        Intent intent = new Intent();
        intent.setAction("hk.com.hkicl");
        intent.putExtra("url", encodedUrl);
        // The request code 11 must match the check in onActivityResult, or the result event is
        // never emitted.
        this.reactContext.startActivityForResult(intent, 11, null);
    };

    private WritableMap getWritableMap(Map<String, String> map) {
        WritableMap writableMap = Arguments.createMap();
        Iterator iterator = map.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            writableMap.putString((String) entry.getKey(), (String) entry.getValue());
        }

        return writableMap;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
      System.out.println("Called this method" + resultCode + "request code" + requestCode);
        // Results for other request codes only produce log lines.
        if (requestCode == 11) {
          WritableMap wMap = Arguments.createMap();
          wMap.putString("url", "fps");
          // Any code other than RESULT_OK maps to fail, and the returned Intent is not read. For
          // example, the user backing out gives RESULT_CANCELED, which emits {url: "fps", status:
          // "fail"}.
          if (resultCode == Activity.RESULT_OK) {
              wMap.putString("status", "success");
              wMap.putString("url", "fps");
          } else {
              wMap.putString("url", "fps");
              wMap.putString("status", "fail");
          }
          // callFpsApp returns nothing to JS, so this "url" event on DeviceEventEmitter is the
          // only way JavaScript learns the outcome.
          this.reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("url", wMap);
        }
        Log.d("FPSModule", "FPSModule onActivity Result");
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d("FPSModule", "FPSModule onNewIntent Result");
    }
}
